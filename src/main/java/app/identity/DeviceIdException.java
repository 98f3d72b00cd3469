package app.identity;

/**
 * Thrown when a text can't be parsed; the message names the input and the reason.
 */
public class DeviceIdException extends Exception {

    public DeviceIdException(String message) {
        super(message);
    }

    public DeviceIdException(String s, String message) {
        super("'" + s + "': " + message);
    }

    public DeviceIdException(String s, String message, Throwable cause) {
        super("'" + s + "': " + message, cause);
    }
}
