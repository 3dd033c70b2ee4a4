/*
 * Compile-time constants for this release build: debug off, application id, flavor, version and
 * environment. As static final primitives and strings, they are inlined wherever they are
 * referenced.
 */
package com.ralrobex.hired;

public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.ralrobex.hired";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "people_hired";
    public static final int VERSION_CODE = 10000;
    public static final String VERSION_NAME = "1.0.0";
    public static final String COMMIT_ID = "2af9d16a8";
    public static final String ENVIRONMENT = "PRODUCE";
}
