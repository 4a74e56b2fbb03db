/*
 * Runs the app's main screen, a ViewPager of up to five pages switched by bottom tab items, plus
 * background work for app updates and gift images. onCreate builds the page list from the cached
 * navigation list, or a built-in list when none is cached. It drops the score page when the cached
 * global config hides it. It then observes the view model's update and gift-list LiveData before
 * sending the gift-list request. Update checks start in onStart, forced updates are shown again in
 * onResume, and pending checks are cancelled in onStop, all through the shared UpdateManager.
 * getPageIndex maps tab numbers to pager positions for onCreate, onNewIntent and the tab click
 * bindings.
 */
package com.branezo.liveapp.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.common.core.base.net.ApiClient;
import app.common.core.base.rx.RxSchedulers;
import app.live.core.ui.OnMainPageChangeListener;
import app.live.core.ui.adapter.MainPagerAdapter;
import app.live.core.ui.base.BackHandler;
import app.live.core.ui.main.viewmodel.AppViewModel;
import app.live.core.ui.main.viewmodel.GiftListCallback;
import app.common.core.util.AppUtils;
import app.core.base.util.ImageDownloader;
import app.live.core.util.NavigateListType;
import app.live.core.util.PrefsHelper;
import app.common.core.util.KeyValueStore;
import app.core.base.config.UrlConfig;
import app.common.core.util.ToastUtils;
import app.upgrade.helper.UpdateChecker;
import app.upgrade.helper.UpdateManager;
import app.upgrade.prefs.PrefsManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.dradanex.upgrade.UpdateResult;
import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.R;
import com.branezo.liveapp.base.WebViewFragment;
import com.branezo.liveapp.base.model.GlobalConfig;
import com.branezo.liveapp.ui.attention.AttentionFragment;
import com.branezo.liveapp.ui.home.HomeFragment;
import com.branezo.liveapp.ui.home.model.Navigate;
import com.branezo.liveapp.ui.live.model.GiftBean;
import com.branezo.liveapp.ui.live.model.GiftListResponse;
import com.branezo.liveapp.ui.match.MatchFragment;
import com.branezo.liveapp.ui.mine.MineFragment;
import com.branezo.liveapp.widget.MainTabItem;
import com.umeng.analytics.MobclickAgent;

