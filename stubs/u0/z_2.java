/* Stand-in for Media3's ExoPlayerImpl, plain: prepare loads the media item's URI (HTTP or file); a
 * load failure becomes a PlaybackException; a loaded HLS playlist gives the tracks and duration;
 * ready after loading, first frame reported once; the position moves with the clock while
 * playing, scaled by speed. Listeners are told on the main looper. */
package u0;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.media3.exoplayer.ExoPlayer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import n0.g0_2;
import n0.o_2;
import n0.s0_2;
import n0.x0_2;

public final class z_2 implements ExoPlayer {
    private static final long UNSET = -9223372036854775807L;
    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(\"([^\"]*)\"|[^,]*)");
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Object placeholderUid = new Object();
    public final g1.q_2 q;
    public final q0.o_2 l = new q0.o_2();
    public final ArrayList o = new ArrayList();
    public final h0_2 k = new h0_2(this);
    public final d_2 B = new d_2();
    public final boolean p = false;
    public boolean G;
    public int H;
    public g1.h1_2 L = new g1.h1_2(new int[0], new Random());
    public v0_2 g0;
    public p0.c_2 a0 = new p0.c_2(new ArrayList());
    public float Y = 1f;
    public n0.b1_2 e0 = new n0.b1_2(0, 0);
    public j1.k_2 trackParameters = new j1.k_2();
    public g0_2 error;
    public boolean released;
    private boolean playWhenReady;
    private g1.a_2 source;
    private int loadGeneration;
    private boolean firstFrameReported;
    private boolean live;
    private long durationMs = UNSET;
    private long positionMs;
    private long positionClock;
    private n0.y0_2 tracks = new n0.y0_2(e5.v0_2.s);

    public z_2(m_2 builder) {
        q = builder.d != null ? (g1.q_2) builder.d.value : null;
        g0 = new v0_2(new y0_2(new ArrayList(), L), new v0_2.PeriodId(placeholderUid), 1, 0, new n0.h0(1f, 1f));
    }

    /** The host runs the player on the main looper only. */
    public void S() {
    }

    private boolean playing() {
        return g0.e == 3 && playWhenReady && g0.n == 0;
    }

    private void rebase() {
        positionMs = h();
        positionClock = SystemClock.elapsedRealtime();
    }

    public long h() {
        if (!playing()) return positionMs;
        long now = positionMs + (long) ((SystemClock.elapsedRealtime() - positionClock) * g0.o.a);
        return durationMs != UNSET && !live ? Math.min(now, durationMs) : now;
    }

    public long m() {
        return live ? UNSET : durationMs;
    }

    public int o() {
        return g0.e;
    }

    public boolean n() {
        return playWhenReady;
    }

    /** isCurrentMediaItemLive */
    public boolean s() {
        return live;
    }

    public n0.y0_2 k() {
        return tracks;
    }

    public j1.k_2 q() {
        return trackParameters;
    }

    public void K(j1.k_2 parameters) {
        trackParameters = parameters;
    }

    /**
     * Kept as given, with no clamp to 0..1 and no volume event, unlike Media3.
     */
    public void M(float volume) {
        Y = volume;
    }

    /**
     * A seek sends no position discontinuity to listeners, unlike Media3.
     */
    public void C(long positionMs) {
        this.positionMs = Math.max(0L, positionMs);
        positionClock = SystemClock.elapsedRealtime();
    }

    /**
     * No parameters event is sent, unlike Media3.
     */
    public void I(n0.h0 parameters) {
        rebase();
        g0 = g0.withParameters(parameters);
    }

    public void H(boolean playWhenReady) {
        boolean wasPlaying = playing();
        rebase();
        this.playWhenReady = playWhenReady;
        if (wasPlaying != playing()) l.send(listener -> listener.F(playing()));
    }

    public int l(v0_2 info) {
        return info.a.p() ? 0 : Math.max(0, info.a.a(G));
    }

    public long i(v0_2 info) {
        return q0.v.K(h());
    }

    public r6.b_2 v(y0_2 timeline, int window, long positionMs) {
        return timeline.p() || window < 0 ? null : new r6.b_2(window, positionMs);
    }

    public v0_2 u(v0_2 info, y0_2 timeline, r6.b_2 periodPosition) {
        Object uid = timeline.p() ? placeholderUid : ((y_2) timeline.holders.get(periodPosition == null ? 0 : (Integer) periodPosition.o)).uid;
        return new v0_2(timeline, new v0_2.PeriodId(uid), info.e, info.n, info.o);
    }

    /**
     * Only info is used; the other arguments are ignored, so no timeline or discontinuity events
     * go out as in Media3.
     */
    public void Q(v0_2 info, int changeReason, boolean positionDiscontinuity, int discontinuityReason, long positionUs, int mediaItemIndex, boolean repeat) {
        setInfo(info);
    }

