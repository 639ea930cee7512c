package com.common.mvp;

/**
 * A view that also switches between the loading, content, empty and error states of its page.
 */
public interface BaseMView extends BaseView {

    void statusLoading();

    void statusContent();

    void statusEmpty();

    void statusError();
}
