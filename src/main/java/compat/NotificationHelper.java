package compat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/**
 * The app's two notification channels, EPG reminders and the running recording, and builders on
 * them. Channels exist from API 26; callers check the version first.
 */
public final class NotificationHelper {
    public static final String REMINDER_CHANNEL = "nova_epg_reminders";
    public static final String RECORDING_CHANNEL = "nova_recording";
    private static NotificationChannel reminder;
    private static NotificationChannel recording;

    /** Builds the channel objects once; the system keeps one channel per id anyway. */
    public static synchronized void prepare() {
        if (reminder == null) {
            reminder = new NotificationChannel(REMINDER_CHANNEL, "Program hatırlatmaları", NotificationManager.IMPORTANCE_HIGH);
            reminder.setDescription("Takip ettiğiniz programlar başlarken bildirim gönderir");
        }
        if (recording == null) {
            // Low importance: the ongoing recording shows without a sound.
            recording = new NotificationChannel(RECORDING_CHANNEL, "Kayıt", NotificationManager.IMPORTANCE_LOW);
            recording.setDescription("Süren yayın kaydını gösterir");
        }
    }

    public static NotificationChannel reminderChannel() {
        return reminder;
    }

    public static NotificationChannel recordingChannel() {
        return recording;
    }

    public static Notification.Builder reminderBuilder(Context context) {
        return new Notification.Builder(context, REMINDER_CHANNEL);
    }

    public static Notification.Builder recordingBuilder(Context context) {
        return new Notification.Builder(context, RECORDING_CHANNEL);
    }
}
