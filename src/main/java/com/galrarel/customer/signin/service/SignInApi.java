package com.galrarel.customer.signin.service;

import com.galrarel.customer.signin.amodularization.entity.SignInModuleEntity;
import com.galrarel.customer.signin.entity.AnswerDetailBean;
import com.galrarel.customer.signin.entity.AnswerResultBean;
import com.galrarel.customer.signin.entity.BagRewardEntity;
import com.galrarel.customer.signin.entity.BillIdEntity;
import com.galrarel.customer.signin.entity.GoldInfoBean;
import com.galrarel.customer.signin.entity.HelpCashRecordBean;
import com.galrarel.customer.signin.entity.HelpRedBagBean;
import com.galrarel.customer.signin.entity.MustHelpBean;
import com.galrarel.customer.signin.entity.OnlyMoneyUserInfo;
import com.galrarel.customer.signin.entity.QuestionnaireDetailBean;
import com.galrarel.customer.signin.entity.RedBagSignResp;
import com.galrarel.customer.signin.entity.RewardBean;
import com.galrarel.customer.signin.entity.TaskApplyBean;
import com.galrarel.customer.signin.entity.TaskResultBean;
import com.galrarel.customer.signin.entity.WrapperUserInfoEntity;
import com.galrarel.customer.signin.widget.ad.SignBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.z;

import java.util.List;
import java.util.Map;

import retrofit2.a.c;
import retrofit2.a.d;
import retrofit2.a.e;
import retrofit2.a.f;
import retrofit2.a.k;
import retrofit2.a.o;
import retrofit2.a.t;
import retrofit2.l;

/**
 * Endpoints of the sign-in, incentive, answer and fission red-bag features. Every method carries
 * the same "Multi-Domain-Name:api" header, so a new method here should carry it too.
 */
public interface SignInApi {
    @o("/taskThird/sign/add")
    @e
    @k("Multi-Domain-Name:api")
    z<l<BaseResponse<Integer>>> toSignIn(@d Map<String, String> params);



    //优量汇的奖励
    @f("/taskThird/sign/callback/txAdAward")
    @k("Multi-Domain-Name:api")
    z<l<SignBean>> updateYlhRewardStatus(@t("billId") String billId, @t("trans_id") String transId, @t("secretSign") String secretSign, @t("extra") String extra);

    /**
     * This path has no leading slash, so it resolves relative to the base URL's path instead of
     * from the host root. The same holds for applyTask, getModuleList, getOtherUserInfo,
     * getSmallTaskConfig and getWrapperUserInfo. Adding or removing the slash changes the final
     * URL whenever the base URL has a path.
     */
    @o("taskThird/sign/detail/v2")
    @e
    @k("Multi-Domain-Name:api")
    z<l<BaseResponse<RedBagSignResp>> >  getSignResultDetail(@d Map<String,String> params);

    //接入全屏视频
    @f("/taskThird/sign/callback/fullScreenAward")
    @k("Multi-Domain-Name:api")
    z<l<SignBean>> updateRewardStatus(@t("billId") String billId,@t("trans_id") String transId,@t("secretSign")String secretSign,@t("extra") String extra);

    @o("/taskThird/sign/get/bag")
    @e
    @k("Multi-Domain-Name:api")
    z<l<BaseResponse<BillIdEntity>>> getBag(@d Map<String, String> params);


    @o("/taskThird/sign/open/bag")
    @e
    @k("Multi-Domain-Name:api")
    z<l<BaseResponse<BagRewardEntity>>> openBag(@d Map<String,String> params);


    @o("/taskThird/incentive/get/chance")
    @e
    @k("Multi-Domain-Name:api")
    z<l<BaseResponse<GoldInfoBean>>> queryGoldInfo(@d Map<String, String> params);

    @o("/taskThird/incentive/award")
    @e
    @k("Multi-Domain-Name:api")
    z<l<BaseResponse<RewardBean>>> queryVideoReward(@d Map<String, String> params);

