/* Stand-in for a Kotlin serializable ref holding one boolean in o. */
package d7;

import java.io.Serializable;

public final class m_2 implements Serializable {
    public boolean o;
}
