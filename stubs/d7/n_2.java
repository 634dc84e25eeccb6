/* Stand-in for a Kotlin serializable ref holding one double in o. */
package d7;

import java.io.Serializable;

public final class n_2 implements Serializable {
    public double o;
}
