/*
 * Drives the wallet flow through the app's screens against the test server. The first test cancels
 * a paid booking so that its 80.00 goes to the wallet, then sets a pay password, adds a bank card
 * and withdraws 30, leaving 50. The second test sets the password through the API, then checks
 * that a wrong entry is refused and the right one is accepted. payManagement serves both tests: it
 * taps menu row 5 of the main screen to reach OrderActivity, whose tv_weChat_payment opens the pay
 * password screen.
 */
package hz.com.xd.android.zyzj;

import static hz.com.xd.android.zyzj.BookAndAddressJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import hz.com.xd.android.zyzj.activity.MainActivity;
import hz.com.xd.android.zyzj.activity.mydata.MyDataActivity;
import hz.com.xd.android.zyzj.activity.mydata.mywallet.*;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Issue 11, job 6: wallet, pay password, bank card, withdrawal. */
public class WalletJobsTest extends AppTestBase {

	static OrderActivity payManagement(MainActivity main) {
		((ListView) main.findViewById(R.id.lv_menu)).performItemClick(null, 5, 5);
		OrderActivity pay = next(OrderActivity.class);
		// Returns only after tv_moneys shows text, so callers act on a loaded screen.
		waitFor(() -> text(pay, R.id.tv_moneys).length() > 0);
		return pay;
	}

	@Test
	public void setPayPasswordAddCardAndWithdraw() throws Exception {
		MainActivity main = login("13900001106");
		int order = booking(api("patient/addmedicalrecordbook.do", "name=wang&sex=1&age=40").get("id").getAsInt(), "13900001106");
		server.markPaid(3, order);
		api("patient/cancelsee.do", "id=" + order + "&reason=busy"); // 80.00 paid, cancelled, refunded to the wallet
		tap(main, R.id.rl_login);
		next(MyDataActivity.class).findViewById(R.id.tv_pay).performClick();
		WalletMainActivity wallet = next(WalletMainActivity.class);
		// The balance is the refunded 80.00, and the list holds exactly one entry.
		waitFor(() -> text(wallet, R.id.tv_money).equals("80.00"));
		assertEquals(1, ((ListView) wallet.findViewById(R.id.lv_order)).getAdapter().getCount());

		payManagement(main).findViewById(R.id.tv_weChat_payment).performClick();
		PayPasswordActivity set = next(PayPasswordActivity.class);
		setTexts(set, R.id.ed_pass, "12345678", R.id.ed_pass2, "12345679");
		tap(set, R.id.tv_logon_ok);
		assertEquals("两次密码不一致", ((EditText) set.findViewById(R.id.ed_pass2)).getError().toString());
		setTexts(set, R.id.ed_pass2, "12345678");
		tap(set, R.id.tv_logon_ok);
		ActivityController<GetMoneyActivity> gc = nextC(GetMoneyActivity.class);
		waitFor(() -> {
			tap(gc.get(), R.id.ll_bank);
			return shadowOf(app()).peekNextStartedActivity() != null;
		});
		BankCardAddActivity card = next(BankCardAddActivity.class);
		tap(card, R.id.ll_chackCard);
		// Submits the popup that ll_chackCard opened, without changing its selection.
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btnSubmit).performClick();
		setTexts(card, R.id.et_carMan, "王五", R.id.et_carNum, "6222020200001234", R.id.et_idCard, "330106198001011234", R.id.et_phone, "13900001106");
		tap(card, R.id.bt_add);
		waitFor(card::isFinishing);

		GetMoneyActivity money = back(gc);
		// Once a card exists, ll_bank shows a dialog instead of starting a screen, so the loop
		// waits for a showing dialog.
		waitFor(() -> {
			tap(money, R.id.ll_bank);
			return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
		});
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_content)).performItemClick(null, 0, 0);
		assertEquals("中国工商银行", text(money, R.id.tv_bankName));
		setTexts(money, R.id.et_money, "30");
		tap(money, R.id.bt_add);
		waitFor(money::isFinishing);
		assertTrue(toastSays("提现成功，请等待到账"));
		// 80.00 refunded minus the 30 withdrawn gives 50.0.
		assertEquals(50.0, api("common/mywallet.do", "count=10").get("balance").getAsDouble(), 0.001);
	}

	@Test
	public void wrongPayPasswordIsRefused() throws Exception {
		MainActivity main = login("13900001107");
		api("common/setpaypasswd.do", "passwd=12345678");
		payManagement(main).findViewById(R.id.tv_weChat_payment).performClick();
		PayPasswordActivity check = next(PayPasswordActivity.class);
		// With a password already set, only ed_pass2 is filled.
		setTexts(check, R.id.ed_pass2, "87654321");
		tap(check, R.id.tv_logon_ok);
		waitFor(() -> toastSays("提现密码不正确"));
		// A wrong password must not start any screen.
		assertNull(shadowOf(app()).getNextStartedActivity());
		setTexts(check, R.id.ed_pass2, "12345678");
		tap(check, R.id.tv_logon_ok);
		next(GetMoneyActivity.class);
	}
}
