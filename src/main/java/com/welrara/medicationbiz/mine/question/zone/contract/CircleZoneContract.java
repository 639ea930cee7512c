package com.welrara.medicationbiz.mine.question.zone.contract;

import com.common.mvp.BaseMView;
import com.common.mvp.BasePresenter;
import com.welrara.medicationbiz.mine.question.zone.CommentConfig;

import java.util.List;

/**
 * Contract of the circle zone: a list of published items with likes and comments.
 */
public interface CircleZoneContract {

    interface View extends BaseMView {
        /**
         * @param list  the items to show
         * @param extra extra data of the answer; null for the local data
         */
        void setListData(List<?> list, Object extra);

        void update2DeleteCircle(String circleId, int position);

        void update2DeleteComment(int circlePosition, String commentId, int commentPosition);

        /**
         * visibility takes android.view.View constants; commentConfig is the comment target.
         */
        void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig);
    }

    /**
     * android.view.View is fully qualified because the nested View interface shadows it here.
     */
    abstract class Presenter extends BasePresenter<View> {

        public abstract void getNotReadNewsCount();

        public abstract void getListData(String status, String userId, int page, int pageSize);

        public abstract void deleteCircle(String id, int position);

        public abstract void addFavort(String circleId, String publishUserId, int position, android.view.View favortImg);

        public abstract void deleteFavort(String circleId, String favortId, int circlePosition);

        public abstract void addComment(String content, CommentConfig config);

        public abstract void deleteComment(int circlePosition, String commentId, int commentPosition);

        public abstract void showEditTextBody(CommentConfig commentConfig);
    }
}
