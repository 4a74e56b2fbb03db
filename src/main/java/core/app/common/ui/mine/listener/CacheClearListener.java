package core.app.common.ui.mine.listener;

import com.branezo.liveapp.ui.mine.subactivity.SettingsActivity;
import com.branezo.liveapp.widget.alertDialog.BaseDialog;
import com.bumptech.glide.Glide;

import app.common.core.base.rx.RxSchedulers;
import app.common.core.util.AppUtils;
import io.reactivex.Observable;

/**
 * Confirm of the clear-cache dialog: empties Glide's caches and the downloaded gift files, then
 * shows the cache size that is left.
 */
public class CacheClearListener implements BaseDialog.DialogListener {

    public final SettingsActivity activity;

    public CacheClearListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        Glide.get(activity).clearMemory();
        // Glide clears its disk cache only off the main thread.
        Observable.fromCallable(() -> {
            Glide.get(activity).clearDiskCache();
            SettingsActivity.deleteGiftFiles(activity);
            return (double) AppUtils.getDirSize(Glide.getPhotoCacheDir(activity));
        }).compose(RxSchedulers::applySchedulers).subscribe(size -> {
            activity.cacheSize = size + "Byte";
            activity.settingItemCache.setRightText(activity.cacheSize);
        }, Throwable::printStackTrace);
    }
}
