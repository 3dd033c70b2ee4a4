/*
 * Declares Retrofit endpoints, each returning an RxJava Observable that makes its HTTP call when
 * subscribed. Most wrap the body in retrofit2.Response, so a non-2xx reply still arrives as an
 * emission and callers must check the status code before reading BaseResponse. The parameterless
 * qrcodeDecode returns the body directly, so an HTTP error reaches its subscriber as an error
 * instead. Form endpoints send each map entry as a field, and Retrofit throws on a null key or
 * value before any request goes out. The interface keeps no state, and its calls need no fixed
 * order.
 */
package com.obdatix.common.api;

import com.obdatix.common.entity.CityClass;
import com.obdatix.common.entity.ContactsOpen;
import com.obdatix.common.entity.DingRobot;
import com.obdatix.common.entity.IMAccount;
import com.obdatix.common.entity.MiniCodeEntity;
import com.obdatix.common.entity.TodayTaskEntity;
import com.obdatix.common.util.qrcode.QRCodeParser;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.HashSet;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.Response;

/**
 * Routing differs by method. Absolute URLs replace the client's base URL. Relative paths carry a
 * Multi-Domain-Name value of api, PERSONAL or QRCODE_DECODE_URL, except
 * getCompanyImInfoByPartJobId, which has none.
 */
public interface CityApiService {
    /**
     * Serializes the DingRobot as a JSON body and posts it to an absolute URL, so neither the base
     * URL nor the Multi-Domain-Name routing applies here.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("https://oapi.dingtalk.com/robot/send?access_token=YOUR_ACCESS_TOKEN")
    Observable<Response<BaseResponse<String>>> apiSignFailed(@Body DingRobot dingRobot);

    /**
     * The reply is decoded into a HashSet<String>, so duplicate entries in the returned list
     * collapse into one.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("imCenter/student/app/updatecontactno")
    Observable<Response<BaseResponse<HashSet<String>>>> updateContactNo(@FieldMap Map<String, String> params);

    /**
     * 根据定位二级区获取相应的cityId
     *
     * @param params params
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("misc/town/findTown")
    Observable<Response<BaseResponse<CityClass>>> requestCityIdByLocation(@FieldMap Map<String, String> params);

    /**
     * 上传日志
     *
     * @param params params
     */
    @Headers("Multi-Domain-Name:api")
    @retrofit2.http.Multipart
    @POST("uploadCenter/file/log")
    Observable<Response<BaseResponse>> uploadLog(@Part MultipartBody.Part... params);

    /**
     * 校验图形验证码
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("accountCenter/legal/check/imageCode")
    Observable<Response<BaseResponse>> verifyWarnCode(@FieldMap Map<String, String> params);

    /**
     * 上报用户联系兼职端标识
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/signUserContacted")
    Observable<Response<BaseResponse<Object>>> uploadUserContacted(@Field("partJobApplyId") String partJobApplyId);

    /**
     * 获取联系方式
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("imCenter/student/app/getcontactno")
    Observable<Response<BaseResponse<ContactsOpen>>> getContactNo(@FieldMap Map<String, Object> params);

    /**
     * Takes no arguments, so it always asks to decode the one image URL fixed in the query string,
     * and it has no Response wrapper or domain header. The POST variants below send the image as
     * form field data or img. The path of qrcodeDecodeNew starts with a slash, so Retrofit
     * resolves it from the host root and drops any path segments of the base URL.
     */
    @GET("https://cli.im/Api/Browser/deqr?data=https://cdn.example/qrcode.jpg")
    Observable<BaseResponse<QRCodeParser.CliImDecodeRespose>> qrcodeDecode();

    /**
     * 解析二维码
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:QRCODE_DECODE_URL")
    @POST("Api/Browser/deqr")
    Observable<Response<QRCodeParser.CliImDecodeRespose>> qrcodeDecode(@Field("data") String params);

    /**
     * 解析二维码,第二套方案
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:QRCODE_DECODE_URL")
    @POST("/apis/up/deqrimg")
    Observable<Response<QRCodeParser.CliImDecodeRespose>> qrcodeDecodeNew(@Field("img") String params);

    /**
     * With no Multi-Domain-Name header, the relative path resolves against the client's base URL.
     * The long id is sent as its decimal string, so 42 becomes partJobId=42.
     */
    @FormUrlEncoded
    @POST("imCenter/student/app/getCompanyImInfoByPartJobId")
    Observable<Response<BaseResponse<IMAccount>>> getCompanyImInfoByPartJobId(@Field("partJobId") long partJobId);

    /**
     * 上报消息推送点击
     *
     * @param params params
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("pushCenter/push/msgClick/addClick")
    Observable<Response<BaseResponse<String>>> sendNotificationMsg(@FieldMap Map<String, String> params);

    /**
     * 设置qtb config
     *
     * @param params params
     */
    @Headers("Multi-Domain-Name:PERSONAL")
    @FormUrlEncoded
    @POST("acm/pulsar/setConfig")
    Observable<Response<BaseResponse<String>>> setQTrackerPointConfig(@FieldMap Map<String, Object> params);

    /**
     * 获取qtb config
     *
     * @param params params
     */
    @Headers("Multi-Domain-Name:PERSONAL")
    @FormUrlEncoded
    @POST("acm/pulsar/getConfig")
    Observable<Response<BaseResponse<String>>> getQTrackerPointConfig(@FieldMap Map<String, String> params);

    /**
     * 获取小程序码
     *
     * @param params params
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("accountCenter/weixin/smallProgram/app/getQRCodeLimit")
    Observable<Response<BaseResponse<MiniCodeEntity>>> getMiniQRCodeUrl(@FieldMap Map<String, String> params);

    /**
     * 获取今日任务状态
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("activityCenter/sevenRed/today/data")
    Observable<Response<BaseResponse<TodayTaskEntity>>> getTodayTaskStatus(@FieldMap Map<String, String> params);
}
