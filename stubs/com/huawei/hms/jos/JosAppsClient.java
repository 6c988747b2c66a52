// Stand-in for the HMS JOS client: init succeeds, unless a test makes the next one fail.
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class JosAppsClient {

    private static int nextFailure;

    public static void failNextInit(int statusCode) {
        nextFailure = statusCode;
    }

    public Task<Void> init(AppParams params) {
        int status = nextFailure;
        nextFailure = 0;
        return status == 0 ? Task.<Void>of(null) : Task.<Void>failed(new ApiException(new Status(status, null)));
    }
}
