/* Stand-in for a pigeon reply callback (kind picks the decoding). */
package pigeon;

import reply.ReplyHolder;

public final class ReplyCallback {
    public final int kind;
    public final ReplyHolder holder;

    public ReplyCallback(int kind, ReplyHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }
}
