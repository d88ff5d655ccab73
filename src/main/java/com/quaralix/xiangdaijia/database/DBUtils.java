/*
 * Declares a public class DBUtils that has no declared members.
 */
package com.quaralix.xiangdaijia.database;

public class DBUtils {
}
