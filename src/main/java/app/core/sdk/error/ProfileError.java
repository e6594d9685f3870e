/*
 * Immutable error value: code, name and message are set once in the constructor and only read
 * afterwards.
 */
package app.core.sdk.error;

/**
 * An error of the app's SDK calls: its code, its name and a message for the user.
 */
public class ProfileError {

    private final int code;
    private final String name;
    private final String message;

    public ProfileError(int code, String name, String message) {
        this.code = code;
        this.name = name;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // For REQUEST_FAILED this gives REQUEST_FAILED(-1): followed by its message.
        return name + "(" + code + "): " + message;
    }
}
