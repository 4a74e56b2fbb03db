package app.core.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.branezo.keyborad.EmotionLayout;

/**
 * Switches the chat input between the soft keyboard and the emotion panel. The panel takes the
 * keyboard's last height, and the emoji button shows what a tap on it brings up.
 */
public class KeyboardLayoutHelper {
    public View rootView;
    public View inputLayout;
    public EmotionLayout emotionLayout;
    public EmojiClickListener emojiClickListener;
    public EditText editText;
    public ImageView emojiButton;
    public int emojiIconRes;
    public int keyboardIconRes;
    public Context context;
    public int keyboardHeight;
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * Whether the input may open; the owner overrides it with its login and mute checks.
     */
    public boolean isSendAllowed() {
        return true;
    }

    /**
     * Records the soft keyboard's height while it is shown: the part of the window it covers.
     */
    public void onRootLayoutChanged() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int windowHeight = rootView.getRootView().getHeight();
        int covered = windowHeight - visible.bottom;
        if (covered > windowHeight / 5) {
            keyboardHeight = covered;
        }
    }

    public void onEmojiButtonClick(View view) {
        if (!isSendAllowed()) {
            return;
        }
        if (emotionLayout.getVisibility() == View.VISIBLE) {
            hideEmotionPanel();
            showKeyboard();
        } else {
            hideKeyboard();
            emotionLayout.getLayoutParams().height = keyboardHeight;
            emotionLayout.setVisibility(View.VISIBLE);
            emojiButton.setImageResource(keyboardIconRes);
        }
    }

    public void onEditTextClick(View view) {
        if (isSendAllowed()) {
            hideEmotionPanel();
            showKeyboard();
        }
    }

    public void onEditTextFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            hideEmotionPanel();
        }
    }

    public void hideEmotionPanel() {
        emotionLayout.setVisibility(View.GONE);
        emojiButton.setImageResource(emojiIconRes);
    }

    public void showKeyboard() {
        editText.requestFocus();
        inputMethodManager().showSoftInput(editText, 0);
    }

    public void hideKeyboard() {
        inputMethodManager().hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void hideAll() {
        hideKeyboard();
        hideEmotionPanel();
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
