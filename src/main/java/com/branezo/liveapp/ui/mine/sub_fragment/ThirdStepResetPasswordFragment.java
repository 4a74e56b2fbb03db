package com.branezo.liveapp.ui.mine.sub_fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.branezo.liveapp.R;
import com.branezo.liveapp.base.BaseFragment;

/**
 * 重置密码 3: the new password is set; the button closes the reset screen, back to login.
 */
public class ThirdStepResetPasswordFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reset_password_third;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_back_login).setOnClickListener(v -> requireActivity().finish());
    }
}
