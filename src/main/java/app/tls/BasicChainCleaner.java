package app.tls;

import apkmanager.stringen.v1.Ha6d11575;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Certificate chain cleaner backed by a store of trusted issuers.
 */
public final class BasicChainCleaner extends CertificateChainCleaner {

    private final CertificateStore trustedIssuers;

    public BasicChainCleaner(CertificateStore trustedIssuers) {
        this.trustedIssuers = trustedIssuers;
    }

    /**
     * Returns true if {@code certificate} was signed by the certificate (possibly self-signed) {@code signer}.
     */
    private boolean isSignedBy(X509Certificate certificate, X509Certificate signer) {
        if (!certificate.getIssuerDN().equals(signer.getSubjectDN())) {
            return false;
        }
        try {
            certificate.verify(signer.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    @Override
    public List clean(List chain, String hostname) throws SSLPeerUnverifiedException {
        Deque<X509Certificate> queue = new ArrayDeque<X509Certificate>(chain);
        List<X509Certificate> result = new ArrayList<X509Certificate>();
        result.add(queue.removeFirst());
        boolean foundTrustedCert = false;

        // Append potential intermediate certificates and then the root certificate either
        // from the provided list or from the trusted certificates library
        for (int i = 0; i < 9; i++) {
            X509Certificate toVerify = result.get(result.size() - 1);

            // Look up a trusted certificate that issued the last certificate in the chain
            X509Certificate trustedCert = trustedIssuers.findByIssuerAndSignature(toVerify);
            if (trustedCert != null) {
                // Don't add the trusted certificate again if it is the leaf itself
                if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                    result.add(trustedCert);
                }
                foundTrustedCert = true;
                if (isSignedBy(trustedCert, trustedCert)) {
                    return result; // A self-signed trusted root ends the chain
                }
                continue;
            }

            // Check if we have an intermediate certificate in the provided list
            Iterator<X509Certificate> queueIterator = queue.iterator();
            boolean foundIntermediate = false;
            while (queueIterator.hasNext()) {
                X509Certificate signingCert = queueIterator.next();
                if (isSignedBy(toVerify, signingCert)) {
                    queueIterator.remove();
                    result.add(signingCert);
                    foundIntermediate = true;
                    break;
                }
            }
            if (foundIntermediate) {
                continue;
            }

            // No more intermediate certificates or the root certificate -- exit loop
            if (!foundTrustedCert) {
                throw new SSLPeerUnverifiedException(Ha6d11575._se_v1("").intern() + toVerify);
            }
            return result;
        }

        // We've done 9 iterations and reached neither a trusted certificate nor the root certificate.
        // This could be either a very long intermediate chain or a loop -- give up.
        throw new SSLPeerUnverifiedException(Ha6d11575._se_v1("").intern() + result);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        return other instanceof BasicChainCleaner && ((BasicChainCleaner) other).trustedIssuers.equals(trustedIssuers);
    }

    @Override
    public int hashCode() {
        return trustedIssuers.hashCode();
    }
}