import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends FragmentActivity {

    /**
     * Opens the main screen at a page number (0 home to 4 mine). NEW_TASK lets a non-Activity
     * context start it. The number is passed through getPageIndex when onCreate or onNewIntent
     * reads it back.
     */
    public static void start(Context context, int pageIndex) {
        Intent starter = new Intent(context, MainActivity.class);
        starter.putExtra("extra_page_index", pageIndex);
        context.startActivity(starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @BindView(R.id.viewPager)
    public ViewPager mViewPager;

    @BindView(R.id.tab_home)
    public MainTabItem tabHome;
    @BindView(R.id.tab_match)
    public MainTabItem tabMatch;
    @BindView(R.id.tab_score)
    public MainTabItem tabScore;
    @BindView(R.id.tab_attention)
    public MainTabItem tabAttention;
    @BindView(R.id.tab_mine)
    public MainTabItem tabMine;

    /**
     * Tab shown as selected. The tab click handlers compare against it to ignore repeat clicks,
     * then deselect it before switching. onCreate sets it to tabHome, so it is non-null once the
     * views are bound.
     */
    public MainTabItem selectedTab;
    public Unbinder unbinder;
    public UpdateManager updateManager;
    public AppViewModel viewModel;

    // 手动更新
    public boolean manualUpdateCheck = false;

    @OnClick(R.id.tab_match)
    public void onClickMatchTab() {
        // A repeat click on the active tab does nothing, so the page is not reloaded or scrolled.
        if (selectedTab == tabMatch) {
            return;
        }

        selectedTab.setSelected(false);
        tabMatch.setSelected(true);
        selectedTab = tabMatch;
        // Position 1 is the match page in both layouts, because only pages after position 2 shift
        // when the score page is hidden. false switches without a scroll animation.
        mViewPager.setCurrentItem(1, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        unbinder = ButterKnife.bind(this);
        ImmersionBar barHelper = ImmersionBar.with(this);
        barHelper.statusBarColorInt(Color.TRANSPARENT);
        barHelper.statusBarDarkFont(false, 0.2f);
        barHelper.navigationBarColorInt(Color.WHITE);
        barHelper.navigationBarDarkIcon(false, 0.2f);
        barHelper.init();

        // 添加首页、赛事、列表

        List<Fragment> fragmentList = new ArrayList<>();

        // 加载 Navigate
        List<Navigate> navigateList;
        ArrayList<Navigate> tabNavigates = new ArrayList<>();
        // Navigation list cached as JSON under key_navigate_list, written by the splash screen. An
        // empty value means nothing is cached yet, so a fixed list with ids 0, 1 and 2 is used.
        String keyNavigate = PrefsHelper.prefs.getString("key_navigate_list", "");
        if (TextUtils.isEmpty(keyNavigate)) {
            Navigate item = new Navigate();
            item.setId(0);
            item.setParentId(0);
            item.setOrderNum(1);
            item.setName("全部");
            item.setNameEn("All");

            Navigate item2 = new Navigate();
            item2.setId(1);
            item2.setParentId(0);
            item2.setOrderNum(1);
            item2.setName("足球");
            item2.setNameEn("football");

            Navigate item3 = new Navigate();
            item3.setId(2);
            item3.setParentId(0);
            item3.setOrderNum(2);
            item3.setName("篮球");
            item3.setNameEn("basketball");

            navigateList = new ArrayList<>();
            navigateList.add(item);
            navigateList.add(item2);
            navigateList.add(item3);
        } else {
            // Gson returns null for stored text "null" and an empty list for "[]". Both fall
            // through to the second default block below.
            navigateList = new Gson().fromJson(keyNavigate, new NavigateListType().getType());
        }
        // Both the home and match pages need a non-empty list, so the same three defaults are
        // added again when parsing produced nothing.
        if (!AppUtils.isEmpty(navigateList)) {
            tabNavigates.addAll(navigateList);
        } else {
            Navigate item = new Navigate();
            item.setId(0);
            item.setParentId(0);
            item.setOrderNum(1);
            item.setName("全部");
            item.setNameEn("All");

            Navigate item2 = new Navigate();
            item2.setId(1);
            item2.setParentId(0);
            item2.setOrderNum(1);
            item2.setName("足球");
            item2.setNameEn("football");

            Navigate item3 = new Navigate();
            item3.setId(2);
            item3.setParentId(0);
            item3.setOrderNum(2);
            item3.setName("篮球");
            item3.setNameEn("basketball");

            tabNavigates.add(item);
            tabNavigates.add(item2);
            tabNavigates.add(item3);
        }
        // 首页
        Fragment homeFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        // HomeFragment and MatchFragment receive the same navigation list under
        // extra_navigate_list.
        bundle.putParcelableArrayList("extra_navigate_list", tabNavigates);
        homeFragment.setArguments(bundle);
        fragmentList.add(homeFragment);
        // 赛事
        Fragment matchFragment = new MatchFragment();
        Bundle matchBundle = new Bundle();
        matchBundle.putParcelableArrayList("extra_navigate_list", tabNavigates);
        matchFragment.setArguments(matchBundle);
        fragmentList.add(matchFragment);
        // 比分
        GlobalConfig globalConfig = PrefsHelper.getGlobalConfig();
        // The score page is left out only when a config exists and hides it; with no cached config
        // it is shown. Leaving it out shortens the list to four pages, and getPageIndex accounts
        // for that.
        if (null != globalConfig && !globalConfig.isShowScore()) {
            tabScore.setVisibility(View.GONE);
        } else {
            // WebViewFragment gets a fixed page address, no title and no toolbar.
            Fragment scoreFragment = new WebViewFragment();
            Bundle arg = new Bundle();
            arg.putString("extra_url", "http://scores.example/live/hot");
            arg.putString("extra_title", null);
            arg.putBoolean("extra_show_bar", false);
            scoreFragment.setArguments(arg);
            fragmentList.add(scoreFragment);
            tabScore.setVisibility(View.VISIBLE);
        }
        // 关注
        fragmentList.add(new AttentionFragment());
        // 我的
        fragmentList.add(new MineFragment());

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps off-screen pages below RESUMED. As a result,
        // the isResumed check in onKeyDown matches only the page being shown.
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList);
        mViewPager.setAdapter(pagerAdapter);
        // ViewPager 滑动监听
        mViewPager.addOnPageChangeListener(new OnMainPageChangeListener(this));

        // 首页初始展示的Page
        int pageIndex = 0;
        if (null != getIntent()) {
            // A missing extra gives 0, the home page.
            pageIndex = getIntent().getIntExtra("extra_page_index", 0);
        }
        Log.w("MainActivity", "pageIndex：onCreate," + pageIndex);
        selectedTab = tabHome;
        selectedTab.setSelected(true);
        // Example: start(ctx, 4) with the score page hidden gives getPageIndex(4) = 3, the last of
        // four pages.
        mViewPager.setCurrentItem(getPageIndex(pageIndex));

        //检查更新
        updateManager = new UpdateManager(this);

        // -------- 接口相关 BEGIN --------
        viewModel = new ViewModelProvider(this).get(AppViewModel.class);
        // 检查更新
        if (viewModel.updateLiveData == null) {
            viewModel.updateLiveData = new MutableLiveData<>();
        }
        // Runs for each update-check result. A newer version opens the dialog. Otherwise the
        // newest-version toast appears only if manualUpdateCheck was set, and the flag is then
        // cleared so later automatic results stay silent.
        viewModel.updateLiveData.observe(this, result -> {
            if (result != null && UpdateChecker.isNewerVersion(this, result.getLatestVersion())) {
                updateManager.showUpdateDialog(result);
            } else if (manualUpdateCheck) {
                ToastUtils.show(R.string.use_newest_version);
                manualUpdateCheck = false;
            }
        });
        // 获取礼物列表
        if (viewModel.giftListLiveData == null) {
            viewModel.giftListLiveData = new MutableLiveData<>();
        }
        // Caches the gift list and downloads its images only when the server version is newer than
        // the cached one. A null, empty, equal or older response leaves prefs and files untouched.
        viewModel.giftListLiveData.observe(this, bean -> {
            if (bean == null || bean.getData() == null) {
                return;
            }
            GiftListResponse response = bean.getData();

            if (AppUtils.isEmpty(response.getList())) {
                return;
            }
            Log.w("礼物加载", "接口请求成功 version:" + response.getVersion());
            String keyLocalGift = PrefsHelper.prefs.getString("key_local_gift", "");
            GiftListResponse localGift = null;
            if (!TextUtils.isEmpty(keyLocalGift)) {
                Gson gson = new Gson();
                // If parsing yields null, localGift stays null and the server list is treated as
                // new.
                if (gson.fromJson(keyLocalGift, GiftListResponse.class) != null) {
                    localGift = gson.fromJson(keyLocalGift, GiftListResponse.class);
                }
            }
            Log.w("礼物加载", "本地礼物 " + (localGift == null ? "empty" : localGift.toString()));
            if (localGift != null) {
                // Example: cached version 5 with server version 5 or 4 returns here; server
                // version 6 goes on to save and download.
                if (localGift.getVersion() >= response.getVersion()) {
                    // 礼物已加载
                    return;
                }
            }
            // 加载礼物
            Gson gson = new Gson();
            String json = gson.toJson(response);
            // The version is stored before any download starts. A gift whose image fails to
            // download is therefore not fetched again until the server version rises.
            PrefsHelper.prefs.putString("key_local_gift", json);
            for (GiftBean item : response.getList()) {
                // 保存礼物图片到本地
                Observable.<File>create(emitter -> {
                    File picFile = ImageDownloader.download(item.getImg());
                    // If no file comes back, nothing is emitted, so the copy step is skipped for
                    // that gift.
                    if (picFile != null) emitter.onNext(picFile);
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(picFile -> {
                    Log.w("savePic", "file:" + (picFile == null ? "empty" : picFile.getAbsolutePath()));
                    // Images go to the app-specific external "gift" directory, created on first
                    // use. getExternalFilesDir returns null when external storage is unavailable.
                    File picRoot = MyApplication.instance.getExternalFilesDir("gift");
                    if (picRoot != null && !picRoot.exists()) {
                        picRoot.mkdirs();
                    }
                    // The name is "<id>_<giftName>.png". The gift name comes from the response and
                    // may contain path separators, which the check below guards against.
                    String name = item.getId() + "_" + item.getGiftName() + ".png";
                    File picDest = new File(picRoot, name);
                    // With no gift directory, the process's current working directory serves as
                    // the base.
                    File picBase = picRoot != null ? picRoot : new File("").getAbsoluteFile();
                    // Example: the name "7_../../x.png" resolves above the gift directory, so it
                    // is logged and not copied.
                    if (!isInsideDir(picBase, picDest)) {
                        Log.w("savePic", "destFile outside gift dir: " + name);
                        return;
                    }
                    Log.w("savePic", "destFile:" + picDest.getAbsolutePath());
                    AppUtils.copyFile(picFile, picDest);
                });
            }
        });
        // 请求礼物
        GiftListCallback giftListCallback = new GiftListCallback(viewModel);
        ApiClient repository = viewModel.getRepository();
        HashMap params = new HashMap<>();
        Map headers = repository.getHeaders();
        // Sent with empty params and the repository's headers. The callback is registered on the
        // view model as a disposable under "request_gift_list".
        repository.service.getGiftList(headers, params).compose(RxSchedulers::applySchedulers).subscribe(giftListCallback);
        viewModel.addDisposable("request_gift_list", giftListCallback);

    }

    /**
     * True only if file's canonical path lies under base. Canonical paths resolve ".." and
     * symbolic links. The trailing separator stops "gift2/a" from matching base "gift". Any
     * IOException counts as outside.
     */
    private static boolean isInsideDir(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the ButterKnife bindings, which nulls the view fields and removes the tab click
        // listeners.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Time of the last back press that no page handled, used for the two-second double-press exit.
     */
    public long lastBackPressTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 优先交给当前可见的子页面处理返回键，其次回退 Fragment 栈
            FragmentManager fragmentManager = getSupportFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            boolean handled = false;
            if (fragments != null) {
                // Walks from the last fragment to the first, so later-added visible, resumed
                // BackHandlers are asked first. The first one that returns true ends the search.
                for (int i = fragments.size() - 1; i >= 0; i--) {
                    Fragment fragment = fragments.get(i);
                    if (fragment != null && fragment.isVisible() && fragment.isResumed()
                            && fragment instanceof BackHandler && ((BackHandler) fragment).handleBackPressed()) {
                        handled = true;
                        break;
                    }
                }
                // Reached only when no BackHandler consumed the press; pops one back stack entry.
                if (!handled && fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                    handled = true;
                }
            }
            if (!handled) {
                // Example: presses at 0 ms and 1500 ms exit. Presses at 0 ms and 2500 ms only show
                // the toast again and reset the timer.
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    ToastUtils.show("再按一次退出");
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    super.onBackPressed();
                }
            }

            // The back key always reports handled, so the activity closes only through the
            // onBackPressed call above.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int pageIndex = intent.getIntExtra("extra_page_index", 0);
        Log.w("MainActivity", "pageIndex：onNewIntent," + pageIndex);
        // Moves the existing pager of the reused instance; a missing extra means the home page.
        mViewPager.setCurrentItem(getPageIndex(pageIndex));
    }

    // 页序号 0首页 1赛事 2比分 3关注 4我的；比分页隐藏时其后的页前移一位
    public int getPageIndex(int index) {
        // Example: with the score page hidden, 3 (attention) becomes 2 and 4 (mine) becomes 3.
        // Indexes 0 to 2 are never changed, and no index changes while the score page is shown.
        return tabScore.getVisibility() == View.GONE && index > 2 ? index - 1 : index;
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计埋点
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 已保存的新版本为强制更新时弹出更新提示
        UpdateManager manager = this.updateManager;
        // Reads the result that PrefsManager saved, on every resume. A saved newer version with
        // forceUpdate == 1 therefore shows its dialog each time this screen returns.
        UpdateResult result = PrefsManager.getInstance(manager.context).getSavedResult();
        Log.d("MainActivity", "saved version:" + result);
        if (UpdateChecker.isNewerVersion(manager.context, result.getLatestVersion()) && result.getForceUpdate() == 1) {
            manager.showUpdateDialog(result);
        }

        MobclickAgent.onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        UpdateManager manager = this.updateManager;
        // 设置了服务器地址（key_base_url）时向它检查更新
        String baseUrl = KeyValueStore.get("key_base_url");
        // Uses UrlConfig's base address only when key_base_url is set in KeyValueStore; otherwise
        // a fixed default address.
        String checkUrl = TextUtils.isEmpty(baseUrl) ? "https://203.0.113.3/app.html" : UrlConfig.getBaseUrl() + "app.html";
        // checked is set before any work, so the automatic check runs at most once per
        // UpdateManager, meaning once per activity instance, even though onStart repeats.
        if (manager.autoCheck && !manager.checked) {
            manager.checked = true;
            manager.checking = true;
            PrefsManager store = PrefsManager.getInstance(manager.context);
            UpdateResult result = store.getSavedResult();
            Log.d("MainActivity", "saved version:" + result);
            // When a newer version is already saved, a new check starts only if its download (id
            // under version.download_id, -1 if none) is not running. With no newer saved version,
            // a check always starts.
            if (UpdateChecker.isNewerVersion(manager.context, result.getLatestVersion())) {
                long downloadId = store.getLong("version.download_id", -1L);
                if (UpdateManager.getDownloadStatus(manager.context, downloadId) != DownloadManager.STATUS_RUNNING) {
                    AsyncTask checkTask = manager.checkTask;
                    // An unfinished task is cancelled before a new CheckTask replaces it, so only
                    // one check runs at a time.
                    if (checkTask != null && checkTask.getStatus() != AsyncTask.Status.FINISHED) {
                        manager.checkTask.cancel(true);
                    }
                    (manager.checkTask = manager.new CheckTask()).execute(checkUrl);
                }
            } else {
                AsyncTask checkTask = manager.checkTask;
                if (checkTask != null && checkTask.getStatus() != AsyncTask.Status.FINISHED) {
                    manager.checkTask.cancel(true);
                }
                (manager.checkTask = manager.new CheckTask()).execute(checkUrl);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        UpdateManager manager = this.updateManager;
        AsyncTask checkTask = manager.checkTask;
        // Cancels an unfinished check when the screen stops. Because checked stays true, onStart
        // does not restart it.
        if (checkTask != null && checkTask.getStatus() != AsyncTask.Status.FINISHED) {
            manager.checkTask.cancel(true);
        }
    }
}
