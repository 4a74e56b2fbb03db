/*
 * Builds a full-width dialog pinned to the bottom of the screen entirely in code: a white vertical
 * layout with a small grey title above a RecyclerView driven by adapter. The constructor binds
 * adapter to items, so callers fill that same list and register row binders on adapter.
 * setShowTitle works at any time: before onCreate the flag is stored and applied when the title is
 * built, and afterwards the view is changed directly.
 */
package app.core.common.widget.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branezo.liveapp.R;

import java.util.ArrayList;
import java.util.List;

import lib.live.app.util.DensityUtils;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * A list of options at the bottom of the screen, under an optional title. The caller registers the
 * row binder on adapter, which handles the picks, and fills items.
 */
public class ContactMethodDialog extends AppCompatDialog {

    public MultiTypeAdapter adapter = new MultiTypeAdapter();
    public List<String> items = new ArrayList<>();
    public TextView tvTitle;
    private boolean showTitle = true;

    public ContactMethodDialog(Activity activity) {
        super(activity);
        // Binds once, here, so a caller must add to items rather than assign a new list to the
        // field, which adapter would never see.
        adapter.setItems(items);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and setContentView, since window features cannot be
        // requested once content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        tvTitle = new TextView(getContext());
        tvTitle.setText(R.string.dialog_choose);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(0xFF999999);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvTitle.setPadding(0, DensityUtils.dp2px(12), 0, DensityUtils.dp2px(12));
        // Applies a setShowTitle call made before the dialog was first created.
        tvTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        root.addView(tvTitle);
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        root.addView(list);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.white);
            // Bottom gravity plus MATCH_PARENT width and WRAP_CONTENT height makes a sheet as tall
            // as its rows, along the screen's bottom edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        // tvTitle is null until onCreate runs; then only the flag is kept, for onCreate to apply.
        if (tvTitle != null) {
            tvTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        }
    }
}
