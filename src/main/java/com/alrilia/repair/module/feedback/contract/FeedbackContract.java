/*
 * Declares the three roles of the feedback flow. Presenter.requestFeedback hands the content to
 * Model.execFeedback. The model reports back through Presenter.responseFeedback, which on success
 * calls View.handleResult.
 */
package com.alrilia.repair.module.feedback.contract;

import com.alrilia.repair.module.feedback.bean.FeedbackResponseBean;

public interface FeedbackContract {
    interface View{
        void setTitle(String title);
        void handleResult();
    }
    interface Presenter{
        /**
         * 请求反馈
         * @param content 反馈内容
         */
        void requestFeedback(String content);

        /**
         * 反馈响应结果
         * @param responseBean 响应的bean
         */
        void responseFeedback(FeedbackResponseBean responseBean);

    }
    /**
     * Runs the request and reports back asynchronously instead of returning a result.
     */
    interface Model{
        void execFeedback(String content);
    }
}
