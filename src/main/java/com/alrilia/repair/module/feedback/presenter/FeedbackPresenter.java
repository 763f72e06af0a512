/*
 * Presenter for the feedback screen, linking FeedbackActivity and FeedbackModel. init sets the
 * title from a string resource. requestFeedback forwards the content to the model, and
 * responseFeedback turns the model's status into a toast and, on success, a cleared input.
 */
package com.alrilia.repair.module.feedback.presenter;

import com.alrilia.repair.R;
import com.alrilia.repair.module.feedback.activity.FeedbackActivity;
import com.alrilia.repair.module.feedback.bean.FeedbackResponseBean;
import com.alrilia.repair.module.feedback.contract.FeedbackContract;
import com.alrilia.repair.module.feedback.model.FeedbackModel;
import com.alrilia.repair.module.mvp.base.BasePresenter;
import com.alrilia.repair.util.ToastUtil;

public class FeedbackPresenter extends BasePresenter<FeedbackModel, FeedbackActivity, FeedbackContract.Presenter> {
    @Override
    public FeedbackModel getMode() {
        // Supplies a new model that holds this presenter so the model can call back into
        // responseFeedback.
        return new FeedbackModel(this);
    }

    public void init() {
        getView().getContract().setTitle(getView().getResources().getString(R.string.feedback_title));
    }

    @Override
    public FeedbackContract.Presenter getContract() {
        return new FeedbackContract.Presenter() {
            @Override
            public void requestFeedback(String content) {
                m.getContract().execFeedback(content);
            }

            @Override
            public void responseFeedback(FeedbackResponseBean responseBean) {
                // Only status 0 counts as success and clears the field; any other value shows the
                // failure toast and keeps the typed text so it can be resubmitted.
                if (responseBean.getStatus() == 0) {
                    ToastUtil.show(getView(), "提交成功");
                    getView().getContract().handleResult();
                } else {
                    ToastUtil.show(getView(), "提交失败");
                }
            }
        };
    }
}
