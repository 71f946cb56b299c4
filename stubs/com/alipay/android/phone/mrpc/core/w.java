// Stand-in for Alipay's device-fingerprint security service (its RPC layer, com.alipay.android.phone.mrpc.core):
// makes the client of a service.
package com.alipay.android.phone.mrpc.core;

public abstract class w {
    public abstract <T> T a(Class<T> service, aa config);
}
