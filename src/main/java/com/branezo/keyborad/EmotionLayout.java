/*
 * Builds an emoji keyboard in code: an 8-column grid of the emoji followed by one delete key,
 * above a send button 40dp high. Taps go to the EmojiClickListener when one is set. setEnableSend
 * switches the send button's enabled state and colours.
 */
package com.branezo.keyborad;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branezo.liveapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.keyboard.EmojiClickListener;

/**
 * The emotion keyboard: a grid of emoji handed to the listener for the input, a delete key as the
 * grid's last cell, and a send button that is enabled while the input holds text.
 */
public class EmotionLayout extends LinearLayout {
    /**
     * The array order is the grid order, and a tapped position indexes straight into this array.
     */
    private static final String[] EMOJI = {"😀", "😁", "😂", "😊", "😍", "😎", "😘", "😜", "🤔", "😮", "😢", "😭",
            "😡", "👍", "👎", "👏", "🙏", "💪", "🤝", "✌", "🎉", "🔥", "💯", "❤", "⚽", "🏀", "🏆", "🌹", "🍺", "🚀"};
    /**
     * Shown as the extra last cell; a tap on it calls onDelete instead of inserting text.
     */
    private static final String DELETE = "⌫";

    private final TextView tvSend;
    private EmojiClickListener emojiClickListener;

    public EmotionLayout(Context context) {
        this(context, null);
    }

    public EmotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Copied into a new list so the delete key can be appended; a list from Arrays.asList has
        // a fixed size and would reject add.
        List<String> keys = new ArrayList<>(Arrays.asList(EMOJI));
        keys.add(DELETE);
        GridView grid = new GridView(context);
        grid.setNumColumns(8);
        grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, keys));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // Taps made before a listener is set are dropped.
            if (emojiClickListener == null) {
                return;
            }
            // With 30 emoji, the delete key sits at position 30, the cell just past the last
            // emoji, so it is recognised by its position.
            if (position == EMOJI.length) {
                emojiClickListener.onDelete();
            } else {
                emojiClickListener.onEmojiSelected(new SpannableString(EMOJI[position]));
            }
        });
        // A height of 0 with weight 1 lets the grid take all the height the send button leaves.
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tvSend = new TextView(context);
        tvSend.setText(R.string.emotion_send);
        tvSend.setGravity(Gravity.CENTER);
        tvSend.setOnClickListener(v -> {
            if (emojiClickListener != null) {
                emojiClickListener.onSend();
            }
        });
        // 40dp is converted to pixels with the screen density, for example 120px at density 3.
        addView(tvSend, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * getResources().getDisplayMetrics().density)));
        // Starts disabled until setEnableSend(true) is called.
        setEnableSend(false);
    }

    public void setEmojiClickListener(EmojiClickListener emojiClickListener) {
        this.emojiClickListener = emojiClickListener;
    }

    /**
     * The send button is yellow with dark text while enabled, grey while not.
     */
    public void setEnableSend(boolean enable) {
        tvSend.setEnabled(enable);
        tvSend.setBackgroundColor(enable ? getResources().getColor(R.color.color_primary) : Color.parseColor("#E0E0E0"));
        tvSend.setTextColor(enable ? Color.parseColor("#333333") : Color.parseColor("#999999"));
    }
}
