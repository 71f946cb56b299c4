// Stand-in for Alipay's device-fingerprint security service: where its RPC gateway is. The setting
// alipay.rpc.gateway gives it; unset, this machine. The stand-in services answer in this process.
package com.alipay.security.mobile.module.rpc.config;

public class ClientConfig {
    public static String getRpcGateway() {
        return System.getProperty("alipay.rpc.gateway", "http://127.0.0.1/");
    }
}
