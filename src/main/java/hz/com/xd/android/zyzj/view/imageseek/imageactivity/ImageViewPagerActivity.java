package hz.com.xd.android.zyzj.view.imageseek.imageactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.base.bean.BaseImageBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览: pages through the images, opening at the given index. Type 0 is a network address
 * (url), type 1 a local file (bitmap, a path).
 */
public class ImageViewPagerActivity extends BaseActivity {
	private List<BaseImageBean> list;
	private TextView index_total;

	public static void newIntent(Context context, List<BaseImageBean> list, int index) {
		Intent intent = new Intent(context, ImageViewPagerActivity.class);
		// Copied into an ArrayList because putExtra needs a Serializable and the given List may
		// not be one.
		intent.putExtra("list", (Serializable) new ArrayList<BaseImageBean>(list));
		intent.putExtra("index", index);
		context.startActivity(intent);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_pager);
		setTitle("查看图片");
		setLeftImage();
		// A deserialized copy, so changes here don't reach the caller's list.
		list = (List<BaseImageBean>) getIntent().getSerializableExtra("list");
		int index = getIntent().getIntExtra("index", 0);
		index_total = (TextView) findViewById(R.id.index_total);
		ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
		viewpager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's object is its ImageView itself, so identity is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				BaseImageBean bean = list.get(position);
				ImageView iv = new ImageView(ImageViewPagerActivity.this);
				// Only type 1 reads a local path. Every other type is loaded from the URL.
				initImg(bean.getIType() == 1 ? "file://" + bean.getIImagePath() : bean.getIUrl(), iv);
				container.addView(iv);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Detaches pages the pager drops, so only pages the pager keeps stay attached to
				// the container.
				container.removeView((View) object);
			}
		});
		viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		// Opening at index 0 leaves the current item unchanged, so onPageSelected does not fire.
		// showIndex is therefore called directly.
		viewpager.setCurrentItem(index);
		showIndex(index);
	}

	private void showIndex(int position) {
		// Position counts from 0: position 0 of 3 images shows "1/3".
		index_total.setText((position + 1) + "/" + list.size());
	}

	@Override
	public void success(int action, Object data) {
	}

	@Override
	public void failure(int action, Object exception) {
	}
}
