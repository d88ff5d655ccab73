/*
 * Declares an empty class with no fields or methods.
 */
package com.quaralix.xiangdaijia.dialog;

public class MyAlertDialog {
}
