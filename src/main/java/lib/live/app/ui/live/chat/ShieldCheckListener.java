package lib.live.app.ui.live.chat;

import com.branezo.liveapp.ui.live.fragment.ChatFragment;
import com.branezo.liveapp.ui.live.model.WelComeMessage;

import java.util.Iterator;

/**
 * Applies a shield choice to the chat: a shielded event type ("gift", "welcome") is no longer
 * shown, and welcome rows already in the list are removed.
 */
public class ShieldCheckListener {
    private final ChatFragment fragment;

    public ShieldCheckListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    public boolean isShielded(String type) {
        return fragment.roomViewModel.shieldedTypes.contains(type);
    }

    public void onCheckedChanged(String type, boolean shielded) {
        if (!shielded) {
            fragment.roomViewModel.shieldedTypes.remove(type);
            return;
        }
        fragment.roomViewModel.shieldedTypes.add(type);
        if ("welcome".equals(type)) {
            for (Iterator<Object> it = fragment.items.iterator(); it.hasNext(); ) {
                if (it.next() instanceof WelComeMessage) {
                    it.remove();
                }
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
