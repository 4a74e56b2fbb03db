/*
 * Declares the backend's HTTP calls for Retrofit, which turns each method into a request against
 * the base URL that ApiClient supplies. Gson parses each JSON answer into a BaseResponseBean of
 * the method's data type. Each header-map entry becomes a header and each query-map entry a URL
 * query parameter, so an empty map adds nothing; methods with @Body send the RequestBody the
 * caller built. Every Observable is cold: the request runs when it is subscribed, once per
 * subscription, emits one answer and completes. uploadImages takes no header map, so it gets no
 * channelId header and only the token that the shared client's interceptor adds.
 */
package app.common.core.base.net;

import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.base.model.GlobalConfig;
import com.branezo.liveapp.ui.attention.model.AnchorOfAttentionResponse;
import com.branezo.liveapp.ui.home.model.AllChannelResponse;
import com.branezo.liveapp.ui.home.model.HotWordResponse;
import com.branezo.liveapp.ui.home.model.NavigateListResponse;
import com.branezo.liveapp.ui.home.model.RecommendMatchListResponse;
import com.branezo.liveapp.ui.home.model.RoomBean;
import com.branezo.liveapp.ui.home.model.SingleChannelResponse;
import com.branezo.liveapp.ui.live.model.AnchorInfo;
import com.branezo.liveapp.ui.live.model.ChatEventListResponse;
import com.branezo.liveapp.ui.live.model.GiftListResponse;
import com.branezo.liveapp.ui.live.model.SendGiftResult;
import com.branezo.liveapp.ui.match.model.AttentionMatchResponse;
import com.branezo.liveapp.ui.match.model.DateMatchListResponse;
import com.branezo.liveapp.ui.match.model.MatchListResponse;
import com.branezo.liveapp.ui.mine.model.ContinuousSignInResponse;
import com.branezo.liveapp.ui.mine.model.DynamicKey;
import com.branezo.liveapp.ui.mine.model.LoginResponse;
import com.branezo.liveapp.ui.mine.model.TaskListResponse;
import com.branezo.liveapp.ui.mine.model.TaskRecordListResponse;
import com.branezo.liveapp.ui.mine.model.UploadImagesResponse;
import com.branezo.liveapp.ui.mine.model.UserInfo;
import com.branezo.liveapp.ui.mine.model.UserLevelInfo;
import com.branezo.liveapp.ui.mine.model.VerToken;
import com.dradanex.upgrade.UpdateResult;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * The backend's calls. Every call takes the client's header map first and a query map last;
 * JSON bodies come from ApiClient.toRequestBody. The answer is the {code,msg,data} envelope.
 */
public interface ApiService {

    // start and main screen

