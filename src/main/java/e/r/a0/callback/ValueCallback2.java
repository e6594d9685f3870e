/*
 * Single-method callback receiving one value of its generic type.
 */
package e.r.a0.callback;

public interface ValueCallback2<P1> {
    void accept(P1 value);
}
