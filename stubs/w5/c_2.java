/* Stand-in for the Flutter engine: b.s the messenger, r.o the platform views controller. */
package w5;

import android.content.Context;

import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

public final class c_2 {
    public final Context context;
    public final a_2 b = new a_2();
    public final b_2 r = new b_2();

    public c_2(Context context) {
        this.context = context;
    }

    /** The Dart side creates a platform view by its type and id. */
    public PlatformView createView(String type, int id, Object args) {
        PlatformViewFactory factory = r.o.p.get(type);
        return factory == null ? null : factory.create(context, id, args);
    }
}
