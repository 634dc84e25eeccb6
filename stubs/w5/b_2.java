/* Stand-in for the engine's plugin registry part: o is the platform views controller. */
package w5;

public final class b_2 {
    public final io.flutter.plugin.platform.n_2 o = new io.flutter.plugin.platform.n_2();
}
