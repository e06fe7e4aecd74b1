/*
 * Plain data holder. Through JsonUtils, its public field names become the JSON keys.
 */
package com.hzhj.libs.model;

/**
 * 配置接口的请求体
 */
public class AppInfoRequest {

    public int versionCode;
    public String packageName;

    public AppInfoRequest(int versionCode, String packageName) {
        this.versionCode = versionCode;
        this.packageName = packageName;
    }
}
