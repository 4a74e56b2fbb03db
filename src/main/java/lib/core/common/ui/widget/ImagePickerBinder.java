/*
 * Reuses ContactMethodAdapter's row view and holder, so each image-source row looks like a
 * contact-method option. On bind it sets the row's text and a click that passes that text to the
 * listener. The listener is read at tap time, and with none set a tap does nothing.
 */
package lib.core.common.ui.widget;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.common.widget.dialog.ContactMethodAdapter;
import me.drakeet.multitype.ItemViewBinder;

/**
 * One image-source row of ImagePickerDialog; a tap hands the row's text to the listener.
 */
public class ImagePickerBinder extends ItemViewBinder<String, ContactMethodAdapter.Holder> {

    public OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ContactMethodAdapter.Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ContactMethodAdapter.Holder(ContactMethodAdapter.optionRow(parent));
    }

    @Override
    public void onBindViewHolder(ContactMethodAdapter.Holder holder, String item) {
        ((TextView) holder.itemView).setText(item);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(String item);
    }
}
