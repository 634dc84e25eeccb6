/* Stand-in for the texture registry handle handed along with EngineComponents. */
package handles;

public final class ThreadHandle {
}
