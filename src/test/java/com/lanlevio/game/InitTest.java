/*
 * Checks the platform's startup as the activity created in PluginTestBase drives it. It covers the
 * init report, the floating window, the optional update dialog, how each init failure status is
 * handled, and the full-screen flags set through the lifecycle. Failures and store versions are
 * set through static hooks on the JOS clients. Init is then run again with YZXSDK.init on the same
 * activity.
 */
package com.lanlevio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.lanlevio.platfrom.core.YZXSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

public class InitTest extends PluginTestBase {

    private static boolean floatWindowShows() {
        return Games.getBuoyClient(null).isShowing();
    }

    @Test
    public void platformInitInitsJosAndShowsFloatWindow() {
        // startGame's setup() has already run init once, so exactly one success line appears. No
        // update dialog shows, because the store update was cleared.
        assertEquals(Collections.singletonList("onResult: 1"), reports());
        assertTrue(floatWindowShows());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void newerVersionInStoreOpensUpdateDialog() {
        // A store version makes checkAppUpdate hand it to the callback, so running init again
        // opens the dialog with that version.
        AppUpdateClient.setStoreUpdate(new ApkUpgradeInfo("2.0"));
        YZXSDK.getInstance().init(game);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Version 2.0 is available", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void failedInitFollowsStatusRules() {
        // The window is hidden first, so the check below passes only if the 7002 failure leaves it
        // hidden.
        Games.getBuoyClient(null).hideFloatWindow();
        JosAppsClient.failNextInit(7002);
        YZXSDK.getInstance().init(game);
        assertEquals("onResult: 2", reports().get(reports().size() - 1));
        assertFalse(floatWindowShows());

        // After 907135003 the window is expected to show anyway. It is then hidden again so that
        // the 7400 check starts from a hidden window.
        JosAppsClient.failNextInit(907135003);
        YZXSDK.getInstance().init(game);
        assertTrue(floatWindowShows());
        Games.getBuoyClient(null).hideFloatWindow();

        JosAppsClient.failNextInit(7400);
        YZXSDK.getInstance().init(game);
        assertTrue(floatWindowShows());
        assertFalse(game.isFinishing());

        // 7401, unlike 7400, is expected to finish the game activity.
        JosAppsClient.failNextInit(7401);
        YZXSDK.getInstance().init(game);
        assertTrue(game.isFinishing());
    }

    @Test
    public void lifecycleSetsFullscreenAndShowsFloatWindowWhileResumed() {
        // Masking with the three flags ignores other visibility bits, so all three must be set for
        // the values to match.
        int flags = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        assertEquals(flags, game.getWindow().getDecorView().getSystemUiVisibility() & flags);
        // The window is hidden on pause and shown again on resume, so it follows the resumed
        // state.
        controller.pause();
        assertFalse(floatWindowShows());
        controller.resume();
        assertTrue(floatWindowShows());
    }
}
