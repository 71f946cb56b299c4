/*
 * Lets the user edit one piece of text and hands it back to the caller. The title and starting
 * text come from the "title" and "content" extras. The save button returns the trimmed text as the
 * "content" extra with result code 0, then hides the keyboard and finishes.
 */
package hz.com.xd.android.zyzj.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.utils.MyUitl;

/** *文本输入页，输入内容通过 setResult 返回 */
public class IputActivity extends BaseActivity {
	private EditText et_content;
	private Button bt_seva;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iput_activity);
		setLeftImage();
		init();
		// Without extras, the default title and empty text stay in place and only a log line is
		// written.
		if (getIntent().getExtras() == null) {
			Log.e("ee", "extras==null");
		} else {
			String str = getIntent().getExtras().getString("title", "编辑");
			setTitle(str);
			
			String content= getIntent().getExtras().getString("content", "");
			et_content.setText(content);
			// Puts the cursor after the existing text.
			et_content.setSelection(content.length());
		}
	}

	private void init() {
		et_content = (EditText) findViewById(R.id.et_content);

		bt_seva = (Button) findViewById(R.id.bt_seva);
		bt_seva.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = et_content.getText().toString().trim();
				Intent data = new Intent();
				data.putExtra("content", content);
				IputActivity.this.setResult(0, data);
				// Hiding the keyboard and finishing run in a posted runnable after setResult, so
				// the result is already set when the activity closes.
				new Handler().postAtTime(new Runnable() {
					@Override
					public void run() {
						MyUitl.goneKye(IputActivity.this);
						IputActivity.this.finish();
					}
				}, 200);

			}
		});

	}

	@Override
	public void success(int falg, Object object) {

	}

	@Override
	public void failure(int falg, Object object) {

	}
}
