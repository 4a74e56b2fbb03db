/*
 * Collects a feedback text, an optional contact entry and up to three images, then sends them in
 * one or two stages. Picked images go into imagePaths, whose last entry is an empty string that
 * the preview list shows as the add slot until three real paths fill the list. On commit with
 * images, the non-empty paths are posted as one multipart form, and when uploadResult's observer
 * gets a non-empty list it calls submitFeedBack with it. Without images, submitFeedBack runs at
 * once with null. submitResult's observer reports the outcome and, on success, resets the form;
 * both observers return the state layout to its content.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.mine.viewbinder.FeedBackPreviewImageViewBinder;
import com.youqiu.statelayout.StateRelativeLayout;

import app.live.core.base.BaseActivity;
import app.common.core.base.net.ApiClient;
import app.common.core.base.rx.RxSchedulers;
import app.core.common.ui.mine.viewmodel.FeedBackViewModel;
import app.core.common.ui.mine.viewmodel.UploadImagesCallback;
import app.common.core.util.AppUtils;
import app.core.common.util.ImageEngineFactory;
import app.common.core.util.ResourceUtils;
import app.common.core.util.ToastUtils;
import app.core.common.widget.dialog.ContactMethodAdapter;
import app.core.common.widget.dialog.ContactMethodDialog;
import lib.core.common.ui.widget.ImagePickerDialog;
import me.drakeet.multitype.MultiTypeAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 意见反馈页面
 */

public class FeedBackActivity extends BaseActivity {

    /**
     * Request codes that let onActivityResult tell a gallery pick from a camera shot; each is
     * passed to forResult by the matching open method.
     */
    private static final int CHOOSE_REQUEST = 188;
    private static final int REQUEST_CAMERA = 909;

    @BindView(R.id.edit_feed_back)
    public EditText editFeedBack;
    @BindView(R.id.tv_input_count)
    public TextView tvInputCount;
    @BindView(R.id.edit_contact_method)
    public EditText editContactMethod;
    @BindView(R.id.tv_contact_method)
    public TextView tvContactMethod;
    @BindView(R.id.rv_preview)
    public RecyclerView rvPreview;
    @BindView(R.id.mSateLayout)
    public StateRelativeLayout mSateLayout;

    /**
     * Preview entries, read directly by the adapter, so every change here needs
     * notifyDataSetChanged; an empty string is the add slot and stays last while fewer than three
     * images are held.
     */
    public List<String> imagePaths = new ArrayList<>();
    public FeedBackViewModel viewModel;
    public MultiTypeAdapter imageAdapter;
    /**
     * Index of the chosen entry in contactMethods, 0 until an option is picked; 1 and 2 switch the
     * field to phone input, and on commit 1 requires a phone number and 3 requires an address
     * matching the mail pattern.
     */
    public int contactType;//联系方式
    public List<String> contactMethods = new ArrayList<>(4);

