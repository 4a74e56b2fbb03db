/*
 * Shows the profile of a room's anchor and the matches that anchor follows. newInstance stores the
 * room id in the arguments and onCreate reads it back. initView sets up a multi-type list with a
 * category header, match rows and an empty-state row. loadData observes two LiveData objects on
 * the view model and then calls loadAnchorInfo. When the anchor info arrives, the header is filled
 * and a request for the anchor's subscribed matches is sent; the matches LiveData then rebuilds
 * the list. A failed anchor load shows an error state whose retry reloads with the same room id.
 */
package com.branezo.liveapp.ui.live.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.branezo.liveapp.R;
import com.branezo.liveapp.base.BaseFragment;
import com.branezo.liveapp.base.model.StateBean;
import com.branezo.liveapp.ui.attention.viewbinder.StatePageItemViewBinder;
import com.branezo.liveapp.ui.home.model.Category;
import com.branezo.liveapp.ui.home.viewbinder.CategoryViewBinder;
import com.branezo.liveapp.ui.live.model.AnchorInfo;
import com.branezo.liveapp.ui.live.viewbinder.MatchOfAnchorItemViewBinder;
import com.branezo.liveapp.ui.match.model.MatchBean;
import com.branezo.liveapp.widget.CircleImageView;
import com.youqiu.statelayout.StateConstraintLayout;

