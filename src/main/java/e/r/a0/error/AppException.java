/*
 * Unchecked exception that declares no members, so only a no-argument constructor exists.
 */
package e.r.a0.error;

public class AppException extends RuntimeException {
}
