package com.hj.huijing.app;

import com.hzhj.libs.listener.OnConfirmListener;

class MainActivity$4$2$1 implements OnConfirmListener {
    public final MainActivity$4$2 val$a;

    public MainActivity$4$2$1(MainActivity$4$2 outer) {
        val$a = outer;
    }

    @Override
    public void onConfirm() {
    }
}
