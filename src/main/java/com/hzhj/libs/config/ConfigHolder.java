/*
 * Process-wide slot for one configuration object. get returns null until set is first called, and
 * each set replaces the value.
 */
package com.hzhj.libs.config;

/**
 * 保存配置接口返回的数据
 */
public class ConfigHolder {

    private static Object config;

    public static void set(Object value) {
        config = value;
    }

    public static Object get() {
        return config;
    }
}
