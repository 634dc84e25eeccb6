/*
 * Answers platform method calls for one of five channel roles picked by handlerId: 0 covers
 * updates, device checks, URL opening and ABIs; 1 covers native FFmpeg recording, opening media
 * URIs and copying cache files into MediaStore; 2 covers scheduling; 3 covers saving a backup; any
 * other value covers picture-in-picture and cast settings. Each branch reads the method name from
 * methodCall.a and the arguments from methodCall.b, then sends its outcome to result or hands
 * result on to MainActivity, ApkInstallTask or a stored field. Recording state is shared through
 * MainActivity static fields (recordingSession, recordingMessage, recordingFile, channel), and
 * backup and playback state through fields of the activity.
 */
package app.media;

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

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Map;

import nova.tasks.ApkInstallTask;

public final class PlayerChannelHandler implements m_2 {

    /**
     * Every branch reads or updates this activity; recording state lives in its static fields,
     * backup and playback state in its instance fields.
     */
    public final MainActivity activity;
    // Selects which channel's calls this handler serves.
    public final int handlerId;

    /**
     * One instance serves one channel: handlerId 0 to 3 each select a fixed set of methods, and
     * any other value selects the picture-in-picture set.
     */
    public PlayerChannelHandler(MainActivity activity, int handlerId) {
        this.handlerId = handlerId;
        this.activity = activity;
    }

