/*
 * Stand-in for the app's own HTTP server (http://203.0.113.10:8080/app/ and .../dalberix/), which cannot be had.
 * A small server on the JDK's com.sun.net.httpserver, bound to 127.0.0.1. The app keeps its server address: runs and
 * tests set the JVM's HTTP proxy (http.proxyHost=127.0.0.1, http.proxyPort=<port>), so every http:// request of the
 * app arrives here as a proxy request and is routed on its path alone. State lives in memory, seeded from
 * stubserver/seed.json on the class path, and every answer is computed from it. The SMS gateway is a stand-in too:
 * it prints "SMS to <phone>: <code>" to this server's log.
 * Start: java -cp <classes and gson> stubserver.StubServer [port]   (default port 8089)
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves every request through handle, which collapses repeated slashes, strips a leading app/ or
 * dalberix/ prefix, parses the query, and calls answer while holding the server's lock, so the
 * in-memory state changes one request at a time. answer resolves the JSESSIONID cookie to a user,
 * refuses the routes in NEED_SESSION without one, and then returns one of four results: a
 * messageModel envelope with dataModel or rows, a state/content object, an HTML page, or the PNG
 * bytes. An unknown route yields null, which handle sends as an empty 404, and a RuntimeException
 * becomes error 505 with HTTP 200. The constructor calls reset before start, because each
 * planting's step list is built there from the flows of its variety.
 */
public class StubServer {
	private static final Map<String, String> STATUS = Map.of("WKS", "未开始", "JXZ", "进行中", "YWC", "已完成");
	private static final List<String> USER_KEYS = List.of("realName", "address", "birthday", "plantingExperience");
	private static final Set<String> NEED_SESSION = Set.of("user/updateUserInfo.htm", "user/updatePass.htm",
			"user/addUserMessage.htm", "home/getHomeInfo.htm", "repurchase/getALLRepurchaseByState.htm",
			"planting/finishChild.htm", "planting/saveRemind.htm", "planting/updateRemindTime.htm",
			"planting/updateStartTime.htm");
	private static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

	private final Gson gson = new GsonBuilder().serializeNulls().create();
	private final Random random = new Random();
	private final HttpServer http;
	private JsonObject data; // users, flows, plantings, articles, repurchases, goods, orders
	private final Map<String, String> sessions = new HashMap<>(); // JSESSIONID -> userId
	private final Map<String, String> smsCodes = new HashMap<>(); // phone -> latest code
	private final List<JsonObject> feedback = new ArrayList<>();
	private final List<JsonObject> messages = new ArrayList<>();

