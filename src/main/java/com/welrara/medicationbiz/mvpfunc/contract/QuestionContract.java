package com.welrara.medicationbiz.mvpfunc.contract;

import com.common.mvp.BaseMView;
import com.common.mvp.BasePresenter;
import com.common.retrofit.entity.result.ClothReplayBean;
import com.common.retrofit.entity.result.QuestionCommentBean;
import com.common.retrofit.entity.result.QuestionDetailBean;
import com.welrara.medicationbiz.mine.question.zone.CommentConfig;
import com.welrara.medicationbiz.mine.question.zone.FavortItem;

/**
 * 功能：问答详情契约类
 */

public interface QuestionContract {

    /**
     * Positions passed to these callbacks are the ones the caller gave to the matching presenter
     * request.
     */
    interface View extends BaseMView {
        /**
         * 查看问答详情回调
         *
         * @param detail 问答详情数据
         */
        void getDetail(QuestionDetailBean detail);

        /**
         * 添加赞
         *
         * @param circlePosition
         * @param favortItem
         */
        void update2AddFavorite(int circlePosition, FavortItem favortItem);

        /**
         * 取消赞
         *
         * @param circlePosition
         */
        void updateFavorite(int circlePosition);

        /**
         * 添加评论
         *
         * @param circlePosition
         * @param replyBean
         */
        void update2AddComment(int circlePosition, final ClothReplayBean.RepayEntity replyBean);

        /**
         * 取消评论
         */
        void updateComment();

        /**
         * 答复回调
         *
         * @param flag     0添加回复 1修改回复
         * @param reply    回复实体类
         */
        void updateAnswer(int flag, QuestionCommentBean.ReplysEntity reply);

        /**
         * visibility takes android.view.View constants such as VISIBLE, and commentConfig says
         * which item the input box targets.
         */
        void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig);
    }

    /**
     * android.view.View is fully qualified below because the nested View interface shadows it
     * inside this contract.
     */
    abstract class Presenter extends BasePresenter<View> {

        /**
         * 查看问答详情
         *
         * @param questionId 问答id
         */
        public abstract void getDetail(int questionId);

        /**
         * 添加赞请求
         *
         * @param publishId
         * @param type
         * @param circlePosition 该动态处于其列表中的位置（回调View方法的参数）
         * @param view
         */
        public abstract void addFavort(String publishId, int type, int circlePosition, final android.view.View view);

        /**
         * 取消赞请求
         *
         * @param publishId
         * @param publishUserId
         * @param circlePosition 该动态处于其列表中的位置（回调View方法的参数）
         */
        public abstract void deleteFavort(final String publishId, final String publishUserId, final int circlePosition);

        /**
         * 评论请求
         *
         * @param content
         * @param config
         */
        public abstract void addComment(String content, final CommentConfig config);

        /**
         * 点击展开输入框事件
         *
         * @param commentConfig
         */
        public abstract void showEditTextBody(CommentConfig commentConfig);

        /**
         * 问答评论
         * @param content
         * @param commentConfig
         */
        public abstract void addQuestionComment(String content, CommentConfig commentConfig);

        /**
         * 问答回复
         * @param content
         * @param commentConfig
         */
        public abstract void addQuestionAnswer(String content, CommentConfig commentConfig);
    }
}
