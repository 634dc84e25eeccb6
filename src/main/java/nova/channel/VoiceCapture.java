/*
 * Runs platform speech recognition behind the "ay.player/voice_capture" method channel and keeps a
 * short history of state events. startListening creates a fresh SpeechRecognizer and
 * SpeechListener for each run. cancel tears the current run down. Both increment session, so
 * listeners from older runs go silent.
 */
package nova.channel;

import a1.r_2;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.speech.SpeechRecognizer;

import f6.l;

import g6.o_2;

import java.io.Closeable;
import java.util.Locale;

import o6.x_2;

import s6.q_2;

public final class VoiceCapture implements Closeable {
    public SpeechRecognizer recognizer;
    public l pendingCallback;
    public int session;
    public boolean started;
    public boolean extendedSilence;
    public final v5.c_2 context;
    public final o_2 channel;
    public final s6.c_2 events;
    public final Handler mainHandler;

    public VoiceCapture(v5.c_2 context, w5.c_2 binding) {
        context.getClass();
        binding.getClass();
        this.context = context;
        channel =
                new o_2(
                        binding.b.s,
                        "ay.player/voice_capture");
        events = new s6.c_2();
        mainHandler = new Handler(Looper.getMainLooper());
        channel.b(new x_2(25, this));
    }

    @Override
    public final void close() {
        cancel();
        // Passing null as the handler after cancel detaches this object from the channel.
        channel.b(null);
    }

    // Bit 4 of the mask replaces the text with an empty string.
    public static void addTextEvent(VoiceCapture capture, String state, String text, int mask) {
        // A mask of 6 stores an empty text, while a mask of 2 stores the text unchanged, null
        // included.
        capture.addStateEvent(state, "text", (mask & 4) != 0 ? "" : text);
    }

    public final void cancel() {
        // Incrementing session first makes every existing SpeechListener ignore later callbacks,
        // even ones already queued.
        session += 1;
        l callback = pendingCallback;
        if (callback != null) {
            callback.b("cancelled", "Cancelled", null);
        }
        pendingCallback = null;

        SpeechRecognizer current = recognizer;
        if (current != null) {
            try {
                // Errors from cancel are swallowed so the recognizer is still handed to
                // destroyRecognizer.
                current.cancel();
            } catch (Throwable ignored) {
            }

            destroyRecognizer(current);
        }

        events.clear();
    }

    public final void addStateEvent(
            String state,
            String textKey,
            String textValue) {
        s6.c_2 events = this.events;
        // Once events.q reaches 24, the first entry is removed before the new state and value pair
        // is appended at the end.
        if (events.q >= 24) {
            events.removeFirst();
        }
        events.addLast(
                q_2.e0(
                        new r6.b_2("state", state),
                        new r6.b_2(textKey, textValue)));
    }

    public final void destroyRecognizer(SpeechRecognizer instance) {
        // The field is cleared only if it still points at this instance, so a late callback from
        // an older recognizer cannot drop a newer one. The teardown itself is posted to the main
        // looper.
        if (recognizer == instance) {
            recognizer = null;
        }
        r_2 task = new r_2(this, 11, instance);
        mainHandler.post(task);
    }

    public final void startListening(l callback) {
        int sessionId = ++session;
        // A run still going is silenced by the new session, so its recognizer is destroyed here.
        if (recognizer != null) {
            destroyRecognizer(recognizer);
        }

        try {
            SpeechRecognizer instance =
                    SpeechRecognizer.createSpeechRecognizer(context);
            recognizer = instance;
            instance.setRecognitionListener(new SpeechListener(sessionId, this, instance));

            Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
            intent.putExtra(
                    "android.speech.extra.LANGUAGE_MODEL",
                    "free_form");

            intent.putExtra(
                    "android.speech.extra.LANGUAGE",
                    Locale.getDefault().toLanguageTag());

            intent.putExtra(
                    "android.speech.extra.PARTIAL_RESULTS",
                    true);

            intent.putExtra(
                    "android.speech.extra.MAX_RESULTS",
                    1);

            // With extendedSilence set, both silence thresholds are raised to 15000 ms.
            if (extendedSilence) {
                intent.putExtra(
                        "android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS",
                        15000L);

                intent.putExtra(
                        "android.speech.extras.SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS",
                        15000L);
            }

            instance.startListening(intent);
            callback.c(null);

        } catch (Exception e) {
            // If creating or starting the recognizer fails, cancel invalidates the half-built run
            // and destroys any recognizer already assigned before unavailable is reported.
            cancel();
            callback.b("unavailable", "System speech unavailable", null);
        }
    }
}