import app.common.core.base.net.ApiClient;
import app.common.core.base.rx.RxSchedulers;
import app.common.core.ui.live.viewmodel.AnchorInfoViewModel;
import app.common.core.ui.live.viewmodel.SubscribeObserver;
import app.common.core.util.AppUtils;
import lib.live.app.util.DensityUtils;
import app.core.base.util.ImageDownloader;
import app.common.core.util.ResourceUtils;
import app.common.core.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class AnchorInfoFragment extends BaseFragment {

    @BindView(R.id.anchor_info_root)
    public StateConstraintLayout mStateLayout;
    @BindView(R.id.anchor_icon)
    public CircleImageView anchorIcon;
    @BindView(R.id.anchor_name)
    public TextView anchorName;
    @BindView(R.id.tv_info)
    public TextView tvInfo;
    @BindView(R.id.anchor_match)
    public RecyclerView anchorMatch;

    public AnchorInfoViewModel viewModel;
    public long roomId;
    public MultiTypeAdapter adapter;
    /**
     * The same Items instance is handed to the adapter, so it is cleared and refilled in place.
     */
    public Items items = new Items();

    /**
     * These ids go to every showLoading call in this fragment.
     */
    public List<Integer> stateViewIds = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_anchor_info;
    }

    @Override
    public void initView() {
        anchorMatch.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new MultiTypeAdapter();
        CategoryViewBinder categoryViewBinder = new CategoryViewBinder();
        // The header row gets a white background here, which differs from the binder's own
        // setting.
        categoryViewBinder.backgroundColor = ResourceUtils.getColor(R.color.colorWhite);
        adapter.register(Category.class, categoryViewBinder);
        adapter.register(MatchBean.class, new MatchOfAnchorItemViewBinder());
        adapter.register(StateBean.class, new StatePageItemViewBinder());
        adapter.setItems(items);
        anchorMatch.setAdapter(adapter);
        stateViewIds.add(R.id.anchor_info_match_unused);
        stateViewIds.add(R.id.anchor_match);
    }

    @Override
    public void loadData() {
        // ViewModelProvider(this) scopes the view model to this fragment, and each LiveData is
        // created only when null, so data already held is kept rather than replaced.
        viewModel = new ViewModelProvider(this).get(AnchorInfoViewModel.class);
        if (viewModel.anchorInfo == null) {
            viewModel.anchorInfo = new MutableLiveData<>();
        }
        viewModel.anchorInfo.observe(this, response -> {
            // Three outcomes are possible. A null response, or a failure with an empty message,
            // shows the generic network toast. A failure with a message shows that message through
            // the else branch. An ok response with null data also reaches that else branch and
            // toasts its message.
            if (response == null || (!response.isOk() && TextUtils.isEmpty(response.getMsg()))) {
                ToastUtils.show(R.string.error_net_work);
                // Retry shows loading and reloads with the same roomId, so the observer above
                // handles the new emission.
                mStateLayout.showError(null, null, null, view -> {
                    mStateLayout.showLoading(stateViewIds);
                    viewModel.loadAnchorInfo(roomId);
                });
            } else {
                if (response.isOk() && response.getData() != null) {
                    AnchorInfo anchorInfo = response.getData();
                    ImageDownloader.loadUrl(anchorIcon, anchorInfo.getIconUrl(),
                            R.drawable.anchor_info_icon, DensityUtils.dp2px(46f));
                    anchorName.setText(anchorInfo.getNickName());
                    tvInfo.setText(ResourceUtils.getString(R.string.anchor_info_room,
                            anchorInfo.getFinalShowNum(), anchorInfo.getAttentionNum()));
                    // The matches request uses the anchor id from the response, not roomId.
                    long anchorId = response.getData().getId();
                    SubscribeObserver observer = new SubscribeObserver(viewModel);
                    // The client is created lazily and then reused for later requests.
                    if (viewModel.apiClient == null) {
                        viewModel.apiClient = new ApiClient();
                    }
                    ApiClient client = viewModel.apiClient;
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("anchorId", anchorId);
                    Map commonParams = client.getHeaders();
                    client.service.getAnchorSubscribeMatches(commonParams, params)
                            .compose(RxSchedulers::applySchedulers)
                            .subscribe(observer);
                    // The key lets the view model dispose this request together with its other
                    // work.
                    viewModel.addDisposable("request_anchor_subscribe_match", observer);
                } else {
                    ToastUtils.show(response.getMsg(), Toast.LENGTH_SHORT);
                    mStateLayout.showError(null, null, null, view -> {
                        mStateLayout.showLoading(stateViewIds);
                        viewModel.loadAnchorInfo(roomId);
                    });
                }
            }
        });
        if (viewModel.matches == null) {
            viewModel.matches = new MutableLiveData<>();
        }
        // Each emission rebuilds the list from scratch, with the category header always as row 0.
        viewModel.matches.observe(this, response -> {
            items.clear();
            Category category = new Category(ResourceUtils.getString(R.string.anchor_following_tournaments));
            category.setBottomLineHeight(DensityUtils.dp2px(1f));
            items.add(category);
            // Content is shown even when the match load fails, so a failure ends in the
            // empty-state row rather than the error view.
            mStateLayout.showContent();
            // For example, an ok response with an empty list gives two rows, the header and a
            // StateBean, with height 0 on white. A list of 3 matches gives four rows at
            // WRAP_CONTENT on a transparent background.
            if (response == null || !response.isOk() || response.getData() == null
                    || AppUtils.isEmpty(response.getData().getList())) {
                items.add(new StateBean());
                // The layout params are changed in place, and each branch sets both height and
                // color, so switching between empty and filled results always restores the right
                // look.
                anchorMatch.getLayoutParams().height = 0;
                anchorMatch.setBackgroundColor(Color.WHITE);
            } else {
                items.addAll(response.getData().getList());
                anchorMatch.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                anchorMatch.setBackgroundColor(Color.TRANSPARENT);
            }
            adapter.notifyDataSetChanged();
        });

        // Loading is shown before the request, so the first anchor-info emission replaces it with
        // either content or the error view.
        mStateLayout.showLoading(stateViewIds);
        viewModel.loadAnchorInfo(roomId);
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments roomId stays 0.
        if (getArguments() != null) {
            roomId = getArguments().getLong("extra_room_id");
        }
    }

    /**
     * The id is passed through the arguments Bundle, which the framework restores when it
     * recreates the fragment, so onCreate can read it again.
     */
    public static AnchorInfoFragment newInstance(long roomId) {
        Bundle args = new Bundle();
        args.putLong("extra_room_id", roomId);
        AnchorInfoFragment fragment = new AnchorInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
