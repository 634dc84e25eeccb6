package a1;

import android.speech.SpeechRecognizer;

/**
 * Deferred work by kind; kind 11 destroys a SpeechRecognizer on the main looper.
 */
public final class r_2 implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object target;

    public r_2(Object owner, int kind, Object target) {
        this.owner = owner;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (this.kind == 11) {
            ((SpeechRecognizer) this.target).destroy();
        }
    }
}
