/*
 * Builds a gift picker pinned to the bottom of its parent. It inflates a card layout, reads
 * styling from XML attributes and loads the stored gift list. The list is split into pages of
 * columnCount * rowCount items, and each page is a grid RecyclerView inside a ViewPager with a dot
 * indicator. Tapping a gift records it as the selection through a GiftViewBinder that every page
 * shares, marks the send button selected and refreshes every page built so far. The send button
 * then checks the user's gold against the gift's price: when gold is short it opens a recharge
 * dialog, otherwise it hands the gift to the OnSendListener. Tapping outside the card hides the
 * whole layout.
 */
package com.branezo.liveapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.live.model.GiftBean;
import com.branezo.liveapp.ui.live.viewbinder.GiftViewBinder;

import app.common.core.util.AppUtils;
import lib.live.app.util.DensityUtils;
import app.common.core.util.KeyValueStore;
import app.common.core.util.ResourceUtils;
import app.common.core.util.ToastUtils;
import com.branezo.liveapp.widget.gift.CircleNavigator;
import com.branezo.liveapp.widget.gift.ConfirmClickListener;
import com.branezo.liveapp.widget.gift.GiftItemDecoration;
import app.common.core.widget.dialog.ConfirmDialog;

import me.drakeet.multitype.MultiTypeAdapter;

