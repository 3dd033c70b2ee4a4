/*
 * Hands back the argument exactly as passed, null included, and reads nothing from the manifest.
 */
package com.obdatix.common.util;

/**
 * 清单meta-data取值
 */
public class MetaDataUtil {

    public static String getMetaData(String value) {
        return value;
    }
}
