/*
 * Single-method callback through which a request hands back its ErrorCodes result.
 */
package app.identity;

public interface RequestCallback {

    void onResult(ErrorCodes result);
}
