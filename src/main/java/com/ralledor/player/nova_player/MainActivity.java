/*
 * Hosts the Flutter screen and serves its native requests. configureFlutterEngine wires named
 * messenger channels to handlers and registers the picture-in-picture toggle receiver. The
 * lifecycle callbacks then report PiP and visibility changes to Dart through eventSink. Requests
 * that need a permission or a picker park their arguments and reply in a pending field, and the
 * matching result callback clears that field and either reruns the request or answers. Recording
 * state lives in static volatile fields so that only one capture runs at a time, and capture and
 * remux files stay inside the cache directory, which saveToGallery requires. Update archives are
 * vetted by checkUpdatePackage and handed to the system installer through a content URI.
 */
package com.ralledor.player.nova_player;

import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.UiModeManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Icon;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Rational;

import androidx.core.content.FileProvider;

import com.arthenica.ffmpegkit.FFmpegKitConfig;

import d1.p_2;

import f6.l;

import g1.g0_2;

import g6.n_2;
import g6.o_2;

import j7.f;
import j7.j_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

import n0.m_2;

import n4.d_2;

import nova.channel.ChannelHandler;
import nova.channel.VoiceCapture;
import nova.channel.VolumeBrightnessHandler;

import app.web.AppBroadcastReceiver;
import app.web.PurchaseVerifier;

import o6.h0;

import r6.b_2;

import s6.g_2;

import v4.a_2;

import v5.c_2;

public final class MainActivity extends c_2 {
    /**
     * Static volatile, so a value written here is visible to whichever thread reads it next. A
     * non-null recordingSession marks a capture as running and makes startRecording refuse
     * another.
     */
    public static volatile Long recordingSession;
    /**
     * Set together with recordingName and a cleared recordingMessage in startRecording, before the
     * recording service starts and the command is submitted.
     */
    public static volatile File recordingFile;
    public static volatile String recordingName;
    public static volatile String recordingMessage;
    public static volatile l channel;
    /**
     * Stays null until configureFlutterEngine assigns the pip channel, which is why every
     * lifecycle callback null-checks it before sending an event.
     */
    public o_2 eventSink;
    /**
     * Gates both PiP entry in onUserLeaveHint and the notVisible event in onStop, and is passed to
     * p_2.n when PiP params are built on API 31 and later.
     */
    public boolean playbackActive;
    /**
     * Starts true, so the first PiP action built offers pause with the pause icon and labels.
     */
    public boolean playing = true;
    /**
     * Guards onDestroy, because unregistering a receiver that was never registered throws.
     */
    public boolean receiverRegistered;
    /** Pending requests waiting for a permission or activity result, one per request code. */
    public b_2 pendingReminder;
    public b_2 pendingDownload;
    public b_2 pendingBackup;
    /**
     * Created with 1 and this activity. It is registered for the toggle action in
     * configureFlutterEngine and unregistered in onDestroy.
     */
    public final AppBroadcastReceiver playbackReceiver = new AppBroadcastReceiver(1, this);

