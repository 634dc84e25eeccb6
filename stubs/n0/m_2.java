/* Stand-in for Kotlin's error(): e throws IllegalStateException with the message. */
package n0;

public final class m_2 {
    public static void e(String message) {
        throw new IllegalStateException(message);
    }
}