    /**
     * A context that is not an activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK is
     * added for it.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, FeedBackActivity.class);
        if (context instanceof Activity) {
            context.startActivity(starter);
        } else {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(starter);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public int getMenuId() {
        return -1;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.title_feedback);
        tvInputCount.setText(ResourceUtils.getString(R.string.text_count, 0, 500));
        // The contact field starts as a phone field of at most 11 characters, until an option is
        // chosen in the dialog.
        editContactMethod.setInputType(InputType.TYPE_CLASS_PHONE);
        editContactMethod.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        rvPreview.setLayoutManager(new LinearLayoutManager(getBaseContext(), RecyclerView.HORIZONTAL, false));
        imageAdapter = new MultiTypeAdapter();
        // The adapter holds imagePaths itself, so the add slot appended on the next line still
        // shows.
        imageAdapter.setItems(imagePaths);
        imagePaths.add("");
        FeedBackPreviewImageViewBinder imageViewBinder = new FeedBackPreviewImageViewBinder();
        // The listener keeps this activity so a picker choice can open the gallery or camera for
        // it.
        imageViewBinder.listener = new FeedBackImageListener(this);
        imageAdapter.register(String.class, imageViewBinder);
        rvPreview.setAdapter(imageAdapter);
        editFeedBack.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text resets the counter to 0; otherwise it shows the current length, and
                // at 500, the most the length filter below lets in, the counter shakes, while a
                // shorter text stops a running shake.
                if (editable != null && !TextUtils.isEmpty(editable.toString())) {
                    //显示输入字数
                    tvInputCount.setText(ResourceUtils.getString(R.string.text_count, editable.length(), 500));
                    if (editable.length() >= 500) {
                        horizontalShake(tvInputCount);
                    } else {
                        tvInputCount.clearAnimation();
                    }
                } else {
                    tvInputCount.setText(ResourceUtils.getString(R.string.text_count, 0, 500));
                }
            }
        });
        // Caps the feedback at 500 characters, so the watcher's >= 500 check is met only at
        // exactly 500.
        editFeedBack.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        contactMethods.clear();
        // The order of this resource array defines contactType, since a dialog row's position
        // becomes the type.
        contactMethods.addAll(Arrays.asList(ResourceUtils.getStringArray(R.array.array_contact_method)));
    }

    @Override
    public void initData() {
        // Scoped to this activity, so the same instance and its LiveData come back after a
        // configuration change.
        viewModel = new ViewModelProvider(this).get(FeedBackViewModel.class);
        // The ViewModel outlives the activity. A LiveData that already holds an answer is made anew,
        // so a recreated screen is not handed that answer again (it would submit twice); the
        // callbacks take the field as it is when their answer comes.
        if (viewModel.uploadResult == null || viewModel.uploadResult.getValue() != null) {
            viewModel.uploadResult = new MutableLiveData<>();
        }
        // An absent or empty list counts as a failed upload. Otherwise the feedback and contact
        // texts are read again from the fields when the answer comes, not at commit, and sent with
        // the returned list.
        viewModel.uploadResult.observe(this, response -> {
            mSateLayout.showContent();
            if (response == null || AppUtils.isEmpty(response.getList())) {
                ToastUtils.show(R.string.toast_feedback_failed);
            } else {
                //图片上传成功后,接着上传反馈数据
                String content = editFeedBack.getText().toString().trim();
                String contactMethod = editContactMethod.getText().toString();
                viewModel.submitFeedBack(content, contactType, contactMethod, response.getList());
            }
        });
        if (viewModel.submitResult == null || viewModel.submitResult.getValue() != null) {
            viewModel.submitResult = new MutableLiveData<>();
        }
        viewModel.submitResult.observe(this, baseResponse -> {
            mSateLayout.showContent();
            // Success clears both fields and leaves only the add slot; a failure with a message
            // shows that message, and any other answer shows the generic failure toast.
            if (baseResponse != null && baseResponse.isOk()) {
                ToastUtils.show(R.string.toast_feedback_success);
                //重置页面
                editFeedBack.setText("");
                editContactMethod.setText("");
                imagePaths.clear();
                // Puts the add slot back so the picker entry shows again after the reset.
                imagePaths.add("");
                imageAdapter.notifyDataSetChanged();
            } else if (baseResponse != null && !TextUtils.isEmpty(baseResponse.getMsg())) {
                ToastUtils.show(baseResponse.getMsg(), 0);
            } else {
                ToastUtils.show(R.string.toast_feedback_failed);
            }
        });
    }

    //水平震动
    private void horizontalShake(View textView) {
        // The offset runs from 0 to 10 pixels; CycleInterpolator(2) turns it into two full swings
        // between -10 and 10 within the 500 ms.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(2));
        translateAnimation.setDuration(500);
        textView.setAnimation(translateAnimation);
        translateAnimation.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops a running shake once the screen is no longer visible.
        tvInputCount.clearAnimation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.w("图片选择", "onActivityResult");
        // Only images with a compressed path are kept, as compress(true) is requested when the
        // gallery opens; each one is placed before the add slot.
        if (resultCode == Activity.RESULT_OK && requestCode == CHOOSE_REQUEST) {//选择相册照片
            Log.w("图片选择", "CHOOSE_REQUEST");
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            if (images != null && images.size() > 0) {
                Log.w("图片选择", new StringBuilder("images:").append(images.size()).toString());
                for (LocalMedia image : images) {
                    Log.w("图片选择", new StringBuilder("images:").append(image.getCompressPath()).toString());
                    if (!TextUtils.isEmpty(image.getCompressPath())) {
                        Log.w("图片选择", "images：exists");
                        // At 3 entries the next image takes the add slot at index 2; openGallery
                        // lets no more be picked. Example: [a, ""] plus picks b, c gives [a, b, ""],
                        // then [a, b, c].
                        if (imagePaths.size() == 3) {
                            imagePaths.set(2, image.getCompressPath());
                        } else {
                            // size - 1 is the add slot's index, so inserting there keeps the slot
                            // last; the guard gives 0 if the list were empty.
                            int index = imagePaths.size() - 1 < 0 ? 0 : imagePaths.size() - 1;
                            imagePaths.add(index, image.getCompressPath());
                        }
                    } else {
                        Log.w("图片选择", "images：exists");
                    }
                }
                // One refresh after the whole batch is placed.
                imageAdapter.notifyDataSetChanged();
            } else {
                Log.w("图片选择", "images: empty");
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CAMERA) {//选择相机照片

            Log.w("图片选择", "REQUEST_CAMERA");
            Log.w("图片选择", "images：exists");
            // Only the first result is used, and it is placed by the same rule as gallery picks.
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            if (images != null && images.size() > 0 && !TextUtils.isEmpty(images.get(0).getCompressPath())) {
                //更新预览列表
                String photoPath = images.get(0).getCompressPath();
                // At 3 entries the photo replaces the add slot at index 2; otherwise it goes just
                // before the slot.
                if (imagePaths.size() == 3) {
                    imagePaths.set(2, photoPath);
                } else {
                    int index = imagePaths.size() - 1 < 0 ? 0 : imagePaths.size() - 1;
                    imagePaths.add(index, photoPath);
                }
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds a new dialog on each tap and fills it from contactMethods; a tapped row calls
     * onContactMethodSelected with its position.
     */
    void onClickContactMethod() {
        ContactMethodDialog dialog = new ContactMethodDialog(this);
        dialog.setShowTitle(false);
        ContactMethodAdapter adapter = new ContactMethodAdapter();
        adapter.setOnItemClickListener(position -> onContactMethodSelected(dialog, position));
        dialog.adapter.register(String.class, adapter);
        dialog.items.addAll(contactMethods);
        dialog.adapter.notifyDataSetChanged();
        dialog.show();
    }