    @Override
    public final void configureFlutterEngine(w5.c_2 engine) {
        super.configureFlutterEngine(engine);
        // Every channel below shares the engine's one messenger, each under its own name.
        messaging.BinaryMessenger messenger = engine.b.s;
        // One ChannelHandler class serves six channels, told apart by the index 0 to 5 passed
        // along with this activity.
        new o_2(messenger, "nova/memory").b(new ChannelHandler(this, 0));
        new o_2(messenger, "nova/platform").b(new ChannelHandler(this, 1));
        new o_2(messenger, "nova/media").b(new ChannelHandler(this, 2));
        new o_2(messenger, "nova/epg").b(new ChannelHandler(this, 3));
        new o_2(messenger, "nova/backup").b(new ChannelHandler(this, 4));
        // The picture-in-picture channel also carries the lifecycle events to Dart.
        o_2 pip = new o_2(messenger, "nova/pip");
        pip.b(new ChannelHandler(this, 5));
        this.eventSink = pip;
        AudioManager audioManager = (AudioManager) this.getSystemService("audio");
        new o_2(messenger, "nova/swipe").b(new VolumeBrightnessHandler(audioManager, new d7.m_2(), new d7.n_2(), this, new d7.p_2()));
        new o_2(messenger, "nova/purchase").b(new PurchaseVerifier(this));
        new VoiceCapture(this, engine);
        TvNativeVideo.register(engine);
        // Only this app's PiP action reaches the receiver, so it is not exported.
        IntentFilter filter = new IntentFilter("com.ralledor.player.nova_player.TOGGLE_PIP_PLAYBACK");
        // RECEIVER_NOT_EXPORTED can only be passed from API 33, so older releases use the
        // two-argument overload.
        if (Build.VERSION.SDK_INT >= 33) {
            this.registerReceiver(this.playbackReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(this.playbackReceiver, filter);
        }
        this.receiverRegistered = true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 6054 carries the result of the backup save picker. pendingBackup.o holds
        // the bytes to write and pendingBackup.p holds the reply.
        if (requestCode == 6054) {
            b_2 pending = this.pendingBackup;
            if (pending == null) {
                return;
            }
            n_2 reply = (n_2) pending.p;
            // Cleared before any outcome, so the reply is answered exactly once and a new backup
            // request can be parked.
            this.pendingBackup = null;
            Uri uri = data != null ? data.getData() : null;
            // A cancelled picker or a missing URI answers false, not an error.
            if (resultCode == RESULT_OK && uri != null) {
                try {
                    // A null stream is thrown as an IOException, which the catch below answers as
                    // save_failed.
                    OutputStream output = this.getContentResolver().openOutputStream(uri, "w");
                    if (output == null) {
                        throw new IOException("Çıktı açılamadı");
                    }

                    try {
                        output.write((byte[]) pending.o);
                    } catch (Throwable writeError) {
                        // The stream and the error go to a_2.g before the rethrow, and the outer
                        // catch then turns an exception into save_failed.
                        a_2.g(output, writeError);
                        throw writeError;
                    }

                    // The stream is closed before answering true, so a failure while closing still
                    // ends as save_failed.
                    output.close();
                    reply.c(true);
                    return;
                } catch (Exception e) {
                    reply.b("save_failed", "Yedek dosyası kaydedilemedi.", null);
                    return;
                }
            }

            reply.c(false);
        }
    }

    @Override
    public final void onDestroy() {
        if (this.receiverRegistered) {
            unregisterReceiver(this.playbackReceiver);
            this.receiverRegistered = false;
        }

        super.onDestroy();
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean inPip, Configuration newConfig) {
        super.onPictureInPictureModeChanged(inPip, newConfig);
        o_2 sink = this.eventSink;
        if (sink != null) {
            // Sends the new PiP state as the argument of the changed event.
            sink.a("changed", inPip, null);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Integer result;
        // Request code 6053 comes from scheduleReminder. A grant reruns scheduleReminder with the
        // parked arguments, and this time it passes its permission check.
        if (requestCode == 6053) {
            b_2 pending = this.pendingReminder;
            if (pending == null) {
                return;
            }
            n_2 reply = (n_2) pending.p;
            this.pendingReminder = null;
            // An empty result array, as when the request is interrupted, counts as a denial.
            result = grantResults.length == 0 ? null : grantResults[0];
            if (result != null && result == PackageManager.PERMISSION_GRANTED) {
                this.scheduleReminder(pending.o, reply);
            } else {
                reply.c(false);
            }
        } else if (requestCode == 6052) {
            b_2 pending = this.pendingDownload;
            if (pending == null) {
                return;
            }
            n_2 reply = (n_2) pending.p;
            this.pendingDownload = null;
            result = grantResults.length == 0 ? null : grantResults[0];
            if (result != null && result == PackageManager.PERMISSION_GRANTED) {
                this.startDownload(pending.o, reply);
            } else {
                reply.b("storage_permission", "İndirme için dosya izni gerekli.", null);
            }
        }
    }

    @Override
    public final void onStop() {
        // notVisible is sent only while playback is marked active.
        if (this.playbackActive) {
            o_2 sink = this.eventSink;
            if (sink != null) {
                sink.a("notVisible", null, null);
            }
        }

        super.onStop();
    }

    @Override
    public final void onUserLeaveHint() {
        boolean enterFailed;
        // entering true goes out before the mode switch is attempted. If the second check or
        // enterPictureInPictureMode fails, entering false follows, so a listener always sees the
        // attempt settle.
        if (this.playbackActive && this.supportsPictureInPicture()) {
            o_2 sink = this.eventSink;
            if (sink != null) {
                sink.a("entering", true, null);
            }

            // playbackActive and PiP support are checked again after the event is sent. If either
            // no longer holds, enterFailed is set without trying to enter.
            if (this.playbackActive && this.supportsPictureInPicture()) {
                PictureInPictureParams params = this.buildPipParams();
                enterFailed = !this.enterPictureInPictureMode(params);
            } else {
                enterFailed = true;
            }

            if (enterFailed) {
                o_2 failedSink = this.eventSink;
                if (failedSink != null) {
                    failedSink.a("entering", false, null);
                }
            }
        }

        super.onUserLeaveHint();
    }

    public final PictureInPictureParams buildPipParams() {
        // The window ratio is fixed at 16:9 whatever the stream's own ratio.
        Rational aspectRatio = new Rational(16, 9);
        PictureInPictureParams.Builder builder = d_2.g().setAspectRatio(aspectRatio);
        String action = "com.ralledor.player.nova_player.TOGGLE_PIP_PLAYBACK";
        // setPackage limits the broadcast to this app, which matches the receiver being registered
        // as not exported.
        Intent toggleIntent = (new Intent(action)).setPackage(this.getPackageName());
        // The fixed request code 41 means each rebuild replaces the extras of the one toggle
        // intent instead of adding another.
        PendingIntent toggle = PendingIntent.getBroadcast(this, 41, toggleIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // playing picks the icon and labels: while playing the action offers pause, otherwise it
        // offers play. The button only changes when these params are built again.
        boolean isPlaying = this.playing;
        d_2.A();
        Icon icon = Icon.createWithResource(this,
                isPlaying ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        String title = isPlaying ? "Duraklat" : "Oynat";
        String description = isPlaying ? "Yayını duraklat" : "Yayını oynat";
        builder = builder.setActions(android.support.v4.media.session.b_2.z(d_2.k(icon, title, description, toggle)));
        // The two p_2 calls on the builder run only from API 31. Below that, the params carry just
        // the ratio and the action.
        if (Build.VERSION.SDK_INT >= 31) {
            p_2.n(builder, this.playbackActive);
            p_2.m(builder);
        }
        return builder.build();
    }

    /**
     * Copies a cache file into the shared video collection and returns the new content URI. It
     * returns null when the file or the insert is rejected, and lets copy failures propagate as
     * exceptions.
     */
    public final Uri saveToGallery(File file, String title) throws IOException {
        // A missing, non-regular or empty file gets m_2.e and a null result, with nothing
        // inserted.
        if (file.isFile() && file.length() != 0L) {
            String canonical = file.getCanonicalPath();
            String core = this.getCacheDir().getCanonicalPath();
            // Accepts only canonical paths inside the cache directory's canonical path, the
            // separator keeping a sibling such as "cache-old" out. Resolving ".." first keeps
            // relative segments from escaping it.
            if (!canonical.startsWith(core + File.separator)) {
                m_2.e("Kayıt dosyası geçersiz");
                return null;
            } else {
                ContentValues values = new ContentValues();
                // The title becomes the display name with .mp4 appended, for example title Match
                // gives Match.mp4.
                values.put("_display_name", title + ".mp4");
                values.put("mime_type", "video/mp4");
                // From API 29 the entry goes into Movies/Nova Player and is inserted as pending.
                // It stays hidden from other apps until is_pending is reset to 0 after the copy.
                if (Build.VERSION.SDK_INT >= 29) {
                    values.put("relative_path", Environment.DIRECTORY_MOVIES + "/Nova Player");
                    values.put("is_pending", 1);
                }

                Uri target = this.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                if (target != null) {
                    try {
                        OutputStream output = this.getContentResolver().openOutputStream(target);
                        if (output == null) {
                            throw new IllegalStateException("Medya yazılamadı");
                        }

                        try {
                            // The input is opened only once the output stream exists. Errors in
                            // either stream are passed with that stream to a_2.g before being
                            // rethrown.
                            FileInputStream input = new FileInputStream(file);

                            try {
                                u7.a_2.j(input, output);
                            } catch (Throwable copyError) {
                                a_2.g(input, copyError);
                                throw copyError;
                            }

                            input.close();
                        } catch (Throwable streamError) {
                            a_2.g(output, streamError);
                            throw streamError;
                        }

                        output.close();
                        if (Build.VERSION.SDK_INT >= 29) {
                            ContentResolver resolver = this.getContentResolver();
                            ContentValues published = new ContentValues();
                            published.put("is_pending", 0);
                            resolver.update(target, published, null, null);
                        }

                        // The cache file is removed only after a successful copy and, on API 29
                        // and later, after the entry is published.
                        file.delete();
                        return target;
                    } catch (Exception e) {
                        // Any failure after insertion deletes the half-written entry before
                        // rethrowing, so no pending or partial video stays in the collection.
                        this.getContentResolver().delete(target, null, null);
                        throw e;
                    }
                } else {
                    m_2.e("Medya kaydı açılamadı");
                    return null;
                }
            }
        } else {
            m_2.e("Kayıt dosyası geçersiz");
            return null;
        }
    }

    public final void installApk(File file, l result) {
        // From API 26 the app must be allowed to install packages. Without that, the settings
        // screen for this package opens and the result answers permission instead of starting an
        // install.
        if (Build.VERSION.SDK_INT >= 26 && !this.getPackageManager().canRequestPackageInstalls()) {
            this.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + this.getPackageName())));
            result.c("permission");
        } else {
            // Below, provider.a serves as the URI authority and provider.b as a map from root
            // names to root directories.
            r.a_2 provider = FileProvider.c(0, this, this.getPackageName() + ".update_provider");
            String canonicalPath;
            try {
                canonicalPath = file.getCanonicalPath();
            } catch (IOException e) {
                h0.h(file, "Failed to resolve canonical path for ");
                return;
            }

            // Picks the longest root path that contains the file. With roots /x/files and
            // /x/files/updates, the file /x/files/updates/a.apk matches both and the second root
            // wins.
            Map.Entry bestRoot = null;

            for (Map.Entry entry : (Set<Map.Entry>) provider.b.entrySet()) {
                String rootPath = ((File) entry.getValue()).getPath();
                // Appending / before the prefix test keeps a file under /x/files2 from matching
                // the root /x/files.
                if (FileProvider.a(canonicalPath).startsWith(FileProvider.a(rootPath)
                        .concat("/"))) {
                    if (bestRoot == null || rootPath.length() > ((File) bestRoot.getValue()).getPath().length()) {
                        bestRoot = entry;
                    }
                }
            }

            if (bestRoot != null) {
                String rootPath = ((File) bestRoot.getValue()).getPath();
                String name;
                // The relative name skips the root and its separator, so for root /x/files/updates
                // and the file above it is a.apk.
                if (rootPath.endsWith("/")) {
                    name = canonicalPath.substring(rootPath.length());
                } else {
                    name = canonicalPath.substring(rootPath.length() + 1);
                }

                String encodedPath = Uri.encode((String) bestRoot.getKey()) + "/" + Uri.encode(name, "/");
                Uri uri = new Uri.Builder().scheme("content").authority(provider.a).encodedPath(encodedPath).build();
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                // The read grant lets the installer read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The result answers installer once the view intent has been sent.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(intent);
                result.c("installer");
            } else {
                String errorMessage = "Failed to find configured root that contains " + canonicalPath;
                a1.l.m(errorMessage);
            }
        }
    }

    /**
     * Returns null when the archive may install over this app, otherwise a message for the first
     * failed check. The checks run in order: readable archive, same package name, minSdk within
     * the device level, version code not lower than the installed one, matching signers, then a
     * shared ABI.
     */
    public final String checkUpdatePackage(File file) throws PackageManager.NameNotFoundException, IOException {
        int sdkInt = Build.VERSION.SDK_INT;
        int flags;
        if (sdkInt >= 28) {
            // GET_SIGNING_CERTIFICATES exists from API 28. The same flags are used for the archive
            // and the installed package so both carry comparable signing data.
            flags = PackageManager.GET_SIGNING_CERTIFICATES;
        } else {
            flags = PackageManager.GET_SIGNATURES;
        }

        PackageInfo archiveInfo = this.getPackageManager().getPackageArchiveInfo(file.getPath(), flags);
        if (archiveInfo == null) {
            return "APK okunamadı. TV paketini yeniden indirin.";
        }

        // Looks up the installed app with the same flags. NameNotFoundException propagates to the
        // caller.
        PackageInfo installedInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), flags);

