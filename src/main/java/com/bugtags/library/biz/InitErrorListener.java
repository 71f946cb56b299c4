package com.bugtags.library.biz;

import com.bugtags.library.utils.Logger;
import com.bugtags.library.vender.volley.Response;
import com.bugtags.library.vender.volley.VolleyError;

/**
 * A failed settings load is only logged; the settings in force are kept.
 */
class InitErrorListener implements Response.ErrorListener {

    InitErrorListener(Bootstrap bootstrap) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Only logs; nothing is retried from here.
        Logger.error("Bugtags Init Error: ", volleyError);
    }
}
