/*
 * Holds one LiveData per account request of the personal center and fills it from network calls.
 * Each request method builds a ResponseObserver, takes headers from the shared, lazily created
 * ApiClient and sends the call with an empty or small parameter map. It runs the call through
 * applySchedulers and registers the observer with addDisposable under a fixed key. The callbacks
 * post a bean when the server answered, whether success or failure, and null from onError;
 * requestVerToken is the exception and posts null on failure too. The callbacks write into the
 * fields directly, so each field must exist before its request answers.
 */
package com.branezo.liveapp.ui.mine.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.ui.mine.model.ContinuousSignInResponse;
import com.branezo.liveapp.ui.mine.model.DynamicKey;
import com.branezo.liveapp.ui.mine.model.LoginResponse;
import com.branezo.liveapp.ui.mine.model.TaskListResponse;
import com.branezo.liveapp.ui.mine.model.TaskRecordListResponse;
import com.branezo.liveapp.ui.mine.model.UserInfo;
import com.branezo.liveapp.ui.mine.model.UserLevelInfo;
import com.branezo.liveapp.ui.mine.model.VerToken;
import com.branezo.liveapp.ui.mine.model.VerTokenResult;

import app.live.common.base.viewmodel.BaseViewModel;
import app.live.common.base.viewmodel.ResponseObserver;
import app.common.core.base.net.ApiClient;
import app.live.common.util.EncryptUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposables;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心列表VM
 */
public class UserViewModel extends BaseViewModel {
    /**
     * Only dynamicKey, userLevelInfo, smsCodeResult, userInfo and verTokenResult get lazy getters
     * below; every other field has no initializer in this class.
     */
    public MutableLiveData<BaseResponseBean<DynamicKey>> dynamicKey;
    public MutableLiveData<BaseResponseBean<Boolean>> smsCodeResult;
    public MutableLiveData<VerTokenResult> verTokenResult;
    public MutableLiveData<BaseResponseBean<UserInfo>> userInfo;
    /**
     * signInListData, taskListData, iconResult and taskRecordData are written by request methods
     * here but never created, so whoever observes them must assign them before starting those
     * requests.
     */
    public MutableLiveData<BaseResponseBean<ContinuousSignInResponse>> signInListData;
    public MutableLiveData<BaseResponseBean<UserLevelInfo>> userLevelInfo;
    public MutableLiveData<BaseResponseBean<TaskRecordListResponse>> taskRecordData;
    public MutableLiveData<BaseResponseBean<LoginResponse>> loginWithSmsResult;
    public MutableLiveData<BaseResponseBean<Boolean>> resetPasswordResult;
    public MutableLiveData<BaseResponseBean<Boolean>> bindPhoneResult;
    public MutableLiveData<BaseResponseBean<Boolean>> resetPhoneResult;
    public MutableLiveData<BaseResponseBean<Boolean>> feedbackResult;
    public MutableLiveData<BaseResponseBean<LoginResponse>> loginResult;
    public MutableLiveData<BaseResponseBean<Boolean>> logoutResult;
    public MutableLiveData<BaseResponseBean<Boolean>> updateUserInfoResult;
    public MutableLiveData<BaseResponseBean<Boolean>> taskRewardResult;
    public MutableLiveData<BaseResponseBean<TaskListResponse>> taskListData;
    public MutableLiveData<BaseResponseBean<Boolean>> signInResult;
    public MutableLiveData<BaseResponseBean<UserLevelInfo>> levelInfoUpdate;
    public MutableLiveData<BaseResponseBean<String>> iconResult;
    public MutableLiveData<BaseResponseBean<Boolean>> verifySmsCodeResult;
    public MutableLiveData<BaseResponseBean<Boolean>> nickResult;
    public MutableLiveData<BaseResponseBean<Boolean>> signatureResult;
    public MutableLiveData<BaseResponseBean<Boolean>> genderResult;
    public MutableLiveData<BaseResponseBean<Boolean>> passwordResult;

    public ApiClient apiService;

    /**
     * Creates the client on first use and returns that same instance afterwards, so every request
     * takes its headers and service from one client.
     */
    public final ApiClient getApiService() {
        return apiService == null ? (apiService = new ApiClient()) : apiService;
    }

