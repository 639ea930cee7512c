/*
 * MVP contract for creating a question. The presenter loads two levels of classification lists and
 * submits CreateQuestionParams. The one-argument getRoomData fetches the top level, and for each
 * entry the three-argument form fetches its children. Their sort value sends them to setRoomData
 * for 1 or setSiteData for 2. createSuccess follows a successful create.
 */
package com.welrara.medicationbiz.mvpfunc.contract;

import com.common.mvp.BasePresenter;
import com.common.mvp.BaseView;
import com.common.retrofit.entity.params.CreateQuestionParams;
import com.common.retrofit.entity.result.ClassifyBean;

import java.util.List;

/**
 * 功能：创建问答问答内容契约类
 */

public interface QuestionCreateContract {

    interface View extends BaseView {

        /**
         * 设置部分
         * @param choiceRoomTypeList
         */
        void setRoomData(List<ClassifyBean> choiceRoomTypeList);
        /**
         * 设置部门
         * @param choiceSiteTypeList
         */
        void setSiteData(List<ClassifyBean> choiceSiteTypeList);

        void createSuccess();
    }

    abstract class Presenter extends BasePresenter<QuestionCreateContract.View> {

        /**
         * 获取部门信息
         * @param type
         * @param id
         * @param sort 1 表示获取部分 2表示获取部门
         */
        public abstract void getRoomData(String type, int id, int sort);

        /**
         * 获取部门
         * @param type
         */
        public abstract void getRoomData(String type);

        public abstract void create(CreateQuestionParams params);
    }
}
