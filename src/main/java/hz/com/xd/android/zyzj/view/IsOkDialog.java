/*
 * Asks the user to confirm a message in a title-less, cancelable dialog with a confirm button and
 * a cancel button. The constructor and setters only store values, and init applies them in
 * onCreate on the first show(), so setBtName and setOnClickListener belong before show.
 */
package hz.com.xd.android.zyzj.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;

public class IsOkDialog extends Dialog {
    private TextView tv_dialog_ok, tv_dialog_no, tv_content;
    private Context context;
    /**
     * btnNmae and no replace the layout's button labels only when they are non-empty.
     */
    private String message, btnNmae, no;

    public IsOkDialog(Context context, String message) {
        super(context, R.style.MyDialog_in);
        this.context = context;
        this.message = message;
    }

    private View.OnClickListener onClick;

    public IsOkDialog setOnClickListener(View.OnClickListener onClick) {
        this.onClick = onClick;
        return this;
    }

    public IsOkDialog setBtName(String btnNmae, String no) {
        this.btnNmae = btnNmae;
        this.no = no;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.is_ok_dialog);
        init();
    }

    private void init() {
        tv_dialog_ok = (TextView) findViewById(R.id.tv_dialog_ok);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_dialog_no = (TextView) findViewById(R.id.tv_dialog_no);
        if (!TextUtils.isEmpty(btnNmae))
            tv_dialog_ok.setText(btnNmae);
        if (!TextUtils.isEmpty(no))
            tv_dialog_no.setText(no);
        // A back press or a touch outside closes the dialog without calling the stored listener.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        tv_dialog_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onClick != null) {
                    // The stored listener runs only for the confirm button and receives the cancel
                    // button's view as its argument, so a handler that switches on view id sees
                    // tv_dialog_no.
                    onClick.onClick(tv_dialog_no);
                }
                dismiss();
            }
        });
        tv_dialog_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Cancel only closes the dialog; no callback is made.
                dismiss();
            }
        });
        // A null message leaves the layout's default text in place.
        if (message != null) {
            tv_content.setText(message);
        }
    }

}
