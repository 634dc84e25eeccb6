/*
 * Serves two unrelated roles through one set of untyped fields, chosen by which constructor ran.
 * In the first role, calls through m_2 drive a swipe over media volume or window brightness:
 * "begin" records which one is targeted and the start level, "adjust" applies start plus a finite
 * delta, and "restoreBrightness" puts back the brightness saved before the first adjust. The d7
 * holder objects passed in keep that state across calls, so "begin" must come before "adjust". In
 * the second role, the v3.b_2 callback forwards files, a string and a result callback to an
 * ExportTask posted on the UI thread.
 */
package nova.channel;

import android.media.AudioManager;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.ralledor.player.nova_player.MainActivity;

import d7.n_2;
import d7.p_2;

import f6.l;

import g6.m_2;

import java.io.File;
import java.io.Serializable;

/**
 * The fields are typed Object or Serializable so that each constructor can store different types
 * in them. Calling the interface method that belongs to the other constructor's role fails its
 * casts with ClassCastException.
 */
public final class VolumeBrightnessHandler implements m_2, v3.b_2 {
    public final Object audioManager;
    public final MainActivity activity;
    public final Object restoreState;
    public final Serializable brightnessState;
    public final Serializable savedState;

    public VolumeBrightnessHandler(AudioManager audioManager, d7.m_2 swipeVolumeSessionActive, n_2 swipeStartLevel, MainActivity activity, p_2 originalBrightness) {
        this.activity = activity;
        this.audioManager = audioManager;
        this.savedState = swipeVolumeSessionActive;
        this.brightnessState = swipeStartLevel;
        this.restoreState = originalBrightness;
    }

    public VolumeBrightnessHandler(MainActivity activity, File inputFile, String baseName, File stagingFile, l resultCallback) {
        this.activity = activity;
        this.audioManager = inputFile;
        this.savedState = baseName;
        this.brightnessState = stagingFile;
        this.restoreState = resultCallback;
    }

    /**
     * The stored values are cast back to the types the export constructor put in, and the task is
     * run through runOnUiThread together with the session.
     */
    @Override // v3.b_2
    public void c(v3.a_2 session) {
        MainActivity context = this.activity;
        File inputFile = (File) this.audioManager;
        String baseName = (String) this.savedState;
        File stagingFile = (File) this.brightnessState;
        l resultCallback = (l) this.restoreState;
        context.runOnUiThread(new ExportTask(session, inputFile, context, baseName, stagingFile, resultCallback));
    }

    @Override // g6.m_2
    public void z(g6.l method, l result) {
        AudioManager audioManager = (AudioManager) this.audioManager;
        d7.m_2 swipeVolumeSessionActive = (d7.m_2) this.savedState;
        n_2 swipeStartLevel = (n_2) this.brightnessState;
        MainActivity context = this.activity;
        p_2 originalBrightness = (p_2) this.restoreState;
        Object value = method.b;
        // The music stream's maximum is raised to at least 1, so the fractions below never divide
        // by zero.
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (streamMaxVolume < 1) {
            streamMaxVolume = 1;
        }
        String name = method.a;
        // Each hash case is confirmed with equals, so a string whose hash collides still ends in
        // result.a().
        switch (name.hashCode()) {
            case -1422313585:
                if (name.equals("adjust")) {
                    Number number = value instanceof Number ? (Number) value : null;
                    Double delta = number != null ? Double.valueOf(number.doubleValue()) : null;
                    // A null, a non-number, NaN or an infinity is rejected before any level
                    // changes.
                    if (delta == null || !Double.isFinite(delta.doubleValue())) {
                        result.b("invalid_delta", "Expected a finite swipe distance", null);
                        return;
                    }
                    if (swipeVolumeSessionActive.o) {
                        // The index is round(v4.a_2.h(start + delta, 0.0) × max). Example: with
                        // start 0.5, delta 0.1 and max 15, a value of 0.6 out of h gives index 9.
                        int volumeIndex = (int) Math.round(v4.a_2.h(swipeStartLevel.o + delta.doubleValue(), 0.0d) * streamMaxVolume);
                        try {
                            // setStreamVolume is called only when the index differs, and flags 0
                            // means no system volume UI appears.
                            if (volumeIndex != audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) {
                                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeIndex, 0);
                            }
                            // The answer is re-read from the stream after the set, so a refused or
                            // clamped change is reported as it really is.
                            result.c(Double.valueOf(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (double) streamMaxVolume));
                            return;
                        } catch (SecurityException unused) {
                            result.b("volume_restricted", "Media volume is restricted", null);
                            return;
                        }
                    }
                    Window window = context.getWindow();
                    WindowManager.LayoutParams attrs = context.getWindow().getAttributes();
                    // Only the first brightness adjust saves the original, so later adjusts keep
                    // the value from before the swipe for restoring.
                    if (originalBrightness.o == null) {
                        originalBrightness.o = Float.valueOf(attrs.screenBrightness);
                    }
                    // The bound passed to h is 0.01 rather than 0.0, and the answer is the exact
                    // value written to the window.
                    double brightness = v4.a_2.h(swipeStartLevel.o + delta.doubleValue(), 0.01d);
                    attrs.screenBrightness = (float) brightness;
                    window.setAttributes(attrs);
                    result.c(Double.valueOf(brightness));
                    return;
                }
                result.a();
                return;
            case -740589185:
                if (name.equals("restoreBrightness")) {
                    Float savedBrightness = (Float) originalBrightness.o;
                    if (savedBrightness != null) {
                        Window savedWindow = context.getWindow();
                        WindowManager.LayoutParams savedAttrs = context.getWindow().getAttributes();
                        savedAttrs.screenBrightness = savedBrightness;
                        savedWindow.setAttributes(savedAttrs);
                    }
                    // The saved value is cleared even when none was stored, so the next brightness
                    // adjust captures a fresh original.
                    originalBrightness.o = null;
                    result.c(null);
                    return;
                }
                result.a();
                return;
            case 93616297:
                if (name.equals("begin")) {
                    swipeVolumeSessionActive.o = d7.h_2.a(value, Boolean.TRUE);
                    // An exact TRUE payload selects volume, giving the current stream fraction.
                    // Anything else selects brightness, giving the window's current
                    // screenBrightness.
                    double startLevel = swipeVolumeSessionActive.o ? (double) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / streamMaxVolume : context.getWindow().getAttributes().screenBrightness;
                    // A negative window brightness means the system setting is in use
                    if (startLevel < 0.0d) {
                        // The system value is read with 128 as the default and scaled by 255.
                        // Example: a setting of 191 gives about 0.749.
                        startLevel = v4.a_2.h(Settings.System.getInt(context.getContentResolver(), "screen_brightness", 128) / 255.0d, 0.0d);
                    }
                    swipeStartLevel.o = startLevel;
                    result.c(Double.valueOf(startLevel));
                    return;
                }
                result.a();
                return;
            default:
                result.a();
                return;
        }
    }
}
