/*
 * Shows each drug in a prescription as a row with its name, a box-count stepper, a box count and a
 * price per box, and writes the stepper's value back into that drug's amount when the stepper is
 * clicked. getView inflates a row or reuses a recycled one through the holder kept in its tag,
 * fills it from the drug at that position, and then calls setListener. The adapter changes the
 * same Drug objects the caller passed in, so the caller reads the edited amounts from its own
 * list.
 */
package hz.com.xd.android.zyzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.model.OrderModel;
import hz.com.xd.android.zyzj.view.IputDialog;
import hz.com.xd.android.zyzj.view.NumAddView;

import java.util.List;

/**
 * 写药方成药局部
 */
public class WriteZcy2Adapter extends BaseAdapter{
	private Context context;
	private List<OrderModel.Drug> list;
	private IputDialog iputDialog;
	
	
	public WriteZcy2Adapter(Context context, List<OrderModel.Drug> list) {
		super();
		this.context = context;
		this.list = list;
		
		
	}

	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list==null?null:list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Hodler hodler=null;
		if (convertView==null) {
			convertView=View.inflate(context, R.layout.write_zcy_item, null);
			hodler=new Hodler();
			hodler.tv_drugName=(TextView) convertView.findViewById(R.id.tv_drugName);
			hodler.nav_num=(NumAddView) convertView.findViewById(R.id.nav_num);
			hodler.tv_1=(TextView) convertView.findViewById(R.id.tv_1);
			hodler.tv_money=(TextView) convertView.findViewById(R.id.tv_money);
			
			
			convertView.setTag(hodler);
		}else {
			hodler=(Hodler) convertView.getTag();
		}
		// getCount returns 0 for a null list, so getView is never asked for a row and this get
		// needs no null check.
		final OrderModel.Drug bean=list.get(position);
		
		hodler.nav_num.setUnit("盒");
		hodler.nav_num.setIndex(bean.amount);
		hodler.tv_drugName.setText(""+bean.name);
		// The stepper's id becomes the drug id, which setListener compares before it attaches its
		// listener.
		hodler.nav_num.setId(bean.id);
		hodler.tv_money.setText("价格："+bean.money+"\\盒");
		hodler.tv_1.setText("盒数:"+bean.stock1);
		// The listener is attached again on every bind, so a recycled row updates the drug it now
		// shows and not the one it showed before.
		setListener(bean ,hodler);
		return convertView;
	}

	/***
	 * 操作按钮监听器
	 * @param bean
	 * @param hodler
	 */
	private void setListener( final OrderModel.Drug bean, final Hodler hodler) {
		if (bean.id==hodler.nav_num.getId()) {
			
			hodler.nav_num._setOnclickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Copies the stepper's current count into the drug, so the list always holds
					// the latest chosen amount.
					bean.amount=hodler.nav_num.getIndex();
				}
			});
		}
		
	}

	/**
	 * Caches the row's child views so a recycled row skips findViewById.
	 */
	private class Hodler {
		/**成药名*/
		public TextView tv_drugName;
		/***数量*/
		public NumAddView nav_num;
		
		/***盒数*/
		public TextView tv_1;
		/***钱*/
		public TextView tv_money;
		
		
	}
	

	
	
}
