/*
 * Defines the callbacks a login presenter uses to hand the tabbed screen its page adapter and tab
 * navigator and to switch pages; Model and Presenter declare no methods.
 */
package com.alrilia.repair.module.login.contract;

import com.alrilia.repair.module.login.adapter.SecondLoginAdapter;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public interface SecondLoginContract {

    interface View {

        void setFragmentAdapter(SecondLoginAdapter mSecondLoginAdapter);

        void setContentTabNavigator(CommonNavigator mCommonNavigator);

        void onClickTab(int index);
    }

    interface Model {

    }

    interface Presenter {

    }

}
