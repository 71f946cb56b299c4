// Stand-in for Alipay's device-fingerprint security service: the answer to an app list query.
package com.alipay.tscenter.biz.rpc.vkeydfp.result;

public class AppListResult {
    public boolean success;
}
