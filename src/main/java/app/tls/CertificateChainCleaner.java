package app.tls;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Turns the certificates a server presented into the chain from its leaf to a trusted root.
 */
public abstract class CertificateChainCleaner {

    public abstract List clean(List chain, String hostname) throws SSLPeerUnverifiedException;
}