import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.Items;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class GiftInputLayout extends RelativeLayout {
    @BindView(R.id.tvCoin)
    public TextView tvCoin;
    @BindView(R.id.tv_send)
    public TextView tvSend;
    @BindView(R.id.vp_gift)
    public ViewPager vpGift;
    @BindView(R.id.indicators)
    public MagicIndicator indicators;
    @BindView(R.id.cardView)
    public CardView cardView;
    @BindView(R.id.rootView)
    public ConstraintLayout rootView;

    public Context context;
    /**
     * Holds the chosen gift, or null. Only giftClickListener sets it, and the send button reads it
     * once tvSend is selected.
     */
    public GiftBean selectedGift;
    public List<GiftBean> gifts;

    public int itemColor;
    public int itemLayoutId;
    /**
     * initAttributes overwrites columnCount and rowCount from XML attributes. Their product is the
     * number of gifts on one page.
     */
    public int columnCount = 4;
    public int rowCount = 1;
    public int coin;
    public int paddingStart;
    public int paddingEnd;

    /**
     * initAttributes sets this from the gift count. The adapter's getCount and the dot indicator
     * both read it.
     */
    public int pageCount = 1;

    /**
     * pagerAdapter and giftBinder stay null when no gifts are stored, because initAttributes
     * returns before it creates them.
     */
    public GiftPagerAdapter pagerAdapter;
    public GiftViewBinder giftBinder;
    public OnSendListener sendListener;

    public GiftInputLayout(Context context) {
        super(context);
        this.context = context;
        initAttributes(null);
    }

    public GiftInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs);
    }

    public GiftInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(attrs);
    }

    /**
     * The value is kept even before tvCoin is bound; the text is updated only when that view
     * exists.
     */
    public void setCoin(int coin) {
        this.coin = coin;
        if (tvCoin != null) {
            tvCoin.setText(String.valueOf(coin));
        }
    }

    public void setOnSendListener(OnSendListener sendListener) {
        this.sendListener = sendListener;
    }

    /**
     * Every page reaches this listener through giftBinder. Selecting a gift stores the gift and
     * its id in the binder. It then rebinds every item on each page held in pagerAdapter.adapters,
     * passing a payload, so the grids redraw their selected state.
     */
    public GiftViewBinder.OnGiftClickListener giftClickListener = new GiftViewBinder.OnGiftClickListener() {
        @Override
        public void onGiftClick(GiftBean gift, boolean select) {
            if (select) {
                selectedGift = gift;
                if (giftBinder != null) {
                    giftBinder.selectedGiftId = gift.getId();
                }
                if (pagerAdapter != null) {
                    for (MultiTypeAdapter adapter : pagerAdapter.adapters.values()) {
                        adapter.notifyItemRangeChanged(0,adapter.getItemCount(),"refresh_select_state");
                    }
                }
            } else {
                selectedGift = null;
                if (giftBinder != null) {
                    giftBinder.selectedGiftId = -1;
                }
            }
            // The send click reads this flag, so it must stay in step with selectedGift.
            tvSend.setSelected(selectedGift != null);
        }
    };

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Every constructor calls this, and the order matters. Attributes are read and recycled first,
     * then the layout is inflated and added, then ButterKnife binds the fields. Only after that
     * are the views set up and the pager built.
     */
    public final void initAttributes(AttributeSet attrs) {
        // Defaults are a white card, 4 columns, 1 row and no side padding.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.GiftInputLayout);
        int backgroundColor = ta.getColor(R.styleable.GiftInputLayout_gift_background, Color.parseColor("#FFFFFF"));
        itemColor = ta.getColor(R.styleable.GiftInputLayout_gift_item_text_color, ResourceUtils.getColor(R.color.color_text_333));
        itemLayoutId = ta.getResourceId(R.styleable.GiftInputLayout_gift_item_background, R.drawable.selector_gift_item);
        columnCount = ta.getInteger(R.styleable.GiftInputLayout_gift_column, 4);
        rowCount = ta.getInteger(R.styleable.GiftInputLayout_gift_row, 1);
        paddingStart = ta.getDimensionPixelOffset(R.styleable.GiftInputLayout_gift_padding_start, 0);
        paddingEnd = ta.getDimensionPixelOffset(R.styleable.GiftInputLayout_gift_padding_end, 0);
        ta.recycle();
        // The layout is inflated without a parent, then added with full width, wrapped height and
        // alignment to the bottom of this layout.
        View contentView = inflate(context, R.layout.gift_layout, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(contentView, layoutParams);
        // Fills the @BindView fields from the inflated views. Everything below uses those fields,
        // so this must come after addView.
        ButterKnife.bind(this, this);

        // A clickable card consumes its own taps, so only touches outside the card reach the outer
        // listener that hides the layout.
        cardView.setClickable(true);
        cardView.setCardBackgroundColor(backgroundColor);
        rootView.setPadding(paddingStart, 0, paddingEnd, 0);

        setOnClickListener(v -> setVisibility(GONE));
        tvSend.setOnClickListener(v -> {
            // tvSend is selected only while a gift is chosen, so this check also guards the
            // selectedGift reads below.
            if (!tvSend.isSelected()) {
                ToastUtils.show(R.string.options_select_gift);
                return;
            }

            // When the user's gold is lower than the gift's gold, a confirm dialog with a recharge
            // label is shown and the gift is not sent.
            if (MyApplication.instance.userInfo.getGold() < selectedGift.getGold()) {
                ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
                confirmDialog.show();
                confirmDialog.setTitle(R.string.options_profile);
                confirmDialog.setMessage(R.string.text_gold_not_enough);
                TextView tvConfirm = confirmDialog.tvConfirm;
                if (tvConfirm != null) {
                    tvConfirm.setText(R.string.text_go_recharge);
                }
                // Inside this lambda, this is the GiftInputLayout, and it is passed to the click
                // listener.
                confirmDialog.setOnClickListener(new ConfirmClickListener(this));
                return;
            }

            if (sendListener != null) {
                sendListener.onSend(selectedGift);
            }
        });

        gifts = KeyValueStore.getGifts();
        // With no gifts the layout hides itself and returns, leaving giftBinder, pagerAdapter and
        // the pager unset.
        if (AppUtils.isEmpty(gifts)) {
            setVisibility(GONE);
            return;
        }
        // One page holds columnCount * rowCount gifts, rounded up
        this.pageCount = gifts.size() / (columnCount * rowCount);
        if (gifts.size() % (columnCount * rowCount) != 0) {
            pageCount += 1;
        }

        giftBinder = new GiftViewBinder(itemLayoutId, itemColor);
        giftBinder.setOnGiftClickListener(giftClickListener);

        CircleNavigator circleNavigator = new CircleNavigator(context);
        circleNavigator.setTotalCount(pageCount);
        circleNavigator.setRadius(DensityUtils.dp2px(2.5F));
        circleNavigator.setCircleColor(ResourceUtils.getColor(R.color.color_primary));
        circleNavigator.setUnSelectedColor(Color.parseColor("#ECECEC"));
        // Tapping a dot moves the pager to that page. ViewPagerHelper, bound below, makes the dots
        // follow swipes.
        circleNavigator.setCircleClickListener((index) -> vpGift.setCurrentItem(index));
        indicators.setNavigator(circleNavigator);

        this.pagerAdapter = new GiftPagerAdapter();
        vpGift.setAdapter(pagerAdapter);
        ViewPagerHelper.bind(indicators, vpGift);
    }

    /**
     * Builds each page when the ViewPager asks for it and keeps that page's MultiTypeAdapter keyed
     * by position, so a selection change refreshes only the pages that exist.
     */
    public class GiftPagerAdapter extends PagerAdapter {
        public HashMap<Integer, MultiTypeAdapter> adapters = new HashMap<>();

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page's RecyclerView itself, so the view is also its key
            // object.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RecyclerView rv = new RecyclerView(context);
            // Each page is a new grid with columnCount columns, 16dp of padding above and below,
            // and 8dp and 13dp spacing between items.
            rv.setLayoutManager(new GridLayoutManager(context, columnCount));
            rv.setPadding(0, DensityUtils.dp2px(16.0F), 0, DensityUtils.dp2px(16.0F));
            GiftItemDecoration.Builder builder = new GiftItemDecoration.Builder(context);
            builder.horizontalMargin = 0;
            builder.verticalMargin = 0;
            builder.horizontalColor = builder.context.getResources().getColor(R.color.colorD5D5D5);
            builder.verticalColor = builder.context.getResources().getColor(R.color.colorD5D5D5);
            builder.horizontalSpacing = DensityUtils.dp2px(8.0F);
            builder.verticalSpacing = DensityUtils.dp2px(13.0F);
            rv.addItemDecoration(new GiftItemDecoration(builder));
            rv.setOverScrollMode(OVER_SCROLL_NEVER);
            MultiTypeAdapter adapter = new MultiTypeAdapter();
            Items items = new Items();
            // subEnd works out to min((position + 1) * perPage, size), so the sublist is exactly
            // this page's slice. With 10 gifts and 4 per page, page 2 gives subStart 9 and subEnd
            // min(12, 10) = 10, so subList(8, 10) holds the last two gifts.
            int subStart = position * (columnCount * rowCount) + 1;
            int subEnd = Math.min(subStart + (columnCount * rowCount - 1), gifts.size());
            items.addAll(gifts.subList(position * (columnCount * rowCount), subEnd));
            // All pages share giftBinder, so the selected id stored there applies to every grid.
            adapter.register(GiftBean.class, giftBinder);
            adapter.setItems(items);
            rv.setAdapter(adapter);
            container.addView(rv);
            // The adapter is added here and removed in destroyItem, so the map follows the pages
            // the ViewPager holds.
            adapters.put(position, adapter);
            return rv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            adapters.remove(position);
        }


    }

    /**
     * onSend receives the chosen gift only after the gold check passes.
     */
    public interface OnSendListener {
        void onSend(GiftBean gift);

        void onSendClick();
    }
}
