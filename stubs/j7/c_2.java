/* Stand-in for Kotlin's FilteringSequence: keep 1 passes the matches, 0 drops them. */
package j7;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class c_2 implements f {
    public final f source;
    public final c7.l predicate;
    public final int keep;

    public c_2(f source, c7.l predicate, int keep) {
        this.source = source;
        this.predicate = predicate;
        this.keep = keep;
    }

    @Override
    public Iterator iterator() {
        Iterator input = source.iterator();
        return new Iterator() {
            private Object next;
            private boolean ready;

            @Override
            public boolean hasNext() {
                while (!ready && input.hasNext()) {
                    Object item = input.next();
                    // A null or non-Boolean predicate result counts as false here, where Kotlin's
                    // cast would throw.
                    if (Boolean.TRUE.equals(predicate.a(item)) == (keep == 1)) {
                        next = item;
                        ready = true;
                    }
                }
                return ready;
            }

            @Override
            public Object next() {
                if (!hasNext()) throw new NoSuchElementException();
                ready = false;
                return next;
            }
        };
    }
}
