package app.identity;

/**
 * Thrown when a name would grow past 255 bytes on the wire.
 */
public class NameTooLongException extends ReadException {

    public NameTooLongException() {
        super("name too long");
    }
}
