// Stand-in for the HMS consumption result.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
}
