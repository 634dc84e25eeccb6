/* Stand-in for Media3's VideoSize: a width, b height. */
package n0;

public final class b1_2 {
    public final int a;
    public final int b;

    public b1_2(int width, int height) {
        this.a = width;
        this.b = height;
    }
}
