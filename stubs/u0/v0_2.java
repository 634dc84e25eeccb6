/* Stand-in for Media3's PlaybackInfo: a timeline, b period id (a its uid), e state,
 * n suppression reason, o parameters. */
package u0;

public final class v0_2 {
    public final y0_2 a;
    public final PeriodId b;
    public final int e;
    public final int n;
    public final n0.h0 o;

    public v0_2(y0_2 timeline, PeriodId periodId, int state, int suppression, n0.h0 parameters) {
        this.a = timeline;
        this.b = periodId;
        this.e = state;
        this.n = suppression;
        this.o = parameters;
    }

    public v0_2 g(int state) {
        return new v0_2(a, b, state, n, o);
    }

    public v0_2 withParameters(n0.h0 parameters) {
        return new v0_2(a, b, e, n, parameters);
    }

    public static final class PeriodId {
        public final Object a;

        public PeriodId(Object uid) {
            this.a = uid;
        }
    }
}
