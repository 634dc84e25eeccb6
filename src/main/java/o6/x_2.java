package o6;

import f6.l;

import g6.m_2;

import java.util.ArrayList;
import java.util.Map;

import nova.channel.VoiceCapture;

/**
 * Method handlers by kind; kind 25 serves VoiceCapture's "ay.player/voice_capture" channel.
 */
public final class x_2 implements m_2 {
    public final int kind;
    public final Object target;

    public x_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void z(g6.l call, l result) {
        VoiceCapture capture = (VoiceCapture) this.target;
        switch (call.a) {
            case "start":
                // The optional map may ask for the long silence thresholds.
                Object arguments = call.b;
                capture.extendedSilence = arguments instanceof Map
                        && d7.h_2.a(((Map) arguments).get("extendedSilence"), Boolean.TRUE);
                capture.startListening(result);
                return;
            case "cancel":
                capture.cancel();
                result.c(null);
                return;
            case "events":
                // Handed over in order and removed, so each event is read once.
                ArrayList events = new ArrayList(capture.events);
                capture.events.clear();
                result.c(events);
                return;
            default:
                result.a();
        }
    }
}