    private void setInfo(v0_2 info) {
        boolean wasPlaying = playing();
        int oldState = g0.e;
        rebase();
        g0 = info;
        if (oldState != info.e) l.send(listener -> listener.s(info.e));
        if (wasPlaying != playing()) l.send(listener -> listener.F(playing()));
    }

    void setSources(b0_2 message) {
        List holders = message.holders;
        source = holders.isEmpty() ? null : ((t0_2) holders.get(Math.max(0, message.windowIndex))).a;
        loadGeneration++;
        tracks = new n0.y0_2(e5.v0_2.s);
        durationMs = UNSET;
        live = false;
        firstFrameReported = false;
    }

    /** prepare */
    public void x() {
        // Without a source this returns with no state change, where Media3 goes to ended on an
        // empty timeline.
        if (released || source == null) return;
        int generation = ++loadGeneration;
        error = null;
        setInfo(g0.g(2));
        g1.a_2 loading = source;
        Thread thread = new Thread(() -> {
            try {
                byte[] data = loading.dataSourceFactory.load(loading.item.uri);
                main.post(() -> {
                    if (generation == loadGeneration && !released) loaded(data);
                });
            } catch (g0_2 e) {
                main.post(() -> {
                    if (generation == loadGeneration && !released) fail(e);
                });
            }
        }, "media-load");
        thread.setDaemon(true);
        thread.start();
    }

    private void loaded(byte[] data) {
        String text = new String(data, StandardCharsets.UTF_8);
        if (text.startsWith("#EXTM3U")) readPlaylist(text);
        setInfo(g0.g(3));
        n0.y0_2 current = tracks;
        l.send(listener -> listener.t(current));
        if (!firstFrameReported) {
            firstFrameReported = true;
            l.send(listener -> listener.h());
        }
    }

    private void readPlaylist(String text) {
        List<o_2> video = new ArrayList<>();
        List<o_2> audio = new ArrayList<>();
        List<o_2> subtitles = new ArrayList<>();
        double seconds = 0;
        boolean ended = false;
        for (String line : text.split("\\r?\\n")) {
            line = line.trim();
            if (line.startsWith("#EXT-X-MEDIA:")) {
                String type = attribute(line, "TYPE");
                // Mime types come from the tag type, not from CODECS as in Media3.
                o_2 format = new o_2(attribute(line, "NAME"), attribute(line, "LANGUAGE"),
                        "AUDIO".equals(type) ? "audio/mp4a-latm" : "text/vtt");
                if ("AUDIO".equals(type)) audio.add(format);
                else if ("SUBTITLES".equals(type)) subtitles.add(format);
            } else if (line.startsWith("#EXT-X-STREAM-INF:")) {
                String resolution = attribute(line, "RESOLUTION");
                video.add(new o_2(resolution, null, "video/avc"));
                // The size comes from the first variant with a resolution, and no video size event
                // is sent.
                if (resolution != null && resolution.contains("x") && e0.a == 0) {
                    String[] size = resolution.split("x");
                    e0 = new n0.b1_2(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
                }
            } else if (line.startsWith("#EXTINF:")) {
                String value = line.substring(8);
                int comma = value.indexOf(',');
                seconds += Double.parseDouble(comma < 0 ? value : value.substring(0, comma));
            } else if (line.equals("#EXT-X-ENDLIST")) {
                ended = true;
            }
        }
        List<Object> groups = new ArrayList<>();
        if (!video.isEmpty()) groups.add(new x0_2(new s0_2(2, video.toArray(new o_2[0]))));
        if (!audio.isEmpty()) groups.add(new x0_2(new s0_2(1, audio.toArray(new o_2[0]))));
        if (!subtitles.isEmpty()) groups.add(new x0_2(new s0_2(3, subtitles.toArray(new o_2[0]))));
        tracks = new n0.y0_2(new e5.v0_2(groups.toArray()));
        // Variant playlists are not loaded, so a master playlist gives no duration and is not
        // live.
        boolean media = text.contains("#EXTINF:");
        live = media && !ended;
        durationMs = media && ended ? Math.round(seconds * 1000) : UNSET;
    }

    private static String attribute(String line, String name) {
        Matcher matcher = ATTRIBUTE.matcher(line.substring(line.indexOf(':') + 1));
        while (matcher.find()) {
            if (matcher.group(1).equals(name)) {
                return matcher.group(3) != null ? matcher.group(3) : matcher.group(2);
            }
        }
        return null;
    }

    /** A playback error: the player goes idle and the listeners are told. */
    public void fail(g0_2 failure) {
        error = failure;
        loadGeneration++;
        setInfo(g0.g(1));
        l.send(listener -> listener.C(failure));
    }

    /** stop, with the error to report (none here). */
    public void N(g0_2 failure) {
        loadGeneration++;
        error = failure;
        setInfo(g0.g(1));
    }

    /** release */
    public void y() {
        released = true;
        loadGeneration++;
        playWhenReady = false;
        g0 = g0.g(1);
        l.listeners.clear();
    }
}
