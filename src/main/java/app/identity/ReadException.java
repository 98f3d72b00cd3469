package app.identity;

import java.io.IOException;

/**
 * Thrown when wire data can't be read: too short, or malformed.
 */
public class ReadException extends IOException {

    public ReadException(String message) {
        super(message);
    }
}
