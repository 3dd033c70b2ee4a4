/*
 * Turns one home-page module JSON object into a HomePageModleEntry. deserialize reads groupId and
 * the string field dataJson. dataJson holds JSON text of its own, so parseModuleData parses that
 * text again and decodes it with the TypeToken that HPModuleConstant registered for the groupId.
 */
package com.obdatix.customer.jobs.homepage.amodularization.json;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.obdatix.customer.jobs.homepage.amodularization.HPModuleConstant;
import com.obdatix.customer.jobs.homepage.amodularization.entity.HomePageModleEntry;
import com.obdatix.disciplehttp.response.BaseResponse;

import java.lang.reflect.Type;

public class HomePageModuleDeserializer implements JsonDeserializer<HomePageModleEntry> {
    @Override
    public HomePageModleEntry deserialize(JsonElement json, Type typeOfT, final JsonDeserializationContext context)
            throws JsonParseException {
        JsonObject item = json.getAsJsonObject();
        HomePageModleEntry homePageModleEntry = new HomePageModleEntry();
        if (item != null) {
            JsonElement groupIdJE = item.get("groupId");
            JsonElement dataJsonJE = item.get("dataJson");
            // A missing or non-positive groupId leaves the entry with its defaults and no
            // response. An empty dataJson keeps the group id but sets no response.
            int groupId = 0;
            String dataJsonStr = "";
            // Positivity is tested on the long value before it is narrowed to int.
            if (groupIdJE != null && groupIdJE.getAsLong() > 0) {
                groupId = groupIdJE.getAsInt();
                homePageModleEntry.setGroupId(groupId);
                if (dataJsonJE != null && !TextUtils.isEmpty(dataJsonJE.getAsString())) {
                    dataJsonStr = dataJsonJE.getAsString();
                    parseModuleData(groupId, dataJsonStr, context, homePageModleEntry);
                }
            }
        }
        return homePageModleEntry;
    }

    // 处理模型数据,根据组装好的各个 moduleType 对应的数据类型
    private void parseModuleData(int groupId, String dataJson, JsonDeserializationContext context, HomePageModleEntry homePageModleEntry) {
        if (groupId > 0 && !TextUtils.isEmpty(dataJson)) {
            // Unregistered ids, e.g. 2, give null here and the response stays unset; for 1124 the
            // token is BaseResponse of WorkListEntity.
            TypeToken<?> typeToken = HPModuleConstant.INSTANCE.getMODULETYPE().get(groupId);
            if (typeToken != null) {
                JsonElement jsonElement = new JsonParser().parse(dataJson);
                //解析 data 部分的数据
                BaseResponse baseResponse = context.deserialize(jsonElement, typeToken.getType());
                homePageModleEntry.setResponse(baseResponse);
            }
        }
    }
}
