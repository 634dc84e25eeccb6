/*
 * Broadcast receiver that turns a reminder intent's title, channel and id extras into a
 * notification that opens MainActivity when tapped. It returns without posting anything if, on API
 * 33 and later, the app lacks notification permission, or if either string extra is absent. On API
 * 26 and later it registers the reminder channel and takes its builder from NotificationHelper;
 * older versions use a plain Notification.Builder.
 */
package com.ralledor.player.nova_player;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import compat.NotificationHelper;

/**
 * EpgReminderReceiver
 *
 * Bir programın kanalda başladığını bildiren hatırlatma bildirimini gösterir.
 */
public final class EpgReminderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so below that version no
        // check is made.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            if (context.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS)
                    != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        String title  = intent.getStringExtra("title");
        String channel = intent.getStringExtra("channel");
        // Both extras are required, so a missing title or channel means no notification is shown.
        if (title == null) return;
        if (channel == null) return;

        // Başlık ve kanal adı en fazla 120 karaktere kısaltılır.
        title  = k7.c_2.X(title,   120);
        channel = k7.c_2.X(channel, 120);

        NotificationManager nm =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Android 8.0+ kanalı oluştur
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            // From API 26 a notification posted to an unregistered channel is not shown, so the
            // channel is registered on every receipt; registering an existing channel ID again
            // does not create a duplicate.
            NotificationHelper.prepare();
            nm.createNotificationChannel(NotificationHelper.reminderChannel());
        }

        // Bildirime tap'te uygulamayı aç
        Intent launchIntent = new Intent(context, MainActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every reminder share one PendingIntent,
        // and a mutability flag is mandatory when targeting API 31 or later.
        PendingIntent pi = PendingIntent.getActivity(
                context, 0, launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder builder;
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            builder = NotificationHelper.reminderBuilder(context);
        } else {
            builder = new Notification.Builder(context);
        }

        Notification notification = builder
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(title)
                .setContentText(channel + " kanalında başlıyor")
                .setContentIntent(pi)
                .setAutoCancel(true)
                .build();

        // The id extra becomes the notification ID and defaults to 0, so reminders with the same
        // id replace each other while different ids stack.
        nm.notify(intent.getIntExtra("id", 0), notification);
    }
}