        if (!d7.h_2.a(archiveInfo.packageName, this.getPackageName())) {
            return "Bu paket TV uygulamasına ait değil. Nova Player TV güncellemesini kullanın.";
        }

        ApplicationInfo appInfo = archiveInfo.applicationInfo;

        // A missing applicationInfo is treated as minSdk 0, which always passes.
        int minSdk = appInfo != null ? appInfo.minSdkVersion : 0;
        if (minSdk > sdkInt) {
            return "Bu güncelleme cihazınızdakinden daha yeni bir Android sürümü gerektiriyor.";
        }

        // Equal version codes pass, so the same build can be installed again. Only a strictly
        // lower code is refused, for example 7 against an installed 8.
        long incomingVersion = sdkInt >= 28 ? archiveInfo.getLongVersionCode() : archiveInfo.versionCode;
        long installedVersion = sdkInt >= 28 ? installedInfo.getLongVersionCode() : installedInfo.versionCode;
        if (incomingVersion < installedVersion) {
            return "TV paketinin derleme numarası kurulu sürümden eski ("
                    + incomingVersion + " < " + installedVersion
                    + "). Uygulamayı kaldırmayın; düzeltilmiş güncellemeyi bekleyin.";
        }

        Signature[] currentSignatures;
        if (sdkInt >= 28) {
            SigningInfo signingInfo = installedInfo.signingInfo;
            if (signingInfo != null) {
                currentSignatures = signingInfo.getApkContentsSigners();
            } else {
                currentSignatures = null;
            }
        } else {
            currentSignatures = installedInfo.signatures;
        }

