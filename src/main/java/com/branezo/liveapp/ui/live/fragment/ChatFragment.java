/*
 * Runs the chat panel of a live room: a list of mixed messages, a text input with an emoji panel,
 * a gift panel and gift animations. initView builds the adapter, the keyboard helper and the
 * listeners. initData subscribes to LiveData on the room, chat and user view models, then enters
 * the room and loads the gift list. Pushed events either append to the shared items list through
 * addMessage or change the roomShutUp and userShutUp flags, and refreshMessageLimit then locks or
 * unlocks the input. The initData observers and refreshMessageLimit use adapter and
 * keyboardHelper, which initView creates, so initView must run first.
 */
package com.branezo.liveapp.ui.live.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.branezo.keyborad.EmotionLayout;
import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.R;
import com.branezo.liveapp.base.BaseFragment;
import com.branezo.liveapp.ui.live.LiveRoomActivity;
import com.branezo.liveapp.ui.live.model.GiftBean;
import com.branezo.liveapp.ui.live.model.GiftMessageBean;
import com.branezo.liveapp.ui.live.model.ImageChatMessage;
import com.branezo.liveapp.ui.live.model.SystemMessage;
import com.branezo.liveapp.ui.live.model.TextChatMessage;
import com.branezo.liveapp.ui.live.model.WelComeMessage;
import com.branezo.liveapp.ui.live.viewbinder.ImageChatMessageViewBinder;
import com.branezo.liveapp.ui.live.viewbinder.RoomStateViewBinder;
import com.branezo.liveapp.ui.live.viewbinder.WelComeViewBinder;
import com.branezo.liveapp.ui.mine.model.UserInfo;
import com.branezo.liveapp.ui.mine.subactivity.LoginActivity;
import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;
import com.branezo.liveapp.widget.GiftInputLayout;
import com.branezo.liveapp.widget.playercontroller.LiveRoomPlayerController;
import com.youqiu.marqueeview.MarqueeView;

import app.core.keyboard.EmojiClickListener;
import app.core.keyboard.KeyboardLayoutHelper;
import app.core.main.net.task.PendingTask;
import app.core.main.ui.live.binder.SystemMessageViewBinder;
import app.core.main.ui.live.binder.TextChatMessageViewBinder;
import app.core.main.ui.live.data.request.ChatRequestManager;
import app.core.main.ui.live.viewmodel.ChatViewModel;
import app.common.core.ui.live.viewmodel.LiveRoomViewModel;
import app.common.core.util.AppUtils;
import lib.live.app.util.DensityUtils;
import app.common.core.util.ResourceUtils;
import app.common.core.util.ToastUtils;
import app.core.main.widget.GiftAnimView;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import me.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.drakeet.multitype.Items;

public class ChatFragment extends BaseFragment {
    /**
     * All three view models are obtained in initData through a ViewModelProvider scoped to this
     * fragment, so they stay null until then.
     */
    public LiveRoomViewModel roomViewModel;
    public ChatViewModel messageViewModel;
    public UserViewModel userViewModel;
    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;
    @BindView(R.id.input_layout)
    public CardView inputLayout;
    @BindView(R.id.emotion_layout)
    public EmotionLayout emotionLayout;
    @BindView(R.id.edit_chat)
    public EditText editChat;
    @BindView(R.id.iv_emotion)
    public ImageView ivEmotion;
    @BindView(R.id.btn_scroll_bottom)
    public CardView btnScrollToBottom;
    @BindView(R.id.ll_notice)
    public LinearLayout llNotice;
    @BindView(R.id.tv_notice)
    public MarqueeView tvNotice;
    @BindView(R.id.iv_shield)
    public ImageView ivShield;
    @BindView(R.id.rl_livefragment)
    public RelativeLayout mRoot;
    @BindView(R.id.gift_input_layout)
    public GiftInputLayout giftInputLayout;
    /**
     * Backing list shared with the adapter; every change goes through this list and is followed by
     * a matching notify call.
     */
    public Items items = new Items();
    /**
     * Notice lines for the marquee; cleared on a room reload and started in onVisible only while
     * the notice bar is shown.
     */
    public List<String> noticeList = new ArrayList<>();
    public MultiTypeAdapter adapter;
    public KeyboardLayoutHelper keyboardHelper;
    public long roomId;
    /**
     * Time of the last accepted send in milliseconds; it starts at 0, so the first send always
     * passes the 3000 ms throttle.
     */
    public long lastSendTime;
    /**
     * Set by the scroll listener; while it is false, new messages do not scroll the list and the
     * scroll-to-bottom button is shown instead.
     */
    public boolean autoScroll = true;
    /**
     * Both mute flags come from the arguments, then from room state responses and pushed mute or
     * unmute events; refreshMessageLimit reads them.
     */
    public boolean roomShutUp = false;
    public boolean userShutUp = false;
    public boolean noticeHidden = false;
    public GiftAnimView giftAnimView;
    /**
     * Replaced as a whole whenever giftMapLive emits; looked up by the gift id parsed from
     * incoming gift messages.
     */
    public Map<Integer, GiftBean> giftMap = new HashMap<>();
    /**
     * Called after each live text message has been added to the list; history batches do not reach
     * it.
     */
    public OnTextMessageListener messageListener;
    /**
     * Time of the last enterRoom call; onVisible compares it with the application's lastActiveTime
     * to decide whether to reload.
     */
    public long enterTime;

