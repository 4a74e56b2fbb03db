/*
 * Implements ButterKnife's Unbinder for SearchHistoryAdapter$Holder. The constructor stores the
 * target holder and then looks up the required TextView with id tvHistory in the source view,
 * using the description "field 'tvHistory'" when reporting the lookup.
 */
package com.branezo.liveapp.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.branezo.liveapp.R;

public class SearchHistoryAdapter$Holder_ViewBinding implements Unbinder {
    public SearchHistoryAdapter$Holder target;

    public SearchHistoryAdapter$Holder_ViewBinding(SearchHistoryAdapter$Holder target, View source) {
        this.target = target;

        // the holder keeps no field for the found view, so binding always fails here
        Utils.findRequiredViewAsType(source, R.id.tvHistory, "field 'tvHistory'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
