package app.identity;

/**
 * The server's answer to one call: the HTTP status and body, or why the call failed.
 */
public class ApiResponse {

    private final int httpStatus;
    private final String body;
    private final String message;

    ApiResponse(int httpStatus, String body, String message) {
        this.httpStatus = httpStatus;
        this.body = body;
        this.message = message;
    }

    public boolean isSuccess() {
        return httpStatus >= 200 && httpStatus < 300;
    }

    public ErrorCodes getStatus() {
        if (isSuccess()) {
            return new ErrorCodes(ErrorCodes.ErrorCode.SUCCESS, body);
        }
        return new ErrorCodes(ErrorCodes.ErrorCode.REQUEST_FAILED, getMessage());
    }

    public String getMessage() {
        return message;
    }
}
