/*
 * Looks up the state layout, the header's step labels, numbers and lines, and the pager of
 * ForgetPasswordActivity in the given root, and stores them in the activity's fields. A required
 * id that is missing or of the wrong type makes the lookup fail. Only the back view gets a
 * DebouncingOnClickListener, which calls onClickBack; that view is kept here rather than in the
 * activity. unbind nulls the fields, removes the listener, and throws if called a second time.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branezo.liveapp.R;
import com.branezo.liveapp.widget.CustomPagingViewPager;
import com.youqiu.statelayout.StateLinearLayout;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  public ForgetPasswordActivity target;

  public View viewBack;

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.mStateLayout, "field 'mStateLayout'", StateLinearLayout.class);
    target.tvFirstStep = Utils.findRequiredViewAsType(source, R.id.tv_first_step, "field 'tvFirstStep'", TextView.class);
    target.tvFirstNO = Utils.findRequiredViewAsType(source, R.id.tv_first_no, "field 'tvFirstNO'", TextView.class);
    // The step lines are stored as plain views, so no type check is made for them.
    target.lineFirstStep = Utils.findRequiredView(source, R.id.line_first_step, "field 'lineFirstStep'");
    target.tvSecondStep = Utils.findRequiredViewAsType(source, R.id.tv_second_step, "field 'tvSecondStep'", TextView.class);
    target.tvSecondNO = Utils.findRequiredViewAsType(source, R.id.tv_second_no, "field 'tvSecondNO'", TextView.class);
    target.lineLeftSecondStep = Utils.findRequiredView(source, R.id.line_left_second_step, "field 'lineLeftSecondStep'");
    target.lineRightSecondStep = Utils.findRequiredView(source, R.id.line_right_second_step, "field 'lineRightSecondStep'");
    target.tvThirdStep = Utils.findRequiredViewAsType(source, R.id.tv_third_step, "field 'tvThirdStep'", TextView.class);
    target.tvThirdNO = Utils.findRequiredViewAsType(source, R.id.tv_third_no, "field 'tvThirdNO'", TextView.class);
    target.lineThirdStep = Utils.findRequiredView(source, R.id.line_third_step, "field 'lineThirdStep'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomPagingViewPager.class);
    // The back view is looked up only for its click method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws rather than touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateLayout = null;
    target.tvFirstStep = null;
    target.tvFirstNO = null;
    target.lineFirstStep = null;
    target.tvSecondStep = null;
    target.tvSecondNO = null;
    target.lineLeftSecondStep = null;
    target.lineRightSecondStep = null;
    target.tvThirdStep = null;
    target.tvThirdNO = null;
    target.lineThirdStep = null;
    target.viewPager = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
