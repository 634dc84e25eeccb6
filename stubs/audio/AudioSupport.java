/* Stand-in for a player library's audio capabilities, read from an HDMI audio broadcast. */
package audio;

import android.content.Context;
import android.content.Intent;

public final class AudioSupport {
    public final int[] encodings;
    public final int maxChannels;

    public AudioSupport(int[] encodings, int maxChannels) {
        this.encodings = encodings;
        this.maxChannels = maxChannels;
    }

    /**
     * Context, attributes and routedDevice are ignored here, unlike Media3's AudioCapabilities,
     * which also consults them.
     */
    public static AudioSupport fromBroadcast(Context context, Intent intent, Object attributes, Object routedDevice) {
        int plugged = intent == null ? 0 : intent.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", 0);
        if (plugged == 0) return new AudioSupport(new int[]{2}, 2);
        int[] encodings = intent.getIntArrayExtra("android.media.extra.ENCODINGS");
        return new AudioSupport(encodings == null ? new int[]{2} : encodings,
                intent.getIntExtra("android.media.extra.MAX_CHANNEL_COUNT", 2));
    }
}
