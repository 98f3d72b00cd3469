/*
 * Stand-in for the string-hiding runtime that the app's build tool adds. It decodes nothing:
 * _se_v1 hands its argument back unchanged, so every hidden string is "" here.
 */
package apkmanager.stringen.v1;

public final class Ha6d11575 {

    private Ha6d11575() {
    }

    public static String _se_v1(String s) {
        return s;
    }
}
