/*
 * Robolectric tests for the chat with a doctor, the message lists and pushes. Most tests first log
 * in with their own phone number, then drive real screens. consult opens a chat from a doctor
 * page, and RongIMClient.deliver injects incoming messages into it. Assertions read visible text,
 * row badges, dialogs and the next started intent. The push tests broadcast JPush actions at the
 * app's own package, and one of them also changes the process importance the ActivityManager
 * reports.
 */
package hz.com.xd.android.zyzj;

import static hz.com.xd.android.zyzj.HomeJobsTest.dialogText;
import static hz.com.xd.android.zyzj.HomeJobsTest.later;
import static hz.com.xd.android.zyzj.HomeJobsTest.loggedIn;
import static hz.com.xd.android.zyzj.HomeJobsTest.opened;
import static hz.com.xd.android.zyzj.HomeJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import hz.com.xd.android.zyzj.activity.MainActivity;
import hz.com.xd.android.zyzj.activity.im.ChackHistoryActivity;
import hz.com.xd.android.zyzj.activity.im.ConversationActivity;
import hz.com.xd.android.zyzj.activity.inquiry.DoctorDetailsActivtiy;
import hz.com.xd.android.zyzj.activity.main.NewsWebView;
import hz.com.xd.android.zyzj.activity.main.message.MessageMainActivity;
import hz.com.xd.android.zyzj.activity.main.message.SystemMsgDetailsActivity;
import hz.com.xd.android.zyzj.activity.setting.order.DruyOrderDetilsActivity;
import hz.com.xd.android.zyzj.activity.setting.order.RecordOrdersettingActivity;
import hz.com.xd.android.zyzj.activity.setting.seek.SeekDoctorDetailsNewActivity;
import hz.com.xd.android.zyzj.activity.setting.visit.MyVisitDetailsNewActivity;
import hz.com.xd.android.zyzj.common.base.bean.BaseImageBean;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.view.imageseek.imageactivity.ImageViewPagerActivity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Messages, the chat with the doctor, and pushes. */
public class MessageJobsTest extends AppTestBase {
	/** 张仲和, doctor 1, as RongCloud knows him. */
	static final String DOCTOR = "90001";

