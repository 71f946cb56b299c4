/*
 * Stand-in for the app's server: every http(s)://<host>/medical_app/... URL the app calls
 * (/common/*.do, /patient/*.do, /wxpay/preorder.do). A JDK HttpServer on 127.0.0.1; the app reaches
 * it through the system property medical_app.server. State lives in memory, seeded from seed.json
 * beside this file. Replies are flat JSON with a string result_code ("0000" success, otherwise the
 * codes CodeHint names). What reaches a user out of band (an SMS code, a payment made in the WeChat
 * or Alipay app, a pharmacist's review, a parcel sent) is read or done through the public methods.
 */
package medicalserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class MedicalAppServer {
	/** Minutes an unpaid visit or clinic booking holds its time before it is cancelled. */
	static final int HOLD_MINUTES = 15;
	static final int MAX_COLLECT = 20, MAX_BANK_CARDS = 5;
	static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyyMMddHHmmss"), YMD = DateTimeFormatter.BASIC_ISO_DATE;
	/** Order statuses of visits and clinic bookings that still hold a time. */
	static final Set<Integer> ACTIVE = Set.of(1, 2, 3, 5);

	final Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).disableHtmlEscaping().create();
	final Map<Integer, Row> users = new LinkedHashMap<>();
	final Map<String, Row> tokens = new HashMap<>(), sms = new HashMap<>();
	final Map<String, byte[]> files = new HashMap<>();
	final List<Row> addresses = new ArrayList<>(), books = new ArrayList<>(), orders = new ArrayList<>(),
			accounts = new ArrayList<>(), ledger = new ArrayList<>(), notices = new ArrayList<>(), advices = new ArrayList<>();
	final Set<String> reads = new HashSet<>();
	final Random random = new Random();
	HttpServer http;
	String base;
	Row seed;
	List<Row> doctors;
	int seq = 1000;

	public static MedicalAppServer start(int port) {
		MedicalAppServer s = new MedicalAppServer();
		try {
			s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		s.base = "http://127.0.0.1:" + s.getPort();
		s.load();
		s.http.createContext("/", s::handle);
		s.http.start();
		return s;
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The last SMS code issued to this phone (registration or password reset), as the phone would receive it. */
	public synchronized String smsCode(String phone) {
		Row c = sms.get(phone);
		return c == null ? null : c.s("code");
	}

	/**
	 * The payment service reports an order paid. type is the one the app sends to wxpay/preorder.do:
	 * 1 consultation, 2 house visit, 3 clinic booking, otherwise a prescription order's come_from.
	 */
	public synchronized void markPaid(int type, int orderId) {
		Row o = order(type, orderId, null);
		if (!payable(o))
			throw new IllegalStateException("order " + orderId + " is not waiting for payment");
		String kind = o.s("kind");
		o.put("status", kind.equals("rx") ? 3 : 2);
		o.put("pay_time", now());
		if (kind.equals("rx"))
			o.put("freight", seed.get("postage"));
		if (kind.equals("see"))
			o.put("see_code", String.format("%06d", random.nextInt(1000000)));
		notify(o, "支付成功", "订单" + o.s("order_no") + "已支付");
	}

	/** The pharmacist has read a photo prescription and priced it: the order waits for payment. */
	public synchronized void reviewPhotoOrder(int orderId, double fee) {
		Row o = order(4, orderId, null);
		if (o.i("status") != 1)
			throw new IllegalStateException("order " + orderId + " is not under review");
		o.put("status", 2);
		o.put("fee", num(fee));
		notify(o, "处方审核通过", "订单" + o.s("order_no") + "已审核，请付款");
	}

	/** The pharmacy sends a paid prescription order. */
	public synchronized void ship(int orderId) {
		Row o = orders.stream().filter(r -> r.i("id") == orderId && r.s("kind").equals("rx")).findFirst().orElse(null);
		if (o == null || o.i("status") != 3)
			throw new IllegalStateException("order " + orderId + " is not paid and waiting to be sent");
		o.put("status", 4);
		o.put("logistics", "顺丰速运");
		o.put("courier_no", "SF" + (100000000 + o.i("id")));
		o.put("logistics_status", "已发货");
		notify(o, "药品已发货", "订单" + o.s("order_no") + "已发货");
	}

	// ---------------------------------------------------------------- HTTP

	void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
		byte[] body;
		String type = "application/json;charset=UTF-8";
		int status = 200;
		Row p = form(ex.getRequestURI().getRawQuery());
		p.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		synchronized (this) {
			if (path.endsWith(".do")) {
				body = gson.toJson(call(path.replaceFirst("^.*/medical_app/", "").replace(".do", ""), p)).getBytes(StandardCharsets.UTF_8);
			} else if (files.containsKey(path)) {
				body = files.get(path);
				type = path.endsWith(".html") ? "text/html;charset=UTF-8" : path.endsWith(".jpg") ? "image/jpeg"
						: path.endsWith(".png") ? "image/png" : "application/octet-stream";
			} else {
				status = 404;
				body = "not found".getBytes(StandardCharsets.UTF_8);
				type = "text/plain";
			}
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	static Row form(String raw) {
		Row p = new Row();
		if (raw != null)
			for (String pair : raw.split("&"))
				if (!pair.isEmpty()) {
					int eq = pair.indexOf('=');
					String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
					p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
				}
		return p;
	}

	Row call(String name, Row p) {
		expire();
		try {
			return switch (name) {
				case "common/allcity" -> list(seed.rows("cities"), null);
				case "common/deptlist" -> list(seed.rows("depts"), null);
				case "common/symptomlist" -> list(seed.rows("symptoms"), null);
				case "common/checkreg" -> checkReg(p);
				case "common/sendcode" -> sendCode(p, "reg");
				case "common/getresetpasswdsmscode" -> sendCode(p, "reset");
				case "common/checkcode" -> checkCode(p);
				case "common/resetpasswd" -> resetPasswd(p);
				case "common/getuserinfo" -> userInfo(p);
				case "common/addadvise" -> addAdvise(p);
				case "common/checkversion" -> checkVersion(p);
				case "common/articlelist" -> list(filter(seed.rows("articles"), a -> a.i("type") == p.i("type")), p);
				case "common/articledetail" -> articleDetail(p);
				case "common/knowledgelist" -> list(seed.rows("knowledge"), p);
				case "common/knowledgedetail" -> ok().with(byId(seed.rows("knowledge"), p.i("id"), "0044"));
				case "common/searchdrug" -> list(filter(seed.rows("drugs"), d -> d.s("name").contains(p.str("keyword"))), null);
				case "common/notificationlist" -> notifications(p);
				case "common/notificationdetail" -> notification(p);
				case "common/mywallet" -> wallet(p);
				case "common/setpaypasswd" -> setPayPasswd(p);
				case "common/checkpaypasswd" -> checkPayPasswd(p);
				case "common/getpayaccountlist" -> list(filter(mine(accounts, auth(p)), a -> a.i("type") == p.i("type")), null);
				case "common/addpayaccount" -> addPayAccount(p);
				case "common/addcash" -> addCash(p);
				case "patient/reg" -> reg(p);
				case "patient/login" -> login(p);
				case "patient/logout" -> logout(p);
				case "patient/updatepasswd" -> updatePasswd(p);
				case "patient/edituser" -> editUser(p);
				case "patient/searchdoctor" -> searchDoctor(p);
				case "patient/doctordetail" -> doctorDetail(p);
				case "patient/commondoctor" -> commonDoctor(p);
				case "patient/collectdoctor" -> collect(p, true);
				case "patient/delcollectdoctor" -> collect(p, false);
				case "patient/getvisitset" -> schedule(p, "visit");
				case "patient/getseeset" -> schedule(p, "see");
				case "patient/createvisitorder" -> book(p, "visit");
				case "patient/createbookorder" -> book(p, "see");
				case "patient/visitdetail" -> ok().with(view(mineOrder(p, "visit", p.i("id"))));
				case "patient/seeadoctordetail" -> ok().with(view(mineOrder(p, "see", p.i("id"))));
				case "patient/myvisitrecord" -> myOrders(p, "visit");
				case "patient/myseeadoctorrecord" -> myOrders(p, "see");
				case "patient/myaskrecord" -> myOrders(p, "ask");
				case "patient/cancelvisit" -> cancel(p, "visit");
				case "patient/cancelsee" -> cancel(p, "see");
				case "patient/createaskorder" -> createAsk(p);
				case "patient/askdetail" -> ok().with(view(mineOrder(p, "ask", p.i("id"))));
				case "patient/sendmedicalrecordbook" -> sendBook(p);
				case "patient/diagnosisdetail" -> diagnosis(p);
				case "patient/myaddress" -> list(mine(addresses, auth(p)), null);
				case "patient/addaddress" -> saveAddress(p, new Row());
				case "patient/editaddress" -> saveAddress(p, own(addresses, p.i("id"), auth(p), "0044"));
				case "patient/deladdress" -> delete(addresses, own(addresses, p.i("id"), auth(p), "0044"));
				case "patient/mymedicalrecordbook" -> list(mine(books, auth(p)), p);
				case "patient/addmedicalrecordbook" -> saveBook(p, new Row());
				case "patient/editmedicalrecordbook" -> saveBook(p, own(books, p.i("id"), auth(p), "0020"));
				case "patient/delmedicalrecordbook" -> delete(books, own(books, p.i("id"), auth(p), "0020"));
				case "patient/medicalrecordbookdetail" -> bookDetail(p);
				case "patient/createphotoorder" -> createPhotoOrder(p);
				case "patient/createmyorder" -> createMyOrder(p);
				case "patient/myprescription" -> list(filter(mineOrders(auth(p), "rx"), o -> o.i("status") == p.i("status")), p);
				case "patient/prescriptiondetail" -> ok().with(mineOrder(p, "rx", p.i("id")));
				case "patient/prescriptionaddaddress" -> rxAddress(p);
				case "patient/getpostage" -> ok("postage", seed.get("postage"));
				case "patient/confirmreceive" -> confirmReceive(p);
				case "wxpay/preorder" -> preorder(p);
				default -> throw fail("9999", "result_msg", "unknown call " + name);
			};
		} catch (Fail f) {
			return f.reply;
		} catch (RuntimeException e) {
			e.printStackTrace();
			return fail("9999", "result_msg", e.toString()).reply;
		}
	}

	// ---------------------------------------------------------------- accounts

	Row checkReg(Row p) {
		if (userByPhone(phone(p)) != null)
			throw fail("0002");
		return ok();
	}

	Row sendCode(Row p, String purpose) {
		String phone = phone(p);
		if (purpose.equals("reg") && userByPhone(phone) != null)
			throw fail("0002");
		if (purpose.equals("reset") && userByPhone(phone) == null)
			throw fail("0030");
		Row last = sms.get(phone);
		if (last != null && Duration.between(last.time("time"), LocalDateTime.now()).getSeconds() < 60)
			throw fail("0013");
		sms.put(phone, new Row().with("code", String.format("%06d", random.nextInt(1000000)), "purpose", purpose, "time", now()));
		return ok();
	}

	/** The code issued to phone for purpose; a wrong code 0009, an old one (over 10 minutes) 0008. */
	Row code(String phone, String purpose, String code) {
		Row c = sms.get(phone);
		if (c == null || !c.s("purpose").equals(purpose) || (code != null && !code.equals(c.s("code"))))
			throw fail("0009");
		if (Duration.between(c.time("time"), LocalDateTime.now()).toMinutes() >= 10)
			throw fail("0008");
		return c;
	}

	Row checkCode(Row p) {
		code(phone(p), "reg", p.need("code"));
		return ok();
	}

	/** Registration takes a new phone and the code sent to it (checked when the app sends it as code). */
	Row reg(Row p) {
		String phone = phone(p), passwd = passwd(p, "passwd");
		if (userByPhone(phone) != null)
			throw fail("0002");
		code(phone, "reg", p.s("code"));
		sms.remove(phone);
		Row u = new Row().with("id", ++seq, "phone", phone, "passwd", passwd, "name", p.str("nickname").isEmpty() ? phone : p.s("nickname"),
				"header", image(p.s("head_img"), base + "/medical_app/img/head.png"), "pay_passwd", null, "balance", 0, "collects", new ArrayList<Integer>());
		users.put(u.i("id"), u);
		return ok("user_id", u.i("id"));
	}

	Row login(Row p) {
		Row u = userByPhone(p.need("phone_num"));
		if (u == null)
			throw fail("0010");
		if (!u.s("passwd").equals(p.need("passwd")))
			throw fail("0003");
		tokens.values().removeIf(t -> t == u);
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, u);
		u.put("reg_id", p.s("reg_id"));
		u.put("rong_token", u.i("id") + ":" + token.substring(0, 8));
		return ok("user_id", u.i("id"), "name", u.s("name"), "header", u.s("header"), "token", token, "rong_token", u.s("rong_token"),
				"reg_phone", u.s("phone"), "phone", u.s("phone"));
	}

	Row logout(Row p) {
		Row u = userById(p);
		tokens.values().removeIf(t -> t == u);
		return ok();
	}

	Row resetPasswd(Row p) {
		String phone = phone(p);
		Row u = userByPhone(phone);
		if (u == null)
			throw fail("0030");
		code(phone, "reset", p.need("sms_code"));
		u.put("passwd", passwd(p, "passwd"));
		sms.remove(phone);
		tokens.values().removeIf(t -> t == u);
		return ok();
	}

	Row updatePasswd(Row p) {
		auth(p).put("passwd", passwd(p, "passwd"));
		return ok();
	}

	Row editUser(Row p) {
		Row u = auth(p);
		if (!p.str("name").isEmpty())
			u.put("name", p.s("name"));
		u.put("header", image(p.s("header"), u.s("header")));
		return ok("name", u.s("name"), "head", u.s("header"), "header", u.s("header"));
	}

	Row userInfo(Row p) {
		int id = p.i("rong_user_id");
		Row d = doctors.stream().filter(r -> r.i("rong_user_id") == id).findFirst().orElse(null);
		if (d != null)
			return ok("name", d.s("name"), "head_url", d.s("head"));
		Row u = users.get(id);
		if (u == null)
			throw fail("0030");
		return ok("name", u.s("name"), "head_url", u.s("header"));
	}

	Row addAdvise(Row p) {
		advices.add(new Row().with("user_id", userById(p).i("id"), "content", p.need("content"), "type", p.i("type"), "create_time", ts()));
		return ok();
	}

	Row checkVersion(Row p) {
		Row v = seed.row("version");
		return ok("has_new_version", v.d("version_no") > p.d("version") ? 1 : 0).with(v);
	}

	// ---------------------------------------------------------------- doctors

	Row searchDoctor(Row p) {
		String city = p.str("city").replace("市", ""), kw = p.str("keyword").trim();
		int dept = p.has("dept_id") ? p.i("dept_id") : -1;
		Comparator<Row> order = switch (p.i("sort_type")) {
			case 3 -> Comparator.comparingDouble(d -> d.d("book_fee"));
			default -> Comparator.comparingInt((Row d) -> d.i("amount")).reversed();
		};
		List<Row> found = doctors.stream().map(this::doctorRow)
				.filter(d -> city.isEmpty() || d.s("city").replace("市", "").equals(city))
				.filter(d -> dept < 0 || d.i("dept_id") == dept)
				.filter(d -> kw.isEmpty() || (d.s("name") + d.s("be_good_at") + d.s("hospital") + d.s("dept_name") + d.get("symptoms")).contains(kw))
				.sorted(order).collect(Collectors.toList());
		Row r = list(found, p);
		if (dept >= 0)
			r.put("dept_desc", byId(seed.rows("depts"), dept, "0044").s("desc"));
		return r;
	}

	/** A doctor as lists show one: seed fields plus department name, fee and how many patients were seen. */
	Row doctorRow(Row d) {
		long done = orders.stream().filter(o -> o.i("doctor_id") == d.i("id") && o.i("status") >= 2).count();
		return new Row().with(d).with("dept_name", byId(seed.rows("depts"), d.i("dept_id"), "0044").s("name"), "fee", d.get("book_fee"),
				"amount", d.i("ask_amount") + d.i("see_amount") + d.i("visit_amount") + done);
	}

	Row doctorDetail(Row p) {
		Row d = doctor(p.i("doctor_id"));
		Row u = users.get(p.i("user_id"));
		Row r = ok().with(doctorRow(d)).with("collect_flag", u != null && u.ints("collects").contains(d.i("id")) ? 1 : 0);
		for (String kind : List.of("ask", "see", "visit"))
			r.put(kind + "_amount", d.i(kind + "_amount") + orders.stream().filter(o -> o.i("doctor_id") == d.i("id") && o.s("kind").equals(kind) && o.i("status") >= 2).count());
		return r.with("visit_time", openTimes(d, "visit"), "book_time", openTimes(d, "see"));
	}

	/** The times still free in the week ahead, one per day and time slot (type), as the doctor's time list shows them. */
	List<Row> openTimes(Row d, String kind) {
		List<Row> times = new ArrayList<>();
		for (LocalDate day = LocalDate.now(); day.isBefore(LocalDate.now().plusDays(7)); day = day.plusDays(1))
			for (int slot = 1; slot <= ((List<?>) seed.get("slot_times")).size(); slot++) {
				int left = capacity(d, kind, day, slot) - taken(d, kind, day, slot);
				if (left > 0 && slotStart(day, slot).isAfter(LocalDateTime.now()))
					times.add(new Row().with("week", week(day), "book_date", day.format(YMD), "type", slot, "time", List.of(new Row().with("type", slot, "amount", left))));
			}
		return times;
	}

	Row commonDoctor(Row p) {
		Row u = auth(p);
		LinkedHashSet<Integer> ids = new LinkedHashSet<>(u.ints("collects"));
		mineOrders(u, null).forEach(o -> { if (o.i("doctor_id") > 0) ids.add(o.i("doctor_id")); });
		return list(ids.stream().map(id -> doctorRow(doctor(id))).collect(Collectors.toList()), p);
	}

	Row collect(Row p, boolean add) {
		Row u = auth(p);
		int id = doctor(p.i("doctor_id")).i("id");
		List<Integer> c = u.ints("collects");
		if (add && c.contains(id))
			throw fail("0040");
		if (add && c.size() >= MAX_COLLECT)
			throw fail("0039");
		if (!add && !c.contains(id))
			throw fail("0044");
		if (add)
			c.add(id);
		else
			c.remove(Integer.valueOf(id));
		return ok();
	}

	/** Week by week the times a doctor offers between begin_date and end_date, with the places still free. */
	Row schedule(Row p, String kind) {
		Row d = doctor(p.i("doctor_id"));
		LocalDate from = p.has("begin_date") ? date(p.s("begin_date")) : LocalDate.now();
		LocalDate to = p.has("end_date") ? date(p.s("end_date")) : from.plusDays(6);
		List<Row> weeks = new ArrayList<>();
		for (Row w : d.rows(kind.equals("visit") ? "visit_time" : "book_time")) {
			LocalDate day = from;
			while (!day.isAfter(to) && !week(day).equals(w.s("week")))
				day = day.plusDays(1);
			if (day.isAfter(to))
				continue;
			List<Row> slots = new ArrayList<>();
			for (Row t : w.rows("time"))
				slots.add(new Row().with("type", t.i("type"), "amount", Math.max(0, t.i("amount") - taken(d, kind, day, t.i("type")))));
			weeks.add(new Row().with("week", w.s("week"), "time", slots, "type", kind.equals("visit") ? 2 : 3, "book_date", day.format(YMD)));
		}
		return kind.equals("visit") ? ok("doctor_id", d.i("id"), "visit_fee", d.get("visit_fee"), "visit_flag", d.i("visit_flag"), "visit_time", weeks)
				: ok("doctor_id", d.i("id"), "see_fee", d.get("book_fee"), "see_flag", d.i("book_flag"), "see_time", weeks);
	}

	/** Places a doctor offers on day in time slot (0 when none is offered). */
	int capacity(Row d, String kind, LocalDate day, int slot) {
		for (Row w : d.rows(kind.equals("visit") ? "visit_time" : "book_time"))
			if (w.s("week").equals(week(day)))
				for (Row t : w.rows("time"))
					if (t.i("type") == slot)
						return t.i("amount");
		return 0;
	}

	/** When a time slot ends on day: slot n ends at the seed's slot_times[n - 1], the times the app shows. */
	LocalDateTime slotStart(LocalDate day, int slot) {
		List<?> times = (List<?>) seed.get("slot_times");
		return day.atTime(LocalTime.parse(times.get(Math.max(1, Math.min(slot, times.size())) - 1).toString()));
	}

	int taken(Row d, String kind, LocalDate day, int slot) {
		return (int) orders.stream().filter(o -> o.s("kind").equals(kind) && o.i("doctor_id") == d.i("id") && day.format(YMD).equals(o.s("visit_time"))
				&& o.i("date_type") == slot && ACTIVE.contains(o.i("status"))).count();
	}

	// ---------------------------------------------------------------- visits, clinic bookings, consultations

	Row book(Row p, String kind) {
		Row u = auth(p), d = doctor(p.i("doctor_id"));
		boolean visit = kind.equals("visit");
		if ((visit ? d.i("visit_flag") : d.i("book_flag")) == 0)
			throw fail(visit ? "0017" : "0016");
		Row b = own(books, p.i("medical_record_book_id"), u, "0020");
		LocalDate day = date(p.need("visit_time"));
		int slot = p.i("date_type");
		String phone = p.need("patient_phone"), idKey = visit ? "visit_id" : "see_id";
		if (capacity(d, kind, day, slot) == 0 || slotStart(day, slot).isBefore(LocalDateTime.now()))
			throw fail("0047");
		for (Row o : mineOrders(u, null))
			if (!o.s("kind").equals("ask") && !o.s("kind").equals("rx") && day.format(YMD).equals(o.s("visit_time")) && o.i("date_type") == slot && ACTIVE.contains(o.i("status"))) {
				if (!o.s("kind").equals(kind))
					throw fail("0038");
				throw fail(o.i("doctor_id") == d.i("id") ? "0048" : "0058", idKey, o.i("id"), "status", o.i("status"));
			}
		if (taken(d, kind, day, slot) >= capacity(d, kind, day, slot))
			throw fail(visit ? "0037" : "0034");
		Row o = newOrder(u, kind, visit ? "V" : "S").with("doctor_id", d.i("id"), "medical_record_book_id", b.i("id"), "visit_time", day.format(YMD),
				"date_type", slot, "patient_phone", phone, "lon", p.s("lon"), "lat", p.s("lat"));
		if (visit)
			o.with("address", p.need("address"), "visit_fee", d.get("visit_fee"), "travel_expenses", d.get("travel_expenses"));
		else
			o.with("address", d.s("see_address"), "see_time", day.format(YMD), "see_fee", d.get("book_fee"));
		return ok("id", o.i("id"), "order_no", o.s("order_no"));
	}

	Row createAsk(Row p) {
		Row u = auth(p), d = doctor(p.i("doctor_id"));
		if (d.i("ask_flag") == 0)
			throw fail("0018");
		Row o = mineOrders(u, "ask").stream().filter(a -> a.i("doctor_id") == d.i("id") && a.i("status") <= 2).findFirst()
				.orElseGet(() -> newOrder(u, "ask", "A").with("doctor_id", d.i("id"), "see_fee", d.get("ask_fee"), "medical_record_book_id", 0));
		return ok("id", o.i("id"), "order_no", o.s("order_no"));
	}

	Row sendBook(Row p) {
		Row u = auth(p), o = mineOrder(p, "ask", p.i("ask_id"));
		o.put("medical_record_book_id", own(books, p.i("medical_record_book_id"), u, "0020").i("id"));
		return ok();
	}

	Row diagnosis(Row p) {
		Row u = auth(p), o = mineOrder(p, "ask", p.i("ask_id")), b = own(books, p.i("id"), u, "0020"), v = view(o);
		Row rx = orders.stream().filter(r -> r.i("id") == o.i("prescription_id") && r.s("kind").equals("rx")).findFirst().orElse(new Row());
		return ok("pay_status", o.i("status") >= 2 ? 1 : 0, "prescription_id", o.i("prescription_id"), "head", u.s("header"), "name", b.s("name"),
				"sex", b.get("sex"), "age", b.get("age"), "symptom", b.s("symptom"), "bad_habits", b.s("bad_habits"), "diagnosis_result", o.str("diagnosis_result"),
				"create_time", o.s("create_time"), "doctor_head", v.s("head"), "doctor", v.s("doctor"), "hospital", v.s("hospital"),
				"chinese_medicine", rx.get("chinese_medicine"), "chinese_patent_drug", rx.get("chinese_patent_drug"));
	}

	Row myOrders(Row p, String kind) {
		return list(mineOrders(auth(p), kind).stream().map(this::view).collect(Collectors.toList()), p);
	}

	/** An order with its doctor and record book, as the detail and record screens read it. */
	Row view(Row o) {
		Row r = new Row().with(o);
		if (o.i("doctor_id") > 0) {
			Row d = doctor(o.i("doctor_id"));
			r.with("doctor", d.s("name"), "head", d.s("head"), "hospital", d.s("hospital"), "onsulting_room", d.s("consulting_room"), "consulting_room",
					d.s("consulting_room"), "positional_title", d.s("positional_title"), "dept_name", doctorRow(d).s("dept_name"), "doctor_phone", d.s("phone"),
					"rong_user_id", d.i("rong_user_id"), "ask_flag", d.i("ask_flag"), "ask_status", d.i("ask_status"));
		}
		books.stream().filter(b -> b.i("id") == o.i("medical_record_book_id")).findFirst().ifPresent(b -> r.put("mrb_name", b.s("name")));
		return r;
	}

	Row cancel(Row p, String kind) {
		Row u = auth(p), o = mineOrder(p, kind, p.i("id"));
		if (!ACTIVE.contains(o.i("status")))
			throw fail("0049");
		if (!slotStart(date(o.s("visit_time")), o.i("date_type")).isAfter(LocalDateTime.now()))
			throw fail("0050");
		boolean paid = o.i("status") >= 2;
		o.put("status", paid ? 7 : 6);
		o.put("reason", p.need("reason"));
		if (paid)
			credit(u, kind.equals("visit") ? o.d("visit_fee") + o.d("travel_expenses") : o.d("see_fee"), 5, "预约订单退款");
		notify(o, "预约已取消", "订单" + o.s("order_no") + "已取消");
		return ok();
	}

	/** Unpaid bookings give their time back after HOLD_MINUTES. */
	void expire() {
		String limit = LocalDateTime.now().minusMinutes(HOLD_MINUTES).format(TS);
		for (Row o : orders)
			if ((o.s("kind").equals("visit") || o.s("kind").equals("see")) && o.i("status") == 1 && o.s("create_time").compareTo(limit) < 0)
				o.with("status", 6, "reason", "超时未支付");
	}

	// ---------------------------------------------------------------- prescriptions

	Row createPhotoOrder(Row p) {
		Row u = auth(p);
		List<Row> imgs = new ArrayList<>();
		for (String url : images(p.need("imgs")))
			imgs.add(new Row().with("img_url", url));
		if (imgs.isEmpty())
			throw fail("0012");
		Row o = newOrder(u, "rx", "P").with("come_from", 4, "fee", 0, "imgs", imgs, "doctor", "");
		return ok("id", o.i("id"), "order_no", o.s("order_no"));
	}

	/** An order the patient writes: prices come from the drug list, and the fee the app worked out must match. */
	Row createMyOrder(Row p) {
		Row u = auth(p), cm = p.has("chinese_medicine") ? obj(p.s("chinese_medicine")) : null, cp = p.has("chinese_patent_drug") ? obj(p.s("chinese_patent_drug")) : null;
		double fee = 0;
		Row o = new Row();
		if (cm != null && !cm.rows("list").isEmpty()) {
			int doses = cm.i("amount");
			if (doses < 1)
				throw fail("0044");
			List<Row> herbs = drugs(cm.rows("list"), "weight");
			fee += doses * herbs.stream().mapToDouble(h -> h.d("money") * h.i("weight")).sum();
			o.with("chinese_medicine", new Row().with("status", cm.s("status"), "amount", doses, "remark", cm.str("remark"), "list", herbs), "druy_status", cm.s("status"));
		}
		if (cp != null && !cp.rows("list").isEmpty()) {
			List<Row> boxes = drugs(cp.rows("list"), "amount");
			fee += boxes.stream().mapToDouble(h -> h.d("money") * h.i("amount")).sum();
			o.with("chinese_patent_drug", new Row().with("remark", cp.str("remark"), "list", boxes));
		}
		if (o.isEmpty())
			throw fail("0012");
		if (Math.abs(fee - p.d("fee")) > 0.01)
			throw fail("0053");
		Row r = newOrder(u, "rx", "M").with("come_from", 5, "status", 2, "fee", num(fee), "doctor", "").with(o);
		if (p.has("consignee"))
			address(p, r);
		return ok("id", r.i("id"), "order_no", r.s("order_no"));
	}

	List<Row> drugs(List<Row> list, String qty) {
		List<Row> out = new ArrayList<>();
		for (Row i : list) {
			Row d = seed.rows("drugs").stream().filter(r -> i.has("id") && r.i("id") == i.i("id") || r.s("name").equals(i.s("name"))).findFirst().orElseThrow(() -> fail("0044"));
			if (i.i(qty) < 1)
				throw fail("0044");
			out.add(new Row().with("id", d.i("id"), "name", d.s("name"), "type", d.i("type"), "money", d.get("price"), qty, i.i(qty)));
		}
		return out;
	}

	Row rxAddress(Row p) {
		Row o = mineOrder(p, "rx", p.i("id"));
		if (o.i("status") > 2)
			throw fail("0049");
		p.need("consignee");
		address(p, o);
		return ok();
	}

	Row confirmReceive(Row p) {
		Row o = mineOrder(p, "rx", p.i("id"));
		if (o.i("status") != 4)
			throw fail("0049");
		o.with("status", 5, "logistics_status", "已签收");
		return ok();
	}

	// ---------------------------------------------------------------- payment, wallet

	Row preorder(Row p) {
		Row o = order(p.i("type"), p.i("order_id"), auth(p));
		if (o.i("status") >= (o.s("kind").equals("rx") ? 3 : 2) && o.i("status") <= 5)
			throw fail("0059");
		if (!payable(o))
			throw fail("0049");
		// The prepay id here is made up locally from a timestamp and the order id instead of
		// coming from WeChat Pay, and the sign is the upper-case hex of a Java String hash of
		// prepay id, nonce and timestamp instead of a signature made with a merchant key as WeChat
		// Pay requires. The real payment app would reject these values, so an order here becomes
		// paid only through markPaid.
		String nonce = Long.toHexString(random.nextLong()), time = String.valueOf(System.currentTimeMillis() / 1000), prepay = "wx" + ts() + o.i("id");
		o.put("prepay_id", prepay);
		return ok("appid", seed.s("wxpay_appid"), "partnerid", seed.s("wxpay_partnerid"), "prepayid", prepay, "noncestr", nonce, "timestamp", time,
				"package", "Sign=WXPay", "sign", Integer.toHexString((prepay + nonce + time).hashCode()).toUpperCase());
	}

	boolean payable(Row o) {
		return o.i("status") == (o.s("kind").equals("rx") ? 2 : 1);
	}

	Row wallet(Row p) {
		Row u = auth(p);
		List<Row> rows = mine(ledger, u);
		return ok("balance", u.get("balance"), "pay_passwd_flag", u.s("pay_passwd") == null ? 0 : 1, "rows", rows.subList(0, Math.min(rows.size(), p.has("count") ? p.i("count") : 20)),
				"bank_amount", filter(mine(accounts, u), a -> a.i("type") == 1).size(), "alipay_amount", filter(mine(accounts, u), a -> a.i("type") == 2).size(), "wx_amount", 0,
				"ask_amount", mineOrders(u, "ask").size(), "see_amount", mineOrders(u, "see").size(), "visit_amount", mineOrders(u, "visit").size());
	}

	Row setPayPasswd(Row p) {
		String pw = p.need("passwd");
		if (pw.length() < 6)
			throw fail("0001");
		auth(p).put("pay_passwd", pw);
		return ok();
	}

	Row checkPayPasswd(Row p) {
		if (!p.need("pay_passwd").equals(auth(p).s("pay_passwd")))
			throw fail("0056");
		return ok();
	}

	Row addPayAccount(Row p) {
		Row u = auth(p);
		String account = p.need("account");
		int type = p.i("type");
		if (mine(accounts, u).stream().anyMatch(a -> a.s("account").equals(account)))
			throw fail("0007");
		if (filter(mine(accounts, u), a -> a.i("type") == type).size() >= MAX_BANK_CARDS)
			throw fail("0055");
		Row a = new Row().with("id", ++seq, "user_id", u.i("id"), "type", type, "bank", p.str("bank"), "name", p.need("name"), "id_card", p.str("id_card"),
				"account", account, "phone", p.str("phone"));
		accounts.add(0, a);
		return ok("id", a.i("id"));
	}

	Row addCash(Row p) {
		Row u = auth(p), a = own(accounts, p.i("account_id"), u, "0044");
		double amount = p.d("amount");
		if (amount <= 0)
			throw fail("0044");
		if (amount > ((Number) u.get("balance")).doubleValue() + 1e-9)
			throw fail("0029");
		credit(u, -amount, 1, "提现至" + a.str("bank") + a.s("account").substring(Math.max(0, a.s("account").length() - 4)));
		return ok("balance", u.get("balance"));
	}

	void credit(Row u, double amount, int type, String name) {
		Object balance = num(((Number) u.get("balance")).doubleValue() + amount);
		u.put("balance", balance);
		ledger.add(0, new Row().with("id", ++seq, "user_id", u.i("id"), "name", name, "type", type, "amount", num(amount), "balance", balance, "create_time", ts()));
	}

	// ---------------------------------------------------------------- addresses, record books

	Row saveAddress(Row p, Row a) {
		Row u = auth(p);
		p.need("consignee");
		p.need("consignee_phone");
		address(p, a);
		a.with("name", a.s("consignee"), "phone_num", a.s("consignee_phone"));
		if (!a.has("id")) {
			addresses.add(0, a.with("id", ++seq, "user_id", u.i("id")));
		}
		return ok("id", a.i("id"));
	}

	void address(Row p, Row to) {
		for (String k : List.of("consignee", "consignee_phone", "province", "city", "district", "address"))
			to.put(k, p.str(k));
	}

	Row saveBook(Row p, Row b) {
		Row u = auth(p);
		for (String k : List.of("title", "name", "id_card", "symptom", "bad_habits"))
			if (p.has(k))
				b.put(k, p.s(k));
		for (String k : List.of("sex", "age"))
			if (p.has(k))
				b.put(k, p.i(k));
		if (b.str("name").isEmpty())
			throw fail("0012");
		if (p.has("symptom_imgs")) {
			b.put("symptom_imgs", images(p.s("symptom_imgs")));
		}
		if (!b.has("id"))
			books.add(0, b.with("id", ++seq, "user_id", u.i("id"), "create_time", ts(), "symptom_imgs", b.getOrDefault("symptom_imgs", new ArrayList<>())));
		return ok("id", b.i("id"));
	}

	/** A record book with the treatments that used it, newest first (count of them). */
	Row bookDetail(Row p) {
		Row u = auth(p), b = own(books, p.i("id"), u, "0020");
		List<Row> past = new ArrayList<>();
		for (Row o : mineOrders(u, null))
			if (o.i("medical_record_book_id") == b.i("id") && past.size() < (p.has("count") ? p.i("count") : 5)) {
				Row v = view(o);
				Row rx = orders.stream().filter(r -> r.i("id") == o.i("prescription_id") && r.s("kind").equals("rx")).findFirst().orElse(new Row());
				past.add(new Row().with("id", o.i("id"), "type", type(o), "create_time", o.s("create_time"), "head", v.s("head"), "name", v.s("doctor"),
						"positional_title", v.s("positional_title"), "doctor_id", o.i("doctor_id"), "diagnosis_result", o.str("diagnosis_result"),
						"chinese_medicine", rx.get("chinese_medicine"), "chinese_patent_drug", rx.get("chinese_patent_drug")));
			}
		return ok().with(b).with("rows", past);
	}

	Row delete(List<Row> table, Row r) {
		table.remove(r);
		return ok();
	}

	// ---------------------------------------------------------------- articles, notifications

	Row articleDetail(Row p) {
		Row a = byId(seed.rows("articles"), p.i("id"), "0044");
		a.put("pv", a.i("pv") + 1);
		return ok().with(a);
	}

	Row notifications(Row p) {
		Row u = auth(p);
		List<Row> mine = notices.stream().filter(n -> n.i("user_id") == 0 || n.i("user_id") == u.i("id")).map(n -> readState(n, u)).collect(Collectors.toList());
		return list(mine, p);
	}

	/** read is the "new" mark the list shows (1 while unread); is_read is 1 once opened. */
	Row readState(Row n, Row u) {
		boolean read = reads.contains(u.i("id") + ":" + n.i("id"));
		return new Row().with(n).with("read", read ? 0 : 1, "is_read", read ? 1 : 0);
	}

	Row notification(Row p) {
		Row u = auth(p);
		Row n = notices.stream().filter(r -> r.i("id") == p.i("id") && (r.i("user_id") == 0 || r.i("user_id") == u.i("id"))).findFirst().orElseThrow(() -> fail("0052"));
		reads.add(u.i("id") + ":" + n.i("id"));
		return ok().with(readState(n, u));
	}

	/** A message about an order; source is what the app opens from it (2 visit, 3 clinic booking, 4 prescription order). */
	void notify(Row o, String title, String content) {
		int source = switch (o.s("kind")) { case "visit" -> 2; case "see" -> 3; case "rx" -> 4; default -> 1; };
		notices.add(0, new Row().with("id", ++seq, "user_id", o.i("user_id"), "source", source, "item_id", o.i("id"), "type", 1, "title", title,
				"content", content, "url", "", "create_time", ts()));
	}

	// ---------------------------------------------------------------- helpers

	void load() {
		seed = gson.fromJson(new InputStreamReader(getClass().getResourceAsStream("/medicalserver/seed.json"), StandardCharsets.UTF_8), Row.class);
		byte[] png = png();
		files.put("/medical_app/img/head.png", png);
		for (Object table : seed.values())
			if (table instanceof List)
				for (Object r : (List<?>) table)
					if (r instanceof Map)
						for (Map.Entry<String, Object> e : ((Map<String, Object>) r).entrySet())
							if (e.getValue() instanceof String && ((String) e.getValue()).startsWith("/medical_app/")) {
								if (((String) e.getValue()).startsWith("/medical_app/img/"))
									files.put((String) e.getValue(), png);
								e.setValue(base + e.getValue());
							}
		seed.row("version").put("download_url", base + seed.row("version").s("download_url"));
		files.put(seed.row("version").s("download_url").substring(base.length()), new byte[0]);
		seed.row("pages").forEach((k, v) -> files.put(k, v.toString().getBytes(StandardCharsets.UTF_8)));
		doctors = seed.rows("doctors");
		for (Row n : seed.rows("notices"))
			notices.add(new Row().with(n).with("user_id", 0, "source", 0, "type", 1, "item_id", 0));
	}

	/** A 48x48 picture of one brown, shown wherever the data names an image it has no file for. */
	static byte[] png() {
		return Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAIAAADYYG7QAAAAOklEQVR42u3OMQ0AAAgDsHnlxwmecUE4mlRAM12vREhISEhISEhISEhISEhISEhISEhISEhISEjozgKy0U61PComAgAAAABJRU5ErkJggg==");
	}

	/** Stores the picture sent as JSON {content: base64, ...} and answers its URL here; no picture gives fallback. */
	String image(String json, String fallback) {
		if (json == null || !json.trim().startsWith("{"))
			return fallback;
		String content = obj(json).str("content");
		if (content.isEmpty())
			return fallback;
		byte[] bytes;
		try {
			bytes = Base64.getMimeDecoder().decode(content);
		} catch (IllegalArgumentException e) {
			throw fail("0044");
		}
		String path = "/medical_app/img/u" + (++seq) + (bytes.length > 1 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8 ? ".jpg" : ".png");
		files.put(path, bytes);
		return base + path;
	}

	/** Stores each picture of a JSON array of {content: base64, ...} and answers their URLs. */
	List<String> images(String json) {
		List<String> urls = new ArrayList<>();
		for (Row i : rows(json)) {
			String url = image(gson.toJson(i), null);
			if (url != null)
				urls.add(url);
		}
		return urls;
	}

	Row newOrder(Row u, String kind, String prefix) {
		int id = ++seq;
		Row o = new Row().with("id", id, "kind", kind, "user_id", u.i("id"), "status", 1, "order_no", prefix + LocalDate.now().format(YMD) + id, "create_time", ts());
		orders.add(0, o);
		return o;
	}

	/** The pay type of an order: 1 consultation, 2 visit, 3 clinic booking, else its come_from. */
	static int type(Row o) {
		return switch (o.s("kind")) { case "ask" -> 1; case "visit" -> 2; case "see" -> 3; default -> o.i("come_from"); };
	}

	Row order(int type, int id, Row u) {
		String missing = switch (type) { case 1 -> "0024"; case 2 -> "0021"; case 3 -> "0026"; default -> "0019"; };
		return orders.stream().filter(o -> o.i("id") == id && (type(o) == type || type > 3 && o.s("kind").equals("rx")) && (u == null || o.i("user_id") == u.i("id")))
				.findFirst().orElseThrow(() -> fail(missing));
	}

	Row mineOrder(Row p, String kind, int id) {
		return order(switch (kind) { case "ask" -> 1; case "visit" -> 2; case "see" -> 3; default -> 4; }, id, auth(p));
	}

	List<Row> mineOrders(Row u, String kind) {
		return filter(mine(orders, u), o -> kind == null || o.s("kind").equals(kind));
	}

	static List<Row> mine(List<Row> table, Row u) {
		return filter(table, r -> r.i("user_id") == u.i("id"));
	}

	static List<Row> filter(List<Row> table, Predicate<Row> keep) {
		return table.stream().filter(keep).collect(Collectors.toList());
	}

	Row own(List<Row> table, int id, Row u, String missing) {
		return table.stream().filter(r -> r.i("id") == id && r.i("user_id") == u.i("id")).findFirst().orElseThrow(() -> fail(missing));
	}

	static Row byId(List<Row> table, int id, String missing) {
		return table.stream().filter(r -> r.i("id") == id).findFirst().orElseThrow(() -> fail(missing));
	}

	Row doctor(int id) {
		return byId(doctors, id, "0006");
	}

	/** The caller by the token it carries: none 0004, one that is no longer valid (logged out, replaced) 0005. */
	Row auth(Row p) {
		String token = p.s("token");
		if (token == null || token.isEmpty())
			throw fail("0004");
		Row u = tokens.get(token);
		if (u == null)
			throw fail("0005");
		if (p.has("user_id") && p.i("user_id") != u.i("id"))
			throw fail("0004");
		return u;
	}

	Row userById(Row p) {
		Row u = users.get(p.i("user_id"));
		if (u == null)
			throw fail("0030");
		return u;
	}

	Row userByPhone(String phone) {
		return users.values().stream().filter(u -> u.s("phone").equals(phone)).findFirst().orElse(null);
	}

	static String phone(Row p) {
		String phone = p.need("phone_num");
		if (!phone.matches("1\\d{10}"))
			throw fail("0044");
		return phone;
	}

	static String passwd(Row p, String key) {
		String pw = p.need(key);
		if (pw.length() < 8 || pw.length() > 20)
			throw fail("0001");
		return pw;
	}

	/** A page of rows (start, count) with the total. */
	static Row list(List<Row> rows, Row p) {
		int start = p == null ? 0 : Math.min(p.i("start"), rows.size());
		int count = p == null || !p.has("count") ? rows.size() : p.i("count");
		return ok("total", rows.size(), "rows", new ArrayList<>(rows.subList(start, Math.min(rows.size(), start + count))));
	}

	Row obj(String json) {
		try {
			return gson.fromJson(json, Row.class);
		} catch (RuntimeException e) {
			throw fail("0044");
		}
	}

	List<Row> rows(String json) {
		try {
			return Arrays.asList(gson.fromJson(json, Row[].class));
		} catch (RuntimeException e) {
			throw fail("0044");
		}
	}

	static LocalDate date(String ymd) {
		try {
			return LocalDate.parse(ymd.substring(0, 8), YMD);
		} catch (RuntimeException e) {
			throw fail("0044");
		}
	}

	/** The week number of a day as the schedules write it: "0" Sunday to "6" Saturday. */
	static String week(LocalDate day) {
		return String.valueOf(day.getDayOfWeek().getValue() % 7);
	}

	static String ts() {
		return LocalDateTime.now().format(TS);
	}

	static String now() {
		return LocalDateTime.now().toString();
	}

	/** Whole amounts as integers (they read into int and double fields alike), others to the cent. */
	static Object num(double v) {
		double r = Math.round(v * 100) / 100.0;
		return r == Math.rint(r) ? (Object) (long) r : (Object) r;
	}

	static Row ok(Object... kv) {
		return new Row().with("result_code", "0000").with(kv);
	}

	static Fail fail(String code, Object... kv) {
		return new Fail(new Row().with("result_code", code).with(kv));
	}

	static class Fail extends RuntimeException {
		final Row reply;

		Fail(Row reply) {
			super(reply.s("result_code"), null, false, false);
			this.reply = reply;
		}
	}

	/** One record: a JSON object as a map, with typed reads. */
	static class Row extends LinkedHashMap<String, Object> {
		Row() {
		}

		Row with(Object... kv) {
			if (kv.length == 1)
				putAll((Map<String, Object>) kv[0]);
			else
				for (int i = 0; i < kv.length; i += 2)
					put((String) kv[i], kv[i + 1]);
			return this;
		}

		boolean has(String k) {
			return get(k) != null && !get(k).toString().isEmpty();
		}

		String s(String k) {
			Object v = get(k);
			return v == null ? null : v instanceof Double && (Double) v == Math.rint((Double) v) ? String.valueOf(((Double) v).longValue()) : v.toString();
		}

		String str(String k) {
			return has(k) ? s(k) : "";
		}

		String need(String k) {
			if (!has(k))
				throw fail("0012");
			return s(k);
		}

		int i(String k) {
			return (int) d(k);
		}

		double d(String k) {
			Object v = get(k);
			if (v instanceof Number)
				return ((Number) v).doubleValue();
			try {
				return has(k) ? Double.parseDouble(v.toString().trim()) : 0;
			} catch (NumberFormatException e) {
				throw fail("0044");
			}
		}

		LocalDateTime time(String k) {
			return LocalDateTime.parse(s(k));
		}

		Row row(String k) {
			Object v = get(k);
			if (!(v instanceof Row))
				put(k, v = new Row().with(v == null ? Map.of() : v));
			return (Row) v;
		}

		/** The list under k as rows; nested JSON objects become Rows in place. */
		List<Row> rows(String k) {
			Object v = get(k);
			if (v == null)
				return new ArrayList<>();
			List<Object> list = (List<Object>) v;
			for (int i = 0; i < list.size(); i++)
				if (!(list.get(i) instanceof Row))
					list.set(i, new Row().with(list.get(i)));
			return (List<Row>) (List<?>) list;
		}

		List<Integer> ints(String k) {
			return (List<Integer>) get(k);
		}
	}
}
