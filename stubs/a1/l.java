/* Stand-in for a library check helper: m throws IllegalArgumentException with the message. */
package a1;

public final class l {
    public static void m(String message) {
        throw new IllegalArgumentException(message);
    }
}
