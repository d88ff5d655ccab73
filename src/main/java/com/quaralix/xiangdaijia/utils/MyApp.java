/*
 * Keeps a static reference to the application for code that has no context, such as AMapCityUtils,
 * and starts CoreService when the process starts.
 */
package com.quaralix.xiangdaijia.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.quaralix.xiangdaijia.service.CoreService;

/**
 * 应用入口：保存全局Context，启动守护服务
 */
public class MyApp extends Application {

    private static MyApp instance;

    /**
     * Returns null until onCreate has run.
     */
    public static Context getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        startService(new Intent(this, CoreService.class));
    }
}
