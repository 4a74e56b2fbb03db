/*
 * Binds GiftBean items into gift grid rows, each showing the gift's icon, name and gold price with
 * the background and optional text color given at construction. The chosen gift is tracked by id
 * in selectedGiftId: the full bind compares every item with it, and a partial bind with the
 * "refresh_select_state" payload recomputes only the selected flag. The icon comes from a PNG
 * under the app's external "gift" directory when that file exists. Otherwise the image loads from
 * its address, and one shared Disposable lets a single background download at a time copy its file
 * into that directory for later binds. Clicking a row toggles it and reports the new state to the
 * OnGiftClickListener.
 */
package com.branezo.liveapp.ui.live.viewbinder;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.R;
import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.ui.live.model.GiftBean;

import app.common.core.util.AppUtils;
import app.core.base.util.ImageDownloader;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import me.drakeet.multitype.ItemViewBinder;

import java.io.File;
import java.util.List;

/**
 * 礼物栏物 ItemViewBinder
 */
public class GiftViewBinder extends ItemViewBinder {
    /**
     * Drawable applied to every row's llGift on each full bind.
     */
    public int backgroundRes;
    /**
     * Name color; 0 keeps the color from the item layout, as the check in the full bind shows.
     */
    public int textColor;
    /**
     * -1 until set; a row is drawn selected when its GiftBean id equals this value.
     */
    public int selectedGiftId = -1;
    /**
     * May stay null, in which case a click only toggles the row.
     */
    public OnGiftClickListener giftClickListener;
    /**
     * Shared by every item of this binder. While a download runs, no bind starts another.
     */
    public Disposable disposable;

    public GiftViewBinder(int backgroundRes, int textColor) {
        this.backgroundRes = backgroundRes;
        this.textColor = textColor;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(inflater.inflate(com.branezo.liveapp.R.layout.item_gift, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object o) {
        Holder holder = (Holder) viewHolder;
        GiftBean item = (GiftBean) o;
        // Background and selection are reset on every bind because holders are reused, and a
        // recycled row would otherwise keep the previous gift's state.
        holder.llGift.setBackgroundResource(backgroundRes);
        holder.llGift.setSelected(item.getId() == selectedGiftId);
        // The local name is id + "_" + giftName + ".png", so id 12 and name Rose give 12_Rose.png.
        // The save step below builds the same name, so that later binds find the copied file.
        File giftFile =
                new File(MyApplication.instance.getExternalFilesDir("gift"), item.getId() + "_" + item.getGiftName() + ".png");
        if (giftFile.exists()) {
            Log.w("礼物加载", "加载本地");
            ImageDownloader.loadImage(holder.ivGift, giftFile.getAbsolutePath());
        } else {
            Log.w("礼物加载", "加载网络");
            // R here is the imported picture library's resource class, so the placeholder drawable
            // comes from that library.
            ImageDownloader.load(holder.ivGift, item.getImg(), R.drawable.picture_image_placeholder, R.drawable.picture_image_placeholder);
            // Only a bind that finds no download running starts one, and it saves only that
            // item's image.
            if (disposable == null || disposable.isDisposed()) {
                // The download runs on an io thread and emits only a non-null cached file, so a
                // failed download completes without saving. observeOn(trampoline) keeps the copy
                // on that same io thread rather than the main thread.
                disposable = Observable.<File>create(emitter -> {
                    File cacheFile = ImageDownloader.download(item.getImg());
                    if (cacheFile != null) {
                        emitter.onNext(cacheFile);
                    }
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.trampoline())
                        .subscribe(cacheImgFile -> {
                            Log.w("savePic", "file:" + (cacheImgFile == null ? "empty" : cacheImgFile.getAbsolutePath()));
                            File destDir =
                                    MyApplication.instance.getExternalFilesDir("gift");
                            // getExternalFilesDir can return null when external storage is
                            // unavailable. The directory is created on the first save.
                            if (destDir != null && !destDir.exists()) {
                                destDir.mkdirs();
                            }
                            // Must match the name built before the existence check, or the saved
                            // file is never found.
                            String destFileName = item.getId() + "_" + item.getGiftName() + ".png";
                            File destFile = new File(destDir, destFileName);
                            Log.w("savePic", "destFile:" + destFile.getAbsolutePath());
                            AppUtils.copyFile(cacheImgFile, destFile);
                        });
            }
        }
        holder.tvGiftName.setText(item.getGiftName());
        // A textColor of 0 skips this step, so the layout's color shows. A recycled row keeps
        // whatever color it last had.
        if (this.textColor != 0) {
            holder.tvGiftName.setTextColor(textColor);
        }
        holder.tvGiftPrice.setText(String.valueOf(item.getGold()));
        // The click flips only this row's selected flag and passes the new value on.
        // selectedGiftId is not changed here, so other rows keep their state until that field is
        // updated and they are rebound.
        holder.itemView.setOnClickListener(v -> {
            holder.llGift.setSelected(!holder.llGift.isSelected());
            if (giftClickListener != null) {
                giftClickListener.onGiftClick(item, holder.llGift.isSelected());
            }
        });
    }

    /**
     * Only the first payload is read. If it equals "refresh_select_state", ignoring case, just the
     * selected flag is recomputed; any other payload changes nothing. An empty list falls back to
     * the full bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item, List payloads) {
        Holder holder = (Holder) viewHolder;
        GiftBean bean = (GiftBean) item;
        Log.w("LiWei", "payloads");
        if (!AppUtils.isEmpty(payloads)) {
            Log.w("LiWei", "payloads ！isEmpty");
            final String payload = (String) payloads.get(0);
            if ("refresh_select_state".equalsIgnoreCase(payload)) {
                holder.llGift.setSelected(bean.getId() == selectedGiftId);
            }
        } else {
            onBindViewHolder(holder, bean);
        }
    }

    public interface OnGiftClickListener {
        /**
         * selected is the row's state after the toggle.
         */
        void onGiftClick(GiftBean gift, boolean selected);
    }

    public void setOnGiftClickListener(OnGiftClickListener listener) {
        this.giftClickListener = listener;
    }

    /**
     * ButterKnife.bind fills the four annotated fields from itemView through
     * GiftViewBinder$Holder_ViewBinding.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(com.branezo.liveapp.R.id.iv_gift)
        public ImageView ivGift;
        @BindView(com.branezo.liveapp.R.id.tv_gift_name)
        public TextView tvGiftName;
        @BindView(com.branezo.liveapp.R.id.tv_gift_price)
        public TextView tvGiftPrice;
        @BindView(com.branezo.liveapp.R.id.ll_gift)
        public ConstraintLayout llGift;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