    /**
     * Each getter creates its LiveData on the first call and returns that instance afterwards, so
     * the screen's observer and the request callbacks share one object; calling the getter before
     * the request is what makes the field non-null for the callbacks.
     */
    public MutableLiveData<BaseResponseBean<DynamicKey>> getDynamicKey() {
        return null == dynamicKey ? dynamicKey = new MutableLiveData<>() : dynamicKey;
    }

    public MutableLiveData<BaseResponseBean<UserLevelInfo>> getUserLevelInfo() {
        return null == userLevelInfo ? userLevelInfo = new MutableLiveData<>() : userLevelInfo;
    }

    public MutableLiveData<BaseResponseBean<Boolean>> getSmsCodeResult() {
        return null == smsCodeResult ? smsCodeResult = new MutableLiveData<>() : smsCodeResult;
    }
    public MutableLiveData<BaseResponseBean<UserInfo>> getUserInfo() {
        return null == userInfo ? userInfo = new MutableLiveData<>() : userInfo;
    }
    public MutableLiveData<VerTokenResult> getVerTokenResult() {
        return null == verTokenResult ? verTokenResult = new MutableLiveData<>() : verTokenResult;
    }

    /**
     * Asks for the dynamic key with no parameters; the bean or, on error, null lands in
     * dynamicKey, which getDynamicKey must have created first.
     */
    public void requestDynamicKey() {
        ResponseObserver<DynamicKey> baseResponseBeanObserver = new ResponseObserver<DynamicKey>() {
            @Override
            public void onFail(BaseResponseBean<DynamicKey> baseResponseBean) {
                dynamicKey.postValue(baseResponseBean);
            }

            @Override
            public void onSuccess(BaseResponseBean<DynamicKey> baseResponseBean) {
                dynamicKey.postValue(baseResponseBean);
            }

            @Override
            public void onError(Throwable e) {
                dynamicKey.postValue(null);
            }
        };
        ApiClient apiClient = getApiService();
        HashMap params = new HashMap<>();
        Map headers = apiClient.getHeaders();
        // applySchedulers sets the threads the call runs and answers on, and postValue in the
        // callbacks hands each value to the main thread whichever thread the callback runs on.
        apiClient.service.requestDynamicKey(headers, params).compose(BaseViewModel::applySchedulers).subscribe(baseResponseBeanObserver);
        addDisposable("request_dynamic_key", baseResponseBeanObserver);
    }

    /**
     * Each constant carries the number sent as the SMS request's type field, e.g. LOGIN sends type
     * 3; the field's initial value 1 is always replaced by the constructor.
     */
    public enum SmsCodeType {
        REGISTER(1), RESETPASSWORD(2), LOGIN(3), RESETPHONE(4);
        public int code = 1;

        SmsCodeType(int code) {
            this.code = code;
        }

    }

