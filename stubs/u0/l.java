/* Stand-in for Media3's ExoPlaybackException: t the format of the failing renderer. */
package u0;

public final class l extends n0.g0_2 {
    public final n0.o_2 t;

    public l(String message, int code, n0.o_2 format) {
        super(message, code);
        this.t = format;
    }
}
