/*
 * Builds signed parameter strings for three partners. Each one joins map entries as key=value
 * pairs separated by '&', then takes an MD5 digest that has a partner key from ThirdPartConstant
 * mixed in. The map decides the pair order: a TreeMap gives sorted keys, a LinkedHashMap gives
 * insertion order. sdwUrlResolve adds no signature and does no URL-encoding.
 */
package com.obdatix.point.utils

import android.content.Context
import android.os.Build
import com.obdatix.common.util.PhoneUtils
import com.qtshe.qtracker.utils.EncryptionUtils
import java.util.TreeMap

class ThirdPartUtil {
    companion object {
        /**
         * Every pair keeps its trailing '&'. For {a=1,b=2} it hashes "a=1&b=2&key=ZB_KEY" and
         * returns "a=1&b=2&sign=" followed by the uppercased digest.
         */
        fun zbParamsEncryption(params: TreeMap<String, String>): String {
            //拼接参数
            val waitHashStr = StringBuilder()
            params.onEach {
                waitHashStr.append(it.key).append("=").append(it.value).append("&")
            }
            val waitHashSting = waitHashStr.toString()
            //获取hash
            var waitHash = ""
            // The builder is emptied and reused each time, and waitHashSting keeps the joined
            // pairs.
            waitHash = EncryptionUtils.MD5.getMD5FromString(waitHashStr.delete(0, waitHashStr.length).append(waitHashSting).append("key").append("=").append(ThirdPartConstant.ZB_KEY).toString())
            waitHash = waitHash.uppercase()

            return waitHashStr.delete(0, waitHashStr.length).append(waitHashSting).append("sign").append("=").append(waitHash).toString()
        }

        fun ddzParamsEncryption(context: Context, params: Map<String, String>): String {
            //拼接参数
            val waitHashStr = StringBuilder()
            params.onEach {
                waitHashStr.append(it.key).append("=").append(it.value).append("&")
            }
            // Cuts off the last '&'. params must not be empty, because subSequence(0, -1) would
            // throw.
            val waitHashSting = waitHashStr.subSequence(0, waitHashStr.length - 1).toString()
            //获取hash
            var waitHash = ""
            // The key goes straight after the pairs with no separator, for example "a=1&b=2"
            // followed by DDZ_KEY.
            waitHash = EncryptionUtils.MD5.getMD5FromString(waitHashSting + ThirdPartConstant.DDZ_KEY)
            waitHash = waitHash.uppercase()
            //android 10 以上处理
            val waitTotalString = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                waitHashStr.delete(0, waitHashStr.length).append(waitHashSting)
                        .append("&oaid=").append(PhoneUtils.getDeviceOaid(context))
                        .append("&osversion=").append(Build.VERSION.SDK_INT)
                        .append("&keycode=").append(waitHash).toString()
            } else {
                waitHashStr.delete(0, waitHashStr.length).append(waitHashSting)
                        .append("&keycode=").append(waitHash).toString()
            }
            return waitTotalString
        }

        /**
         * Returns only the lowercase digest, not a query. It joins and appends the key the same
         * way ddzParamsEncryption does.
         */
        fun sdwParamsEncryption(params: LinkedHashMap<String, String>): String {
            //拼接参数
            val waitHashStr = StringBuilder()
            val itr = params.keys.iterator()
            while (itr.hasNext()) {
                val key = itr.next()
                waitHashStr.append(key).append("=").append(params[key]).append("&")
            }
            val waitHashSting = waitHashStr.subSequence(0, waitHashStr.length - 1).toString()
            //获取hash
            var waitHash = ""
            waitHash = EncryptionUtils.MD5.getMD5FromString(waitHashSting + ThirdPartConstant.SDW_KEY)
            return waitHash.lowercase()
        }

        fun sdwUrlResolve(params: Map<String, String>): String {
            val sdkUrl = StringBuilder()
            sdkUrl.append(ThirdPartConstant.SDW_URL).append("?")
            params.onEach {
                sdkUrl.append(it.key).append("=").append(it.value).append("&")
            }
            // Removes the last '&', or the '?' when params is empty.
            return sdkUrl.subSequence(0, sdkUrl.length - 1).toString()
        }
    }
}
