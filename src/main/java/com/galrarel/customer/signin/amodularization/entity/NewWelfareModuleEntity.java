/*
 * Turns one entry of the new-user welfare module response into a typed result. Gson sends every
 * NewWelfareModuleEntity through Deserializer because of @JsonAdapter. The deserializer reads
 * groupId, asks typeOf for the generic BaseResponse type registered for that id, and parses the
 * dataJson string a second time into that type. The constants are the group ids that
 * NewWelfarePresenter requests and later looks up.
 */
package com.galrarel.customer.signin.amodularization.entity;

import android.text.TextUtils;

import com.galrarel.customer.signin.entity.NewerWelfareDetailBean;
import com.galrarel.customer.signin.entity.RecommendViewWorkEntity;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;
import com.obdatix.common.amodularization.entity.GeneralEntry;
import com.obdatix.common.entity.BaseList;
import com.obdatix.disciplehttp.response.BaseResponse;

import java.lang.reflect.Type;

/**
 * 新人福利页模块化接口的一项：{groupId, dataJson}，dataJson 按 groupId 对应的类型解析成 BaseResponse
 */
@JsonAdapter(NewWelfareModuleEntity.Deserializer.class)
public class NewWelfareModuleEntity extends GeneralEntry {
    /**
     * 福利详情（签到、进度、任务）
     */
    public static final int DETAIL = 1118;
    /**
     * 推荐兼职第一页
     */
    public static final int JOB_LIST = 1119;
    /**
     * 今日已完成的浏览岗位次数
     */
    public static final int VIEW_JOB_COUNT = 1120;

    /**
     * Returns null for any unlisted id, which makes the deserializer skip the payload. A TypeToken
     * subclass keeps the generic argument, e.g. BaseResponse<Integer> for VIEW_JOB_COUNT.
     */
    static Type typeOf(int groupId) {
        switch (groupId) {
            case DETAIL:
                return new TypeToken<BaseResponse<NewerWelfareDetailBean>>() {
                }.getType();
            case JOB_LIST:
                return new TypeToken<BaseResponse<BaseList<RecommendViewWorkEntity>>>() {
                }.getType();
            case VIEW_JOB_COUNT:
                return new TypeToken<BaseResponse<Integer>>() {
                }.getType();
            default:
                return null;
        }
    }

    public static class Deserializer implements JsonDeserializer<NewWelfareModuleEntity> {
        @Override
        public NewWelfareModuleEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            NewWelfareModuleEntity entity = new NewWelfareModuleEntity();
            JsonObject item = json.getAsJsonObject();
            JsonElement groupId = item.get("groupId");
            JsonElement dataJson = item.get("dataJson");
            // An absent, zero or negative groupId yields an entity with neither group id nor
            // response, instead of an error.
            if (groupId != null && groupId.getAsLong() > 0) {
                entity.setGroupId(groupId.getAsInt());
                Type type = typeOf(entity.getGroupId());
                // dataJson holds JSON text inside a string, so it is parsed again before
                // deserializing. For example {"groupId":1120,"dataJson":"{...}"} becomes a
                // BaseResponse<Integer>. Unknown ids and null or empty text leave the response
                // unset.
                if (type != null && dataJson != null && !dataJson.isJsonNull() && !TextUtils.isEmpty(dataJson.getAsString())) {
                    BaseResponse response = context.deserialize(new JsonParser().parse(dataJson.getAsString()), type);
                    entity.setResponse(response);
                }
            }
            return entity;
        }
    }
}