	/** The first view under root that is a TextView showing text (or any EditText when text is null). */
	static View find(View root, String text) {
		// Checks the node before its children, so an outer match wins over a nested one. Text must
		// equal the view's text exactly, so "发送" would not match a longer label that contains it.
		// With null text, the first EditText in child order is returned.
		if (text == null ? root instanceof EditText : root instanceof TextView && ((TextView) root).getText().toString().equals(text))
			return root;
		// The ViewGroup test sits in the loop condition, so a leaf ends the loop without a cast.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = find(((ViewGroup) root).getChildAt(i), text);
			if (found != null)
				return found;
		}
		// A miss returns null, and callers cast or click the result at once, so a missing view
		// fails as a NullPointerException.
		return null;
	}

	/** Whether the list's row at position shows its "new" badge. */
	static boolean badge(ListView list, int position) {
		// getChildAt counts only laid-out rows, so the adapter position is shifted by the first
		// visible one. For example, position 2 with first visible 0 reads child 2. A row scrolled
		// out of view has no child and fails here.
		return list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.tv_new).getVisibility() == View.VISIBLE;
	}

	/** Asks a doctor for a consultation from the doctor's page; the chat with the doctor opens. */
	static ConversationActivity consult(int doctorId, String name) {
		// The doctor page takes the doctor id as the "id" extra. Waiting for the name to show
		// means its details have loaded before the consult button is tapped.
		DoctorDetailsActivtiy doctor = start(DoctorDetailsActivtiy.class, new Intent().putExtra("id", doctorId));
		waitFor(() -> visibleText(doctor).contains(name));
		click(doctor, R.id.btn_list_1);
		// The chat is built from the activity the click started, so the click must have launched
		// it.
		ConversationActivity chat = nextC(ConversationActivity.class).get();
		// Sending or delivering before the IM client exists would have nothing to post to. settle
		// then lets the chat finish its startup work.
		waitFor(() -> RongIMClient.getInstance() != null);
		settle(300);
		return chat;
	}

	@Test
	public void chatSendsTextAndShowsTheDoctorsReply() throws Exception {
		loggedIn("13700090011");
		ConversationActivity chat = consult(1, "张仲和");
		assertTrue(visibleText(chat).startsWith("张仲和"));
		((EditText) find(chat.getWindow().getDecorView(), null)).setText("医生您好，我最近失眠");
		find(chat.getWindow().getDecorView(), "发送").performClick();
		// Own messages show after a full-width colon, so only the part from the colon on is
		// checked. The doctor's reply is checked with his name before the colon.
		waitFor(() -> visibleText(chat).contains("：医生您好，我最近失眠"));
		// deliver posts the message as coming from the doctor's IM id.
		RongIMClient.deliver(DOCTOR, TextMessage.obtain("请问持续多久了？"));
		waitFor(() -> visibleText(chat).contains("张仲和：请问持续多久了？"));
		click(chat, R.id.RButton);
		assertEquals(RecordOrdersettingActivity.class.getName(), opened());
	}

	@Test
	public void recordBookGoesToTheDoctorOnlyOnceTheConsultationIsPaid() throws Exception {
		loggedIn("13700090012");
		String token = MySharedPreferences.getInstance().getToken(app());
		// Makes a record book through the HTTP helper and cuts its id out of the JSON reply. The
		// greedy leading .* makes the regex keep the last "id" field in the reply.
		String book = HomeJobsTest.post("patient/addmedicalrecordbook.do", "token=" + token + "&name=王小明&sex=1&age=40&symptom=失眠多梦")
				.replaceAll(".*\"id\":(\\d+).*", "$1");
		ConversationActivity chat = consult(1, "张仲和");
		// The chat URI's "title" query parameter is comma separated, and its third field is the
		// consultation id used with the server below.
		int askId = Integer.parseInt(chat.getIntent().getData().getQueryParameter("title").split(",")[2]);
		find(chat.getWindow().getDecorView(), "病历本").performClick();
		// An unpaid consultation only gets this dialog, and confirming it must start nothing.
		waitFor(() -> dialogText().startsWith("对不起，您目前还未支付"));
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
		assertNull(shadowOf(app()).getNextStartedActivity());
		server.markPaid(1, askId);
		// A fresh chat is opened after the server marks the consultation paid, so the record-book
		// button re-checks the payment state.
		ConversationActivity paidChat = consult(1, "张仲和");
		find(paidChat.getWindow().getDecorView(), "病历本").performClick();
		later(100);
		ChackHistoryActivity books = nextC(ChackHistoryActivity.class).get();
		waitFor(() -> visibleText(books).contains("王小明"));
		click(books, R.id.tv_ok);
		waitFor(books::isFinishing);
		// The trailing comma makes the match exact, so a book id of 12 cannot match a stored 123.
		assertTrue(HomeJobsTest.post("patient/askdetail.do", "token=" + token + "&id=" + askId).contains("\"medical_record_book_id\":" + book + ","));
	}

	/** Taps the chat's row of message; the screen it opens, or null. */
	static Intent tapMessage(ListView chat, Message message) {
		// Rows are matched by identity, so only the very Message object that deliver returned
		// counts. If no row matches, nothing is tapped.
		for (int i = 0; i < chat.getCount(); i++)
			if (chat.getItemAtPosition(i) == message)
				tapRow(chat, i);
		// Robolectric's getNextStartedActivity removes the intent it returns, so each call sees
		// only what was started since the last one.
		return shadowOf(app()).getNextStartedActivity();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void tappingTheDoctorsPictureOrOrderLinkOpensIt() throws Exception {
		loggedIn("13700090015");
		int order = OrderJobsTest.myOrder();
		ConversationActivity chat = consult(3, "王德明");
		Message image = RongIMClient.deliver("90003", new ImageMessage(null, Uri.parse("http://127.0.0.1/img/rx.png")));
		TextMessage link = TextMessage.obtain("您的药单已开好");
		// Only the JSON extra with imType 1 and the order id turns this text into a link to the
		// order details.
		link.setExtra("{\"imType\":1,\"id\":" + order + "}");
		Message text = RongIMClient.deliver("90003", link);
		Message plain = RongIMClient.deliver("90003", TextMessage.obtain("按时服药"));
		// Waiting for the last of the three messages to show before looking for rows.
		waitFor(() -> visibleText(chat).contains("王德明：按时服药"));
		// The rows' ListView is the direct parent of the matched text view.
		ListView rows = (ListView) find(chat.getWindow().getDecorView(), "王德明：按时服药").getParent();
		Intent viewer = tapMessage(rows, image);
		assertEquals(ImageViewPagerActivity.class.getName(), viewer.getComponent().getClassName());
		// The image viewer gets a serializable list of image beans whose first url is the
		// message's remote URI.
		assertEquals("http://127.0.0.1/img/rx.png", ((List<BaseImageBean>) viewer.getSerializableExtra("list")).get(0).url);
		Intent details = tapMessage(rows, text);
		assertEquals(DruyOrderDetilsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(order, details.getIntExtra("id", 0));
		// A text message without the extra opens no screen, so the queue stays empty.
		assertNull(tapMessage(rows, plain));
	}

	@Test
	public void consultationsListShowsTheUnreadBadgeUntilOpened() throws Exception {
		loggedIn("13700090013");
		// Opening the chat is what gives this user a conversation row in the list.
		consult(2, "李素琴");
		MainActivity main = start(MainActivity.class, new Intent());
		click(main, R.id.tv_rbtn);
		ActivityController<MessageMainActivity> messages = nextC(MessageMainActivity.class);
		waitFor(() -> visibleText(messages.get()).contains("李素琴"));
		// Row views live in the ListView inside the pull-to-refresh wrapper.
		ListView chats = ((PullToRefreshListView) messages.get().findViewById(R.id.nslv_conten)).getRefreshableView();
		assertFalse(badge(chats, 2));
		RongIMClient.deliver("90002", TextMessage.obtain("您的药方已开好"));
		waitFor(() -> visibleText(messages.get()).contains("您的药方已开好"));
		// An incoming message both updates the row's text and shows its badge without reopening
		// the list.
		assertTrue(badge(chats, 2));
		tapRow(chats, 2);
		nextC(ConversationActivity.class);
		// Pausing and resuming the list makes it reload, which clears the badge for the chat that
		// was opened.
		messages.pause().resume();
		waitFor(() -> !badge(chats, 2));
		assertTrue(visibleText(messages.get()).contains("您的药方已开好"));
	}

	@Test
	public void systemNoticeOpensItsDetailsAndPageAndStaysRead() throws Exception {
		loggedIn("13700090014");
		MainActivity main = start(MainActivity.class, new Intent());
		click(main, R.id.tv_rbtn);
		MessageMainActivity messages = nextC(MessageMainActivity.class).get();
		// tv_xt switches the messages screen to its system-notice tab.
		click(messages, R.id.tv_xt);
		waitFor(() -> visibleText(messages).contains("欢迎使用中医之家"));
		ListView notices = ((PullToRefreshListView) messages.findViewById(R.id.nslv_conten)).getRefreshableView();
		assertTrue(badge(notices, 1));
		tapRow(notices, 1);
		SystemMsgDetailsActivity details = nextC(SystemMsgDetailsActivity.class).get();
		waitFor(() -> visibleText(details).contains("在线问诊、预约看病、上门出诊与拍照购药"));
		click(details, R.id.tv_url);
		assertEquals(NewsWebView.class.getName(), opened());
		// A new messages screen is opened from home to show that the read state comes back from
		// the server rather than from the old screen.
		click(main, R.id.tv_rbtn);
		MessageMainActivity again = nextC(MessageMainActivity.class).get();
		click(again, R.id.tv_xt);
		waitFor(() -> visibleText(again).contains("欢迎使用中医之家"));
		assertFalse(badge(((PullToRefreshListView) again.findViewById(R.id.nslv_conten)).getRefreshableView(), 1));
	}

	@Test
	public void pushInTheForegroundPostsANotificationAndAskesToOpenItsScreen() {
		start(MainActivity.class, new Intent());
		// Explicit package and category so the app's JPush receiver gets it. The message is JSON
		// naming a source and an item id.
		app().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app().getPackageName())
				.addCategory(app().getPackageName()).putExtra(JPushInterface.EXTRA_MESSAGE, "{\"source\":2,\"item_id\":5}"));
		later(100);
		List<Notification> shown = shadowOf((NotificationManager) app().getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals("中医之家", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
		// In the foreground, the push posts a notification whose tap intent opens MainActivity,
		// and it also shows a prompt dialog.
		assertEquals(MainActivity.class.getName(), shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals("提示", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
		Intent opened = shadowOf(app()).getNextStartedActivity();
		assertEquals(MyVisitDetailsNewActivity.class.getName(), opened.getComponent().getClassName());
		// With source 2, confirming opens visit details, and item_id travels as the "id" extra.
		assertEquals(5, opened.getIntExtra("id", 0));
		Dialog asked = ShadowDialog.getLatestDialog();
		app().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app().getPackageName())
				.addCategory(app().getPackageName()).putExtra(JPushInterface.EXTRA_MESSAGE, "您有一条新消息"));
		later(100);
		assertNotSame(asked, ShadowDialog.getLatestDialog());
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void openedNotificationLandsOnItsScreenOnlyFromAnotherApp() {
		Intent open = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app().getPackageName())
				.addCategory(app().getPackageName()).putExtra(JPushInterface.EXTRA_ALERT, "看病预约已确认")
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"source\":3,\"item_id\":7}");
		app().sendBroadcast(open);
		later(100);
		// With Robolectric's default process list, an opened notification starts nothing.
		assertNull(shadowOf(app()).getNextStartedActivity());
		ActivityManager.RunningAppProcessInfo behind = new ActivityManager.RunningAppProcessInfo(app().getPackageName(), Process.myPid(), null);
		// Marking the app's process IMPORTANCE_CACHED makes it count as in the background. The
		// same broadcast then starts MainActivity first and the screen for source 3 after it.
		behind.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) app().getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(behind));
		app().sendBroadcast(open);
		later(100);
		nextC(MainActivity.class);
		Intent opened = shadowOf(app()).getNextStartedActivity();
		assertEquals(SeekDoctorDetailsNewActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(7, opened.getIntExtra("id", 0));
	}
}
