/*
 * Connects the game's YZXSDK platform layer to the HMS account, games, app-update and in-app
 * purchase APIs, and reports each outcome to YZXSDK as an integer code through onResult. init
 * registers this object as the SDK init callback and as an activity lifecycle proxy, so initSuc
 * later runs initSDK and initUpdate. login tries a silent sign-in and falls back to the sign-in
 * screen, whose result returns through onActivityResult; both paths then fetch the game player and
 * send its signed fields to the server before onLoginResult. pay creates a server order, checks
 * the IAP environment and opens the purchase screen with request code 6666; handlePayResult then
 * asks the server to deliver and consumes the purchase on confirmation. obtainOwnedPurchases
 * repeats that delivery for owned purchases after login, on resume while logged in, and when a
 * product is reported as already owned. The isInit flag, the lazily built loading dialog and the
 * static lastClickTime are the state shared across these flows.
 */
package com.lanlevio.game;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;
import android.view.View;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.lanlevio.game.swtich.SwitchLoadingDialog;
import com.lanlevio.platfrom.core.ActivityProxyImlp;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.itf.YZXSDKInitCallback;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayOrderCallback;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.imlp.user.LoginStatus;
import com.lanlevio.platfrom.model.AuModul;
import com.lanlevio.platfrom.net.http.callback.JosnCallback;
import com.lanlevio.platfrom.verify.NTToken;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录、注销、切换等业务
 */
public class SDKUtils implements YZXSDKInitCallback {

    /**
     * Singleton slot filled on the first getInstance call; the public constructor does not touch
     * it.
     */
    private static SDKUtils instance;

