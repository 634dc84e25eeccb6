/*
 * Robolectric tests that call MainActivity's method channels the way Dart would, through the Dart
 * helper. The Android side effects are then checked with shadows: permission requests, alarms,
 * notifications, the document picker, picture-in-picture actions, stream volume, window brightness
 * and purchase signatures. Each test gets a freshly set-up activity from start(). A call that
 * waits on the user, such as a permission prompt or a picker, leaves its reply unanswered until
 * the test delivers the result, and a second call made in the meantime is refused.
 */
package com.ralledor.player.nova_player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.UiModeManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Base64;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private Dart dart;

    @Before
    public void start() {
        // The controller is kept so that tests can drive later lifecycle steps: leaving, pause,
        // stop and destroy.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        dart = new Dart(activity);
    }

    /**
     * Each entry is an array; pictureInPicture reads elements 1 and 2 as an event name and its
     * argument.
     */
    private List<Object[]> toDart() {
        return activity.engine.b.s.sentToDart();
    }

    @Test
    public void scheduleAsksForNotificationsThenSetsTheReminderAlarm() {
        // One hour ahead, inside the window that the invalid cases below bracket from both sides.
        long startsAt = System.currentTimeMillis() + 3_600_000L;
        Map<String, Object> programme = Map.of("title", "Haberler", "channel", "TRT 1", "startsAt", startsAt);
        f6.l reply = dart.call("nova/epg", "schedule", programme);
        // The reply stays open while the notification permission request with code 6053 is
        // pending.
        assertFalse(reply.answered);
        assertEquals(6053, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A second schedule during that wait is answered at once with reminder_busy.
        assertEquals("reminder_busy", dart.call("nova/epg", "schedule", programme).errorCode);
        shadowOf(activity.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // Delivering the grant completes the first call with true.
        activity.onRequestPermissionsResult(6053, new String[]{"android.permission.POST_NOTIFICATIONS"}, new int[]{0});
        assertEquals(true, reply.value);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService("alarm"));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm is set for exactly the programme start.
        assertEquals(startsAt, alarm.getTriggerAtMs());
        alarms.fireAlarm(alarm);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The notification's text is the channel name followed by the fixed suffix, and it is
        // posted on the reminder channel.
        Notification notification = shadowOf((NotificationManager) activity.getSystemService("notification")).getAllNotifications().get(0);
        assertEquals("Haberler", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("TRT 1 kanalında başlıyor", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("nova_epg_reminders", notification.getChannelId());

        // The start time is rejected when it is in the past or 32 days ahead, and a blank title is
        // rejected as well.
        assertEquals("invalid_reminder", dart.call("nova/epg", "schedule", Map.of("title", "H", "channel", "T", "startsAt", 1L)).errorCode);
        assertEquals("invalid_reminder", dart.call("nova/epg", "schedule",
                Map.of("title", "H", "channel", "T", "startsAt", System.currentTimeMillis() + 32L * 86_400_000L)).errorCode);
        assertEquals("invalid_reminder", dart.call("nova/epg", "schedule", Map.of("title", " ", "channel", "T", "startsAt", startsAt)).errorCode);
    }

    @Test
    public void scheduleAnswersFalseWhenNotificationsAreDenied() {
        f6.l reply = dart.call("nova/epg", "schedule", Map.of("title", "H", "channel", "T", "startsAt", System.currentTimeMillis() + 60_000L));
        // Empty result arrays, as when the prompt is dismissed, answer false rather than an error.
        activity.onRequestPermissionsResult(6053, new String[0], new int[0]);
        assertEquals(false, reply.value);
    }

    @Test
    public void backupSavesThroughTheDocumentPicker() throws Exception {
        byte[] bytes = "yedek".getBytes(StandardCharsets.UTF_8);
        // save opens the CREATE_DOCUMENT picker and holds the reply until the picker returns.
        f6.l reply = dart.call("nova/backup", "save", bytes);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.intent.action.CREATE_DOCUMENT", picker.getAction());
        // A second save while the picker is open is refused with invalid_backup.
        assertEquals("invalid_backup", dart.call("nova/backup", "save", bytes).errorCode);
        File target = new File(activity.getCacheDir(), "Nova-Player.novabackup");
        // Result -1 (RESULT_OK) with a file URI writes the bytes there and answers true.
        shadowOf(activity).receiveResult(picker, -1, new Intent().setData(Uri.fromFile(target)));
        assertEquals(true, reply.value);
        assertArrayEquals(bytes, Files.readAllBytes(target.toPath()));

        f6.l cancelled = dart.call("nova/backup", "save", bytes);
        // Result 0 (RESULT_CANCELED) with no data answers false.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, 0, null);
        assertEquals(false, cancelled.value);
        // One byte over 16 MiB is refused with the same code.
        assertEquals("invalid_backup", dart.call("nova/backup", "save", new byte[16 * 1024 * 1024 + 1]).errorCode);
    }

    @Test
    public void pictureInPicture() {
        shadowOf(activity.getPackageManager()).setSystemFeature("android.software.picture_in_picture", true);
        // enter answers false until setActive(true) has been called.
        assertEquals(false, dart.call("nova/pip", "enter", null).value);
        assertEquals(true, dart.call("nova/pip", "setActive", true).value);
        dart.call("nova/pip", "setPlaying", false);
        // The first action's title follows the playing flag: Oynat while paused, Duraklat while
        // playing.
        assertEquals("Oynat", activity.buildPipParams().getActions().get(0).getTitle());
        dart.call("nova/pip", "setPlaying", true);
        assertEquals("Duraklat", activity.buildPipParams().getActions().get(0).getTitle());
        assertEquals(true, dart.call("nova/pip", "enter", null).value);
        assertEquals(true, dart.call("nova/pip", "isInPip", null).value);

        // Leaving, the mode change, the toggle broadcast and the stop each send one event to Dart,
        // in the order asserted below.
        controller.userLeaving();
        activity.onPictureInPictureModeChanged(true, new Configuration());
        activity.sendBroadcast(new Intent("com.ralledor.player.nova_player.TOGGLE_PIP_PLAYBACK").setPackage(activity.getPackageName()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        controller.pause().stop();
        List<String> events = toDart().stream().map(call -> call[1] + "=" + call[2]).toList();
        assertEquals(List.of("entering=true", "changed=true", "togglePlayback=null", "notVisible=null"), events);

        // Mode type 4 is Configuration.UI_MODE_TYPE_TELEVISION; there isSupported answers false
        // even though the feature is present.
        shadowOf((UiModeManager) activity.getSystemService("uimode")).setCurrentModeType(4);
        assertEquals(false, dart.call("nova/pip", "isSupported", null).value);
        // checkActivities(true) makes starting an unresolvable activity fail, so openCastSettings
        // answers false.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals(false, dart.call("nova/pip", "openCastSettings", null).value);
        controller.destroy();
        assertFalse(activity.receiverRegistered);
    }

    @Test
    public void swipeSetsVolumeAndBrightness() {
        AudioManager audio = (AudioManager) activity.getSystemService("audio");
        // Stream 3 is AudioManager.STREAM_MUSIC; it starts at half of its maximum.
        int max = audio.getStreamMaxVolume(3);
        audio.setStreamVolume(3, max / 2, 0);
        double start = (Double) dart.call("nova/swipe", "begin", true).value;
        assertEquals((max / 2) / (double) max, start, 1e-9);
        // A delta of 2.0 overshoots the maximum, and the volume is clamped to the maximum.
        dart.call("nova/swipe", "adjust", 2.0);
        assertEquals(max, audio.getStreamVolume(3));

        // A system brightness of 51 out of 255 gives the starting value 0.2.
        Settings.System.putInt(activity.getContentResolver(), "screen_brightness", 51);
        assertEquals(0.2, (Double) dart.call("nova/swipe", "begin", false).value, 1e-9);
        // 0.2 + 0.3 = 0.5 is returned and also written to the window's screenBrightness.
        assertEquals(0.5, (Double) dart.call("nova/swipe", "adjust", 0.3).value, 1e-6);
        assertEquals(0.5f, activity.getWindow().getAttributes().screenBrightness, 1e-6);
        // 0.5 − 1 is clamped to a floor of 0.01, not to 0.
        assertEquals(0.01, (Double) dart.call("nova/swipe", "adjust", -1).value, 1e-9);
        dart.call("nova/swipe", "restoreBrightness", null);
        // -1 is WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, so the system setting applies
        // again.
        assertEquals(-1f, activity.getWindow().getAttributes().screenBrightness, 0);
        assertEquals("invalid_delta", dart.call("nova/swipe", "adjust", Double.NaN).errorCode);
        assertEquals("invalid_delta", dart.call("nova/swipe", "adjust", null).errorCode);
    }

    @Test
    public void purchaseVerification() throws Exception {
        // A fresh RSA key pair is made for each run; verify receives the public key X.509-encoded
        // in Base64.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String publicKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        // The expected product id is one of several in productIds, and purchaseState is 0.
        String json = "{\"productIds\":[\"other\",\"nova_support_medium\"],\"packageName\":\"com.ralledor.player.tv\",\"purchaseState\":0}";
        Map<String, Object> purchase = new HashMap<>(Map.of("json", json, "signature", sign(keys, json), "publicKey", publicKey, "productId", "nova_support_medium"));
        assertEquals(true, dart.call("nova/purchase", "verify", purchase).value);

        // A signature over different bytes, here one trailing space, fails.
        purchase.put("signature", sign(keys, json + " "));
        assertEquals(false, dart.call("nova/purchase", "verify", purchase).value);
        String other = json.replace("nova_support_medium", "nova_support_huge");
        // This purchase is correctly signed but for nova_support_huge, and verify still answers
        // false.
        assertEquals(false, dart.call("nova/purchase", "verify", Map.of("json", other, "signature", sign(keys, other),
                "publicKey", publicKey, "productId", "nova_support_huge")).value);
        String pending = json.replace("\"purchaseState\":0", "\"purchaseState\":1");
        assertEquals(false, dart.call("nova/purchase", "verify", Map.of("json", pending, "signature", sign(keys, pending),
                "publicKey", publicKey, "productId", "nova_support_medium")).value);
        // A missing signature gives false, not an error.
        assertEquals(false, dart.call("nova/purchase", "verify", Map.of("json", json, "publicKey", publicKey, "productId", "nova_support_medium")).value);
    }

    /**
     * Signs the UTF-8 bytes of the JSON with SHA1withRSA and encodes the result in Base64 without
     * line breaks.
     */
    private static String sign(KeyPair keys, String json) throws Exception {
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(json.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
    }
}
