/*
 * Hosts the login screen: a MagicIndicator tab strip over a ViewPager of login pages, plus links
 * to registration and password reset. onCreate binds the views, styles the system bars, then calls
 * presenter.init(). The presenter drives the screen only through the anonymous
 * SecondLoginContract.View from getContract. That view gives the page adapter to the pager, gives
 * the tab navigator to the indicator and links the two, and moves the pager when a tab is clicked.
 */
package com.alrilia.repair.module.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrilia.repair.R;
import com.alrilia.repair.module.login.adapter.SecondLoginAdapter;
import com.alrilia.repair.module.login.contract.SecondLoginContract;
import com.alrilia.repair.module.login.presenter.SecondLoginPresenter;
import com.alrilia.repair.module.mvp.base.BaseView;
import com.alrilia.repair.module.setting.activity.ForgetPasswordActivity;
import com.gyf.immersionbar.ImmersionBar;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class LoginActivity extends BaseView<SecondLoginPresenter, SecondLoginContract.View> {


    @BindView(R.id.mi_second_login)
    MagicIndicator miSecondLogin;
    @BindView(R.id.vp_second_login)
    ViewPager vpSecondLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding runs before presenter.init(), so any contract callback that init triggers finds
        // miSecondLogin and vpSecondLogin already set instead of null.
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .transparentNavigationBar()
                .statusBarDarkFont(true)
                .fullScreen(true)
                .init();
        presenter.init();
    }



    @Override
    public SecondLoginPresenter getPresenter() {
        return new SecondLoginPresenter();
    }

    @Override
    public SecondLoginContract.View getContract() {
        return new SecondLoginContract.View() {

            @Override
            public void setFragmentAdapter(SecondLoginAdapter mSecondLoginAdapter) {
                vpSecondLogin.setAdapter(mSecondLoginAdapter);
            }

            @Override
            public void setContentTabNavigator(CommonNavigator mCommonNavigator) {
                miSecondLogin.setNavigator(mCommonNavigator);
                // ViewPagerHelper.bind passes pager scrolls and page changes to the indicator, so
                // the highlighted tab follows swipes; tab clicks move the pager through onClickTab
                // instead.
                ViewPagerHelper.bind(miSecondLogin, vpSecondLogin);

            }

            @Override
            public void onClickTab(int position) {
                vpSecondLogin.setCurrentItem(position);
            }
        };
    }

    @OnClick({R.id.tv_toregister, R.id.tv_forget_pwd})
    public void onViewClicked(View view) {
        // Both ids open a new activity on top without finishing this one, so pressing Back returns
        // to the login tabs.
        switch (view.getId()) {
            case R.id.tv_toregister:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
                break;
            default:
                break;
        }
    }
}
