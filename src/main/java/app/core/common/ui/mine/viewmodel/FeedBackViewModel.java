package app.core.common.ui.mine.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.ui.mine.model.UploadImagesResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.common.core.base.net.ApiClient;
import app.live.common.base.viewmodel.BaseViewModel;
import app.live.common.base.viewmodel.PostObserver;

/**
 * Feedback: the uploaded images' URLs (uploadResult, posted by UploadImagesCallback), then the
 * feedback itself (submitResult: the response, or null when the request failed).
 */
public class FeedBackViewModel extends BaseViewModel {

    public MutableLiveData<UploadImagesResponse> uploadResult;
    public MutableLiveData<BaseResponseBean<Boolean>> submitResult;
    public ApiClient repository;

    /** contactType is the index of the contact method; imageUrls may be null. */
    public void submitFeedBack(String content, int contactType, String contact, List<String> imageUrls) {
        ApiClient client = getApiClient();
        JSONObject body = new JSONObject();
        try {
            body.put("content", content);
            body.put("contactType", contactType);
            body.put("contact", contact);
            body.put("images", new JSONArray(imageUrls == null ? new ArrayList<String>() : imageUrls));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostObserver<Boolean> observer = new PostObserver<>(() -> submitResult);
        addDisposable("request_submit_feedback", client.service.submitFeedBack(client.getHeaders(),
                client.toRequestBody(body), new HashMap<>()).compose(BaseViewModel::applySchedulers).subscribeWith(observer));
    }
}
