/*
 * Turns the image-upload response into one uploadResult value: the data on success, or null on a
 * server failure or an error, so observers treat null as failure. postValue lets it run off the
 * main thread. uploadResult must already be set on the view model.
 */
package app.core.common.ui.mine.viewmodel;

import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.ui.mine.model.UploadImagesResponse;

import app.live.common.base.viewmodel.ResponseObserver;

/**
 * Posts the uploaded images' URLs into uploadResult, or null when the upload failed.
 */
public class UploadImagesCallback extends ResponseObserver<UploadImagesResponse> {

    public final FeedBackViewModel viewModel;

    public UploadImagesCallback(FeedBackViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(BaseResponseBean<UploadImagesResponse> response) {
        // A success without data also posts null.
        viewModel.uploadResult.postValue(response.getData());
    }

    @Override
    public void onFail(BaseResponseBean<UploadImagesResponse> response) {
        viewModel.uploadResult.postValue(null);
    }

    @Override
    public void onError(Throwable e) {
        viewModel.uploadResult.postValue(null);
    }
}