        Signature[] newSignatures;
        if (sdkInt >= 28) {
            // With a single signer the archive's certificate history is used, so an installed
            // certificate found anywhere in that lineage still matches. With several signers, the
            // current signer set is compared.
            SigningInfo signingInfo = archiveInfo.signingInfo;
            if (signingInfo != null) {
                if (signingInfo.hasMultipleSigners()) {
                    newSignatures = signingInfo.getApkContentsSigners();
                } else {
                    newSignatures = signingInfo.getSigningCertificateHistory();
                }
            } else {
                newSignatures = null;
            }
        } else {
            newSignatures = archiveInfo.signatures;
        }

        // Every installed signer must be found among the archive's signers. A null or empty array
        // on either side falls through to the mismatch message at the end.
        if (currentSignatures != null && currentSignatures.length != 0 && newSignatures != null && newSignatures.length != 0) {
            for (Signature signature : currentSignatures) {
                boolean matched = false;

                for (Signature s : newSignatures) {
                    if (d7.h_2.a(s, signature)) {
                        matched = true;
                        break;
                    }
                }

                if (!matched) {
                    return "TV paketinin imzası kurulu sürümle eşleşmiyor. Aynı imza ile hazırlanmış güncellemeyi kullanın; mevcut uygulamayı kaldırmayın.";
                }
            }

            // The zip is closed on the normal path, and on the throwing path it is passed with the
            // error to a_2.g before the rethrow.
            ZipFile zip = new ZipFile(file);
            String message = null;

            try {
                // ABIs packaged in the APK, checked against the ABIs the device supports.
                Enumeration entries = zip.entries();
                g_2 entryIterator = new g_2(entries);
                j7.e_2 entrySequence = new j7.e_2(1, entryIterator);
                j7.a_2 onceSequence = new j7.a_2(entrySequence);
                j_2 firstStep = new j_2(10);
                j7.c_2 firstStage = new j7.c_2(onceSequence, firstStep, 1);
                j_2 secondStep = new j_2(11);
                f abiSequence = new j7.c_2(firstStage, secondStep, 0);
                c7.l toAbi = new j_2(9);
                Set packageAbis;
                Iterator iterator = abiSequence.iterator();
                // Collects the mapped entries into a set: no entries gives s6.o_2.o, one entry
                // gives a singleton, and more give a LinkedHashSet in entry order without
                // duplicates.
                if (!iterator.hasNext()) {
                    packageAbis = s6.o_2.o;
                } else {
                    Object first = toAbi.a(iterator.next());
                    if (!iterator.hasNext()) {
                        packageAbis = Collections.singleton(first);
                    } else {
                        LinkedHashSet set = new LinkedHashSet();
                        set.add(first);

                        while (iterator.hasNext()) {
                            set.add(toAbi.a(iterator.next()));
                        }

                        packageAbis = set;
                    }
                }

                // compatible turns true at the first device ABI found in the package set. An empty
                // set never enters the loop, so it is always reported as incompatible.
                boolean compatible = false;
                if (!packageAbis.isEmpty()) {
                    String[] supported = Build.SUPPORTED_ABIS;

                    for (String abi : supported) {
                        if (packageAbis.contains(abi)) {
                            compatible = true;
                            break;
                        }
                    }
                }

                if (!compatible) {
                    String[] deviceAbis = Build.SUPPORTED_ABIS;
                    StringBuilder deviceList = new StringBuilder();
                    int count = 0;
                    int abiCount = deviceAbis.length;

                    // Joins the device ABIs with a comma and a space, for example arm64-v8a,
                    // armeabi-v7a, to build the message.
                    for (int index = 0; index < abiCount; ++index) {
                        String abi = deviceAbis[index];
                        ++count;
                        if (count > 1) {
                            deviceList.append(", ");
                        }

                        android.support.v4.media.session.b_2.a(deviceList, abi, null);
                    }

                    // message stays null when an ABI matches, and that null is what the caller
                    // receives on success.
                    message = "TV paketi cihaz mimarisiyle uyumsuz. Cihaz: " + deviceList.toString() + "; paket: " +
                        s6.d_2.X(packageAbis, null, null, null, null, 63) + ".";
                }
            } catch (Throwable error) {
                a_2.g(zip, error);
                throw error;
            }

            zip.close();
            return message;
        }

