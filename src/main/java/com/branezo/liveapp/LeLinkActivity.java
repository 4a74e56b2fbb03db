/*
 * Lets the user pick a DLNA device found on the local network and cast the video URL passed in the
 * launch Intent to it, sending analytics events at each step. The static starter puts the URL in
 * an extra, and onCreate reads it back. onCreate also wires the device list, the scan button and
 * the registry listener. onStart binds the cast service and onStop unbinds it, while onResume
 * triggers an automatic search shortly after the screen shows. The listener fills the shared
 * device list that backs the adapter. Clicking a row registers result callbacks, casts, and shows
 * a loading dialog that the callbacks later dismiss.
 */
package com.branezo.liveapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.cast.dlna.core.ICast;
import com.android.cast.dlna.dmc.DLNACastManager;
import com.android.cast.dlna.dmc.OnDeviceRegistryListener;
import com.android.cast.dlna.dmc.control.ICastInterface;
import com.branezo.liveapp.commom.dialog.GlobalLoadingDialog;
import com.branezo.liveapp.score.LeLinkDeviceAdapter;
import com.branezo.liveapp.utils.ToastUtils;
import com.branezo.liveapp.utils.UmengEventUtils;
import com.branezo.liveapp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.fourthline.cling.model.meta.Device;

public class LeLinkActivity extends AppCompatActivity {

