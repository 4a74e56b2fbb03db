/*
 * Runs a three-step password reset in a pager with paging off, so steps change only through
 * setCurrentItem. Step 1's verifiedListener moves to step 2 and hands it the mobile number and
 * code, and step 2's resetSuccessCallback moves to step 3. The header shows progress through the
 * selected state of its labels, numbers and lines, which showFirstStep, showSecondStep and that
 * callback set. A back press walks one page back before it leaves the screen.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.mine.sub_fragment.FirstStepResetPasswordFragment;
import com.branezo.liveapp.ui.mine.sub_fragment.SecondStepResetPasswordFragment;
import com.branezo.liveapp.ui.mine.sub_fragment.ThirdStepResetPasswordFragment;
import com.branezo.liveapp.widget.CustomPagingViewPager;
import com.youqiu.statelayout.StateLinearLayout;

import app.live.core.base.BaseActivity;
import app.live.core.base.LiveRoomPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.mStateLayout)
    public StateLinearLayout mStateLayout;
    @BindView(R.id.tv_first_step)
    public TextView tvFirstStep;
    @BindView(R.id.tv_first_no)
    public TextView tvFirstNO;
    @BindView(R.id.line_first_step)
    public View lineFirstStep;
    @BindView(R.id.tv_second_step)
    public TextView tvSecondStep;
    @BindView(R.id.tv_second_no)
    public TextView tvSecondNO;
    @BindView(R.id.line_left_second_step)
    public View lineLeftSecondStep;
    @BindView(R.id.line_right_second_step)
    public View lineRightSecondStep;
    @BindView(R.id.tv_third_step)
    public TextView tvThirdStep;
    @BindView(R.id.tv_third_no)
    public TextView tvThirdNO;
    @BindView(R.id.line_third_step)
    public View lineThirdStep;
    @BindView(R.id.viewPager)
    public CustomPagingViewPager viewPager;

    public List<Integer> stepViewIds = new ArrayList<>();
    public FirstStepResetPasswordFragment firstStepFragment;
    public SecondStepResetPasswordFragment secondStepFragment;
    public ThirdStepResetPasswordFragment thirdStepFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public int getMenuId() {
        return -1;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.forget_password);
        ArrayList<Fragment> fragments = new ArrayList<>();

        // A fragment is created only when its field is empty, but its listener is set again on
        // each initView, so the callbacks reach this activity's current views.
        if (firstStepFragment == null) {
            firstStepFragment = new FirstStepResetPasswordFragment();
        }
        firstStepFragment.verifiedListener = (mobile, verifyCode) -> {
            //给第二步传递手机号
            showSecondStep();//刷新头部视图
            viewPager.setCurrentItem(1);
            // Step 2 receives the number and code through its fields, set right after the page
            // switch.
            if (secondStepFragment != null) {
                secondStepFragment.mobile = mobile;
                secondStepFragment.verifyCode = verifyCode;
            }
        };
        fragments.add(firstStepFragment);

        if (secondStepFragment == null) {
            secondStepFragment = new SecondStepResetPasswordFragment();
        }
        //回调到第三步骤
        secondStepFragment.resetSuccessCallback = () -> {
            // Only step 3's label and number change here; showSecondStep already selected the line
            // into step 3.
            tvThirdStep.setSelected(true);
            tvThirdNO.setSelected(true);
            viewPager.setCurrentItem(2);
        };
        fragments.add(secondStepFragment);

        if (thirdStepFragment == null) {
            thirdStepFragment = new ThirdStepResetPasswordFragment();
        }
        fragments.add(thirdStepFragment);

        viewPager.setAdapter(new LiveRoomPagerAdapter(getSupportFragmentManager(), 1, fragments));
        // All three steps keep their views, so going back never rebuilds step 1 and replays its results.
        viewPager.setOffscreenPageLimit(2);
        // With paging off, only the callbacks and back handling move between steps.
        viewPager.setPagingEnabled(false);

        //初始化头部状态
        showFirstStep();
        stepViewIds.clear();
        stepViewIds.add(R.id.toolbar);
        stepViewIds.add(R.id.divider_toolbar);
        stepViewIds.add(R.id.ll_step);
        stepViewIds.add(R.id.viewPager);
    }

    @Override
    public void onBackPressed() {

        // On step 1 the screen closes; otherwise the pager goes back one page and the header is
        // redrawn for the page reached. Example: on step 3 (index 2), back shows index 1 and calls
        // showSecondStep.
        int index = viewPager.getCurrentItem();
        if (index == 0) {
            super.onBackPressed();
        } else {
            viewPager.setCurrentItem(index - 1);
            switch (index) {
                case 1:
                    showFirstStep();
                    break;
                case 2:
                    showSecondStep();
                    break;
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Marks step 1 and the line into step 2 as selected and clears everything from step 2's label
     * on.
     */
    public final void showFirstStep() {
        tvFirstStep.setSelected(true);
        tvFirstNO.setSelected(true);
        lineFirstStep.setSelected(true);
        lineLeftSecondStep.setSelected(true);

        tvSecondStep.setSelected(false);
        tvSecondNO.setSelected(false);
        lineRightSecondStep.setSelected(false);

        lineThirdStep.setSelected(false);
        tvThirdStep.setSelected(false);
        tvThirdNO.setSelected(false);
    }

    /**
     * Sets only items from step 2 on; step 1's items keep what showFirstStep set, and step 3's
     * label and number are cleared.
     */
    public final void showSecondStep() {
        tvSecondStep.setSelected(true);
        tvSecondNO.setSelected(true);

        lineRightSecondStep.setSelected(true);
        lineThirdStep.setSelected(true);

        tvThirdStep.setSelected(false);
        tvThirdNO.setSelected(false);
    }

    /**
     * The toolbar back view takes the same page-by-page path as the system back key.
     */
    void onClickBack() {
        onBackPressed();
    }

}
