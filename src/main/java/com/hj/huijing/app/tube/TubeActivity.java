/*
 * Placeholder screen: centered text on a fixed background color, labelled with the "userId" extra.
 * The "extraData" extra is not read here.
 */
package com.hj.huijing.app.tube;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 短视频页面：收到 userId 和 extraData；它承载的短视频服务不在本项目中，这里显示一块纯色占位
 */
public class TubeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView placeholder = new TextView(this);
        placeholder.setBackgroundColor(0xFFFFE0B2);
        placeholder.setGravity(Gravity.CENTER);
        // With no "userId" extra, concatenation shows "null" in the label.
        placeholder.setText("短视频 " + getIntent().getStringExtra("userId"));
        setContentView(placeholder);
    }
}
