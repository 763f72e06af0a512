/*
 * Assembles the two-tab login screen. init clears the saved token, creates the password and SMS
 * login fragments with matching tab titles, and gives the view a pager adapter over those
 * fragments. It also gives the view a CommonNavigator whose indicator adapter reports tab taps
 * back to the view. Position i in fragmentList matches position i in mTabs.
 */
package com.alrilia.repair.module.login.presenter;

import androidx.fragment.app.Fragment;

import com.alrilia.repair.module.login.activity.LoginActivity;
import com.alrilia.repair.module.login.adapter.SecondLoginAdapter;
import com.alrilia.repair.module.login.adapter.SecondLoginIndicatorAdapter;
import com.alrilia.repair.module.login.contract.SecondLoginContract;
import com.alrilia.repair.module.login.fragment.LoginCodeFragment;
import com.alrilia.repair.module.login.fragment.LoginPwdFragment;
import com.alrilia.repair.module.login.model.SecondLoginModel;
import com.alrilia.repair.module.mvp.base.BasePresenter;
import com.alrilia.repair.util.Prefs;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class SecondLoginPresenter extends BasePresenter<SecondLoginModel, LoginActivity, SecondLoginContract.Presenter> {

  private List<Fragment> fragmentList = new ArrayList<>();
  private SecondLoginIndicatorAdapter mIndicatorAdapter;
  private List<String> mTabs = new ArrayList<>();

  public SecondLoginPresenter() {
  }

  @Override public SecondLoginModel getMode() {
    return new SecondLoginModel(this);
  }

  /**
   * getView() must return the attached activity before this runs. Each call appends two more
   * fragments and titles, so calling it twice gives four tabs.
   */
  public void init() {
    Prefs.saveToken("");
    fragmentList.add(new LoginPwdFragment());
    fragmentList.add(new LoginCodeFragment());
    mTabs.add("密码登录");
    mTabs.add("短信登录");
    // The pager adapter uses the activity's support FragmentManager and the list built above.
    getView().getContract().setFragmentAdapter(
        new SecondLoginAdapter(getView().getSupportFragmentManager(), getView(), fragmentList));
    mIndicatorAdapter = new SecondLoginIndicatorAdapter(getView(), mTabs,
        new SecondLoginIndicatorAdapter.OnClickTab() {
          // index is the tapped tab's position, and the view decides how to switch pages.
          @Override public void onClickTab(int index) {
            getView().getContract().onClickTab(index);
          }
        });
    CommonNavigator mTablayoutNavigator = new CommonNavigator(getView());
    mTablayoutNavigator.setAdapter(mIndicatorAdapter);
    // Adjust mode spreads the titles evenly across the navigator's width instead of letting them
    // scroll.
    mTablayoutNavigator.setAdjustMode(true);

    getView().getContract().setContentTabNavigator(mTablayoutNavigator);
  }

  /**
   * Returns null, so no presenter contract is offered to callers of getContract.
   */
  @Override public SecondLoginContract.Presenter getContract() {
    return null;
  }
}
