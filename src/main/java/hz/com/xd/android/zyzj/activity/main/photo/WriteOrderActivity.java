/*
 * Builds a prescription from two drug lists and passes it on to the next screen. A keyword typed
 * in et_seek is sent as a search request, either by the add button or by the Enter key. The JSON
 * reply arrives in success() and goes to SeekDrugManager. Its seekDrugListener callbacks add the
 * picked drug to list or listZcy, skipping names already present. The two adapters are built on
 * these same list objects and are given the handler, whose messages remove a drug from one list or
 * the other. The title-bar right button runs OkUp, which wraps both lists in a PrescriptionmMdel
 * and starts the follow-up activity.
 */
package hz.com.xd.android.zyzj.activity.main.photo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.NoScrollListView;
import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.MyApplication;
import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.adapter.WritePrescrAdapter;
import hz.com.xd.android.zyzj.adapter.WriteZcyAdapter;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.manager.SeekDrugManager;
import hz.com.xd.android.zyzj.model.GetDrugModel;
import hz.com.xd.android.zyzj.model.OrderModel;
import hz.com.xd.android.zyzj.model.PrescriptionmMdel;
import hz.com.xd.android.zyzj.utils.MyUitl;

import java.util.ArrayList;
import java.util.HashMap;

public class WriteOrderActivity extends BaseActivity implements View.OnClickListener {

