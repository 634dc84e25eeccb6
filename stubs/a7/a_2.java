/* Stand-in for Kotlin's File.extension: U gives the text after the last '.' of the name. */
package a7;

import java.io.File;

public final class a_2 {
    public static String U(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
