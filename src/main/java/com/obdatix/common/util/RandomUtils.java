/*
 * Produces random integers from one shared java.util.Random instance.
 */
package com.obdatix.common.util;

import java.util.Random;

/**
 * 随机数
 */
public class RandomUtils {
    private static final Random RANDOM = new Random();

    /**
     * [min, max] 之间的随机整数
     */
    public static int getRandomNum(int min, int max) {
        // Both ends are inclusive: min 3 and max 5 give nextInt(3), so 3, 4 or 5; max below min
        // makes the bound non-positive and nextInt throws.
        return min + RANDOM.nextInt(max - min + 1);
    }
}
