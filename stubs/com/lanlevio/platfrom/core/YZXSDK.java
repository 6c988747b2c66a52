// Stand-in for the game platform SDK: keeps the game's activity and login, hands the lifecycle on to the
// plug-ins, reports to the game through android.util.Log (tag YZXSDK) and calls the game's server.
package com.lanlevio.platfrom.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanlevio.platfrom.core.itf.YZXSDKInitCallback;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayOrderCallback;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.imlp.user.LoginStatus;
import com.lanlevio.platfrom.model.AuModul;
import com.lanlevio.platfrom.net.GameServer;
import com.lanlevio.platfrom.net.http.callback.JosnCallback;
import com.lanlevio.platfrom.verify.NTToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class YZXSDK {

    private static final String TAG = "YZXSDK";
    private static YZXSDK instance;
    private static YZXSDKInitCallback initCallback;

    private final List<ActivityProxyImlp> proxies = new ArrayList<ActivityProxyImlp>();
    private final GameServer server = new GameServer();
    private Activity activity;
    private NTToken token;

    public static YZXSDK getInstance() {
        if (instance == null) {
            instance = new YZXSDK();
        }
        return instance;
    }

    public static void setinitCallback(YZXSDKInitCallback callback) {
        initCallback = callback;
    }

    /** The host's init call: the platform keeps the game's activity, then its plug-in goes on. */
    public void init(Activity activity) {
        this.activity = activity;
        if (initCallback != null) {
            initCallback.initSuc();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public GameServer getGameServer() {
        return server;
    }

    public void registerActivity(ActivityProxyImlp proxy) {
        proxies.add(proxy);
    }

    public void onStart() {
        proxies.forEach(ActivityProxyImlp::onStart);
    }

    public void onResume() {
        proxies.forEach(ActivityProxyImlp::onResume);
    }

    public void onPause() {
        proxies.forEach(ActivityProxyImlp::onPause);
    }

    public void onDestroy() {
        proxies.forEach(ActivityProxyImlp::onDestroy);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        proxies.forEach(proxy -> proxy.onActivityResult(requestCode, resultCode, data));
    }

    public void onResult(int code) {
        Log.d(TAG, "onResult: " + code);
    }

    public void onLoginResult(NTToken token, String extension, LoginStatus status) {
        this.token = token;
        Log.d(TAG, "login: " + token.getSdkUserID());
        status.onSuccess(token);
    }

    public void onLogout() {
        token = null;
        Log.d(TAG, "logout");
    }

    public NTToken getNTToken() {
        return token;
    }

    public boolean isLogin() {
        return token != null;
    }

    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public void toExit() {
        Log.d(TAG, "exit");
        activity.finish();
    }

    public void toExitWithUI() {
        new AlertDialog.Builder(activity).setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> toExit())
                .setNegativeButton("Cancel", null).show();
    }

    public void submitInfo(YZXAnalyticsParams params) {
        server.submitInfo(params);
        Log.d(TAG, "submitInfo: " + params.getRoleName());
    }

    public void onPayOrder(YZXPayParams params, Map<String, Object> extra, YZXPayOrderCallback callback) {
        params.setOrderID(server.makeOrder(params.getTradecode()));
        Log.d(TAG, "onPayOrder: " + params.onPayOrderID() + " for " + params.getTradecode());
        callback.order(params);
    }

    public void getChannelUserInfo(Map<String, Object> request, JosnCallback<AuModul> callback) {
        answer(() -> server.checkPlayer(request), callback);
    }

    public <T> void deliverNotify(Map<String, Object> request, JosnCallback<T> callback) {
        answer(() -> server.deliverNotify(request), callback);
    }

    /** Parses the server's JSON answer into the callback's type argument. */
    private <T> void answer(Callable<String> call, JosnCallback<T> callback) {
        T result;
        try {
            Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            result = new Gson().fromJson(call.call(), type);
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(result);
    }
}
