/*
 * Sends requests to two paths under the configured server URL and turns each exchange into an
 * ApiResponse. postBody and send each build a payload, and execute opens a connection through the
 * proxy chosen by NoProxySelector, sets the timeouts and headers, writes any body, and reads the
 * normal stream or the error stream. An IOException is not passed on: it becomes an ApiResponse
 * with status -1.
 */
package app.identity;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.util.Map;

import app.netproxy.NoProxySelector;

/**
 * Calls the attribution server over HTTP, directly, never through a proxy.
 */
public class ConfigManager {

    /**
     * Applied separately to connecting and to reading, in milliseconds.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    private final String serverUrl;

    public ConfigManager(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /**
     * Posts a batch of stored records.
     */
    public ApiResponse postBody(String body) {
        ValueOption payload = new ValueOption(true, serverUrl + "/events");
        payload.setValue(body);
        return execute(payload);
    }

    /**
     * Asks the server about an install or a link.
     */
    public ApiResponse send(Map data) {
        // Passing true makes the form-encoded map the POST body with a form Content-Type header;
        // false would put it in the query string instead.
        ParameterPayload payload = new ParameterPayload(true, serverUrl + "/api");
        payload.putAll(data);
        return execute(payload);
    }

    private ApiResponse execute(ParameterPayload payload) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(payload.getUrl());
            // Relies on NoProxySelector returning at least one entry for the URI; the first entry
            // is the proxy handed to openConnection.
            Proxy proxy = (Proxy) new NoProxySelector().select(URI.create(payload.getUrl())).get(0);
            connection = (HttpURLConnection) url.openConnection(proxy);
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            for (Object header : payload.getHeaders().entrySet()) {
                Map.Entry entry = (Map.Entry) header;
                connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
            byte[] body = payload.getBody();
            // A null body leaves the method at its default, GET, with any parameters already
            // placed in the URL by getUrl.
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            // getResponseCode sends the request if it is still pending and blocks until the status
            // line arrives, within the read timeout.
            int status = connection.getResponseCode();
            // The body of a 4xx or 5xx status is on the error stream, and getErrorStream may
            // return null, which readAll turns into an empty string.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new ApiResponse(status, readAll(in), connection.getResponseMessage());
        } catch (IOException e) {
            if (DebugLog.enabled) DebugLog.warn("call failed: " + e);
            // Status -1 makes isSuccess false, so getStatus reports REQUEST_FAILED with this text;
            // an exception without a message falls back to its toString, which begins with the
            // class name.
            return new ApiResponse(-1, null, TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
        } finally {
            // Disconnects on every path, after a success or an IOException alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Closes the stream it is given and decodes every byte read as UTF-8.
     */
    private static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, and the > 0 test ends the loop there.
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), Charsets.UTF_8);
        }
    }
}
