package com.common.mvp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.utils.ActivityStack;
import com.common.utils.ResourceUtils;
import com.common.utils.ScreenUtils;
import com.common.utils.SizeUtils;
import com.common.utils.StringUtils;
import com.common.widget.dialog.CommonDialog;
import com.common.widget.loadingView.LoadingLayout;
import com.common.widget.navigation.NavigationBar;
import com.common.widget.toast.ToastManager;
import com.welrara.medicationbiz.R;

/**
 * Base of every screen. onCreate builds the page (navigation bar on top, the layout of
 * getLayoutId() below it inside a LoadingLayout) and then calls, in this order: setStatusBar(),
 * setNavigation(), onViewCreated(), attaches the presenter of createPresenterInstance() if any,
 * and doLogicFunc(). onDestroy cancels the screen's requests and detaches the presenter.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends AppCompatActivity implements BaseMView {
    protected Context context;
    protected P presenter;
    protected RxManager rxManager = new RxManager();

    /**
     * Paging state of list screens: the page to request, 0 = refresh / 1 = load more, and whether
     * the last page has arrived.
     */
    protected int mPageIndex = 1;
    protected int mIsRefreshOrLoadMore = 0;
    protected boolean mIsHasNoData = false;

    private NavigationBar navigationBar;
    /**
     * True when the bar is the content's own (id R.id.navigation) rather than one added here.
     */
    private boolean ownNavigationBar;
    private LoadingLayout loadingLayout;
    private ProgressDialog progressDialog;

    protected abstract P createPresenterInstance();

    protected abstract int getLayoutId();

    protected abstract void onViewCreated();

    protected abstract void doLogicFunc();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ActivityStack.getInstance().addActivity(this);
        setContentView(buildContentView());
        setStatusBar();
        setNavigation();
        onViewCreated();
        presenter = createPresenterInstance();
        if (presenter != null) {
            presenter.attach(this, this);
        }
        doLogicFunc();
    }

    /**
     * Vertical page: the navigation bar (unless the layout has its own), then the LoadingLayout
     * holding the inflated layout.
     */
    private View buildContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        loadingLayout = new LoadingLayout(this);
        View content = LayoutInflater.from(this).inflate(getLayoutId(), loadingLayout, false);
        loadingLayout.addView(content);

        View ownBar = content.findViewById(R.id.navigation);
        if (ownBar instanceof NavigationBar) {
            navigationBar = (NavigationBar) ownBar;
            ownNavigationBar = true;
        } else {
            navigationBar = new NavigationBar(this);
            root.addView(navigationBar, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        root.addView(loadingLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        loadingLayout.showContent();
        return root;
    }

    /**
     * Status bar in the app colour. Screens with their own look override this.
     */
    protected void setStatusBar() {
        ScreenUtils.setStatusBarColor(this, ResourceUtils.getColor(this, R.color.base_color));
    }

    /**
     * Hides the status bar (full screen window).
     */
    protected void hideStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Screens that do not override this have no navigation bar: the added bar is hidden. A bar
     * that belongs to the layout itself is left as it is.
     */
    protected void setNavigation() {
        if (!ownNavigationBar) {
            navigationBar.setVisibility(View.GONE);
        }
    }

    public NavigationBar getNavigationBar() {
        return navigationBar;
    }

    /**
     * Puts a back button (finishes the screen) on the left of the navigation bar.
     */
    protected void setNavigationBack() {
        navigationBar.setLeftMenu(createBackView());
    }

    /**
     * Title plus the back button.
     */
    protected void setNavigationBack(String title) {
        navigationBar.setAppWidgeTitle(title);
        setNavigationBack();
    }

    private View createBackView() {
        TextView back = new TextView(this);
        int padding = (int) SizeUtils.dp2px(this, 8);
        back.setText("返回");
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        back.setTextColor(Color.WHITE);
        back.setGravity(Gravity.CENTER);
        back.setPadding(0, padding, padding, padding);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return back;
    }

    /**
     * Clicks on the view go to onViewClicked.
     */
    protected void attachClickListener(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
    }

    /**
     * Click handler for the views given to attachClickListener.
     */
    protected void onViewClicked(View view) {
    }

    public void gotoActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Shows a message dialog (default type: cancel + sure) and returns it for further setup.
     */
    protected CommonDialog newCommonDialog(String msg) {
        CommonDialog dialog = new CommonDialog(this, msg);
        dialog.show();
        return dialog;
    }

    /**
     * The field's text without surrounding blanks ("" for no text).
     */
    protected String getEditTextStr(EditText editText) {
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    protected void setTextView(TextView textView, String text) {
        textView.setText(StringUtils.nullToStr(text));
    }

    /**
     * Sets the text and hides the view when there is none.
     */
    protected void setTextViewVisibe(TextView textView, String text) {
        textView.setText(StringUtils.nullToStr(text));
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void statusLoading() {
        loadingLayout.showLoading();
    }

    @Override
    public void statusContent() {
        loadingLayout.showContent();
    }

    @Override
    public void statusEmpty() {
        loadingLayout.showEmpty();
    }

    @Override
    public void statusError() {
        loadingLayout.showError();
    }

    @Override
    public void showProgressingDialog() {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showToastMsg(String msg) {
        ToastManager.showShortToast(msg);
    }

    @Override
    protected void onDestroy() {
        rxManager.clear();
        if (presenter != null) {
            presenter.detach();
        }
        dismissProgressDialog();
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
