/*
 * Switches views between two looks: the selected look uses the first background with white text,
 * and the unselected look uses the second background with black text. The constructor resolves
 * both colors once and reuses them on every call. _RedOrWhite styles a single view, and
 * lineaChange styles a LinearLayout together with its text children.
 */
package hz.com.xd.android.zyzj.manager;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;

public class ButtonChangeManager {
    private Context context;
    private int bg1;
    private int bg2;
    private int t1;
    private int t2;

    public ButtonChangeManager(Context context) {
        this.context = context;
        bg1 = R.drawable.frame_black_red_bg;
        bg2 = R.drawable.btn_white_bg;
        t1 = context.getResources().getColor(R.color.white);
        t2 = context.getResources().getColor(R.color.m_black);
    }

    public void _RedOrWhite(View v, boolean is) {
        // Button extends TextView, so a Button passes both checks and is styled twice with
        // identical values.
        if (v instanceof TextView) {
            TextChange((TextView) v, is);
        }
        if (v instanceof Button) {
            btnChange((Button) v, is);
        }
    }

    private void TextChange(TextView v, boolean is) {
        if (is) {
            v.setBackgroundResource(bg1);
            v.setTextColor(t1);
        } else {
            v.setBackgroundResource(bg2);
            v.setTextColor(t2);
        }
    }

    private void btnChange(Button v, boolean is) {
        if (is) {
            v.setBackgroundResource(bg1);
            v.setTextColor(t1);
        } else {
            v.setBackgroundResource(bg2);
            v.setTextColor(t2);
        }
    }

    public void lineaChange(LinearLayout ll, boolean isChack) {

        // Only the layout's direct children are recolored, and only if they are TextViews; deeper
        // descendants keep their colors.
        int num = ll.getChildCount();

        if (isChack) {
            ll.setBackgroundResource(bg1);
        } else {
            ll.setBackgroundResource(bg2);
        }
        for (int i = 0; i < num; i++) {
            if (ll.getChildAt(i) instanceof TextView) {
                TextView tv = (TextView) ll.getChildAt(i);
                if (isChack) {
                    tv.setTextColor(t1);
                } else {
                    tv.setTextColor(t2);
                }
            }
        }
    }
}
