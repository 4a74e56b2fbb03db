package com.branezo.liveapp.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates getLayoutId(), binds it with ButterKnife, then calls
 * initView, initListener, initData and observeData; loadData on the first resume of each view
 * and onVisible on every resume (the pagers resume only the page shown).
 */
public abstract class BaseFragment extends Fragment {

    public final String TAG = getClass().getSimpleName();
    public final String tag = TAG;

    public Unbinder unbinder;

    public boolean isLoaded;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initListener();
        if (!isLazyLoad()) {
            initData();
        }
        observeData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isLoaded) {
            isLoaded = true;
            if (isLazyLoad()) {
                initData();
            }
            loadData();
        }
        onVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLoaded = false;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public abstract int getLayoutId();

    public void initView() {
    }

    public void initListener() {
    }

    public void initData() {
    }

    public void observeData() {
    }

    /** Once per view, when it is first shown. */
    public void loadData() {
    }

    /** Each time the page is shown. */
    public void onVisible() {
    }

    /** True: initData waits until the page is first shown. */
    public boolean isLazyLoad() {
        return false;
    }
}
