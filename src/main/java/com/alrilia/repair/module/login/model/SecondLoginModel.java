/*
 * Model for the two-tab login screen; it holds only the presenter, and its contract getter returns
 * null.
 */
package com.alrilia.repair.module.login.model;

import com.alrilia.repair.module.login.contract.SecondLoginContract;
import com.alrilia.repair.module.login.presenter.SecondLoginPresenter;
import com.alrilia.repair.module.mvp.base.BaseMode;

public class SecondLoginModel extends BaseMode<SecondLoginPresenter, SecondLoginContract.Model> {

  public SecondLoginModel(SecondLoginPresenter p) {
    super(p);
  }

  @Override public SecondLoginContract.Model getContract() {
    return null;
  }
}
