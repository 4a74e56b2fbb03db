/*
 * A full-width dialog at the bottom of the screen, with a RecyclerView of option rows above an
 * optional cancel row. The adapter is bound to the items list in the constructor, so callers
 * register a binder such as OptionAdapter on adapter and add strings to items before showing it.
 * onCreate builds the views from showCancel, so setShowCancel must be called before the dialog is
 * first shown.
 */
package shared.app.core.widget.list;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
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

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * A list of options at the bottom of the screen, with a cancel row unless setShowCancel(false).
 * Callers register a row binder on adapter and fill items.
 */
public class ListDialog extends AppCompatDialog {

    public MultiTypeAdapter adapter = new MultiTypeAdapter();
    public List<String> items = new ArrayList<>();
    public boolean showCancel = true;

    public ListDialog(Activity activity) {
        super(activity);
        // Requested in the constructor because a window feature has to be set before any content
        // is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Items and adapter share one list, so rows added to items before showing need no further
        // call; assigning a new list to items would leave the adapter on the old one.
        adapter.setItems(items);
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        root.addView(recyclerView);
        if (showCancel) {
            // The cancel row reuses OptionAdapter's row look so it matches the options. It sits
            // outside the RecyclerView, so it stays below the list.
            TextView cancel = OptionAdapter.createRow(getContext());
            cancel.setText(R.string.list_dialog_cancel);
            cancel.setTextColor(0xFF999999);
            cancel.setOnClickListener(v -> dismiss());
            root.addView(cancel);
        }
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // Bottom gravity and a full-width, wrap-height layout pin the window to the screen's
            // bottom edge; getWindow can return null, hence the check.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
