/*
 * Builds a feedback request from the stored user id and the given content, serializes it with
 * Gson, and posts it through the Retrofit service's suggest call. The request runs on the IO
 * scheduler, and results are observed on the main thread. Loading is shown when the subscription
 * starts and hidden on completion or error. Each outcome is turned into a FeedbackResponseBean and
 * passed to the presenter contract's responseFeedback.
 */
package com.alrilia.repair.module.feedback.model;

import com.alrilia.repair.module.feedback.bean.FeedbackRequestBean;
import com.alrilia.repair.module.feedback.bean.FeedbackResponseBean;
import com.alrilia.repair.module.feedback.contract.FeedbackContract;
import com.alrilia.repair.module.feedback.presenter.FeedbackPresenter;
import com.alrilia.repair.module.login.bean.ResultBean;
import com.alrilia.repair.module.mvp.base.BaseMode;
import com.alrilia.repair.net.RequestBodyUtils;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.alrilia.repair.util.SPUtils;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends the feedback request for the current user (advise); code 1 becomes status 0.
 */
public class FeedbackModel extends BaseMode<FeedbackPresenter, FeedbackContract.Model> {
    /**
     * Built once in the constructor and reused for every request from this model.
     */
    private RetrofitApi mService;
    private String mUserId;

    public FeedbackModel(FeedbackPresenter presenter) {
        super(presenter);
        mService = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);
    }

    @Override
    public FeedbackContract.Model getContract() {
        return new FeedbackContract.Model() {
            @Override
            public void execFeedback(String content) {
                // Re-read from SharedPreferences on each call so the latest stored id is used; an
                // absent id yields the default "".
                mUserId = (String) SPUtils.get(p.getView(), "userId", "");
                FeedbackRequestBean requestBean = new FeedbackRequestBean();
                requestBean.setUserId(mUserId);
                requestBean.setContent(content);
                Gson gson = new Gson();
                // The bean is sent as a JSON request body rather than as form fields.
                mService.suggest(RequestBodyUtils.getBody(gson.toJson(requestBean))).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Called as the subscription starts, before the network call, so loading
                        // shows even if the request fails at once.
                        p.getView().showLoading();
                    }

                    @Override
                    public void onNext(ResultBean resultBean) {
                        FeedbackResponseBean responseBean = new FeedbackResponseBean();
                        // For example, code 1 gives status 0, and codes 0 or 2 give status 1,
                        // which the presenter treats as failure.
                        responseBean.setStatus(resultBean.getCode() == 1 ? 0 : 1);
                        p.getContract().responseFeedback(responseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete does not follow an error, so loading must be hidden here;
                        // status 1 makes the presenter show the failure toast.
                        p.getView().hideLoading();
                        FeedbackResponseBean responseBean = new FeedbackResponseBean();
                        responseBean.setStatus(1);
                        p.getContract().responseFeedback(responseBean);
                    }

                    @Override
                    public void onComplete() {
                        // Only the success path reaches here; the result has already been reported
                        // in onNext.
                        p.getView().hideLoading();
                    }
                });
            }
        };
    }
}
