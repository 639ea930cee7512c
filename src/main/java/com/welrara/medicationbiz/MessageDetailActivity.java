/*
 * Screen that shows one message's title and content, which arrive as Intent extras under the TITLE
 * and CONTENT keys that MessageListAdapter fills in. It uses no presenter. setNavigation stores
 * the extras and sets the back title, onViewCreated looks up the two text views, and doLogicFunc
 * copies the stored strings into them.
 */
package com.welrara.medicationbiz;

import android.widget.TextView;

import com.common.mvp.BaseMvpActivity;
import com.common.mvp.BasePresenter;

public class MessageDetailActivity extends BaseMvpActivity {
    public static final String TITLE = "TITLE";
    public static final String CONTENT = "CONTENT";
    private String title, content;
    private TextView tvTitle, tvContent;

    @Override
    protected BasePresenter createPresenterInstance() {
        return null;
    }

    @Override
    protected void setNavigation() {
        title = getIntent().getStringExtra(TITLE);
        content = getIntent().getStringExtra(CONTENT);
        setNavigationBack("消息详情");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void onViewCreated() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    protected void doLogicFunc() {
        setTextView(tvTitle, title);
        setTextView(tvContent, content);
    }
}
