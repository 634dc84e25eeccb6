/* Stand-in for Flutter's platform view factory base. */
package io.flutter.plugin.platform;

import android.content.Context;

public abstract class PlatformViewFactory {
    public abstract PlatformView create(Context context, int id, Object args);
}
