/*
 * Shared permission arrays, in the varargs form that lacksPermission accepts.
 */
package com.hzhj.libs.core;

import android.Manifest;

public class PermissionConfig {

    // 下载安装包需要的存储权限
    public static final String[] storagePermission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
