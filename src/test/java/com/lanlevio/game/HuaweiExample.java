/*
 * Runs one scripted session under Robolectric and prints, after each step, only the lines the
 * platform logged under the YZXSDK tag since the step before. No sign-in or purchase screen really
 * opens. The shadow records each activity started for a result, and the test sends a result back
 * to it itself. setup() drives the activity through create, start and resume, so both init calls
 * in onCreate have run before the first channel call.
 */
package com.lanlevio.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The host's part: a game whose activity hands its lifecycle on to the platform, and a player who
 * logs in, submits role data, pays, switches account and exits.
 * Run: mvn -q test -Dtest=HuaweiExample [-Daccount=alice] [-Dproduct=gem_pack]
 */
@RunWith(RobolectricTestRunner.class)
public class HuaweiExample {

    /**
     * Each lifecycle callback and each activity result reaches the platform singleton only after
     * the framework's own handling has run. This is how the platform sees the game's pauses,
     * resumes and the screens that return a result.
     */
    public static class GameActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            HuaweiChannel.init();
            YZXSDK.getInstance().init(this);
        }

        @Override
        protected void onStart() {
            super.onStart();
            YZXSDK.getInstance().onStart();
        }

        @Override
        protected void onResume() {
            super.onResume();
            YZXSDK.getInstance().onResume();
        }

        @Override
        protected void onPause() {
            super.onPause();
            YZXSDK.getInstance().onPause();
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            YZXSDK.getInstance().onDestroy();
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            YZXSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Index of the first YZXSDK log line not yet printed. It only grows, so each report shows just
     * the lines logged since the previous one.
     */
    private int printed;

    /** Prints what the platform reported since the last step. */
    private void report(String step) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("YZXSDK");
        System.out.println("== " + step);
        for (; printed < logs.size(); printed++) {
            System.out.println("   " + logs.get(printed).msg);
        }
    }

    @Test
    public void play() {
        // setup() creates, starts and resumes the activity, so the plug-in and platform init calls
        // in onCreate have finished by the time get() returns.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        ShadowActivity screens = shadowOf(game);
        report("init");

        HuaweiChannel.login();
        // Login started a sign-in screen for a result, and the shadow recorded it instead of
        // launching it.
        Intent signIn = screens.getNextStartedActivityForResult().intent;
        // RESULT_OK with this intent goes through GameActivity.onActivityResult to the platform,
        // as if the user had picked that account.
        screens.receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("account", System.getProperty("account", "player-one")));
        report("login");

        YZXAnalyticsParams role = new YZXAnalyticsParams();
        role.setRoleName("hero");
        role.setRoleLevel(1);
        HuaweiChannel.submit(role);
        report("submit");

        YZXPayParams order = new YZXPayParams();
        order.setTradecode(System.getProperty("product", "gem_pack"));
        HuaweiChannel.pay(order);
        Intent purchase = screens.getNextStartedActivityForResult().intent;
        // No IapClient.pay call comes before this, so the returned intent carries no purchase
        // token and the order comes back unpaid.
        screens.receiveResult(purchase, Activity.RESULT_OK, purchase);
        report("pay");

        HuaweiChannel.switchAccount();
        report("switch account");

        HuaweiChannel.exit();
        // idle() runs whatever the click left queued on the main looper, so isFinishing is read
        // only after the exit has been handled.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        report("exit, finishing: " + game.isFinishing());
    }
}
