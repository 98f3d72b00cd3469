/*
 * Resolves a request to an ErrorCodes result in one of two ways. With a Uri, it reads the Uri's
 * path segments. With no Uri, it collects an id from a background task and sends it through the
 * API. Every API send is retried once if the first response is not a success.
 */
package app.identity;

import android.net.Uri;
import android.util.Pair;

import apkmanager.stringen.v1.Ha6d11575;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class UriQueryRequest extends BaseRequest {
    private final Uri uri;

    public UriQueryRequest(ClientContext context, Uri uri, RequestCallback callback) {
        super(context, callback);
        this.uri = uri;
    }

    /**
     * The path is searched for a fixed segment, and the two segments after it choose the action.
     * One action decodes the third segment straight into a result; another sends the full Uri
     * string to the API. For example, segments [a, m, b, c] with m as the marker give size 4 ≥ 1 +
     * 3, so b is the action and c the payload. If the marker is absent, index is -1, so segments 0
     * and 1 are read instead.
     */
    private ErrorCodes resolveFromUri() {
        List<String> segments = this.uri.getPathSegments();
        if (segments != null && segments.size() > 0) {
            int index = segments.indexOf(Ha6d11575._se_v1("").intern());
            if (segments.size() < index + 3) {
                return ErrorCodes.ErrorCode.INVALID_REQUEST.toResult();
            }
            if (segments.get(index + 1).equalsIgnoreCase(Ha6d11575._se_v1("").intern())) {
                return ErrorCodes.fromBytes(Codec.decode(segments.get(index + 2)));
            }
            if (segments.get(index + 1).equalsIgnoreCase(Ha6d11575._se_v1("").intern())) {
                HashMap<String, String> data = new HashMap<>();
                String url = this.uri.toString();
                data.put(Ha6d11575._se_v1("").intern(), url);
                ApiResponse response = this.getApi().send(data);
                if (!response.isSuccess()) {
                    response = this.getApi().send(data);
                }
                return ErrorCodes.fromResponse(response);
            }
            return ErrorCodes.ErrorCode.INVALID_REQUEST.toResult();
        }
        return ErrorCodes.ErrorCode.INVALID_REQUEST.toResult();
    }

    /**
     * Waits at most three seconds for the task to put one pair into the single-slot queue. On a
     * timeout or an interrupt, the request still goes out with an empty map. Only a delivered pair
     * marks the key as handled.
     */
    private ErrorCodes resolveFromProvider() {
        HashMap<String, String> data = new HashMap<>();
        LinkedBlockingQueue<Pair<String, String>> queue = new LinkedBlockingQueue<>(1);
        this.getExecutor().execute(new IdResultTask(this, queue));
        
        try {
            Pair<String, String> result = queue.poll(3, TimeUnit.SECONDS);
            // poll returns null when the task did not deliver within the timeout
            if (result != null) {
                data.put(result.first, result.second);
                this.getTracker().markHandled(this.getKey());
            }
        } catch (InterruptedException ignored) {
        }

        ApiResponse response = this.getApi().send(data);
        if (!response.isSuccess()) {
            response = this.getApi().send(data);
        }
        return ErrorCodes.fromResponse(response);
    }

    @Override
    protected String getKey() {
        return Ha6d11575._se_v1("").intern();
    }

    /**
     * A null Uri selects the provider path; any other Uri is parsed.
     */
    @Override
    protected ErrorCodes resolve() {
        if (this.uri == null) {
            return this.resolveFromProvider();
        }
        return this.resolveFromUri();
    }

    @Override
    protected int getPriority() {
        return 6;
    }
}
