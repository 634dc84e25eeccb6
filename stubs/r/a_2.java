/* Stand-in for FileProvider's path strategy: a the authority, b name -> root. */
package r;

import java.io.File;
import java.util.HashMap;

public final class a_2 {
    public final String a;
    public final HashMap b = new HashMap();

    public a_2(String authority) {
        this.a = authority;
    }
}
