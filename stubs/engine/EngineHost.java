/* Stand-in for the engine host handed along with EngineComponents. */
package engine;

public final class EngineHost {
}
