// Stand-in for the HMS in-app purchase environment check result.
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}
