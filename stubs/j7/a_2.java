/* Stand-in for Kotlin's constrainOnce: the sequence may be iterated only once. */
package j7;

import java.util.Iterator;

public final class a_2 implements f {
    private f source;

    public a_2(f source) {
        this.source = source;
    }

    @Override
    public synchronized Iterator iterator() {
        if (source == null) throw new IllegalStateException("This sequence can be consumed only once.");
        f once = source;
        source = null;
        return once.iterator();
    }
}
