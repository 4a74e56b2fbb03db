/*
 * Renders a chat message as one TextView: the sender's nickname and a full-width colon, coloured
 * by the rule the welcome rows use, followed by the message body. Holder is public and static so
 * other binders reuse this row layout.
 */
package app.core.main.ui.live.binder;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.live.model.TextChatMessage;
import com.branezo.liveapp.ui.live.viewbinder.WelComeViewBinder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A chat text row: "name：content", the name in the colour of the sender's identity (as in the
 * welcome rows).
 */
public class TextChatMessageViewBinder extends ItemViewBinder<TextChatMessage, TextChatMessageViewBinder.Holder> {
    /**
     * Held only for its resolveNameColor, so chat names and welcome rows colour a sender alike.
     */
    private final WelComeViewBinder identity = new WelComeViewBinder();

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_live_chat_text, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull TextChatMessage item) {
        // With no user the prefix is empty and no colon is added; nickname "Ann" gives "Ann：",
        // four characters, which become the span's end.
        String name = item.getUser() == null ? "" : item.getUser().getNickName() + "：";
        SpannableStringBuilder text = new SpannableStringBuilder(name).append(item.getContent());
        if (item.getUser() != null) {
            // The span covers exactly the prefix, 0 to name.length(), and is exclusive at both
            // ends, so the content keeps the view's own colour.
            text.setSpan(new ForegroundColorSpan(identity.resolveNameColor(item.getUser())), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.tvContent.setText(text);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView tvContent;

        public Holder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
