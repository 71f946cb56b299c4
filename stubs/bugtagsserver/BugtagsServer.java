/*
 * Stand-in for the Bugtags service (https://bugtags.com/api) that com.bugtags.library reports to.
 * A JDK HttpServer on 127.0.0.1; the library reaches it through the system property
 * bugtags.server (e.g. http://127.0.0.1:PORT). State lives in memory. Replies are {ret, msg, data},
 * ret 0 for success. Endpoints: GET /api/init (settings and members), POST /api/login (name and
 * password; after a failed try a captcha is asked for: ret 100006, data.url), GET /api/captcha,
 * POST /api/logout, GET /api/members, POST /api/files/upload (multipart "file", data.key),
 * POST /api/issues (form field "issue", the issue as JSON; ret 100401 for an id it already has),
 * GET /api/issues/mine (the user's issues, the "my issues" link), GET /api/avatars/*.
 * Accounts are made by the test (addUser), as the service's web site would.
 */
package bugtagsserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

import javax.imageio.ImageIO;

public class BugtagsServer {
	/** Segments a-g of each digit, lit or not (seven-segment shapes, drawn without fonts). */
	static final String[] DIGITS = {"1111110", "0110000", "1101101", "1111001", "0110011", "1011011", "1011111", "1110000", "1111111", "1111011"};

	final Gson gson = new Gson();
	final List<Map<String, Object>> users = new ArrayList<>(), issues = new ArrayList<>();
	final Map<String, Map<String, Object>> sessions = new HashMap<>();
	final Map<String, String> captchas = new HashMap<>();
	final Map<String, Integer> failures = new HashMap<>();
	final Map<String, byte[]> files = new HashMap<>();
	final Random random = new Random();
	HttpServer http;
	String base;
	String lastCaptcha;