	public StubServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool());
		reset();
		http.start();
	}

	public static void main(String[] args) throws IOException {
		StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("StubServer listening on 127.0.0.1:" + server.port());
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** Back to the seed: sessions, SMS codes, feedback and messages are dropped. */
	public synchronized void reset() {
		try (Reader r = new InputStreamReader(
				StubServer.class.getClassLoader().getResourceAsStream("stubserver/seed.json"), UTF_8)) {
			data = JsonParser.parseReader(r).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		// each planting gets one step per flow of its variety; the first "done" of them are finished
		for (JsonObject p : list("plantings")) {
			int done = p.remove("done").getAsInt();
			JsonArray steps = new JsonArray();
			for (JsonObject f : filter("flows", "varietyId", str(p, "varietyId"))) {
				JsonObject s = new JsonObject();
				int n = f.get("plantingFlowNumber").getAsInt();
				s.addProperty("userPlantingFlowId", p.get("relationshipId").getAsInt() * 100 + n);
				s.add("relationshipId", p.get("relationshipId"));
				for (String k : List.of("plantingFlowNumber", "plantingFlowName", "plantingFlowDesc", "intervalTime")) {
					s.add(k, f.get(k));
				}
				setStatus(s, n <= done ? "YWC" : "WKS");
				steps.add(s);
			}
			p.add("userPlantingFlowList", steps);
			setStatus(p, str(p, "status"));
		}
		sessions.clear();
		smsCodes.clear();
		feedback.clear();
		messages.clear();
	}

	// ---- state, for assertions (live objects) ----
	public synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	/** userId of a session, or null */
	public synchronized String sessionUser(String jsessionId) {
		return sessions.get(jsessionId);
	}

	public synchronized JsonObject user(String phone) {
		return find("users", "phone", phone);
	}

	public synchronized List<JsonObject> plantings() {
		return list("plantings");
	}

	public synchronized List<JsonObject> articles() {
		return list("articles");
	}

	public synchronized List<JsonObject> feedback() {
		return new ArrayList<>(feedback);
	}

	public synchronized List<JsonObject> messages() {
		return new ArrayList<>(messages);
	}

	// ---- HTTP ----
	private void handle(HttpExchange ex) throws IOException {
		// proxy requests carry an absolute URI; the code also posts to ".../dalberix//x.action"
		String route = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/(app|dalberix)/", "");
		String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
		Object a;
		try {
			synchronized (this) {
				a = answer(route, query(ex.getRequestURI().getRawQuery()), body, ex);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			a = err(505, "系统异常!");
		}
		byte[] out;
		String type = "application/json;charset=UTF-8";
		if (a instanceof byte[] b) {
			out = b;
			type = "image/png";
		} else if (a instanceof String s) {
			out = s.getBytes(UTF_8);
			type = "text/html; charset=utf-8";
		} else {
			out = a == null ? new byte[0] : gson.toJson((JsonElement) a).getBytes(UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(a == null ? 404 : 200, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private Object answer(String route, Map<String, String> q, String body, HttpExchange ex) {
		JsonObject me = find("users", "userId", sessionUserId(ex));
		if (NEED_SESSION.contains(route) && me == null) {
			return err(101, "无效的用户!请重新登录");
		}
		if (route.startsWith("brokerimg/") || route.equals("image/downloadImage.htm")) {
			return PNG;
		}
		switch (route) {
		case "user/login.htm": {
			JsonObject u = find("users", "phone", q.get("phone"));
			if (u == null || !str(u, "password").equals(q.get("password"))) {
				return err(506, "手机号或密码错误");
			}
			String sid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
			sessions.put(sid, str(u, "userId"));
			ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sid + "; Path=/");
			return ok(userInfo(u));
		}
		case "user/checkPhone.htm":
			return find("users", "phone", q.get("phone")) == null ? ok(new JsonPrimitive(true))
					: err(104, "该手机号已注册");
		case "user/getRegisterRandomCode.htm": {
			String code = String.format("%04d", random.nextInt(10000));
			smsCodes.put(q.get("phone"), code);
			System.out.println("SMS to " + q.get("phone") + ": " + code);
			return ok(new JsonPrimitive(true));
		}
		case "user/register.htm": {
			if (!codeOk(q)) {
				return err(102, "验证码错误");
			}
			if (find("users", "phone", q.get("phone")) != null) {
				return err(104, "该手机号已注册");
			}
			JsonObject u = new JsonObject();
			u.addProperty("userId", String.valueOf(1001 + list("users").size()));
			u.addProperty("phone", q.get("phone"));
			u.addProperty("password", q.get("password"));
			u.addProperty("currentCredit", 0.0);
			u.addProperty("usedCredit", 0.0);
			u.addProperty("level", "1");
			u.addProperty("registerTimeStr", now());
			data.getAsJsonArray("users").add(u);
			return ok(userInfo(u));
		}
		case "user/forgetPassword.htm": {
			if (!codeOk(q)) {
				return err(102, "验证码错误");
			}
			if (!Objects.equals(q.get("password"), q.get("password2"))) {
				return err(102, "两次输入的密码不一致");
			}
			JsonObject u = find("users", "phone", q.get("phone"));
			if (u == null) {
				return err(103, "该手机号未注册");
			}
			u.addProperty("password", q.get("password"));
			return ok(userInfo(u));
		}
		case "user/updateUserInfo.htm":
			if (!USER_KEYS.contains(q.get("key"))) {
				return err(102, "无效的参数!");
			}
			me.addProperty(q.get("key"), q.get("value"));
			return ok(userInfo(me));
		case "user/updatePass.htm":
			if (!str(me, "password").equals(q.get("oldPass"))) {
				return err(506, "原密码错误");
			}
			if (!Objects.equals(q.get("newPass"), q.get("newPass2"))) {
				return err(102, "两次输入的密码不一致");
			}
			me.addProperty("password", q.get("newPass"));
			return ok(null);
		case "user/addUserMessage.htm": {
			String msg = q.getOrDefault("msg", "").trim();
			if (msg.isEmpty()) {
				return err(102, "留言内容不能为空");
			}
			JsonObject m = new JsonObject();
			m.add("userId", me.get("userId"));
			m.addProperty("msg", msg);
			m.addProperty("addTimeStr", now());
			messages.add(m);
			return ok(m);
		}
		case "home/getHomeInfo.htm": {
			JsonArray list = new JsonArray();
			int complete = 0;
			for (JsonObject p : filter("plantings", "userId", str(me, "userId"))) {
				JsonObject i = new JsonObject();
				for (String k : List.of("relationshipId", "varietyId", "varietyName", "status", "statusStr",
						"startTimeStr", "updateTimeStr")) {
					i.add(k, p.get(k));
				}
				JsonArray steps = p.getAsJsonArray("userPlantingFlowList");
				i.addProperty("countALL", steps.size());
				i.addProperty("countYWC", steps.asList().stream()
						.filter(s -> "YWC".equals(str(s.getAsJsonObject(), "status"))).count());
				complete += "YWC".equals(str(p, "status")) ? 1 : 0;
				list.add(i);
			}
			JsonObject h = new JsonObject();
			h.addProperty("plantFlowTotal", list.size());
			h.addProperty("plantFlowCompleteTotal", complete);
			h.add("credit", me.get("currentCredit"));
			h.add("plantingList", list);
			return ok(h);
		}
		case "article/getALLArticleByType.htm":
			return rows(filter("articles", "type", q.get("type")));
		case "repurchase/getALLRepurchaseByState.htm":
			return rows(filter("repurchases", "userId", str(me, "userId")).stream()
					.filter(r -> str(r, "applyState").equals(q.get("applyState"))).collect(Collectors.toList()));
		case "planting/getALLPlantingFlowByVarietyId.htm":
			return rows(filter("flows", "varietyId", q.get("varietyId")));
		case "planting/finishChild.htm":
			for (JsonObject p : filter("plantings", "userId", str(me, "userId"))) {
				for (JsonElement e : p.getAsJsonArray("userPlantingFlowList")) {
					JsonObject s = e.getAsJsonObject();
					if (str(s, "userPlantingFlowId").equals(q.get("cid"))) {
						setStatus(s, "YWC");
						s.addProperty("updateTimeStr", now());
						boolean all = p.getAsJsonArray("userPlantingFlowList").asList().stream()
								.allMatch(x -> "YWC".equals(str(x.getAsJsonObject(), "status")));
						setStatus(p, all ? "YWC" : "JXZ");
						return ok(s);
					}
				}
			}
			return err(103, "找不到记录");
		case "planting/saveRemind.htm":
		case "planting/updateRemindTime.htm":
		case "planting/updateStartTime.htm": {
			JsonObject p = filter("plantings", "userId", str(me, "userId")).stream()
					.filter(x -> str(x, "relationshipId").equals(q.get("relationshipId"))).findFirst().orElse(null);
			return p == null ? err(103, "找不到记录") : changePlanting(route, p, q);
		}
		case "shop/loadGoodsList.htm":
			return rows(filter("goods", "type", q.get("selectType")));
		case "web/newsInfo.htm": {
			JsonObject a = find("articles", "articleId", q.get("id"));
			return a == null ? page("找不到记录", "")
					: page(str(a, "title"), "<h3>" + str(a, "title") + "</h3><p>" + str(a, "publishTimeStr")
							+ "　浏览 " + str(a, "pviews") + "</p><p>" + str(a, "content") + "</p>");
		}
		case "web/plantInfo.htm":
			return plantPage(find("plantings", "relationshipId", q.get("id")));
		case "web/points.htm":
			return page("我的积分", "<h3>我的积分 " + (me == null ? "请先登录" : str(me, "currentCredit")) + "</h3>"
					+ POINTS);
		case "web/storeItem.htm": {
			JsonObject g = find("goods", "shopId", q.get("id"));
			return g == null ? page("找不到记录", "")
					: page(str(g, "productionName"), "<h3>" + str(g, "productionName") + "</h3><p>"
							+ str(g, "description") + "</p><p>" + ("JF".equals(str(g, "type"))
									? str(g, "needScore") + " 积分" : "￥" + str(g, "price"))
							+ " / " + str(g, "unit") + "　库存 " + str(g, "num") + "</p>");
		}
		// HomeData-style answers, JSON body
		case "broker_gebrokeid.action": {
			JsonObject u = find("users", "userId", field(body, "id"));
			if (u == null) {
				return home(null);
			}
			JsonObject c = new JsonObject();
			for (String k : List.of("nichen", "yaoqingma", "address", "phone", "jbmoney", "picx")) {
				c.addProperty(k, str(u, k));
			}
			c.addProperty("name", str(u, "realName"));
			return home(c);
		}
		case "trading_paysuccess.action": {
			JsonObject o = find("orders", "dingdan", field(body, "dingdan"));
			if (o == null) {
				return home(null);
			}
			JsonObject c = o.deepCopy();
			c.remove("dingdan");
			return home(c);
		}
		case "feedback_addfeed.action": {
			feedback.add(JsonParser.parseString(body).getAsJsonObject());
			JsonObject r = home(new JsonObject());
			r.add("content", null);
			return r;
		}
		default:
			return null;
		}
	}

	private JsonObject changePlanting(String route, JsonObject p, Map<String, String> q) {
		if (route.endsWith("saveRemind.htm")) {
			String open = q.get("openStatus");
			if (!"Y".equals(open) && !"N".equals(open)) {
				return err(102, "无效的参数!");
			}
			p.addProperty("reminderStatus", open);
			p.addProperty("reminderStatusStr", "Y".equals(open) ? "已开启" : "已关闭");
		} else if (route.endsWith("updateRemindTime.htm")) {
			int h = num(q.get("hour")), m = num(q.get("min"));
			if (h < 0 || h > 23 || m < 0 || m > 59) {
				return err(102, "无效的参数!");
			}
			p.addProperty("reminderTime", String.format("%02d:%02d", h, m));
		} else {
			p.addProperty("startTimeStr", q.get("newTime"));
			p.addProperty("plantingFlowNumber", num(q.get("kslc")));
		}
		return ok(p);
	}

	private String plantPage(JsonObject p) {
		if (p == null) {
			return page("找不到记录", "");
		}
		StringBuilder b = new StringBuilder("<h3>" + str(p, "varietyName") + " " + str(p, "statusStr") + "</h3><p>开始 "
				+ str(p, "startTimeStr") + "　提醒 " + str(p, "reminderTime") + "</p><ol>");
		for (JsonElement e : p.getAsJsonArray("userPlantingFlowList")) {
			JsonObject s = e.getAsJsonObject();
			b.append("<li>").append(str(s, "plantingFlowName")).append(" ").append(str(s, "statusStr"));
			if (!"YWC".equals(str(s, "status"))) {
				b.append(" <button onclick=\"android.finishChild('").append(str(s, "userPlantingFlowId"))
						.append("')\">完成</button>");
			}
			b.append("</li>");
		}
		return page(str(p, "varietyName"), b + "</ol>" + PLANT.replace("$VARIETY", str(p, "varietyId")));
	}

	// ---- helpers ----
	private String sessionUserId(HttpExchange ex) {
		for (String h : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
			for (String c : h.split(";")) {
				String[] kv = c.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals("JSESSIONID") && sessions.containsKey(kv[1])) {
					return sessions.get(kv[1]);
				}
			}
		}
		return null;
	}

	private boolean codeOk(Map<String, String> q) {
		String code = smsCodes.get(q.get("phone"));
		return code != null && code.equals(q.get("code"));
	}

	private List<JsonObject> list(String name) {
		return data.getAsJsonArray(name).asList().stream().map(JsonElement::getAsJsonObject)
				.collect(Collectors.toList());
	}

	private List<JsonObject> filter(String name, String key, String value) {
		return list(name).stream().filter(o -> str(o, key).equals(value)).collect(Collectors.toList());
	}

	private JsonObject find(String name, String key, String value) {
		List<JsonObject> l = filter(name, key, value);
		return l.isEmpty() ? null : l.get(0);
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static String field(String body, String key) {
		return body.isBlank() ? null : str(JsonParser.parseString(body).getAsJsonObject(), key);
	}

	private static int num(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static void setStatus(JsonObject o, String status) {
		o.addProperty("status", status);
		o.addProperty("statusStr", STATUS.get(status));
	}

	private static JsonObject userInfo(JsonObject u) {
		JsonObject c = u.deepCopy();
		c.remove("password");
		return c;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		for (String kv : raw == null ? new String[0] : raw.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) {
				q.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
			}
		}
		return q;
	}

	private static JsonObject message(int code, String text) {
		JsonObject m = new JsonObject();
		m.addProperty("code", code);
		m.addProperty("messageText", text);
		JsonObject o = new JsonObject();
		o.add("messageModel", m);
		return o;
	}

	private static JsonObject ok(JsonElement dataModel) {
		JsonObject o = message(0, "成功!");
		o.add("dataModel", dataModel);
		return o;
	}

	private static JsonObject rows(List<JsonObject> rows) {
		JsonObject o = message(0, "成功!");
		JsonArray a = new JsonArray();
		rows.forEach(a::add);
		o.add("rows", a);
		return o;
	}

	private static JsonObject err(int code, String text) {
		return message(code, text);
	}

	private static JsonObject home(JsonObject content) {
		JsonObject o = new JsonObject();
		o.addProperty("state", content != null);
		o.addProperty("mag", content != null ? "" : "找不到记录");
		if (content != null) {
			o.add("content", content);
		}
		return o;
	}

	private static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + title + "</title><script>" + SCRIPT + "</script></head><body>" + body
				+ "<p id=\"msg\"></p></body></html>";
	}

	// functions the app calls back with "javascript:"; rows come as JSON text or as an array
	private static final String SCRIPT = """
			function v(id){return document.getElementById(id).value;}
			function list(r){return typeof r=='string'?JSON.parse(r):r;}
			function showMessage(t){document.getElementById('msg').innerText=t;}
			function showFlows(r){var h='';list(r).forEach(function(f){h+='<li>'+f.plantingFlowNumber+'. '
			 +f.plantingFlowName+'：'+f.plantingFlowDesc+'</li>';});document.getElementById('flows').innerHTML=h;}
			function showGoods(r){var h='';list(r).forEach(function(g){h+='<li onclick="android.toShopInfo(\\''
			 +g.shopId+'\\',\\'JF\\')">'+g.productionName+' '+g.needScore+' 积分</li>';});
			 document.getElementById('goods').innerHTML=h;}
			""";

	private static final String PLANT = """
			<p><button onclick="android.saveRemind('Y')">开启提醒</button> <button onclick="android.saveRemind('N')">关闭提醒</button></p>
			<p>提醒时间 <input id="h" size="2">:<input id="m" size="2"> <button onclick="android.updateRemindTime(v('h'),v('m'))">保存</button></p>
			<p>开始日期 <input id="d" placeholder="yyyy-MM-dd"> 从第 <input id="k" size="2"> 步开始 <button onclick="android.updateStartTime(v('d'),parseInt(v('k')))">保存</button></p>
			<h4>种植流程</h4><ul id="flows"></ul>
			<script>window.onload=function(){android.getALLPlantingFlowByVarietyId('$VARIETY');};</script>
			""";

	private static final String POINTS = """
			<h4>积分商城</h4><ul id="goods"></ul>
			<h4>账户</h4><p><select id="key"><option value="realName">姓名</option><option value="address">地址</option>
			<option value="birthday">生日</option><option value="plantingExperience">种植经验</option></select>
			<input id="val"> <button onclick="android.updateUserInfo(v('key'),v('val'))">保存</button></p>
			<p>原密码 <input id="o" type="password"> 新密码 <input id="n" type="password"> 确认 <input id="n2" type="password">
			<button onclick="android.updatePass(v('o'),v('n'),v('n2'))">修改密码</button></p>
			<h4>留言</h4><p><textarea id="box"></textarea> <button onclick="android.addUserMessage(v('box'))">提交</button></p>
			<script>window.onload=function(){android.loadGoodsList('JF');};</script>
			""";
}
