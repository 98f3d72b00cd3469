/*
 * Turns each ErrorCode into a fixed English message for callbacks and logs.
 */
package app.errors;

import app.identity.ErrorCodes.ErrorCode;

public final class ErrorMessages {

    private ErrorMessages() {
    }

    public static String getMessage(ErrorCode code) {
        switch (code) {
            case SUCCESS:
                return "success";
            case NOT_INITIALIZED:
                return "the SDK is not initialized";
            case INVALID_REQUEST:
                return "the request is not valid";
            case REQUEST_FAILED:
                return "the server could not be reached";
            case TIMEOUT:
                return "no answer in time";
            // Every current ErrorCode constant has its own case, so only a constant added to the
            // enum without a message here lands in this branch; a null code throws at the switch.
            default:
                return "unknown error";
        }
    }
}
