/*
 * Search screen for doctors. It loads a list of suggestion terms from the server, shows up to
 * twenty of them as tappable chips under the search box, and opens SeekListActivity with the typed
 * text. onCreate binds the views, attaches the listeners and then sends the request. The reply
 * reaches success, which parses it and hands it to addData. Tapping a chip copies its name into
 * the box, and once the chips are built the soft keyboard is raised after a short delay.
 */
package hz.com.xd.android.zyzj.activity.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.widget.DeleteEditText;
import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.inquiry.SeekListActivity;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.model.BZmodel;
import hz.com.xd.android.zyzj.utils.MyUitl;
import hz.com.xd.android.zyzj.view.LineLineaLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/*
*搜医生
*/
public class SoDoctorActivity extends BaseActivity {

    private LineLineaLayout lll_content;
    private DeleteEditText det_so;
    private TextView tv_sss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_so_docttor);
        // init must run before setListener, because the listeners are attached to the views that
        // init looks up.
        init();
        setListener();
        initVersionName();
    }

    private void initVersionName() {
        HashMap<String,Object> map = new HashMap<>();
        map.put("type",1);
        // The reply comes back to success tagged with action 16, the second argument here, which
        // is the only action success handles.
        ControllerActivity.getInstance().addCommand(2,16,"https://api.example/medical_app/common/symptomlist.do",map,false,true);
    }

    private void init(){
        det_so = (DeleteEditText)findViewById(R.id.det_so);
        tv_sss = (TextView)findViewById(R.id.tv_sss);
        lll_content = (LineLineaLayout)findViewById(R.id.lll_content);
    }

    private void setListener(){
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    //提交
                    case R.id.tv_sss:
                        String str = det_so.getText().toString().trim();
                        // A blank or whitespace-only entry is ignored, so the button does nothing
                        // until text is typed.
                        if(MyUitl._isEmpty(str)){
                            return;
                        }
                        Intent intent = new Intent(SoDoctorActivity.this,SeekListActivity.class);
                        intent.putExtra("content", str);
                        startActivity(intent);
                        break;
                }
            }
        };
        tv_sss.setOnClickListener(listener);
        det_so.setOnKeyListener(new View.OnKeyListener()
        {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Returning true for both the down and the up Enter events consumes the key, so
                // the box does not handle Enter itself.
                boolean flag = false;
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)
                {
                    flag = true;

                }
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    // Unlike the button, this path sends the text without an empty check. It also
                    // closes this screen with finish, so going back from the results skips the
                    // search page.
                    Intent intent = new Intent(SoDoctorActivity.this,SeekListActivity.class);
                    intent.putExtra("content",det_so.getText().toString().trim());
                    startActivity(intent);
                    finish();
                    flag = true;
                }
                return flag;
            }
        });
    }

    @Override
    public void success(int action, Object data){
        if(action == 16){
            BZmodel bz = (BZmodel)JsonUtils.parseJson2Obj(data.toString(), BZmodel.class);
            addData(bz);
        }
    }

    @Override
    public void failure(int action, Object exception) {

    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each chip's tag holds its BzItem. If the view is not a TextView or the tag is
            // missing, the cast or the name access throws, and the exception is only printed.
            try {
                TextView tv = (TextView) v;
                BZmodel.BzItem bi = (BZmodel.BzItem) tv.getTag();
                det_so.setText(bi.name);
                Selection.setSelection(det_so.getText(),bi.name.length());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    private void addData(BZmodel bz){
        ArrayList<BZmodel.BzItem> rows = bz.rows;
        // At most twenty chips are shown. With 35 rows index stays 20; with 7 rows it drops to 7;
        // with none the loop is skipped but the keyboard is still shown.
        int index = 20;
        if(rows.size() < 20){
            index = rows.size();
        }
        for (int i = 0 ;i <index;i++){
            BZmodel.BzItem bi = rows.get(i);
            View v = View.inflate(this,R.layout.view_yz, null);
            TextView tv = (TextView)v.findViewById(R.id.tv_text);
            tv.setText(bi.name);
            tv.setOnClickListener(listener);
            Drawable db = ContextCompat.getDrawable(this, R.drawable.gray_selector);
            tv.setBackgroundDrawable(db);
            // The item is stored as the tag so the shared click listener can read its name back.
            tv.setTag(bi);
            lll_content.addView(v);

        }
        ShowKeyboard(det_so);
    }
    /**
     * 延时弹出输入法
     *
     */
    public  static void ShowKeyboard(final View v) {
        // Each call makes its own Timer. The task runs once, 200 ms later, on the timer's
        // background thread rather than at once.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(v, 0);
            }
        }, 200);
    }
}
