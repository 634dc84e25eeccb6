package com.ralledor.player.nova_player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import f6.l;

/** Plays the Dart side: calls a channel through the engine's messenger and waits for the reply. */
public final class Dart {
    public final MainActivity activity;

    public Dart(MainActivity activity) {
        this.activity = activity;
    }

    public l call(String channel, String method, Object arguments) {
        l reply = activity.engine.b.s.call(channel, method, arguments);
        return await(reply, 5000);
    }

    /** Runs the main looper until the reply is in, or the time is up. */
    public static l await(l reply, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (reply.answered || System.currentTimeMillis() > end) return reply;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return reply;
            }
        }
    }
}
