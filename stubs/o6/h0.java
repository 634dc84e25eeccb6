/* Stand-in for a library check helper: h throws IllegalArgumentException naming the file. */
package o6;

import java.io.File;

public final class h0 {
    public static void h(File file, String message) {
        throw new IllegalArgumentException(message + file);
    }
}