    @o("taskCenter/taskApplyUserApp/add")
    @e
    @k("Multi-Domain-Name:api")
    z<l<BaseResponse<TaskApplyBean>>> applyTask(@d Map<String, String> params);


    /**
     * Takes only the type value. No other parameters go with this call.
     */
    @o("/activityCenter/coin/activity/task/finish")
    @e
    @k("Multi-Domain-Name:api")
    z<l<BaseResponse<TaskResultBean>>> doFinishTask(@c("type") String type);


    @o("plate/general/module/list")
    @e
    @k("Multi-Domain-Name:api")
    z<l<BaseResponse<List<SignInModuleEntity>>>> getModuleList(@c("param") String param);


    @o("/activityCenter/answer/article/random/answer/detail")
    @e
    @k("Multi-Domain-Name:api")
    z<l<BaseResponse<AnswerDetailBean>>> getNextAnswer(@d Map<String, String> params);

    @o("/activityCenter/answer/article/submit")
    @e
    @k("Multi-Domain-Name:api")
    z<l<BaseResponse<AnswerResultBean>>> doCommitAnswer(@d Map<String,String> params);

    @o("accountCenter/user/information/refresh")
    @e
    @k("Multi-Domain-Name:api")
    z<l<BaseResponse<OnlyMoneyUserInfo>>> getOtherUserInfo(@d Map<String, String> params);

    @o("/activityCenter/fission/red/data")
    @e
    @k("Multi-Domain-Name:api")
    z<l<BaseResponse<HelpRedBagBean>>> getHelpRedBagData(@d Map<String, String> params);

    /**
     * No payload type is declared, so nothing in the body is mapped to an entity.
     * withdrawToWallet, mustHelpAssist, mustHelpGetReward and mustHelpRestart work the same way.
     */
    @o("/activityCenter/fission/red/open")
    @e
    @k("Multi-Domain-Name:api")
    z<l<BaseResponse>> helpCashOpenBagCommit(@d Map<String, String> params);

    @o("/activityCenter/fission/red/withdraw")
    @e
    @k("Multi-Domain-Name:api")
    z<l<BaseResponse>> withdrawToWallet(@d Map<String, String> params);

    @o("/activityCenter/fission/red/assist/list")
    @e
    @k("Multi-Domain-Name:api")
    z<l<BaseResponse<HelpCashRecordBean>>> getHelpCashRecordData(@d Map<String,String> params);

    @o("/taskCenter/taskUserApp/newest/task/get")
    @e
    @k("Multi-Domain-Name:api")
    z<l<BaseResponse<QuestionnaireDetailBean>>> getNextQuestionnaire(@d Map<String, String> params);

    /**
     * 获取流量变现的配置
     */
    @o("taskCenter/taskUserApp/newest/switch/task/config")
    @e
    @k("Multi-Domain-Name:api")
    z<l<BaseResponse<Boolean>>> getSmallTaskConfig(@d Map<String ,String> params);


    @o("taskThird/userInfo")
    @e
    @k("Multi-Domain-Name:api")
    z<l<BaseResponse<WrapperUserInfoEntity>>> getWrapperUserInfo(@d Map<String,String> param);

    /**
     * The secondary fission flow is spread over four calls sharing one path prefix: data, assist,
     * receive reward and restart. Changing that prefix means changing all four.
     */
    @o("/activityCenter/fission/secondary/data")
    @e
    @k("Multi-Domain-Name:api")
    z<l<BaseResponse<MustHelpBean>>> mustHelpData(@d Map<String,String> param);


    @o("/activityCenter/fission/secondary/assist")
    @e
    @k("Multi-Domain-Name:api")
    z<l<BaseResponse>> mustHelpAssist(@d Map<String,String> param);


    @o("/activityCenter/fission/secondary/receive/reward")
    @e
    @k("Multi-Domain-Name:api")
    z<l<BaseResponse>> mustHelpGetReward(@d Map<String,String> param);

    @o("/activityCenter/fission/secondary/restart")
    @e
    @k("Multi-Domain-Name:api")
    z<l<BaseResponse>> mustHelpRestart(@d Map<String,String> param);

}
