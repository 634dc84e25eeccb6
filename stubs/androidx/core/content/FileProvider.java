/* Stand-in for androidx's FileProvider: a ContentProvider that serves files under the roots of
 * its paths XML (meta-data android.support.FILE_PROVIDER_PATHS). */
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.IOException;

public class FileProvider extends ContentProvider {

    /** Reads the provider's paths into name -> canonical root. */
    public static r.a_2 c(int mode, Context context, String authority) {
        r.a_2 strategy = new r.a_2(authority);
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null) {
            throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
        }
        try (XmlResourceParser parser = info.loadXmlMetaData(context.getPackageManager(), "android.support.FILE_PROVIDER_PATHS")) {
            if (parser == null) {
                throw new IllegalArgumentException("Missing android.support.FILE_PROVIDER_PATHS meta-data");
            }
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type != XmlPullParser.START_TAG) continue;
                String name = parser.getAttributeValue(null, "name");
                String path = parser.getAttributeValue(null, "path");
                File base = switch (parser.getName()) {
                    case "files-path" -> context.getFilesDir();
                    case "cache-path" -> context.getCacheDir();
                    case "root-path" -> new File("/");
                    // Tags such as external-path are skipped in this stub, whereas androidx maps
                    // them to external storage roots.
                    default -> null;
                };
                if (base != null && name != null) {
                    strategy.b.put(name, new File(base, path == null ? "" : path).getCanonicalFile());
                }
            }
        } catch (IOException | org.xmlpull.v1.XmlPullParserException e) {
            throw new IllegalArgumentException("Failed to parse android.support.FILE_PROVIDER_PATHS meta-data", e);
        }
        return strategy;
    }

    /** Drops a trailing slash. */
    public static String a(String path) {
        return path.length() > 0 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Always null here, whereas androidx gives the MIME type from the file extension.
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Null here, whereas androidx returns a cursor holding the display name and size.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Always 0 here, whereas androidx deletes the file and returns 1 when it was removed.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        throw new UnsupportedOperationException("No external updates");
    }
}
