/*
 * Plain data. UpdateHelper reads versionName, content and downloadUrl from it.
 */
package com.hzhj.libs.model;

/**
 * 配置接口返回的 update 项
 */
public class UpdateInfo {

    public int versionCode;
    public String versionName;
    public String downloadUrl;
    public String content;
}
