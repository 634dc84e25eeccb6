/* Stand-in for Kotlin's ArrayDeque (q its size) and the array helper M (contains). */
package s6;

import java.util.AbstractList;
import java.util.ArrayList;

public final class c_2 extends AbstractList<Object> {
    private final ArrayList<Object> items = new ArrayList<>();
    public int q;

    public static boolean M(Object[] array, Object value) {
        for (Object item : array) {
            if (d7.h_2.a(item, value)) return true;
        }
        return false;
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return q;
    }

    public void addLast(Object item) {
        items.add(item);
        q = items.size();
    }

    public Object removeFirst() {
        // An empty deque throws IndexOutOfBoundsException here, unlike Kotlin's
        // NoSuchElementException.
        Object first = items.remove(0);
        q = items.size();
        return first;
    }

    @Override
    public void clear() {
        items.clear();
        q = 0;
    }
}
