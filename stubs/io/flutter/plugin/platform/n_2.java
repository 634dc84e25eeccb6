/* Stand-in for Flutter's platform views controller: p holds the view factories by type. */
package io.flutter.plugin.platform;

import java.util.HashMap;

public final class n_2 {
    public final HashMap<String, PlatformViewFactory> p = new HashMap<>();
}
