/*
 * Builds the herbal prescription panel inside a ShrinkLayoutView and keeps the chosen herbs in one
 * list shared by the adapter, getMoney and getData. Enter in the search box or the add button
 * sends a drug search with action 1, and success passes only type 1 rows to SeekDrugManager. Its
 * zyItem callback then adds the picked herb unless the name is already listed. Three option views
 * set the preparation status, and getMoney and getData also read the NumAddView count and the
 * remark field.
 */
package hz.com.xd.android.zyzj.activity.main.photo.manager;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.NoScrollListView;
import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.adapter.WritePrescr2Adapter;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.manager.SeekDrugManager;
import hz.com.xd.android.zyzj.model.GetDrugModel;
import hz.com.xd.android.zyzj.model.OrderModel;
import hz.com.xd.android.zyzj.utils.MyUitl;
import hz.com.xd.android.zyzj.view.NumAddView;
import hz.com.xd.android.zyzj.view.ShrinkLayoutView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：开煎处方，中药处方
 */
public class WriteChineseManager {

    private Context context;

    private ShrinkLayoutView slv_view1;
    private NoScrollListView lv_write_out_aprescription;

    /**
     * Backs the adapter directly, so every add must be followed by notifyDataSetChanged for the
     * list view to show it.
     */
    private ArrayList<OrderModel.Drug> list = new ArrayList<OrderModel.Drug>();
    private EditText et_seek, et_bz;
    private WritePrescr2Adapter adapter;
    private SeekDrugManager mSeekDrugManager;
    private NumAddView nav_number;
    private Button bt_addDrug;
    private String remark;

    // 煎法
    private int[] tv_path = {R.id.tv_chack1, R.id.tv_chack2,
            R.id.tv_chack3
    };
    /**
     * Filled in init in the same order as tv_path, so index i here matches the index used by
     * ChageView and the click handler.
     */
    private TextView[] tvs = new TextView[tv_path.length];
    private String duryStatus = "药材";

    private double money = 0;
    private int amount = 1;

    /**
     * init must run first, because setListener needs et_seek and ChageView needs tvs filled. The
     * listenr and ci fields are already set when init uses them, since field initializers run
     * before the constructor body.
     */
    public WriteChineseManager(Context context, View view) {
        this.context = context;
        init(view);
        setListener();
        ChageView(0);
    }

    /**
     * Sums unit price times weight over every herb, then multiplies by the NumAddView count.
     * Example: 0.5 x 10 plus 2 x 3 gives 11, and a count of 3 gives 33.
     */
    public double getMoney() {
        if (list == null || list.size() == 0) {
            return 0;
        }
        money = 0;
        Iterator<OrderModel.Drug> it = list.iterator();
        while (it.hasNext()) {
            OrderModel.Drug d = it.next();
            money += d.money * d.weight;
        }
        money *= nav_number.getIndex();
        return money;
    }

