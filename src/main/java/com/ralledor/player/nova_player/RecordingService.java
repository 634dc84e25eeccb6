/*
 * Started service that keeps an ongoing "recording" notification in the foreground until it
 * receives a start command whose action is "stop". Every other start command registers the
 * recording channel on API 26 and later, builds an ongoing notification that opens MainActivity
 * when tapped, and calls startForeground with the fixed ID 4057. Binding is not supported, because
 * onBind returns null.
 */
package com.ralledor.player.nova_player;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.ralledor.player.tv.preview.R;

import compat.NotificationHelper;

/**
 * RecordingService
 *
 * Kayıt sürerken bildirimi foreground'da tutan servis.
 */
public final class RecordingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent counts as a normal start command, while the stop action removes the
        // notification and then ends the service.
        if ("stop".equals(intent != null ? intent.getAction() : null)) {
            stopForeground(STOP_FOREGROUND_REMOVE);
            stopSelf();
            return START_NOT_STICKY;
        }
        NotificationManager nm = getSystemService(NotificationManager.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.prepare();
            nm.createNotificationChannel(NotificationHelper.recordingChannel());
        }

        Intent launch = new Intent(this, MainActivity.class);
        PendingIntent pi = PendingIntent.getActivity(
            this, 0, launch,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder nb =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? NotificationHelper.recordingBuilder(this)
                    : new Notification.Builder(this);

        Notification n = nb.setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle("Nova Player • Kayıt sürüyor")
            .setContentText("Kaydı durdurmak için Nova Player'a dönün")
            .setOngoing(true)
            .setContentIntent(pi)
            .build();

        // Because the ID is fixed, repeated start commands update the same foreground notification
        // instead of adding new ones.
        startForeground(4057, n);
        // If the process is killed, the system does not recreate the service.
        return START_NOT_STICKY;
    }

    @Override public IBinder onBind(Intent intent) { return null; }
}
