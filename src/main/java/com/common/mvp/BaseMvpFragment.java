package com.common.mvp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.widget.dialog.CommonDialog;
import com.common.widget.loadingView.LoadingLayout;
import com.common.widget.toast.ToastManager;

/**
 * Fragment twin of BaseMvpActivity. The first onCreateView builds the page (the layout of
 * getLayoutId() inside a LoadingLayout) and calls, in this order: setStatusBar(),
 * onViewCreated(root), attaches the presenter if any, and doLogicFunc(). The page is built once
 * and reused when a pager recreates the fragment's view. onDestroy cancels the requests and
 * detaches the presenter.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends Fragment implements BaseMView {
    /**
     * The host activity.
     */
    protected Context context;
    protected P presenter;
    protected RxManager rxManager = new RxManager();

    protected int mPageIndex = 1;
    protected int mIsRefreshOrLoadMore = 0;
    protected boolean mIsHasNoData = false;

    private View rootView;
    private LoadingLayout loadingLayout;
    private ProgressDialog progressDialog;

    protected abstract P createPresenterInstance();

    protected abstract int getLayoutId();

    protected abstract void onViewCreated(View root);

    protected abstract void doLogicFunc();

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            // Built before: hand the same page back, detached from its old parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        context = getActivity();
        loadingLayout = new LoadingLayout(context);
        View content = inflater.inflate(getLayoutId(), loadingLayout, false);
        loadingLayout.addView(content);
        loadingLayout.showContent();
        rootView = loadingLayout;

        setStatusBar();
        onViewCreated(rootView);
        presenter = createPresenterInstance();
        if (presenter != null) {
            presenter.attach(this, context);
        }
        doLogicFunc();
        return rootView;
    }

    /**
     * First hook, run before the views are looked up; subclasses read their arguments here.
     */
    protected void setStatusBar() {
    }

    /**
     * Shows a message dialog (default type: cancel + sure) and returns it for further setup.
     */
    protected CommonDialog newCommonDialog(String msg) {
        CommonDialog dialog = new CommonDialog(context, msg);
        dialog.show();
        return dialog;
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
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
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
    public void onDestroy() {
        rxManager.clear();
        if (presenter != null) {
            presenter.detach();
        }
        dismissProgressDialog();
        super.onDestroy();
    }
}