    /**
     * Checks for null once without the lock and again inside the class lock, so the lock is only
     * taken while the instance has not been created yet.
     */
    static SDKUtils getInstance(){
        if (instance == null) {
            synchronized(SDKUtils.class) {
                if (instance == null) {
                    instance = new SDKUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Created on first use by showSwitchLoadingView after a logout, and dismissed when login or
     * initSDK runs next.
     */
    private SwitchLoadingDialog switchLoadingDialog;
    /**
     * Request code for the sign-in screen opened by login; onActivityResult matches it to route
     * the returned intent to handleSignInResult.
     */
    private static final int SIGN_IN_INTENT = 3000;
    /**
     * Static, so it is shared by every SDKUtils instance; it starts at 0, and isFastDoubleClick
     * moves it only when a call is accepted.
     */
    private static long lastClickTime;

    public SDKUtils(){}


    /**
     * Reads the activity from YZXSDK on each call instead of caching it, so every HMS client below
     * is built against whatever activity YZXSDK currently holds.
     */
    private Activity getActivity(){
        return YZXSDK.getInstance().getActivity();
    }

    /**
     * Builds a new parameter object on each call from the game default auth request; login, logout
     * and the sign-in intent all use it.
     */
    HuaweiIdAuthParams getHuaweiIdParams(){
        return new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
    }

    /**
     * Registering this as the init callback is what makes YZXSDK call initSuc later; the lifecycle
     * proxy below hooks the host activity's start, resume, pause and result events.
     */
    void init() {
        YZXSDK.setinitCallback(this);

        YZXSDK.getInstance().registerActivity(new ActivityProxyImlp(){
            @Override
            public void onDestroy() {
                super.onDestroy();

            }
            @Override
            public void onStart() {
                super.onStart();
                // The flags hide the status and navigation bars in immersive mode, and they are
                // applied again on every onStart, so the full-screen layout is restored whenever
                // the activity becomes visible.
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE    //Layout stays consistent.
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION   //Hide the nav  bar.
                        | View.SYSTEM_UI_FLAG_IMMERSIVE             // Immersive mode.
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION        // Hide navigation bar.
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;           // Hide status bar.

                getActivity().getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }

            @Override
            public void onResume() {
                super.onResume();
                // On resume, a logged-in player's owned purchases are checked again, so a purchase
                // delivered but not yet consumed is retried each time the game returns to the
                // foreground.
                if(YZXSDK.getInstance().isLogin()){
                    obtainOwnedPurchases();
                }
                // The float window is shown on resume and hidden on pause; the show call has no
                // effect until initSDK has succeeded and set isInit.
                showFloatWindowNewWay();
            }

            @Override
            public void onPause() {
                super.onPause();
                hideFloatWindowNewWay();

            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                if (requestCode == SIGN_IN_INTENT) {
                    Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);

                    // The intent is parsed here only to test success; handleSignInResult parses it
                    // again to attach listeners and run the player lookup.
                    if (authHuaweiIdTask.isSuccessful()) {
                        handleSignInResult(data);
                    } else {
                        YZXSDK.getInstance().onResult(5);
                    }
                }

                // 6666 is the request code used by both pay and toOpenPay when they open a
                // purchase resolution; a null intent is reported as 11 without parsing.
                if(requestCode == 6666){
                    if (data == null) {
                        YZXSDK.getInstance().onResult(11);
                        return;
                    }
                    handlePayResult(data);
                }
                // Runs for every request code, including those that match neither branch above.
                Log.d("华为支付", "onActivityResult: " + requestCode);
            }

        });
    }

    /**
     * Called by YZXSDK once its own init is done; the HMS init and the update check are started
     * one after the other without waiting for each other.
     */
    @Override
    public void initSuc() {
        initSDK();
        initUpdate();
    }

    /**
     * The isInit guard means calls from onResume, login or handleSignInResult before the HMS init
     * succeeds do nothing.
     */
    private void showFloatWindowNewWay() {
        if (isInit) {
            Games.getBuoyClient(getActivity()).showFloatWindow();
        }
    }

    /**
     * No isInit guard, so onPause asks for the float window to be hidden even if it was never
     * shown.
     */
    private void hideFloatWindowNewWay() {
        Games.getBuoyClient(getActivity()).hideFloatWindow();
    }

    /**
     * Set to true or false only by the init task listeners in initSDK; read by
     * showFloatWindowNewWay.
     */
    boolean isInit = false;
    /**
     * Everything runs inside runOnUiThread, so the HMS apps client is created and initialised on
     * the UI thread whichever thread calls initSDK.
     */
    void initSDK(){

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JosAppsClient appsClient = JosApps.getJosAppsClient(getActivity());

                AccountAuthParams params = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;

                ResourceLoaderUtil.setmContext(getActivity());
                // The anti-addiction callback passed into the init parameters ends the game
                // through YZXSDK.toExit when HMS signals onExit.
                Task<Void> initTasks = appsClient.init(new AppParams(params,
                        new AntiAddictionCallback() {
                            @Override
                            public void onExit() {
                                YZXSDK.getInstance().toExit();
                            }
                        }));

                initTasks.addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Success reports code 1 and shows the float window right away, since
                        // onResume may already have run while isInit was still false.
                        isInit = true;
                        YZXSDK.getInstance().onResult(1);
                        showFloatWindowNewWay();

                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // A failure that is not an ApiException reports only code 2; for
                        // ApiException the status code then picks one of the branches described
                        // below.
                        isInit = false;
                        YZXSDK.getInstance().onResult(2);

                        // Status 7002 gets no action. 907135003 runs initSDK() again. Other codes go
                        // to checkAgreement.
                        if (e instanceof ApiException) {
                            int status = ((ApiException) e).getStatusCode();
                            if (status == 7002) {
                                //当前所处的国家/地区不支持游戏
                            } else if (status == 907135003) {
                                // Each 907135003 failure starts one more complete initSDK run,
                                // dialog handling included.
                                initSDK();
                            } else {
                                checkAgreement((ApiException) e);
                            }
                        }
                    }
                });

                // This runs right after the init task is started, not in its listeners, so the
                // loading dialog closes before the init result is known.
                if (switchLoadingDialog != null) {
                    hideSwitchLoadingView();
                }
            }
        });
    }

    /**
     * 检查应用更新，有新版本时弹出升级弹窗
     * */
    void initUpdate(){
        // get the update client
        AppUpdateClient client = JosApps.getAppUpdateClient(getActivity());
        // Only onUpdateInfo acts; the market and store error callbacks below are left empty, so
        // those outcomes produce no result for the game.
        client.checkAppUpdate(getActivity(), new CheckUpdateCallBack() {
            @Override
            public void onUpdateInfo(Intent intent) {
                // Nothing happens when the callback intent is null or its update extra is not an
                // ApkUpgradeInfo; otherwise a second update client shows the dialog for that info.
                if (intent != null) {
                    // get the intent which contains the information of ApkUpgradeInfo
                    Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                    if (info instanceof ApkUpgradeInfo) {
                        AppUpdateClient client = JosApps.getAppUpdateClient(getActivity());
                        client.showUpdateDialog(getActivity(), (ApkUpgradeInfo)info, false);
                    }
                }
            }
            @Override
            public void onMarketInstallInfo(Intent intent) {
            }

            @Override
            public void onMarketStoreError(int i) {
            }

            @Override
            public void onUpdateStoreError(int i) {
            }
        });
    }

    /**
     * 处理联运隐私协议的错误码：未同意时重新初始化，拒绝同意时退出游戏
     */
    void checkAgreement(ApiException e) {
        // The status code is compared as a string; codes other than 7400 and 7401 fall through
        // both checks and do nothing, so callers still do their own reporting.
        String result = e.getStatusCode() + "";
        if(result.equals("7400")){
            //表示用户当前未同意联运隐私协议。
            Log.d("华为:","表示用户当前还未同意联运隐私协议。");
            // 7400 triggers a full initSDK again; 7401 ends the game through toExit.
            initSDK();
        }
        if(result.equals("7401")){
            //用户在联运隐私协议界面拒绝同意联运隐私协议。
            Log.d("华为:","用户在联运隐私协议界面拒绝同意联运隐私协议。");
            YZXSDK.getInstance().toExit();
        }
    }

    /**
     * 先静默登录，若静默登录返回2002，弹出登录界面。
     */
    void login(){
        // Starts with a debounce: a call within one second of the last accepted call returns at
        // once and reports no result at all.
        System.out.println("开始登陆--sdk");
        if(isFastDoubleClick()){return;}

        // Closes the loading dialog that logout shows, so a login after an account switch removes
        // it.
        if (switchLoadingDialog != null) {
            hideSwitchLoadingView();
        }

        // Silent sign-in uses the cached authorisation; its success and failure listeners take
        // over the rest of the flow.
        Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.getService(getActivity(), getHuaweiIdParams()).silentSignIn();
        authHuaweiIdTask.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
            @Override
            public void onSuccess(AuthHuaweiId authHuaweiId) {
                // Same continuation as handleSignInResult: show the float window, then fetch the
                // player and verify it with the server.
                showFloatWindowNewWay();
                getPlayer(Games.getPlayersClient(getActivity()));
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    // checkAgreement runs first for every ApiException, then the specific codes;
                    // each ApiException failure ends with onResult(5), including 2002, where the
                    // sign-in screen is also opened. A failure of any other type reports nothing.
                    checkAgreement(apiException);
                    if(apiException.getStatusCode()==7021){
                        YZXSDK.getInstance().showToast("请先完成实名认证");
                    }
                    if(apiException.getStatusCode()==2002){
                        // The screen's result arrives in onActivityResult with SIGN_IN_INTENT and
                        // continues in handleSignInResult.
                        Intent intent = HuaweiIdAuthManager.getService(getActivity(), getHuaweiIdParams()).getSignInIntent();
                        getActivity().startActivityForResult(intent, SIGN_IN_INTENT);
                    }
                    if(apiException.getStatusCode()==7018){
                        //重新初始化。
                        initSDK();
                    }
                    YZXSDK.getInstance().onResult(5);
                }
            }
        });
    }

    /**
     * Fetches the current game player, sends its signing fields to the server through
     * getChannelUserInfo, and completes the login only when the server's JSON reply carries
     * rtnCode 0.
     */
    void getPlayer(PlayersClient playersClient) {
        Task<Player> task = playersClient.getGamePlayer(true);
        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(final Player player) {
                // These player fields go to the server for verification; the signature is
                // URL-encoded with the one-argument URLEncoder.encode, which uses the platform
                // default charset.
                Map<String,Object> map = new HashMap<String,Object>();
                map.put("playerTs", player.getSignTs());
                map.put("playerId", player.getPlayerId());
                map.put("playerLevel", player.getLevel());
                map.put("playerSSign", URLEncoder.encode(player.getPlayerSign()));
                YZXSDK.getInstance().getChannelUserInfo(map,new JosnCallback<AuModul>(){

                    @Override
                    public void onSuccess(AuModul result) {
                        try {
                            // The server's reply wraps a JSON string inside
                            // result.getData().getData(); a missing key or bad JSON throws and
                            // ends in the catch below.
                            JSONObject object = new JSONObject(result.getData().getData());
                            // Only rtnCode 0 from the server completes the login, with the player
                            // ID as the SDK user ID. Another code or a parse error reports onResult(5).
                            if(object.getInt("rtnCode")==0)
                            {
                                NTToken token = new NTToken();
                                // The player ID becomes the SDK user ID that handlePayResult and
                                // obtainOwnedPurchases later send to the server as HwOpenID.
                                token.setSdkUserID(player.getPlayerId());
                                YZXSDK.getInstance().onLoginResult(token, null,new LoginStatus(){

                                    @Override
                                    public void onSuccess(NTToken ntToken) {
                                        // Once YZXSDK accepts the login, owned purchases are
                                        // checked so any purchase left unconsumed earlier is
                                        // delivered now.
                                        obtainOwnedPurchases();
                                    }
                                });
                            } else {
                                YZXSDK.getInstance().onResult(5);
                            }
                        } catch (Exception e) {
                            YZXSDK.getInstance().onResult(5);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();

                        YZXSDK.getInstance().onResult(5);
                    }
                });

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                // ApiException failures get the same agreement and 7018 handling as in login and
                // report 5; other exception types are only printed.
                if (e instanceof ApiException) {
                    checkAgreement((ApiException)e);
                    ApiException apiException = (ApiException) e;
                    if(apiException.getStatusCode()==7018){
                        //重新初始化。
                        initSDK();
                    }
                    YZXSDK.getInstance().onResult(5);
                }

            }
        });
    }

    /**
     * 注销华为账号，完成后显示切换加载框并通知注销。
     */
    void logout(){
        // Signs out of the account, then shows the loading dialog and notifies YZXSDK of the
        // logout.
        HuaweiIdAuthService authService = HuaweiIdAuthManager.getService(getActivity(), getHuaweiIdParams());
        Task<Void> signOutTask = authService.signOut();
        // onComplete fires whether sign-out succeeded or failed, so the loading dialog and
        // onLogout happen in both cases; the dialog stays up until the next login or initSDK
        // closes it.
        signOutTask.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                showSwitchLoadingView();
                YZXSDK.getInstance().onLogout();
            }
        });
    }

    /**
     * 切换账号直接走注销流程。
     */
    void switchAccount(){
        // Has no flow of its own; it runs the same sign-out, loading dialog and onLogout sequence
        // as logout.
        logout();
    }

    /**
     * 显示退出界面
     */
    void exit(){
        // Hands exit to YZXSDK with its exit UI, unlike the anti-addiction and agreement paths,
        // which call toExit directly.
        YZXSDK.getInstance().toExitWithUI();
    }

    /**
     * 上报游戏数据
     */
    void submit(YZXAnalyticsParams params){
        // Passes the analytics params straight to YZXSDK with no changes here.
        YZXSDK.getInstance().submitInfo(params);
    }

    /**
     * 支付
     */
    void pay(YZXPayParams payParams){
        // No extra fields are added, so the map reaches onPayOrder empty.
        Map<String,Object> map = new WeakHashMap<String,Object>();
        // YZXSDK creates the order first; the purchase steps start only inside this callback,
        // using the order params it returns.
        YZXSDK.getInstance().onPayOrder(payParams, map, new YZXPayOrderCallback() {
            @Override
            public void order(final YZXPayParams order) {
                // The IAP environment must be ready before a purchase intent is created; success
                // goes straight on to toOpenPay.
                Task<IsEnvReadyResult> task = Iap.getIapClient(getActivity()).isEnvReady();
                task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
                    @Override
                    public void onSuccess(IsEnvReadyResult result) {
                        // 获取支付入口
                        toOpenPay(order);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof IapApiException) {
                            IapApiException apiException = (IapApiException) e;
                            Status status = apiException.getStatus();
                            // 60050 with a resolution opens that resolution with request code
                            // 6666, so its outcome also lands in handlePayResult; 60050 without a
                            // resolution, other codes and non-IAP exceptions report nothing.
                            if (status.getStatusCode() == 60050) {
                                if (status.hasResolution()) {
                                    try {
                                        status.startResolutionForResult(getActivity(), 6666);
                                    } catch (IntentSender.SendIntentException exp) {
                                    	YZXSDK.getInstance().onResult(11);
                                    }
                                }
                            } else if (status.getStatusCode() == 60054) {
                            	YZXSDK.getInstance().onResult(11);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 去应用支付界面
     * @param order 包含支付的产品ID，以及透传游戏的支付数据
     */
    void toOpenPay(YZXPayParams order){
        // The server's trade code is used as the product ID, and the payload set below is what
        // later comes back as orderNum.
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(order.getTradecode());
        // 消耗型商品
        req.setPriceType(0);
        // The pay order ID set here is returned inside InAppPurchaseData by getDeveloperPayload,
        // which is how delivery ties an HMS purchase back to the game's order.
        req.setDeveloperPayload(order.onPayOrderID());
        Task<PurchaseIntentResult> task = Iap.getIapClient(getActivity()).createPurchaseIntent(req);
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                // 拉起支付界面
                Status status = result.getStatus();
                // The purchase screen is opened through the status resolution with request code
                // 6666; a status without a resolution reports nothing.
                if (status.hasResolution()) {
                    try {
                        status.startResolutionForResult(getActivity(), 6666);
                    } catch (IntentSender.SendIntentException e) {
                    	YZXSDK.getInstance().onResult(11);
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("华为接入","华为支付打开请求异常");
                YZXSDK.getInstance().onResult(11);
            }
        });
    }

    /**
     * Parses the purchase result from the 6666 intent and branches on its return code; only code 0
     * goes on to server delivery and consumption.
     */
    private void handlePayResult(Intent intent) {
        PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(getActivity())
                .parsePurchaseResultInfoFromIntent(intent);
        Log.d("华为支付","onActivityResult: " + purchaseResultInfo.getReturnCode());
        Log.d("华为支付","onActivityResult: " + purchaseResultInfo.getErrMsg());
        Log.d("华为支付","onActivityResult: " + purchaseResultInfo.getInAppDataSignature());
        Log.d("华为支付","onActivityResult: " + purchaseResultInfo.getInAppPurchaseData());
        // -1 and 60000 report 11, 0 runs delivery, 60051 re-runs owned-purchase delivery, and any
        // other code reports 11.
        switch(purchaseResultInfo.getReturnCode()) {
            case -1:
            case 60000:
                // 支付失败或用户取消了支付
            	YZXSDK.getInstance().onResult(11);
                break;
            case 0:
                // 支付成功，通知服务端发货
            	YZXSDK.getInstance().showToast("购买完成,请耐心等待商品到账,如果游戏内商品未到账,请再次点击商品进行补单操作或者联系客服");
                String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                String signature = purchaseResultInfo.getInAppDataSignature();
                try {
                    final InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                    Map<String, Object> extraMap = new HashMap<String, Object>();
                    // Needs an NTToken from a completed login; the SDK user ID is the player ID
                    // set in getPlayer.
                    extraMap.put("HwOpenID", YZXSDK.getInstance().getNTToken().getSdkUserID());
                    extraMap.put("HwOrderNum", inAppPurchaseDataBean.getOrderID());
                    extraMap.put("orderNum", inAppPurchaseDataBean.getDeveloperPayload());
                    extraMap.put("productId", inAppPurchaseDataBean.getProductId());
                    extraMap.put("purchaseToken", inAppPurchaseDataBean.getPurchaseToken());

                    // Delivery is confirmed only when the server returns resultCode 1; any other
                    // value, a request failure or unparsable purchase data reports 11 and leaves
                    // the purchase unconsumed.
                    YZXSDK.getInstance().deliverNotify(extraMap, new JosnCallback<CheckBean>() {
                        @Override
                        public void onSuccess(CheckBean result) {
                            if(result.getData().getResultCode() == 1){
                                // Consumption happens only after the server confirms, so a failure
                                // before this point leaves the purchase owned for
                                // obtainOwnedPurchases to deliver again later.
                                consumeOwnedPurchase(inAppPurchaseData);
                            }else{
                            	YZXSDK.getInstance().onResult(11);
                            }
                        }
                        @Override
                        public void onFailure(Exception e) {
                        	YZXSDK.getInstance().onResult(11);
                        }
                    });
                } catch (JSONException e) {
                	YZXSDK.getInstance().onResult(11);
                }
                break;
            case 60051:
                // 商品已拥有，查询已购商品进行补单
                obtainOwnedPurchases();

                break;
            default:
            	YZXSDK.getInstance().onResult(11);
                break;
        }
    }


    /**
     * Parses the purchase token from the raw purchase JSON and asks IAP to consume it; success
     * reports 10, failure is only logged.
     */
    private void consumeOwnedPurchase(String inAppPurchaseData) {
        // 使用消耗型商品的购买令牌发货，并调用该接口消耗商品
        Log.d("consumeOwnedPurchase","消耗商品");
        // If parsing fails, the token stays an empty string and the consume request is still sent
        // with it.
        String purchaseToken = "";
        try {
            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
            purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
        } catch (JSONException e) {
            Log.d("consumeOwnedPurchase","获取 token失败");
        }
        //  Constructs the consumption request parameters object of the consumable product.
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        //  purchaseToken：specifies the identifier of a purchase , which uniquely corresponds to
        //  a purchase in-app order. Obtain the value of this parameter from InAppPurchaseData in
        //  the purchase result or the result of calling the obtainOwnedPurchases API.
        req.setPurchaseToken(purchaseToken);
        //  Calls the consumeOwnedPurchase API of the Huawei IAP SDK to consume a product.
        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(getActivity()).consumeOwnedPurchase(req);
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                // Consume success
                Log.d("consumeOwnedPurchase","消耗成功");
                YZXSDK.getInstance().onResult(10);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("consumeOwnedPurchase","消耗失败");
                if (e instanceof IapApiException) {
                    Log.d("consumeOwnedPurchase","消耗失败");
                }
            }
        });
    }

    /**
     * A null intent reports 5 at once; otherwise a successful parse continues exactly like a
     * successful silent sign-in.
     */
    private void handleSignInResult(Intent data) {
        if (data == null) {
        	YZXSDK.getInstance().onResult(5);
            return;
        }
        Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
        authHuaweiIdTask.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
            @Override
            public void onSuccess(AuthHuaweiId authHuaweiId) {
                showFloatWindowNewWay();
                getPlayer(Games.getPlayersClient(getActivity()));
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            	YZXSDK.getInstance().onResult(5);
            }
        });
    }

    /**
     * Queries consumable purchases the player still owns and runs each through the same
     * deliverNotify and consume steps as a fresh purchase.
     */
    private void obtainOwnedPurchases(){
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        // 消耗型商品
        ownedPurchasesReq.setPriceType(0);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(getActivity()).obtainOwnedPurchases(ownedPurchasesReq);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // Obtain the order information.
                if (result != null && result.getInAppPurchaseDataList() != null) {
                    // The size of the purchase data list controls the loop, and the signature list
                    // is read at the same index.
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                        String inAppSignature = result.getInAppSignature().get(i);
                        try {
                            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                            System.out.println("getOrderID:"+inAppPurchaseDataBean.getOrderID());
                            System.out.println("getPayOrderId:"+inAppPurchaseDataBean.getPayOrderId());
                            System.out.println("getDeveloperPayload:"+inAppPurchaseDataBean.getDeveloperPayload());

                            Map<String,Object> map = new HashMap<String,Object>();
                            // getNTToken must already hold a logged-in token; the callers call
                            // this only after login, on resume while logged in, or after a 60051
                            // result.
                            map.put("HwOpenID",YZXSDK.getInstance().getNTToken().getSdkUserID());
                            map.put("HwOrderNum",inAppPurchaseDataBean.getOrderID());
                            map.put("orderNum",inAppPurchaseDataBean.getDeveloperPayload());
                            map.put("productId",inAppPurchaseDataBean.getProductId());
                            map.put("purchaseToken",inAppPurchaseDataBean.getPurchaseToken());
                            YZXSDK.getInstance().deliverNotify(map, new JosnCallback<CheckBean>() {
                                @Override
                                public void onSuccess(CheckBean result) {
                                    // Unlike handlePayResult, a resultCode other than 1 reports
                                    // nothing here; the purchase simply stays owned for the next
                                    // check.
                                    if(result.getData().getResultCode() == 1){
                                        consumeOwnedPurchase(inAppPurchaseData);
                                    }
                                }

                                @Override
                                public void onFailure(Exception e) {
                                	YZXSDK.getInstance().onResult(11);
                                }
                            });

                        } catch (JSONException e) {
                        	YZXSDK.getInstance().onResult(11);
                        }

                        try {
                            final InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                            inAppPurchaseDataBean.getPurchaseState();
                        } catch (JSONException e) {
                            Log.d("obtainOwnedPurchases","onSuccess: 消耗失败");
                        }

                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only failures that are not IapApiException are logged; IAP failures end
                // silently.
                if (!(e instanceof IapApiException)) {
                    Log.d("obtainOwnedPurchases", "补单失败");
                }
            }
        });
    }

    /**
     * loading 视图 用于切换账号的时候显示
     */
    private void showSwitchLoadingView(){
        // Created once against the activity current at that moment and reused on later calls.
        if(switchLoadingDialog == null){
            switchLoadingDialog = new SwitchLoadingDialog(getActivity());
        }
        switchLoadingDialog.show();
    }

    /**
     * Safe to call before any dialog exists; it only dismisses, so the dialog object is kept for
     * reuse.
     */
    private void hideSwitchLoadingView(){
        if(switchLoadingDialog != null){
            switchLoadingDialog.dismiss();
        }
    }

    /**
     * 距上次点击不足1秒时视为重复点击
     */
    private final long DELAY_TIME = 1 * 1000L;
    /**
     * Rejects a call when 0 < now − lastClickTime < 1000 ms, e.g. last accepted at 10000 and now
     * 10400 gives 400, so it is rejected and lastClickTime stays 10000; at 11000 the gap is 1000,
     * so it is accepted and stored. The first call is accepted because lastClickTime starts at 0,
     * and a clock that moved backwards gives a gap of 0 or less, which is also accepted.
     */
    private boolean isFastDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long timeSinceLastClick = currentTime - lastClickTime;
        if (0L < timeSinceLastClick && timeSinceLastClick < DELAY_TIME) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }
}
