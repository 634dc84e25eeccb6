/* Stand-in for ffmpeg-kit's ReturnCode: b the process exit code. */
package r0;

public final class k_2 {
    public final int b;

    public k_2(int value) {
        this.b = value;
    }
}
