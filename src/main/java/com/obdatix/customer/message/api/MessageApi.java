/*
 * Declares the Retrofit endpoints for the message, complaint, contact-exchange, common-phrase and
 * chat-info features, each returning an RxJava Observable of the full Retrofit Response wrapping a
 * BaseResponse. Every method is a form-encoded POST with the same Multi-Domain-Name header value.
 * Most take a map that the caller fills, and Retrofit sends each entry as one form field. The
 * shown presenters obtain an implementation through DiscipleHttp.create and chain their own
 * transformers and observers onto the returned Observable.
 */
package com.obdatix.customer.message.api;

import com.obdatix.customer.message.entity.ComplaintList;
import com.obdatix.customer.message.entity.ContactsStatus;
import com.obdatix.customer.message.entity.IMBusinessEntity;
import com.obdatix.customer.message.entity.MessageBean;
import com.obdatix.customer.message.entity.MessageUnReadBean;
import com.obdatix.customer.message.entity.RecentThirtyDaysBean;
import com.obdatix.customer.message.entity.SignBean;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.tencent.qcloud.tim.uikit.component.phrase.PhraseBean;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationPartJobInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Callers can read the HTTP status and headers from the Response, and the typed payload from its
 * BaseResponse body.
 */
public interface MessageApi {

    /**
     * The map holds Object values, so each one is sent as its string form. It returns the unread
     * summary as a MessageUnReadBean.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("pushCenter/push/userApp/unRead")
    Observable<Response<BaseResponse<MessageUnReadBean>>> getMessageHomeCounts(@FieldMap Map<String, Object> map);

    /**
     * MessagePresenterImpl sends pageSize, a fixed queryType of "2" and an optional queryId here
     * when its type is 0. It sends the same map to getOtherMsg for any other type.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("pushCenter/push/userApp/sys/job")
    Observable<Response<BaseResponse<List<MessageBean>>>> getJobMsg(@FieldMap Map<String, String> map);

    /**
     * MessagePresenterImpl calls this from clickItem with id and isAllRead, and with
     * classification unless it is 3.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("pushCenter/push/userApp/read")
    Observable<Response<BaseResponse<MessageUnReadBean>>> updateRead(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("pushCenter/push/userApp/sys/other")
    Observable<Response<BaseResponse<List<MessageBean>>>> getOtherMsg(@FieldMap Map<String, String> map);

    /**
     * RecommendPresenterImpl sends queryId, queryType "2" and pageSize here to fetch one page of
     * recommended messages.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("pushCenter/push/userApp/recommended")
    Observable<Response<BaseResponse<List<MessageBean>>>> getRecommendList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("accountCenter/complaint/init/data")
    Observable<Response<BaseResponse<ComplaintList>>> getComplaintList(@FieldMap Map<String, Object> map);

    /**
     * Declared with a raw BaseResponse, so callers get no typed data back, only the wrapper.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("accountCenter/complaint/user/add")
    Observable<Response<BaseResponse>> postComplaint(@FieldMap Map<String, String> map);

    /**
     * A single form field, unlike the map-based calls; the company id is passed as a plain string.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/imPageInfo")
    Observable<Response<BaseResponse<SignBean>>> getSignInfo(@Field("companyTxUuid") String companyTxUuid);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("imCenter/student/app/query/contactstatus")
    Observable<Response<BaseResponse<ContactsStatus>>> getContactsStatus(@Field("toTengxunAccountId") String toTengxunAccountId);

    /**
     * Both number calls take an Object map and return their result as a plain String payload.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("imCenter/student/app/sendnumber")
    Observable<Response<BaseResponse<String>>> sendNumer(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("imCenter/student/app/swapnumber")
    Observable<Response<BaseResponse<String>>> swapNumer(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("imCenter/student/app/messageHaveRead")
    Observable<Response<BaseResponse>> messageHaveRead(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("pushCenter/push/userApp/nextUserPage")
    Observable<Response<BaseResponse<List<MessageBean>>>> getPushMessageList(@FieldMap Map<String, String> map);

    /**
     * The common-phrase group uses list and add to return PhraseBean data, while save, delete and
     * update return an untyped BaseResponse.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("imCenter/student/app/common/term/list")
    Observable<Response<BaseResponse<List<PhraseBean>>>> fetchPhraseList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("imCenter/student/app/common/term/add")
    Observable<Response<BaseResponse<PhraseBean>>> addPhrase(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("imCenter/student/app/common/term/save")
    Observable<Response<BaseResponse>> savePhrase(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("imCenter/student/app/common/term/delete")
    Observable<Response<BaseResponse>> deletePhrase(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("imCenter/student/app/common/term/update")
    Observable<Response<BaseResponse>> updatePhrase(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("imCenter/student/app/getRecentThirtyDaysJobApplyStatus")
    Observable<Response<BaseResponse<RecentThirtyDaysBean>>> getRecentThirtyDaysJobApplyStatus(@FieldMap Map<String, String> map);

    /**
     * The whole query list goes in one form field, so the caller must serialise it into a single
     * string first.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("imCenter/student/app/getImMessageListPartJobInfo") //PartJob Info
    Observable<Response<BaseResponse<List<ConversationPartJobInfo>>>> getConversationPartJobInfo(
            @Field("queryParamList") String queryParamList);

    /**
     * Looks up the business entity linked to a company chat account that is passed as one form
     * field.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("accountCenter/user/im/chat/way")
    Observable<Response<BaseResponse<IMBusinessEntity>>>
    getBizIdByIMAccountId(@Field("companyImAccount") String companyImAccount);
}
