/*
 * Tells IP address literals from host names. The dotted IPv4 form is matched with a regex. The
 * IPv6 form, optionally in brackets, is checked by counting 16-bit groups on each side of at most
 * one :: compression.
 */
package app.util;

import java.util.regex.Pattern;

public final class NetUtil {

    private static final Pattern IPV4 = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    private static final Pattern IPV6_GROUP = Pattern.compile("[0-9a-fA-F]{1,4}");

    private NetUtil() {
    }

    /**
     * Returns true if {@code host} is an IPv4 or IPv6 address literal, not a host name.
     */
    public static boolean isIpAddress(String host) {
        if (host == null || host.isEmpty()) {
            return false;
        }
        if (IPV4.matcher(host).matches()) {
            return true;
        }
        return isIpv6(host);
    }

    private static boolean isIpv6(String host) {
        if (host.startsWith("[") && host.endsWith("]")) {
            host = host.substring(1, host.length() - 1);
        }
        int compressed = host.indexOf("::");
        if (compressed < 0) {
            return countGroups(host, true) == 8;
        }
        if (compressed != host.lastIndexOf("::")) {
            return false;
        }
        String head = host.substring(0, compressed);
        String tail = host.substring(compressed + 2);
        int before = head.isEmpty() ? 0 : countGroups(head, false);
        int after = tail.isEmpty() ? 0 : countGroups(tail, true);
        // The :: must replace at least one group, so both sides together hold at most seven; for
        // example, fe80::1 gives 1 + 1 = 2.
        return before >= 0 && after >= 0 && before + after < 8;
    }

    // Counts the 16-bit groups in a colon-separated part, an IPv4 tail counting two; -1 if invalid.
    private static int countGroups(String part, boolean mayEndInIpv4) {
        // The -1 limit keeps empty strings, so a leading, trailing or doubled colon yields an
        // empty group that fails the match and returns -1.
        String[] groups = part.split(":", -1);
        int count = 0;
        for (int i = 0; i < groups.length; i++) {
            if (mayEndInIpv4 && i == groups.length - 1 && IPV4.matcher(groups[i]).matches()) {
                count += 2;
            } else if (IPV6_GROUP.matcher(groups[i]).matches()) {
                count++;
            } else {
                return -1;
            }
        }
        return count;
    }
}
