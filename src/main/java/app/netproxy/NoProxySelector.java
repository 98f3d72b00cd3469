/*
 * Sends every connection direct. select returns a one-element list holding Proxy.NO_PROXY for any
 * non-null URI and rejects null with IllegalArgumentException. Failure reports are ignored.
 */
package app.netproxy;

import apkmanager.stringen.v1.Ha6d11575;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * This class can select "DIRECT" proxy connection
 */
public class NoProxySelector extends ProxySelector {

    @Override
    public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
    }

    @Override
    public List select(URI uri) {
        if (uri == null) {
            throw new IllegalArgumentException(Ha6d11575._se_v1("").intern());
        }

        return Collections.singletonList(Proxy.NO_PROXY);
    }
}
