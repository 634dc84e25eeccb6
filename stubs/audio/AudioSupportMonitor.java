/* Stand-in for a player library's audio capabilities monitor: keeps the last capabilities. */
package audio;

public final class AudioSupportMonitor {
    public Object attributes;
    public Object routedDevice;
    public AudioSupport current;

    public void onCapabilitiesChanged(AudioSupport support) {
        current = support;
    }
}
