/*
 * Static entry points that pass each call, with its arguments unchanged, to the shared SDKUtils
 * instance, so a caller needs no reference to it. They keep no state and add no checks of their
 * own, so argument rules and call order are those of SDKUtils.
 */
package com.lanlevio.game;

import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;

/**
 * 华为渠道插件入口：宿主通过它调用各项业务
 */
public class HuaweiChannel {

    public static void init() {
        SDKUtils.getInstance().init();
    }

    public static void login() {
        SDKUtils.getInstance().login();
    }

    public static void logout() {
        SDKUtils.getInstance().logout();
    }

    public static void switchAccount() {
        SDKUtils.getInstance().switchAccount();
    }

    public static void exit() {
        SDKUtils.getInstance().exit();
    }

    public static void submit(YZXAnalyticsParams params) {
        SDKUtils.getInstance().submit(params);
    }

    public static void pay(YZXPayParams params) {
        SDKUtils.getInstance().pay(params);
    }
}