    public interface OnTextMessageListener {
        void onTextMessage(TextChatMessage message);
    }

    /**
     * The three bundle keys must match the keys read back in onCreate.
     */
    public static ChatFragment newInstance(long roomId, boolean roomShutUp, boolean userShutUp) {
        ChatFragment fragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("extra_room_id", roomId);
        bundle.putBoolean("extra_room_shut_up", roomShutUp);
        bundle.putBoolean("extra_user_shut_up", userShutUp);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, roomId stays 0 and both mute flags stay false.
        if (getArguments() != null) {
            roomId = getArguments().getLong("extra_room_id");
            roomShutUp = getArguments().getBoolean("extra_room_shut_up");
            userShutUp = getArguments().getBoolean("extra_user_shut_up");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    public void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new MultiTypeAdapter();
        adapter.setItems(items);
        // Each class placed in items needs a binder registered here; plain Strings such as the
        // welcome line and send-error texts use RoomStateViewBinder.
        adapter.register(String.class, new RoomStateViewBinder());
        adapter.register(SystemMessage.class, new SystemMessageViewBinder());
        adapter.register(WelComeMessage.class, new WelComeViewBinder());
        adapter.register(TextChatMessage.class, new TextChatMessageViewBinder());
        adapter.register(ImageChatMessage.class, new ImageChatMessageViewBinder());
        mRecyclerView.setAdapter(adapter);

        keyboardHelper = new KeyboardLayoutHelper() {
            @Override
            public boolean isSendAllowed() {
                // isSendBlocked does more than answer: it also shows a toast and may open the
                // login screen.
                return !isSendBlocked();
            }
        };
        keyboardHelper.rootView = mRoot;
        keyboardHelper.inputLayout = inputLayout;
        keyboardHelper.emotionLayout = emotionLayout;
        // This installs the helper's current listener; the fragment's own listener built below
        // replaces it.
        emotionLayout.setEmojiClickListener(keyboardHelper.emojiClickListener);
        keyboardHelper.editText = editChat;
        keyboardHelper.emojiButton = ivEmotion;
        keyboardHelper.emojiIconRes = R.drawable.ic_btn_emotion_selector_dark;
        keyboardHelper.keyboardIconRes = R.drawable.ic_emotion_toggle_keybord_dark;
        keyboardHelper.context = MyApplication.instance;
        // Starting panel height is one third of the screen height, for example 800 px on a 2400 px
        // tall display.
        keyboardHelper.keyboardHeight = keyboardHelper.context.getResources().getDisplayMetrics().heightPixels / 3;
        // The listener is only stored here; onResume attaches it to the root view's tree observer
        // and onPause detaches it.
        keyboardHelper.globalLayoutListener = keyboardHelper::onRootLayoutChanged;
        keyboardHelper.emojiButton.setOnClickListener(keyboardHelper::onEmojiButtonClick);
        keyboardHelper.editText.setOnClickListener(keyboardHelper::onEditTextClick);
        keyboardHelper.editText.setOnFocusChangeListener(keyboardHelper::onEditTextFocusChange);

        EmojiClickListener emojiClickListener = new EmojiClickListener() {
            @Override
            public void onDelete() {
                // A synthetic DEL key press lets the EditText delete one character or emoji span,
                // the same as the soft keyboard's backspace.
                editChat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }

            @Override
            public void onSend() {
                sendMessage();
            }

            @Override
            public void onEmojiSelected(SpannableString emojiString) {
                int start = editChat.getSelectionStart();
                int end = editChat.getSelectionEnd();
                // A negative selection start means there is no cursor, so the emoji is appended;
                // otherwise it replaces the selected range, and min/max handle a reversed
                // selection, e.g. start 7 and end 3 replace characters 3 to 7.
                if (start < 0) {
                    editChat.append(emojiString);
                } else {
                    editChat.getText().replace(Math.min(start, end),
                            Math.max(start, end), emojiString, 0, emojiString.length());
                }
            }
        };
        // Stores the fragment's listener on the helper and, when the emotion layout is present,
        // installs it there in place of the earlier one.
        keyboardHelper.emojiClickListener = emojiClickListener;
        if (keyboardHelper.emotionLayout != null) {
            keyboardHelper.emotionLayout.setEmojiClickListener(emojiClickListener);
        }

        editChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The emoji panel's send button is enabled only while the input is not empty.
                emotionLayout.setEnableSend(!AppUtils.isEmpty(editChat));
            }
        });

        editChat.setOnEditorActionListener((v, actionId, event) -> {
            // Handles both the IME send action and a hardware Enter key release; returning true
            // consumes the event.
            if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)) {
                sendMessage();
                return true;
            }
            return false;
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only moves of at least 50 px count: scrolling up by 50 or more stops
                // auto-scroll, scrolling down by more than 50 turns it back on, and smaller moves
                // leave it as it was.
                if (dy <= -50) {
                    autoScroll = false;
                }
                if (dy > 50) {
                    autoScroll = true;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });

        // Applies the argument-based mute and login state to the input before any server data
        // arrives; this needs keyboardHelper, which is set up above.
        refreshMessageLimit();

        // The overlay is added once per fragment instance, full width, 35 dp from the top and
        // aligned to the start of the root.
        if (giftAnimView == null) {
            giftAnimView = new GiftAnimView(getContext());
            RelativeLayout.LayoutParams mGiftAnimViewLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mGiftAnimViewLayoutParams.setMargins(0, DensityUtils.dp2px(35.0F), 0, 0);
            mGiftAnimViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            mRoot.addView(giftAnimView, mGiftAnimViewLayoutParams);
        }
        giftInputLayout.setOnSendListener(new GiftInputLayout.OnSendListener() {
            @Override
            public void onSend(GiftBean bean) {
                // The result comes back asynchronously through giftResultLive, which updates the
                // coin display.
                roomViewModel.sendGift(bean.getId(), bean.getGold());
            }

            @Override
            public void onSendClick() {
                // Switches the activity's pager to page index 3; the cast assumes the host is a
                // LiveRoomActivity.
                if (getActivity() != null) {
                    ((LiveRoomActivity) getActivity()).mViewPager.setCurrentItem(3);
                }
            }
        });
    }

    @Override
    public void initData() {
        roomViewModel = new ViewModelProvider(this).get(LiveRoomViewModel.class);
        messageViewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);

        // 各 LiveData 为空时先创建再订阅
        if (messageViewModel.roomStateLive == null) {
            messageViewModel.roomStateLive = new MutableLiveData<>();
        }
        messageViewModel.roomStateLive.observe(this, responseBean -> {
            if (responseBean != null && responseBean.getData() != null) {
                // A state of 1 sets the flag and any other value clears it, so a single response
                // can both mute and unmute.
                roomShutUp = responseBean.getData().getRoomForbidState() == 1;
                userShutUp = responseBean.getData().getUserForbidState() == 1;
                refreshMessageLimit();
            }
        });

        if (roomViewModel.systemMessageLive == null) {
            roomViewModel.systemMessageLive = new MutableLiveData<>();
        }
        roomViewModel.systemMessageLive.observe(this, systemMessage -> addMessage(systemMessage));

        if (roomViewModel.userShutUpLive == null) {
            roomViewModel.userShutUpLive = new MutableLiveData<>();
        }
        roomViewModel.userShutUpLive.observe(this, chatMessage -> {
            // Every viewer hears of a mute; only the muted user's own input is locked.
            if (chatMessage.getUser().getUserId() == MyApplication.instance.getLoginUserId()) {
                userShutUp = true;
                refreshMessageLimit();
            }
            // Whether or not the muted user is the viewer, all of that user's text messages
            // already listed are removed, and the first non-empty nickname found is used in the
            // toast.
            int userId = chatMessage.getUser().getUserId();
            if (!AppUtils.isEmpty(items)) {
                List<Object> mDeleteItemList = new ArrayList<>();
                String nickName = null;
                for (Object item : items) {
                    if (item instanceof TextChatMessage) {
                        TextChatMessage textMessage = (TextChatMessage) item;
                        if (textMessage.getUser().getUserId() == userId) {
                            mDeleteItemList.add(textMessage);
                            if (TextUtils.isEmpty(nickName)) {
                                nickName = textMessage.getUser().getNickName();
                            }
                        }
                    }
                }
                // The toast and refresh only happen if something was removed; notifyDataSetChanged
                // is used because the removed rows can be scattered through the list.
                if (!AppUtils.isEmpty(mDeleteItemList)) {
                    items.removeAll(mDeleteItemList);
                    adapter.notifyDataSetChanged();
                    ToastUtils.show(ResourceUtils.getString(R.string.toast_shield_user, nickName), Toast.LENGTH_SHORT);
                }
            }
        });

        if (roomViewModel.giftLive == null) {
            roomViewModel.giftLive = new MutableLiveData<>();
        }
        roomViewModel.giftLive.observe(this, textChatMessage -> {
            // The content must begin with the gift id and an underscore, so "12_x" gives id 12; an
            // id of 0 drops the message.
            int id = AppUtils.parseInt(textChatMessage.getContent().substring(0, textChatMessage.getContent().indexOf("_")));
            if (id == 0) {
                return;
            }
            GiftBean gift = giftMap.get(id);
            // Until the gift list has loaded into giftMap, every gift message is dropped here.
            if (gift == null) {
                return;
            }
            GiftMessageBean msg = new GiftMessageBean();
            msg.setUserId(textChatMessage.getUser().getUserId());
            msg.setUser(textChatMessage.getUser().getNickName());
            msg.setId(id);
            msg.setAction(gift.getStyleId());
            msg.setGiftUrl(gift.getImg());
            msg.setPopDirection(gift.getPopDirection());
            msg.setShowAnimTime(gift.getPopTime());
            msg.setStayTime(gift.getKeepTime());
            // The same animation is shown in this fragment's overlay and, when present, in the
            // player controller's own overlay.
            giftAnimView.showGift(msg);
            if (getActivity() != null) {
                LiveRoomPlayerController playerController = ((LiveRoomActivity) getActivity()).mController;
                if (playerController != null) {
                    GiftAnimView playerGiftAnimView = playerController.giftAnimView;
                    if (playerGiftAnimView != null) {
                        playerGiftAnimView.showGift(msg);
                    }
                }
            }
        });

        if (roomViewModel.roomShutUpLive == null) {
            roomViewModel.roomShutUpLive = new MutableLiveData<>();
        }
        roomViewModel.roomShutUpLive.observe(this, chatMessage -> {
            // Any room-mute event sets the flag regardless of its content; only roomFreeLive
            // clears it.
            roomShutUp = true;
            refreshMessageLimit();
        });

        if (roomViewModel.roomFreeLive == null) {
            roomViewModel.roomFreeLive = new MutableLiveData<>();
        }
        roomViewModel.roomFreeLive.observe(this, chatMessage -> {
            roomShutUp = false;
            refreshMessageLimit();
        });

        if (roomViewModel.streamInfoLive == null) {
            roomViewModel.streamInfoLive = new MutableLiveData<>();
        }
        roomViewModel.streamInfoLive.observe(this, textChatMessage -> {
            if (getActivity() != null) {
                LiveRoomActivity activity = (LiveRoomActivity) getActivity();
                // Marks the room bean's current state as 1 and pushes the updated bean to the
                // player controller.
                activity.mRoomBean.setCurrentState(1);
                LiveRoomPlayerController playerController = activity.mController;
                if (playerController != null) {
                    playerController.setVideoInfo(activity.mRoomBean);
                }
            }
        });

        if (roomViewModel.userFreeLive == null) {
            roomViewModel.userFreeLive = new MutableLiveData<>();
        }
        roomViewModel.userFreeLive.observe(this, chatMessage -> {
            // Only an unmute aimed at the logged-in user clears userShutUp; other users' unmutes
            // are ignored here.
            if (chatMessage.getUser().getUserId() == MyApplication.instance.getLoginUserId()) {
                userShutUp = false;
                refreshMessageLimit();
            }
        });

        if (roomViewModel.welcomeLive == null) {
            roomViewModel.welcomeLive = new MutableLiveData<>();
        }
        roomViewModel.welcomeLive.observe(this, welComeMessage -> addMessage(welComeMessage));

        if (roomViewModel.kickedLive == null) {
            roomViewModel.kickedLive = new MutableLiveData<>();
        }
        roomViewModel.kickedLive.observe(this, chatMessage -> {
            ToastUtils.showLong(R.string.login_elsewhere);
            // Clearing the stored user info before refreshMessageLimit makes it re-check the login
            // state and lock the input.
            MyApplication.instance.setUserInfo(null);
            refreshMessageLimit();
        });

        if (roomViewModel.textMessageLive == null) {
            roomViewModel.textMessageLive = new MutableLiveData<>();
        }
        roomViewModel.textMessageLive.observe(this, textChatMessage -> {
            addMessage(textChatMessage);
            if (messageListener != null) {
                messageListener.onTextMessage(textChatMessage);
            }
        });

        if (roomViewModel.historyLive == null) {
            roomViewModel.historyLive = new MutableLiveData<>();
        }
        roomViewModel.historyLive.observe(this, chatMessageList -> {
            if (!AppUtils.isEmpty(chatMessageList)) {
                // The start index is taken after addAll, e.g. 10 items plus a batch of 5 gives
                // size 15 and an insert at 10 with count 5.
                items.addAll(chatMessageList);
                adapter.notifyItemRangeInserted(items.size() - chatMessageList.size(), chatMessageList.size());
                if (autoScroll && items.size() > 0) {
                    Objects.requireNonNull(mRecyclerView.getLayoutManager())
                            .scrollToPosition(adapter.getItemCount() - 1);
                    btnScrollToBottom.setVisibility(View.GONE);
                }
                if (!autoScroll) {
                    btnScrollToBottom.setVisibility(View.VISIBLE);
                }
            }
        });

        if (roomViewModel.sendErrorLive == null) {
            roomViewModel.sendErrorLive = new MutableLiveData<>();
        }
        roomViewModel.sendErrorLive.observe(this, error -> {
            // Each error code maps to a String row in the chat; -2 and -3 share the busy text, and
            // any other code is ignored.
            switch (error) {
                case 0:
                    addMessage(ResourceUtils.getString(R.string.chat_send_error_shut_up));
                    break;
                case 1:
                    addMessage(ResourceUtils.getString(R.string.chat_send_error_room_shut_up));
                    break;
                case 2:
                    addMessage(ResourceUtils.getString(R.string.chat_send_error_login));
                    break;
                case -1:
                    addMessage(ResourceUtils.getString(R.string.chat_send_error_long));
                    break;
                case -2:
                case -3:
                    addMessage(ResourceUtils.getString(R.string.chat_send_error_busy));
                    break;
                default:
                    break;
            }
        });

        if (roomViewModel.giftResultLive == null) {
            roomViewModel.giftResultLive = new MutableLiveData<>();
        }
        roomViewModel.giftResultLive.observe(this, result -> {
            // A null result and a failed result give different toasts; only success changes the
            // coin counts.
            if (result == null) {
                ToastUtils.showLong(R.string.toast_send_gift_error);
                return;
            }
            if (!result.isSuccess()) {
                ToastUtils.showLong(R.string.toast_send_gift_failed);
                return;
            }
            ToastUtils.showLong(R.string.toast_send_gift_success);
            // The compound assignment lowers the stored coin count and keeps the new value, e.g.
            // 100 coins and a 30-gold gift give 70, shown in both the fragment panel and the
            // player panel; requestUserInfo then reloads the balance from the server.
            int coin = giftInputLayout.coin -= result.getGold();
            giftInputLayout.tvCoin.setText(String.valueOf(coin));
            if (getActivity() != null) {
                LiveRoomActivity liveRoomActivity = (LiveRoomActivity) getActivity();
                GiftInputLayout playerGiftInputLayout = liveRoomActivity.mController.giftInputLayout;
                int playerCoin = playerGiftInputLayout.coin -= result.getGold();
                playerGiftInputLayout.tvCoin.setText(String.valueOf(playerCoin));
            }
            userViewModel.requestUserInfo();
        });

        if (messageViewModel.giftMapLive == null) {
            messageViewModel.giftMapLive = new MutableLiveData<>();
        }
        messageViewModel.giftMapLive.observe(this, map -> giftMap = map);

        userViewModel.getUserInfo().observe(this, userInfoResponse -> {
            // On a good response the user info is stored globally and both panels get its gold;
            // otherwise they fall back to the cached user's gold, or to 0 if there is no cached
            // user.
            if (userInfoResponse != null && userInfoResponse.isOk() && userInfoResponse.getData() != null) {
                MyApplication.instance.setUserInfo(userInfoResponse.getData());
                giftInputLayout.setCoin(userInfoResponse.getData().getGold());
                if (getActivity() != null) {
                    LiveRoomActivity liveRoomActivity = (LiveRoomActivity) getActivity();
                    liveRoomActivity.mController.setCoin(userInfoResponse.getData().getGold());
                }
            } else {
                UserInfo userInfo = MyApplication.instance.userInfo;
                if (userInfo != null) {
                    giftInputLayout.setCoin(userInfo.getGold());
                    if (getActivity() != null) {
                        LiveRoomActivity liveRoomActivity = (LiveRoomActivity) getActivity();
                        liveRoomActivity.mController.setCoin(MyApplication.instance.userInfo.getGold());
                    }
                } else {
                    giftInputLayout.setCoin(0);
                    if (getActivity() != null) {
                        LiveRoomActivity liveRoomActivity = (LiveRoomActivity) getActivity();
                        liveRoomActivity.mController.setCoin(0);
                    }
                }
            }
        });
        userViewModel.requestUserInfo();

        // The welcome line is the first entry in the list and is rendered by the String binder.
        items.add(ResourceUtils.getString(R.string.welcome_live_room));

        // enterTime is taken right after the enter request so that a later lastActiveTime can mark
        // this entry as stale.
        roomViewModel.enterRoom(roomId);
        enterTime = System.currentTimeMillis();
        // fetchGiftList runs on an io thread, and the trampoline scheduler delivers on that same
        // thread, so setGiftList is called off the main thread.
        Observable.create(messageViewModel::fetchGiftList).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.trampoline())
                .subscribe(list -> messageViewModel.setGiftList(list));
    }

    @Override
    public void onVisible() {
        // If the room was entered before the application's lastActiveTime, the pending request is
        // cancelled, the list and notices are cleared, and the room is reloaded and entered again
        // with a new enterTime.
        if (enterTime < MyApplication.instance.lastActiveTime) {
            // 进入房间早于应用记录的时间时，重新加载房间
            if (roomViewModel != null) {
                ChatRequestManager requestManager = roomViewModel.getRequestManager();
                PendingTask task = requestManager.currentTask;
                if (task != null) {
                    task.cancel(true);
                    requestManager.currentTask = null;
                }
            }
            // The size is captured before clear so the removal notify covers every row that was
            // shown.
            int size = items.size();
            items.clear();
            noticeList.clear();
            adapter.notifyItemRangeRemoved(0, size);
            messageViewModel.reloadRoom(roomId);
            roomViewModel.enterRoom(roomId);
            enterTime = System.currentTimeMillis();
        }
        // The notice bar follows noticeHidden each time the fragment becomes visible, and the
        // marquee restarts only with a non-empty list.
        llNotice.setVisibility(noticeHidden ? View.GONE : View.VISIBLE);
        if (!AppUtils.isEmpty(noticeList) && !noticeHidden) {
            tvNotice.startWithList(noticeList);
        }
    }

    /**
     * Appends one row and notifies its single position, then either scrolls to the new last row
     * or, while auto-scroll is off, shows the scroll-to-bottom button.
     */
    public final void addMessage(Object obj) {
        items.add(obj);
        adapter.notifyItemRangeInserted(items.size() - 1, 1);
        if (autoScroll && items.size() > 0) {
            Objects.requireNonNull(mRecyclerView.getLayoutManager())
                    .scrollToPosition(adapter.getItemCount() - 1);
            btnScrollToBottom.setVisibility(View.GONE);
        }
        if (!autoScroll) {
            btnScrollToBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks run in order: not logged in, room muted, user muted. The first match shows its toast
     * and returns true; the login case also opens the login screen.
     */
    public boolean isSendBlocked() {
        if (!MyApplication.instance.isLoggedIn()) {
            ToastUtils.show(R.string.toast_login_first);
            LoginActivity.start(getActivity());
            return true;
        }
        if (roomShutUp) {
            ToastUtils.show(R.string.room_shut_up);
            return true;
        }
        if (userShutUp) {
            ToastUtils.show(R.string.user_shut_up);
            return true;
        }
        return false;
    }

    public void resetShield() {
        ivShield.setSelected(false);
    }

    /**
     * When blocked, the input shows the reason centered at 14 sp (room mute wins over user mute),
     * or stays empty and left-aligned at 13 sp if the user is only logged out. It also loses
     * focus, the emoji panel closes, and the activity is told to disable its input. Unlocking
     * clears any text and restores focusability.
     */
    public final void refreshMessageLimit() {
        if (!MyApplication.instance.isLoggedIn() || roomShutUp || userShutUp) {
            Log.w("JohnDoe", " MatchRoom refreshMessageLimit ： disable");
            if (roomShutUp) {
                editChat.setText(R.string.room_shut_up);
                editChat.setGravity(Gravity.CENTER);
                editChat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else if (userShutUp) {
                editChat.setText(R.string.user_shut_up);
                editChat.setGravity(Gravity.CENTER);
                editChat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                editChat.setText("");
                editChat.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                editChat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            }
            editChat.clearFocus();
            keyboardHelper.hideEmotionPanel();
            editChat.setCursorVisible(false);
            editChat.setFocusable(false);
            editChat.setFocusableInTouchMode(false);
            if (getActivity() != null) {
                LiveRoomActivity liveRoomActivity = (LiveRoomActivity) getActivity();
                liveRoomActivity.setInputDisabled(true);
            }
        } else {
            Log.w("JohnDoe", " MatchRoom refreshMessageLimit ： able");
            editChat.setText("");
            editChat.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            editChat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            editChat.setCursorVisible(true);
            editChat.setFocusable(true);
            editChat.setFocusableInTouchMode(true);
            if (getActivity() != null) {
                LiveRoomActivity liveRoomActivity = (LiveRoomActivity) getActivity();
                liveRoomActivity.setInputDisabled(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.w("执行","onDestroyView");
        // Cancels the room view model's in-flight request so it does not deliver into a destroyed
        // view.
        if (roomViewModel != null) {
            ChatRequestManager requestManager = roomViewModel.getRequestManager();
            PendingTask task = requestManager.currentTask;
            if (task != null) {
                task.cancel(true);
                requestManager.currentTask = null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so the layout listener is attached only while the
        // fragment is resumed.
        keyboardHelper.rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardHelper.globalLayoutListener);
        UserInfo userInfo = MyApplication.instance.userInfo;
        if (userInfo != null) {
            giftInputLayout.setCoin(userInfo.getGold());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.w("执行","onPause");
        // The keyboard is hidden before the layout listener is removed, and the emotion layout is
        // then set back to VISIBLE.
        keyboardHelper.hideKeyboard();
        keyboardHelper.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardHelper.globalLayoutListener);
        keyboardHelper.emotionLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The text must pass isSendBlocked, be non-empty and come at least 3000 ms after the last
     * accepted send; e.g. sends at 10000 and 12500 differ by 2500, so the second is rejected. Only
     * accepted sends update lastSendTime, and the input is cleared before the view model sends,
     * with failures coming back through sendErrorLive.
     */
    public final void sendMessage() {
        if (isSendBlocked()) {
            return;
        }
        if (AppUtils.isEmpty(editChat)) {
            ToastUtils.show(R.string.toast_content_empty);
            return;
        }
        if (System.currentTimeMillis() - lastSendTime < 3000) {
            ToastUtils.show(R.string.toast_content_too_fast);
            return;
        }
        lastSendTime = System.currentTimeMillis();
        String message = editChat.getText().toString();
        editChat.setText("");
        roomViewModel.sendMessage(message);
    }
 }
