/*
 * Handles a failed members request by logging the error; no state changes, so previously loaded
 * members stay in place.
 */
package com.bugtags.library.biz;

import com.bugtags.library.utils.Logger;
import com.bugtags.library.vender.volley.Response;
import com.bugtags.library.vender.volley.VolleyError;

class MembersErrorListener implements Response.ErrorListener {
    final Bootstrap bootstrap;

    MembersErrorListener(Bootstrap bootstrap) {
        this.bootstrap = bootstrap;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger.error("Bugtags Load Member Error: ", volleyError);
    }
};
