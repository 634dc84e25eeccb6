/* Stand-in for Media3's DefaultExtractorsFactory. */
package o1;

public final class l {
}
