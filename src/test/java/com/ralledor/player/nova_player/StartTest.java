/*
 * Checks that a launched MainActivity has registered its receiver and set its event sink, and that
 * each listed channel answers a call with null arguments rather than as not implemented.
 */
package com.ralledor.player.nova_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsAndWiresEveryChannel() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        assertTrue(activity.receiverRegistered);
        assertNotNull(activity.eventSink);
        Dart dart = new Dart(activity);
        String[][] calls = {
                {"nova/memory", "memory"}, {"nova/platform", "supportedAbis"}, {"nova/media", "nativeRecordingStatus"},
                {"nova/epg", "schedule"}, {"nova/backup", "save"}, {"nova/pip", "isSupported"},
                {"nova/swipe", "begin"}, {"nova/purchase", "verify"}, {"ay.player/voice_capture", "events"}};
        for (String[] call : calls) {
            f6.l reply = dart.call(call[0], call[1], null);
            assertTrue(call[0], reply.answered);
            assertFalse(call[0], reply.notImplemented);
        }
        assertTrue(((Map<?, ?>) dart.call("nova/memory", "memory", null).value).containsKey("totalBytes"));
        // An unknown method on a wired channel does report not implemented, which shows the loop's
        // check can fail.
        assertTrue(dart.call("nova/platform", "nope", null).notImplemented);
        // Creating the view with id 1 makes nova/tv-native-video/1 answer, so each view gets its
        // own channel named by view type and id.
        assertNotNull(activity.engine.createView("nova/tv-native-video", 1, null));
        assertEquals(true, dart.call("nova/tv-native-video/1", "stop", null).answered);
    }
}
