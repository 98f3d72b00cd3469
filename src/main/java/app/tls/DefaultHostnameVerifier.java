/*
 * Checks, as a javax.net.ssl HostnameVerifier, that a server's X.509 certificate names the host
 * being connected to. verify takes the session's first peer certificate and passes it to
 * verifyHostname, which chooses IP or DNS checking through NetUtil.isIpAddress. Both paths read
 * only Subject Alternative Names through getSubjectAltNamesOfType. DNS entries go through
 * matchesHost, which allows one leading wildcard, while IP entries need a case-insensitive text
 * match.
 */
package app.tls;

import apkmanager.stringen.v1.Ha6d11575;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import app.util.NetUtil;

public final class DefaultHostnameVerifier implements HostnameVerifier {
    /**
     * Shared instance with no state; the private constructor makes it the only one.
     */
    public static final DefaultHostnameVerifier INSTANCE = new DefaultHostnameVerifier();

    private DefaultHostnameVerifier() {
    }

    /**
     * Returns the IP address and then the DNS Subject Alternative Names of {@code certificate}.
     */
    public static List getSubjectAltNames(X509Certificate certificate) {
        // In X509Certificate.getSubjectAlternativeNames, type 7 is iPAddress and type 2 is
        // dNSName.
        List ipNames = getSubjectAltNamesOfType(certificate, 7);
        List dnsNames = getSubjectAltNamesOfType(certificate, 2);
        List altNames = new ArrayList(ipNames.size() + dnsNames.size());
        altNames.addAll(ipNames);
        altNames.addAll(dnsNames);
        return altNames;
    }

    private static List getSubjectAltNamesOfType(X509Certificate certificate, int type) {
        List result = new ArrayList();
        try {
            // This is null when the certificate has no SAN extension; otherwise each entry is a
            // list of an Integer type followed by its value.
            Collection altNames = certificate.getSubjectAlternativeNames();
            if (altNames == null) {
                return Collections.emptyList();
            }
            Iterator itr = altNames.iterator();
            while (itr.hasNext()) {
                List altName = (List) itr.next();
                // Malformed entries are skipped instead of failing the whole lookup.
                if (altName == null || altName.size() < 2) {
                    continue;
                }
                Integer altNameType = (Integer) altName.get(0);
                if (altNameType == null || altNameType.intValue() != type) {
                    continue;
                }
                String altNameValue = (String) altName.get(1);
                if (altNameValue != null) {
                    result.add(altNameValue);
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    private boolean verifyDns(String host, X509Certificate certificate) {
        // Locale.US keeps lowercasing independent of the device locale. matchesHost lowercases
        // only the pattern, so it depends on this step.
        host = host.toLowerCase(Locale.US);
        Iterator itr = getSubjectAltNamesOfType(certificate, 2).iterator();
        while (itr.hasNext()) {
            if (matchesHost(host, (String) itr.next())) {
                return true;
            }
        }

        return false;
    }

    private boolean verifyIp(String host, X509Certificate certificate) {
        List subjectAltNames = getSubjectAltNamesOfType(certificate, 7);
        for (int i = 0, size = subjectAltNames.size(); i < size; ++i) {
            // The match is on the exact address text, ignoring case.
            if (host.equalsIgnoreCase((String) subjectAltNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean verifyHostname(String host, X509Certificate certificate) {
        // For a given host only one SAN type is consulted, and the subject's own name fields are
        // not checked.
        return NetUtil.isIpAddress(host) ? verifyIp(host, certificate) : verifyDns(host, certificate);
    }

    public boolean matchesHost(String host, String paramPattern) {
        // A null or empty host never matches, nor does any host or pattern that starts with marker
        // or ends with invalidSuffix.
        if ((host == null) || (host.length() == 0)) {
            return false;
        }
        String marker = Ha6d11575._se_v1("").intern();
        if (host.startsWith(marker)) {
            return false;
        }
        String invalidSuffix = Ha6d11575._se_v1("").intern();
        if (host.endsWith(invalidSuffix)) {
            return false;
        }
        if ((paramPattern == null) || (paramPattern.length() == 0) ||
                (paramPattern.startsWith(marker)) ||
                (paramPattern.endsWith(invalidSuffix))
                ) {
            return false;
        }
        String cnHost, pattern = paramPattern;
        // Host and pattern each get a '.' appended unless they already end with marker, so both
        // are compared in the same form.
        if (host.endsWith(marker)) {
            cnHost = host;
        } else {
            cnHost = host + ".";
        }
        if (pattern.endsWith(marker)) {
            // ignore
        } else {
            pattern = pattern + ".";
        }
        // Only the pattern is lowercased here, so callers of this public method other than
        // verifyDns must pass a lowercase host.
        pattern = pattern.toLowerCase(Locale.US);

        // A pattern without the wildcard string must equal the host exactly.
        if (!pattern.contains(Ha6d11575._se_v1("").intern())) {
            return cnHost.equals(pattern);
        }
        String patternPrefix = Ha6d11575._se_v1("").intern();
        // A wildcard pattern must begin with patternPrefix and hold no '*' after its first
        // character.
        if (!pattern.startsWith(patternPrefix) ||
                pattern.indexOf('*', 1) != -1) {
            return false;
        }

        // Since suffixPattern is one character shorter than pattern, this length check guarantees
        // at least one host character in place of the '*'.
        if (cnHost.length() < pattern.length()) {
            // hostname too short
            return false;
        }

        // A pattern made of the prefix alone is refused.
        if (patternPrefix.equals(pattern)) {
            return false;
        }

        // the hostname must end with the pattern minus its first character
        String suffixPattern = pattern.substring(1);
        if (!cnHost.endsWith(suffixPattern)) {
            return false;
        }

        // The part of the hostname before the matched suffix must not contain another label.
        final int x = cnHost.length() - suffixPattern.length();
        return x <= 0 || cnHost.lastIndexOf('.', x - 1) == -1;
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        try {
            // The first peer certificate is the server's own. getPeerCertificates throws
            // SSLPeerUnverifiedException, a subclass of SSLException, when the peer is unverified,
            // and this reports false.
            return verifyHostname(host, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }
}
