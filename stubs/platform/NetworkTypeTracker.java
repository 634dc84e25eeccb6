/* Stand-in for a player library's network type monitor: keeps the last network type. */
package platform;

public final class NetworkTypeTracker {
    public int networkType;

    public static void updateNetworkType(int type, NetworkTypeTracker tracker) {
        synchronized (tracker) {
            tracker.networkType = type;
        }
    }
}