        return "TV paketinin imzası kurulu sürümle eşleşmiyor. Aynı imza ile hazırlanmış güncellemeyi kullanın; mevcut uygulamayı kaldırmayın.";
    }

    public final void startDownload(Object arguments, n_2 reply) {
        // Up to API 28, writing into the public Downloads folder needs WRITE_EXTERNAL_STORAGE.
        // Only one request may wait, so a second caller gets download_busy.
        if (Build.VERSION.SDK_INT <= 28 && checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if (this.pendingDownload != null) {
                reply.b("download_busy", "Önceki izin isteğini tamamlayın.", null);
            } else {
                this.pendingDownload = new b_2(arguments, reply);
                String[] storagePermission = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
                this.requestPermissions(storagePermission, 6052);
            }
        } else {
            Map map = arguments instanceof Map ? (Map) arguments : null;
            Object urlNode = map != null ? map.get("url") : null;
            String url = urlNode instanceof String ? (String) urlNode : null;
            Object labelNode = map != null ? map.get("name") : null;
            String name = labelNode instanceof String ? (String) labelNode : null;
            Uri downloadUri = url != null ? Uri.parse(url) : null;
            // The URL must have the scheme http or https, and both the host and the name must get
            // past the k7.c_2.U test. Anything else answers invalid_download.
            if (downloadUri != null && u7.a_2.N(new String[]{"http", "https"}).contains(downloadUri.getScheme())) {
                String host = downloadUri.getHost();
                if (host != null && !k7.c_2.U(host) && name != null && !k7.c_2.U(name)) {
                    // Every character other than ASCII letters, digits, dot, underscore, space and
                    // hyphen becomes an underscore. A name like a/b:c turns into a_b_c, so it
                    // cannot add path segments to the destination.
                    Pattern pattern = Pattern.compile("[^A-Za-z0-9._ -]");
                    String label = pattern.matcher(name).replaceAll("_");

                    // Trim surrounding whitespace, keep at most 100 characters, then drop leading dots.
                    int start = 0;
                    int end = label.length() - 1;
                    boolean startFound = false;

                    // start first moves past leading blanks, and once a non-blank is found, end
                    // moves back over trailing blanks. For the label "  ab " this leaves start 2
                    // and end 3, giving ab.
                    while (start <= end) {
                        char currentChar = label.charAt(!startFound ? start : end);
                        boolean blank = Character.isWhitespace(currentChar) || Character.isSpaceChar(currentChar);
                        if (!startFound) {
                            if (!blank) {
                                startFound = true;
                            } else {
                                ++start;
                            }
                        } else {
                            if (!blank) {
                                break;
                            }

                            --end;
                        }
                    }

                    String shortened = k7.c_2.X(label.subSequence(start, end + 1).toString(), 100);
                    int dotIndex = 0;

                    // Drops leading dots, so ..My Film_.mp4 becomes My Film_.mp4.
                    while (dotIndex < shortened.length() && shortened.charAt(dotIndex) == '.') {
                        ++dotIndex;
                    }

                    String fileName = shortened.subSequence(dotIndex, shortened.length()).toString();
                    // The name is checked again because trimming and dot removal can leave less
                    // than the name that passed earlier. A failing name answers invalid_name.
                    if (k7.c_2.U(fileName)) {
                        reply.b("invalid_name", "Geçersiz dosya adı.", null);
                        return;
                    }

                    // A position above 0 splits the name and extension at that index. Zero or
                    // below keeps the whole name with an empty extension.
                    int dotPosition = k7.c_2.V(fileName);
                    String namePart;
                    String extPart;
                    if (dotPosition > 0) {
                        namePart = fileName.substring(0, dotPosition);
                        extPart = fileName.substring(dotPosition);
                    } else {
                        namePart = fileName;
                        extPart = "";
                    }

                    // The current time in milliseconds goes between name and extension, so
                    // repeated downloads of one name get distinct files, for example
                    // clip-1234.mp4.
                    String uniqueFile = namePart + "-" + System.currentTimeMillis() + extPart;
                    DownloadManager.Request request;
                    try {
                         // Request setup and enqueue share one try, so any exception there answers
                         // download_unavailable. On success the reply carries the id that
                         // DownloadManager returns.
                         request = (new DownloadManager.Request(downloadUri))
                            .setTitle(fileName)
                            .setDescription("Nova Player video indiriyor")
                            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Nova Player/" + uniqueFile);
                        request.addRequestHeader("User-Agent", "Nova-Player/1");
                        Object downloadService = this.getSystemService("download");
                        long downloadId = ((DownloadManager) downloadService).enqueue(request);
                        reply.c(downloadId);
                    } catch (Exception e) {
                        reply.b("download_unavailable", "Sistem indirme işlemi başlatılamadı.", null);
                    }

                    return;
                }
            }

            reply.b("invalid_download", "Geçersiz indirme bağlantısı.", null);
        }
    }

    public final void startRecording(Object arguments, l result) {
        // Only one capture may run at a time: a non-null recordingSession answers
        // recording_active.
        if (recordingSession != null) {
            result.b("recording_active", "Bir kayıt zaten sürüyor", null);
        } else {
            String[] supportedAbis = Build.SUPPORTED_ABIS;
            // The capture proceeds only when the arm64-v8a test on the device ABIs passes.
            // Otherwise it answers recording_abi.
            if (!s6.c_2.M(supportedAbis, "arm64-v8a")) {
                result.b("recording_abi", "Kayıt motoru bu cihaz mimarisini desteklemiyor", null);
            } else {
                Map map = arguments instanceof Map ? (Map) arguments : null;
                Object urlNode = map != null ? map.get("url") : null;
                String url = urlNode instanceof String ? (String) urlNode : null;
                Uri sourceUri = url != null ? Uri.parse(url) : null;
                Object labelNode = map != null ? map.get("name") : null;
                String nameText = labelNode instanceof String ? (String) labelNode : null;
                String trimmedName = nameText != null ? k7.c_2.X(nameText, 80) : null;
                // The source must be an http or https URL and the name must get past the k7.c_2
                // checks. Otherwise it answers invalid_recording with no recording state changed.
                if (sourceUri != null && u7.a_2.N(new String[]{"http", "https"}).contains(sourceUri.getScheme()) && trimmedName != null && !k7.c_2.U(trimmedName)) {
                    File recordingDirectory = new File(this.getCacheDir(), "nova-captures");
                    recordingDirectory.mkdirs();
                    UUID uuid = UUID.randomUUID();
                    // A random UUID names each capture file, so a new recording never overwrites
                    // an earlier one in nova-captures.
                    File captureFile = new File(recordingDirectory, "recording-" + uuid + ".mp4");
                    recordingFile = captureFile;
                    recordingName = trimmedName;
                    recordingMessage = null;

                    // The recording service starts before the FFmpeg command is submitted. On API
                    // 26 and later it is started through d_2.u.
                    Intent captureService = new Intent(this, RecordingService.class);
                    if (Build.VERSION.SDK_INT >= 26) {
                        d_2.u(this, captureService);
                    } else {
                        this.startService(captureService);
                    }

                    // Copies the first video stream and the first audio stream without
                    // re-encoding, each stream optional through the trailing ?. The fragmented MP4
                    // flags write self-contained fragments, so what was written stays playable if
                    // the capture stops early.
                    String[] command = new String[]{"-hide_banner", "-nostdin", "-y", "-loglevel", "quiet", "-i", sourceUri.toString(), "-map", "0:v:0?", "-map", "0:a:0?", "-c", "copy", "-movflags", "+frag_keyframe+empty_moov+default_base_moof", "-f", "mp4", captureFile.getAbsolutePath()};
                    g0_2 callback = new g0_2(captureFile, 7, this);
                    v3.a_2 captureSession = new v3.a_2(command, callback, FFmpegKitConfig.i);
                    c5.e_2 task = new c5.e_2(captureSession);
                    FFmpegKitConfig.f.submit(task);
                    // recordingSession is set after submission and before answering true, which
                    // marks the capture active for the guard at the top.
                    recordingSession = captureSession.a;
                    result.c(true);
                } else {
                    result.b("invalid_recording", "Kayıt kaynağı geçersiz", null);
                }
            }
        }
    }

    public final void remuxRecording(Object arguments, l result) throws IOException {
        Map map = arguments instanceof Map ? (Map) arguments : null;
        Object pathNode = map != null ? map.get("path") : null;
        String path = pathNode instanceof String ? (String) pathNode : null;
        Object nameNode = map != null ? map.get("name") : null;
        String name = nameNode instanceof String ? (String) nameNode : null;
        String safeName = name != null ? k7.c_2.X(name, 80) : null;
        File source = path != null ? new File(path) : null;
        File capturesRoot = (new File(this.getCacheDir(), "nova-captures")).getCanonicalFile();
        // The source must be a non-empty regular file whose canonical path lies inside the
        // canonical nova-captures folder. For example, nova-captures/../x.mp4 resolves outside
        // that folder and is refused.
        if (source != null && source.isFile() && source.length() != 0L) {
            File canonicalSource = source.getCanonicalFile();
            String sourcePath = canonicalSource.getPath();
            if (sourcePath.startsWith(capturesRoot.getPath() + File.separator) && safeName != null && !k7.c_2.U(safeName)) {
                UUID uuid = UUID.randomUUID();
                File output = new File(capturesRoot, "remux-" + uuid + ".mp4");
                // Drops corrupt packets, regenerates timestamps, copies the video, re-encodes the
                // audio to 128k AAC and strips metadata. It also shifts timestamps to start at
                // zero and moves the index to the front with faststart.
                String[] command = new String[]{"-hide_banner", "-nostdin", "-y", "-loglevel", "quiet", "-fflags", "+discardcorrupt+genpts", "-i", source.getAbsolutePath(), "-map", "0:v:0?", "-map", "0:a:0?", "-map_metadata", "-1", "-c:v", "copy", "-c:a", "aac", "-b:a", "128k", "-copytb", "1", "-avoid_negative_ts", "make_zero", "-movflags", "+faststart", output.getAbsolutePath()};
                // Success is not answered here: the result is handed to PublishCallback along with
                // the output, the name and the source.
                app.media.PublishCallback remuxCallback = new app.media.PublishCallback(this, output, safeName, source, result);
                v3.a_2 remuxSession = new v3.a_2(command, remuxCallback, FFmpegKitConfig.i);
                c5.e_2 remuxTask = new c5.e_2(remuxSession);
                FFmpegKitConfig.f.submit(remuxTask);
            } else {
                result.b("invalid_recording", "Kayıt dosyası geçersiz", null);
            }
        } else {
            result.b("invalid_recording", "Kayıt dosyası geçersiz", null);
        }
    }

    public final void scheduleReminder(Object arguments, n_2 reply) {
        // From API 33 posting notifications needs POST_NOTIFICATIONS. Without it the request is
        // parked under 6053 and rerun from onRequestPermissionsResult, and only one request may
        // wait at a time.
        if (Build.VERSION.SDK_INT >= 33) {
            String notificationPermission = "android.permission.POST_NOTIFICATIONS";
            if (this.checkSelfPermission(notificationPermission) != PackageManager.PERMISSION_GRANTED) {
                if (this.pendingReminder != null) {
                    reply.b("reminder_busy", "Önceki izin isteği sürüyor.", null);
                    return;
                }

                this.pendingReminder = new b_2(arguments, reply);
                String[] permissions = new String[]{"android.permission.POST_NOTIFICATIONS"};
                this.requestPermissions(permissions, 6053);
                return;
            }
        }

        Map map = arguments instanceof Map ? (Map) arguments : null;
        Object title = map != null ? map.get("title") : null;
        String titleText = title instanceof String ? (String) title : null;
        titleText = titleText != null ? k7.c_2.X(titleText, 120) : null;
        Object channel = map != null ? map.get("channel") : null;
        String channelText = channel instanceof String ? (String) channel : null;
        channelText = channelText != null ? k7.c_2.X(channelText, 120) : null;
        Object startsAt = map != null ? map.get("startsAt") : null;
        Number startsAtNumber = startsAt instanceof Number ? (Number) startsAt : null;
        Long startTime = startsAtNumber != null ? startsAtNumber.longValue() : null;
        // The programme must start in the future and at most 31 days from now.
        if (titleText != null && !k7.c_2.U(titleText) && channelText != null && !k7.c_2.U(channelText) && startTime != null && startTime > System.currentTimeMillis() && startTime <= System.currentTimeMillis() + 2678400000L) {
            // The key joins channel, title and start time with |. Scheduling the same programme
            // again yields the same id, and with FLAG_UPDATE_CURRENT the earlier alarm is replaced
            // rather than duplicated.
            String reminderKey = channelText + "|" + titleText + "|" + startTime;
            int reminderId = reminderKey.hashCode();

            Intent reminderIntent = new Intent(this, EpgReminderReceiver.class);
            reminderIntent.putExtra("id", reminderId);
            reminderIntent.putExtra("title", titleText);
            reminderIntent.putExtra("channel", channelText);

            PendingIntent reminderBroadcast = PendingIntent.getBroadcast(this, reminderId, reminderIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            // RTC_WAKEUP takes startTime as wall-clock milliseconds. setAndAllowWhileIdle may fire
            // during Doze but is not exact.
            Object alarmService = this.getSystemService("alarm");
            ((AlarmManager) alarmService).setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, startTime, reminderBroadcast);
            reply.c(true);
        } else {
            reply.b("invalid_reminder", "Program zamanı geçersiz.", null);
        }
    }

    /**
     * Returns false below API 26, where PictureInPictureParams is not available.
     */
    public final boolean supportsPictureInPicture() {
        if (Build.VERSION.SDK_INT < 26) {
            return false;
        } else {
            Object modeService = this.getSystemService("uimode");
            // Picture-in-picture is never offered on TV, even where the feature flag is present.
            return ((UiModeManager) modeService).getCurrentModeType() != Configuration.UI_MODE_TYPE_TELEVISION &&
                    this.getPackageManager().hasSystemFeature("android.software.picture_in_picture");
        }
    }
}
