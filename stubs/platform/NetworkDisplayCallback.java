/* Stand-in for a player library's display-info callback: a 5G override turns LTE into 5G-NSA. */
package platform;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

public final class NetworkDisplayCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final NetworkTypeTracker tracker;

    public NetworkDisplayCallback(NetworkTypeTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onDisplayInfoChanged(TelephonyDisplayInfo info) {
        int override = info.getOverrideNetworkType();
        NetworkTypeTracker.updateNetworkType(override == 3 || override == 4 || override == 5 ? 10 : 5, tracker);
    }
}
