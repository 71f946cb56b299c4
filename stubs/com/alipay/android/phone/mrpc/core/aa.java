// Stand-in for Alipay's device-fingerprint security service (its RPC layer, com.alipay.android.phone.mrpc.core):
// the settings of an RPC service, here only its gateway.
package com.alipay.android.phone.mrpc.core;

public class aa {
    String gateway;

    public void a(String gateway) {
        this.gateway = gateway;
    }
}
