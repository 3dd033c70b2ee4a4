/*
 * Applies the same two-step parsing as the welfare module entity, here for the sign-in page.
 * Gson's @JsonAdapter sends each entry to Deserializer, which maps groupId through typeOf to a
 * BaseResponse type and parses the dataJson string into it. Entries whose group id is missing,
 * non-positive or unmapped come back without a response.
 */
package com.galrarel.customer.signin.amodularization.entity;

import android.text.TextUtils;

import com.galrarel.customer.signin.entity.RedBagSignResp;
import com.galrarel.customer.signin.entity.RedBagSmallTaskResp;
import com.galrarel.customer.signin.entity.SignInTaskBean;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;
import com.obdatix.common.amodularization.entity.GeneralEntry;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 签到页模块化接口的一项：{groupId, dataJson}，dataJson 按 groupId 对应的类型解析成 BaseResponse
 */
@JsonAdapter(SignInModuleEntity.Deserializer.class)
public class SignInModuleEntity extends GeneralEntry {

    /**
     * 1067 and 1114 share one payload shape, a list of JumpEntity. Any other id returns null and
     * its data is not parsed. A new module therefore needs its id added here, or its data is
     * dropped.
     */
    static Type typeOf(int groupId) {
        switch (groupId) {
            case 1065:
                return new TypeToken<BaseResponse<SignInTaskBean>>() {
                }.getType();
            case 1066:
                return new TypeToken<BaseResponse<RedBagSignResp>>() {
                }.getType();
            case 1067:
            case 1114:
                return new TypeToken<BaseResponse<List<JumpEntity>>>() {
                }.getType();
            case 1112:
                return new TypeToken<BaseResponse<RedBagSmallTaskResp>>() {
                }.getType();
            default:
                return null;
        }
    }

    public static class Deserializer implements JsonDeserializer<SignInModuleEntity> {
        @Override
        public SignInModuleEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            SignInModuleEntity entity = new SignInModuleEntity();
            JsonObject item = json.getAsJsonObject();
            JsonElement groupId = item.get("groupId");
            JsonElement dataJson = item.get("dataJson");
            // Only a positive groupId sets the id and triggers parsing. The entity is returned
            // either way, so a bad id does not throw here.
            if (groupId != null && groupId.getAsLong() > 0) {
                entity.setGroupId(groupId.getAsInt());
                Type type = typeOf(entity.getGroupId());
                // The payload is a JSON string, hence the JsonParser pass before
                // context.deserialize. The context applies the calling Gson's settings to the
                // nested types.
                if (type != null && dataJson != null && !dataJson.isJsonNull() && !TextUtils.isEmpty(dataJson.getAsString())) {
                    BaseResponse response = context.deserialize(new JsonParser().parse(dataJson.getAsString()), type);
                    entity.setResponse(response);
                }
            }
            return entity;
        }
    }
}
