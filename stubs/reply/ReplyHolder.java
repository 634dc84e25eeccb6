/* Stand-in for a pigeon reply holder (kind picks the reply's shape). */
package reply;

public final class ReplyHolder {
    public final int kind;

    public ReplyHolder(int kind) {
        this.kind = kind;
    }
}
