/* Stand-in for the Flutter activity: builds the engine in onCreate and hands it to
 * configureFlutterEngine. */
package v5;

import android.app.Activity;
import android.os.Bundle;

public class c_2 extends Activity {
    public w5.c_2 engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new w5.c_2(this);
        configureFlutterEngine(engine);
    }

    public void configureFlutterEngine(w5.c_2 engine) {
    }
}
