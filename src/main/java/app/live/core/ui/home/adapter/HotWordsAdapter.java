/*
 * Feeds a flow layout with hot-word tags: each entry in the list is inflated into its own TextView
 * from item_hot_word and labelled with that entry's word.
 */
package app.live.core.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.home.model.HotWords;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * One tag per hot word, showing the word.
 */
public class HotWordsAdapter extends TagAdapter<HotWords> {
    public Context context;

    public HotWordsAdapter(Context context, List<HotWords> hotWords) {
        super(hotWords);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, HotWords hotWords) {
        // Inflated with the parent for layout params but not attached, since the flow layout adds
        // the view itself; the layout's root must be a TextView or this cast fails.
        TextView tag = (TextView) LayoutInflater.from(context).inflate(R.layout.item_hot_word, parent, false);
        tag.setText(hotWords.getWord());
        return tag;
    }
}
