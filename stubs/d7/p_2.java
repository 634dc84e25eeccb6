/* Stand-in for a Kotlin serializable ref holding one Object in o. */
package d7;

import java.io.Serializable;

public final class p_2 implements Serializable {
    public Object o;
}
