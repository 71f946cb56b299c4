/*
 * Base for view helpers: the constructor stores the context and view, binds ButterKnife-annotated
 * fields, then calls init.
 */
package hz.com.xd.android.zyzj.manager;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseManager {
    protected Context context;
    protected View view;
    /**
     * Evaluates to -16; the next four are -32, -48, -64 and -80.
     */
    public static final int RESULT_1 = -128 + 112;
    public static final int RESULT_2 = -128 + 96;
    public static final int RESULT_3 = -128 + 80;
    public static final int RESULT_4 = -128 + 64;
    public static final int RESULT_5 = -128 + 48;

    public BaseManager(Context context, View view) {
        this.context = context;
        this.view = view;
        ButterKnife.bind(this, view);
        // Because init runs from this constructor, a subclass's field initializers and constructor
        // body have not run yet when its init executes.
        init(view);
    }

    abstract public void init(View v);
}
