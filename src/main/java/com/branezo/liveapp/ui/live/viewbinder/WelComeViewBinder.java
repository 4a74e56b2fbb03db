/*
 * Builds the line shown when a user enters the live room, with the user's nickname colored by
 * role. The full bind looks for the nickname inside the message content and colors that span. If
 * the name is not found strictly inside the content, the text is rebuilt from a fixed template and
 * the name is colored at its known offset. resolveNameColor picks the color: yellow for user type
 * 2, green for the user held in MyApplication's userInfo, and blue for everyone else.
 */
package com.branezo.liveapp.ui.live.viewbinder;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.live.model.ChatMessageUser;
import com.branezo.liveapp.ui.live.model.WelComeMessage;

import app.common.core.util.ResourceUtils;

import me.drakeet.multitype.ItemViewBinder;

public class WelComeViewBinder extends ItemViewBinder {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_live_chat_wel_come, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object o) {
        Holder holder = (Holder) viewHolder;
        WelComeMessage item = (WelComeMessage) o;
        SpannableStringBuilder sbs = new SpannableStringBuilder(item.getContent());
        int nickStart = item.getContent().indexOf(item.getUser().getNickName());
        int nickEnd = nickStart + item.getUser().getNickName().length();
        // The span is kept only when the name starts after index 0 and ends before the end of the
        // content. For content "欢迎Tom进入直播间" (length 10), nickStart is 2 and nickEnd is 5, so it
        // applies. A missing name (indexOf gives -1), or a name at the very start or end, falls
        // through to the template.
        if (nickStart > 0 && nickEnd < item.getContent().length()) {
            // 如果查找到
            sbs.setSpan(new ForegroundColorSpan(resolveNameColor(item.getUser())), nickStart, nickEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            sbs =
                    new SpannableStringBuilder("欢迎" + item.getUser().getNickName() + "进入直播间");
            final int nickLength = item.getUser().getNickName().length();
            // The prefix 欢迎 is two characters long, so the name spans from 2 to 2 + its length;
            // for Tom that is 2 to 5.
            sbs.setSpan(new ForegroundColorSpan(resolveNameColor(item.getUser())), 2, nickLength + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.tvWelcome.setText(sbs);
    }

    /**
     * User type 2 is checked first, so it wins over the own-user match. Green needs a non-null
     * userInfo and a matching id, and every other case gets blue.
     */
    public final int resolveNameColor(ChatMessageUser user) {
        if (user.getUserType() == 2) {
            return ResourceUtils.getColor(R.color.live_identity_yellow);
        } else {
            if (MyApplication.instance.userInfo != null && user.getUserId() == MyApplication.instance.userInfo.getId()) {
                return ResourceUtils.getColor(R.color.live_identity_green);
            }
            return ResourceUtils.getColor(R.color.live_identity_blue);
        }
    }

    /**
     * ButterKnife.bind fills tvWelcome from itemView through WelComeViewBinder$Holder_ViewBinding.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_welcome)
        public TextView tvWelcome;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
