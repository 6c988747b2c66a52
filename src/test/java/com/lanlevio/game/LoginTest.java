/*
 * Checks login, logout, switch account, exit and role submission through HuaweiChannel, answering
 * the sign-in screen (request code 3000) the way a user would. Results are read from the YZXSDK
 * log: "login: <playerId>" on success and "onResult: 5" on failure. These are counted with
 * Collections.frequency, because earlier steps leave lines of their own. A login within a second
 * of the last one is dropped, so each repeated login first calls allowNextLogin.
 */
package com.lanlevio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.lanlevio.game.swtich.SwitchLoadingDialog;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.net.GameServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

public class LoginTest extends PluginTestBase {

    @Test
    public void loginThroughSignInScreenThenSilently() throws Exception {
        // After signing in through the screen, the platform token carries the player id derived
        // from the account, not the account name itself.
        login("alice");
        String playerId = new Player("alice").getPlayerId();
        assertEquals(playerId, YZXSDK.getInstance().getNTToken().getSdkUserID());

        // The account is already signed in, so this login opens no screen, yet it still reports a
        // second success for the same player.
        allowNextLogin();
        HuaweiChannel.login();
        assertNull(screens.getNextStartedActivityForResult());
        assertEquals(2, Collections.frequency(reports(), "login: " + playerId));
    }

    @Test
    public void signInWithoutAccountReportsFailure() {
        HuaweiChannel.login();
        // The cancel arrives twice, once through the activity and once straight to the platform
        // with null data. Both must count as failures.
        screens.receiveResult(openedScreen(3000), Activity.RESULT_CANCELED, new Intent());
        YZXSDK.getInstance().onActivityResult(3000, Activity.RESULT_CANCELED, null);
        // One failure for the silent sign-in's 2002, one for each sign-in result.
        assertEquals(3, Collections.frequency(reports(), "onResult: 5"));
        assertFalse(YZXSDK.getInstance().isLogin());
    }

    @Test
    public void silentSignInFailuresFollowTheirRules() throws Exception {
        login("alice");
        int initsDone = Collections.frequency(reports(), "onResult: 1");
        // With this silent sign-in failure, the player should see the toast asserted below, which
        // asks them to complete real-name verification first.
        HuaweiIdAuthService.failNextSilentSignIn(7021);
        allowNextLogin();
        HuaweiChannel.login();
        assertEquals("请先完成实名认证", ShadowToast.getTextOfLatestToast());

        HuaweiIdAuthService.failNextSilentSignIn(7018);
        allowNextLogin();
        HuaweiChannel.login();
        // After 7018 the platform is expected to run init again, so the count of init successes
        // grows.
        assertTrue(Collections.frequency(reports(), "onResult: 1") > initsDone);
        // The first login's 2002, then 7021 and 7018.
        assertEquals(3, Collections.frequency(reports(), "onResult: 5"));
    }

    @Test
    public void playerRejectedByServerReportsFailure() throws Exception {
        // Reflection swaps the platform's private server for one whose player check always answers
        // an rtnCode of -1, nested as a JSON string inside data.
        accessibleField(YZXSDK.class, "server").set(YZXSDK.getInstance(), new GameServer() {
            @Override
            public String checkPlayer(Map<String, Object> request) {
                return "{\"data\":{\"data\":\"{\\\"rtnCode\\\":-1}\"}}";
            }
        });
        login("alice");
        assertFalse(YZXSDK.getInstance().isLogin());
        // The silent sign-in's 2002, then the server's rejection.
        assertEquals(2, Collections.frequency(reports(), "onResult: 5"));
    }

    @Test
    public void secondLoginWithinASecondIsDropped() throws Exception {
        // The first login's sign-in screen is taken from the shadow here, so the null check below
        // sees only what the second call might open.
        HuaweiChannel.login();
        openedScreen(3000);
        Thread.sleep(10); // a gap of zero counts as a new call
        HuaweiChannel.login();
        assertNull(screens.getNextStartedActivityForResult());
    }

    @Test
    public void logoutShowsSwitchDialogUntilNextLogin() throws Exception {
        login("alice");
        // Logout clears the login state and shows the switching spinner, which stays up until a
        // later login succeeds.
        HuaweiChannel.logout();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SwitchLoadingDialog && dialog.isShowing());
        assertFalse(YZXSDK.getInstance().isLogin());

        allowNextLogin();
        // Signing in as another account closes that same dialog and changes the token's player id.
        login("bob");
        assertFalse(dialog.isShowing());
        assertEquals(new Player("bob").getPlayerId(), YZXSDK.getInstance().getNTToken().getSdkUserID());

        // Switching account shows the very same dialog instance again and clears the login state.
        HuaweiChannel.switchAccount();
        assertTrue(dialog.isShowing());
        assertFalse(YZXSDK.getInstance().isLogin());
    }

    @Test
    public void exitAsksThenFinishes() {
        HuaweiChannel.exit();
        // Exit only asks at first: the activity keeps running until the positive button is
        // clicked.
        assertFalse(game.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void submitSendsRoleDataToServer() {
        YZXAnalyticsParams role = new YZXAnalyticsParams();
        // An empty role is enough, because the server must keep this very object as the first
        // entry in its list.
        HuaweiChannel.submit(role);
        assertSame(role, YZXSDK.getInstance().getGameServer().getRoles().get(0));
    }
}
