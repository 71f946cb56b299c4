/*
 * Shows a text message in a title-less dialog with a single button that closes it. The message is
 * given in the constructor and placed in onCreate on the first show. A back press or a touch
 * outside also closes it, and no callback reports how it was closed.
 */
package hz.com.xd.android.zyzj.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;

public class MessageDialog extends Dialog {
    private TextView tv_dialog_ok, tv_content;
    private Context context;
    private String message;

    public MessageDialog(Context context, String message) {
        super(context, R.style.MyDialog_in);
        this.context = context;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.message_dialg);
        init();
    }

    private void init() {
        tv_dialog_ok = (TextView) findViewById(R.id.tv_dialog_ok);
        tv_content = (TextView) findViewById(R.id.tv_content);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        tv_dialog_ok.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
        // A null message keeps the layout's default text.
        if (message != null) {
            tv_content.setText(message);
        }
    }

}
