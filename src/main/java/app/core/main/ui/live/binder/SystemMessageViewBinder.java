/*
 * Renders room notices in the chat text row's layout and holder, coloured with the system colour
 * and without a sender prefix.
 */
package app.core.main.ui.live.binder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.live.model.SystemMessage;

import app.common.core.util.ResourceUtils;
import me.drakeet.multitype.ItemViewBinder;

/**
 * A notice of the room itself, in the system colour.
 */
public class SystemMessageViewBinder extends ItemViewBinder<SystemMessage, TextChatMessageViewBinder.Holder> {

    @NonNull
    @Override
    protected TextChatMessageViewBinder.Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new TextChatMessageViewBinder.Holder(inflater.inflate(R.layout.item_live_chat_text, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull TextChatMessageViewBinder.Holder holder, @NonNull SystemMessage item) {
        // Only colour and text are set here; unlike a chat row, no name span is added, so the
        // whole line takes this colour.
        holder.tvContent.setTextColor(ResourceUtils.getColor(R.color.live_system_message));
        holder.tvContent.setText(item.getContent());
    }
}
