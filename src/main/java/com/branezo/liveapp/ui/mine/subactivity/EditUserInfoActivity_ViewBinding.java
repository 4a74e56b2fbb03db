/*
 * Binds the profile screen's views and gives four setting rows click handlers, each starting one
 * way to change the user. The icon row opens the image picker, the nickname and signature rows
 * open their edit screens with the row's current text, and the gender row opens a choice list.
 * Results come back through EditUserInfoActivity.onActivityResult, using the request codes set
 * here, or through onGenderPicked. unbind clears the fields and listeners and may be called only
 * once.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import android.graphics.Color;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.branezo.liveapp.R;
import com.branezo.liveapp.widget.SettingItem;
import com.youqiu.statelayout.StateLinearLayout;

import app.core.common.util.ImageEngineFactory;
import app.common.core.util.ResourceUtils;
import app.common.core.util.ToastUtils;
import shared.app.core.widget.list.ListDialog;
import shared.app.core.widget.list.OptionAdapter;

import java.util.Arrays;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
    public EditUserInfoActivity target;

    /**
     * Each clickable row is kept so that unbind can remove its listener.
     */
    public View iconClickView;
    public View nickClickView;
    public View signatureClickView;
    public View genderClickView;

    public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
        this.target = target;

        View view;
        // The state layout only needs its field; it has no click handler.
        target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.mStateLayout, "field 'mStateLayout'", StateLinearLayout.class);
        view = Utils.findRequiredView(source, R.id.setting_item_icon, "field 'settingItemIcon' and method 'onClickIcon'");
        target.settingItemIcon = Utils.castView(view, R.id.setting_item_icon, "field 'settingItemIcon'", SettingItem.class);
        iconClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Picks exactly one gallery image, with no camera, compressed and cropped under a
                // circular overlay. Result code 188 is the one onActivityResult reads, and
                // compression and cropping produce the two paths it chooses between.
                PictureSelector.create(target)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .compress(true)
                        .isCamera(false)
                        .selectionMode(1)
                        .loadImageEngine(ImageEngineFactory.create())
                        .enableCrop(true)
                        .circleDimmedLayer(true)
                        .setCircleDimmedColor(Color.parseColor("#88000000"))
                        .forResult(188);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_item_nick, "field 'settingItemNick' and method 'onClickNick'");
        target.settingItemNick = Utils.castView(view, R.id.setting_item_nick, "field 'settingItemNick'", SettingItem.class);
        nickClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the row's text as the starting nickname; 1111 routes the reply to the
                // nickname branch of onActivityResult.
                EditNickActivity.start(target.settingItemNick.getContent(), target, 1111);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_item_signature, "field 'settingItemSignature' and method 'onClickSignature'");
        target.settingItemSignature = Utils.castView(view, R.id.setting_item_signature, "field 'settingItemSignature'", SettingItem.class);
        signatureClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Does the same for the signature with 2222, whose reply comes back under
                // "extra_signature".
                EditSignatureActivity.start(target.settingItemSignature.getContent(), target, 2222);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_item_gender, "field 'settingItemGender' and method 'onClickGender'");
        target.settingItemGender = Utils.castView(view, R.id.setting_item_gender, "field 'settingItemGender'", SettingItem.class);
        genderClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // A selected row means a gender is already set, so only the tip is shown and no
                // list opens.
                if (target.settingItemGender.isSelected()) {
                    ToastUtils.show(R.string.tip_gender);
                } else {
                    final ListDialog dialog = new ListDialog(target);
                    dialog.setShowCancel(false);
                    OptionAdapter adapter = new OptionAdapter();
                    // The clicked index, in the order of array_gender, goes to onGenderPicked
                    // together with the dialog so that it can be dismissed there.
                    adapter.setOnItemClickListener(index -> target.onGenderPicked(dialog, index));
                    // The options are plain strings, so the adapter is registered for String
                    // before the items are added and the list is refreshed.
                    dialog.adapter.register(String.class, adapter);
                    String[] options = ResourceUtils.getStringArray(R.array.array_gender);
                    dialog.items.addAll(Arrays.asList(options));
                    dialog.adapter.notifyDataSetChanged();
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void unbind() {
        EditUserInfoActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStateLayout = null;
        target.settingItemIcon = null;
        target.settingItemNick = null;
        target.settingItemSignature = null;
        target.settingItemGender = null;

        // Removing each listener drops the click handlers, which hold the activity.
        iconClickView.setOnClickListener(null);
        iconClickView = null;
        nickClickView.setOnClickListener(null);
        nickClickView = null;
        signatureClickView.setOnClickListener(null);
        signatureClickView = null;
        genderClickView.setOnClickListener(null);
        genderClickView = null;
    }
}
