/*
 * Drives the app's request path end to end under Robolectric. Commands queued on
 * ControllerActivity or Controller go to the server named in the BaseService.SERVER_SETTING system
 * property. Each test checks what arrived at the server and which callback of the issuing activity
 * or fragment ran. Screen and Part only record what they are handed, and waitFor polls those
 * fields until a reply shows up. After each test, stop clears the property and shuts down any
 * server.
 */
package com.xd.httpconntion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static hz.com.xd.android.zyzj.AppTestBase.waitFor;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;
import com.xd.httpconntion.service.BaseService;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The request path of the app's activities and fragments: queue, worker, BaseService, HTTP, reply on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class RequestPathTest {
	/**
	 * Only the first test starts a server; the others point at a closed port, so stop checks for
	 * null.
	 */
	private HttpServer server;

	/**
	 * Records the reply and the thread that delivered it in onProcessData, and the object passed
	 * to failure; its other callbacks do nothing.
	 */
	public static class Screen extends XDBaseActivity {
		Object reply, failed;
		Thread replyThread;

		@Override
		public void setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		}

		@Override
		public void success(int action, Object obj) {
		}

		@Override
		public void failure(int action, Object obj) {
			failed = obj;
		}

		@Override
		public void toLogin() {
		}

		@Override
		public void onProcessData(int action, Object data, Object... params) throws Exception {
			// super runs first, so the base class still handles the data before it is recorded.
			super.onProcessData(action, data, params);
			reply = data;
			replyThread = Thread.currentThread();
		}
	}

	/**
	 * Both callbacks store into result, so a non-null value only shows that some reply reached
	 * this fragment.
	 */
	public static class Part extends BaseFragment {
		Object result;

		@Override
		public void setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		}

		@Override
		public void success(int action, Object obj) {
			result = obj;
		}

		@Override
		public void failure(int action, Object obj) {
			result = obj;
		}
	}

	@After
	public void stop() {
		System.clearProperty(BaseService.SERVER_SETTING);
		if (server != null) {
			server.stop(0);
		}
	}

	@Test
	public void queuedCommandReachesTheServerSetAndTheReplyComesBackOnTheMainThread() throws Exception {
		// Port 0 lets the system choose a free port, which is read back when the property is set.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Echoes the request path and raw body back inside a JSON string, so the reply itself
		// shows what the app sent.
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] out = ("{\"path\":\"" + exchange.getRequestURI().getPath() + "\",\"body\":\"" + body + "\"}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, out.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(out);
			}
		});
		server.start();
		System.setProperty(BaseService.SERVER_SETTING, "http://127.0.0.1:" + server.getAddress().getPort());

		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("phone", "13800000000");
		// The command's URL names another host. The assertion below expects only its path to reach
		// the local server, with the map sent as the form body.
		ControllerActivity.getInstance().addCommand(2, 7, "http://api.example/medical_app/common/login.do", map, false, false);
		waitFor(() -> screen.reply != null);

		assertEquals("{\"path\":\"/medical_app/common/login.do\",\"body\":\"phone=13800000000\"}", screen.reply);
		// The recorded thread must be the main looper's thread.
		assertEquals(Looper.getMainLooper().getThread(), screen.replyThread);
	}

	@Test
	public void noServerCallsFailure() throws Exception {
		// Nothing listens on port 1, so the connection fails.
		System.setProperty(BaseService.SERVER_SETTING, "http://127.0.0.1:1");
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		ControllerActivity.getInstance().addCommand(2, 8, "http://api.example/medical_app/common/login.do", new HashMap<String, Object>(), false, false);
		waitFor(() -> screen.failed != null);

		assertTrue(screen.failed instanceof Exception);
		// failure ran, and onProcessData never did.
		assertEquals(null, screen.reply);
	}

	@Test
	public void aClosedFragmentsRequestGoesNowhereAndHoldsUpNoOther() throws Exception {
		System.setProperty(BaseService.SERVER_SETTING, "http://127.0.0.1:1");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		Part closed = new Part(), open = new Part();
		closed.TAG = "closed";
		open.TAG = "open";
		host.getSupportFragmentManager().beginTransaction().add(closed, "closed").add(open, "open").commit();
		host.getSupportFragmentManager().executePendingTransactions();
		// closed is removed before any command is queued for it.
		host.getSupportFragmentManager().beginTransaction().remove(closed).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		// closed's command is queued first. open still getting its failure shows the queue moved
		// past it, and closed.result staying null shows nothing reached the removed fragment.
		Controller.getInstance().addCommand(closed, 9, "http://api.example/medical_app/common/login.do", new HashMap<String, Object>());
		Controller.getInstance().addCommand(open, 9, "http://api.example/medical_app/common/login.do", new HashMap<String, Object>());
		waitFor(() -> open.result != null);

		assertNull(closed.result);
	}
}
