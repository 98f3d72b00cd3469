/*
 * Robolectric tests of the public Analytics entry points and the request layer beneath them. They
 * cover the app key check, install data fetched after a link on a local attribution server, and
 * the error result of a failed HTTP call. They also cover how batch and form payloads build their
 * bodies, headers and URLs.
 */
package app.identity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.Analytics;
import app.errors.ErrorMessages;
import attribution.AttributionServer;
import listener.WakeUpAdapter;
import model.WakeUpInfo;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void initNeedsAnAppKey() {
        assertThrows(IllegalArgumentException.class, () -> Analytics.initSdk(app, null));
    }

    @Test
    public void installDataComesFromTheLinkOpenedBeforeTheInstall() throws Exception {
        AtomicReference<Object[]> answer = new AtomicReference<>();
        Analytics.requestConfig((info, error) -> answer.set(new Object[]{info, error}), 5);
        // Before init, the callback answers at once, with no data and the not-initialized message,
        // instead of waiting out the timeout.
        assertArrayEquals(new Object[]{null, ErrorMessages.getMessage(ErrorCodes.ErrorCode.NOT_INITIALIZED)},
                answer.get());

        AttributionServer server = AttributionServer.start(MetaData.getServerUrl(app));
        try {
            // Opening the link on the attribution server first is what gives the later config
            // request a channel and param to return.
            try (InputStream page = new URL(MetaData.getServerUrl(app) + "/l?channel=summer&param=room%3D42").openStream()) {
                page.readAllBytes();
            }
            // The advertising-id service is registered before init so the SDK can bind it.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("services", "AdId"), new AdIdBinder());
            Analytics.initDefault(app);

            answer.set(null);
            Analytics.requestConfig((info, error) -> answer.set(new Object[]{info, error}), 5);
            // The answer travels through the executor and then the main looper, so the loop idles
            // the looper until the answer arrives or 20 seconds pass; the 5-second timeout is
            // itself a delayed post on that looper.
            long deadline = System.currentTimeMillis() + 20000;
            while (answer.get() == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            WakeUpInfo info = (WakeUpInfo) answer.get()[0];
            assertNull(answer.get()[1]);
            assertEquals("summer", info.getChannel());
            // The link's room%3D42 comes back decoded as room=42.
            assertEquals("room=42", info.getParam());

            // an intent without a link is not asked about
            assertFalse(Analytics.handleIntent(new Intent(Intent.ACTION_VIEW), new WakeUpAdapter() {
                @Override
                public void onWakeUp(WakeUpInfo wakeUpInfo) {
                    throw new AssertionError("no link, no wake-up");
                }
            }));
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave it running.
            server.stop();
        }
    }

    @Test
    public void failedCallsGiveAnError() {
        // Nothing is expected to listen on port 1 of localhost, so the send fails.
        ApiResponse response = new ConfigManager("http://localhost:1").send(Collections.singletonMap("k", "v"));
        assertFalse(response.isSuccess());
        ErrorCodes result = ErrorCodes.fromResponse(response);
        assertEquals(ErrorCodes.ErrorCode.REQUEST_FAILED, result.getError());
        // A failed result still carries data rather than null.
        assertNotNull(result.getData());

        // Empty bytes count as an invalid request, while {} is kept as its raw text.
        assertEquals(ErrorCodes.ErrorCode.INVALID_REQUEST, ErrorCodes.fromBytes(new byte[0]).getError());
        assertEquals("{}", ErrorCodes.fromBytes("{}".getBytes(StandardCharsets.UTF_8)).getData());
    }

    @Test
    public void payloadBodies() {
        ValueOption batch = new ValueOption(true, "http://localhost/events");
        // A batch payload with no value set has no body.
        assertNull(batch.getBody());
        assertEquals(new ParameterPayload(true, "").getHeaders(), batch.getHeaders());
        batch.setValue("record");
        assertArrayEquals("record".getBytes(StandardCharsets.UTF_8), batch.getBody());
        // A header value of 6 matches the 6 bytes of record now in the body.
        assertTrue(batch.getHeaders().containsValue("6"));

        Map<String, String> params = new LinkedHashMap<>();
        params.put("id", "a b");
        params.put("url", "http://x/?c=é");
        ParameterPayload form = new ParameterPayload(true, "http://localhost/api");
        form.putAll(params);
        // With true, the pairs go in the body and the URL stays unchanged; spaces become +,
        // reserved characters are percent-escaped, and é becomes its UTF-8 bytes %C3%A9.
        assertEquals("id=a+b&url=http%3A%2F%2Fx%2F%3Fc%3D%C3%A9", new String(form.getBody(), StandardCharsets.UTF_8));
        assertEquals("http://localhost/api", form.getUrl());
        ParameterPayload query = new ParameterPayload(false, "http://localhost/api");
        query.putAll(params);
        assertNull(query.getBody());
        // With false, there is no body, and the same encoded pairs follow a ? on the URL.
        assertEquals("http://localhost/api?id=a+b&url=http%3A%2F%2Fx%2F%3Fc%3D%C3%A9", query.getUrl());
    }
}
