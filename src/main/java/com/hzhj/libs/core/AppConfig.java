/*
 * Mutable static settings shared by the whole process. HjWebViewClient compares link hosts with
 * homeUrl. The five ad ids start empty, and the tests show that an empty id is answered with code
 * 0.
 */
package com.hzhj.libs.core;

/**
 * 应用配置：首页、配置接口和广告位，启动前设置
 */
public class AppConfig {

    // 首页地址，为空时打开 assets/test.html
    public static String homeUrl = "";

    // 配置接口地址，为空时不请求
    public static String configUrl = "";

    public static String splashAdId = "";
    public static String bannerAdId = "";
    public static String interactionAdId = "";
    public static String fullScreenVideoAdId = "";
    public static String rewardVideoAdId = "";
}
