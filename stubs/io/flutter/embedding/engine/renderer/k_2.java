/* Stand-in for Flutter's renderer; nothing is drawn on the host. */
package io.flutter.embedding.engine.renderer;

public final class k_2 {
}
