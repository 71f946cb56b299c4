/*
 * Adds a chat-extension plugin titled 病历本 to the Rong IM extension panel; tapping it sends the
 * ConversationActivity.IM_HOSTORY local broadcast from the hosting activity.
 */
package hz.com.xd.android.zyzj.activity.im;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class HistoryProvider implements IPluginModule {
	private Context context;
	@Override
	public Drawable obtainDrawable(Context arg0) {
		return null;
	}

	@Override
	public String obtainTitle(Context arg0) {
		return "病历本";
	}

	@Override
	public void onActivityResult(int arg0, int arg1, Intent arg2) {
		
	}

	@Override
	public void onClick(Fragment arg0, RongExtension arg1) {
		context = arg0.getActivity();
		// getActivity returns null when the fragment is detached, so the broadcast is skipped in
		// that case.
		if(context!=null){
			Intent intent=new Intent(ConversationActivity.IM_HOSTORY);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	   
	}
	
	

}
