/* Stand-in for Kotlin's Intrinsics: a is null-safe equals. */
package d7;

public final class h_2 {
    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
