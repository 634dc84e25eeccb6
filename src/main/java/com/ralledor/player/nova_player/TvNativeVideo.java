/*
 * Hosts ExoPlayer video in a Flutter platform view that takes no focus, driven over a method
 * channel that belongs to one view instance. Incoming calls reach onMethodCall, which dispatches
 * to open, track listing, track selection or direct player adjustments, and always sends a reply.
 * open builds a new player each time and replaces the previous one; with multi set it adds a
 * custom load control and a 1280 by 720 track cap, then installs a PlayerListener and loads the
 * uri. The constructor posts a PositionTicker on the main-thread handler, and emit pushes a state
 * map tagged with the current requestId. dispose stops the ticker, drops the player and clears the
 * channel handler; the disposed flag limits it to one run and silences emit.
 */
package com.ralledor.player.nova_player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.exoplayer.ExoPlayer;

import transport.k_2;

import e5.g0_2;
import e5.v0_2;

import g1.h1_2;
import g1.q_2;

import g6.l;
import g6.n_2;
import g6.o_2;

import io.flutter.plugin.platform.PlatformView;

import j2.e_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import m1.a_2;

import n0.h0;
import n0.s0_2;
import n0.x0_2;
import n0.y_2;

import platformview.TvNativeVideoFactory;

import nova.channel.PlayerListener;
import nova.channel.PositionTicker;
import app.media.TvNativeVideoCompanion;

import q0.v;

import r6.b_2;

import u0.b0_2;
import u0.j_2;
import u0.m_2;
import u0.t0_2;
import u0.y0_2;
import u0.z_2;

import w5.c_2;

import x2.d0_2;

public final class TvNativeVideo implements PlatformView {
    public static final TvNativeVideoCompanion Companion = new TvNativeVideoCompanion();
    private final Context context;
    private final d0_2 view;
    private final o_2 channel;
    public final Handler handler;
    /**
     * Created with this instance, posted by the constructor and removed from the handler by
     * dispose.
     */
    private final PositionTicker tick = new PositionTicker(this);
    /**
     * Taken from the requestId argument of the latest open, or 0 when it is absent or not a
     * number, and sent with every state.
     */
    private long requestId;
    /**
     * Set only by dispose; once true, dispose returns at once and emit sends nothing.
     */
    public boolean disposed;
    public ExoPlayer player;
    /**
     * Reset to false by each open and reported as firstFrame by emit.
     */
    public boolean firstFrame;
    /**
     * Reset to null by each open and sent as error by emit.
     */
    public String errorCode;
    public String audioFailure;

    public TvNativeVideo(Context context, int id, c_2 registrar) {
        this.context = context;
        // The channel name ends in the view id, so each instance gets its own channel, e.g. id 3
        // gives nova/tv-native-video/3.
        this.channel = new o_2(registrar.b.s, "nova/tv-native-video/" + id);
        this.handler = new Handler(Looper.getMainLooper());
        d0_2 videoView = new d0_2(context);
        // The view shows no controller and takes no focus, either for itself or for its children.
        videoView.setUseController(false);
        videoView.setFocusable(false);
        videoView.setFocusableInTouchMode(false);
        videoView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        videoView.setKeepScreenOn(true);
        this.view = videoView;
        // Every incoming call goes to the static onMethodCall together with this instance; dispose
        // sets the handler back to null.
        this.channel.b((call, result) -> onMethodCall(this, call, result));
        this.handler.post(this.tick);
    }

    public static final void register(c_2 registrar) {
        io.flutter.plugin.platform.n_2 registry = registrar.r.o;
        TvNativeVideoFactory factory = new TvNativeVideoFactory(registrar);
        HashMap factories = (HashMap) registry.p;
        // Registering twice keeps the first factory: if the key is already in the registry's map,
        // the new factory is dropped.
        if (factories.containsKey("nova/tv-native-video")) {
            return;
        }
        factories.put("nova/tv-native-video", factory);
    }

    @Override
    public View getView() {
        return this.view;
    }

    @Override
    public void onFlutterViewAttached(View view) {}

    @Override
    public void onFlutterViewDetached() {}

    @Override
    public void onInputConnectionLocked() {}

    @Override
    public void onInputConnectionUnlocked() {}

    @Override
    public void dispose() {
        // This guard means the teardown runs at most once, whether it is triggered by the
        // channel's dispose call or by another caller.
        if (this.disposed) return;
        this.disposed = true;
        this.handler.removeCallbacks(this.tick);
        // The view is detached before y() is called on the player and the field is cleared.
        this.view.setPlayer(null);
        ExoPlayer current = this.player;
        if (current != null) {
            ((z_2) current).y();
        }
        this.player = null;
        // After this, channel calls no longer reach this instance, but the reply to a dispose call
        // is still sent by onMethodCall once this returns.
        this.channel.b(null);
    }

