package com.alibaba.android.dingtalk.userbase;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import unnamed.R;

/**
 * The contact page other modules open through ContactInterface.
 */
public class ContactPageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.contact_page_title);
        TextView title = new TextView(this);
        title.setText(R.string.contact_page_title);
        setContentView(title);
    }
}
