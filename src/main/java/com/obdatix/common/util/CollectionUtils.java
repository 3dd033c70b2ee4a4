/*
 * Null-tolerant emptiness checks: null counts as empty, so isNotEmpty is false for both null and
 * empty collections.
 */
package com.obdatix.common.util;

import java.util.Collection;

/**
 * 集合工具
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
