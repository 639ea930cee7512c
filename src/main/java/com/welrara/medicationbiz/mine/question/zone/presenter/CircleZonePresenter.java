/*
 * Drives the circle zone list screen by answering the view's requests directly, with no subscriber
 * or rxManager involved. The list comes from DatasUtil.getZoneListDatas. Deleting a circle,
 * deleting a comment and opening the comment box are handed straight back to the view held in
 * mView, so each view callback runs inside the calling method.
 */
package com.welrara.medicationbiz.mine.question.zone.presenter;

import android.view.View;

import com.welrara.medicationbiz.mine.question.zone.CommentConfig;
import com.welrara.medicationbiz.mine.question.zone.DatasUtil;
import com.welrara.medicationbiz.mine.question.zone.Result;
import com.welrara.medicationbiz.mine.question.zone.contract.CircleZoneContract;
import com.welrara.medicationbiz.mine.question.zone.zone.GoodView;

public class CircleZonePresenter extends CircleZoneContract.Presenter {

    private GoodView mGoodView;

    @Override
    public void getNotReadNewsCount() {

    }

    @Override
    public void getListData(String status, String userId, int page, int pageSize) {
        // Only page 1 or below shows the progress dialog, so loading further pages does not block
        // the list.
        if (page <= 1) {
            mView.showProgressingDialog();
        }
        // The status, userId, page and pageSize arguments do not change which call is made; the
        // items always come from this one DatasUtil call.
        Result result = DatasUtil.getZoneListDatas();
        mView.setListData(result.getMsg().getList(), null);

    }

    @Override
    public void deleteCircle(String id, final int position) {
        // Removal is delegated to the view at once, with the id and position passed through
        // unchanged.
        mView.update2DeleteCircle(id, position);
    }

    @Override
    public void addFavort(String circleId, String publishUserId, int position, final View favortImg) {

    }

    /**
     * 取消点赞
     *
     * @param circleId
     * @param favortId
     */
    @Override
    public void deleteFavort(final String circleId, final String favortId, final int circlePosition) {

    }

    /**
     * 请求添加评论
     *
     * @param content
     */
    @Override
    public void addComment(String content, final CommentConfig config) {

    }

    /**
     * 请求删除评论
     *
     * @param circlePosition
     * @param commentId
     * @param commentPosition
     */
    @Override
    public void deleteComment(final int circlePosition, String commentId, final int commentPosition) {
        mView.update2DeleteComment(circlePosition, commentId, commentPosition);

    }

    /**
     * 显示评论框
     *
     * @param commentConfig
     */
    @Override
    public void showEditTextBody(CommentConfig commentConfig) {
        // The comment box is always opened with VISIBLE, and the given config is passed through
        // unchanged.
        mView.updateEditTextBodyVisible(View.VISIBLE, commentConfig);
    }
}
