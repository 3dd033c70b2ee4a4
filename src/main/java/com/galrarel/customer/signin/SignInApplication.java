/*
 * Reads ad and placement identifiers from the manifest meta-data into public static fields when
 * the application initializes, then sets up the FileDownloader library to open its connections
 * through an OkHttp client. init first calls the base class, then builds the four cache keys from
 * CommonLoginInterceptor.keyPrefix, then parses meta-data, then configures the downloader. Other
 * classes read the static fields directly, so until init has run they hold their defaults: null,
 * the empty string or 0. A failure while reading meta-data is printed and, only when
 * DebugConfig.isDebug is set, turned into a RuntimeException; otherwise fields assigned before the
 * failure keep their values and the downloader is still set up.
 */
package com.galrarel.customer.signin;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.galrarel.customer.signin.wowan.OkHttpConnection;
import com.galrarel.customer.signin.wowan.SslVerifyHelper;
import com.liulishuo.filedownloader.FileDownloader;
import com.obdatix.common.DebugConfig;
import com.obdatix.common.http.CommonLoginInterceptor;
import com.obdatix.common.util.MetaDataUtil;
import com.obdatix.lib.base.application.BaseApplication;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class SignInApplication extends BaseApplication {
    /**
     * Messages shown when a video was not watched to the end: the first says no reward is given,
     * the second says the bag cannot be opened.
     */
    public static final String NotWatchedRewardMessage = "未观看完整视频，无法获得奖励";
    public static final String NotWatchedEnvelopeMessage = "未观看完整视频，无法拆福袋";
    public static final String PEOPLE_SIGNIN_KEY = "people_signin";
    public static final String APP_PACKAGE_NAME = "com.obdatix.mobile.android";
    /**
     * These placement ids have no initializer and are assigned in init without an emptiness check,
     * so each is null before init and afterwards holds whatever MetaDataUtil.getMetaData returns
     * for its key.
     */
    public static String ylhNewbieAdId;
    public static String csjNewbieAdId;
    public static String csjNewbieBannerId;
    public static String ylhTaskDoubleGoldAdId;
    public static String csjTaskDoubleGoldAdId;
    public static String csjTaskDoubleGoldBannerId;
    public static String ylhCreativeAdId;
    public static String csjCreativeAdId;
    public static String csjCreativeBannerId;
    public static String ylhAnswerDoubleGoldAdId;
    public static String csjAnswerDoubleGoldAdId;
    public static String ylhQuestionAdId;
    public static String csjQuestionAdId;
    public static String ylhAnswerInfoFlowAdId;
    public static String csjAnswerInfoFlowAdId;
    /**
     * Fields with initializers keep these defaults if init never reaches their assignment; the
     * numeric ones and tuiaAdUrl also keep them when their meta-data value is empty.
     */
    public static String tuiaAdEgg = "";
    public static String tuiaAdUrl = "";
    public static int tuiaSignGameCenter = 0;
    public static long adSignInId = 0;
    public static long adBagId = 0;
    public static long ylhAdSignInId = 0;
    public static long ylhAdBagId = 0;
    public static long fullSignInId = 0;
    public static long fullBagId = 0;
    public static long signAdId = 0;
    /**
     * Empty until init rebuilds them from the login interceptor's key prefix.
     */
    public static String cacheKey1 = "";
    public static String cacheKey3 = "";
    public static String cacheKey2 = "";
    public static String cacheKey4 = "";
    public static String signInFullVideoId = "";
    public static String unpackFullVideoId = "";
    public static String ylhVideoSignId = "";
    public static String dayWelfareUrl = "https://m.signin.example/app/dayWelfare?type=1";

    @Override
    protected void init(Application application) {
        // Base initialization runs before any field here is set.
        super.init(application);
        // Each key is the shared prefix plus a suffix, so a prefix of "p" gives "p_1" through
        // "p_4".
        cacheKey1 = CommonLoginInterceptor.keyPrefix + "_1";
        cacheKey3 = CommonLoginInterceptor.keyPrefix + "_3";
        cacheKey2 = CommonLoginInterceptor.keyPrefix + "_2";
        cacheKey4 = CommonLoginInterceptor.keyPrefix + "_4";
        try {
            // GET_META_DATA is required for metaData to be filled; without it the bundle is null
            // and every field keeps its default.
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                tuiaAdEgg = MetaDataUtil.getMetaData(info.metaData.getString("QTS_TUIA_AD_EGG"));
                // Numeric ids are parsed only when the processed value is non-empty, so a missing
                // key leaves 0. A non-numeric value throws NumberFormatException, which reaches
                // the catch below and skips every assignment after it.
                if (!TextUtils.isEmpty(MetaDataUtil.getMetaData(info.metaData.getString("QTS_AD_SIGN_IN_ID"))))
                    adSignInId = Long.parseLong(MetaDataUtil.getMetaData(info.metaData.getString("QTS_AD_SIGN_IN_ID")));
                if (!TextUtils.isEmpty(MetaDataUtil.getMetaData(info.metaData.getString("QTS_AD_BAG_ID"))))
                    adBagId = Long.parseLong(MetaDataUtil.getMetaData(info.metaData.getString("QTS_AD_BAG_ID")));
                if (!TextUtils.isEmpty(MetaDataUtil.getMetaData(info.metaData.getString("QTS_YLH_AD_SIGN_IN_ID"))))
                    ylhAdSignInId = Long.parseLong(MetaDataUtil.getMetaData(info.metaData.getString("QTS_YLH_AD_SIGN_IN_ID")));
                if (!TextUtils.isEmpty(MetaDataUtil.getMetaData(info.metaData.getString("QTS_YLH_AD_BAG_ID"))))
                    ylhAdBagId = Long.parseLong(MetaDataUtil.getMetaData(info.metaData.getString("QTS_YLH_AD_BAG_ID")));
                if (!TextUtils.isEmpty(MetaDataUtil.getMetaData(info.metaData.getString("QTS_FULL_SIGN_IN_ID"))))
                    fullSignInId = Long.parseLong(MetaDataUtil.getMetaData(info.metaData.getString("QTS_FULL_SIGN_IN_ID")));
                if (!TextUtils.isEmpty(MetaDataUtil.getMetaData(info.metaData.getString("TUIA_AD_URL"))))
                    tuiaAdUrl = MetaDataUtil.getMetaData(info.metaData.getString("TUIA_AD_URL"));
                // Parsed as an int, unlike the long ids around it.
                if (!TextUtils.isEmpty(MetaDataUtil.getMetaData(info.metaData.getString("TUIA_SIGN_GAME_CENTER"))))
                    tuiaSignGameCenter = Integer.parseInt(MetaDataUtil.getMetaData(info.metaData.getString("TUIA_SIGN_GAME_CENTER")));
                if (!TextUtils.isEmpty(MetaDataUtil.getMetaData(info.metaData.getString("QTS_SIGN_AD"))))
                    signAdId = Long.parseLong(MetaDataUtil.getMetaData(info.metaData.getString("QTS_SIGN_AD")));
                if (!TextUtils.isEmpty(MetaDataUtil.getMetaData(info.metaData.getString("QTS_FULL_BAG_ID"))))
                    fullBagId = Long.parseLong(MetaDataUtil.getMetaData(info.metaData.getString("QTS_FULL_BAG_ID")));

                // String ids are assigned without the emptiness check, so a missing key stores
                // whatever getMetaData returns for that input instead of keeping the empty
                // default.
                signInFullVideoId = MetaDataUtil.getMetaData(info.metaData.getString("QTS_SIGN_IN_FULL_VIDEO"));
                unpackFullVideoId = MetaDataUtil.getMetaData(info.metaData.getString("QTS_UNPACK_FULL_VIDEO"));
                ylhVideoSignId = MetaDataUtil.getMetaData(info.metaData.getString("QTS_YLH_VIDEO_SIGN"));
                ylhNewbieAdId = MetaDataUtil.getMetaData(info.metaData.getString("QTS_YLH_NEWBIE_AD_ID"));
                csjNewbieAdId = MetaDataUtil.getMetaData(info.metaData.getString("QTS_CSJ_NEWBIE_AD_ID"));
                csjNewbieBannerId = MetaDataUtil.getMetaData(info.metaData.getString("QTS_CSJ_NEWBIE_BANNER_ID"));
                ylhTaskDoubleGoldAdId = MetaDataUtil.getMetaData(info.metaData.getString("QTS_YLH_TASK_DOUBLE_GOLD_AD_ID"));
                csjTaskDoubleGoldAdId = MetaDataUtil.getMetaData(info.metaData.getString("QTS_CSJ_TASK_DOUBLE_GOLD_AD_ID"));
                csjTaskDoubleGoldBannerId = MetaDataUtil.getMetaData(info.metaData.getString("QTS_CSJ_TASK_DOUBLE_GOLD_BANNER_ID"));
                ylhCreativeAdId = MetaDataUtil.getMetaData(info.metaData.getString("QTS_YLH_CREATIVE_AD_ID"));
                csjCreativeAdId = MetaDataUtil.getMetaData(info.metaData.getString("QTS_CSJ_CREATIVE_AD_ID"));
                csjCreativeBannerId = MetaDataUtil.getMetaData(info.metaData.getString("QTS_CSJ_CREATIVE_BANNER_ID"));
                ylhAnswerDoubleGoldAdId = MetaDataUtil.getMetaData(info.metaData.getString("QTS_YLH_ANSWER_DOUBLE_GOLD_AD_ID"));
                csjAnswerDoubleGoldAdId = MetaDataUtil.getMetaData(info.metaData.getString("QTS_CSJ_ANSWER_DOUBLE_GOLD_AD_ID"));
                ylhQuestionAdId = MetaDataUtil.getMetaData(info.metaData.getString("QTS_YLH_QUESTION_AD_ID"));
                csjQuestionAdId = MetaDataUtil.getMetaData(info.metaData.getString("QTS_CSJ_QUESTION_AD_ID"));
                ylhAnswerInfoFlowAdId = MetaDataUtil.getMetaData(info.metaData.getString("QTS_YLH_ANSWER_INFO_FLOW_AD_ID"));
                csjAnswerInfoFlowAdId = MetaDataUtil.getMetaData(info.metaData.getString("QTS_CSJ_ANSWER_INFO_FLOW_AD_ID"));
            }
        } catch (Exception e) {
            // In non-debug builds the error is only printed and later fields stay at their
            // defaults. In debug builds it is rethrown without the original cause, so
            // initDownloader is never reached.
            e.printStackTrace();
            if (DebugConfig.isDebug) {
                throw new RuntimeException("初始化异常");
            }
        }
        // Runs after meta-data parsing, whether or not parsing failed, unless the debug rethrow
        // above fired.
        initDownloader(application);
    }

    /**
     * Builds the download client with 600-second read and write timeouts, so a single transfer may
     * stall up to ten minutes, a 30-second connect timeout, and protocols limited to HTTP/1.1.
     * SslVerifyHelper changes the builder before it is passed to OkHttpConnection.Creator, so
     * those changes apply to every connection FileDownloader creates. commit() applies the
     * configuration.
     */
    private void initDownloader(Application application) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(600, TimeUnit.SECONDS)
                .writeTimeout(600, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1));
        SslVerifyHelper.addVerify(builder);
        FileDownloader.setupOnApplicationOnCreate(application).connectionCreator(new OkHttpConnection.Creator(builder)).commit();
    }

    @Override
    public String tag() {
        return "SignInApplication";
    }
}