    private static void onMethodCall(TvNativeVideo video, l call, n_2 result) {
        try {
            // Arguments that are not a Map become an empty map. A case that needs a key, such as
            // volume, then throws from requireNonNull, and the catch replies with the native_video
            // error.
            Map<?, ?> values = call.b instanceof Map<?, ?> map ? map : Collections.emptyMap();
            // Every handled case ends at result.c(null), with two exceptions: tracks replies with
            // its list and returns, and unknown methods reply with result.a().
            switch (call.a) {
                case "open" -> video.open(values);
                case "toggle" -> {
                    z_2 current = (z_2) video.player;
                    // Player calls made before any open are ignored but still get a null reply.
                    if (current != null) {
                        current.H(!current.n());
                    }
                }
                case "volume" -> {
                    z_2 current = (z_2) video.player;
                    if (current != null) {
                        // Volume arrives in percent and is divided by 100, then clamped to 0..1;
                        // e.g. 150 gives 1.0 and -20 gives 0.
                        float volume = ((Number) Objects.requireNonNull(values.get("volume"))).floatValue() / 100f;
                        current.M(volume < 0f ? 0f : (volume > 1f ? 1f : volume));
                    }
                }
                case "seek" -> {
                    z_2 current = (z_2) video.player;
                    if (current != null) {
                        long position = ((Number) Objects.requireNonNull(values.get("position"))).longValue();
                        // Negative positions are raised to 0; a value such as 2500 passes through
                        // unchanged.
                        current.C(position < 0L ? 0L : position);
                    }
                }
                case "rate" -> {
                    z_2 current = (z_2) video.player;
                    if (current != null) {
                        float speed = ((Number) Objects.requireNonNull(values.get("rate"))).floatValue();
                        current.S();
                        // Keep the current pitch, change only the speed
                        float pitch = current.g0.o.b;
                        current.I(new h0(speed, pitch));
                    }
                }
                case "tracks" -> {
                    // Only a Boolean true selects subtitles; any other value, including the string
                    // true, lists audio.
                    boolean text = Objects.equals(values.get("subtitles"), true);
                    result.c(video.tracks(text));
                    return;
                }
                case "track" -> video.selectTrack(values);
                case "fit" -> {
                    // Resize modes: 0 fit, 1 fixed width, 2 fixed height, 3 fill, 4 zoom
                    video.view.setResizeMode(switch (String.valueOf(values.get("fit"))) {
                        case "fill" -> 3;
                        case "cover" -> 4;
                        case "fitWidth" -> 1;
                        case "fitHeight" -> 2;
                        default -> 0;
                    });
                }
                case "stop" -> {
                    z_2 current = (z_2) video.player;
                    if (current != null) {
                        current.S();
                        current.B.c(1, current.n());
                        current.N(null);
                        current.a0 = new p0.c_2(v0_2.s);
                    }
                }
                // Runs dispose and then still reaches result.c(null) below.
                case "dispose" -> video.dispose();
                default -> {
                    result.a();
                    return;
                }
            }
            result.c(null);
        } catch (Exception e) {
            // Any exception from a case, such as a ClassCastException from a non-numeric argument,
            // becomes this fixed error reply.
            result.b("native_video", "Android oynatıcı işlemi başarısız.", null);
        }
    }

