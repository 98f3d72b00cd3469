/*
 * The result passed from requests to callbacks: an ErrorCode plus an optional string payload. It
 * comes from an ApiResponse's status, from a link's raw bytes through fromBytes, or from toResult
 * for a bare code with null data.
 */
package app.identity;

/**
 * The result of a request: a code (0 on success) and the data that came with it.
 */
public class ErrorCodes {

    public enum ErrorCode {
        SUCCESS(0),
        NOT_INITIALIZED(1),
        INVALID_REQUEST(2),
        REQUEST_FAILED(3),
        TIMEOUT(4);

        /**
         * The number getCode reports: SUCCESS is 0, and the other constants count up to 4.
         */
        private final int code;

        ErrorCode(int code) {
            this.code = code;
        }

        public ErrorCodes toResult() {
            return new ErrorCodes(this, null);
        }
    }

    private final ErrorCode error;
    private final String data;

    ErrorCodes(ErrorCode error, String data) {
        this.error = error;
        this.data = data;
    }

    public int getCode() {
        return error.code;
    }

    public ErrorCode getError() {
        return error;
    }

    public String getData() {
        return data;
    }

    /**
     * The data that a link carries itself.
     */
    public static ErrorCodes fromBytes(byte[] bytes) {
        // Null or empty bytes give INVALID_REQUEST; any other bytes are decoded as UTF-8, so
        // {0x61, 0x62} becomes "ab".
        if (bytes == null || bytes.length == 0) {
            return ErrorCode.INVALID_REQUEST.toResult();
        }
        return new ErrorCodes(ErrorCode.SUCCESS, new String(bytes, Charsets.UTF_8));
    }

    /**
     * Delegates entirely to getStatus: a 2xx status gives SUCCESS with the body, and any other
     * status gives REQUEST_FAILED with the message.
     */
    public static ErrorCodes fromResponse(ApiResponse response) {
        return response.getStatus();
    }
}
