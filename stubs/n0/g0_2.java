/* Stand-in for Media3's PlaybackException: o the error code, a() its name. */
package n0;

public class g0_2 extends Exception {
    public final int o;

    public g0_2(String message, int code) {
        super(message);
        this.o = code;
    }

    /**
     * Unlisted defined codes read as invalid here; Media3 names every defined code.
     */
    public final String a() {
        return switch (o) {
            case 2001 -> "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED";
            case 2002 -> "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT";
            case 2004 -> "ERROR_CODE_IO_BAD_HTTP_STATUS";
            case 2005 -> "ERROR_CODE_IO_FILE_NOT_FOUND";
            case 3001 -> "ERROR_CODE_PARSING_CONTAINER_MALFORMED";
            case 5001 -> "ERROR_CODE_AUDIO_TRACK_INIT_FAILED";
            case 5002 -> "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED";
            case 2000 -> "ERROR_CODE_IO_UNSPECIFIED";
            default -> "invalid error code";
        };
    }
}
