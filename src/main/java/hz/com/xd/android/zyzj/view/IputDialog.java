/*
 * Collects one line of text in a title-less dialog with OK and cancel buttons. It limits the
 * length and, for numeric types, the allowed characters according to EditType. The setters only
 * store the title, prefilled content, target TextView, listener and id; init reads them in
 * onCreate, which runs on the first show(), so they must be called before that. OK with non-blank
 * input passes the trimmed text and the id to OnDialogListener.onOK and copies the text into the
 * target TextView. Either button then hides the soft keyboard and closes the dialog.
 */
package hz.com.xd.android.zyzj.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import hz.com.xd.android.zyzj.R;

import java.util.Timer;
import java.util.TimerTask;

public class IputDialog extends Dialog {
    private TextView tv_dialog_ok, tv_dialog_no, tv_dialogTitle;
    private Context context;
    private EditText et_dialog_content;

    /**
     * Each constant names the rule init applies: num_N sets an N-character limit and allows only
     * digits and '.', string_N sets only an N-character limit, and num_nd_8 sets an 8-character
     * limit with digits only.
     */
    public static enum EditType {
        num_8, string_15, string_6, num_2, num_4, num_6, string_30, string_250, num_nd_8
    }

    private OnDialogListener onClick;
    private String title;
    /**
     * Applies when the one-argument constructor is used: six characters of digits and '.'.
     */
    private EditType type = EditType.num_6;// 6位
    /**
     * Returned as the first argument of onOK so one listener can tell dialogs apart; it is -1
     * unless set.
     */
    private int id = -1;

    public IputDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    public IputDialog(Context context, EditType type) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.type = type;
    }

    //直接给相对的TextView 设置text值
    private TextView tv_content = null;

    public IputDialog setTextView(TextView tv_content) {
        this.tv_content = tv_content;
        return this;
    }

    /**
     * Prefill text: a non-empty value goes into the field with the cursor at its end, while null
     * or "" leaves the field empty.
     */
    private String content = null;

    public IputDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public IputDialog setOnClickListener(OnDialogListener onClick) {
        this.onClick = onClick;
        return this;
    }

    public IputDialog setOnClickListener(OnDialogListener onClick, int id) {
        this.onClick = onClick;
        this.id = id;
        return this;
    }

    public IputDialog _setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.iput_dialog);
        init();
        setListener();
    }

    private void init() {
        tv_dialog_ok = (TextView) findViewById(R.id.tv_dialog_ok);
        tv_dialog_no = (TextView) findViewById(R.id.tv_dialog_no);
        et_dialog_content = (EditText) findViewById(R.id.et_dialog_content);
        tv_dialogTitle = (TextView) findViewById(R.id.tv_dialogTitle);
        if (title != null) {
            tv_dialogTitle.setText(title);
        }

        // The branches cover all nine EditType constants, so exactly one rule is applied for any
        // non-null type.
        if (type == EditType.num_8) {
            setNumType(8);
        } else if (type == EditType.string_15) {
            setStringType(15);
        } else if (type == EditType.num_4) {
            setNumType(4);
        } else if (type == EditType.num_6) {
            setNumType(6);//6位
        } else if (type == EditType.string_6) {
            setStringType(6);
        } else if (type == EditType.string_30) {
            setStringType(30);
        } else if (type == EditType.string_250) {
            setStringType(250);
        } else if (type == EditType.num_2) {
            setNumType(2);
        } else if (type == EditType.num_nd_8) {
            setNumType(8, "0123456789");
        }
        if (content != null && !content.equals("")) {
            et_dialog_content.setText(content);
            et_dialog_content.setSelection(et_dialog_content.getText().length());
        }
        //设置光标自动弹出
        ShowKeyboard(et_dialog_content);
    }

    /*******************************************************************************
     * 功能：设置输入框设置文本类型
     * 参数:@param num
     * 返回:void
     ******************************************************************************/
    private void setNumType(int num) {
        //设置输入框输入
        et_dialog_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                num)});
        // The phone keypad can still enter characters such as '+' or '#'; the text watcher added
        // next strips anything outside the allowed set.
        et_dialog_content.setInputType(InputType.TYPE_CLASS_PHONE);
        setTextChange("0123456789.");

    }

    private void setNumType(int num, String strnum) {
        //设置输入框输入
        et_dialog_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                num)});
        et_dialog_content.setInputType(InputType.TYPE_CLASS_PHONE);
        setTextChange(strnum);

    }

    /**
     * Text types set only a length limit, so any character can be typed.
     */
    private void setStringType(int num) {
        //设置输入框输入
        et_dialog_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                num)});

    }

    /*******************************************************************************
     * 功能：设置输入的数据
     * 参数:@param strnum
     * 返回:void
     ******************************************************************************/

    private void setTextChange(final String strnum) {
        et_dialog_content.addTextChangedListener(new TextWatcher() {
            String tmp = "";
            String digits = strnum;

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Saves the text as it was before the edit so afterTextChanged can compare against
                // it.
                tmp = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Every change, even one made only of allowed characters, is rewritten and moves
                // the cursor to the end. For example, with allowed characters "0123456789.",
                // typing "12" then "a" filters "12a" to "12" and setText re-enters the watcher.
                // That second pass compares "12" with the saved "12a", filters again to "12" and
                // calls setText once more. The third pass finds the text equal to tmp and stops.
                if (!str.equals(tmp)) {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < str.length(); i++) {
                        if (digits.indexOf(str.charAt(i)) >= 0) {
                            sb.append(str.charAt(i));
                        }
                    }
                    tmp = sb.toString();
                    et_dialog_content.setText(tmp);
                    et_dialog_content.setSelection(tmp.length());
                }
            }
        });
    }

    private void setListener() {
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_dialog_ok:
                        onOK();
                        break;
                    case R.id.tv_dialog_no:
                        if (onClick != null) {
                            onClick.onCancel();
                        }
                        break;
                }
                // Runs after either button, so the keyboard is hidden and the dialog closed even
                // when OK was pressed with blank input and only the toast was shown.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_dialog_content.getWindowToken(), 0);
                onDismiss();
            }
        };
        tv_dialog_ok.setOnClickListener(listener);
        tv_dialog_no.setOnClickListener(listener);
    }

    public void onDismiss() {
        this.dismiss();
    }


    private void onOK() {

        // Trimming means input of only spaces counts as blank, and " 12 " is reported as "12".
        String content = et_dialog_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(context, "请输入正确的数量", 1000).show();
        } else {
            if (onClick != null) {
                onClick.onOK(id, content);
            }
            if (tv_content != null) {
                tv_content.setText(content);
            }
        }
    }

    /**
     * Requests the soft keyboard 200 ms later from a Timer thread; init calls it inside onCreate,
     * before the dialog window has been shown.
     */
    public static void ShowKeyboard(final View v) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(v, 0);
            }
        }, 200);
    }

    /**
     * onOK receives the id set through setOnClickListener and the trimmed, non-blank text;
     * onCancel comes only from the cancel button, not from a back press.
     */
    public static interface OnDialogListener {
        public void onOK(int id, String content);

        public void onCancel();
    }
}
