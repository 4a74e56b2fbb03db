/*
 * Hosts the login screen as a two-page ViewPager, password login first and code login second, with
 * a MagicIndicator tab strip kept in step with the pager. initView builds the pages, the tabs and
 * their binding from view fields that the ButterKnife binding class fills, and start opens the
 * screen from any Context.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.mine.sub_fragment.LoginByCodeFragment;
import com.branezo.liveapp.ui.mine.sub_fragment.LoginByPasswordFragment;
import com.youqiu.statelayout.StateConstraintLayout;

import app.live.core.base.BaseActivity;
import app.live.core.base.LiveRoomPagerAdapter;
import app.live.core.ui.mine.adapter.TabAdapter;
import app.common.core.util.ResourceUtils;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.state_layout)
    public StateConstraintLayout mStateLayout;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.indicator)
    public MagicIndicator mIndicator;
    @BindView(R.id.viewPager)
    public ViewPager mViewPager;

    /**
     * Resource ids of five views, filled by initView, which clears the list first so that a second
     * call does not add them twice.
     */
    public List<Integer> viewIds = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        toolbar.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
        // The null check skips the icon swap when no view with this id is found.
        ImageView ivArrow = findViewById(R.id.iv_back);
        if (ivArrow != null) {
            ivArrow.setImageResource(R.drawable.ic_back_white);
        }

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new LoginByPasswordFragment());
        fragmentList.add(new LoginByCodeFragment());

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed
        // state, while the other page stays at most started.
        LiveRoomPagerAdapter pagerAdapter = new LiveRoomPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList);
        mViewPager.setAdapter(pagerAdapter);

        //标签菜单布局
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs across the full indicator width instead of letting them
        // scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new TabAdapter(this, fragmentList));
        mIndicator.setNavigator(navigator);
        // Binding forwards the pager's scroll and page-change events to the indicator, so the
        // selected tab follows swipes and tab taps move the pager.
        ViewPagerHelper.bind(mIndicator, mViewPager);

        viewIds.clear();
        viewIds.add(R.id.iv_header);
        viewIds.add(R.id.toolbar);
        viewIds.add(R.id.fl_login_tab);
        viewIds.add(R.id.indicator);
        viewIds.add(R.id.viewPager);


    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity context, such as the application
     * context, because Android requires it to start an activity from outside an activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean isPipSupported() {
        return false;
    }

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    /**
     * Tab title strings in the same order as fragmentList: password first, code second.
     */
    public int[] tabTextIds = {
            R.string.tab_login_password,
            R.string.tab_login_code,
    };

}
