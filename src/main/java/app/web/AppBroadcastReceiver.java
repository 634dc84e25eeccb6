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

    public final Object target;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = null;
        switch (kind) {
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
                    if (channel != null) {
                        channel.a("togglePlayback", null, null);
                    }
                }
                break;
            }
            case 2: {
                // Connectivity change: map the active network to a network type
                NetworkTypeTracker tracker = (NetworkTypeTracker) this.target;
                int networkType;
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService("connectivity");
                if (manager != null) {
                    try {
                        NetworkInfo info = manager.getActiveNetworkInfo();
                        if (info != null && info.isConnected()) {
                            int type = info.getType();
                            switch (type) {
                                case 0:
                                case 4:
                                case 5:
                                    switch (info.getSubtype()) {
                                        case 1:
                                        case 2:
                                        case 4:
                                        case 7:
                                        case 11:
                                            networkType = 3;
                                            break;
                                        case 3:
                                        case 5:
                                        case 6:
                                        case 8:
                                        case 9:
                                        case 10:
                                        case 12:
                                        case 14:
                                        case 15:
                                        case 17:
                                            networkType = 4;
                                            break;
                                        case 18:
                                            networkType = 2;
                                            break;
                                        case 13:
                                            networkType = 5;
                                            break;
                                        default:
                                            networkType = 6;
                                            break;
                                        case 20:
                                            networkType = DeviceInfo.SDK_INT >= 29 ? 9 : 0;
                                            break;
                                    }
                                    break;
                                case 1:
                                    networkType = 2;
                                    break;
                                case 6:
                                    networkType = 5;
                                    break;
                                case 9:
                                    networkType = 7;
                                    break;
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
                if (DeviceInfo.SDK_INT >= 31 && networkType == 5) {
                    try {
                        TelephonyManager telephony = (TelephonyManager) context.getSystemService("phone");
                        telephony.getClass();
                        NetworkDisplayCallback displayCallback = new NetworkDisplayCallback(tracker);
                        telephony.registerTelephonyCallback(context.getMainExecutor(), displayCallback);
                        telephony.unregisterTelephonyCallback(displayCallback);
                    } catch (RuntimeException ignored) {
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
                    AudioSupport support = AudioSupport.fromBroadcast(context, intent, monitor.attributes, monitor.routedDevice);
                    monitor.onCapabilitiesChanged(support);
                }
                break;
            }
        }
    }
}
