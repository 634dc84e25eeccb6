/*
 * Receives callbacks from one SpeechRecognizer run and records them as state events on its
 * VoiceCapture owner. Each instance captures the session number that was current when its run
 * started. Any callback that arrives after owner.session has moved on is ignored, so a cancelled
 * or superseded run cannot add events. Errors and final results hand the recognizer to
 * owner.destroyRecognizer, ending the run; partial results leave it running.
 */
package nova.channel;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import java.util.List;

public final class SpeechListener implements RecognitionListener {
    public final int sessionId;
    public final VoiceCapture owner;
    public final SpeechRecognizer recognizer;

    public SpeechListener(int sessionId, VoiceCapture owner, SpeechRecognizer recognizer) {
        this.sessionId = sessionId;
        this.owner = owner;
        this.recognizer = recognizer;
    }

    @Override
    public final void onReadyForSpeech(Bundle params) {
        VoiceCapture owner = this.owner;
        int currentSession = owner.session;
        if (sessionId != currentSession) {
            return;
        }
        // Mask 6 includes bit 4, so the listening event always carries an empty text.
        VoiceCapture.addTextEvent(owner, "listening", null, 6);
    }

    @Override
    public final void onRmsChanged(float rms) {
    }

    @Override
    public final void onBufferReceived(byte[] buffer) {
    }

    @Override
    public final void onEndOfSpeech() {
    }

    @Override
    public final void onError(int error) {
        VoiceCapture owner = this.owner;
        int currentSession = owner.session;
        if (sessionId != currentSession) {
            return;
        }
        // Network and server errors are reported as network, then busy, permission and language.
        // Any other code, such as ERROR_AUDIO or ERROR_CLIENT, is reported as microphone.
        if (error != SpeechRecognizer.ERROR_NETWORK_TIMEOUT && error != SpeechRecognizer.ERROR_NETWORK && error != SpeechRecognizer.ERROR_SERVER) {
            if (error != SpeechRecognizer.ERROR_SPEECH_TIMEOUT && error != SpeechRecognizer.ERROR_NO_MATCH) {
                if (error != SpeechRecognizer.ERROR_RECOGNIZER_BUSY) {
                    if (error != SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS) {
                        if (error != SpeechRecognizer.ERROR_LANGUAGE_NOT_SUPPORTED && error != SpeechRecognizer.ERROR_LANGUAGE_UNAVAILABLE) {
                            owner.addStateEvent(
                                    "error",
                                    "code",
                                    "microphone");
                        } else {
                            owner.addStateEvent(
                                    "error",
                                    "code",
                                    "language");
                        }
                    } else {
                        owner.addStateEvent(
                                "error",
                                "code",
                                "permission");
                    }
                } else {
                    owner.addStateEvent("error", "code", "busy");
                }
            } else {
                // A speech timeout or no match is not treated as an error. It ends the run with a
                // final event whose text is empty, because mask 6 blanks it.
                VoiceCapture.addTextEvent(owner, "final", null, 6);
            }
        } else {
            owner.addStateEvent("error", "code", "network");
        }
        // The recognizer is destroyed after every error that passes the session check, including
        // the timeout and no-match case.
        SpeechRecognizer recognizer = this.recognizer;
        recognizer.getClass();
        owner.destroyRecognizer(recognizer);
    }

    @Override
    public final void onResults(Bundle results) {
        VoiceCapture owner = this.owner;
        int currentSession = owner.session;
        if (sessionId != currentSession) {
            return;
        }
        List matches =
                results == null
                        ? null
                        : results.getStringArrayList("results_recognition");
        // A missing bundle or list gives an empty string. An empty list gives null, which is then
        // turned into an empty string. Otherwise only the first match is used, so ["hello",
        // "yellow"] gives hello.
        String text =
                matches == null
                        ? ""
                        : (String) (matches.isEmpty() ? null : matches.get(0));
        if (text == null) {
            text = "";
        }
        VoiceCapture.addTextEvent(owner, "final", text, 2);
        SpeechRecognizer recognizer = this.recognizer;
        recognizer.getClass();
        owner.destroyRecognizer(recognizer);
    }

    @Override
    public final void onPartialResults(Bundle partialResults) {
        VoiceCapture owner = this.owner;
        int currentSession = owner.session;
        if (sessionId != currentSession) {
            return;
        }
        List matches =
                partialResults == null
                        ? null
                        : partialResults.getStringArrayList("results_recognition");
        String text =
                matches == null
                        ? ""
                        : (String) (matches.isEmpty() ? null : matches.get(0));
        if (text == null) {
            text = "";
        }
        // Partial text uses the same extraction, but the recognizer is not destroyed, so further
        // partial and final results can still arrive.
        VoiceCapture.addTextEvent(owner, "partial", text, 2);
    }

    @Override
    public final void onBeginningOfSpeech() {
    }

    @Override
    public final void onEvent(int eventType, Bundle params) {
    }
}
