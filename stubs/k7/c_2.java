/* Stand-in for Kotlin's string helpers: U blank, V last index of '.', X take. */
package k7;

public final class c_2 {
    public static boolean U(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) return false;
        }
        return true;
    }

    public static int V(String text) {
        return text.lastIndexOf('.');
    }

    public static String X(String text, int count) {
        return text.length() <= count ? text : text.substring(0, count);
    }
}
