/*
 * Holds request parameters in insertion order and renders them as
 * application/x-www-form-urlencoded text. The below flag decides where they go: true sends them as
 * the POST body with a Content-Type header, and false appends them to the URL as a query string.
 * ConfigManager reads getUrl, getHeaders and getBody in turn to build the call.
 */
package app.identity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request's parameters, form-encoded: below the headers, in the body, or else in the URL.
 */
public class ParameterPayload {

    private final boolean below;
    private final String targetUrl;
    /**
     * Keeps parameters in the order they were added, so the encoded string is stable; a repeated
     * key keeps its first position and takes the last value.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public ParameterPayload(boolean below, String targetUrl) {
        this.below = below;
        this.targetUrl = targetUrl;
    }

    public void putAll(Map<String, String> values) {
        params.putAll(values);
    }

    public String getUrl() {
        // With no parameters the URL is left bare, with no trailing '?'.
        return below || params.isEmpty() ? targetUrl : targetUrl + "?" + encodeParams();
    }

    public Map getHeaders() {
        Map headers = new HashMap();
        if (below) {
            headers.put("Content-Type", "application/x-www-form-urlencoded");
        }
        return headers;
    }

    public byte[] getBody() {
        return below ? encodeParams().getBytes(Charsets.UTF_8) : null;
    }

    private String encodeParams() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // A null value is encoded as empty, so {a=null, b="x y"} becomes a=&b=x+y.
                String value = param.getValue() == null ? "" : param.getValue();
                sb.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // The platform always supports UTF-8, so this branch isn't reached in practice.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
