/*
 * Builds the request body for the module endpoint. Each addModule call appends one object to the
 * shared array, and getModuleJsonData serializes the array in the order the calls were made. A
 * repeated groupId is appended again rather than merged. For example, addModule(1077) alone
 * produces [{"groupId":1077,"params":{}}].
 */
package com.obdatix.common.amodularization.entity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * 模块化接口的请求参数：依次加入模块 id 及其参数，转成 JSON 数组
 * [{"groupId":1077,"params":{...}},...]
 */
public class GeneralModule {
    private final JsonArray modules = new JsonArray();

    public void addModule(long groupId) {
        addModule(groupId, null);
    }

    public void addModule(long groupId, Map<String, String> params) {
        JsonObject module = new JsonObject();
        module.addProperty("groupId", groupId);
        // Always adds a params object, so a null or empty map gives "params":{} rather than
        // leaving the key out.
        JsonObject paramsJson = new JsonObject();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                paramsJson.addProperty(entry.getKey(), entry.getValue());
            }
        }
        module.add("params", paramsJson);
        modules.add(module);
    }

    public String getModuleJsonData() {
        return modules.toString();
    }
}
