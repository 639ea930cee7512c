/*
 * Presenter for a question detail screen: it fetches the question, records likes, and posts
 * comments and answers, turning each server reply into calls on mView. Every request follows one
 * pattern. It builds a CommonSubscriber whose onNext and onError drive the view, starts the call
 * through a *Methods singleton, then hands the subscriber to rxManager. A progress dialog opened
 * before a request is dismissed in both callbacks. The only field is mGoodView, the view played
 * over the tapped view after a successful like.
 */
package com.welrara.medicationbiz.mvpfunc.presenter;

import android.view.View;

import com.common.retrofit.entity.DataCenter;
import com.common.retrofit.entity.params.AnswerParams;
import com.common.retrofit.entity.result.QuestionCommentBean;
import com.common.retrofit.entity.result.QuestionDetailBean;
import com.common.retrofit.methods.AnswerMethods;
import com.common.retrofit.methods.CommentMethods;
import com.common.retrofit.methods.LikeRecordMethods;
import com.common.retrofit.methods.QuestionMethods;
import com.common.retrofit.subscriber.CommonSubscriber;
import com.common.retrofit.subscriber.SubscriberListener;
import com.common.utils.EmptyUtils;
import com.welrara.medicationbiz.R;
import com.welrara.medicationbiz.mine.question.zone.CommentConfig;
import com.welrara.medicationbiz.mine.question.zone.zone.GoodView;
import com.welrara.medicationbiz.mvpfunc.contract.QuestionContract;

public class QuestionPresenterImpl extends QuestionContract.Presenter {

    /**
     * Null until the first like succeeds; it is created in addFavort's success callback and then
     * reused for every later like.
     */
    private GoodView mGoodView;

    @Override
    public void getDetail(int questionId) {
        CommonSubscriber<QuestionDetailBean> subscriber = new CommonSubscriber<>(new SubscriberListener<QuestionDetailBean>() {
            @Override
            public void onNext(QuestionDetailBean questionDetail) {
                // statusContent runs before the emptiness check, so an empty result moves from the
                // content status to the empty status rather than staying in whatever status was
                // shown before.
                mView.statusContent();
                if (EmptyUtils.isNotEmpty(questionDetail)) {
                    mView.getDetail(questionDetail);
                } else {
                    mView.statusEmpty();
                }
            }

            @Override
            public void onError(String msg, int code) {
                mView.statusError();
                mView.showToastMsg(msg);
            }
        });
        QuestionMethods.getInstance().askDetail(subscriber, questionId);
        rxManager.add(subscriber);
    }

    @Override
    public void addFavort(String publishId, int type, int position, View view) {
        mView.showProgressingDialog();
        CommonSubscriber<String> subscriber = new CommonSubscriber<>(new SubscriberListener<String>() {
            @Override
            public void onNext(String bean) {
                mView.dismissProgressDialog();
                if (null == mGoodView) {
                    mGoodView = new GoodView(context);
                }
                mGoodView.setImage(R.mipmap.icon_question_zan);
                mGoodView.show(view);

                // type picks what the view refreshes: 0 calls updateFavorite(-1), 1 passes the
                // list position, and any other value updates nothing even though the image has
                // already been shown. The same type is sent to the server.
                if (type == 0) {
                    mView.updateFavorite(-1);
                } else if (type == 1) {
                    mView.updateFavorite(position);
                }
            }

            @Override
            public void onError(String msg, int code) {
                mView.dismissProgressDialog();
                mView.showToastMsg(msg);
            }
        });
        LikeRecordMethods.getInstance().save(subscriber, publishId, type);
        rxManager.add(subscriber);
    }

    @Override
    public void deleteFavort(String publishId, String publishUserId, int circlePosition) {
    }

    @Override
    public void addComment(String content, CommentConfig config) {
    }

    @Override
    public void addQuestionComment(final String content, final CommentConfig config) {
        // A null config returns silently with no toast, while empty text gets a prompt toast. Both
        // exits come before the progress dialog opens, so there is nothing to dismiss.
        if (config == null) {
            return;
        }

        if (EmptyUtils.isEmpty(content)) {
            mView.showToastMsg("请输入评论内容");
            return;
        }
        mView.showProgressingDialog();
        // The input area is hidden as soon as the request starts, so it stays hidden even when the
        // request fails and only the error toast appears.
        mView.updateEditTextBodyVisible(View.GONE, null);
        CommonSubscriber<String> subscriber = new CommonSubscriber<>(new SubscriberListener<String>() {
            @Override
            public void onNext(String str) {
                mView.dismissProgressDialog();
                mView.updateComment();
            }

            @Override
            public void onError(String msg, int code) {
                mView.dismissProgressDialog();
                mView.showToastMsg(msg);
            }
        });
        CommentMethods.getInstance().save(subscriber, config.getPublishId(), content);
        rxManager.add(subscriber);
    }

    @Override
    public void addQuestionAnswer(final String content, final CommentConfig config) {
        // Same two guards as addQuestionComment, in the same order.
        if (config == null) {
            return;
        }

        if (EmptyUtils.isEmpty(content)) {
            mView.showToastMsg("请输入评论内容");
            return;
        }
        mView.showProgressingDialog();
        mView.updateEditTextBodyVisible(View.GONE, null);
        CommonSubscriber<String> subscriber = new CommonSubscriber<>(new SubscriberListener<String>() {
            @Override
            public void onNext(String str) {
                mView.dismissProgressDialog();

                // The reply given to the view is built only after the server accepts the answer.
                // It uses the captured config and content plus the current user's id and name from
                // DataCenter, and config.circlePosition tells the view which item receives it.
                QuestionCommentBean.ReplysEntity replysEntity = new QuestionCommentBean.ReplysEntity();
                replysEntity.setCommentId(config.getPublishId());
                replysEntity.setAnsweredName(config.getName());
                replysEntity.setAnsweredId(config.getPublishUserId());
                replysEntity.setAnsweredType(config.getAnsweredT());
                replysEntity.setReplyerId(DataCenter.getInstance().getUserId() + "");
                replysEntity.setReplyerName(DataCenter.getInstance().getUserBean().getName());
                replysEntity.setReplyerType("0");
                replysEntity.setText(content);

                mView.updateAnswer(config.circlePosition, replysEntity);
            }

            @Override
            public void onError(String msg, int code) {
                mView.dismissProgressDialog();
                mView.showToastMsg(msg);
            }
        });
        // The request is filled from the same config, with the comment and answered ids converted
        // to strings and the replyer type taken from config.getRepleyT().
        AnswerParams answerParams = new AnswerParams();
        answerParams.setText(content);
        answerParams.setCommentId(config.getPublishId() + "");
        answerParams.setReplyerType(config.getRepleyT());
        answerParams.setAnsweredId(config.getPublishUserId() + "");
        answerParams.setAnsweredType(config.getAnsweredT());
        AnswerMethods.getInstance().save(subscriber, answerParams);
        rxManager.add(subscriber);
    }

    @Override
    public void showEditTextBody(CommentConfig commentConfig) {
        // Hands the config to the view together with VISIBLE; both submit methods hide the area
        // again with a null config.
        mView.updateEditTextBodyVisible(View.VISIBLE, commentConfig);
    }

}
