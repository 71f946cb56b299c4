/*
 * Renders an article's case details as a stack of labelled rows inside ll_artiContent. The
 * constructor looks up that container from the given view. setData then clears it and inflates one
 * row per section in a fixed order, putting two labels together in a single two-column row.
 */
package hz.com.xd.android.zyzj.activity.adv.manager;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.model.NewArticleDatelisModel;

public class NewDetailsManager {

	private LinearLayout ll_artiContent;

	private Context context;
	private int red=R.color.m_red;
	private int blue=R.color.m_blue_bg;
	private int orange=R.color.m_orange2;
	
	/**
	 * Section labels are read by index in setData; indexes 1 and 2 share the one row built by
	 * setView2.
	 */
	private String names[]={"验案","病例","病史","检查","辩证","治法","处方","服后"};
	public NewDetailsManager(Context context,View v) {
		this.context = context;
		init(v);
	}

	
	private void init(View v) {

		ll_artiContent=(LinearLayout) v.findViewById(R.id.ll_artiContent);
	}

	
	
	/**
	 * Wraps the label in 【】 and tints it with the given color resource id; appending "" turns a
	 * null content into the text null instead of failing.
	 */
	private void setView(String name, String content, int textColor) {
		View v = View.inflate(context, R.layout.new_deta_item, null);
		TextView tv_detaName = (TextView) v.findViewById(R.id.tv_detaName);
		TextView tv_detaContent = (TextView) v.findViewById(R.id.tv_detaContent);
		
		tv_detaName.setText("【" + name + "】");
		tv_detaName.setTextColor(context.getResources().getColor(textColor));
		tv_detaContent.setText(content+"");
		ll_artiContent.addView(v);

	}
	private void setView2(String name1, String name2, NewArticleDatelisModel model) {
		View v = View.inflate(context, R.layout.new_deta_item2, null);
		TextView tv_detaName = (TextView) v.findViewById(R.id.tv_detaName);
		TextView tv_detaContent = (TextView) v.findViewById(R.id.tv_detaContent);
		
		tv_detaName.setText("【" + name1 + "】");
		tv_detaContent.setText(model.getBinLe() + "");
		TextView tv_detaName2 = (TextView) v.findViewById(R.id.tv_detaName2);
		TextView tv_detaContent2 = (TextView) v.findViewById(R.id.tv_detaContent2);
		
		tv_detaName2.setText("【" + name2 + "】");
		tv_detaContent2.setText(model.getMedical_history()+ "");
		ll_artiContent.addView(v);

	}


	public void setData(NewArticleDatelisModel model) {
		// Clearing first lets setData be called again with new data without rows piling up.
		ll_artiContent.removeAllViews();
		// Colors follow section groups: red for the doctor line, blue for check through treatment
		// method, and orange for prescription and aftercare.
		setView(names[0],model.getDoctor_name()+"医生",red);
		setView2(names[1],names[2], model);
		setView(names[3],model.getCheck_content(),blue);
		setView(names[4],model.getConfirm_content(),blue);
		setView(names[5],model.getTreat_method(),blue);
		setView(names[6],model.getPrescription(),orange);
		setView(names[7],model.getAfter_treat(),orange);
		
	}

}
