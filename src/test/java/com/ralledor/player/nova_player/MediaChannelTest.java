/*
 * Robolectric tests for the nova/media channel. They cover publishing a capture to the media store
 * and opening it, native stream recording with its stop, cancel and error paths, remuxing a
 * capture to MP4, and the recording service's notification. The recording tests need an ffmpeg
 * binary on the host to make a source stream, which a local HTTP server then trickles out.
 * MainActivity keeps the recording state in static fields, so each test clears them first and
 * teardown cancels any recording still running.
 */
package com.ralledor.player.nova_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class MediaChannelTest {
    private MainActivity activity;
    private Dart dart;
    private HttpServer server;

    @Before
    public void start() {
        // These statics outlive the activity, so a previous test's session, message or pending
        // stop would otherwise leak into this test.
        MainActivity.recordingSession = null;
        MainActivity.recordingMessage = null;
        MainActivity.channel = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = new Dart(activity);
        // Recording works with arm64-v8a; recordingErrors switches to x86_64 to see a start
        // refused.
        ShadowBuild.setSupportedAbis(new String[]{"arm64-v8a"});
    }

    @After
    public void stopServer() {
        if (MainActivity.recordingSession != null) {
            dart.call("nova/media", "cancelNativeRecording", null);
        }
        if (server != null) server.stop(0);
    }

    /** Serves an MPEG-TS made by ffmpeg, slowly, so a capture is still running when it is stopped. */
    private String stream() throws Exception {
        File media = new File(activity.getCacheDir(), "source.ts");
        // Makes 20 s of test-pattern video with a 440 Hz tone as MPEG-TS; the test fails here if
        // ffmpeg cannot be run or exits non-zero.
        Process make = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10",
                "-f", "lavfi", "-i", "sine=frequency=440", "-t", "20", "-c:v", "mpeg4", "-c:a", "mp2", "-f", "mpegts", media.getPath())
                .inheritIO().start();
        assertEquals(0, make.waitFor());
        byte[] bytes = Files.readAllBytes(media.toPath());
        // Port 0 takes a free loopback port, and the real port is read back when the URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/live.ts", exchange -> {
            // A length of 0 means chunked transfer, so the response has no declared end.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                // Sends 8 KiB, then pauses 100 ms, so the stream stays open while the test works
                // with the recording.
                for (int at = 0; at < bytes.length; at += 8192) {
                    out.write(bytes, at, Math.min(8192, bytes.length - at));
                    out.flush();
                    Thread.sleep(100);
                }
            } catch (Exception ignored) {
                // the capture hung up
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/live.ts";
    }

    private boolean recordingHoldsBytes() throws InterruptedException {
        // Polls status up to 100 times, 100 ms apart, until it reports true.
        for (int i = 0; i < 100; i++) {
            if (Boolean.TRUE.equals(dart.call("nova/media", "nativeRecordingStatus", null).value)) return true;
            Thread.sleep(100);
        }
        return false;
    }

    @Test
    public void publishAndOpen() throws Exception {
        File clip = new File(activity.getCacheDir(), "clip.ts");
        Files.write(clip.toPath(), new byte[]{1, 2, 3});
        // A file under the cache dir is published, and a content URI under external video comes
        // back.
        String uri = (String) dart.call("nova/media", "publish", Map.of("path", clip.getPath(), "name", "clip", "video", true, "extension", "TS")).value;
        assertTrue(uri, uri.startsWith("content://media/external/video/"));
        assertNull(dart.call("nova/media", "open", Map.of("uri", uri, "video", true)).errorCode);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(uri, view.getDataString());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        File outside = new File(activity.getFilesDir(), "clip.ts");
        Files.write(outside.toPath(), new byte[]{1});
        // A file in the files dir, outside the cache dir, is refused.
        assertEquals("invalid_capture", dart.call("nova/media", "publish", Map.of("path", outside.getPath(), "name", "clip")).errorCode);
        File sibling = new File(activity.getCacheDir().getPath() + "-old", "clip.ts");
        sibling.getParentFile().mkdirs();
        Files.write(sibling.toPath(), new byte[]{1});
        // Also refused, even though this path's string starts with the cache dir's path.
        assertEquals("invalid_capture", dart.call("nova/media", "publish", Map.of("path", sibling.getPath(), "name", "clip")).errorCode);
        assertEquals("invalid_uri", dart.call("nova/media", "open", Map.of("uri", "content://downloads/1")).errorCode);
    }

    @Test
    public void recordStopRemuxAndPublish() throws Exception {
        String url = stream();
        assertEquals(true, dart.call("nova/media", "startNativeRecording", Map.of("url", url, "name", "Akşam Haberleri")).value);
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(RecordingService.class.getName(), service.getComponent().getClassName());
        // Only one recording runs at a time: a second start gets recording_active.
        assertEquals("recording_active", dart.call("nova/media", "startNativeRecording", Map.of("url", url, "name", "x")).errorCode);
        assertTrue(recordingHoldsBytes());

        // Sent without waiting, so this reply is still open when the second stop arrives and gets
        // stop_pending.
        f6.l stop = activity.engine.b.s.call("nova/media", "stopNativeRecording", null);
        assertEquals("stop_pending", dart.call("nova/media", "stopNativeRecording", null).errorCode);
        // The first stop is answered when the capture ends, with the file path and the name given
        // at start.
        Map<?, ?> capture = (Map<?, ?>) Dart.await(stop, 10000).value;
        assertEquals("Akşam Haberleri", capture.get("name"));
        File file = new File((String) capture.get("path"));
        assertTrue(file.length() > 0);
        assertNull(MainActivity.recordingSession);

        Map<?, ?> published = (Map<?, ?>) Dart.await(activity.engine.b.s.call("nova/media", "remuxAndPublishRecording",
                Map.of("path", file.getPath(), "name", "Akşam Haberleri")), 20000).value;
        // The name gains .mp4, and the source capture is deleted once it is published.
        assertEquals("Akşam Haberleri.mp4", published.get("name"));
        assertTrue(((String) published.get("uri")).startsWith("content://media/external/video/"));
        assertFalse(file.exists());
    }

    @Test
    public void recordingErrors() throws Exception {
        // An rtsp URL and a blank name are both refused with invalid_recording.
        assertEquals("invalid_recording", dart.call("nova/media", "startNativeRecording", Map.of("url", "rtsp://127.0.0.1/x", "name", "x")).errorCode);
        assertEquals("invalid_recording", dart.call("nova/media", "startNativeRecording", Map.of("url", "http://127.0.0.1/x", "name", "  ")).errorCode);
        assertEquals("not_recording", dart.call("nova/media", "stopNativeRecording", null).errorCode);

        String url = stream();
        assertEquals(true, dart.call("nova/media", "startNativeRecording", Map.of("url", url, "name", "x")).value);
        assertTrue(recordingHoldsBytes());
        dart.call("nova/media", "cancelNativeRecording", null);
        assertEquals(false, dart.call("nova/media", "nativeRecordingStatus", null).value);
        // The session clears only when the capture's complete callback runs on the UI thread; each
        // status call runs the main looper so that the callback can run.
        for (int i = 0; i < 100 && MainActivity.recordingSession != null; i++) {
            Thread.sleep(50);
            dart.call("nova/media", "nativeRecordingStatus", null);
        }
        f6.l stop = dart.call("nova/media", "stopNativeRecording", null);
        // With no session, stop reports the message stored for the recording that ended.
        assertEquals("not_recording", stop.errorCode);
        assertEquals("Kayıt akışı başlatılamadı", stop.errorMessage);

        ShadowBuild.setSupportedAbis(new String[]{"x86_64"});
        assertEquals("recording_abi", dart.call("nova/media", "startNativeRecording", Map.of("url", url, "name", "x")).errorCode);

        File captures = new File(activity.getCacheDir(), "nova-captures");
        captures.mkdirs();
        File junk = new File(captures, "junk.mp4");
        Files.write(junk.toPath(), "not media".getBytes());
        // A file inside nova-captures that is not media makes the remux fail with remux_failed.
        assertEquals("remux_failed", Dart.await(activity.engine.b.s.call("nova/media", "remuxAndPublishRecording",
                Map.of("path", junk.getPath(), "name", "x")), 20000).errorCode);
        File elsewhere = new File(activity.getCacheDir(), "junk.mp4");
        Files.write(elsewhere.toPath(), "x".getBytes());
        // A path outside nova-captures is refused with invalid_recording.
        assertEquals("invalid_recording", dart.call("nova/media", "remuxAndPublishRecording", Map.of("path", elsewhere.getPath(), "name", "x")).errorCode);
    }

    @Test
    public void recordingServiceShowsItsNotification() {
        dart.call("nova/media", "recording", true);
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        // The service is built and started by hand from the intent the channel sent, so its
        // foreground notification can be read.
        RecordingService running = Robolectric.buildService(RecordingService.class, service).create().startCommand(0, 1).get();
        Notification notification = shadowOf(running).getLastForegroundNotification();
        assertEquals(com.ralledor.player.tv.preview.R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        dart.call("nova/media", "recording", false);
        // Sending recording false stops the service.
        assertEquals(RecordingService.class.getName(), shadowOf(activity.getApplication()).getNextStoppedService().getComponent().getClassName());
    }
}
