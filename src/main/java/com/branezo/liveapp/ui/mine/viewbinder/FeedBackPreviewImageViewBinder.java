/*
 * Draws each slot of the feedback image grid from a path string. An empty string is an add-image
 * slot and any other string is a picked image. When a listener is set it must be a
 * FeedBackActivity.FeedBackImageListener, because the click handlers cast it and then change that
 * activity's imagePaths list and imageAdapter directly. Tapping an empty slot opens a picker
 * dialog with album and camera options. Tapping remove on a filled slot deletes its path and keeps
 * one empty slot at the end.
 */
package com.branezo.liveapp.ui.mine.viewbinder;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.mine.subactivity.FeedBackActivity;

import app.core.base.util.ImageDownloader;
import app.common.core.util.ResourceUtils;
import lib.core.common.ui.widget.ImagePickerDialog;
import lib.core.common.ui.widget.ImagePickerBinder;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

import java.util.List;

/**
 * feedback page image preview
 */
public class FeedBackPreviewImageViewBinder extends ItemViewBinder<String, FeedBackPreviewImageViewBinder.ViewHolder> {

    /**
     * Must be a FeedBackActivity.FeedBackImageListener when set, because the handlers cast it;
     * null turns every click into a no-op.
     */
    public PreviewActionListener listener;

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_feed_back_preview , viewGroup , false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, String s) {
        Log.w("demoUser" ,"刷新选项" + holder.getAdapterPosition() +";item:" + s);
        if (TextUtils.isEmpty(s)){
            // Position 0 uses a different add placeholder from later empty slots, so a grid
            // holding only one empty slot shows the first-image variant.
            holder.ivPreview.setImageResource(holder.getAdapterPosition() == 0 ?
                    R.drawable.feedback_add_image_first : R.drawable.feedback_add_image);
            holder.ivRemove.setVisibility(View.GONE);
            holder.ivPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        FeedBackActivity.FeedBackImageListener imageListener = (FeedBackActivity.FeedBackImageListener) listener;
                        ImagePickerDialog dialog = new ImagePickerDialog(imageListener.activity);
                        dialog.setTitleVisible(false);
                        ImagePickerBinder binder = new ImagePickerBinder();
                        // The chosen option string and the dialog are passed to
                        // imageListener.onOptionClick, so the listener handles the album or camera
                        // choice.
                        binder.setOnItemClickListener(item -> imageListener.onOptionClick(dialog, item));
                        dialog.adapter.register(String.class, binder);
                        dialog.items.add(ResourceUtils.getString(R.string.choose_from_album));
                        dialog.items.add(ResourceUtils.getString(R.string.camera));
                        // The options are added after the dialog is built, so the adapter must be
                        // told before show to list both.
                        dialog.adapter.notifyDataSetChanged();
                        dialog.show();
                    }
                }
            });
            // Clears any remove handler that a recycled filled row may still carry.
            holder.ivRemove.setOnClickListener(null);
        }else {
            holder.ivPreview.setBackground(null);
            ImageDownloader.load(holder.ivPreview,s);
            holder.ivRemove.setVisibility(View.VISIBLE);
            holder.ivPreview.setOnClickListener(v -> {
                if (listener != null){
                    // clicking an existing image has no further action
                    holder.getAdapterPosition();
                }
            });
            holder.ivRemove.setOnClickListener(v -> {
                if (listener != null){
                    // The position is read at tap time rather than at bind time, so it reflects
                    // removals made after this row was bound.
                    int position = holder.getAdapterPosition();
                    FeedBackActivity.FeedBackImageListener imageListener = (FeedBackActivity.FeedBackImageListener) listener;
                    // With a single row left, removing it would leave nothing to add from. Its
                    // path is reset to empty instead, and the row redraws as the add slot.
                    if (imageListener.activity.imageAdapter.getItemCount() == 1) {
                        // keep a single empty slot for adding an image
                        imageListener.activity.imagePaths.set(0, "");
                        imageListener.activity.imageAdapter.notifyItemChanged(0);
                    } else {
                        imageListener.activity.imagePaths.remove(position);
                        imageListener.activity.imageAdapter.notifyItemRemoved(position);
                        List<String> list = imageListener.activity.imagePaths;
                        // If the list now ends in a filled path, an empty slot is appended. For
                        // example, removing b from [a, b, c] gives [a, c], which becomes [a, c,
                        // ""].
                        if (!TextUtils.isEmpty(list.get(list.size() - 1))) {
                            imageListener.activity.imagePaths.add("");
                            imageListener.activity.imageAdapter.notifyItemInserted(list.size() - 1);
                        }
                        MultiTypeAdapter adapter = imageListener.activity.imageAdapter;
                        // Rebinds the last row so it shows the right placeholder. For example,
                        // removing a from [a, ""] leaves [""], and rebinding position 0 switches
                        // it to the first-image drawable.
                        adapter.notifyItemChanged(adapter.getItemCount() - 1);
                    }
                }
            });
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_preview)
        public ImageView ivPreview;
        @BindView(R.id.iv_remove)
        public ImageView ivRemove;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


    /**
     * Declares no methods; the handlers cast the listener to the activity's listener class
     * instead.
     */
    public interface PreviewActionListener{
    }

}
