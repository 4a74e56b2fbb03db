/*
 * Shows the splash screen for two seconds while fetching the global config and the navigation
 * list. Observers save both into PrefsHelper, where MainActivity reads them during its onCreate.
 * Both requests start after the observers are attached and are registered on the view model as
 * disposables. Results that arrive after this activity is destroyed are not delivered to these
 * observers, so this screen does not cache them.
 */
package com.branezo.liveapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.common.core.base.net.ApiClient;
import app.common.core.base.rx.RxSchedulers;
import app.live.core.ui.main.viewmodel.AppViewModel;
import app.live.core.ui.main.viewmodel.GlobalConfigCallback;
import app.live.core.ui.main.viewmodel.NavigateListCallback;
import app.common.core.util.AppUtils;
import app.live.core.util.PrefsHelper;

import com.branezo.liveapp.R;

import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends AppCompatActivity {

    public AppViewModel viewModel;
    /**
     * Kept so onDestroy can cancel the pending jump to the main screen.
     */
    public Runnable enterMain;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        ImmersionBar barHelper = ImmersionBar.with(this);
        View titleBar = findViewById(R.id.blur_view);
        // Pads the blur view below the status bar only when the layout contains one.
        if (titleBar != null) {
            barHelper.titleBar(titleBar);
        }
        int navigationColor = ContextCompat.getColor(this, R.color.white);
        barHelper.navigationBarColorInt(navigationColor);
        barHelper.init();

        // -------- 接口相关 BEGIN --------
        viewModel = new ViewModelProvider(this).get(AppViewModel.class);
        // 加载导航
        if (viewModel.navigateLiveData == null) {
            viewModel.navigateLiveData = new MutableLiveData<>();
        }
        // A null or empty list is ignored, keeping any list cached earlier. When nothing was ever
        // cached, MainActivity uses its built-in list.
        viewModel.navigateLiveData.observe(this, response -> {
            if (response == null) {
                return;
            }

            if (AppUtils.isEmpty(response.getList())) {
                return;
            }
            PrefsHelper.saveNavigateList(response.getList());
        });
        // 全局配置
        if (viewModel.globalConfigLiveData == null) {
            viewModel.globalConfigLiveData = new MutableLiveData<>();
        }
        // Saved only when data is present. When no config was ever saved, MainActivity shows the
        // score page.
        viewModel.globalConfigLiveData.observe(this, response -> {
            if (response == null) {
                return;
            }

            if (response.getData() == null) {
                return;
            }
            PrefsHelper.saveGlobalConfig(response.getData());
        });
        // 请求全局配置
        GlobalConfigCallback globalConfigCallback = new GlobalConfigCallback(viewModel);
        viewModel.addDisposable("request_global_config", globalConfigCallback);
        ApiClient repository = viewModel.getRepository();
        HashMap params = new HashMap<>();
        // The config request carries the channel id and a fixed version string.
        params.put("channelId", ApiClient.getChannelId());
        params.put("version", "1.1.2");
        Map headers = repository.getHeaders();
        repository.service.getGlobalConfig(headers, params).compose(RxSchedulers::applySchedulers).subscribe(globalConfigCallback);
        // 加载导航
        NavigateListCallback navigateListCallback = new NavigateListCallback(viewModel);
        ApiClient navigateRepository = viewModel.getRepository();
        HashMap navigateParams = new HashMap<>();
        Map navigateHeaders = navigateRepository.getHeaders();
        navigateRepository.service.getNavigateList(navigateHeaders, navigateParams).compose(RxSchedulers::applySchedulers).subscribe(navigateListCallback);
        viewModel.addDisposable("request_navigate_list", navigateListCallback);

        // -------- 接口相关 END --------
        getWindow().getDecorView().postDelayed(enterMain = () -> {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }, 2000L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Left during the splash: the main screen is not opened after all.
        getWindow().getDecorView().removeCallbacks(enterMain);
    }
}
