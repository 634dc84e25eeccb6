/* Stand-in for Media3's DefaultHttpDataSource.Factory: s user agent, o/p connect and read
 * timeouts in ms, q cross-protocol redirects. */
package j2;

public final class e_2 {
    public final int kind;
    public String s;
    public int o = 8000;
    public int p = 8000;
    public boolean q;

    public e_2(int kind) {
        this.kind = kind;
    }
}
