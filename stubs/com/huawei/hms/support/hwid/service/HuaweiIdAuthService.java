// Stand-in for the HMS account service: silent sign-in (a test may make the next one fail), the sign-in
// screen and sign-out.
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class HuaweiIdAuthService {

    private static int nextFailure;

    public static void failNextSilentSignIn(int statusCode) {
        nextFailure = statusCode;
    }

    public Task<AuthHuaweiId> silentSignIn() {
        AuthHuaweiId account = HuaweiIdAuthManager.getAuthResult();
        int status = account == null ? 2002 : nextFailure;
        nextFailure = 0;
        return status == 0 ? Task.of(account) : Task.<AuthHuaweiId>failed(new ApiException(new Status(status, null)));
    }

    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.account.SIGN_IN");
    }

    public Task<Void> signOut() {
        HuaweiIdAuthManager.signOut();
        return Task.of(null);
    }
}
