/*
 * Handles broadcasts for four unrelated listeners, picking the behaviour from the kind given at
 * construction and casting the stored target to the type that behaviour needs. Kind 0 finishes a
 * web view activity on a close action. Kind 1 sends a picture-in-picture toggle as a
 * togglePlayback event. Kind 2 turns the active network into a numeric code for a
 * NetworkTypeTracker. Any other kind rebuilds audio capabilities for an AudioSupportMonitor. The
 * receiver keeps no state beyond its two final fields, so each broadcast is handled on its own.
 */
package app.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import audio.AudioSupport;
import audio.AudioSupportMonitor;

import com.ralledor.player.nova_player.MainActivity;

import io.flutter.plugins.urllauncher.WebViewActivity;

import platform.DeviceInfo;
import platform.NetworkDisplayCallback;
import platform.NetworkTypeTracker;

public final class AppBroadcastReceiver extends BroadcastReceiver {
    public AppBroadcastReceiver(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    // Which receiver this is; decides how the target is interpreted
    public final int kind;

    /**
     * Cast on each broadcast according to kind: WebViewActivity for 0, MainActivity for 1,
     * NetworkTypeTracker for 2, and AudioSupportMonitor for anything else; a target of the wrong
     * type fails with ClassCastException inside onReceive.
     */
    public final Object target;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Used only by the picture-in-picture branch, where it stays null if the broadcast arrives
        // with no intent.
        String action = null;
        switch (kind) {
            // Calling equals on the constant means a null action is ignored rather than throwing.
            case 0: {
                // Web view close request
                if ("close action".equals(intent.getAction())) {
                    ((WebViewActivity) this.target).finish();
                }
                break;
            }
            case 1: {
                // Picture-in-picture playback toggle
                MainActivity mainActivity = (MainActivity) this.target;
                if (intent != null) {
                    action = intent.getAction();
                }

                if (d7.h_2.a(action, "com.ralledor.player.nova_player.TOGGLE_PIP_PLAYBACK")) {
                    g6.o_2 channel = mainActivity.eventSink;
                    // When eventSink is null, the broadcast is dropped without sending
                    // togglePlayback.
                    if (channel != null) {
                        channel.a("togglePlayback", null, null);
                    }
                }
                break;
            }
            case 2: {
                // Connectivity change: map the active network to a network type
                NetworkTypeTracker tracker = (NetworkTypeTracker) this.target;
                // Set to 0 when the connectivity service is missing or the lookup throws
                // SecurityException, and to 1 when there is no connected active network; otherwise
                // it comes from the transport and, for mobile, the subtype.
                int networkType;
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService("connectivity");
                if (manager != null) {
                    try {
                        NetworkInfo info = manager.getActiveNetworkInfo();
                        if (info != null && info.isConnected()) {
                            int type = info.getType();
                            switch (type) {
                                case ConnectivityManager.TYPE_MOBILE:
                                case ConnectivityManager.TYPE_MOBILE_DUN:
                                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                                    // Mobile subtypes map to codes in groups; for example, a
                                    // connected TYPE_MOBILE with subtype HSPA gives 4, one with
                                    // LTE gives 5, and any subtype not listed gives 6.
                                    switch (info.getSubtype()) {
                                        case TelephonyManager.NETWORK_TYPE_GPRS:
                                        case TelephonyManager.NETWORK_TYPE_EDGE:
                                        case TelephonyManager.NETWORK_TYPE_CDMA:
                                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                                        case TelephonyManager.NETWORK_TYPE_IDEN:
                                            networkType = 3;
                                            break;
                                        case TelephonyManager.NETWORK_TYPE_UMTS:
                                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                                        case TelephonyManager.NETWORK_TYPE_HSPA:
                                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                            networkType = 4;
                                            break;
                                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                                            networkType = 2;
                                            break;
                                        case TelephonyManager.NETWORK_TYPE_LTE:
                                            networkType = 5;
                                            break;
                                        default:
                                            networkType = 6;
                                            break;
                                        case TelephonyManager.NETWORK_TYPE_NR:
                                            // NR gives 9 only on SDK 29 and above, and 0 below
                                            // that.
                                            networkType = DeviceInfo.SDK_INT >= 29 ? 9 : 0;
                                            break;
                                    }
                                    break;
                                case ConnectivityManager.TYPE_WIFI:
                                    networkType = 2;
                                    break;
                                case ConnectivityManager.TYPE_WIMAX:
                                    networkType = 5;
                                    break;
                                case ConnectivityManager.TYPE_ETHERNET:
                                    networkType = 7;
                                    break;
                                // Any other transport, such as Bluetooth or VPN, gives 8.
                                default:
                                    networkType = 8;

                            }
                        } else {
                            networkType = 1;
                        }
                    } catch (SecurityException e) {
                        networkType = 0;
                    }
                } else {
                    networkType = 0;
                }
                // On SDK 31 and above, code 5 (LTE or WiMAX) is not reported here directly but
                // goes through a NetworkDisplayCallback; every other code goes straight to
                // updateNetworkType.
                if (DeviceInfo.SDK_INT >= 31 && networkType == 5) {
                    try {
                        TelephonyManager telephony = (TelephonyManager) context.getSystemService("phone");
                        // Throws NullPointerException when the phone service is absent, and the
                        // catch below turns that into a plain report of 5.
                        telephony.getClass();
                        NetworkDisplayCallback displayCallback = new NetworkDisplayCallback(tracker);
                        // The callback is registered on the main executor and removed right after;
                        // on success this branch makes no direct updateNetworkType call.
                        telephony.registerTelephonyCallback(context.getMainExecutor(), displayCallback);
                        telephony.unregisterTelephonyCallback(displayCallback);
                    } catch (RuntimeException ignored) {
                        // Any RuntimeException on this path, such as a SecurityException or the
                        // null service above, still reports 5.
                        NetworkTypeTracker.updateNetworkType(5, tracker);
                    }
                } else {
                    NetworkTypeTracker.updateNetworkType(networkType, tracker);
                }
                break;
            }
            default: {
                // Audio capability change
                if (isInitialStickyBroadcast()) {
                    return;
                } else {
                    AudioSupportMonitor monitor = (AudioSupportMonitor) this.target;
                    // Capabilities are rebuilt from the broadcast together with the monitor's
                    // current attributes and routed device.
                    AudioSupport support = AudioSupport.fromBroadcast(context, intent, monitor.attributes, monitor.routedDevice);
                    monitor.onCapabilitiesChanged(support);
                }
                break;
            }
        }
    }
}
