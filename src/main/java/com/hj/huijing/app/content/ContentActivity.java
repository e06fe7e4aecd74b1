/*
 * Placeholder screen: centered text on a fixed background color, labelled with the "userId" extra.
 * The "extraData" extra is not read here.
 */
package com.hj.huijing.app.content;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 内容页面：收到 userId 和 extraData；它承载的内容服务不在本项目中，这里显示一块纯色占位
 */
public class ContentActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView placeholder = new TextView(this);
        placeholder.setBackgroundColor(0xFFE3F2FD);
        placeholder.setGravity(Gravity.CENTER);
        // With no "userId" extra, concatenation shows "null" in the label.
        placeholder.setText("内容 " + getIntent().getStringExtra("userId"));
        setContentView(placeholder);
    }
}