    /**
     * Intent extra key for the video URL; onCreate reads it back with the same key.
     */
    private static final String EXTRA_URL = "extra_url";

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, LeLinkActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // A non-Activity context has no task to join, so Android requires FLAG_ACTIVITY_NEW_TASK
        // there; an Activity context starts the screen in its own task.
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private LinearLayout root;
    RecyclerView                    mRecyclerView;
    private LeLinkDeviceAdapter     mAdapter;
    /**
     * Handed to the adapter in onCreate; the registry listener adds and removes entries here and
     * then notifies the adapter so the rows follow.
     */
    private List<Device>            devices = new ArrayList<>();
    /**
     * Read at cast time by the ICast's getUri, not copied when the cast is set up.
     */
    String                          videoUrl;
    private GlobalLoadingDialog     globalLoadingDialog;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_lelink_activity);
        root = findViewById(R.id.root);
        // Tapping the root layout closes the screen, with the slide-out animation from finish().
        root.setOnClickListener(v -> finish());
        mRecyclerView = findViewById(R.id.rv_device);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mAdapter = new LeLinkDeviceAdapter(devices);

        mRecyclerView.setAdapter(mAdapter);
        // The result callbacks are registered before cast() is called, so they are in place
        // whenever the cast reports success or failure.
        mAdapter.setOnItemClickListener((index, device) -> {
            DLNACastManager.getInstance().registerActionCallbacks(new ICastInterface.CastEventListener() {
                @Override
                public void onSuccess(String action) {
                    dismissLoading();
                    ToastUtils.show(action);

                    // Analytics payload built from the clicked device's friendly name and model
                    // details plus the phone's brand, model and OS version.
                    Map<String, Object> map = new HashMap<>();
                    map.put("device_Name",device.getDetails().getFriendlyName());
                    map.put("手机厂商", Utils.getDeviceBrand());
                    map.put("手机型号", Utils.getSystemModel());
                    map.put("Android系统版本号", Utils.getSystemVersion());
                    map.put("model_name",device.getDetails().getModelDetails().getModelName());
                    map.put("model_desc",device.getDetails().getModelDetails().getModelDescription());
                    UmengEventUtils.pushEvent(LeLinkActivity.this,"event_cast_success",map);
                }

                @Override
                public void onFailed(String error) {
                    dismissLoading();
                    ToastUtils.show(error);

                    Map<String, Object> map = new HashMap<>();
                    map.put("device_Name",device.getDetails().getFriendlyName());
                    map.put("手机厂商", Utils.getDeviceBrand());
                    map.put("手机型号", Utils.getSystemModel());
                    map.put("Android系统版本号", Utils.getSystemVersion());
                    map.put("model_name",device.getDetails().getModelDetails().getModelName());
                    map.put("model_desc",device.getDetails().getModelDetails().getModelDescription());
                    UmengEventUtils.pushEvent(LeLinkActivity.this,"event_cast_fail",map);
                }
            });
            // The cast-start event is pushed before the cast call, so it is recorded even if the
            // cast later fails.
            Map<String, Object> map = new HashMap<>();
            map.put("cast","start");
            map.put("device_Name",device.getDetails().getFriendlyName());
            map.put("手机厂商", Utils.getDeviceBrand());
            map.put("手机型号", Utils.getSystemModel());
            map.put("Android系统版本号", Utils.getSystemVersion());
            map.put("model_name",device.getDetails().getModelDetails().getModelName());
            map.put("model_desc",device.getDetails().getModelDetails().getModelDescription());
            UmengEventUtils.pushEvent(this, "event_cast", map);
            // getId builds a new random UUID on every call, so two calls on the same object return
            // different ids; getUri and getName return the current video URL and the app name.
            DLNACastManager.getInstance().cast(device, new ICast() {
                @Override
                public String getId() {
                    return UUID.randomUUID().toString();
                }

                @Override
                public String getUri() {
                    return videoUrl;
                }

                @Override
                public String getName() {
                    return getString(R.string.app_name);
                }
            });

            // The loading dialog is shown after the cast call returns; success, failure and
            // onDestroy dismiss it.
            showLoading(LeLinkActivity.this);
        });
        videoUrl = getIntent().getStringExtra(EXTRA_URL);
        // A null or empty URL finishes the screen, but onCreate still runs to the end, so the scan
        // button and device listener are set up regardless.
        if (TextUtils.isEmpty(videoUrl)) {
            finish();
        }

        findViewById(R.id.start_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("searchDevice", "byUser");
                UmengEventUtils.pushEvent(LeLinkActivity.this, "event_cast_search", map);

                // Same search call as the automatic one in onResume; only the analytics tag
                // differs ("byUser" versus "auto").
                DLNACastManager.getInstance().search(null, 60);
            }
        });
        // Paired with unregisterListener in onDestroy; both must use this same listener instance.
        DLNACastManager.getInstance().registerDeviceListener(listener);

        Map<String, Object> map = new HashMap<>();
        map.put("enter", 1);
        UmengEventUtils.pushEvent(this, "event_enter_cast", map);
    }

    protected void showLoading(Context context) {
        // When called on the UI thread, runOnUiThread runs the block at once, and the nested
        // dismissLoading does the same. Any showing dialog is therefore closed before show() runs.
        // Exceptions are printed, not rethrown.
        runOnUiThread(() -> {
            try {
                dismissLoading();
                // The dialog is created once, with the context from the first call, and reused
                // afterwards.
                if (null == globalLoadingDialog) {
                    globalLoadingDialog = new GlobalLoadingDialog(context);
                }
                globalLoadingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    protected void dismissLoading() {
        runOnUiThread(() -> {
            try {
                // The isShowing check makes a call with no visible dialog do nothing, so success,
                // failure and onDestroy can each call this.
                if(globalLoadingDialog!=null&&globalLoadingDialog.isShowing())
                    globalLoadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void startActivity(Intent intent) {
        // Every start and finish of this screen, and every activity it starts, uses the same
        // slide-bottom animations.
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }

    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }

    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.w("LeLinkActivity","onStart,");
        // The bind here is undone by the unbind in onStop, so the service is held only while the
        // screen is visible.
        DLNACastManager.getInstance().bindCastService(this);
    }

    @Override
    protected void onStop() {
        Log.w("LeLinkActivity","onStop,");
        DLNACastManager.getInstance().unbindCastService(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.w("LeLinkActivity","onDestroy,");
        DLNACastManager.getInstance().unregisterListener(listener);
        dismissLoading();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.w("LeLinkActivity","onResume,");
        // The search is posted to the RecyclerView 150 ms later. It runs on every resume, so
        // coming back to the screen searches again.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("searchDevice", "auto");
                UmengEventUtils.pushEvent(LeLinkActivity.this, "event_cast_search", map);

                DLNACastManager.getInstance().search(null, 60);
            }
        }, 150);
    }


    private OnDeviceRegistryListener listener = new OnDeviceRegistryListener() {
        @Override
        public void onDeviceAdded(Device<?, ?, ?> deviceAdded) {
            Log.w("LeLinkActivity","onDeviceAdded,"+deviceAdded.toString());
            // contains() uses equals(), so a device that is announced again does not get a second
            // row. After adding, the new item is at size-1; with 3 devices, it is inserted at
            // position 2.
            if (!devices.contains(deviceAdded)) {
                devices.add(deviceAdded);
                mAdapter.notifyItemInserted(devices.size() - 1);
                Map<String, Object> map = new HashMap<>();
                map.put("device_Name",deviceAdded.getDetails().getFriendlyName());
                map.put("手机厂商", Utils.getDeviceBrand());
                map.put("手机型号", Utils.getSystemModel());
                map.put("Android系统版本号", Utils.getSystemVersion());
                map.put("model_name",deviceAdded.getDetails().getModelDetails().getModelName());
                map.put("model_desc",deviceAdded.getDetails().getModelDetails().getModelDescription());
                UmengEventUtils.pushEvent(LeLinkActivity.this,"event_cast_search_success",map);
            }
        }

        @Override
        public void onDeviceUpdated(Device<?, ?, ?> deviceUpdated) {
            // Updates are only logged; the list and the rows are left unchanged.
            Log.w("LeLinkActivity","onDeviceUpdated,"+deviceUpdated.toString());
        }

        @Override
        public void onDeviceRemoved(Device<?, ?, ?> deviceRemoved) {
            Log.w("LeLinkActivity","onDeviceRemoved,"+deviceRemoved.toString());
            // The device's position is not tracked, so the whole list is refreshed. If the device
            // was not in the list, remove() changes nothing and the refresh still runs.
            devices.remove(deviceRemoved);
            mAdapter.notifyDataSetChanged();
        }
    };

}
