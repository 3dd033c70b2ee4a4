package com.galrarel.customer.signin.service;

import com.galrarel.customer.signin.entity.BaseWoWanResponse;
import com.galrarel.customer.signin.entity.RecommendTaskEntity;
import com.galrarel.customer.signin.entity.TaskTypeEntity;
import com.galrarel.customer.signin.entity.WoWanHostTaskEntity;
import com.galrarel.customer.signin.entity.WoWanTaskEntity;
import com.galrarel.customer.signin.entity.WoWanUserInfoEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.z;

import java.util.HashMap;
import java.util.List;

import retrofit2.a.d;
import retrofit2.a.e;
import retrofit2.a.k;
import retrofit2.a.o;
import retrofit2.l;

/**
 * Most calls here use absolute URLs on the external task-wall host, which replace the configured
 * base URL. Only getUserInfo uses a relative path with the "Multi-Domain-Name:api" header.
 */
public interface WoWanTaskApi {
    /**
     * getTaskList and getTaskTypeList post to the same address. Only the contents of paramsMap can
     * make the two responses differ.
     */
    @o("https://m.playmy.cn/Controller/Wall_AdList.ashx")
    @e
    z<l<BaseWoWanResponse<List<WoWanTaskEntity>>>> getTaskList(@d() HashMap<String, String> paramsMap);

    /**
     * 获取任务分组列表
     */
    @o("https://m.playmy.cn/Controller/Wall_AdList.ashx")
    @e
    z<l<BaseWoWanResponse<List<TaskTypeEntity>>>> getTaskTypeList(@d() HashMap<String, String> paramsMap);

    /**
     * 获取我玩网账户余额和今日任务收益
     */
    @o("taskThird/playmy/userInfo")
    @e
    @k("Multi-Domain-Name:api")
    z<l<BaseResponse<WoWanUserInfoEntity>>> getUserInfo(@d() HashMap<String, String> paramsMap);

    /**
     * 获取推荐任务详情
     */
    @o("https://m.playmy.cn/View/Wall_AdList_Custor.aspx")
    @e
    z<l<BaseWoWanResponse<List<RecommendTaskEntity>>>> getRecommendTaskList(@d() HashMap<String, String> paramsMap);


    /**
     * 获取我玩网宿主任务列表
     */
    @o("http://m.playmy.cn/View/Wall_AdList_Custor.aspx")
    @e
    z<l<BaseWoWanResponse<List<WoWanHostTaskEntity>>>> getHostTaskList(@d() HashMap<String, String> paramsMap);

}
