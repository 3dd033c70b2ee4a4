/*
 * Maps home-page module ids to the Gson TypeToken that describes each module's data payload, so
 * that a module's JSON can be decoded into a typed BaseResponse. A static block fills one shared
 * SparseArray when the class loads, through the private registerModuleType. getMODULETYPE hands
 * that same array to readers such as the module deserializer. Ids that are never registered, such
 * as ACTIVITY_DIALOG or CATEGORY_ZONE, have no entry, so lookups for them return null.
 */
package com.obdatix.customer.jobs.homepage.amodularization;

import android.util.SparseArray;

import com.google.gson.reflect.TypeToken;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.job.entity.TodayResp;
import com.obdatix.customer.jobs.job.entity.WorkListEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class HPModuleConstant {
    //活动
    public static final int ACTIVITY_DIALOG = 1;
    public static final int TODAY_WORK = 1003;
    //金刚列表
    public static final int GIRDLE = 1008;
    //分类专区
    public static final int CATEGORY_ZONE = 2;
    //精选岗位推荐
    public static final int FEATURED_RECOMMEND_B = 1047;
    //新人标签推荐
    public static final int NEW_RECOMMEND_LIST = 3;
    //豆腐块
    public static final int TOFU_BLOCK = 4;
    //推荐岗位
    public static final int WORK_RECOMMEND_LIST = 1011;
    //报名成功的推荐列表
    public static final int SIGN_SUCCESS_RECOMMEND_LIST = 5;
    //精选岗位推荐
    public static final int FEATURED_RECOMMEND_A = 1078;
    //金刚位
    public static final int FEATURED_GIRDLE = 1077;
    //数据推荐
    public static final int DATA_RECOMMEND = 1089;
    // 今日推荐
    public static final int TODAY_WORK_RECOMMEND = 1124;

    /**
     * The only instance, since the constructor is private; the static block registers through it.
     */
    public static final HPModuleConstant INSTANCE = new HPModuleConstant();

    /**
     * Keyed by module id and filled only by the static block below.
     */
    @NotNull
    private static final SparseArray<TypeToken<?>> moduleTypes = new SparseArray<>();

    private HPModuleConstant() {
    }

    /**
     * 注册模型对应的数据类型
     */
    static {
        // Static initializers run in source order, so this block runs after moduleTypes exists;
        // placed above that field it would write into a null array. Each anonymous TypeToken
        // subclass keeps the full generic type, e.g. 1077 maps to BaseResponse of a list of
        // JumpEntity.
        INSTANCE.registerModuleType(FEATURED_GIRDLE, new TypeToken<BaseResponse<List<? extends JumpEntity>>>() {
        });
        // 金刚位
        INSTANCE.registerModuleType(GIRDLE, new TypeToken<BaseResponse<List<? extends JumpEntity>>>() {
        });
        INSTANCE.registerModuleType(FEATURED_RECOMMEND_A, new TypeToken<BaseResponse<List<? extends JumpEntity>>>() {
        });
        INSTANCE.registerModuleType(FEATURED_RECOMMEND_B, new TypeToken<BaseResponse<List<? extends JumpEntity>>>() {
        });
        INSTANCE.registerModuleType(TODAY_WORK, new TypeToken<BaseResponse<TodayResp>>() {
        });
        INSTANCE.registerModuleType(WORK_RECOMMEND_LIST, new TypeToken<BaseResponse<WorkListEntity>>() {
        });
        INSTANCE.registerModuleType(TODAY_WORK_RECOMMEND, new TypeToken<BaseResponse<WorkListEntity>>() {
        });
        // 数据配置资源位
        INSTANCE.registerModuleType(DATA_RECOMMEND, new TypeToken<BaseResponse<List<? extends JumpEntity>>>() {
        });
    }

    @NotNull
    public final SparseArray<TypeToken<?>> getMODULETYPE() {
        return moduleTypes;
    }

    /**
     * 注册数据类型
     */
    private void registerModuleType(int moduleType, TypeToken<?> dataType) {
        // Ids of zero or below and null tokens are ignored; a repeated id replaces the earlier
        // token.
        if (moduleType > 0 && dataType != null) {
            moduleTypes.put(moduleType, dataType);
        }
    }
}
