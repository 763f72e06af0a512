/*
 * Feedback screen acting as the view side of the feedback MVP trio. After binding, it asks the
 * inherited presenter to init, which sets the title through the contract's setTitle. The confirm
 * button passes the trimmed text to the presenter's requestFeedback. On success the presenter
 * calls handleResult, which clears the input field.
 */
package com.alrilia.repair.module.feedback.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrilia.repair.R;
import com.alrilia.repair.module.feedback.contract.FeedbackContract;
import com.alrilia.repair.module.feedback.presenter.FeedbackPresenter;
import com.alrilia.repair.module.mvp.base.BaseView;

public class FeedbackActivity extends BaseView<FeedbackPresenter,FeedbackContract.View> {

    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.et_feedback_content)
    EditText etFeedbackContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind, because init ends in setTitle, which writes to
        // tvTabTitle.
        presenter.init();
    }

    @Override
    public FeedbackPresenter getPresenter() {
        // Returns a fresh presenter on each call.
        return new FeedbackPresenter();
    }

    @Override
    public FeedbackContract.View getContract() {
        // Both callbacks touch bound views, so they are valid only between bind and unbind.
        return new FeedbackContract.View() {
            @Override
            public void setTitle(String title) {
                tvTabTitle.setText(title);
            }

            @Override
            public void handleResult() {
                etFeedbackContent.setText("");
            }
        };
    }

    @OnClick({R.id.iv_back, R.id.tv_feedback_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_feedback_confirm:
                //提交反馈
                presenter.getContract().requestFeedback(etFeedbackContent.getText().toString().trim());
                break;
        }
    }
}
