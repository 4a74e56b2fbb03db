package app.core.keyboard;

import android.text.SpannableString;

/**
 * What the emotion panel's keys do to the chat input: insert an emoji, delete, send.
 */
public interface EmojiClickListener {
    void onDelete();

    void onSend();

    void onEmojiSelected(SpannableString emojiString);
}
