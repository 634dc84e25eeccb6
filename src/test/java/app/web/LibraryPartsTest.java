/*
 * Robolectric tests that drive small library classes directly. Each test builds its objects by
 * hand and asserts on the state they leave behind. They cover the in-app WebView activity, the
 * network and HDMI audio receivers, the kind-switched WebCallbackTask, result callbacks, a task
 * completion source and two executors. Many steps post work to the main looper, so a test runs the
 * looper with idle() before any assertion that depends on that work.
 */
package app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.webview.ResultCallback;
import app.webview.ResultHandler;
import app.webview.ResultOwner;
import app.webview.WebCallbackTask;

import audio.AudioExecutor;
import audio.AudioSupportMonitor;

import io.flutter.plugins.urllauncher.WebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import messaging.BinaryMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import pigeon.InstanceContext;
import pigeon.InstanceManager;
import pigeon.WebViewClientWrapper;

import platform.NetworkTypeTracker;

import registry.InstanceRegistry;

import result.MethodChannelResult;

import task.TaskCompletionSource;

import transport.MainThreadExecutor;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    /**
     * The Robolectric application, used both for system services and for sending and receiving
     * broadcasts.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A main-frame GET with a user gesture, so only the URL differs between calls to
     * shouldOverrideUrlLoading.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void inAppWebView() {
        // setup() takes the activity through create, start and resume, so the url extra is already
        // loaded when the first assertion runs.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(context, WebViewActivity.class).putExtra("url", "https://example.org/")).setup().get();
        assertEquals("https://example.org/", shadowOf(activity.d).getLastLoadedUrl());
        assertTrue(shadowOf(activity.d).getWebViewClient() instanceof SameViewWebViewClient);
        // onCreateWindow gets the new window through a WebViewTransport carried in the message's
        // obj, and the popup is read back from that transport afterwards.
        Message message = Message.obtain(new Handler(Looper.getMainLooper()));
        WebView parent = activity.d;
        message.obj = parent.new WebViewTransport();
        shadowOf(activity.d).getWebChromeClient().onCreateWindow(activity.d, false, true, message);
        WebView popup = ((WebView.WebViewTransport) message.obj).getWebView();
        // A link followed in the popup loads in the parent view: the parent's last loaded URL
        // changes from the start page to the popup address.
        shadowOf(popup).getWebViewClient().shouldOverrideUrlLoading(popup, request("https://example.org/popup"));
        assertEquals("https://example.org/popup", shadowOf(activity.d).getLastLoadedUrl());
        // The broadcast reaches the activity through the main looper, so the activity is finishing
        // only after idle().
        activity.sendBroadcast(new Intent("close action"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void networkAndAudioReceivers() {
        NetworkTypeTracker tracker = new NetworkTypeTracker();
        // Every case sends an empty Intent, so the tracker's value depends only on the shadowed
        // connectivity state.
        AppBroadcastReceiver network = new AppBroadcastReceiver(2, tracker);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService("connectivity");
        // Type 1 (ConnectivityManager.TYPE_WIFI) gives 2. The next two cases are both type 0
        // (TYPE_MOBILE) and differ only in subtype: 3 gives 4 and 7 gives 3.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, NetworkInfo.State.CONNECTED));
        network.onReceive(context, new Intent());
        assertEquals(2, tracker.networkType);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 0, 3, true, NetworkInfo.State.CONNECTED));
        network.onReceive(context, new Intent());
        assertEquals(4, tracker.networkType);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 0, 7, true, NetworkInfo.State.CONNECTED));
        network.onReceive(context, new Intent());
        assertEquals(3, tracker.networkType);
        // With telephony display info set for network type 13, mobile subtype 13 gives 5. That
        // value shows up only after the main looper runs, so idle() comes before the assert.
        shadowOf((android.telephony.TelephonyManager) context.getSystemService("phone"))
                .setTelephonyDisplayInfo(org.robolectric.shadows.ShadowTelephonyManager.createTelephonyDisplayInfo(13, 0));
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 0, 13, true, NetworkInfo.State.CONNECTED));
        network.onReceive(context, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, tracker.networkType);
        // When there is no active network at all, the tracker gets 1.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        network.onReceive(context, new Intent());
        assertEquals(1, tracker.networkType);

        AudioSupportMonitor monitor = new AudioSupportMonitor();
        Intent hdmi = new Intent("android.media.action.HDMI_AUDIO_PLUG").putExtra("android.media.extra.AUDIO_PLUG_STATE", 1)
                .putExtra("android.media.extra.MAX_CHANNEL_COUNT", 8);
        // The sticky broadcast is sent before the receiver exists, so registering replays it.
        // current still being null afterwards shows that the replayed copy is not applied.
        context.sendStickyBroadcast(hdmi);
        AppBroadcastReceiver audio = new AppBroadcastReceiver(3, monitor);
        context.registerReceiver(audio, new android.content.IntentFilter("android.media.action.HDMI_AUDIO_PLUG"), Context.RECEIVER_EXPORTED);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(monitor.current);
        // A live broadcast of the same intent is applied: plug state 1 with 8 channels leaves
        // maxChannels at 8.
        context.sendBroadcast(hdmi);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, monitor.current.maxChannels);
    }

    @Test
    public void webCallbackTasks() throws Exception {
        MethodChannelResult inner = new MethodChannelResult(null);
        // Kind 0 reports an error to the wrapping result, which passes the code and the details
        // through to inner unchanged.
        new WebCallbackTask(new MethodChannelResult(inner), "bad", "Olmadı", 7, 0).run();
        assertEquals("bad", inner.errorCode);
        assertEquals(7, inner.errorDetails);

        BinaryMessenger messenger = new BinaryMessenger();
        InstanceManager instances = new InstanceManager();
        WebViewClientWrapper wrapper = new WebViewClientWrapper(new InstanceContext(new InstanceRegistry(instances, messenger)));
        // Kind 4 sends onReceivedHttpError to Dart only for a wrapper that the InstanceManager
        // holds; before addInstance nothing is sent.
        new WebCallbackTask(wrapper, null, null, null, 4).run();
        assertTrue(messenger.sentToDart().isEmpty());
        instances.addInstance(wrapper);
        new WebCallbackTask(wrapper, null, null, null, 4).run();
        assertEquals("dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError", messenger.sentToDart().get(0)[0]);

        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, 4096, AudioTrack.MODE_STREAM);
        List<String> released = new ArrayList<>();
        ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();
        AudioExecutor.releaseExecutor = executor;
        // With pendingReleaseCount at 2, the two kind-6 runs below are enough for the release
        // executor to be shut down and the static cleared, which the last two assertions check.
        AudioExecutor.pendingReleaseCount = 2;
        // Kind 6 releases the track. Only this first run supplies a callback and the second passes
        // null, so after idle() the list holds just "one".
        new WebCallbackTask(track, new listener.ThreadHandle(), new Handler(Looper.getMainLooper()), (playback.ReleaseCallback) () -> released.add("one"), 6).run();
        new WebCallbackTask(track, null, new Handler(Looper.getMainLooper()), null, 6).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("one"), released);
        // awaitTermination returning true shows the executor was shut down and drained within a
        // second.
        assertTrue(executor.awaitTermination(1, TimeUnit.SECONDS));
        assertNull(AudioExecutor.releaseExecutor);
    }

    @Test
    public void resultCallbacksTasksAndExecutors() throws Exception {
        MethodChannelResult result = new MethodChannelResult(null);
        ResultOwner owner = new ResultOwner(new ResultHandler(result));
        // Kinds 1 and 2 pass the success value through unchanged, first a String and then a Map.
        // Kind 0 turns a failure into an error whose message is the exception's message.
        new ResultCallback(owner, 1).onSuccess("tamam");
        assertEquals("tamam", result.value);
        new ResultCallback(owner, 2).onSuccess(Map.of("a", 1));
        assertEquals(Map.of("a", 1), result.value);
        new ResultCallback(owner, 0).onFailure(new IllegalStateException("yok"));
        assertEquals("yok", result.errorMessage);

        TaskCompletionSource source = new TaskCompletionSource();
        List<Exception> seen = new ArrayList<>();
        ((runnables.CompletionQueue) source.task.listeners).add(task -> seen.add(task.exception));
        IllegalStateException first = new IllegalStateException("first");
        source.setException(first);
        // The second setException is ignored: the listener fires once, and the task keeps the
        // first exception as the very same instance.
        source.setException(new IllegalStateException("second"));
        assertEquals(List.of(first), seen);
        assertSame(first, source.task.exception);

        List<String> ran = new ArrayList<>();
        // The main executor posts to the main looper, so the task has not run until idle().
        task.Executors.mainExecutor.execute(() -> ran.add("main"));
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("main"), ran);
        ExecutorService pool = java.util.concurrent.Executors.newSingleThreadExecutor();
        // This executor runs work on the pool it is given, with no looper step needed. shutdown
        // plus awaitTermination makes sure "pool" is added before the list is checked.
        new MainThreadExecutor(pool).execute(() -> ran.add("pool"));
        pool.shutdown();
        assertTrue(pool.awaitTermination(1, TimeUnit.SECONDS));
        assertEquals(List.of("main", "pool"), ran);
    }
}
