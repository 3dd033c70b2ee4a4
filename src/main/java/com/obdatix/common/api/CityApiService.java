package com.obdatix.common.api;

import com.obdatix.common.entity.CityClass;
import com.obdatix.common.entity.ContactsOpen;
import com.obdatix.common.entity.DingRobot;
import com.obdatix.common.entity.IMAccount;
import com.obdatix.common.entity.MiniCodeEntity;
import com.obdatix.common.entity.TodayTaskEntity;
import com.obdatix.common.util.qrcode.QRCodeParser;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.z;

import java.util.HashSet;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.a.a_2;
import retrofit2.a.c;
import retrofit2.a.d;
import retrofit2.a.e;
import retrofit2.a.f;
import retrofit2.a.k;
import retrofit2.a.o;
import retrofit2.a.q;
import retrofit2.l;

/**
 * Most calls here send the header line Multi-Domain-Name:api with a relative path. apiSignFailed
 * and the no-argument qrcodeDecode name an absolute URL instead. The other two QR calls name
 * QRCODE_DECODE_URL, so they do not share the api value.
 */
public interface CityApiService {
    /**
     * The body is one DingRobot object, not a parameter map, so both Content-Type and Accept are
     * set to application/json for this call only.
     */
    @k({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @o("https://oapi.dingtalk.com/robot/send?access_token=YOUR_ACCESS_TOKEN")
    z<l<BaseResponse<String>>> apiSignFailed(@a_2 DingRobot dingRobot);

    /**
     * The reply is read into a HashSet, so each contact string comes back once and in no fixed
     * order.
     */
    @e
    @k("Multi-Domain-Name:api")
    @o("imCenter/student/app/updatecontactno")
    z<l<BaseResponse<HashSet<String>>>> updateContactNo(@d Map<String, String> params);

    /**
     * 根据定位二级区获取相应的cityId
     *
     * @param params params
     */
    @e
    @k("Multi-Domain-Name:api")
    @o("misc/town/findTown")
    z<l<BaseResponse<CityClass>>> requestCityIdByLocation(@d Map<String, String> params);

    /**
     * 上传日志
     *
     * @param params params
     */
    @k("Multi-Domain-Name:api")
    @retrofit2.a.l
    @o("uploadCenter/file/log")
    z<l<BaseResponse>> uploadLog(@q MultipartBody.Part... params);

    /**
     * 校验图形验证码
     */
    @e
    @k("Multi-Domain-Name:api")
    @o("accountCenter/legal/check/imageCode")
    z<l<BaseResponse>> verifyWarnCode(@d Map<String, String> params);

    /**
     * 上报用户联系兼职端标识
     */
    @e
    @k("Multi-Domain-Name:api")
    @o("jobApplyCenter/applyUserApp/signUserContacted")
    z<l<BaseResponse<Object>>> uploadUserContacted(@c("partJobApplyId") String partJobApplyId);

    /**
     * 获取联系方式
     */
    @e
    @k("Multi-Domain-Name:api")
    @o("imCenter/student/app/getcontactno")
    z<l<BaseResponse<ContactsOpen>>> getContactNo(@d Map<String, Object> params);

    /**
     * This overload takes no arguments and always decodes the image at the fixed address in its
     * annotation. The overload below sends whatever data string the caller passes.
     */
    @f("https://cli.im/Api/Browser/deqr?data=https://cdn.example/qrcode.jpg")
    z<BaseResponse<QRCodeParser.CliImDecodeRespose>> qrcodeDecode();

    /**
     * 解析二维码
     */
    @e
    @k("Multi-Domain-Name:QRCODE_DECODE_URL")
    @o("Api/Browser/deqr")
    z<l<QRCodeParser.CliImDecodeRespose>> qrcodeDecode(@c("data") String params);

    /**
     * 解析二维码,第二套方案
     */
    @e
    @k("Multi-Domain-Name:QRCODE_DECODE_URL")
    @o("/apis/up/deqrimg")
    z<l<QRCodeParser.CliImDecodeRespose>> qrcodeDecodeNew(@c("img") String params);

    /**
     * The part-job id is a primitive long, so null cannot be passed. A missing id has to be
     * handled before this call.
     */
    @e
    @o("imCenter/student/app/getCompanyImInfoByPartJobId")
    z<l<BaseResponse<IMAccount>>> getCompanyImInfoByPartJobId(@c("partJobId") long partJobId);

    /**
     * 上报消息推送点击
     *
     * @param params params
     */
    @k("Multi-Domain-Name:api")
    @e
    @o("pushCenter/push/msgClick/addClick")
    z<l<BaseResponse<String>>> sendNotificationMsg(@d Map<String, String> params);

    /**
     * 设置qtb config
     *
     * @param params params
     */
    @k("Multi-Domain-Name:PERSONAL")
    @e
    @o("acm/pulsar/setConfig")
    z<l<BaseResponse<String>>> setQTrackerPointConfig(@d Map<String, Object> params);

    /**
     * 获取qtb config
     *
     * @param params params
     */
    @k("Multi-Domain-Name:PERSONAL")
    @e
    @o("acm/pulsar/getConfig")
    z<l<BaseResponse<String>>> getQTrackerPointConfig(@d Map<String, String> params);

    /**
     * 获取小程序码
     *
     * @param params params
     */
    @k("Multi-Domain-Name:api")
    @e
    @o("accountCenter/weixin/smallProgram/app/getQRCodeLimit")
    z<l<BaseResponse<MiniCodeEntity>>> getMiniQRCodeUrl(@d Map<String, String> params);

    /**
     * 获取今日任务状态
     */
    @k("Multi-Domain-Name:api")
    @e
    @o("activityCenter/sevenRed/today/data")
    z<l<BaseResponse<TodayTaskEntity>>> getTodayTaskStatus(@d Map<String, String> params);
}