    public void onContactMethodSelected(ContactMethodDialog dialog, int position) {
        tvContactMethod.setText(contactMethods.get(position));
        // Clearing only when the type changes keeps typed text when the same option is picked
        // again.
        if (contactType != position) {//重置联系信息
            editContactMethod.setText("");
            editContactMethod.setSelection(0);
        }
        contactType = position;
        //选项1或2按电话号码输入,长度为11
        if (contactType == 1 || contactType == 2) {
            editContactMethod.setInputType(InputType.TYPE_CLASS_PHONE);
            editContactMethod.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else {//否则允许输入任意字符长度为30
            editContactMethod.setInputType(InputType.TYPE_CLASS_TEXT);
            editContactMethod.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        }
        dialog.dismiss();
    }

    /**
     * Checks run in order: login, non-empty trimmed feedback, then the contact entry only when it
     * is not empty. Option 1 must be a phone number and option 3 must match the mail pattern; any
     * other option takes any text, and an empty entry skips the checks.
     */
    void onClickCommit() {
        if (!MyApplication.instance.isLoggedIn()) {//未登录
            ToastUtils.show(R.string.toast_login_first);
            LoginActivity.start(this);
        } else {
            String content = editFeedBack.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show(R.string.toast_feedback_empty);
            } else {
                String contactMethod = editContactMethod.getText().toString();
                if (!TextUtils.isEmpty(contactMethod)) {
                    if (contactType == 1 && !AppUtils.isPhoneNumber(contactMethod)) {
                        ToastUtils.show(R.string.toast_phone_invalid);
                        return;
                    } else if (contactType == 3 && !(Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$").matcher(contactMethod).matches())) {
                        ToastUtils.show(R.string.toast_mail_error);
                        return;
                    }
                }
                //有图片先上传图片文件
                List<String> filePaths = new ArrayList<>();
                // Drops the empty add slot so only real file paths are sent.
                for (int i = 0; i < imagePaths.size(); i++) {
                    if (!TextUtils.isEmpty(imagePaths.get(i))) {
                        filePaths.add(imagePaths.get(i));
                    }
                }
                if (!AppUtils.isEmpty(filePaths)) {//本地已选择图片,则上传图片到服务器
                    UploadImagesCallback callback = new UploadImagesCallback(viewModel);
                    viewModel.addDisposable("request_upload_images", callback);
                    // Creates the API client on first use and keeps it on the view model for later
                    // commits.
                    if (viewModel.repository == null) {
                        viewModel.repository = new ApiClient();
                    }
                    ApiClient apiClient = viewModel.repository;
                    HashMap params = new HashMap<>();
                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    builder.setType(MultipartBody.FORM);
                    for (int i = 0; i < filePaths.size(); i++) {
                        String filePath = filePaths.get(i);
                        if (!TextUtils.isEmpty(filePath)) {
                            File file = new File(filePath);
                            Log.w("图片上传", "filePath：" + filePath);
                            // Each picked file becomes one form part under the field name files.
                            builder.addPart(Headers.of("Content-Disposition",
                                    "form-data; name=\"files\";filename=\"file.jpg\""),
                                    RequestBody.create(MediaType.parse("image/png"), file)).build();
                        }
                    }
                    apiClient.service.uploadImages(builder.build(), params).compose(RxSchedulers::applySchedulers).subscribe(callback);
                } else {//本地没有图片文件，直接执行反馈
                    // With no images the upload stage is skipped and null is passed as the image
                    // list.
                    viewModel.submitFeedBack(content, contactType, contactMethod, null);
                }
                // Both branches put the layout into state 0, passing the commit button and toolbar
                // ids as islands; an observer calls showContent when its answer arrives.
                ArrayList<Integer> islands = new ArrayList<>();
                islands.add(R.id.tv_commit);
                islands.add(R.id.layout_toolbar);
                mSateLayout.showState(0, 0, null, null, null, islands);
            }

        }
    }

    /**
     * As many images as the 3-entry cap on imagePaths leaves room for: the add slot is one entry.
     */
    public static void openGallery(FeedBackActivity activity) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(4 - activity.imagePaths.size())// 最大图片选择数量
                .minSelectNum(0)// 最小选择数量
                .compress(true)// 是否压缩
                .isCamera(false)// 是否显示拍照按钮
                .loadImageEngine(ImageEngineFactory.getInstance())
                .forResult(CHOOSE_REQUEST);
    }

    /**
     * Takes one photo, named after the current time in whole seconds, and returns it under
     * REQUEST_CAMERA.
     */
    public static void openCamera(FeedBackActivity activity) {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .compress(true)// 是否压缩
                .cameraFileName(System.currentTimeMillis() / 1000 + ".png")
                .loadImageEngine(ImageEngineFactory.getInstance())
                .forResult(REQUEST_CAMERA);
    }

    /**
     * The preview binder's listener: the add slot's picker answers here (first option gallery,
     * second camera), and the binder edits imagePaths through its activity field.
     */
    public static class FeedBackImageListener implements FeedBackPreviewImageViewBinder.PreviewActionListener {
        public final FeedBackActivity activity;

        public FeedBackImageListener(FeedBackActivity activity) {
            this.activity = activity;
        }

        public void onOptionClick(ImagePickerDialog dialog, String item) {
            dialog.dismiss();
            // The choice is judged by the item's position in the dialog list, not its text; any
            // position other than 0 opens the camera.
            if (dialog.items.indexOf(item) == 0) {//相册
                openGallery(activity);
            } else {//相机
                openCamera(activity);
            }
        }
    }
}