    /**
     * Sends a JSON body with the phone, the encrypted code, isTest fixed at 0 and the type's
     * number, with empty query parameters; the answer goes to smsCodeResult, which
     * getSmsCodeResult must have created.
     */
    public void requestSmsCode(final String phone, String code, SmsCodeType type) {
        ResponseObserver<Boolean> baseResponseBeanObserver = new ResponseObserver<Boolean>() {
            @Override
            public void onFail(BaseResponseBean<Boolean> baseResponseBean) {
                smsCodeResult.postValue(baseResponseBean);
            }

            @Override
            public void onSuccess(BaseResponseBean<Boolean> baseResponseBean) {
                smsCodeResult.postValue(baseResponseBean);
            }

            @Override
            public void onError(Throwable e) {
                smsCodeResult.postValue(null);
            }
        };
        ApiClient apiClient = getApiService();
        JSONObject body = new JSONObject();
        try {
            body.put("mobile", phone);
            // the code is sent encrypted
            body.put("chet", EncryptUtils.encrypt(code, "YOUR_AES_KEY_16B", "YOUR_AES_IV_16B_"));
            body.put("isTest", 0);
            body.put("type", type.code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map headers = apiClient.getHeaders();
        HashMap params = new HashMap<>();
        apiClient.service.requestSmsCode(headers, apiClient.toRequestBody(body), params).compose(BaseViewModel::applySchedulers).subscribe(baseResponseBeanObserver);
        addDisposable("request_sms_code", baseResponseBeanObserver);
    }

    /**
     * Asks for a verification token and pairs its chet with the phone passed in here, since the
     * phone is not taken from the response. Both onFail and onError post null, so an observer
     * cannot tell a refused request from a network error.
     */
    public void requestVerToken(final String phone) {
        ResponseObserver<VerToken> baseResponseBeanObserver = new ResponseObserver<VerToken>() {
            @Override
            public void onFail(BaseResponseBean<VerToken> baseResponseBean) {
                verTokenResult.postValue(null);
            }

            @Override
            public void onSuccess(BaseResponseBean<VerToken> baseResponseBean) {
                // This local shares its name with the field, which is why the post below goes
                // through UserViewModel.this.
                VerTokenResult verTokenResult = new VerTokenResult();
                verTokenResult.setPhone(phone);
                verTokenResult.setChet(baseResponseBean.getData().getChet());
                UserViewModel.this.verTokenResult.postValue(verTokenResult);
            }

            @Override
            public void onError(Throwable e) {
                verTokenResult.postValue(null);
            }
        };
        ApiClient apiClient = getApiService();
        HashMap params = new HashMap<>();
        Map headers = apiClient.getHeaders();
        apiClient.service.requestVerToken(headers, params).compose(BaseViewModel::applySchedulers).subscribe(baseResponseBeanObserver);
        addDisposable("request_ver_token", baseResponseBeanObserver);
    }
    /**
     * 用户签到列表
     */
    public void requestSignTaskList() {
        // The continuous sign-in list, or null on error, goes to signInListData, which must have
        // been assigned before the answer arrives.
        ResponseObserver<ContinuousSignInResponse> signResponseObserver = new ResponseObserver<ContinuousSignInResponse>() {
            @Override
            public void onFail(BaseResponseBean<ContinuousSignInResponse> baseResponseBean) {
                signInListData.postValue(baseResponseBean);
            }

            @Override
            public void onSuccess(BaseResponseBean<ContinuousSignInResponse> baseResponseBean) {
                signInListData.postValue(baseResponseBean);
            }

            @Override
            public void onError(Throwable e) {
                signInListData.postValue(null);
            }
        };
        ApiClient apiClient = getApiService();
        HashMap params = new HashMap<>();
        Map headers = apiClient.getHeaders();
        apiClient.service.requestSignTaskList(headers, params).compose(BaseViewModel::applySchedulers).subscribe(signResponseObserver);
        addDisposable("request_sign_task_list", signResponseObserver);
    }
    /**
     * 任务列表
     *
     */
    public void requestTaskList() {
        // The task list goes to taskListData with empty parameters; as with the sign-in list, the
        // field must already be assigned.
        ResponseObserver<TaskListResponse> baseResponseBeanObserver = new ResponseObserver<TaskListResponse>() {
            @Override
            public void onFail(BaseResponseBean<TaskListResponse> baseResponseBean) {
                taskListData.postValue(baseResponseBean);
            }

            @Override
            public void onSuccess(BaseResponseBean<TaskListResponse> baseResponseBean) {
                taskListData.postValue(baseResponseBean);
            }

            @Override
            public void onError(Throwable e) {
                taskListData.postValue(null);
            }
        };
        ApiClient apiClient = getApiService();
        HashMap params = new HashMap<>();
        Map headers = apiClient.getHeaders();
        apiClient.service.requestTaskList(headers, params).compose(BaseViewModel::applySchedulers).subscribe(baseResponseBeanObserver);
        addDisposable("request_task_list", baseResponseBeanObserver);
    }

    public void requestUserInfo() {
        // Loads the profile into userInfo; getUserInfo must have run first so the field exists
        // when a callback posts.
        ResponseObserver<UserInfo> baseResponseBeanObserver = new ResponseObserver<UserInfo>() {
            @Override
            public void onFail(BaseResponseBean<UserInfo> baseResponseBean) {
                userInfo.postValue(baseResponseBean);
            }

            @Override
            public void onSuccess(BaseResponseBean<UserInfo> baseResponseBean) {
                userInfo.postValue(baseResponseBean);
            }

            @Override
            public void onError(Throwable e) {
                userInfo.postValue(null);
            }
        };
        ApiClient apiClient = getApiService();
        HashMap params = new HashMap<>();
        Map headers = apiClient.getHeaders();
        apiClient.service.requestUserInfo(headers, params).compose(BaseViewModel::applySchedulers).subscribe(baseResponseBeanObserver);
        addDisposable("request_user_info", baseResponseBeanObserver);
    }

    public void requestSignIn() {
        // Signs in with an empty JSON body; the server answers with a UserLevelInfo, which goes to
        // userLevelInfo, so a sign-in and a level request share one LiveData.
        ResponseObserver<UserLevelInfo> baseResponseBeanObserver = new ResponseObserver<UserLevelInfo>() {
            @Override
            public void onFail(BaseResponseBean<UserLevelInfo> baseResponseBean) {
                userLevelInfo.postValue(baseResponseBean);
            }

            @Override
            public void onSuccess(BaseResponseBean<UserLevelInfo> baseResponseBean) {
                userLevelInfo.postValue(baseResponseBean);
            }

            @Override
            public void onError(Throwable e) {
                userLevelInfo.postValue(null);
            }
        };
        ApiClient apiClient = getApiService();
        JSONObject body = new JSONObject();
        Map headers = apiClient.getHeaders();
        HashMap params = new HashMap<>();
        // The sign-in answers with the level; a level request still on its way would answer with
        // the state before the sign-in, after it.
        addDisposable("request_user_level", Disposables.disposed());
        apiClient.service.requestSignIn(headers, apiClient.toRequestBody(body), params).compose(BaseViewModel::applySchedulers).subscribe(baseResponseBeanObserver);
        // Registered only after the call is sent, under its own key, separate from the level
        // request's key replaced above.
        addDisposable("request_sign_in", baseResponseBeanObserver);
    }

    public void requestSetUserIcon(File file) {
        // The server's string answer to the upload, or null on error, goes to iconResult, which
        // must already be assigned.
        ResponseObserver<String> baseResponseBeanObserver = new ResponseObserver<String>() {
            @Override
            public void onFail(BaseResponseBean<String> baseResponseBean) {
                iconResult.postValue(baseResponseBean);
            }

            @Override
            public void onSuccess(BaseResponseBean<String> baseResponseBean) {
                iconResult.postValue(baseResponseBean);
            }

            @Override
            public void onError(Throwable e) {
                iconResult.postValue(null);
            }
        };
        ApiClient apiClient = getApiService();
        HashMap params = new HashMap<>();
        Map headers = apiClient.getHeaders();
        // The file is labelled image/jpeg whatever its real format and sent as form field "file"
        // under its own file name.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        apiClient.service.uploadUserIcon(headers, part, params).compose(BaseViewModel::applySchedulers).subscribe(baseResponseBeanObserver);
        addDisposable("request_set_user_icon", baseResponseBeanObserver);
    }

    /**
     * Requests one page of task records; the index is sent as given, with no check for zero or
     * negative values, e.g. currentPageIndex 3 sends page=3 and pageSize=15.
     */
    public void requestTaskRecordList(int currentPageIndex) {
        ResponseObserver<TaskRecordListResponse> baseResponseBeanObserver = new ResponseObserver<TaskRecordListResponse>() {
            @Override
            public void onFail(BaseResponseBean<TaskRecordListResponse> baseResponseBean) {
                taskRecordData.postValue(baseResponseBean);
            }

            @Override
            public void onSuccess(BaseResponseBean<TaskRecordListResponse> baseResponseBean) {
                taskRecordData.postValue(baseResponseBean);
            }

            @Override
            public void onError(Throwable e) {
                taskRecordData.postValue(null);
            }
        };
        ApiClient apiClient = getApiService();
        HashMap params = new HashMap<>();
        params.put("page", currentPageIndex);
        params.put("pageSize", 15);
        Map headers = apiClient.getHeaders();
        apiClient.service.requestTaskRecordList(headers, params).compose(BaseViewModel::applySchedulers).subscribe(baseResponseBeanObserver);
        addDisposable("request_task_record_list", baseResponseBeanObserver);
    }
}
