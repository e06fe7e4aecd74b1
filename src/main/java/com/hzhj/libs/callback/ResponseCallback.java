/*
 * Outcome of a request. StringPostBuilder's RequestCall passes id 0 on every call.
 */
package com.hzhj.libs.callback;

import okhttp3.Call;

/**
 * 请求结果回调，在主线程执行；response 是响应体字符串
 */
public abstract class ResponseCallback {

    public abstract void onResponse(Object response, int id);

    public abstract void onError(Call call, Exception e, int id);
}
