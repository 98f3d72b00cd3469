/*
 * Keeps trusted certificates grouped by subject. An issuer lookup only considers the certificates
 * whose subject equals the given certificate's issuer, and then checks the signature against each
 * one's key.
 */
package app.tls;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.x500.X500Principal;

/**
 * The trusted certificates, indexed by subject.
 */
public final class CertificateStore {

    /**
     * Several trusted certificates may share one subject, so each subject maps to a list, and
     * duplicates are kept.
     */
    private final Map<X500Principal, List<X509Certificate>> subjectToCerts = new HashMap<>();

    public CertificateStore(X509Certificate... trustedCerts) {
        for (X509Certificate cert : trustedCerts) {
            X500Principal subject = cert.getSubjectX500Principal();
            List<X509Certificate> certs = subjectToCerts.get(subject);
            if (certs == null) {
                certs = new ArrayList<>(1);
                subjectToCerts.put(subject, certs);
            }
            certs.add(cert);
        }
    }

    /**
     * Returns the trusted certificate that issued and signed {@code cert}, or null.
     */
    public X509Certificate findByIssuerAndSignature(X509Certificate cert) {
        List<X509Certificate> issuers = subjectToCerts.get(cert.getIssuerX500Principal());
        if (issuers == null) {
            return null;
        }
        // The first candidate whose public key verifies the signature is returned; a failed check
        // moves on to the next candidate, and if none passes the result is null.
        for (X509Certificate issuer : issuers) {
            try {
                cert.verify(issuer.getPublicKey());
                return issuer;
            } catch (GeneralSecurityException ignored) {
            }
        }
        return null;
    }

}
