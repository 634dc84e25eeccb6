/* Stand-in for Kotlin's Function1. */
package c7;

public interface l {
    Object a(Object value);
}
