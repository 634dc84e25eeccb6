/* Stand-in for Media3's Util: K turns milliseconds into microseconds, keeping the unset time. */
package q0;

public final class v {
    public static long K(long timeMs) {
        return timeMs == -9223372036854775807L || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000L;
    }
}
