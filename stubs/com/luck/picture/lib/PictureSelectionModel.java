// Stand-in for PictureSelector 2.x (picker library, not served): one pick request, opened in the system
// picker (ACTION_GET_CONTENT) or camera (ACTION_IMAGE_CAPTURE). Grid, camera-button and crop options have
// no counterpart there and are taken without effect.
package com.luck.picture.lib;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * Options stay on this object, and forResult hands it over through the static
 * PictureSelector.lastRequest, so results are read with these settings rather than from the
 * answer's extras as in the library.
 */
public class PictureSelectionModel {
    private final PictureSelector selector;
    final boolean camera;
    final Context appContext;
    int maxSelectNum = 9;
    int minSelectNum;
    int selectionMode = PictureConfig.MULTIPLE;
    boolean compress;
    String cameraFileName;

    PictureSelectionModel(PictureSelector selector, boolean camera) {
        this.selector = selector;
        this.camera = camera;
        this.appContext = selector.activity.getApplicationContext();
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /** The picked file is copied to the app's cache; that copy is its compressed path. */
    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel cameraFileName(String cameraFileName) {
        this.cameraFileName = cameraFileName;
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine imageEngine) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        return this;
    }

    public PictureSelectionModel setCircleDimmedColor(int color) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent;
        if (camera) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            // The system picker does not cap how many images are chosen, so maxSelectNum only
            // turns on multiple choice here and the count is cut when the results are copied.
            if (selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
        PictureSelector.lastRequest = this;
        if (selector.fragment != null) {
            selector.fragment.startActivityForResult(intent, requestCode);
        } else {
            selector.activity.startActivityForResult(intent, requestCode);
        }
    }
}
