/*
 * Creates typed service instances for a given class through DiscipleHttp, always under the
 * HTTP_CONFIG_KEY constant.
 */
package com.obdatix.qtsconfigurationcenter.http

import com.obdatix.disciplehttp.DiscipleHttp
import com.obdatix.qtsconfigurationcenter.constant.ConfigConstant

class ConfigHttp {

    companion object{

        fun <T> createConfigService(serviceClass:Class<T>):T{
            return DiscipleHttp.create(ConfigConstant.HTTP_CONFIG_KEY,serviceClass)
        }
    }
}
