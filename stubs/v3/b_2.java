/* Stand-in for ffmpeg-kit's FFmpegSessionCompleteCallback. */
package v3;

public interface b_2 {
    void c(a_2 session);
}
