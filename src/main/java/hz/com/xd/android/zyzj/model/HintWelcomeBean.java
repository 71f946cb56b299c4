/*
 * Records the guide and the per-page hints already seen; map starts out empty.
 */
package hz.com.xd.android.zyzj.model;

import java.util.HashMap;

/**
 * 引导页和页面提示是否已看过：welcome 1 为已看过引导页，map 记下已看过提示的页面
 */
public class HintWelcomeBean {
    public int welcome;
    public HashMap<String, String> map = new HashMap<String, String>();
}
