/*
 * Declares a RecyclerView.ViewHolder subclass that adds no fields or behaviour of its own.
 */
package com.branezo.liveapp.ui.home.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class SearchHistoryAdapter$Holder extends RecyclerView.ViewHolder {

    protected SearchHistoryAdapter$Holder() {
        super(null);
    }
}
