package com.hzhj.openads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hzhj.openads.domain.HJAdError;
import com.hzhj.openads.req.HJAdRequest;

/**
 * Stand-in for the maker's ad SDK (com.hzhj.openads), which no registry serves and which is not rebuilt here.
 * What the stand-in ads share: a load answers on the main thread, failing for an empty placement id;
 * a shown ad is a plain coloured placeholder.
 */
abstract class HJAdsSdkBase {

    final Activity activity;
    final Handler handler = new Handler(Looper.getMainLooper());
    boolean ready;

    HJAdsSdkBase(Activity activity) {
        this.activity = activity;
    }

    public boolean isReady() {
        return ready;
    }

    void load(final HJAdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(request.placementId)) {
                    onLoadError(new HJAdError("广告位ID为空"));
                } else {
                    ready = true;
                    onLoadSuccess(request.placementId);
                }
            }
        });
    }

    abstract void onLoadError(HJAdError error);

    abstract void onLoadSuccess(String placementId);

    View placeholder(String text, int color) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(0xFFFFFFFF);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        return view;
    }
}