    public void open(Map<?, ?> values) {
        // y() is called on the previous player, which stays attached to the view until
        // setPlayer(next) below.
        ExoPlayer previous = this.player;
        if (previous != null) {
            ((z_2) previous).y();
        }
        Object requestValue = values.get("requestId");
        Number requestNumber = requestValue instanceof Number ? (Number) requestValue : null;
        requestId = requestNumber != null ? requestNumber.longValue() : 0L;
        firstFrame = false;
        errorCode = null;
        // The e_2 fields set here (a fixed string, two 15000 values and a flag) feed a_2, which
        // q_2 uses for every media source of this player.
        e_2 httpFactory = new e_2(1);
        httpFactory.s = "NovaPlayer/0.2.27";
        httpFactory.o = 15000;
        httpFactory.p = 15000;
        httpFactory.q = true;
        a_2 dataSourceFactory = new a_2(context, httpFactory);
        a1.f parameters = new a1.f();
        parameters.p = context;
        parameters.q = new k_2(context);
        parameters.o = true;
        m_2 builder = new m_2(context, parameters);
        q_2 mediaSourceFactory = new q_2(dataSourceFactory, new o1.l());
        // Each builder assignment is preceded by q0.k_2.h(!builder.u), and u becomes true only
        // just before the player is built, so all configuration must come first.
        q0.k_2.h(!builder.u);
        builder.d = new g1.o_2(2, mediaSourceFactory);
        if (Objects.equals(values.get("multi"), Boolean.TRUE)) {
            // Each j_2.a call pairs a value with a lower one under parameter names, e.g. 1500
            // minBufferMs against 500 bufferForPlaybackMs, and 6000 maxBufferMs against 1500; the
            // same four values go to the j_2 constructor.
            j_2.a(500, 0, "bufferForPlaybackMs", "0");
            j_2.a(1000, 0, "bufferForPlaybackAfterRebufferMs", "0");
            j_2.a(1500, 500, "minBufferMs", "bufferForPlaybackMs");
            j_2.a(1500, 1000, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
            j_2.a(6000, 1500, "maxBufferMs", "minBufferMs");
            j_2 loadControl = new j_2(new k1.e_2(), 1500, 6000, 500, 1000, 4194304);
            q0.k_2.h(!builder.u);
            builder.f = new g1.o_2(1, loadControl);
        }
        q0.k_2.h(!builder.u);
        builder.u = true;
        z_2 next = new z_2(builder);
        // multi is checked a second time because the track cap needs the built player's q().
        if (Objects.equals(values.get("multi"), Boolean.TRUE)) {
            // Limit video size to 1280x720
            j1.j_2 trackParameters = new j1.j_2(next.q());
            trackParameters.a = 1280;
            trackParameters.b = 720;
            next.K(new j1.k_2(trackParameters));
        }
        this.player = next;
        view.setPlayer(next);
        // A retry carries standardAudio, so its own audio error is recorded instead of retried.
        boolean standardAudio = values.get("standardAudio") == Boolean.TRUE;
        next.l.a(new PlayerListener(this, next, standardAudio, (Map<String, Object>) values));
        // uri is required; without it requireNonNull throws and the caller gets the native_video
        // error.
        v0_2 items = g0_2.n(y_2.a((String) Objects.requireNonNull(values.get("uri"))));
        next.S();
        ArrayList sources = new ArrayList<>();
        for (int index = 0; index < items.r; index++) {
            y_2 item = (y_2) items.get(index);
            sources.add(next.q.c(item));
        }
        next.S();
        next.l(next.g0);
        next.h();
        next.H++;
        // Remove the old playlist entries and their shuffle positions
        ArrayList holders = next.o;
        // Every holder is removed, from the last index down, so size is also the number of entries
        // removed.
        if (!holders.isEmpty()) {
            int size = holders.size();
            for (int index = size - 1; index >= 0; index--) {
                holders.remove(index);
            }
            h1_2 shuffle = next.L;
            int[] shuffled = shuffle.b;
            int[] remaining = new int[shuffled.length - size];
            int removed = 0;
            // Values below size are dropped and higher ones are shifted down by size; e.g. with
            // size 2, [2,0,3,1] becomes [0,1].
            for (int index = 0; index < shuffled.length; index++) {
                int value = shuffled[index];
                if (value >= 0 && value < size) {
                    removed++;
                } else {
                    int target = index - removed;
                    if (value >= 0) {
                        value -= size;
                    }
                    remaining[target] = value;
                }
            }
            // The rebuilt L gets a new Random seeded from the old one's a.nextLong().
            long seed = shuffle.a.nextLong();
            next.L = new h1_2(remaining, new Random(seed));
        }
        ArrayList newHolders = new ArrayList<>();
        // New holders are inserted from index 0 in source order; L is then extended by
        // newHolders.size() through a().
        for (int index = 0; index < sources.size(); index++) {
            g1.a_2 source = (g1.a_2) sources.get(index);
            t0_2 holder = new t0_2(source, next.p);
            newHolders.add(holder);
            holders.add(index, new u0.y_2(holder.b, holder.a));
        }
        next.L = next.L.a(newHolders.size());
        y0_2 timeline = new y0_2(holders, next.L);
        boolean empty = timeline.p();
        int windowCount = timeline.d;
        if (!empty && -1 >= windowCount) {
            throw new c5.a_2();
        }
        int startWindow = timeline.a(next.G);
        // -9223372036854775807L marks an unset time
        u0.v0_2 info = next.u(next.g0, timeline, next.v(timeline, startWindow, -9223372036854775807L));
        int infoState = info.e;
        // state starts at 2. A valid start window with an info state other than 1 gives 4 only for
        // an empty timeline or an out-of-range window, so one window with startWindow 0 keeps 2.
        // Otherwise the info state is used as is.
        int state = 2;
        if (startWindow != -1 && infoState != 1) {
            if (timeline.p() || startWindow >= windowCount) {
                state = 4;
            }
        } else {
            state = infoState;
        }
        u0.v0_2 updated = info.g(state);
        long startPosition = v.K(-9223372036854775807L);
        next.k.w.a(17, new b0_2(newHolders, next.L, startWindow, startPosition)).b();
        next.Q(updated, 0, !next.g0.b.a.equals(updated.b.a) && !next.g0.a.p(), 4, next.i(updated), -1, false);
        Object positionValue = values.get("position");
        Number position = positionValue instanceof Number ? (Number) positionValue : null;
        // A missing or non-numeric position starts at 0; this seek runs only after the playlist
        // has been set.
        next.C(position != null ? position.longValue() : 0L);
        next.x();
        // A retry keeps the failed player's play state; a first open plays.
        next.H(!Boolean.FALSE.equals(values.get("playWhenReady")));
        Object volumeValue = values.get("volume");
        Number volume = volumeValue instanceof Number ? (Number) volumeValue : null;
        // A missing volume gives 100/100, which is 1.
        next.M((volume != null ? volume.floatValue() : 100f) / 100f);
    }

    private void selectTrack(Map<?, ?> values) {
        z_2 current = (z_2) player;
        if (current == null) return;
        // Track types: 3 text, 1 audio
        int type = Objects.equals(values.get("subtitles"), true) ? 3 : 1;
        j1.j_2 builder = new j1.j_2(current.q());
        builder.a(type);
        Integer group = values.get("group") instanceof Number n ? n.intValue() : null;
        // Without a group, d(type, true) is applied and no override is added.
        if (group == null) {
            builder.d(type, true);
        } else {
            List groups = current.k().a;
            int groupIndex = group;
            // group indexes the same k().a list that tracks reports from; an out-of-range group
            // returns without applying anything.
            x0_2 entry = (x0_2) (groupIndex >= 0 && groupIndex < groups.size() ? groups.get(groupIndex) : null);
            if (entry == null) return;
            builder.d(type, false);
            s0_2 trackGroup = entry.b;
            // index is required once a group is given. It is wrapped into a list and paired with
            // the group's b, then stored in q under the override's a, so a later choice with the
            // same key replaces it.
            List indices = android.support.v4.media.session.b_2.z(((Number) Objects.requireNonNull(values.get("index"))).intValue());
            n0.t0_2 override = new n0.t0_2(trackGroup, indices);
            builder.q.put(override.a, override);
        }
        current.K(new j1.k_2(builder));
    }

    private List<Map<String, Object>> tracks(boolean text) {
        // Track types: 3 text, 1 audio
        int type = text ? 3 : 1;
        ExoPlayer current = player;
        // Without a player or a track list, an empty list is returned, and the tracks case still
        // sends it as its reply.
        if (current == null) return Collections.emptyList();
        n0.y0_2 mapped = ((z_2) current).k();
        if (mapped == null || mapped.a == null) return Collections.emptyList();
        ArrayList<Map<String, Object>> values = new ArrayList<>();
        for (int groupIndex = 0; groupIndex < mapped.a.size(); groupIndex++) {
            x0_2 group = (x0_2) mapped.a.get(groupIndex);
            // Groups whose b.c differs from the type are skipped, and within a group only indices
            // for which a(trackIndex) is true are listed.
            if (group.b.c != type) continue;
            for (int trackIndex : v4.Ranges.until(0, group.a)) {
                if (!group.a(trackIndex)) continue;
                n0.o_2 format = group.b.d[trackIndex];
                // Each entry carries group and index for selectTrack. The label comes from
                // format.b, else format.d, else a fixed word plus the 1-based number, e.g.
                // trackIndex 0 gives 1.
                values.add(s6.q_2.e0(
                        new b_2<>("group", groupIndex),
                        new b_2<>("index", trackIndex),
                        new b_2<>("label", format.b != null ? format.b : (format.d != null ? format.d : "Parça " + (trackIndex + 1)))
                ));
            }
        }
        return values;
    }

    public final void emit() {
        ExoPlayer player = this.player;
        // Nothing is sent after dispose or before the first open.
        if (disposed || player == null) return;
        z_2 current = (z_2) player;
        // Playing means ready, play requested and no playback suppression
        boolean playing = false;
        if (current.o() == 3 && current.n()) {
            current.S();
            playing = current.g0.n == 0;
        }
        // This is sent with a null reply callback. Position and duration are floored at 0, so a
        // negative value from h() or m() is reported as 0; buffering is true when o() returns 2.
        channel.a("state", s6.q_2.e0(
                new b_2<>("playing", playing),
                new b_2<>("requestId", requestId),
                new b_2<>("buffering", current.o() == 2),
                new b_2<>("position", Math.max(0L, current.h())),
                new b_2<>("duration", Math.max(0L, current.m())),
                new b_2<>("firstFrame", firstFrame),
                new b_2<>("error", errorCode)
        ), null);
    }
}
