/* Stand-in for Media3's MediaItem. */
package n0;

/**
 * Keeps only the URI, unlike Media3's MediaItem.
 */
public final class y_2 {
    public final String uri;

    private y_2(String uri) {
        this.uri = uri;
    }

    public static y_2 a(String uri) {
        return new y_2(uri);
    }
}
