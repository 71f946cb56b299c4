// Stand-in for Alipay's pay call (com.alipay.sdk.app.PayTask). A billing stand-in: there is no Alipay app or
// service, so a payment answers "user cancelled" (resultStatus 6001, unpaid) in Alipay's result string
// form resultStatus={..};memo={..};result={..}. Only a test's own call of answerNextPayAsPaidForTest() makes the
// next payment answer paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static boolean nextPayPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: the next pay answers paid instead of cancelled. */
    public static synchronized void answerNextPayAsPaidForTest() {
        nextPayPaid = true;
    }

    /** Answers at once; the real call blocks, so callers run it off the main thread. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (takePaid()) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }

    private static synchronized boolean takePaid() {
        boolean paid = nextPayPaid;
        nextPayPaid = false;
        return paid;
    }
}