    private NoScrollListView lv_write_out_aprescription, lv_zcy;
    private Button bt_addDrug;
    private EditText et_seek;
    /**
     * Drugs that OkUp sends as chinese_medicine; adapter shows this same object, so every change
     * here must be followed by adapter.notifyDataSetChanged().
     */
    private ArrayList<OrderModel.Drug> list = new ArrayList<>();
    private WritePrescrAdapter adapter;
    /**
     * Drugs that OkUp sends as chinese_patent_drug, displayed by mZcyAdapter in the same way.
     */
    private ArrayList<OrderModel.Drug> listZcy = new ArrayList<>();
    private WriteZcyAdapter mZcyAdapter;
    private SeekDrugManager mSeekDrugManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.write_order_activity);
        setLeftImage();
        setTitle("开处方");
        setRButton("确定");
        MyApplication.getInstance().addActivity(this);
        initView();
        setListener();
    }

    @Override
    protected void onRButtonClick() {
        super.onRButtonClick();
        OkUp();
    }

    private void initView() {
        bt_addDrug = (Button) findViewById(R.id.bt_addDrug);
        lv_write_out_aprescription = (NoScrollListView) findViewById(R.id.lv_write_out_aprescription);
        lv_zcy = (NoScrollListView) findViewById(R.id.lv_zcy);
        et_seek = (EditText) findViewById(R.id.et_seek);
        bt_addDrug.setOnClickListener(this);
        adapter = new WritePrescrAdapter(WriteOrderActivity.this, handler, list);
        mZcyAdapter = new WriteZcyAdapter(WriteOrderActivity.this, handler, listZcy);
        lv_write_out_aprescription.setAdapter(adapter);
        lv_zcy.setAdapter(mZcyAdapter);
        lv_zcy = (NoScrollListView) findViewById(R.id.lv_zcy);
        // The manager gets the search box and the pick callback; search results reach it only
        // through success().
        mSeekDrugManager = new SeekDrugManager(this, seekDrugListener, et_seek);
    }

    private void setListener() {
        et_seek.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 回车键事件
                boolean flag = false;
                // Both halves of an Enter press are consumed, but the search is sent only on
                // ACTION_DOWN, so one press makes one request.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    flag = true;
                } else if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    addData();
                    flag = true;
                }
                return flag;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_addDrug:
                addData();
                break;
        }
    }

    private void OkUp() {
        // At least one of the two lists must hold a drug before anything is sent on.
        if (list.size() < 1 && listZcy.size() < 1) {
            _showDialog("请添加药品");
            return;
        }
        PrescriptionmMdel pmd = new PrescriptionmMdel();
        pmd.chinese_medicine = new OrderModel().new ChineseMedicine();
        pmd.chinese_patent_drug = new OrderModel().new ChinesePatentDrug();
        pmd.chinese_medicine.list = list;
        pmd.chinese_patent_drug.list = listZcy;
        Intent intent;
        // Any entry in list leads to WriteDetermineActivity; with only listZcy entries, e.g. sizes
        // 0 and 2, EditPatentActivity opens instead. Both screens receive the whole model under
        // "pmd".
        if (list.size() > 0) {
            intent = new Intent(WriteOrderActivity.this, WriteDetermineActivity.class);
        } else {
            intent = new Intent(WriteOrderActivity.this, EditPatentActivity.class);
        }
        intent.putExtra("pmd", pmd);
        startActivity(intent);
    }

    private void addData() {
        String str = et_seek.getText().toString().trim();
        if (MyUitl._isEmpty(str)) {
            _showToast("请输入药名");
            return;
        }
        // Request parameters are the trimmed keyword, os fixed at 2, and the phone number of the
        // stored user.
        HashMap<String, Object> map = new HashMap<>();
        map.put("keyword", str);
        map.put("os", 2);
        String phone = MySharedPreferences.getInstance().getUserData(this).reg_phone;
        map.put("reg_phone", phone);
        // Action code 16 is the one success() checks to recognise the reply to this search.
        ControllerActivity.getInstance().addCommand(2, 16, "https://medical-app.example/medical_app/common/searchdrug.do", map, false, true);
    }

    private void NewData(GetDrugModel.GetDrugItem gdi) {
        // Names must be unique in list: if an entry already matches gdi.name, a toast is shown and
        // nothing is added.
        for (int i = 0; i < list.size(); i++) {
            OrderModel.Drug d = list.get(i);
            if (d.name.equals(gdi.name)) {
                _showToast("列表中已有该中药");
                return;
            }
        }
        OrderModel.Drug dg = new OrderModel().new Drug();
        dg.setDray(gdi);
        list.add(dg);
        adapter.notifyDataSetChanged();
    }

    /**
     * Overload for listZcy; index is never read and only selects this version. New entries start
     * with amount 1, so picking a drug that is not yet listed adds it with quantity 1.
     */
    private void NewData(GetDrugModel.GetDrugItem gdi, int index) {
        for (int i = 0; i < listZcy.size(); i++) {
            OrderModel.Drug d = listZcy.get(i);
            if (d.name.equals(gdi.name)) {
                _showToast("列表中已有该中成药");
                return;
            }
        }
        OrderModel.Drug dg = new OrderModel().new Drug();
        dg.setDray(gdi);
        dg.amount = 1;
        listZcy.add(dg);
        mZcyAdapter.notifyDataSetChanged();
    }

    @Override
    public void success(int action, Object data) {
        if (action == 16) {
            // Replies for other action codes are ignored; the parsed model is handed to the
            // manager, which later calls seekDrugListener.
            GetDrugModel gdm = JsonUtils.parseJson2Obj(data.toString(), GetDrugModel.class);
            mSeekDrugManager.setData(gdm);
        }
    }

    @Override
    public void failure(int action, Object exception) {

    }

    /**
     * Each pick is routed by its kind to the matching list, and then the search box is cleared for
     * the next entry.
     */
    SeekDrugManager.ChakItem seekDrugListener = new SeekDrugManager.ChakItem() {
        @Override
        public void zyItem(GetDrugModel.GetDrugItem gdi) {
            NewData(gdi);
            et_seek.setText("");
        }

        @Override
        public void zcyItem(GetDrugModel.GetDrugItem gdi) {
            NewData(gdi, 0);
            et_seek.setText("");
        }
    };

    /**
     * list.remove matches through Drug.equals; a null drug is ignored, and the adapter is
     * refreshed after removal.
     */
    private void removeModel(OrderModel.Drug dg) {
        if (dg != null) {
            list.remove(dg);
            adapter.notifyDataSetChanged();
        }
    }

    private void removeModel(OrderModel.Drug dg, int i) {
        if (dg != null) {
            listZcy.remove(dg);
            mZcyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each message carries a Drug in obj: what 0 removes it from list, what 1 removes it from
     * listZcy, and any other code does nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            OrderModel.Drug dg = (OrderModel.Drug) msg.obj;
            switch (msg.what) {
                case 0:
                    removeModel(dg);
                    break;
                case 1:
                    removeModel(dg, 0);
                    break;

                default:
                    break;
            }

        }
    };
}
