/* Stand-in for Media3's MediaSourceInfoHolder: uid and source. */
package u0;

public final class y_2 {
    public final Object uid;
    public final Object source;

    public y_2(Object uid, Object source) {
        this.uid = uid;
        this.source = source;
    }
}
