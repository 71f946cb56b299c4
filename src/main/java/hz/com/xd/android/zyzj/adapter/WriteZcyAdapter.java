/*
 * Lists the drugs of a prescription by name, each with a delete icon. A tap on the icon sends a
 * Message with what 1 and the Drug as obj to the Handler given at construction. The adapter
 * removes nothing itself; the handler's owner must change the list and refresh the view. getView
 * reuses rows through the holder kept in each row's tag and binds the listener again every time.
 */
package hz.com.xd.android.zyzj.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.model.OrderModel;
import hz.com.xd.android.zyzj.view.IputDialog;

import java.util.List;

/**
 * 写药方成药局部
 */
public class WriteZcyAdapter extends BaseAdapter{
	private Context context;
	private List<OrderModel.Drug> list;
	private Handler handler;
	private IputDialog iputDialog;
	
	
	public WriteZcyAdapter(Context context, Handler handler, List<OrderModel.Drug> list) {
		super();
		this.context = context;
		this.handler = handler;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Hodler hodler=null;
		if (convertView==null) {
			convertView=View.inflate(context, R.layout.lv_item_a_prescription, null);
			hodler=new Hodler();
			hodler.iv_delete=(ImageView) convertView.findViewById(R.id.iv_delete);
			hodler.tv_drugName=(TextView) convertView.findViewById(R.id.tv_drugName);
			convertView.setTag(hodler);
		}else {
			hodler=(Hodler) convertView.getTag();
		}
		final OrderModel.Drug bean=list.get(position);
		
		hodler.tv_drugName.setText(""+bean.name);
		// The listener is bound again on each call, so a recycled row deletes the drug it
		// currently shows.
		setListener(hodler,bean);
		return convertView;
	}

	/***
	 * 操作按钮监听器
	 * @param hodler
	 * @param bean
	 */
	private void setListener( final Hodler hodler, final OrderModel.Drug bean) {
		View.OnClickListener listener=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is attached only to the delete icon, and it acts only for that
				// view.
				if (v.equals(hodler.iv_delete)) {
					// With a null handler the tap does nothing.
					if (handler!=null) {
						Message msg=Message.obtain();
						msg.what=1;
						msg.obj=bean;
						// handleMessage is called directly and not through sendMessage, so the
						// handler runs right away on the thread handling the click, without going
						// through its message queue.
						handler.handleMessage(msg);
					}
				} 
			}
		};
		hodler.iv_delete.setOnClickListener(listener);
		
	}

	private class Hodler {
		/**成药名*/
		public TextView tv_drugName;
		/***删除按钮*/
		public ImageView iv_delete;
		
		
	}
	

	
	
}
