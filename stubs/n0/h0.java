/* Stand-in for Media3's PlaybackParameters: a speed, b pitch. */
package n0;

public final class h0 {
    public final float a;
    public final float b;

    public h0(float speed, float pitch) {
        this.a = speed;
        this.b = pitch;
    }
}
