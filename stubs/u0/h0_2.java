/* Stand-in for Media3's ExoPlayerImplInternal: w takes messages for the player (17: new sources). */
package u0;

public final class h0_2 {
    public final h0_2 w = this;
    private final z_2 player;

    public h0_2(z_2 player) {
        this.player = player;
    }

    public Message a(int what, Object value) {
        return new Message(what, value);
    }

    public final class Message {
        public final int what;
        public final Object value;

        Message(int what, Object value) {
            this.what = what;
            this.value = value;
        }

        /**
         * Runs at once on the caller; other codes are ignored.
         */
        public void b() {
            if (what == 17) player.setSources((b0_2) value);
        }
    }
}
