// Stand-in for WeChat pay (com.tencent.mm.sdk.openapi.WXAPIFactory and the IWXAPI it makes). A billing stand-in:
// there is no WeChat app, so a pay request is answered "user cancelled" (unpaid), delivered as WeChat does to the
// app's <package>.wxapi.WXPayEntryActivity, whose handleIntent hands it to onResp. Only a test's own call of
// answerNextPayAsPaidForTest() makes the next payment answer paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    private static final String EXTRA_COMMAND = "wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "wxapi_errcode";

    private static boolean nextPayPaid;

    public static IWXAPI createWXAPI(Context context, String appId) {
        // The appId is ignored here, unlike the real SDK.
        return new StandInApi(context.getApplicationContext());
    }

    /** For tests only: the next pay request answers paid instead of cancelled. */
    public static void answerNextPayAsPaidForTest() {
        nextPayPaid = true;
    }

    private static class StandInApi implements IWXAPI {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Only pay requests are sent here; the real SDK sends other kinds too.
            if (!(req instanceof PayReq)) {
                return false;
            }
            int errCode = nextPayPaid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
            nextPayPaid = false;
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_COMMAND, req.getType());
            intent.putExtra(EXTRA_ERR_CODE, errCode);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || intent.getIntExtra(EXTRA_COMMAND, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            handler.onResp(resp);
            return true;
        }
    }
}
