/*
 * An empty final class with no members; it cannot be subclassed.
 */
package com.obdatix.mobile.platform;

public final class Platform {}
