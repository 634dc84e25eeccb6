/* Stand-in for a Media3 media source: one item and where its bytes come from. */
package g1;

public final class a_2 {
    public final n0.y_2 item;
    public final m1.a_2 dataSourceFactory;

    public a_2(n0.y_2 item, m1.a_2 dataSourceFactory) {
        this.item = item;
        this.dataSourceFactory = dataSourceFactory;
    }
}
