/*
 * Shows a chat screen for one conversation partner or group named in the launching intent.
 * setNavigation copies the "userId", "userAvatar" and "nickname" extras into fields and sets the
 * bar title. doLogicFunc then places a ChatFragment carrying the id and avatar in R.id.container,
 * so those fields must be filled first. A later intent with a different id closes this screen and
 * starts a new one.
 */
package com.welrara.medicationbiz.home;

import android.content.Intent;
import android.os.Bundle;

import com.common.mvp.BaseMvpActivity;
import com.common.mvp.BasePresenter;
import com.common.utils.StringUtils;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.ChatFragment;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.welrara.medicationbiz.R;

public class ChatActivity extends BaseMvpActivity {

    private String toChatUsername;
    private String toChatUserAvatar;
    private String nickname;
    private EaseChatFragment chatFragment;

    @Override
    protected BasePresenter createPresenterInstance() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void onViewCreated() {
    }

    @Override
    protected void doLogicFunc() {
        goToChatView();
    }

    private void goToChatView() {
        // A screen recreated after a configuration change already holds the restored fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            return;
        }
        // The fragment gets the chat id and avatar under the same keys used for the incoming
        // intent extras.
        chatFragment = new ChatFragment();
        //set arguments
        Bundle args = new Bundle();
        args.putString("userId", toChatUsername);
        args.putString("userAvatar", toChatUserAvatar);
        chatFragment.setArguments(args);
        // The fragment is added to R.id.container.
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }

    @Override
    protected void setNavigation() {
        // 聊天人或群id
        toChatUsername = getIntent().getStringExtra("userId");
        //头像
        toChatUserAvatar = getIntent().getStringExtra("userAvatar");
        nickname = getIntent().getStringExtra("nickname");

        // The back navigation is first labelled with the chat id; the block below may replace the
        // title with a nickname.
        setNavigationBack(StringUtils.nullToStr(toChatUsername));

        // The title becomes the stored nick only when a user record exists for the chat id and
        // another is found for the nickname extra; otherwise the id label stays.
        if (EaseUserUtils.getUserInfo(toChatUsername) != null) {
            EaseUser user = EaseUserUtils.getUserInfo(nickname);
            if (user != null) {
                user.setAvatar(toChatUserAvatar);
                getNavigationBar().setAppWidgeTitle(user.getNick());
            }
        }
    }

    @Override
    protected void setStatusBar() {
    }

    @Override
    protected void hideStatusBar() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // make sure only one chat activity is opened
        String username = intent.getStringExtra("userId");
        // For the same id the base class handles the intent; for any other id this screen finishes
        // and the new intent opens a fresh chat.
        if (toChatUsername.equals(username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
