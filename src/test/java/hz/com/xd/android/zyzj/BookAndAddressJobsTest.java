package hz.com.xd.android.zyzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import hz.com.xd.android.zyzj.activity.MainActivity;
import hz.com.xd.android.zyzj.activity.login.LoginActivity;
import hz.com.xd.android.zyzj.activity.mydata.ManagerAddresActivity;
import hz.com.xd.android.zyzj.activity.mydata.MyDataActivity;
import hz.com.xd.android.zyzj.activity.setting.address.AddAddressActivity;

import android.os.Looper;

import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BookAndAddressJobsTest extends AppTestBase {

	/** Registers phone at the server (as the registration screens would) and logs in through the login screen; returns the home screen. */
	static MainActivity login(String phone) throws Exception {
		post("common/sendcode.do", "phone_num=" + phone);
		post("patient/reg.do", "phone_num=" + phone + "&passwd=pass12345&code=" + server.smsCode(phone));
		MainActivity main = start(MainActivity.class, new Intent());
		main.findViewById(R.id.rl_login).performClick();
		LoginActivity login = next(LoginActivity.class);
		((EditText) login.findViewById(R.id.ed_account)).setText(phone);
		((EditText) login.findViewById(R.id.ed_password)).setText("pass12345");
		login.findViewById(R.id.btn_logon_ok).performClick();
		waitFor(login::isFinishing);
		return main;
	}

	static void post(String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/medical_app/" + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		c.getInputStream().readAllBytes();
	}

	/** As AppTestBase.waitFor, but the main looper's clock moves on too, so delayed posts (postDelayed) run. */
	public static void waitFor(BooleanSupplier done) {
		AppTestBase.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return done.getAsBoolean();
		});
	}

	/** Like next(), but keeps the controller so the test can come back to the screen. */
	static <T extends Activity> ActivityController<T> nextC(Class<T> cls) {
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(cls.getName(), started[0].getComponent().getClassName());
		return Robolectric.buildActivity(cls, started[0]).setup();
	}

	/** The user comes back to this screen after the one above it finished. */
	static <T extends Activity> T back(ActivityController<T> c) {
		return c.pause().stop().restart().resume().get();
	}

	static void setTexts(Activity a, Object... idText) {
		for (int i = 0; i < idText.length; i += 2)
			((EditText) a.findViewById((Integer) idText[i])).setText((String) idText[i + 1]);
	}

	@Test
	public void addEditDeleteAddress() throws Exception {
		MainActivity main = login("13900001101");
		main.findViewById(R.id.rl_login).performClick();
		MyDataActivity data = next(MyDataActivity.class);
		data.findViewById(R.id.tv_address).performClick();
		ActivityController<ManagerAddresActivity> mc = nextC(ManagerAddresActivity.class);
		mc.get().findViewById(R.id.bt_add).performClick();
		AddAddressActivity add = next(AddAddressActivity.class);
		((EditText) add.findViewById(R.id.et_phone)).setText("1390000");
		add.findViewById(R.id.bt_save).performClick();
		assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.et_phone)).setText("13900001101");
		setTexts(add, R.id.et_addresa, "浙江省", R.id.et_addresb, "杭州市", R.id.et_addresc, "西湖区", R.id.et_addres2, "文一路1号");
		add.findViewById(R.id.bt_save).performClick();
		waitFor(add::isFinishing);
		ManagerAddresActivity manager = back(mc);
		ListView list = manager.findViewById(R.id.nsl_content);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertTrue(visibleText(manager), visibleText(manager).contains("文一路1号"));

		manager.findViewById(R.id.RButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		list.getChildAt(0).findViewById(R.id.tv_edit).performClick();
		AddAddressActivity edit = next(AddAddressActivity.class);
		setTexts(edit, R.id.et_addres2, "文二路2号");
		edit.findViewById(R.id.bt_save).performClick();
		waitFor(edit::isFinishing);
		back(mc);
		waitFor(() -> visibleText(manager).contains("文二路2号"));

		manager.findViewById(R.id.RButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
		waitFor(() -> list.getAdapter().getCount() == 0);
	}
}
