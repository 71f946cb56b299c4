// Stand-in for Alipay's device-fingerprint security service (its RPC layer, com.alipay.android.phone.mrpc.core):
// the services answer in this process (com.alipay.tscenter.biz.rpc.*), so a client is the service
// itself; a service without a gateway cannot be made.
package com.alipay.android.phone.mrpc.core;

import android.content.Context;

public class h extends w {
    public h(Context context) {
    }

    @Override
    public <T> T a(Class<T> service, aa config) {
        if (config.gateway == null || config.gateway.trim().isEmpty()) {
            throw new IllegalArgumentException("no gateway for " + service.getName());
        }
        try {
            return service.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
