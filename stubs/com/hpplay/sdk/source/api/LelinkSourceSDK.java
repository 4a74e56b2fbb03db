// Stand-in for the Lelink casting SDK (casting to a TV: a device, not served). Plain: the receivers are a
// list that a test or the start fills with addDevice; browsing reports that list (again on each added
// device while it runs), connect reports onConnect for a listed receiver, and startPlayMedia records what
// plays (getPlayingInfo).
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class LelinkSourceSDK {
    private static final LelinkSourceSDK instance = new LelinkSourceSDK();

    private final List<LelinkServiceInfo> devices = new ArrayList<>();
    private final List<LelinkServiceInfo> connected = new ArrayList<>();
    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private boolean browsing;
    private LelinkPlayerInfo playingInfo;

    public static LelinkSourceSDK getInstance() {
        return instance;
    }

    /** A receiver appears on the network. */
    public static void addDevice(LelinkServiceInfo info) {
        instance.devices.add(info);
        if (instance.browsing) {
            instance.reportBrowse();
        }
    }

    public void bindSdk(Context context, String appId, String appSecret, IBindSdkListener listener) {
        if (listener != null) {
            listener.onBindCallback(!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret));
        }
    }

    public void setBrowseResultListener(IBrowseListener listener) {
        browseListener = listener;
    }

    public void setConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    public void startBrowse() {
        browsing = true;
        reportBrowse();
    }

    public void stopBrowse() {
        browsing = false;
    }

    private void reportBrowse() {
        if (browseListener != null) {
            browseListener.onBrowse(IBrowseListener.BROWSE_SUCCESS, new ArrayList<>(devices));
        }
    }

    public void connect(LelinkServiceInfo info) {
        boolean found = devices.contains(info);
        if (found && !connected.contains(info)) {
            connected.add(info);
        }
        if (connectListener != null) {
            if (found) {
                connectListener.onConnect(info, 0);
            } else {
                connectListener.onDisconnect(info, IConnectListener.CONNECT_ERROR_FAILED, 0);
            }
        }
    }

    public List<LelinkServiceInfo> getConnectInfos() {
        return new ArrayList<>(connected);
    }

    public void startPlayMedia(LelinkPlayerInfo info) {
        playingInfo = info;
    }

    public LelinkPlayerInfo getPlayingInfo() {
        return playingInfo;
    }
}
