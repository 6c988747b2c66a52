// Stand-in for the HMS account sign-in: one signed-in account at a time.
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class HuaweiIdAuthManager {

    private static AuthHuaweiId signedIn;

    /**
     * This stub ignores both arguments, while HMS builds the service from the given sign-in
     * params.
     */
    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService();
    }

    public static AuthHuaweiId getAuthResult() {
        return signedIn;
    }

    /** Signs in the account that the sign-in screen's result carries. */
    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        String account = data == null ? null : data.getStringExtra("account");
        if (account == null) {
            return Task.failed(new ApiException(new Status(2012, null)));
        }
        signedIn = new AuthHuaweiId(account);
        return Task.of(signedIn);
    }

    public static void signOut() {
        signedIn = null;
    }
}
