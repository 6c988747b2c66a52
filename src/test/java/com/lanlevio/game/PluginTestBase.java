package com.lanlevio.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.iap.IapClient;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.lanlevio.platfrom.core.YZXSDK;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Starts the example's game activity on a fresh platform and plug-in: Robolectric keeps static
 * fields between tests, so the singletons, the login debounce and the stand-ins' state are reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase {

    protected ActivityController<HuaweiExample.GameActivity> controller;
    protected HuaweiExample.GameActivity game;
    protected ShadowActivity screens;

    @Before
    public void startGame() throws Exception {
        accessibleField(SDKUtils.class, "instance").set(null, null);
        accessibleField(YZXSDK.class, "instance").set(null, null);
        allowNextLogin();
        ((Map<?, ?>) accessibleField(IapClient.class, "owned").get(null)).clear();
        HuaweiIdAuthManager.signOut();
        AppUpdateClient.setStoreUpdate(null);
        controller = Robolectric.buildActivity(HuaweiExample.GameActivity.class).setup();
        game = controller.get();
        screens = shadowOf(game);
    }

    protected static Field accessibleField(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Moves the login debounce's last time back, as if a second had passed. */
    protected static void allowNextLogin() throws Exception {
        accessibleField(SDKUtils.class, "lastClickTime").set(null, 0L);
    }

    /** What the platform reported to the game, in order. */
    protected static List<String> reports() {
        return ShadowLog.getLogsForTag("YZXSDK").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** The screen that the plug-in opened last, checked for its request code. */
    protected Intent openedScreen(int requestCode) {
        ShadowActivity.IntentForResult started = screens.getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    /** Logs in through the sign-in screen, where the user picks this account. */
    protected void login(String account) {
        HuaweiChannel.login();
        screens.receiveResult(openedScreen(3000), Activity.RESULT_OK, new Intent().putExtra("account", account));
    }
}
