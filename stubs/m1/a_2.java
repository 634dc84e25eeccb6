/* Stand-in for Media3's DefaultDataSource.Factory: reads a URI over HTTP (with the HTTP factory's
 * user agent and timeouts) or from a file. A failure becomes a PlaybackException. */
package m1;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import n0.g0_2;

public final class a_2 {
    /** Enough of a stream for its playlist or header; the rest is not read. */
    private static final int LIMIT = 1 << 20;
    public final Context context;
    public final j2.e_2 http;

    public a_2(Context context, j2.e_2 http) {
        this.context = context;
        this.http = http;
    }

    /**
     * Reads at most LIMIT bytes up front, unlike Media3's streaming sources; the cross-protocol
     * redirect flag q is ignored.
     */
    public byte[] load(String uriText) throws g0_2 {
        Uri uri = Uri.parse(uriText);
        String scheme = uri.getScheme();
        try {
            if ("http".equals(scheme) || "https".equals(scheme)) {
                HttpURLConnection connection = (HttpURLConnection) new URL(uriText).openConnection();
                connection.setConnectTimeout(http.o);
                connection.setReadTimeout(http.p);
                if (http.s != null) connection.setRequestProperty("User-Agent", http.s);
                int status = connection.getResponseCode();
                if (status < 200 || status > 299) {
                    connection.disconnect();
                    throw new g0_2("Response code: " + status, 2004);
                }
                try (InputStream input = connection.getInputStream()) {
                    return read(input);
                }
            }
            // Other schemes, such as content or asset, are opened as files named by the whole URI,
            // unlike Media3's DefaultDataSource.
            File file = new File(scheme == null || "file".equals(scheme) ? uri.getPath() : uriText);
            try (InputStream input = new FileInputStream(file)) {
                return read(input);
            }
        } catch (FileNotFoundException e) {
            throw new g0_2(e.getMessage(), 2005);
        } catch (SocketTimeoutException e) {
            throw new g0_2(e.getMessage(), 2002);
        } catch (IOException e) {
            throw new g0_2(e.getMessage(), 2001);
        }
    }

    private static byte[] read(InputStream input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while (out.size() < LIMIT && (count = input.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }
}
