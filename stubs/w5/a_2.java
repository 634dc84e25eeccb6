/* Stand-in for the engine's Dart executor: s is the messenger. */
package w5;

import messaging.BinaryMessenger;

public final class a_2 {
    public final BinaryMessenger s = new BinaryMessenger();
}
