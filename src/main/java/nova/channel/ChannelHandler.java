/*
 * Routes calls arriving through the m_2 interface to memory, update, link, device, media-capture,
 * scheduling, backup and picture-in-picture logic. The group is picked by the kind number fixed at
 * construction, then the case by the string in method.a, with method.b as the payload. The
 * MainActivity is the shared state: cases read and write its static recording fields
 * (recordingSession, recordingMessage, recordingFile, channel) and its instance fields
 * pendingBackup, playing and playbackActive. Every path either calls exactly one method on the result
 * object or hands that object on to the activity, a thread or a parked field.
 */
package nova.channel;

import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.ralledor.player.nova_player.MainActivity;
import com.ralledor.player.nova_player.RecordingService;

import g6.l;
import g6.m_2;
import nova.tasks.ApkInstallTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Map;

/**
 * One instance serves one group for its whole life, because kind is final. Kinds 0 to 4 have their
 * own groups, and any other number falls to the picture-in-picture group at the end of the switch.
 */
public final class ChannelHandler implements m_2 {
    public final MainActivity activity;
    public final int kind;

    public ChannelHandler(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Each group compares the string in method.a against its own names, and any name a group does
     * not know ends in result.a().
     */
    @Override // g6.m_2
    public final void z(l method, f6.l result) {
        File file;
        String viewType;
        MainActivity context = this.activity;
        Object value = method.b;
        switch (this.kind) {
            case 0:
                // Kind 0 answers only "memory".
                if (!method.a.equals("memory")) {
                    result.a();
                    return;
                }
                ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                // totalBytes is MemoryInfo.totalMem in bytes, heapMb is getMemoryClass() in
                // megabytes for one app heap, and lowRam is isLowRamDevice().
                Map memoryMap = s6.q_2.e0(new r6.b_2[]{new r6.b_2("totalBytes", Long.valueOf(memoryInfo.totalMem)), new r6.b_2("heapMb", Integer.valueOf(activityManager.getMemoryClass())), new r6.b_2("lowRam", Boolean.valueOf(activityManager.isLowRamDevice()))});
                result.c(memoryMap);
                return;
            case 1:
                switch (method.a) {
                    case "installApk":
                        // A payload that is not a String leaves file null, and the null is
                        // rejected by the first test below.
                        if (value instanceof String) {
                            file = new File((String) value);
                        } else {
                            file = null;
                        }
                        try {
                            // Taking the canonical form resolves symlinks and ".." segments, so
                            // the prefix test below compares real locations.
                            File canonicalFile = new File(context.getFilesDir(), "updates").getCanonicalFile();
                            // The file must exist, a7.a_2.U must give "apk" in any letter case,
                            // and its canonical path must lie strictly inside the updates
                            // directory. The separator is appended so that a sibling such as
                            // updates2/x.apk fails, and so does the directory itself. Example:
                            // updates/../evil.apk becomes filesDir/evil.apk and is rejected as
                            // invalid_package.
                            if (file == null || !file.exists() || !a7.a_2.U(file).toLowerCase(Locale.ROOT).equals("apk") || !(file.getCanonicalFile().getPath().startsWith(canonicalFile.getPath() + File.separator))) {
                                result.b("invalid_package", "Güncelleme paketi geçersiz", null);
                                return;
                            } else if (!d7.h_2.a(context.getPackageName(), "com.ralledor.player.tv")) {
                                context.installApk(file, result);
                                return;
                            } else {
                                new Thread(new ApkInstallTask(context, file, result, 3)).start();
                                return;
                            }
                        } catch (IOException e) {
                            // An IOException from getCanonicalFile is thrown on unchecked and is
                            // not caught anywhere in kind 1.
                            throw rethrow(e);
                        }
                    case "openUrl":
                        String url = value instanceof String ? (String) value : null;
                        Uri uri = url != null ? Uri.parse(url) : null;
                        // The scheme and the host are both compared with fixed strings. The host
                        // test runs only once the scheme test has passed.
                        if (!d7.h_2.a(uri != null ? uri.getScheme() : null, "https") || !d7.h_2.a(uri.getHost(), "github.com")) {
                            result.b("invalid_url", "Geçersiz adres", null);
                            return;
                        }
                        // The URI goes to startActivity unchanged, and the answer is sent only
                        // after startActivity returns.
                        context.startActivity(new Intent("android.intent.action.VIEW", uri));
                        result.c(null);
                        return;
                    case "isTelevision":
                        boolean isTelevision = true;
                        if (((UiModeManager) context.getSystemService("uimode")).getCurrentModeType() != Configuration.UI_MODE_TYPE_TELEVISION && !context.getPackageManager().hasSystemFeature("android.software.leanback")) {
                            isTelevision = false;
                        }
                        result.c(Boolean.valueOf(isTelevision));
                        return;
                    case "isFireTv":
                        String manufacturer = Build.MANUFACTURER;
                        // The manufacturer is null-checked and matched ignoring case, and the
                        // system feature is tried as a second route to TRUE.
                        boolean isAmazon = manufacturer != null && manufacturer.equalsIgnoreCase("Amazon");
                        if (!isAmazon && !context.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv")) {
                            result.c(Boolean.FALSE);
                            return;
                        }
                        result.c(Boolean.TRUE);
                        return;
                    case "supportedAbis":
                        String[] abis = Build.SUPPORTED_ABIS;
                        // The ABI array is passed on in Build.SUPPORTED_ABIS order, which lists
                        // the most preferred ABI first.
                        result.c(s6.d_2.U(abis));
                        return;
                    case "enqueueMediaDownload":
                        // The raw payload and the result are handed over untouched, so
                        // MainActivity does the validation and sends the answer.
                        context.startDownload(value, result);
                        return;
                    default:
                        result.a();
                        return;
                }
            case 2:
                // Any failure while handling the media channel is reported as capture_failed
                try {
                    switch (method.a) {
                        case "publish":
                            // The payload map supplies path, name, video and extension. Any key
                            // that is missing or holds the wrong type becomes null, and for video
                            // it becomes false, which means an image.
                            Map args = value instanceof Map ? (Map) value : null;
                            Object pathValue = args != null ? args.get("path") : null;
                            String path = pathValue instanceof String ? (String) pathValue : null;
                            Object nameValue = args != null ? args.get("name") : null;
                            String baseName = nameValue instanceof String ? (String) nameValue : null;
                            boolean isVideo = args != null && d7.h_2.a(args.get("video"), Boolean.TRUE);
                            Object extensionValue = args != null ? args.get("extension") : null;
                            String rawExtension = extensionValue instanceof String ? (String) extensionValue : null;
                            String extension;
                            if (rawExtension != null) {
                                extension = rawExtension.toLowerCase(Locale.ROOT);
                            } else {
                                extension = null;
                            }
                            // The source must be a regular file whose canonical path lies inside
                            // the canonical cache directory; the separator keeps a sibling such as
                            // "cache-old" out. Without a path or a base name, the answer is
                            // invalid_capture before anything is inserted.
                            if (path == null || baseName == null || !new File(path).isFile() || !new File(path).getCanonicalPath().startsWith(context.getCacheDir().getCanonicalPath() + File.separator)) {
                                result.b("invalid_capture", "Kayıt dosyası geçersiz", null);
                                return;
                            }
                            // The media kind decides the MediaStore collection, the file suffix,
                            // the MIME type and the public directory together.
                            Uri collection = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            // Example: a video with extension "TS" is lowercased to "ts" and gets
                            // ".ts" with video/mp2t. A video with "webm" or no extension gets
                            // ".mkv" with video/x-matroska. A non-video always gets ".jpg" and
                            // image/jpeg, whatever its extension.
                            String suffix = isVideo ? d7.h_2.a(extension, "mp4") ? ".mp4" : d7.h_2.a(extension, "ts") ? ".ts" : ".mkv" : ".jpg";
                            String mimeType = isVideo ? d7.h_2.a(extension, "mp4") ? "video/mp4" : d7.h_2.a(extension, "ts") ? "video/mp2t" : "video/x-matroska" : "image/jpeg";
                            String directory = isVideo ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES;
                            ContentValues content = new ContentValues();
                            content.put("_display_name", baseName + suffix);
                            content.put("mime_type", mimeType);
                            // relative_path and is_pending exist from API 29 on. With them, name
                            // "clip" as an mp4 lands as Movies/Nova Player/clip.mp4, hidden from
                            // other apps while pending.
                            if (Build.VERSION.SDK_INT >= 29) {
                                content.put("relative_path", directory + "/Nova Player");
                                content.put("is_pending", 1);
                            }
                            // A null URI becomes an exception, which the outer catch turns into
                            // capture_failed.
                            Uri uri = context.getContentResolver().insert(collection, content);
                            if (uri == null) {
                                throw new IllegalStateException("Medya kaydı açılamadı");
                            }
                            try {
                                OutputStream output = context.getContentResolver().openOutputStream(uri);
                                if (output == null) {
                                    throw new IllegalStateException("Medya yazılamadı");
                                }
                                // If the copy fails, each stream is passed with the throwable to
                                // v4.a_2.g before the rethrow. On success the input is closed
                                // first, then the output.
                                try {
                                    FileInputStream input = new FileInputStream(new File(path));
                                    try {
                                        u7.a_2.j(input, output);
                                    } catch (Throwable copyError) {
                                        v4.a_2.g(input, copyError);
                                        throw copyError;
                                    }
                                    input.close();
                                } catch (Throwable streamError) {
                                    v4.a_2.g(output, streamError);
                                    throw streamError;
                                }
                                output.close();
                                // Pending is cleared only after the output is closed, so the entry
                                // becomes visible only once the whole file has been written.
                                if (Build.VERSION.SDK_INT >= 29) {
                                    ContentValues published = new ContentValues();
                                    published.put("is_pending", 0);
                                    context.getContentResolver().update(uri, published, null, null);
                                }
                                // The answer is the new content URI as a string, and that is the
                                // form the "open" case below checks for.
                                result.c(uri.toString());
                                return;
                            } catch (Exception e) {
                                // Drop the half-written media entry before reporting the failure
                                context.getContentResolver().delete(uri, null, null);
                                throw e;
                            }
                        case "remuxAndPublishRecording":
                            context.remuxRecording(value, result);
                            return;
                        case "cancelNativeRecording":
                            // The native session is cancelled if one exists. recordingMessage is
                            // then set, so "nativeRecordingStatus" answers false from here on,
                            // whatever the file size.
                            Long sessionId = MainActivity.recordingSession;
                            if (sessionId != null) {
                                FFmpegKitConfig.nativeFFmpegCancel(sessionId.longValue());
                            }
                            MainActivity.recordingMessage = "Kayıt akışı başlatılamadı";
                            context.stopService(new Intent(context.getApplicationContext(), RecordingService.class));
                            result.c(null);
                            return;
                        case "stopNativeRecording":
                            Long activeSessionId = MainActivity.recordingSession;
                            // With no session, the answer is not_recording, carrying the last
                            // recorded error or the default message.
                            if (activeSessionId == null) {
                                String message = MainActivity.recordingMessage;
                                if (message == null) {
                                    message = "Etkin kayıt bulunamadı";
                                }
                                result.b("not_recording", message, null);
                                return;
                            } else if (MainActivity.channel != null) {
                                result.b("stop_pending", "Kayıt zaten durduruluyor", null);
                                return;
                            } else {
                                // The result is stored before the cancel is issued, and this path
                                // leaves it unanswered here. It is parked in
                                // MainActivity.channel.
                                MainActivity.channel = result;
                                FFmpegKitConfig.nativeFFmpegCancel(activeSessionId.longValue());
                                return;
                            }
                        case "startNativeRecording":
                            context.startRecording(value, result);
                            return;
                        case "nativeRecordingStatus":
                            boolean active = false;
                            // Active needs three things: a session, no recorded error and a
                            // non-empty file. Example: a session whose file has 0 bytes answers
                            // false.
                            if (MainActivity.recordingSession != null && MainActivity.recordingMessage == null) {
                                File currentFile = MainActivity.recordingFile;
                                if ((currentFile != null ? currentFile.length() : 0L) > 0) {
                                    active = true;
                                }
                            }
                            result.c(Boolean.valueOf(active));
                            return;
                        case "recording":
                            Intent intent = new Intent(context, RecordingService.class);
                            // Only an exact TRUE starts the service, through n4.d_2.u on API 26
                            // and later. False, null or any other value stops it.
                            if (d7.h_2.a(value, Boolean.TRUE)) {
                                if (Build.VERSION.SDK_INT >= 26) {
                                    n4.d_2.u(context, intent);
                                } else {
                                    context.startService(intent);
                                }
                            } else {
                                context.stopService(intent);
                            }
                            result.c(null);
                            return;
                        case "open":
                            Map openArgs = value instanceof Map ? (Map) value : null;
                            Object uriValue = openArgs != null ? openArgs.get("uri") : null;
                            String uriString = uriValue instanceof String ? (String) uriValue : null;
                            Uri mediaUri = uriString != null ? Uri.parse(uriString) : null;
                            String scheme = mediaUri != null ? mediaUri.getScheme() : null;
                            // Only content URIs with authority "media" pass. Those are the
                            // MediaStore URIs that "publish" returns.
                            if (!d7.h_2.a(scheme, "content") || !d7.h_2.a(mediaUri.getAuthority(), "media")) {
                                result.b("invalid_uri", "Medya bağlantısı geçersiz", null);
                                return;
                            }
                            Intent viewIntent = new Intent("android.intent.action.VIEW");
                            String storedType = context.getContentResolver().getType(mediaUri);
                            if (storedType == null) {
                                if (openArgs != null && d7.h_2.a(openArgs.get("video"), Boolean.TRUE)) {
                                    viewType = "video/*";
                                } else {
                                    viewType = "image/jpeg";
                                }
                            } else {
                                viewType = storedType;
                            }
                            viewIntent.setDataAndType(mediaUri, viewType);
                            // The read grant lets the viewing app read the content URI.
                            viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            context.startActivity(viewIntent);
                            result.c(null);
                            return;
                        default:
                            result.a();
                            return;
                    }
                } catch (Exception e) {
                    result.b("capture_failed", "Medya işlemi tamamlanamadı", null);
                }
                return;
            case 3:
                // Kind 3 accepts only "schedule" and hands both the payload and the result to the
                // activity.
                if (method.a.equals("schedule")) {
                    context.scheduleReminder(value, result);
                    return;
                } else {
                    result.a();
                    return;
                }
            case 4:
                if (method.a.equals("save")) {
                    byte[] bytes = value instanceof byte[] ? (byte[]) value : null;
                    // The payload must be a byte array of at most 16777216 bytes (2^24, 16 MiB). A
                    // save is refused while another backup is pending, so only one save runs at a
                    // time.
                    if (bytes == null || bytes.length > 16777216 || context.pendingBackup != null) {
                        result.b("invalid_backup", "Yedek kaydedilemedi.", null);
                        return;
                    }
                    // The bytes and the result wait in pendingBackup until the document picker
                    // launched with request code 6054 returns to the activity.
                    context.pendingBackup = new r6.b_2(bytes, result);
                    Intent createDocumentIntent = new Intent("android.intent.action.CREATE_DOCUMENT");
                    createDocumentIntent.addCategory("android.intent.category.OPENABLE");
                    createDocumentIntent.setType("application/octet-stream");
                    createDocumentIntent.putExtra("android.intent.extra.TITLE", "Nova-Player.novabackup");
                    context.startActivityForResult(createDocumentIntent, 6054);
                    return;
                }
                result.a();
                return;
            default:
                switch (method.a) {
                    case "setPlaying":
                        Boolean playing = value instanceof Boolean ? (Boolean) value : null;
                        // Any payload that is not a Boolean counts as false.
                        context.playing = playing != null ? playing.booleanValue() : false;
                        if (context.supportsPictureInPicture()) {
                            // Picture-in-picture params are rebuilt after the flag changes, but
                            // only on devices where supportsPictureInPicture() holds.
                            context.setPictureInPictureParams(context.buildPipParams());
                        }
                        result.c(null);
                        return;
                    case "openCastSettings":
                        try {
                            // If the settings screen cannot be started, the answer is FALSE
                            // instead of an error.
                            context.startActivity(new Intent("android.settings.CAST_SETTINGS"));
                            result.c(Boolean.TRUE);
                            return;
                        } catch (Exception unused) {
                            result.c(Boolean.FALSE);
                            return;
                        }
                    case "setActive":
                        Boolean active = value instanceof Boolean ? (Boolean) value : null;
                        context.playbackActive = active != null ? active.booleanValue() : false;
                        if (context.supportsPictureInPicture()) {
                            context.setPictureInPictureParams(context.buildPipParams());
                        }
                        result.c(Boolean.valueOf(context.supportsPictureInPicture()));
                        return;
                    case "enter":
                        Object entered = Boolean.FALSE;
                        // Entering requires playbackActive from an earlier "setActive" and device
                        // support. Otherwise FALSE is sent without any attempt.
                        if (context.playbackActive && context.supportsPictureInPicture()) {
                            entered = Boolean.valueOf(context.enterPictureInPictureMode(context.buildPipParams()));
                        }
                        result.c(entered);
                        return;
                    case "isInPip":
                        result.c(Boolean.valueOf(context.isInPictureInPictureMode()));
                        return;
                    case "isSupported":
                        result.c(Boolean.valueOf(context.supportsPictureInPicture()));
                        return;
                    default:
                        result.a();
                        return;
                }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic types are erased, so the cast to T is not checked and the original checked
        // exception propagates. The RuntimeException return type lets a caller write throw
        // rethrow(e).
        throw (T) thrown;
    }
}
