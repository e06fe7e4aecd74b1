package com.hj.huijing.app;

import android.view.View;

import com.hzhj.libs.dialog.OnCancelListener;

class MainActivity$4$2$2 implements OnCancelListener {
    public final MainActivity$4$2 val$a;

    public MainActivity$4$2$2(MainActivity$4$2 outer) {
        val$a = outer;
    }

    @Override
    public void onCancel() {
        val$a.val$a.this$0.updateWarnContainer.setVisibility(View.GONE);
    }
}
