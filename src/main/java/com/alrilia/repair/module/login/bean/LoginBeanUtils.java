package com.alrilia.repair.module.login.bean;

import android.content.Context;

import com.alrilia.repair.util.SPUtils;

public class LoginBeanUtils {

    /**
     * Clears the stored login data (token and user id) after logout or an invalid token.
     */
    public static void resetLoginBean(Context context) {
        SPUtils.put(context, "token", ""); /// token
        SPUtils.put(context, "userId", ""); /// 用户ID
    }
}
