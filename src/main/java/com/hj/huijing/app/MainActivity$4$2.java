package com.hj.huijing.app;

import android.view.View;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.hzhj.libs.model.UpdateInfo;
import com.hzhj.libs.update.UpdateHelper;

class MainActivity$4$2 implements Runnable {
    public final MainActivity$4 val$a;

    public MainActivity$4$2(MainActivity$4 outer, UpdateInfo updateInfo) {
        val$a = outer;
    }

    @Override
    public void run() {
        val$a.this$0.updateWarnContainer.setVisibility(View.VISIBLE);
        AllenVersionChecker.b();
        UpdateHelper.start();
        throw null;
    }
}
