/*
 * Checks that NoProxySelector answers a URI with exactly one direct connection, and refuses a null
 * URI with IllegalArgumentException, as ProxySelector's contract asks.
 */
package app.netproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.net.Proxy;
import java.net.URI;
import java.util.Collections;

import org.junit.Test;

public class NoProxySelectorTest {

    @Test
    public void selectsADirectConnection() {
        NoProxySelector selector = new NoProxySelector();
        assertEquals(Collections.singletonList(Proxy.NO_PROXY), selector.select(URI.create("http://127.0.0.1:8080/")));
        assertThrows(IllegalArgumentException.class, () -> selector.select(null));
    }
}
