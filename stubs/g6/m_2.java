/* Stand-in for Flutter's MethodCallHandler. */
package g6;

import java.io.IOException;

public interface m_2 {
    void z(l call, f6.l result) throws IOException;
}
