/*
 * Builds the common request parameters for the WoWan service, either as a query string or as a
 * map, from fixed app identifiers, the shared user id, a device id and a time supplied by the
 * caller. It signs strings by appending the app key before hashing.
 */
package com.galrarel.customer.signin.wowan;

import android.content.Context;
import android.os.Build;

import com.obdatix.common.util.PhoneUtils;

import java.util.HashMap;

public class WoWanCommonParams {
  private static final String APP_KEY = "YOUR_WOWAN_APP_KEY";
  private static final String APP_CID = "YOUR_WOWAN_CID";
  /**
   * 用户唯一标识
   */
  public static String cuid = "";

  /**
   * 返回组装好的公共参数字符串
   */
  public static String assembleCommonParamsString(Context context, long time) {
    StringBuilder sb = new StringBuilder();
    // Fields appear in the fixed order t, cid, cuid, deviceid, unixt; unlike the map, this string
    // leaves out key, oaid and phonemodel.
    sb.append("t=").append("2").append("&").append("cid=").append(APP_CID).append("&").append
        ("cuid=").append(cuid).append("&")
        .append("deviceid=").append(WoWanCommonParams.getDeviceId(context))
        .append("&").append("unixt=").append(time);
    return sb.toString();
  }

  public static HashMap<String,String> getCommonParams(Context context, long timeStamp){
    String oaid = PhoneUtils.getDeviceOaid(context);
    HashMap<String,String> params = new HashMap<>();
    params.put("t","2");
    params.put("cid", APP_CID);
    params.put("cuid", cuid);
    params.put("deviceid", getDeviceId(context));
    params.put("oaid", oaid);
    params.put("unixt", String.valueOf(timeStamp));
    params.put("key", APP_KEY);
    params.put("phonemodel", android.os.Build.MODEL);

    return params;
  }
  public static String getDeviceId(Context context) {
    // IMEI 获取不到时，Android 10 及以上使用 OAID，否则为 "0"
    String deviceid = PhoneUtils.getOriginIMEI(context);
    // Only this exact text triggers the fallback; any other value, even an empty one, is used as
    // the id.
    if (deviceid.equals("imei is empty")) {
     return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? PhoneUtils.getDeviceOaid(context) : "0";
    }
    return deviceid;
  }

  /**
   * 参数字符串拼接 key 后取 MD5
   */
  public static String encrypt(String params) {
    String temp = params + APP_KEY;
    return WoWanUtils.encrypt(temp);
  }

}
