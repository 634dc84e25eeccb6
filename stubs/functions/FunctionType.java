/* Stand-in for Kotlin's Function marker. */
package functions;

public interface FunctionType {
}
