/* Stand-in for Media3's Format: b label, d language, n sample MIME type. */
package n0;

public final class o_2 {
    public final String b;
    public final String d;
    public final String n;

    public o_2(String label, String language, String sampleMimeType) {
        this.b = label;
        this.d = language;
        this.n = sampleMimeType;
    }
}
