/* Stand-in for Media3's MimeTypes: k tells an audio type. */
package n0;

public final class e0_2 {
    public static boolean k(String mimeType) {
        return mimeType != null && mimeType.startsWith("audio/");
    }
}
