/*
 * Builds the patent medicine prescription panel and keeps the chosen medicines in one list shared
 * by the adapter, getMoney and getData. Enter in the search box or the add button sends a drug
 * search with action 2, and success passes only type 2 rows to SeekDrugManager. Its zcyItem
 * callback adds the pick unless the name is already listed. Unlike the herbal manager, this one
 * has no preparation choice and no count multiplier.
 */
package hz.com.xd.android.zyzj.activity.main.photo.manager;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.NoScrollListView;
import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.adapter.WriteZcy2Adapter;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.manager.SeekDrugManager;
import hz.com.xd.android.zyzj.model.GetDrugModel;
import hz.com.xd.android.zyzj.model.OrderModel;
import hz.com.xd.android.zyzj.utils.MyUitl;
import hz.com.xd.android.zyzj.view.ShrinkLayoutView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：中成药处方
 */
public class WriteMedicineManager {
    private Context context;
    private NoScrollListView lv_write_out_aprescription2;
    private ArrayList<OrderModel.Drug> list = new ArrayList<OrderModel.Drug>();
    private EditText et_seek, et_bz;
    private WriteZcy2Adapter Zcadapter;
    private SeekDrugManager mSeekDrugManager;
    private ShrinkLayoutView slv_view2;
    private Button bt_addDrug;
    // 成药价格
    private double money;

    /**
     * init must run before setListener, which attaches listeners to the et_seek and bt_addDrug
     * views found there. ci is already set, because field initializers run before the constructor
     * body.
     */
    public WriteMedicineManager(Context context, View view) {
        this.context = context;
        init(view);
        setListener();
    }

    /**
     * Returns null for an empty list or when a JSON put throws. Otherwise each medicine is sent as
     * name, amount and id, plus the trimmed remark. No quantity check is made here, unlike the
     * weight check in the herbal manager.
     */
    public JSONObject getData() {
        try {
            if (list.size() != 0) {
                JSONObject chinese_patent_drug = new JSONObject();
                JSONArray list2 = new JSONArray();
                for (int i = 0; i < list.size(); i++) {
                    JSONObject map1 = new JSONObject();
                    map1.put("name", list.get(i).name);
                    map1.put("amount", list.get(i).amount);
                    map1.put("id", list.get(i).id);
                    list2.put(map1);
                }
                chinese_patent_drug.put("list", list2);
                chinese_patent_drug.put("remark", et_bz.getText()
                        .toString().trim());
                return chinese_patent_drug;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sums quantity times unit price with no further multiplier. Example: 2 x 12.5 plus 1 x 8
     * gives 33. The total is also kept in the money field.
     */
    public double getMoney() {
        if (list == null || list.size() == 0) {
            return 0;
        }
        money = 0;
        Iterator<OrderModel.Drug> it = list.iterator();
        while (it.hasNext()) {
            OrderModel.Drug d = it.next();
            money += d.amount * d.money;
        }
        return money;
    }

    private void init(View view) {
        slv_view2 = (ShrinkLayoutView) view.findViewById(R.id.slv_view2);
        // Children are looked up in the inflated view2, which is then added under a title to
        // slv_view2.
        View view2 = View.inflate(context, R.layout.view_medicine_write, null);
        et_seek = (EditText) view2.findViewById(R.id.et_seek);
        bt_addDrug = (Button) view2.findViewById(R.id.bt_addDrug);
        lv_write_out_aprescription2 = (NoScrollListView) view2
                .findViewById(R.id.lv_write_out_aprescription2);
        et_bz = (EditText) view2.findViewById(R.id.et_bz);
        Zcadapter = new WriteZcy2Adapter(context, list);
        lv_write_out_aprescription2.setAdapter(Zcadapter);
        slv_view2.addLayout("请选择中成药", view2);
        // SeekDrugManager receives results through setData in success and reports picks back
        // through ci.
        mSeekDrugManager = new SeekDrugManager(context, ci, et_seek);
    }

    private void setListener() {
        et_seek.setOnKeyListener(new DrugOnKey());
        View.OnClickListener listenr = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bt_addDrug:
                        addData();
                        break;
                    default:
                        break;
                }
            }
        };
        bt_addDrug.setOnClickListener(listenr);
    }

    /**
     * Consumes Enter on both key-up and key-down but searches only on key-down, so one press sends
     * one request.
     */
    class DrugOnKey implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                addData();
                return true;
            }
            return false;
        }
    }

    SeekDrugManager.ChakItem ci = new SeekDrugManager.ChakItem() {

        @Override
        public void zyItem(GetDrugModel.GetDrugItem gdi) {

        }

        // This callback is the one that adds to the list. It appends the picked item and clears
        // the search box.
        @Override
        public void zcyItem(GetDrugModel.GetDrugItem gdi) {
            NewData(gdi);
            et_seek.setText("");
        }
    };

    /**
     * Duplicates are matched by name, so a repeat pick shows a toast and leaves the list
     * unchanged.
     */
    private void NewData(GetDrugModel.GetDrugItem gdi) {
        for (int i = 0; i < list.size(); i++) {
            OrderModel.Drug ds = list.get(i);
            if (ds.name.equals(gdi.name)) {
                ((BaseActivity) context)._showToast("列表中已有该中药");
                return;
            }
        }
        // A throwaway OrderModel is needed as the outer instance of the inner Drug class.
        OrderModel.Drug dg = (new OrderModel()).new Drug();
        dg.setDray(gdi);
        list.add(dg);
        Zcadapter.notifyDataSetChanged();
    }

    /**
     * 获取成药信息
     */
    private void addData() {
        String str = et_seek.getText().toString().trim();
        // A blank keyword shows a toast and sends nothing.
        if (MyUitl._isEmpty(str)) {
            ((BaseActivity) context)._showToast("请输入药名");
        } else {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("keyword", str);
            map.put("os", 2);
            String phone = MySharedPreferences.getInstance().getUserData(
                    context).reg_phone;
            map.put("reg_phone", phone);
            // Action 2 here is the value success switches on, which keeps these replies apart from
            // action 1 used by the herbal manager.
            ControllerActivity.getInstance().addCommand(2,
                    2,
                    "https://medapp.example/medical_app/common/searchdrug.do", map,
                    false, true);
        }
    }

    /**
     * 网络请求成功后，进行处理
     */
    public void success(int action, Object info) {
        switch (action) {
            case 2:
                GetDrugModel gdm = JsonUtils.parseJson2Obj(info.toString(),
                        GetDrugModel.class);
                ArrayList<GetDrugModel.GetDrugItem> rows = new ArrayList<GetDrugModel.GetDrugItem>();
                for (int i = 0; i < gdm.rows.size(); i++) {
                    // Only type 2 rows are kept, and the filtered list replaces gdm.rows before
                    // gdm goes to SeekDrugManager.
                    if (gdm.rows.get(i).type == 2) {
                        rows.add(gdm.rows.get(i));
                    }
                }
                gdm.rows = rows;
                mSeekDrugManager.setData(gdm);
                break;
        }
    }
}
