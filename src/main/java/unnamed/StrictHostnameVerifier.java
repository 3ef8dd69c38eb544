/*
 * Checks that a TLS peer's first certificate covers the requested host. verify passes that
 * certificate to verifyHostname. IP literals are matched exactly, ignoring case, against iPAddress
 * alternative names. Other hosts go through DNS matching, which tries each dNSName entry with
 * single-label wildcard rules. The subject common name is used only when no dNSName entry exists.
 * The shared INSTANCE has no fields.
 */
package unnamed;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

final class StrictHostnameVerifier implements HostnameVerifier {
    public static final StrictHostnameVerifier INSTANCE = new StrictHostnameVerifier();

    private StrictHostnameVerifier() {
    }

    /**
     * Returns the string values of entries whose type tag equals type. Entries that are null, have
     * fewer than two elements, or have a null tag or value are skipped. An absent extension or a
     * parse failure yields an empty list.
     */
    private static List<String> getSubjectAltNames(X509Certificate certificate, int type) {
        List<String> result = new ArrayList<>();
        try {
            Collection<List<?>> subjectAlternativeNames = certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (List<?> entry : subjectAlternativeNames) {
                if (!(entry == null || entry.size() < 2)) {
                    Integer entryType = (Integer) entry.get(0);
                    if (!(entryType == null || entryType.intValue() != type || entry.get(1) == null)) {
                        result.add((String) entry.get(1));
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    private boolean matchWildcardHost(String hostname, String pattern) {
        // Null or empty names, and names starting with '.' or ending in '..', are rejected. Both
        // sides then get a trailing dot so that "example.com" and "example.com." compare equal.
        // Only the pattern is lower-cased here; the hostname arrives lower-cased from
        // verifyDnsName.
        if (hostname != null && hostname.length() != 0 && !hostname.startsWith(".") && !hostname.endsWith("..") && pattern != null && pattern.length() != 0 && !pattern.startsWith(".") && !pattern.endsWith("..")) {
            if (!hostname.endsWith(".")) {
                hostname = hostname + '.';
            }
            if (!pattern.endsWith(".")) {
                pattern = pattern + '.';
            }
            String lowerPattern = pattern.toLowerCase(Locale.US);
            if (!lowerPattern.contains("*")) {
                return hostname.equals(lowerPattern);
            }
            // A wildcard is accepted only as the whole first label "*." with no other
            // '*', and "*." alone is rejected.
            if (!lowerPattern.startsWith("*.") || lowerPattern.indexOf('*', 1) != -1 || hostname.length() < lowerPattern.length() || "*.".equals(lowerPattern)) {
                return false;
            }
            String suffix = lowerPattern.substring(1);
            if (!hostname.endsWith(suffix)) {
                return false;
            }
            // The wildcard may only cover a single label.
            int prefixLength = hostname.length() - suffix.length();
            if (prefixLength <= 0 || hostname.lastIndexOf('.', prefixLength - 1) == -1) {
                return true;
            }
            return false;
        }
        return false;
    }

    private boolean verifyDnsName(String hostname, X509Certificate certificate) {
        String lowerHostname = hostname.toLowerCase(Locale.US);
        boolean hasDnsNames = false;
        // 2 is the dNSName entry type
        List<String> subjectAltNames = getSubjectAltNames(certificate, 2);
        int size = subjectAltNames.size();
        int i = 0;
        while (i < size) {
            if (matchWildcardHost(lowerHostname, subjectAltNames.get(i))) {
                return true;
            }
            i++;
            // This flag becomes true after the first entry that fails to match, so it is true
            // whenever the list is non-empty and nothing matched.
            hasDnsNames = true;
        }
        // The common name is only checked when there are no DNS names.
        if (hasDnsNames) {
            return false;
        }
        X500Principal subjectX500Principal = certificate.getSubjectX500Principal();
        String commonName = new X500NameParser(subjectX500Principal).getAttributeValue("cn");
        if (commonName != null) {
            return matchWildcardHost(lowerHostname, commonName);
        }
        return false;
    }

    private boolean verifyIpAddress(String ipAddress, X509Certificate certificate) {
        // 7 is the iPAddress entry type
        List<String> subjectAltNames = getSubjectAltNames(certificate, 7);
        int size = subjectAltNames.size();
        for (int i = 0; i < size; i++) {
            if (ipAddress.equalsIgnoreCase(subjectAltNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean verifyHostname(String hostname, X509Certificate certificate) {
        if (IpAddressUtils.isIpAddress(hostname)) {
            return verifyIpAddress(hostname, certificate);
        }
        return verifyDnsName(hostname, certificate);
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        try {
            // An SSLException from getPeerCertificates, as raised for an unverified peer, counts
            // as a failed match.
            return verifyHostname(hostname, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }
}
