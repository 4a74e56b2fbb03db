/*
 * Default methods give any ViewGroup that implements this a loading, empty or error screen drawn
 * over its children. Every shortcut funnels into showState. showState first removes any overlay
 * left by an earlier call. It then hides each child and saves its visibility in a view tag, or
 * restores that saved visibility. Unless the state is content, it builds a new clickable overlay
 * holding either a spinner, or an image, a message and an optional button. The implementing class
 * must be a View and a ViewGroup, since showState casts this to both.
 */
package com.youqiu.statelayout;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branezo.liveapp.R;

import java.util.Collections;
import java.util.List;

/**
 * A container that shows its content, or in its place a loading, empty or error state. Children
 * whose ids are kept stay shown beside a state; kept ids given with the content state are the
 * state's own views, and stay hidden.
 */
public interface StateLayout {

    /**
     * Only STATE_CONTENT, STATE_LOADING and STATE_EMPTY are compared by showState. Any other value
     * gets the error screen.
     */
    int STATE_LOADING = 0;
    int STATE_CONTENT = 1;
    int STATE_EMPTY = 2;
    int STATE_ERROR = 3;

    default void showLoading() {
        showState(STATE_LOADING, 0, null, null, null, null);
    }

    default void showLoading(List<Integer> keepIds) {
        showState(STATE_LOADING, 0, null, null, null, keepIds);
    }

    default void showContent() {
        showState(STATE_CONTENT, 0, null, null, null, null);
    }

    default void showEmpty() {
        showState(STATE_EMPTY, 0, null, null, null, null);
    }

    default void showEmpty(int keepViewId) {
        showState(STATE_EMPTY, 0, null, null, null, Collections.singletonList(keepViewId));
    }

    default void showError(Integer imgRes, String message, String button, View.OnClickListener listener) {
        showError(imgRes, message, button, listener, null);
    }

    default void showError(Integer imgRes, String message, String button, View.OnClickListener listener, List<Integer> keepIds) {
        // A null image id becomes 0, which showState reads as no image.
        showState(STATE_ERROR, imgRes == null ? 0 : imgRes, message, button, listener, keepIds);
    }

    /** The empty state with a button placed by the given params. */
    default void showEmptyWithButton(int imgRes, String message, String button, RelativeLayout.LayoutParams buttonParams, View.OnClickListener listener) {
        // listener must be non-null here, because the button view is only created when a listener
        // is given.
        showState(STATE_EMPTY, imgRes, message, button, listener, null);
        // Moves the button out of the centred column into the overlay itself, where buttonParams
        // place it relative to the whole overlay.
        View buttonView = ((View) this).findViewById(R.id.state_button);
        ((ViewGroup) buttonView.getParent()).removeView(buttonView);
        ((ViewGroup) ((View) this).findViewById(R.id.state_overlay)).addView(buttonView, buttonParams);
    }

    default void showLoadingState(int state, int imgRes, String message, String button, View.OnClickListener listener, List<Integer> keepIds) {
        showState(state, imgRes, message, button, listener, keepIds);
    }

    /** state: 0 loading, 1 content, 2 empty, 3 error; message and button null for the defaults. */
    default void showState(int state, int imgRes, String message, String button, View.OnClickListener listener, List<Integer> keepIds) {
        ViewGroup group = (ViewGroup) this;
        // Removing the previous overlay first keeps at most one overlay, and keeps it out of the
        // child loop below.
        View old = group.findViewById(R.id.state_overlay);
        if (old != null) {
            group.removeView(old);
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            Object saved = child.getTag(R.id.state_saved_visibility);
            // A kept child stays visible beside a loading, empty or error state. With the content
            // state it is skipped, so it keeps whatever visibility it has and any saved tag stays.
            boolean kept = keepIds != null && keepIds.contains(child.getId());
            if (state == STATE_CONTENT && kept) {
                continue;
            }
            // Content, or a kept id, restores the visibility saved by an earlier call and clears
            // the tag. A child with no saved value is left as it is.
            if (state == STATE_CONTENT || kept) {
                if (saved != null) {
                    child.setVisibility((Integer) saved);
                    child.setTag(R.id.state_saved_visibility, null);
                }
            } else {
                // Only the first hide saves the visibility, so two state calls in a row do not
                // overwrite the original with GONE. Example: a child that was INVISIBLE before
                // showLoading, then showError, gets INVISIBLE back on showContent.
                if (saved == null) {
                    child.setTag(R.id.state_saved_visibility, child.getVisibility());
                }
                child.setVisibility(View.GONE);
            }
        }
        // Content ends after the restore pass, with no overlay added.
        if (state == STATE_CONTENT) {
            return;
        }
        RelativeLayout overlay = new RelativeLayout(group.getContext());
        overlay.setId(R.id.state_overlay);
        // Clickable, so taps on the overlay stop there instead of reaching views under it.
        overlay.setClickable(true);
        LinearLayout column = new LinearLayout(group.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams columnParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        columnParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        overlay.addView(column, columnParams);
        if (state == STATE_LOADING) {
            column.addView(new ProgressBar(group.getContext()));
        } else {
            // 0 means no image.
            if (imgRes != 0) {
                ImageView image = new ImageView(group.getContext());
                image.setImageResource(imgRes);
                column.addView(image);
            }
            TextView text = new TextView(group.getContext());
            text.setId(R.id.state_message);
            text.setTextColor(Color.GRAY);
            text.setGravity(Gravity.CENTER);
            // A null message falls back to the empty text for STATE_EMPTY, and to the error text
            // for any other non-loading state.
            text.setText(message != null ? message : group.getResources().getString(state == STATE_EMPTY ? R.string.state_empty : R.string.state_error));
            column.addView(text);
            // The button exists only when there is a listener. A null label falls back to the
            // retry string.
            if (listener != null) {
                TextView buttonView = new TextView(group.getContext());
                buttonView.setId(R.id.state_button);
                buttonView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                buttonView.setTextColor(Color.BLACK);
                buttonView.setBackgroundResource(R.drawable.state_button_bg);
                // 8 dp in pixels. At a density of 2.0 this gives 16 px of vertical padding and 32
                // px of horizontal padding.
                int padding = (int) (8 * group.getResources().getDisplayMetrics().density);
                buttonView.setPadding(padding * 2, padding, padding * 2, padding);
                buttonView.setText(button != null ? button : group.getResources().getString(R.string.state_retry));
                buttonView.setOnClickListener(listener);
                column.addView(buttonView);
            }
        }
        // Appended as the last child and sized to fill the parent.
        group.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
