package hz.com.xd.android.zyzj;

import static hz.com.xd.android.zyzj.BookAndAddressJobsTest.api;
import static hz.com.xd.android.zyzj.BookAndAddressJobsTest.back;
import static hz.com.xd.android.zyzj.BookAndAddressJobsTest.booking;
import static hz.com.xd.android.zyzj.BookAndAddressJobsTest.login;
import static hz.com.xd.android.zyzj.BookAndAddressJobsTest.nextC;
import static hz.com.xd.android.zyzj.BookAndAddressJobsTest.setTexts;
import static hz.com.xd.android.zyzj.BookAndAddressJobsTest.text;
import static hz.com.xd.android.zyzj.BookAndAddressJobsTest.toastSays;
import static hz.com.xd.android.zyzj.BookAndAddressJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import hz.com.xd.android.zyzj.activity.MainActivity;
import hz.com.xd.android.zyzj.activity.mydata.MyDataActivity;
import hz.com.xd.android.zyzj.activity.mydata.mywallet.BankCardAddActivity;
import hz.com.xd.android.zyzj.activity.mydata.mywallet.GetMoneyActivity;
import hz.com.xd.android.zyzj.activity.mydata.mywallet.OrderActivity;
import hz.com.xd.android.zyzj.activity.mydata.mywallet.PayPasswordActivity;
import hz.com.xd.android.zyzj.activity.mydata.mywallet.WalletMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Issue 11, job 6: wallet, pay password, bank card, withdrawal. */
public class WalletJobsTest extends AppTestBase {

	/** A user with 80.00 in the wallet: a paid clinic booking of 80 was cancelled and refunded. */
	static MainActivity userWithRefund(String phone) throws Exception {
		MainActivity main = login(phone);
		int book = api("patient/addmedicalrecordbook.do", "name=wang&sex=1&age=40").get("id").getAsInt();
		int order = booking(book, phone);
		server.markPaid(3, order);
		api("patient/cancelsee.do", "id=" + order + "&reason=busy");
		return main;
	}

	static OrderActivity payManagement(MainActivity main) {
		((ListView) main.findViewById(R.id.lv_menu)).performItemClick(null, 5, 5);
		OrderActivity pay = next(OrderActivity.class);
		waitFor(() -> text(pay, R.id.tv_moneys).length() > 0);
		return pay;
	}

	@Test
	public void setPayPasswordAddCardAndWithdraw() throws Exception {
		MainActivity main = userWithRefund("13900001106");
		main.findViewById(R.id.rl_login).performClick();
		next(MyDataActivity.class).findViewById(R.id.tv_pay).performClick();
		WalletMainActivity wallet = next(WalletMainActivity.class);
		waitFor(() -> text(wallet, R.id.tv_money).equals("80.00"));
		assertEquals(1, ((ListView) wallet.findViewById(R.id.lv_order)).getAdapter().getCount());

		payManagement(main).findViewById(R.id.tv_weChat_payment).performClick();
		PayPasswordActivity set = next(PayPasswordActivity.class);
		setTexts(set, R.id.ed_pass, "12345678", R.id.ed_pass2, "12345679");
		set.findViewById(R.id.tv_logon_ok).performClick();
		assertEquals("两次密码不一致", ((EditText) set.findViewById(R.id.ed_pass2)).getError().toString());
		setTexts(set, R.id.ed_pass2, "12345678");
		set.findViewById(R.id.tv_logon_ok).performClick();
		ActivityController<GetMoneyActivity> gc = nextC(GetMoneyActivity.class);
		waitFor(() -> {
			gc.get().findViewById(R.id.ll_bank).performClick();
			return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
		});
		BankCardAddActivity card = next(BankCardAddActivity.class);
		card.findViewById(R.id.ll_chackCard).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnSubmit).performClick();
		setTexts(card, R.id.et_carMan, "王五", R.id.et_carNum, "6222020200001234", R.id.et_idCard, "330106198001011234", R.id.et_phone, "13900001106");
		card.findViewById(R.id.bt_add).performClick();
		waitFor(card::isFinishing);

		GetMoneyActivity money = back(gc);
		waitFor(() -> {
			money.findViewById(R.id.ll_bank).performClick();
			return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
		});
		Dialog banks = ShadowDialog.getLatestDialog();
		((ListView) banks.findViewById(R.id.lv_content)).performItemClick(null, 0, 0);
		assertEquals("中国工商银行", text(money, R.id.tv_bankName));
		setTexts(money, R.id.et_money, "30");
		money.findViewById(R.id.bt_add).performClick();
		waitFor(money::isFinishing);
		assertTrue(toastSays("提现成功，请等待到账"));
		assertEquals(50.0, api("common/mywallet.do", "count=10").get("balance").getAsDouble(), 0.001);
	}

	@Test
	public void wrongPayPasswordIsRefused() throws Exception {
		MainActivity main = login("13900001107");
		api("common/setpaypasswd.do", "passwd=12345678");
		payManagement(main).findViewById(R.id.tv_weChat_payment).performClick();
		PayPasswordActivity check = next(PayPasswordActivity.class);
		setTexts(check, R.id.ed_pass2, "87654321");
		check.findViewById(R.id.tv_logon_ok).performClick();
		waitFor(() -> toastSays("提现密码不正确"));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		setTexts(check, R.id.ed_pass2, "12345678");
		check.findViewById(R.id.tv_logon_ok).performClick();
		next(GetMoneyActivity.class);
	}
}
