/* Stand-in for the web view plug-in's registrar: its instance manager, messenger and codec. */
package registry;

import messaging.MessageCodec;

public final class InstanceRegistry {
    public final Object instanceManager;
    public final Object binaryMessenger;
    private final MessageCodec codec = new MessageCodec();

    public InstanceRegistry(Object instanceManager, Object binaryMessenger) {
        this.instanceManager = instanceManager;
        this.binaryMessenger = binaryMessenger;
    }

    public MessageCodec getCodec() {
        return codec;
    }
}
