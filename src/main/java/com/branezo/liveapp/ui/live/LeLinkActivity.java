/*
 * Lets the user pick a cast device found by the app-wide LelinkSourceSDK and plays the URL passed
 * at launch on that device. start() puts the URL into the intent, and initData registers both
 * listeners, reads the URL and starts browsing. Each browse result refills the shared serviceInfos
 * list that the adapter built in initView displays. Tapping a device shows the loading state and
 * asks the SDK to connect; onConnect starts playback and closes the screen, while onDisconnect
 * returns to the list. onDestroy stops browsing and detaches both listeners.
 */
package com.branezo.liveapp.ui.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.branezo.liveapp.R;
import com.youqiu.statelayout.StateRelativeLayout;

import app.live.core.base.BaseActivity;
import app.common.core.ui.live.LelinkDeviceAdapter;
import app.common.core.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class LeLinkActivity extends BaseActivity {

    @BindView(R.id.root)
    public StateRelativeLayout root;
    @BindView(R.id.rv_recycler_view)
    public RecyclerView mRecyclerView;

    public String playUrl;
    public LelinkDeviceAdapter adapter;
    /**
     * The adapter holds this same list instance, so browse results are written into it in place
     * with clear and addAll; assigning a new list would leave the adapter showing the old one.
     */
    public List<LelinkServiceInfo> serviceInfos = new ArrayList<>();
    /**
     * Created on the first successful connect and reused for any later connect while this screen
     * lives.
     */
    public LelinkPlayerInfo playerInfo;

    /**
     * A non-Activity context has no task to add the screen to, so FLAG_ACTIVITY_NEW_TASK is added
     * in that case. The URL travels under "extra_url", the key initData reads.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, LeLinkActivity.class);
        intent.putExtra("extra_url", url);
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * The list change and notifyDataSetChanged are posted with runOnUiThread, so the adapter's
     * data is only changed on the main thread, where RecyclerView reads it.
     */
    public IBrowseListener browseListener = new IBrowseListener() {
        @Override
        public void onBrowse(int resultCode, List<LelinkServiceInfo> lelinkServiceInfos) {
            // A result code of 1 and any other code only take different log lines; in both cases
            // the list is refreshed from whatever arrives.
            if (resultCode == 1) {
                Log.w("投屏", "onBrowse 搜索成功：");
            } else {
                Log.w("投屏", "onBrowse 搜索失败：");

            }
            // A null list is logged as "empty" instead of a size.
            Log.w("投屏", "onBrowse 结果："
                    + (lelinkServiceInfos == null ? "empty" : lelinkServiceInfos.size()));
            runOnUiThread(() -> {
                // Clearing first means a null or empty result empties the shown list, for example
                // from 3 devices down to 0.
                serviceInfos.clear();
                if (!AppUtils.isEmpty(lelinkServiceInfos)) {
                    serviceInfos.addAll(lelinkServiceInfos);
                }
                adapter.notifyDataSetChanged();
            });
        }
    };


    public IConnectListener connectListener = new IConnectListener() {

        @Override
        public void onConnect(LelinkServiceInfo lelinkServiceInfo, int extra) {
            Log.w("投屏", "链接成功");
            if (playerInfo == null) {
                playerInfo = new LelinkPlayerInfo();
                playerInfo.setUrl(playUrl);
                playerInfo.setType(102);
                playerInfo.setLelinkServiceInfo(lelinkServiceInfo);
            }
            // finish() right after handing the media to the SDK closes the picker, and it runs
            // through the fade override below.
            LelinkSourceSDK.getInstance().startPlayMedia(playerInfo);
            finish();
        }

        @Override
        public void onDisconnect(LelinkServiceInfo lelinkServiceInfo, int what, int extra) {
            // A failed connect shows the list again, so another device can be picked.
            Log.w("投屏", "链接失败");
            runOnUiThread(() -> root.showContent());
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_device;
    }

    @Override
    public void initData() {
        // Both listeners are set before startBrowse, so the first results already have a receiver.
        LelinkSourceSDK.getInstance().setBrowseResultListener(browseListener);
        LelinkSourceSDK.getInstance().setConnectListener(connectListener);
        // These connections are only logged; they do not change what the screen shows.
        List<LelinkServiceInfo> connectInfos = LelinkSourceSDK.getInstance().getConnectInfos();
        Log.w("投屏", "正在连接的设备:"
                + (AppUtils.isEmpty(connectInfos) ? "empty" : connectInfos.size()));
        playUrl = getIntent().getStringExtra("extra_url");
        if (TextUtils.isEmpty(playUrl)) {
            finish();
        }
        //发现设备
        LelinkSourceSDK.getInstance().startBrowse();
    }


    /**
     * Every close of this screen gets the fade, including a tap on the root and the close after a
     * connect.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The SDK is app-wide: browsing stops and this screen's listeners are let go.
        LelinkSourceSDK.getInstance().stopBrowse();
        LelinkSourceSDK.getInstance().setBrowseResultListener(null);
        LelinkSourceSDK.getInstance().setConnectListener(null);
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    public void initView() {
        // A tap on the root that no child handles closes the picker.
        root.setOnClickListener(v -> {
            finish();
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new LelinkDeviceAdapter(serviceInfos);
        mRecyclerView.setAdapter(adapter);
        // showLoading hides the list until onConnect closes the screen or onDisconnect shows the
        // content again.
        adapter.setOnItemClickListener((position, data) -> {
            Log.w("投屏", "点击链接设备;" + position + ";" + data.getName());
            root.showLoading();
            LelinkSourceSDK.getInstance().connect(data);
        });
    }

    /**
     * Screens started from here get the same fade as closing.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);

    }

    /**
     * This three-argument overload is overridden too, so starts for a result also get the fade.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);

    }
}
