/*
 * Exercises the native TV video view and the voice capture channel of a Robolectric MainActivity.
 * A local HttpServer serves one HLS playlist so the player can load it. The video tests call the
 * view's per-id channel through video(), read the state messages pushed to Dart through states(),
 * and poll with waitFor() while the main looper is idled. The voice tests fire the shadow
 * SpeechRecognizer's callbacks directly and read the queued events back through the events method.
 */
package com.ralledor.player.nova_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import u0.z_2;

@RunWith(RobolectricTestRunner.class)
public class TvVideoAndVoiceTest {
    /**
     * The two segments of 10.0 and 5.5 seconds give the 15500 ms duration checked later, and the
     * media entries give the tracks listed.
     */
    private static final String PLAYLIST = "#EXTM3U\n"
            + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",NAME=\"Türkçe\",LANGUAGE=\"tr\"\n"
            + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",NAME=\"English\",LANGUAGE=\"en\"\n"
            + "#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"sub\",NAME=\"Altyazı\",LANGUAGE=\"tr\"\n"
            + "#EXTINF:10.0,\nseg0.ts\n#EXTINF:5.5,\nseg1.ts\n#EXT-X-ENDLIST\n";
    private MainActivity activity;
    private Dart dart;
    private HttpServer server;
    private String base;

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = new Dart(activity);
        // Port 0 lets the OS pick a free port; base is then built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = PLAYLIST.getBytes(StandardCharsets.UTF_8);
            // Any other path gets a 404 with length -1, meaning no body, and the error test relies
            // on that.
            boolean found = exchange.getRequestURI().getPath().equals("/live.m3u8");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            if (found) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Each of up to 500 rounds idles the main looper and sleeps 10 ms so other threads can
     * progress; after about five seconds the closing assert fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Keeps only the state messages of view 7, in send order, so the last one is the newest.
     */
    private List<Map<?, ?>> states() {
        List<Map<?, ?>> states = new ArrayList<>();
        for (Object[] call : activity.engine.b.s.sentToDart()) {
            if (call[0].equals("nova/tv-native-video/7") && call[1].equals("state")) states.add((Map<?, ?>) call[2]);
        }
        return states;
    }

    /**
     * Folds a reply into its error code, the text not implemented, or its value.
     */
    private Object video(String method, Object arguments) {
        f6.l reply = dart.call("nova/tv-native-video/7", method, arguments);
        return reply.errorCode != null ? reply.errorCode : reply.notImplemented ? "not implemented" : reply.value;
    }

    @Test
    public void tvNativeVideoPlaysAndReportsState() throws Exception {
        TvNativeVideo view = (TvNativeVideo) activity.engine.createView("nova/tv-native-video", 7, null);
        // open answers null at once. requestId 3 comes back in states as the Long 3, and volume 50
        // is expected as Y equal to 0.5.
        assertNull(video("open", Map.of("uri", base + "/live.m3u8", "requestId", 3, "position", 1000, "volume", 50)));
        z_2 player = (z_2) view.player;
        waitFor(() -> player.o() == 3);
        assertEquals(0.5f, player.Y, 0);
        // After one simulated second the newest state must show a position of at least 2000 (1000
        // start plus 1000 played) and the playlist's duration of 15500.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Map<?, ?> state = states().get(states().size() - 1);
        assertEquals(3L, state.get("requestId"));
        assertEquals(true, state.get("playing"));
        assertEquals(15500L, state.get("duration"));
        assertEquals(true, state.get("firstFrame"));
        assertTrue((Long) state.get("position") >= 2000L);

        // Audio tracks come back as group 0, indexed in playlist order and labelled by NAME; the
        // subtitle track is group 1.
        assertEquals(List.of(Map.of("group", 0, "index", 0, "label", "Türkçe"), Map.of("group", 0, "index", 1, "label", "English")),
                video("tracks", Map.of("subtitles", false)));
        assertEquals(List.of(Map.of("group", 1, "index", 0, "label", "Altyazı")), video("tracks", Map.of("subtitles", true)));
        // Choosing group 0 index 1 leaves one override holding [1]. Sending neither group nor
        // index clears every override and adds 1 to disabledTypes.
        video("track", Map.of("subtitles", false, "group", 0, "index", 1));
        assertEquals(List.of(1), ((n0.t0_2) player.q().overrides.values().iterator().next()).b);
        video("track", Map.of("subtitles", false));
        assertTrue(player.q().overrides.isEmpty());
        assertTrue(player.q().disabledTypes.contains(1));

        // Volume 150 is capped at Y equal to 1 and a seek to -5 lands at 0. Rate 1.5 sets the
        // first field to 1.5 and leaves the second at 1, and fit cover gives resizeMode 4.
        video("volume", Map.of("volume", 150));
        assertEquals(1f, player.Y, 0);
        video("toggle", null);
        video("seek", Map.of("position", -5));
        assertEquals(0L, player.h());
        video("rate", Map.of("rate", 1.5));
        assertEquals(1.5f, player.g0.o.a, 0);
        assertEquals(1f, player.g0.o.b, 0);
        video("fit", Map.of("fit", "cover"));
        assertEquals(4, ((x2.d0_2) view.getView()).resizeMode);
        // volume without a value is refused with native_video, an unknown method such as zoom is
        // not implemented, and after stop o() is 1.
        assertEquals("native_video", video("volume", Map.of()));
        assertEquals("not implemented", video("zoom", null));
        video("stop", null);
        assertEquals(1, player.o());

        // After dispose, no state arrives during two simulated seconds and the channel stops
        // handling methods.
        video("dispose", null);
        int sent = states().size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(sent, states().size());
        assertEquals("not implemented", video("toggle", null));
    }

