/*
 * Turns playback events from one player attached to a TvNativeVideo into view state, followed by
 * view.emit(). Handlers that read player state first check that view.player is still this
 * listener's player, so events from a replaced player are ignored. An error either triggers a
 * retry with rebuilt parameters, posted to the view's handler, or is recorded in errorCode and
 * audioFailure. Track changes set or clear the unsupported-audio flag.
 */
package nova.channel;

import android.util.Log;

import androidx.media3.exoplayer.ExoPlayer;

import com.ralledor.player.nova_player.TvNativeVideo;

import n0.e0_2;
import n0.g0_2;
import n0.k0_2;
import n0.o_2;
import n0.x0_2;
import n0.y0_2;

import u0.l;
import u0.z_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PlayerListener implements k0_2 {
    public final TvNativeVideo view;
    public final z_2 player;
    public final boolean standardAudio;
    public final Map<String, Object> params;

    public PlayerListener(
            TvNativeVideo view,
            z_2 player,
            boolean standardAudio,
            Map<String, Object> params) {
        this.view = view;
        this.player = player;
        this.standardAudio = standardAudio;
        this.params = params;
    }

    @Override
    public final void C(g0_2 error) {
        error.getClass();
        TvNativeVideo view = this.view;
        ExoPlayer viewPlayer = view.player;
        z_2 player = this.player;
        if (viewPlayer != player) {
            return;
        }
        int code = error.o;
        boolean audioRelated = code == 5001 || code == 5002;
        // The retry happens only for codes 5001 and 5002, and only when neither standardAudio
        // nor params.multi is TRUE. For example, code 5001 with both off retries, while the same
        // code with multi TRUE is recorded instead.
        if (!(standardAudio || d7.h_2.a(params.get("multi"), Boolean.TRUE))
                && audioRelated) {
            // Retry playback on the standard audio path, keeping position, volume and play state.
            Map<String, Object> next = new LinkedHashMap<>(params);
            next.put("standardAudio", Boolean.TRUE);
            next.put(
                    "position",
                    !d7.h_2.a(params.get("live"), Boolean.TRUE) && !player.s()
                            ? player.h()
                            : 0L);
            player.S();
            // Y is scaled by 100 before storing, so a Y of 0.5 is passed on as 50.0.
            next.put("volume", Float.valueOf(player.Y * 100f));
            next.put("playWhenReady", player.n());
            // The retry runs later as n5.h_2 on the view's handler and receives the old player,
            // this listener, the error and the new parameters.
            view.handler.post(new n5.h_2(view, player, this, error, next));
            return;
        }
        boolean audioRenderer = false;
        // Besides the two codes, an error of type l whose format has a sample type accepted by
        // e0_2.k also counts as an audio failure; errorCode is set in every case.
        if (error instanceof l) {
            o_2 format = ((l) error).t;
            if (format != null && e0_2.k(format.n)) {
                audioRenderer = true;
            }
        }
        if (audioRelated || audioRenderer) {
            view.audioFailure = error.a();
        }
        view.errorCode = error.a();
        view.emit();
    }

    @Override
    public final void s(int playbackState) {
        view.emit();
    }

    @Override
    public final void F(boolean isPlaying) {
        view.emit();
    }

    @Override
    public final void h() {
        TvNativeVideo view = this.view;
        ExoPlayer viewPlayer = view.player;
        z_2 player = this.player;
        if (viewPlayer != player) {
            return;
        }
        // firstFrame is set before the log and emit so the emitted state already includes it;
        // width comes from e0.a and height from e0.b.
        view.firstFrame = true;
        player.S();
        int width = player.e0.a;
        player.S();
        Log.i("NovaTvVideo",
                "Media3 first frame " + width + "x" + player.e0.b);
        view.emit();
    }

    @Override
    public final void t(y0_2 tracksInfo) {
        tracksInfo.getClass();
        TvNativeVideo view = this.view;
        z_2 player = this.player;
        if (view.player != player) {
            return;
        }
        ArrayList audioGroups = new ArrayList<>();
        e5.g0_2 groups = tracksInfo.a;
        groups.getClass();
        int size = groups.size();
        for (int index = 0; index < size; index++) {
            Object group = groups.get(index);
            // Only groups whose b.c equals 1 are collected as audio groups.
            if (((x0_2) group).b.c == 1) {
                audioGroups.add(group);
            }
        }
        // Unsupported only when audio groups exist and none of them has a supported track.
        boolean unsupported = !audioGroups.isEmpty();
        search:
        for (Object item : audioGroups) {
            x0_2 group = (x0_2) item;
            ranges.IndexRange indices = v4.Ranges.until(0, group.a);
            if ((Object) indices instanceof Collection
                    && ((Collection) (Object) indices).isEmpty()) {
                continue;
            }
            ranges.IndexRangeIterator iterator = (ranges.IndexRangeIterator) indices.iterator();
            while (iterator.hasMore) {
                if (group.a(iterator.nextInt())) {
                    unsupported = false;
                    break search;
                }
            }
        }
        if (unsupported) {
            view.audioFailure = "UNSUPPORTED_AUDIO_TRACK";
            view.emit();
        } else {
            // Only the flag this method sets is cleared, so an audio failure that C recorded for
            // another reason survives a later track change.
            if (d7.h_2.a(
                    view.audioFailure, "UNSUPPORTED_AUDIO_TRACK")) {
                view.audioFailure = null;
            }
            view.emit();
        }
    }
}
