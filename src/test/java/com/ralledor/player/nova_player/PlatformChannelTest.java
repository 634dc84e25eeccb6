/*
 * Drives the nova/platform and nova/memory channels of a Robolectric-built MainActivity through
 * Dart and checks both the replies and what the shadows recorded: started activities, download
 * requests and device facts. start() gives each test a fresh activity and Dart. The install test
 * writes small zips under filesDir/updates with apk(), registers fake archive info for them with
 * archive(), and reads each outcome through install(). Because archive() can re-register the same
 * file, one file is judged again against a different package name, version, signature or ABI.
 */
package com.ralledor.player.nova_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.UiModeManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class PlatformChannelTest {
    private MainActivity activity;
    private Dart dart;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = new Dart(activity);
    }

    @Test
    public void deviceFacts() {
        Map<?, ?> memory = (Map<?, ?>) dart.call("nova/memory", "memory", null).value;
        // The memory reply is a map of exactly three entries; StartTest checks that one of them is
        // totalBytes.
        assertEquals(3, memory.size());
        assertEquals(false, dart.call("nova/platform", "isTelevision", null).value);
        // Mode type 4 is Configuration.UI_MODE_TYPE_TELEVISION. The false answer just before shows
        // that the default mode is not taken as television.
        shadowOf((UiModeManager) activity.getSystemService("uimode")).setCurrentModeType(4);
        assertEquals(true, dart.call("nova/platform", "isTelevision", null).value);
        assertEquals(false, dart.call("nova/platform", "isFireTv", null).value);
        // Setting the manufacturer to amazon is what turns isFireTv true; the false answer before
        // it shows that television mode alone does not.
        ShadowBuild.setManufacturer("amazon");
        assertEquals(true, dart.call("nova/platform", "isFireTv", null).value);
        // The ABIs come back as a list in the order the Build shadow reports them.
        ShadowBuild.setSupportedAbis(new String[]{"arm64-v8a", "armeabi-v7a"});
        assertEquals(List.of("arm64-v8a", "armeabi-v7a"), dart.call("nova/platform", "supportedAbis", null).value);
    }

    @Test
    public void openUrlOnlyOpensGithub() {
        // Only an https github.com URL is opened: the reply value is null and the started activity
        // carries that exact URL as its data, while another host or plain http gives invalid_url.
        assertNull(dart.call("nova/platform", "openUrl", "https://github.com/nova/releases").value);
        assertEquals("https://github.com/nova/releases", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("invalid_url", dart.call("nova/platform", "openUrl", "https://gitlab.com/x").errorCode);
        assertEquals("invalid_url", dart.call("nova/platform", "openUrl", "http://github.com/x").errorCode);
    }

    /**
     * Writes one entry of a single byte for each name; with no names the result is an empty
     * archive. mkdirs runs first because updates may not exist yet.
     */
    private File apk(String name, String... entries) throws Exception {
        File file = new File(activity.getFilesDir(), "updates/" + name);
        file.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (String entry : entries) {
                zip.putNextEntry(new ZipEntry(entry));
                zip.write(1);
                zip.closeEntry();
            }
        }
        return file;
    }

    /**
     * Registers this PackageInfo with the PackageManager shadow as the archive info for the path.
     * Calling it again for the same file replaces the earlier package name, version and signature.
     */
    private void archive(File file, String packageName, long version, String signature) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.setLongVersionCode(version);
        info.signingInfo = new SigningInfo();
        shadowOf(info.signingInfo).setSignatures(new Signature[]{new Signature(signature)});
        shadowOf(activity.getPackageManager()).setPackageArchiveInfo(file.getPath(), info);
    }

    /**
     * Turns a reply into "code: message" for an error, or into its value as text, so each case is
     * matched against one string.
     */
    private String install(File file) {
        f6.l reply = dart.call("nova/platform", "installApk", file.getPath());
        return reply.errorCode != null ? reply.errorCode + ": " + reply.errorMessage : String.valueOf(reply.value);
    }

    @Test
    public void installApkChecksThePackageThenStartsTheInstaller() throws Exception {
        PackageManager pm = activity.getPackageManager();
        // The installed app gets version 5 and signature 0a0b, and the device lists only
        // arm64-v8a; every candidate archive is judged against these.
        PackageInfo installed = shadowOf(pm).getInternalMutablePackageInfo(activity.getPackageName());
        installed.setLongVersionCode(5);
        installed.signingInfo = new SigningInfo();
        shadowOf(installed.signingInfo).setSignatures(new Signature[]{new Signature("0a0b")});
        ShadowBuild.setSupportedAbis(new String[]{"arm64-v8a"});

        // lib/libstray.so sits outside any ABI folder and does not make the archive incompatible.
        File good = apk("nova.apk", "classes.dex", "lib/arm64-v8a/libplayer.so", "lib/libstray.so");
        archive(good, "com.ralledor.player.tv", 6, "0a0b");
        // Without leave to request installs, the call answers permission and opens the
        // MANAGE_UNKNOWN_APP_SOURCES screen instead of the installer.
        assertEquals("permission", install(good));
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(pm).setCanRequestPackageInstalls(true);
        assertEquals("installer", install(good));
        Intent view = shadowOf(activity).getNextStartedActivity();
        // The installer gets a content URI under the update_provider authority, whose path mirrors
        // the file's place under filesDir, together with the APK MIME type and a read grant.
        assertEquals("content://com.ralledor.player.tv.update_provider/updates/nova.apk", view.getDataString());
        assertEquals("application/vnd.android.package-archive", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        archive(good, "com.other.app", 6, "0a0b");
        // Each check changes one field: a foreign package name, then version 4 below the installed
        // 5 (shown as (4 < 5)), then signature 0c0d instead of 0a0b.
        assertTrue(install(good).startsWith("incompatible_package: Bu paket TV uygulamasına ait değil"));
        archive(good, "com.ralledor.player.tv", 4, "0a0b");
        assertTrue(install(good).contains("(4 < 5)"));
        archive(good, "com.ralledor.player.tv", 6, "0c0d");
        assertTrue(install(good).startsWith("incompatible_package: TV paketinin imzası"));
        File x86 = apk("x86.apk", "lib/x86_64/libplayer.so");
        archive(x86, "com.ralledor.player.tv", 6, "0a0b");
        assertEquals("incompatible_package: TV paketi cihaz mimarisiyle uyumsuz. Cihaz: arm64-v8a; paket: x86_64.", install(x86));
        // This empty zip has no registered archive info and is reported as an unreadable APK.
        File unreadable = apk("broken.apk");
        assertEquals("incompatible_package: APK okunamadı. TV paketini yeniden indirin.", install(unreadable));

        // The path checks answer invalid_package for a file directly in filesDir, for a .zip name,
        // and for updates/../nova.apk. That last path names the moved file, which does exist, so
        // the path itself is what gets refused.
        File outside = new File(activity.getFilesDir(), "nova.apk");
        good.renameTo(outside);
        assertEquals("invalid_package", dart.call("nova/platform", "installApk", outside.getPath()).errorCode);
        File notApk = apk("nova.zip");
        assertEquals("invalid_package", dart.call("nova/platform", "installApk", notApk.getPath()).errorCode);
        String escape = new File(activity.getFilesDir(), "updates/../nova.apk").getPath();
        assertEquals("invalid_package", dart.call("nova/platform", "installApk", escape).errorCode);
    }

    @Test
    public void enqueueMediaDownload() {
        // From ..a/b:c clip.mp4 the leading dots go and / and : become _, giving the title a_b_c
        // clip.mp4. The file lands in Downloads/Nova Player with a dash and digits before the
        // extension, and the reply value is the DownloadManager id as a Long.
        Object id = dart.call("nova/platform", "enqueueMediaDownload",
                Map.of("url", "https://media.example/v.mp4", "name", "..a/b:c clip.mp4")).value;
        DownloadManager.Request request = shadowOf((DownloadManager) activity.getSystemService("download")).getRequest((Long) id);
        String destination = shadowOf(request).getDestination().getPath();
        assertTrue(destination, destination.matches(".*/" + Environment.DIRECTORY_DOWNLOADS + "/Nova Player/a_b_c clip-\\d+\\.mp4"));
        assertEquals("a_b_c clip.mp4", shadowOf(request).getTitle());
        // A name of only spaces and dots leaves nothing and gives invalid_name; an ftp URL, or an
        // https URL with no host, gives invalid_download.
        assertEquals("invalid_name", dart.call("nova/platform", "enqueueMediaDownload",
                Map.of("url", "https://media.example/v.mp4", "name", " ... ")).errorCode);
        assertEquals("invalid_download", dart.call("nova/platform", "enqueueMediaDownload",
                Map.of("url", "ftp://media.example/v.mp4", "name", "v")).errorCode);
        assertEquals("invalid_download", dart.call("nova/platform", "enqueueMediaDownload",
                Map.of("url", "https:///v.mp4", "name", "v")).errorCode);
    }
}
