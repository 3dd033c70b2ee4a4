/*
 * Hashes strings to lowercase hex MD5 for request signing, and opens the WoWan detail screen for
 * an ad link.
 */
package com.galrarel.customer.signin.wowan;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galrarel.customer.signin.ui.WoWanDetailActivity;

import java.security.MessageDigest;

public class WoWanUtils {
    public static final String encrypt(String plain) {
        String digest = null;
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        try {
            // Uses the platform default charset, so non-ASCII input is hashed in that encoding;
            // any failure returns null.
            byte[] btInput = plain.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            final int l = md.length;
            final char out[] = new char[l << 1];
            // two characters form the hex value.
            for (int i = 0, j = 0; i < l; i++) {
                // Each byte yields two chars, and the masking undoes sign extension: byte 0xA7
                // (-89) gives indices 10 and 7, i.e. "a7", and 16 bytes give 32 chars.
                out[j++] = hexDigits[(0xF0 & md[i]) >>> 4];
                out[j++] = hexDigits[0x0F & md[i]];
            }
            return new String(out);

        } catch (Exception e) {
            return digest;
        }
    }


    public static void openAdDetail(Context context, String cid, String adUrl){
        if (!TextUtils.isEmpty(adUrl) && context != null) {
            Intent intent = new Intent(context, WoWanDetailActivity.class);
            // The suffix starts with &, so adUrl is expected to already carry a query string.
            intent.putExtra("url", adUrl + "&issdk=1&sdkver=" + "1.0"  + "");
            intent.putExtra("cid", cid);
            context.startActivity(intent);
        }
    }
}
