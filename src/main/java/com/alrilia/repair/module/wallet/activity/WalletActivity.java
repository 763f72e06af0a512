/*
 * Shows the wallet balance and allows cash-out only once a payment password is set. Each onResume
 * calls moneyinfo, which fetches the balance and the pay-password flag, shows the balance and,
 * when the flag is "0", asks the user to set a password. paypsd_status keeps that flag for the
 * click handler. Clicks open recharge, business records or cash-out; cash-out opens only after the
 * flag has loaded and is not "0".
 */
package com.alrilia.repair.module.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrilia.repair.R;
import com.alrilia.repair.activity.BaseActivity;
import com.alrilia.repair.dialog.AlertDialog;
import com.alrilia.repair.module.setting.activity.SettingPayPsdActivity;
import com.alrilia.repair.module.wallet.bean.MoneyinfoBean;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.alrilia.repair.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WalletActivity extends BaseActivity {

    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_cash_out)
    TextView tv_cash_out;
    @BindView(R.id.tv_money)
    TextView tv_money;

    /**
     * Stays null until the first successful moneyinfo response, then holds the server's pay_pass
     * as a string; "0" is the only value treated as no password set.
     */
    private String paypsd_status;
    private String money;
    private AlertDialog myDialog;

    private RetrofitApi service = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        tvTabTitle.setText("我的钱包");
        // The dialog is built once here and reused by every call to showdialog.
        myDialog=new AlertDialog(this).builder();

    }

    @OnClick({R.id.iv_back, R.id.tv_paycheck, R.id.ll_business, R.id.tv_cash_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_paycheck:
                startActivity(new Intent(WalletActivity.this, PaycheckActivity.class));
                break;
            case R.id.ll_business:
                startActivity(new Intent(WalletActivity.this, BusinessActivity.class));
                break;
            case R.id.tv_cash_out:
                // status not loaded yet
                if (paypsd_status == null){
                    break;
                }
                // With "0" the tap shows the set-password prompt instead of opening
                // CashoutActivity; any other loaded value opens CashoutActivity.
                if (paypsd_status.equals("0")){
                    showdialog();
                }else {
                    startActivity(new Intent(WalletActivity.this, CashoutActivity.class));
                }
                break;
        }
    }

    private void moneyinfo() {
        service.moneyinfo("2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MoneyinfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        showLoadingDialog();
                    }

                    @Override
                    public void onNext(MoneyinfoBean entity) {
                        dismissLoadingDialog();
                        if (entity.getCode() == 1){
                            money = entity.getData().getData_info().getMoney()+"";
                            tv_money.setText(money);
                            // Because onResume fetches again, a user who sets a password and comes
                            // back sees the new flag; while the flag is still "0" the prompt
                            // appears again on each return.
                            paypsd_status = entity.getData().getData_info().getPay_pass()+"";
                            if (paypsd_status.equals("0")){
                                showdialog();
                            }
                        }else {
                            ToastUtil.showToast(WalletActivity.this, entity.getMsg()+"");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // paypsd_status keeps its previous value.
                        dismissLoadingDialog();
                        ToastUtil.showToast(WalletActivity.this, "获取余额失败");
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });

    }

    private void showdialog(){
        // The positive button opens SettingPayPsdActivity without dismissing the dialog here; only
        // the negative button dismisses it.
        myDialog .setGone()
                .setTitle("提示")
                .setMsg("请前往设置支付密码")
                .setNegativeButton("下次再说", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                }).setPositiveButton("立即前往", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(WalletActivity.this, SettingPayPsdActivity.class);
                startActivity(intent);
            }
        }).show();
    }

    @Override
    protected void onResume() {
        // Fetching here instead of in onCreate keeps the balance and the password flag current
        // after the user returns from recharge, cash-out or the password screen.
        super.onResume();
        //检查支付密码
        moneyinfo();
    }
}
