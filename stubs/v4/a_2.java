/* Stand-in for Kotlin's helpers: g closes with a suppressed cause, h clamps x to min..1. */
package v4;

import java.io.Closeable;

public final class a_2 {
    public static void g(Closeable closeable, Throwable cause) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Throwable closeError) {
            if (cause != null) cause.addSuppressed(closeError);
        }
    }

    public static double h(double x, double min) {
        return x < min ? min : Math.min(x, 1.0d);
    }
}
