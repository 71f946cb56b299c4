/*
 * Wraps a DeleteEditText search box and reports searches to an OnSeekListener. Pressing Enter
 * hides the soft keyboard and, unless MyUitl.isFastDoubleClick(1000) reports a repeat, passes the
 * trimmed text to the listener. Hiding the keyboard casts context to BaseActivity and reads its
 * current focus, so the manager needs an activity context with a focused view.
 */
package hz.com.xd.android.zyzj.manager;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.handmark.pulltorefresh.library.widget.DeleteEditText;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.utils.MyUitl;

public class SeekManager extends BaseManager {
	private DeleteEditText det_seek;
	private OnSeekListener listener;

	public SeekManager(Context context, View view) {
		super(context, view);
	}

	@Override
	public void init(View view) {
		// det_seek is assigned only here, so setEditHint, getContent and the Enter handling all
		// need init to have run first.
		det_seek = (DeleteEditText) view.findViewById(R.id.det_m_seek);
		
		det_seek.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// 回车键事件
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					// 隐藏虚拟键盘
					((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(((BaseActivity) context).getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					if(!MyUitl.isFastDoubleClick(1000)){
						// 处理自己的逻辑
						onSeekClick();
					}
				}
				// Returning false leaves the key unconsumed, so the EditText still gets its
				// default handling of the key.
				return false;
			}
		});
	}

	public void setEditHint(String hint){
		det_seek.setHint(hint);
	}
	
	public String getContent(){
		// Returns an empty string when there is no text; otherwise the text with leading and
		// trailing spaces removed.
		return det_seek.getText() == null ? "" : det_seek.getText().toString().trim();
	}
	
	private void onSeekClick() {
		String text = det_seek.getText().toString();
		if (text == null) {
			text = "";
		}
		
		if (listener != null) {
			listener.onClick(text.trim());
		}
	}

	public void setOnSeekListener(OnSeekListener listener) {
		this.listener = listener;
	}

	public interface OnSeekListener {
		void onClick(String keyword);
	}
}
