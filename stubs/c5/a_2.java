/* Stand-in for Media3's IllegalSeekPositionException. */
package c5;

public final class a_2 extends IllegalStateException {
}
