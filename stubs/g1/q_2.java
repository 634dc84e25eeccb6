/* Stand-in for Media3's DefaultMediaSourceFactory: c makes the source of one media item. */
package g1;

public final class q_2 {
    public final m1.a_2 dataSourceFactory;
    public final o1.l extractors;

    public q_2(m1.a_2 dataSourceFactory, o1.l extractors) {
        this.dataSourceFactory = dataSourceFactory;
        this.extractors = extractors;
    }

    public a_2 c(n0.y_2 item) {
        return new a_2(item, dataSourceFactory);
    }
}