	public static BugtagsServer start(int port) {
		BugtagsServer s = new BugtagsServer();
		try {
			s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		s.base = "http://127.0.0.1:" + s.getPort();
		s.http.createContext("/", s::handle);
		s.http.start();
		return s;
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public String getBase() {
		return base;
	}

	/** An account of the app's team; it is also one of the members a tag can be assigned to. */
	public synchronized void addUser(String username, String password, String nickname) {
		String id = String.valueOf(users.size() + 1);
		users.add(new LinkedHashMap<>(Map.of("id", id, "username", username, "password", password, "nickname", nickname,
				"avatar", base + "/api/avatars/" + id + ".png")));
	}

	/** The code of the captcha image served last, as the user reads it off the screen. */
	public synchronized String lastCaptchaCode() {
		return lastCaptcha;
	}

	/** The issues received, as the JSON the library sent, with "reporter" (user id or null). */
	public synchronized List<Map<String, Object>> issues() {
		return new ArrayList<>(issues);
	}

	public synchronized boolean hasSession(String token) {
		return sessions.containsKey(token);
	}

	public synchronized byte[] file(String key) {
		return files.get(key);
	}

	void handle(HttpExchange ex) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		String path = ex.getRequestURI().getPath();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		Map<String, String> p = form(ex.getRequestURI().getRawQuery());
		if (type != null && type.startsWith("application/x-www-form-urlencoded"))
			p.putAll(form(new String(body, StandardCharsets.UTF_8)));
		byte[] out;
		String contentType = "image/png";
		synchronized (this) {
			if (path.startsWith("/api/captcha")) {
				lastCaptcha = String.format("%04d", random.nextInt(10000));
				captchas.put(p.getOrDefault("_t", ""), lastCaptcha);
				out = captchaImage(lastCaptcha);
			} else if (path.startsWith("/api/avatars/")) {
				out = captchaImage("");
			} else {
				Map<String, Object> session = sessions.get(ex.getRequestHeaders().getFirst("access-token"));
				Map<String, Object> reply = call(path, p, session, type, body);
				out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
				contentType = "application/json; charset=utf-8";
			}
		}
		ex.getResponseHeaders().set("Content-Type", contentType);
		ex.sendResponseHeaders(200, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	Map<String, Object> call(String path, Map<String, String> p, Map<String, Object> session, String type, byte[] body) {
		switch (path) {
			case "/api/init":
				return ok(Map.of("settings", Map.of("anon", 1, "mode", 2, "version", Map.of("m", "")),
						"members", members()));
			case "/api/members":
				return ok(members());
			case "/api/login":
				return login(p);
			case "/api/logout":
				sessions.remove(p.get("access_token"));
				return ok(Map.of());
			case "/api/files/upload": {
				byte[] file = multipartFile(type, body);
				if (file == null)
					return reply(100501, "没有文件", Map.of());
				String key = "snapshot/" + UUID.randomUUID();
				files.put(key, file);
				return ok(Map.of("key", key));
			}
			case "/api/issues": {
				Map<String, Object> issue = gson.fromJson(p.getOrDefault("issue", "{}"), Map.class);
				Object id = issue.get("id");
				if (id == null)
					return reply(100400, "内容不完整", Map.of());
				if (issues.stream().anyMatch(i -> id.equals(i.get("id"))))
					return reply(100401, "重复提交", Map.of());
				issue.put("reporter", session == null ? null : session.get("id"));
				issues.add(issue);
				return ok(Map.of("id", id));
			}
			case "/api/issues/mine": {
				Map<String, Object> user = sessions.get(p.get("access_token"));
				if (user == null)
					return reply(100300, "请先登录", Map.of());
				List<Object> mine = new ArrayList<>();
				for (Map<String, Object> i : issues)
					if (user.get("id").equals(i.get("reporter")))
						mine.add(Map.of("id", i.get("id"), "type", i.get("type")));
				return ok(mine);
			}
			default:
				return reply(100404, "没有这个接口", Map.of());
		}
	}

	/**
	 * After a failed try, the next one needs the captcha served for its token (ret 100006 when
	 * missing, 100007 when wrong).
	 */
	Map<String, Object> login(Map<String, String> p) {
		String name = p.getOrDefault("username", "");
		Map<String, Object> captchaUrl = Map.of("url", base + "/api/captcha");
		if (failures.getOrDefault(name, 0) > 0) {
			if (p.get("captcha") == null)
				return reply(100006, "请输入验证码", captchaUrl);
			if (!p.get("captcha").equals(captchas.remove(p.getOrDefault("captcha_token", ""))))
				return reply(100007, "验证码错误", captchaUrl);
		}
		Map<String, Object> user = users.stream().filter(u -> u.get("username").equals(name)
				&& u.get("password").equals(p.get("password"))).findFirst().orElse(null);
		if (user == null) {
			failures.merge(name, 1, Integer::sum);
			return reply(100006, "用户名或密码错误", captchaUrl);
		}
		failures.remove(name);
		String token = UUID.randomUUID().toString();
		sessions.put(token, user);
		Map<String, Object> u = new LinkedHashMap<>(user);
		u.remove("password");
		u.put("links", Map.of("my", base + "/api/issues/mine?access_token=" + token));
		return ok(Map.of("access_token", token, "user", u, "members", members()));
	}

	List<Object> members() {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> u : users)
			list.add(Map.of("id", u.get("id"), "nickname", u.get("nickname"), "avatar", u.get("avatar"), "checked", false));
		return list;
	}

	static Map<String, Object> ok(Object data) {
		return reply(0, "", data);
	}

	static Map<String, Object> reply(int ret, String msg, Object data) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("ret", ret);
		r.put("msg", msg);
		r.put("data", data);
		return r;
	}

	static Map<String, String> form(String raw) {
		Map<String, String> p = new HashMap<>();
		if (raw != null && !raw.isEmpty())
			for (String pair : raw.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0)
					p.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
			}
		return p;
	}

	/** The bytes of the part that has a filename, or null. */
	static byte[] multipartFile(String type, byte[] body) {
		if (type == null || !type.contains("boundary="))
			return null;
		byte[] boundary = ("\r\n--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int part = text.indexOf("filename=");
		if (part < 0)
			return null;
		int start = text.indexOf("\r\n\r\n", part) + 4;
		int end = text.indexOf(new String(boundary, StandardCharsets.ISO_8859_1), start);
		return end < start ? null : Arrays.copyOfRange(body, start, end);
	}

	/** A 160x72 PNG with the code's digits in seven segments; an empty code gives a plain tile. */
	static byte[] captchaImage(String code) {
		BufferedImage image = new BufferedImage(160, 72, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0xE3F2FD));
		g.fillRect(0, 0, 160, 72);
		g.setColor(new Color(0x0D47A1));
		int[][] seg = {{6, 0, 20, 4}, {26, 4, 4, 26}, {26, 34, 4, 26}, {6, 60, 20, 4}, {2, 34, 4, 26}, {2, 4, 4, 26}, {6, 30, 20, 4}};
		for (int d = 0; d < code.length(); d++)
			for (int s = 0; s < 7; s++)
				if (DIGITS[code.charAt(d) - '0'].charAt(s) == '1')
					g.fillRect(8 + d * 38 + seg[s][0], 4 + seg[s][1], seg[s][2], seg[s][3]);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}
}
