/*
 * Parses the bundled region.json asset into a list of RegionBean with Gson. It reads the file as
 * UTF-8 through a try-with-resources reader, which closes the asset stream.
 */
package com.obdatix.common.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdatix.common.entity.RegionBean;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * 从assets/region.json读取省市数据
 */
public class AssetsRegionLoader {

    public static List<RegionBean> getAssetsRegion(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open("region.json"), StandardCharsets.UTF_8)) {
            // The anonymous TypeToken subclass keeps the generic List type for Gson.
            return new Gson().fromJson(reader, new TypeToken<List<RegionBean>>() {
            }.getType());
        } catch (Exception e) {
            // Any failure, such as a missing asset or malformed JSON, is logged and turned into
            // null, so callers must check for null.
            e.printStackTrace();
            return null;
        }
    }
}
