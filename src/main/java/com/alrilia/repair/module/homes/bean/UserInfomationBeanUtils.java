/*
 * Copies four profile fields from a user-information response into the SPUtils store under fixed
 * keys, and clears the same keys by writing empty strings. Both methods must use the same key
 * strings for the reset to undo the save.
 */
package com.alrilia.repair.module.homes.bean;

import android.content.Context;

import com.alrilia.repair.util.SPUtils;

public class UserInfomationBeanUtils {

    /**
     * bean.getData() and getData_info() must be non-null, or the call throws. The "" + prefix
     * turns a null field into the text "null" rather than skipping it.
     */
    public static void saveinfoBean(Context context, UserInfomationBean bean){
        SPUtils.put(context,"head_img",""+bean.getData().getData_info().getHead_img()); /// 头像
        SPUtils.put(context,"username",""+bean.getData().getData_info().getTrue_name()); /// 名字
        SPUtils.put(context,"phone",""+bean.getData().getData_info().getMobile()); /// 电话
        SPUtils.put(context,"realname_status",""+bean.getData().getData_info().getAuthentication_status()); /// 实名认证状态
    }

    /**
     * Writes empty strings under the keys rather than removing them, so readers afterwards get ""
     * for each key.
     */
    public static void resetinfoBean(Context context){
        SPUtils.put(context,"head_img",""); /// 头像
        SPUtils.put(context,"username",""); /// 名字
        SPUtils.put(context,"phone",""); /// 电话
        SPUtils.put(context,"realname_status",""); /// 实名认证状态
    }
}