    @GET("api/config/global")
    Observable<BaseResponseBean<GlobalConfig>> getGlobalConfig(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    /**
     * Retrofit rejects a null header or query map, and any null key or value inside one, by
     * throwing IllegalArgumentException when the request is built. A call with no parameters
     * therefore needs an empty map rather than null.
     */
    @GET("api/navigate/list")
    Observable<BaseResponseBean<NavigateListResponse>> getNavigateList(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    /**
     * Gson reads the answer into the full generic type declared here, so the gift list lands as a
     * GiftListResponse in data. A data field missing from the JSON stays null, and JSON that does
     * not fit the model ends the Observable in onError.
     */
    @GET("api/gift/list")
    Observable<BaseResponseBean<GiftListResponse>> getGiftList(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    /** {channelId, version} */
    @GET("api/app/update")
    Observable<BaseResponseBean<UpdateResult>> getUpdate(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    // home, search, attention

    @GET("api/channel/home")
    Observable<BaseResponseBean<AllChannelResponse>> getHomeChannels(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    /**
     * Query values are sent as their toString text, so a long or int reaches the server as its
     * decimal digits; for example, a navigateId of 12 becomes navigateId=12 in the URL.
     */
    @GET("api/match/recommend")
    Observable<BaseResponseBean<RecommendMatchListResponse>> getRecommendMatchList(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    /** {navigateId} */
    @GET("api/channel/rooms")
    Observable<BaseResponseBean<SingleChannelResponse>> getChannelRooms(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    /** {word} */
    @GET("api/search")
    Observable<BaseResponseBean<SingleChannelResponse>> searchByWord(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    @GET("api/search/hot-words")
    Observable<BaseResponseBean<HotWordResponse>> getHotWords(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    /**
     * Answers with MatchListResponse, the same data type that getBrowsingHistory returns, so a
     * change to that model class alters the parsing of both lists.
     */
    @GET("api/room/hot")
    Observable<BaseResponseBean<MatchListResponse>> getHotMatchList(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    @GET("api/anchor/followed")
    Observable<BaseResponseBean<AnchorOfAttentionResponse>> getFollowedAnchorList(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    /** {attentionId: anchorId, type: 2} */
    @POST("api/anchor/follow")
    Observable<BaseResponseBean<Boolean>> addAnchorAttention(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    /** {attentionId: anchorId, type: 2} */
    @POST("api/anchor/unfollow")
    Observable<BaseResponseBean<Boolean>> cancelAnchorAttention(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    // match

    /** {navigateId} (0 = all) */
    @GET("api/match/list")
    Observable<BaseResponseBean<DateMatchListResponse>> getMatchList(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    /** {matchId, subscribe: 1 | 0}; data holds the match as it is now */
    @POST("api/match/subscribe")
    Observable<BaseResponseBean<AttentionMatchResponse>> subscribeMatch(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    /**
     * Shares AttentionMatchResponse with subscribeMatch and getAnchorSubscribeMatches, so one
     * change to that model affects all three answers.
     */
    @GET("api/match/subscribed")
    Observable<BaseResponseBean<AttentionMatchResponse>> getSubscribedMatches(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    // live room

    /** {roomId} */
    @GET("api/room/info")
    Observable<BaseResponseBean<RoomBean>> getRoomInfo(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    /** {roomId}: other live rooms */
    @GET("api/room/others")
    Observable<BaseResponseBean<SingleChannelResponse>> getOtherRooms(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    /** {roomId} */
    @POST("api/history/add")
    Observable<BaseResponseBean<Boolean>> addBrowsingHistory(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    /** JSON {channelId, mark: "watchVideo", time: seconds} */
    @POST("api/task/reward")
    Observable<BaseResponseBean<Boolean>> requestTaskReward(@HeaderMap Map<String, Object> headers, @Body RequestBody body, @QueryMap Map<String, Object> params);

    /** {roomId} */
    @GET("api/anchor/info")
    Observable<BaseResponseBean<AnchorInfo>> getAnchorInfo(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    /** {anchorId} */
    @GET("api/anchor/matches")
    Observable<BaseResponseBean<AttentionMatchResponse>> getAnchorSubscribeMatches(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    // chat: enter once (the history), then poll after the last id seen

    /** {roomId}: the recent history, and a welcome for a logged-in user */
    @POST("api/chat/enter")
    Observable<BaseResponseBean<ChatEventListResponse>> enterRoom(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    /** {roomId, afterId} */
    @GET("api/chat/messages")
    Observable<BaseResponseBean<ChatEventListResponse>> getChatMessages(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    /**
     * JSON {roomId, content}. Ok: data is the new message id. Refused: not ok, data is the send
     * error code (0 user muted, 1 room muted, 2 not logged in, -1 too long, -2 empty).
     */
    @POST("api/chat/send")
    Observable<BaseResponseBean<Integer>> sendMessage(@HeaderMap Map<String, Object> headers, @Body RequestBody body, @QueryMap Map<String, Object> params);

    /** JSON {roomId, giftId}: success false when gold is short */
    @POST("api/chat/gift")
    Observable<BaseResponseBean<SendGiftResult>> sendGift(@HeaderMap Map<String, Object> headers, @Body RequestBody body, @QueryMap Map<String, Object> params);

    // account

    @GET("api/user/dynamic-key")
    Observable<BaseResponseBean<DynamicKey>> requestDynamicKey(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    /**
     * For every call, an HTTP status outside 200–299 reaches the observer as an HttpException in
     * onError, not as a BaseResponseBean. The envelope's code is therefore read only when the
     * status is successful.
     */
    @GET("api/user/ver-token")
    Observable<BaseResponseBean<VerToken>> requestVerToken(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    /** JSON {mobile, chet (encrypted), isTest, type} */
    @POST("api/sms/send")
    Observable<BaseResponseBean<Boolean>> requestSmsCode(@HeaderMap Map<String, Object> headers, @Body RequestBody body, @QueryMap Map<String, Object> params);

    /** {mobile, verifyCode}: checks a reset-password code without using it up */
    @GET("api/sms/verify")
    Observable<BaseResponseBean<Boolean>> verifySmsCode(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    /** JSON {mobile, type 0, iv, passwd (encrypted)} or {mobile, type 1, verifyCode} */
    @POST("api/user/login")
    Observable<BaseResponseBean<LoginResponse>> login(@HeaderMap Map<String, Object> headers, @Body RequestBody body, @QueryMap Map<String, Object> params);

    /** JSON {channelId, mobile, verifyCode, iv, passwd (encrypted), nickName?, platform} */
    @POST("api/user/register")
    Observable<BaseResponseBean<LoginResponse>> register(@HeaderMap Map<String, Object> headers, @Body RequestBody body, @QueryMap Map<String, Object> params);

    /** {nickName}: true when free */
    @GET("api/user/check-nickname")
    Observable<BaseResponseBean<Boolean>> checkNickname(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    /** JSON {mobile, verifyCode, iv, key, passwd, confirmPassword} */
    @POST("api/user/reset-password")
    Observable<BaseResponseBean<Boolean>> resetPassword(@HeaderMap Map<String, Object> headers, @Body RequestBody body, @QueryMap Map<String, Object> params);

    /** JSON {iv, passwd} */
    @POST("api/user/set-password")
    Observable<BaseResponseBean<Boolean>> setPassword(@HeaderMap Map<String, Object> headers, @Body RequestBody body, @QueryMap Map<String, Object> params);

    /** JSON {iv, oldPasswd, passwd} */
    @POST("api/user/change-password")
    Observable<BaseResponseBean<Boolean>> changePassword(@HeaderMap Map<String, Object> headers, @Body RequestBody body, @QueryMap Map<String, Object> params);

    /**
     * Sends an empty body; the headers from getHeaders carry channelId and, when one is stored,
     * the token.
     */
    @POST("api/user/logout")
    Observable<BaseResponseBean<Boolean>> logout(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    // mine

    @GET("api/user/info")
    Observable<BaseResponseBean<UserInfo>> requestUserInfo(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    /**
     * Shares UserLevelInfo with requestSignIn, so both answers are read into one model class.
     */
    @GET("api/user/level")
    Observable<BaseResponseBean<UserLevelInfo>> getUserLevel(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    /** JSON {} */
    @POST("api/user/sign-in")
    Observable<BaseResponseBean<UserLevelInfo>> requestSignIn(@HeaderMap Map<String, Object> headers, @Body RequestBody body, @QueryMap Map<String, Object> params);

    /**
     * A missing or null data field leaves getData() null, which callers must allow for, as
     * LiveRoomViewModel's sendMessage does when it falls back to -3.
     */
    @GET("api/task/sign-list")
    Observable<BaseResponseBean<ContinuousSignInResponse>> requestSignTaskList(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    /**
     * As with every call, a network failure such as no connection ends the Observable in onError
     * with the IOException that OkHttp raised.
     */
    @GET("api/task/list")
    Observable<BaseResponseBean<TaskListResponse>> requestTaskList(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    /** {page (from 1), pageSize} */
    @GET("api/task/records")
    Observable<BaseResponseBean<TaskRecordListResponse>> requestTaskRecordList(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    /** part "file": data is the new icon URL */
    @Multipart
    @POST("api/user/icon")
    Observable<BaseResponseBean<String>> uploadUserIcon(@HeaderMap Map<String, Object> headers, @Part MultipartBody.Part file, @QueryMap Map<String, Object> params);

    /** {nickName} */
    @POST("api/user/nickname")
    Observable<BaseResponseBean<Boolean>> changeNickName(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    /** {motto} */
    @POST("api/user/motto")
    Observable<BaseResponseBean<Boolean>> changeSignature(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    /** {gender: 1 | 2} */
    @POST("api/user/gender")
    Observable<BaseResponseBean<Boolean>> changeGender(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    /** multipart parts "files": data lists their URLs in order */
    @POST("api/upload/images")
    Observable<BaseResponseBean<UploadImagesResponse>> uploadImages(@Body RequestBody body, @QueryMap Map<String, Object> params);

    /** JSON {content, contactType, contact, images: [url]} */
    @POST("api/feedback")
    Observable<BaseResponseBean<Boolean>> submitFeedBack(@HeaderMap Map<String, Object> headers, @Body RequestBody body, @QueryMap Map<String, Object> params);

    /** {page (from 1), pageSize}: newest first */
    @GET("api/history/list")
    Observable<BaseResponseBean<MatchListResponse>> getBrowsingHistory(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    /** JSON {roomIds: [id]} */
    @POST("api/history/delete")
    Observable<BaseResponseBean<Boolean>> deleteBrowsingHistory(@HeaderMap Map<String, Object> headers, @Body RequestBody body, @QueryMap Map<String, Object> params);
}
