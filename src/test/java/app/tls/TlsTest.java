/*
 * Tests the TLS helpers against a three-certificate chain read from the chain.pem resource next to
 * this class. It checks that the hostname verifier matches an IP-address subject alternative name
 * exactly. It checks that BasicChainCleaner puts a shuffled chain in order up to its trusted root,
 * and adds that root when the chain omits it. It also checks that the cleaner refuses a chain
 * whose root is not in its CertificateStore.
 */
package app.tls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.junit.Before;
import org.junit.Test;

public class TlsTest {

    private X509Certificate leaf;
    private X509Certificate intermediate;
    private X509Certificate root;

    @Before
    public void loadChain() throws Exception {
        try (InputStream in = getClass().getResourceAsStream("chain.pem")) {
            List<X509Certificate> certs = new ArrayList<>();
            // generateCertificates reads the PEM blocks in file order, so the resource must hold
            // the leaf, the intermediate and the root in that order for the indexes below to hold.
            for (Object cert : CertificateFactory.getInstance("X.509").generateCertificates(in)) {
                certs.add((X509Certificate) cert);
            }
            leaf = certs.get(0);
            intermediate = certs.get(1);
            root = certs.get(2);
        }
    }

    @Test
    public void verifierMatchesTheIpAddressAltName() {
        assertEquals(Arrays.asList("127.0.0.1"), DefaultHostnameVerifier.getSubjectAltNames(leaf));
        assertTrue(DefaultHostnameVerifier.INSTANCE.verifyHostname("127.0.0.1", leaf));
        assertFalse(DefaultHostnameVerifier.INSTANCE.verifyHostname("127.0.0.2", leaf));
    }

    @Test
    public void chainIsOrderedUpToTheTrustedRoot() throws Exception {
        BasicChainCleaner cleaner = new BasicChainCleaner(new CertificateStore(root));
        assertEquals(Arrays.asList(leaf, intermediate, root),
                cleaner.clean(Arrays.asList(leaf, root, intermediate), "127.0.0.1"));
        // the trusted root is added when the server leaves it out
        assertEquals(Arrays.asList(leaf, intermediate, root),
                cleaner.clean(Arrays.asList(leaf, intermediate), "127.0.0.1"));
    }

    @Test
    public void untrustedChainIsRefused() {
        // The store trusts only the leaf, not the root the chain climbs to, and that is not
        // enough: the cleaner must still throw.
        BasicChainCleaner cleaner = new BasicChainCleaner(new CertificateStore(leaf));
        assertThrows(SSLPeerUnverifiedException.class,
                () -> cleaner.clean(Arrays.asList(leaf, intermediate, root), "127.0.0.1"));
    }
}
