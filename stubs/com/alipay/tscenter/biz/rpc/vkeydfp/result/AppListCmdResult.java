// Stand-in for Alipay's device-fingerprint security service: the answer of the app list command service.
package com.alipay.tscenter.biz.rpc.vkeydfp.result;

public class AppListCmdResult extends AppListResult {
}
