/*
 * Delegates to DiscipleHttp.create and likewise requires DiscipleHttp.init beforehand.
 */
package com.obdatix.disciplehttp;

/**
 * 与 DiscipleHttp.create 同一个作用
 */
public class HttpClient {
    public static <T> T create(Class<T> service) {
        return DiscipleHttp.create(service);
    }
}