    /**
     * Returns type 1 with the JSON under data when every herb has a weight. It returns type 0
     * after a toast when some herb has weight 0. It returns null when the list is empty or a JSON
     * put throws.
     */
    public HashMap<String, Object> getData() {
        try {
            HashMap<String, Object> map = new HashMap<>();
            if (list.size() != 0) {
                Iterator<OrderModel.Drug> it1 = list.iterator();
                while (it1.hasNext()) {
                    OrderModel.Drug d = it1.next();
                    if (d.weight == 0) {
                        ((BaseActivity) context)._showToast("请给   "
                                + d.name + "  药材设置重量");
                        map.put("type", 0);
                        return map;
                    }
                }
                JSONObject chinese_medicine = new JSONObject();
                chinese_medicine.put("status", new StringBuilder(
                        String.valueOf(duryStatus)).toString());
                chinese_medicine.put("amount", nav_number.getIndex());
                chinese_medicine.put("remark", et_bz.getText().toString()
                        .trim());
                // Each herb is sent only as name, weight and id; the unit price is used only by
                // getMoney.
                JSONArray list1 = new JSONArray();
                for (int i = 0; i < list.size(); i++) {
                    JSONObject map1 = new JSONObject();
                    map1.put("name", list.get(i).name);
                    map1.put("weight", list.get(i).weight);
                    map1.put("id", list.get(i).id);
                    list1.put(map1);
                }
                chinese_medicine.put("list", list1);
                map.put("type", 1);
                map.put("data", chinese_medicine);
                return map;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void init(View view) {
        slv_view1 = (ShrinkLayoutView) view.findViewById(R.id.slv_view1);
        // The panel content is inflated on its own and added to slv_view1 under a title, so its
        // children are looked up in view1 rather than in the passed view.
        View view1 = View.inflate(context, R.layout.view_chinese_write, null);
        et_seek = (EditText) view1.findViewById(R.id.et_seek);
        bt_addDrug = (Button) view1.findViewById(R.id.bt_addDrug);
        lv_write_out_aprescription = (NoScrollListView) view1
                .findViewById(R.id.lv_write_out_aprescription);
        adapter = new WritePrescr2Adapter(context, list);
        lv_write_out_aprescription.setAdapter(adapter);
        nav_number = (NumAddView) view1.findViewById(R.id.nav_number);
        et_bz = (EditText) view1.findViewById(R.id.et_bz);
        bt_addDrug.setOnClickListener(listenr);
        for (int i = 0; i < tv_path.length; i++) {
            tvs[i] = (TextView) view1.findViewById(tv_path[i]);
            tvs[i].setOnClickListener(listenr);
        }
        slv_view1.addLayout("请选择中药", view1);
        // SeekDrugManager receives search results through setData in success and reports the
        // picked item back through ci.
        mSeekDrugManager = new SeekDrugManager(context, ci, et_seek);
    }

    private void setListener() {
        et_seek.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter is consumed on both key-up and key-down, but only key-down starts a
                // search, so one press sends one request.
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
        });
    }

    View.OnClickListener listenr = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_addDrug:
                    addData();
                    break;
            }
            for (int i = 0; i < tvs.length; i++) {
                if (tvs[i].equals(v)) {
                    ChageView(i);
                }
            }
        }
    };

    /**
     * Resets all options to black text on the white background, then marks the one at num with
     * white text on red. It also sets duryStatus from MyUitl._getDuryStatus for that index.
     */
    private void ChageView(int num) {
        for (int i = 0; i < tvs.length; i++) {
            tvs[i].setTextColor(context.getResources().getColor(
                    R.color.m_black));
            tvs[i].setBackgroundDrawable(context.getResources().getDrawable(
                    R.drawable.btn_white_bg));
            if (i == num) {
                tvs[i].setTextColor(context.getResources().getColor(
                        R.color.white));
                tvs[i].setBackgroundColor(context.getResources().getColor(
                        R.color.m_red));
                duryStatus = MyUitl._getDuryStatus(i);
            }
        }
    }

    SeekDrugManager.ChakItem ci = new SeekDrugManager.ChakItem() {

        @Override
        public void zyItem(GetDrugModel.GetDrugItem gdi) {
            NewData(gdi);
            et_seek.setText("");
        }

        @Override
        public void zcyItem(GetDrugModel.GetDrugItem gdi) {

        }
    };

    /**
     * Duplicates are matched by name only, so a repeat pick shows a toast and leaves the list
     * unchanged even if its id differs.
     */
    private void NewData(GetDrugModel.GetDrugItem gdi) {
        for (int i = 0; i < list.size(); i++) {
            OrderModel.Drug ds = list.get(i);
            if (ds.name.equals(gdi.name)) {
                ((BaseActivity) context)._showToast("列表中已有该中药");
                return;
            }
        }
        // Drug is an inner class, so a throwaway OrderModel serves as its outer instance; setDray
        // fills the fields from the search item.
        OrderModel.Drug dg = (new OrderModel()).new Drug();
        dg.setDray(gdi);
        list.add(dg);
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取药材信息
     */
    private void addData() {
        String str = et_seek.getText().toString().trim();
        if (MyUitl._isEmpty(str)) {
            ((BaseActivity) context)._showToast("请输入药名");
        } else {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("keyword", str);
            map.put("os", 2);
            String phone = MySharedPreferences.getInstance().getUserData(
                    context).reg_phone;
            map.put("reg_phone", phone);
            // Action 1 here is the value success switches on, and the phone number comes from the
            // stored user data.
            ControllerActivity.getInstance().addCommand(2,
                    1,
                    "https://medapp.example/medical_app/common/searchdrug.do", map,
                    false, true);
        }
    }

    /**
     * 网络请求成功后，进行处理
     */
    public void success(int action, Object info) {
        switch (action) {
            case 1:
                GetDrugModel gdm = JsonUtils.parseJson2Obj(info.toString(),
                        GetDrugModel.class);
                ArrayList<GetDrugModel.GetDrugItem> rows = new ArrayList<GetDrugModel.GetDrugItem>();
                // Rows whose type is not 1 are dropped, and the filtered list replaces gdm.rows
                // before gdm is handed on.
                for (int i = 0; i < gdm.rows.size(); i++) {
                    if (gdm.rows.get(i).type == 1) {
                        rows.add(gdm.rows.get(i));
                    }
                }
                gdm.rows = rows;
                mSeekDrugManager.setData(gdm);
                break;
        }
    }

}
