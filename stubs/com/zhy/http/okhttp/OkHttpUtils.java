package com.zhy.http.okhttp;

import com.hzhj.libs.http.StringPostBuilder;

/**
 * Stand-in for okhttputils' OkHttpUtils, which no registry here serves: only postString(), which hands
 * the request to the helper library's StringPostBuilder; that one sends it with OkHttp.
 */
public class OkHttpUtils {

    public static StringPostBuilder postString() {
        return new StringPostBuilder();
    }
}
