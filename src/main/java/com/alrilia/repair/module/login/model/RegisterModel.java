/*
 * Model half of the registration MVP trio. Its contract's register call sends the phone, password,
 * SMS code and type to the registration endpoint. Each outcome is routed back through the
 * presenter p held by the base class: responses go to the presenter's responseLogin, and errors
 * hide loading and ask the view to show its password dialog.
 */
package com.alrilia.repair.module.login.model;

import com.alrilia.repair.module.login.bean.RegisterBean;
import com.alrilia.repair.module.login.contract.RegisterContract;
import com.alrilia.repair.module.login.presenter.RegisterPresenter;
import com.alrilia.repair.module.mvp.base.BaseMode;
import com.alrilia.repair.net.RequestBodyUtils;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RegisterModel extends BaseMode<RegisterPresenter, RegisterContract.Model> {
    private RetrofitApi service;

   public RegisterModel(RegisterPresenter p) {
        super(p);
       // The service is built once per model and shared by every contract object that getContract
       // returns.
       service = TLRetrofitFactory.getInstance()
               .buildGsonRetrofit()
               .createService(RetrofitApi.class);
    }

    @Override
    public RegisterContract.Model getContract() {

        // Each call returns a fresh anonymous contract that keeps no state of its own; it uses
        // only service and p.
        return new RegisterContract.Model() {
            @Override
            public void register(String phone, String pwd, String code) {
                JsonObject object=new JsonObject();
                object.addProperty("message_code",code);
                object.addProperty("password",pwd);
                object.addProperty("mobile",phone);
                object.addProperty("type","2");
                service.RegisterByPhone(RequestBodyUtils.getBody(object.toString())).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RegisterBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading is shown before the request runs; it is hidden by onComplete or
                        // onError.
                        p.getView().showLoading();
                    }

                    @Override
                    public void onNext(RegisterBean registerBean) {
                        // The presenter checks the response code; this method only passes the bean
                        // on and logs it.
                        p.getContract().responseLogin(registerBean);
                        KLog.e(registerBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.e(e);
                        p.getView().hideLoading();
                    // Loading is hidden before the dialog is shown, so the two never appear
                    // together.
                    p.getView().getContract().showPwdDialog();
                    }

                    @Override
                    public void onComplete() {
                        p.getView().hideLoading();
                    }
                });
            }
        };
    }
}