    /**
     * Branches on handlerId first and then on the method name; an unknown name in any set ends
     * with result.a(). Only the handlerId 1 set catches exceptions, so an IOException from the
     * canonical paths in installApk propagates out of this method.
     */
    @Override
    public final void z(l methodCall, f6.l result) throws IOException {
        switch (this.handlerId) {
            case 0: {
                MainActivity mainActivity = this.activity;
                // getClass() throws NullPointerException for a null call before any field is read;
                // the later branches repeat the same check.
                methodCall.getClass();
                String method = methodCall.a;
                Object arguments = methodCall.b;
                switch (method) {
                    case "enqueueMediaDownload":
                        mainActivity.startDownload(arguments, result);
                        return;
                    case "installApk": {
                        // A non-String argument is treated like a missing path, so file stays null
                        // and the check below refuses it.
                        String path = arguments instanceof String ? (String) arguments : null;
                        mainActivity.getClass();
                        File file = path != null ? new File(path) : null;
                        // Canonical paths resolve ".." segments and symlinks, so the prefix test
                        // compares real locations; for example, files/updates/../x.apk resolves
                        // outside the directory and is refused. The trailing separator keeps a
                        // sibling such as "updates2" out.
                        File canonicalFile = new File(mainActivity.getFilesDir(), "updates").getCanonicalFile();
                        // Only APKs inside the app's own updates directory may be installed.
                        if (file == null || !file.exists() || !a7.a_2.U(file).toLowerCase(Locale.ROOT).equals("apk") || !file.getCanonicalFile().getPath().startsWith(canonicalFile.getPath() + File.separator)) {
                            result.b("invalid_package", "Güncelleme paketi geçersiz", null);
                        } else if (d7.h_2.a(mainActivity.getPackageName(), "com.ralledor.player.tv")) {
                            // When the package name passes the d7.h_2.a test against
                            // "com.ralledor.player.tv", the install runs on a new thread through
                            // ApkInstallTask, given the file, the result and 3. Other packages go
                            // to mainActivity.installApk on the calling thread.
                            new Thread(new ApkInstallTask(mainActivity, file, result, 3)).start();
                        } else {
                            mainActivity.installApk(file, result);
                        }
                        return;
                    }
                    case "isFireTv": {
                        // Build.MANUFACTURER can be null, hence the check. The match ignores case,
                        // so "AMAZON" counts too, and the system feature check also catches
                        // devices that report a different manufacturer.
                        String manufacturer = Build.MANUFACTURER;
                        result.c(Boolean.valueOf((manufacturer != null && manufacturer.equalsIgnoreCase("Amazon")) || mainActivity.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv")));
                        return;
                    }
                    case "isTelevision": {
                        // The "uimode" service is the UiModeManager; getClass() throws if it is
                        // null, before the cast.
                        Object systemService = mainActivity.getSystemService("uimode");
                        systemService.getClass();
                        // A device with the leanback feature also counts as a TV.
                        answerBoolean(result, ((UiModeManager) systemService).getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION || mainActivity.getPackageManager().hasSystemFeature("android.software.leanback"));
                        return;
                    }
                    case "openUrl": {
                        // The URL is opened only when the parsed scheme and host pass the d7.h_2.a
                        // tests against "https" and "github.com". A null or non-String argument
                        // leaves uri null, and the result gets "invalid_url".
                        String url = arguments instanceof String ? (String) arguments : null;
                        Uri uri = url != null ? Uri.parse(url) : null;
                        if (d7.h_2.a(uri != null ? uri.getScheme() : null, "https") && d7.h_2.a(uri.getHost(), "github.com")) {
                            mainActivity.startActivity(new Intent("android.intent.action.VIEW", uri));
                            result.c(null);
                        } else {
                            result.b("invalid_url", "Geçersiz adres", null);
                        }
                        return;
                    }
                    case "supportedAbis": {
                        // Build.SUPPORTED_ABIS lists the device ABIs in order of preference; the
                        // array goes through s6.d_2.U before reaching the result.
                        String[] abis = Build.SUPPORTED_ABIS;
                        abis.getClass();
                        result.c(s6.d_2.U(abis));
                        return;
                    }
                    default:
                        result.a();
                        return;
                }
            }
            case 1: {
                MainActivity mainActivity = this.activity;
                methodCall.getClass();
                // Any exception in this set, including IOException from canonical paths and
                // IllegalStateException from publish, becomes the single "capture_failed" error,
                // so the caller never sees which step failed.
                try {
                    String method = methodCall.a;
                    switch (method) {
                        case "cancelNativeRecording": {
                            mainActivity.getClass();
                            // Reading the static field once means the null check and the cancel
                            // use the same value.
                            Long session = MainActivity.recordingSession;
                            if (session != null) {
                                FFmpegKitConfig.nativeFFmpegCancel(session);
                            }
                            // Setting recordingMessage makes nativeRecordingStatus report false
                            // afterwards, and stopNativeRecording uses this text as its error if
                            // no session is left.
                            MainActivity.recordingMessage = "Kayıt akışı başlatılamadı";
                            // The service is stopped even when no session existed, so this call
                            // also serves as a cleanup.
                            mainActivity.stopService(new Intent(mainActivity.getApplicationContext(), RecordingService.class));
                            result.c(null);
                            return;
                        }
                        case "nativeRecordingStatus": {
                            // The status is true only when a session id exists, no failure message
                            // is set and the output file already holds data. For example, a
                            // started session whose file is still 0 bytes reports false.
                            boolean recording = false;
                            if (MainActivity.recordingSession != null && MainActivity.recordingMessage == null) {
                                File recordingFile = MainActivity.recordingFile;
                                if ((recordingFile != null ? recordingFile.length() : 0L) > 0) {
                                    recording = true;
                                }
                            }
                            result.c(Boolean.valueOf(recording));
                            return;
                        }
                        case "open": {
                            Object arguments = methodCall.b;
                            // A non-Map argument makes uri null, which fails the scheme check and
                            // leads to "invalid_uri".
                            Map map = arguments instanceof Map ? (Map) arguments : null;
                            Object uriValue = map != null ? map.get("uri") : null;
                            String uriString = uriValue instanceof String ? (String) uriValue : null;
                            Uri uri = uriString != null ? Uri.parse(uriString) : null;
                            // The URI must pass the d7.h_2.a tests on scheme "content" and
                            // authority "media". After this check, map is known to be non-null for
                            // the lookup below.
                            if (d7.h_2.a(uri != null ? uri.getScheme() : null, "content") && d7.h_2.a(uri.getAuthority(), "media")) {
                                Intent intent = new Intent("android.intent.action.VIEW");
                                String type = mainActivity.getContentResolver().getType(uri);
                                if (type == null) {
                                    type = d7.h_2.a(map.get("video"), Boolean.TRUE) ? "video/*" : "image/jpeg";
                                }
                                intent.setDataAndType(uri, type);
                                // The flag grants the viewer read access to the URI.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                mainActivity.startActivity(intent);
                                result.c(null);
                            } else {
                                result.b("invalid_uri", "Medya bağlantısı geçersiz", null);
                            }
                            return;
                        }
                        case "publish": {
                            Object arguments = methodCall.b;
                            Map map = arguments instanceof Map ? (Map) arguments : null;
                            Object pathValue = map != null ? map.get("path") : null;
                            String path = pathValue instanceof String ? (String) pathValue : null;
                            Object nameValue = map != null ? map.get("name") : null;
                            String name = nameValue instanceof String ? (String) nameValue : null;
                            // A missing map or a missing video flag means the file is treated as
                            // an image.
                            boolean isVideo = map != null ? d7.h_2.a(map.get("video"), Boolean.TRUE) : false;
                            Object extensionValue = map != null ? map.get("extension") : null;
                            String extension = extensionValue instanceof String ? (String) extensionValue : null;
                            // The extension is lowercased so that "MP4" and "mp4" lead to the same
                            // container choice.
                            String lowerCase = extension != null ? extension.toLowerCase(Locale.ROOT) : null;
                            // Only files inside the app's cache directory may be published; the
                            // separator keeps a sibling such as "cache-old" out.
                            if (path == null || name == null || !new File(path).isFile() || !new File(path).getCanonicalPath().startsWith(mainActivity.getCacheDir().getCanonicalPath() + File.separator)) {
                                result.b("invalid_capture", "Kayıt dosyası geçersiz", null);
                                return;
                            }
                            // Videos go to the video collection and the Movies directory;
                            // everything else goes to images and the Pictures directory.
                            Uri collection = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            // Images always get ".jpg". For video, the lowercased extension is
                            // tested with d7.h_2.a against "mp4" and then "ts", and it falls back
                            // to ".mkv". The MIME type on the next line follows the same tests, so
                            // the suffix and the type stay paired.
                            String suffix = !isVideo ? ".jpg" : d7.h_2.a(lowerCase, "mp4") ? ".mp4" : d7.h_2.a(lowerCase, "ts") ? ".ts" : ".mkv";
                            String mimeType = !isVideo ? "image/jpeg" : d7.h_2.a(lowerCase, "mp4") ? "video/mp4" : d7.h_2.a(lowerCase, "ts") ? "video/mp2t" : "video/x-matroska";
                            String directory = isVideo ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES;
                            ContentValues contentValues = new ContentValues();
                            // The display name is the caller's name plus the suffix; for example,
                            // the name "clip" for an image gives "clip.jpg".
                            contentValues.put("_display_name", name.concat(suffix));
                            contentValues.put("mime_type", mimeType);
                            // relative_path and is_pending exist only from API 29. The pending
                            // flag keeps the entry hidden from other apps until the copy has
                            // finished.
                            if (Build.VERSION.SDK_INT >= 29) {
                                contentValues.put("relative_path", directory + "/Nova Player");
                                contentValues.put("is_pending", 1);
                            }
                            Uri uriInsert = mainActivity.getContentResolver().insert(collection, contentValues);
                            // A failed insert is turned into an exception, which the outer catch
                            // reports as "capture_failed"; nothing has been written yet at this
                            // point.
                            if (uriInsert == null) {
                                throw new IllegalStateException("Medya kaydı açılamadı");
                            }
                            try {
                                OutputStream outputStream = mainActivity.getContentResolver().openOutputStream(uriInsert);
                                if (outputStream == null) {
                                    throw new IllegalStateException("Medya yazılamadı");
                                }
                                try {
                                    // Each stream is closed on success. On failure it is passed to
                                    // v4.a_2.g together with the error, and the error is rethrown
                                    // so the delete below still runs.
                                    FileInputStream fileInputStream = new FileInputStream(new File(path));
                                    try {
                                        u7.a_2.j(fileInputStream, outputStream);
                                    } catch (Throwable copyError) {
                                        v4.a_2.g(fileInputStream, copyError);
                                        throw copyError;
                                    }
                                    fileInputStream.close();
                                } catch (Throwable streamError) {
                                    v4.a_2.g(outputStream, streamError);
                                    throw streamError;
                                }
                                outputStream.close();
                                // Clearing is_pending makes the finished entry visible; before API
                                // 29 nothing was marked pending, so no update is needed.
                                if (Build.VERSION.SDK_INT >= 29) {
                                    ContentValues pendingValues = new ContentValues();
                                    pendingValues.put("is_pending", 0);
                                    mainActivity.getContentResolver().update(uriInsert, pendingValues, null, null);
                                }
                                // The result gets the string form of the new media content URI.
                                result.c(uriInsert.toString());
                            } catch (Exception e) {
                                // Drop the half-written media entry.
                                mainActivity.getContentResolver().delete(uriInsert, null, null);
                                // Rethrown so that the outer catch still reports "capture_failed"
                                // after the cleanup.
                                throw e;
                            }
                            return;
                        }
                        case "remuxAndPublishRecording":
                            // Parsing of the arguments and the reply are left entirely to
                            // MainActivity.remuxRecording.
                            mainActivity.remuxRecording(methodCall.b, result);
                            return;
                        case "startNativeRecording":
                            mainActivity.startRecording(methodCall.b, result);
                            return;
                        case "recording": {
                            // A TRUE argument starts RecordingService, through n4.d_2.u from API
                            // 26 and through startService below that; any other value, including
                            // null, stops it.
                            Intent intent = new Intent(mainActivity, RecordingService.class);
                            if (d7.h_2.a(methodCall.b, Boolean.TRUE)) {
                                if (Build.VERSION.SDK_INT >= 26) {
                                    n4.d_2.u(mainActivity, intent);
                                } else {
                                    mainActivity.startService(intent);
                                }
                            } else {
                                mainActivity.stopService(intent);
                            }
                            result.c(null);
                            return;
                        }
                        case "stopNativeRecording": {
                            mainActivity.getClass();
                            Long session = MainActivity.recordingSession;
                            // With no session, the error text is the stored failure message if one
                            // exists, otherwise a default message.
                            if (session == null) {
                                String message = MainActivity.recordingMessage;
                                result.b("not_recording", message == null ? "Etkin kayıt bulunamadı" : message, null);
                                return;
                            }
                            // A stored MainActivity.channel means a stop is already waiting, so a
                            // second stop gets "stop_pending" and does not replace the first
                            // result.
                            if (MainActivity.channel != null) {
                                result.b("stop_pending", "Kayıt zaten durduruluyor", null);
                                return;
                            }
                            // Answered once the recording session has ended.
                            MainActivity.channel = result;
                            // The result is stored before the cancel, so it is already in place
                            // whenever the end of the session is handled.
                            FFmpegKitConfig.nativeFFmpegCancel(session);
                            return;
                        }
                        default:
                            result.a();
                            return;
                    }
                } catch (Exception e) {
                    result.b("capture_failed", "Medya işlemi tamamlanamadı", null);
                    return;
                }
            }
            case 2: {
                MainActivity mainActivity = this.activity;
                methodCall.getClass();
                String method = methodCall.a;
                switch (method) {
                    case "schedule":
                        mainActivity.scheduleReminder(methodCall.b, result);
                        break;
                    default:
                        result.a();
                        break;
                }
                return;
            }
            case 3: {
                MainActivity mainActivity = this.activity;
                methodCall.getClass();
                String method = methodCall.a;
                // Only "save" is handled on this channel.
                if (method.equals("save")) {
                    Object arguments = methodCall.b;
                    byte[] bytes = arguments instanceof byte[] ? (byte[]) arguments : null;
                    // The save is refused when the argument is not a byte array, is larger than
                    // 16777216 bytes (16 MiB), or another backup is still pending. For example, a
                    // 20 MB array or a second save while pendingBackup is set gets
                    // "invalid_backup".
                    if (bytes == null || bytes.length > 16777216 || mainActivity.pendingBackup != null) {
                        result.b("invalid_backup", "Yedek kaydedilemedi.", null);
                    } else {
                        // The result is not answered here: the bytes and the result stay in
                        // pendingBackup while the create-document picker, started with request
                        // code 6054, is open.
                        mainActivity.pendingBackup = new r6.b_2(bytes, result);
                        Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                        intent.addCategory("android.intent.category.OPENABLE");
                        intent.setType("application/octet-stream");
                        // This title is only the suggested file name; the user may change it in
                        // the picker.
                        intent.putExtra("android.intent.extra.TITLE", "Nova-Player.novabackup");
                        mainActivity.startActivityForResult(intent, 6054);
                    }
                } else {
                    result.a();
                }
                return;
            }
            default: {
                MainActivity mainActivity = this.activity;
                methodCall.getClass();
                Object arguments = methodCall.b;
                String method = methodCall.a;
                switch (method) {
                    case "enter":
                        // The result is true only if playback is active, PiP is supported and
                        // entering succeeds. Because of the && order, enterPictureInPictureMode is
                        // never called while playback is inactive or PiP is unsupported.
                        result.c(Boolean.valueOf(mainActivity.playbackActive && mainActivity.supportsPictureInPicture() && mainActivity.enterPictureInPictureMode(mainActivity.buildPipParams())));
                        break;
                    case "isInPip":
                        result.c(Boolean.valueOf(mainActivity.isInPictureInPictureMode()));
                        break;
                    case "isSupported":
                        result.c(Boolean.valueOf(mainActivity.supportsPictureInPicture()));
                        break;
                    case "openCastSettings":
                        try {
                            // If no activity handles the cast settings action, startActivity
                            // throws, and that is reported as FALSE rather than as an error.
                            mainActivity.startActivity(new Intent("android.settings.CAST_SETTINGS"));
                            result.c(Boolean.TRUE);
                        } catch (Exception e) {
                            result.c(Boolean.FALSE);
                        }
                        break;
                    case "setActive": {
                        Boolean active = arguments instanceof Boolean ? (Boolean) arguments : null;
                        // A missing or non-Boolean argument counts as false.
                        mainActivity.playbackActive = active != null ? active.booleanValue() : false;
                        if (mainActivity.supportsPictureInPicture()) {
                            // The PiP params are rebuilt from the new state so the system sees it.
                            // The result then reports PiP support, not the stored flag.
                            mainActivity.setPictureInPictureParams(mainActivity.buildPipParams());
                        }
                        result.c(Boolean.valueOf(mainActivity.supportsPictureInPicture()));
                        break;
                    }
                    case "setPlaying": {
                        Boolean playing = arguments instanceof Boolean ? (Boolean) arguments : null;
                        // A missing or non-Boolean argument counts as not playing, and the params
                        // are refreshed in the same way as for setActive.
                        mainActivity.playing = playing != null ? playing.booleanValue() : false;
                        if (mainActivity.supportsPictureInPicture()) {
                            mainActivity.setPictureInPictureParams(mainActivity.buildPipParams());
                        }
                        result.c(null);
                        break;
                    }
                    default:
                        result.a();
                        break;
                }
                return;
            }
        }
    }

    /**
     * Boxes a primitive boolean for result.c; only isTelevision uses it.
     */
    private static void answerBoolean(f6.l result, boolean value) {
        result.c(Boolean.valueOf(value));
    }
}
