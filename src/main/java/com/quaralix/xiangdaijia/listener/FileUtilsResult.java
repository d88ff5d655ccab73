/*
 * Empty interface that declares no methods, so implementing it adds no behavior.
 */
package com.quaralix.xiangdaijia.listener;

public interface FileUtilsResult {
}
