/*
 * Binds a delivery address block and lets the user pick a different address. setData fills the
 * name/phone and address texts, or shows a hint when the address is empty. It also decides whether
 * the block is clickable, based on status. A click opens AddressListActivity with the current
 * address. The pick comes back as an IOBean with id -921 on the EventBus. That event is handled by
 * setChooseAddress, which re-runs setData. Event subscription follows the view's window
 * attachment.
 */
package hz.com.xd.android.zyzj.activity.setting.order.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.setting.address.AddressListActivity;
import hz.com.xd.android.zyzj.common.base.bean.IOBean;
import hz.com.xd.android.zyzj.manager.BaseManager;
import hz.com.xd.android.zyzj.model.AddresList;

import io.rong.eventbus.EventBus;

/**
 * 地址
 */
public class AddressManager extends BaseManager implements View.OnClickListener {
    private LinearLayout ll_addressMain, ll_addressDates;
    private TextView tv_addressBarHint, tv_namePhone, tv_addres;
    private int status = 0;  //0,不可以修改地址，2可修改地址

    public AddressManager(Context context, View view) {
        super(context, view);
    }

    /**
     * The address last shown or picked. It is returned by getAddress and sent to the picker.
     */
    private AddresList.MyAddres chakAddres = null;

    /**
     * Tracks the subscription so register and unregister are each called at most once per attach
     * or detach.
     */
    private boolean registered;

    @Override
    public void init(final View view) {
        // Registered in init and kept subscribed to address-pick events while the view is attached.
        EventBus.getDefault().register(this);
        registered = true;
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!registered) {
                    EventBus.getDefault().register(AddressManager.this);
                    registered = true;
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (registered) {
                    EventBus.getDefault().unregister(AddressManager.this);
                    registered = false;
                }
            }
        });
        ll_addressMain = (LinearLayout) view.findViewById(R.id.ll_addressMain);
        ll_addressDates = (LinearLayout) view.findViewById(R.id.ll_addressDates);
        tv_addressBarHint = (TextView) view.findViewById(R.id.tv_addressBarHint);
        tv_namePhone = (TextView) view.findViewById(R.id.tv_namePhone);
        tv_addres = (TextView) view.findViewById(R.id.tv_addres);
    }

    /**
     * @param status 0,不可以修改地址，2可修改地址
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setData(AddressImpl bean) {
        // setStatus must run before setData for a change to take effect, because the click
        // listener is only set here.
        if (status == 2) {
            ll_addressMain.setOnClickListener(this);
        } else {
            ll_addressMain.setOnClickListener(null);
        }
        // The address counts as present if either the consignee or the street is non-empty. The
        // phone alone is not enough.
        if (bean != null && (!TextUtils.isEmpty(bean.getIConsignee()) || !TextUtils.isEmpty(bean.getIAddress()))) {
            tv_addressBarHint.setVisibility(View.GONE);
            ll_addressDates.setVisibility(View.VISIBLE);
            tv_namePhone.setText(bean.getIConsignee() + "  " + bean.getIConsignee_phone());
            // The province is not displayed but is kept in the copy stored below.
            tv_addres.setText(bean.getICity() + bean.getIDistrict() + bean.getIAddress());
            chakAddres = new AddresList.MyAddres(bean.getIConsignee(), bean.getIConsignee_phone(), bean.getIProvince(), bean.getICity(), bean.getIDistrict(), bean.getIAddress());
        } else {
            tv_addressBarHint.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the detail block's space in the layout, unlike the hint, which uses
            // GONE.
            ll_addressDates.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 手动设置地址
     *
     * @param add
     */
    public void setChooseAddress(AddresList.MyAddres add) {
        // setData then replaces this with a fresh MyAddres copy built from the same fields. The
        // copy is only made when the consignee or street is non-empty; otherwise add itself is
        // kept.
        this.chakAddres = add;
        this.setData(add);
    }

    public AddresList.MyAddres getAddress() {
        return chakAddres;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_addressMain://选择地址
                Intent intent = new Intent(context, AddressListActivity.class);
                // Passes the current address, possibly null, to the picker.
                intent.putExtra("addres", chakAddres);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * 异步传递数据的方法
     *
     * @param bean
     */
    public void onEventMainThread(IOBean bean) {
        switch ((int) bean.id) {
            // The -921 event's data must be a MyAddres. Any other id is ignored.
            case -921:
                AddresList.MyAddres add = (AddresList.MyAddres) bean.data;
                setChooseAddress(add);
                break;
        }
    }
}
