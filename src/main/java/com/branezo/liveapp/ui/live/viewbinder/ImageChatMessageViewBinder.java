/*
 * Shows an image chat message in the live chat list by loading each ImageChatMessage's content,
 * taken as the image address, into the single ImageView of item_live_chat_image. A full bind does
 * only that one load, with no local file cache as the gift binder has.
 */
package com.branezo.liveapp.ui.live.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.live.model.ImageChatMessage;

import app.core.base.util.ImageDownloader;

import me.drakeet.multitype.ItemViewBinder;

public class ImageChatMessageViewBinder extends ItemViewBinder {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_live_chat_image, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object o) {
        Holder holder = (Holder) viewHolder;
        ImageChatMessage item = (ImageChatMessage) o;
        // Every bind loads again from getContent, which replaces what a recycled row last showed.
        // default_img is passed for both drawable arguments.
        ImageDownloader.load(holder.ivMessage, item.getContent(), R.mipmap.default_img, R.mipmap.default_img);
    }

    /**
     * ButterKnife.bind fills ivMessage from itemView through the matching Holder_ViewBinding
     * class.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_message)
        public ImageView ivMessage;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
