/* Stand-in for Kotlin's sequence over an iterator (kind 1). */
package j7;

import java.util.Iterator;

public final class e_2 implements f {
    public final int kind;
    public final Iterator source;

    public e_2(int kind, Iterator source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        return source;
    }
}
