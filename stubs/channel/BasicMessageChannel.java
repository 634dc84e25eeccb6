/* Stand-in for Flutter's BasicMessageChannel: a message sent to Dart is kept on the messenger. */
package channel;

import messaging.BinaryMessenger;
import messaging.MessageCodec;

public final class BasicMessageChannel {
    public final BinaryMessenger messenger;
    public final String name;

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
    }

    public void send(Object message, pigeon.ReplyCallback callback) {
        messenger.send(name, "message", message);
    }
}
