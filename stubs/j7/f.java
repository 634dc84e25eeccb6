/* Stand-in for Kotlin's Sequence. */
package j7;

import java.util.Iterator;

public interface f {
    Iterator iterator();
}
