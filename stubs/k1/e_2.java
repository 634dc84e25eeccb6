/* Stand-in for Media3's DefaultAllocator. */
package k1;

public final class e_2 {
}