    @Test
    public void tvNativeVideoErrorsAndTheAudioRetry() throws Exception {
        TvNativeVideo view = (TvNativeVideo) activity.engine.createView("nova/tv-native-video", 7, null);
        // The 404 shows up both as the view's errorCode and as the error of the latest state.
        video("open", Map.of("uri", base + "/missing.m3u8"));
        waitFor(() -> "ERROR_CODE_IO_BAD_HTTP_STATUS".equals(view.errorCode));
        assertEquals("ERROR_CODE_IO_BAD_HTTP_STATUS", states().get(states().size() - 1).get("error"));

        // The same view is reopened; C(3000) and toggle set up what the retry must carry over.
        video("open", Map.of("uri", base + "/live.m3u8", "volume", 40));
        z_2 first = (z_2) view.player;
        waitFor(() -> first.o() == 3);
        first.C(3000);
        video("toggle", null);
        // One audio failure swaps in a new player that keeps volume 0.4, a position of at least
        // 3000 and n() false. A second failure, code 5002, on that retry keeps the player and
        // records ERROR_CODE_AUDIO_TRACK_WRITE_FAILED both in audioFailure and in the state.
        first.fail(new n0.g0_2("audio", 5001));
        waitFor(() -> view.player != first);
        z_2 retry = (z_2) view.player;
        assertNotSame(first, retry);
        assertEquals(0.4f, retry.Y, 1e-6);
        assertTrue(retry.h() >= 3000L);
        assertFalse(retry.n());
        waitFor(() -> retry.o() == 3);
        retry.fail(new n0.g0_2("audio", 5002));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(retry, view.player);
        assertEquals("ERROR_CODE_AUDIO_TRACK_WRITE_FAILED", view.audioFailure);
        assertEquals("ERROR_CODE_AUDIO_TRACK_WRITE_FAILED", states().get(states().size() - 1).get("error"));
    }

    /**
     * Each read hands over the queued events and empties the queue, as the empty second read
     * shows.
     */
    private List<?> events() {
        return (List<?>) dart.call("ay.player/voice_capture", "events", null).value;
    }

    private static Bundle matches(String... texts) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of(texts)));
        return bundle;
    }

    @Test
    public void voiceCaptureTurnsRecognizerCallbacksIntoEvents() {
        // extendedSilence true becomes a 15000 ms complete-silence extra on the recognizer intent.
        assertNull(dart.call("ay.player/voice_capture", "start", Map.of("extendedSilence", true)).value);
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals(15000L, recognizer.getLastRecognizerIntent()
                .getLongExtra("android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS", 0));
        recognizer.triggerOnReadyForSpeech(new Bundle());
        recognizer.triggerOnPartialResults(matches("mer"));
        recognizer.triggerOnResults(matches("merhaba", "mer haba"));
        // Ready becomes listening with empty text and a partial result becomes partial. Final
        // results become final with only the first match, merhaba.
        assertEquals(List.of(Map.of("state", "listening", "text", ""), Map.of("state", "partial", "text", "mer"),
                Map.of("state", "final", "text", "merhaba")), events());
        assertEquals(List.of(), events());
        // The recognizer is destroyed only once the main looper runs, not inside the result
        // callback.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recognizer.isDestroyed());

        dart.call("ay.player/voice_capture", "start", null);
        ShadowSpeechRecognizer second = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // Thirty partials plus one error make 31 events; 24 come back and the last is the error,
        // so the newest event survives the cap. Error 2, SpeechRecognizer.ERROR_NETWORK, is
        // reported as network.
        for (int i = 0; i < 30; i++) second.triggerOnPartialResults(matches("p" + i));
        second.triggerOnError(2);
        List<?> kept = events();
        assertEquals(24, kept.size());
        assertEquals(Map.of("state", "error", "code", "network"), kept.get(23));

        dart.call("ay.player/voice_capture", "start", null);
        ShadowSpeechRecognizer third = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // Error 7, ERROR_NO_MATCH, gives a final event with empty text instead of an error.
        third.triggerOnError(7);
        assertEquals(List.of(Map.of("state", "final", "text", "")), events());

        // A second start replaces the first recognizer, which is destroyed once the looper runs.
        // After cancel, results from the current recognizer add no events, and listen is not
        // implemented on this channel.
        dart.call("ay.player/voice_capture", "start", null);
        ShadowSpeechRecognizer replaced = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        dart.call("ay.player/voice_capture", "start", null);
        ShadowSpeechRecognizer cancelled = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertNull(dart.call("ay.player/voice_capture", "cancel", null).value);
        cancelled.triggerOnResults(matches("geç"));
        assertEquals(List.of(), events());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(replaced.isDestroyed());
        assertTrue(dart.call("ay.player/voice_capture", "listen", null).notImplemented);
    }
}
