package com.alrilia.repair.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alrilia.repair.AppRun;
import com.alrilia.repair.R;
import com.alrilia.repair.module.homes.activity.HomesActivity;
import com.alrilia.repair.module.login.activity.LoginsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.RepairServer;

@RunWith(RobolectricTestRunner.class)
public class LoginsActivityTest {

    private RepairServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        AppRun.device();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launcherShowsItsFieldsAndPasswordLoginOpensHome() throws Exception {
        LoginsActivity activity = Robolectric.buildActivity(LoginsActivity.class).setup().get();
        String shown = AppRun.texts(activity.getWindow().getDecorView());
        for (String text : new String[]{"请输入手机号", "请输入密码", "登录", "验证码登录", "忘记密码", "注册账号"}) {
            assertTrue(shown, shown.contains(text));
        }
        ((EditText) activity.findViewById(R.id.et_login_pwd_phone)).setText(AppRun.PHONE);
        ((EditText) activity.findViewById(R.id.et_login_pwd_password)).setText(AppRun.PASSWORD);
        AppRun.click(activity.findViewById(R.id.tv_login_pwd));
        AppRun.idleUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomesActivity.class.getName(), next.getComponent().getClassName());
    }
}
