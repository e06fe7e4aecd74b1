/*
 * Builds a POST request with a string body and runs it asynchronously on one shared OkHttpClient.
 * Callers set url and content, then call build and then execute. The result reaches the
 * ResponseCallback on the main thread, either as the body string or as an error.
 */
package com.hzhj.libs.http;

import android.os.Handler;
import android.os.Looper;

import com.hzhj.libs.callback.ResponseCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * POST 一个字符串请求体
 */
public class StringPostBuilder {

    /**
     * One client for all requests, so connections and threads are pooled.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private String url;
    private String content;
    /**
     * Defaults to UTF-8 plain text. Request.Builder rejects a null url, so url must be set before
     * build.
     */
    private MediaType mediaType = MediaType.parse("text/plain; charset=utf-8");

    public StringPostBuilder url(String url) {
        this.url = url;
        return this;
    }

    public StringPostBuilder content(String content) {
        this.content = content;
        return this;
    }

    public StringPostBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).post(RequestBody.create(mediaType, content)).build());
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public void execute(final ResponseCallback callback) {
            // Bound to the main looper, so both callbacks run on the main thread whatever thread
            // OkHttp answers on.
            final Handler handler = new Handler(Looper.getMainLooper());
            CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    handler.post(() -> callback.onError(call, e, 0));
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        // A non-2xx status takes the same error path as a network failure, with a
                        // message such as "request failed, response's code is : 404".
                        if (!response.isSuccessful()) {
                            throw new IOException("request failed, response's code is : " + response.code());
                        }
                        // The body can be read only once, so it is read here on OkHttp's thread,
                        // before close in the finally block.
                        final String body = response.body().string();
                        handler.post(() -> callback.onResponse(body, 0));
                    } catch (final IOException e) {
                        handler.post(() -> callback.onError(call, e, 0));
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
