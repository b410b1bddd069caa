package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's own server, which can't be had: the phone endpoint
 * POST /ajax/phone/consumer.ashx (every "kind" that com.obretro.db.DataHelper sends), the image upload
 * POST /ajax/ajaxUpload/ajaxUpload.ashx (reply {"url":"/u/N.jpg"}) and image GETs under /img/.
 * Users, tasks, answers, comments, collects, follows, messages and uploads live in memory; works,
 * categories, salons, hairdresser profiles, badges, banners and ads come from seed.json beside this file,
 * seed images from its seed/ folder. Every reply is computed from these.
 * Start: java stubs/server/BoboServer.java PORT [SEED_DIR]   (from the repository root)
 */
public class BoboServer {
	static final int PAGE = 10;
	static HttpServer http;
	static BoboServer cur;

	final File dir;
	long nextId = 1000;
	final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
	final Map<String, Map<String, Object>> salons = new LinkedHashMap<>();
	final List<Map<String, Object>> works = new ArrayList<>(), tasks = new ArrayList<>(), answers = new ArrayList<>(),
			comments = new ArrayList<>(), collects = new ArrayList<>(), follows = new ArrayList<>(),
			messages = new ArrayList<>();
	final Map<String, Object> seed;
	final Map<String, byte[]> uploads = new HashMap<>();
	final Map<String, int[]> sizes = new HashMap<>();

	public static void main(String[] args) throws Exception {
		int port = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/server");
		System.out.println("BoboServer on port " + port);
	}

	/** Starts on the port (0 = any free one) with the seed of stubs/server; returns the bound port. */
	public static int start(int port) throws Exception {
		return start(port, "stubs/server");
	}

	@SuppressWarnings("unchecked")
	public static synchronized int start(int port, String seedDir) throws Exception {
		stop();
		cur = new BoboServer(new File(seedDir));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", cur::handle);
		http.start();
		return http.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (http != null)
			http.stop(0);
		http = null;
	}

	@SuppressWarnings("unchecked")
	BoboServer(File dir) throws Exception {
		this.dir = dir;
		seed = (Map<String, Object>) new Json(new String(Files.readAllBytes(new File(dir, "seed.json").toPath()),
				StandardCharsets.UTF_8)).value();
		for (Object o : list(seed, "users")) {
			Map<String, Object> u = (Map<String, Object>) o;
			u.putIfAbsent("binds", new ArrayList<Object>());
			users.put(s(u, "uid"), u);
		}
		for (Object o : list(seed, "salons"))
			salons.put(s((Map<String, Object>) o, "bid"), (Map<String, Object>) o);
		for (Object o : list(seed, "works"))
			works.add((Map<String, Object>) o);
	}

	// ---------------------------------------------------------------- transport

	synchronized void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.startsWith("/img/")) {
				byte[] img = image(path.substring(4));
				send(ex, img == null ? 404 : 200, img == null ? new byte[0] : img, path.endsWith(".png") ? "image/png" : "image/jpeg");
			} else if (path.equals("/ajax/ajaxUpload/ajaxUpload.ashx")) {
				send(ex, 200, Json.write(map("url", upload(body, ex.getRequestHeaders().getFirst("Content-Type")))));
			} else if (path.equals("/ajax/phone/consumer.ashx")) {
				Map<String, String> f = new HashMap<>();
				for (String kv : new String(body, StandardCharsets.UTF_8).split("&")) {
					int i = kv.indexOf('=');
					if (i > 0) {
						String v = URLDecoder.decode(kv.substring(i + 1), "UTF-8");
						f.put(kv.substring(0, i), "null".equals(v) ? "" : v);
					}
				}
				String host = ex.getRequestHeaders().getFirst("Host");
				send(ex, 200, Json.write(kind(f, "http://" + host + "/img")));
			} else
				send(ex, 404, new byte[0], "text/plain");
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(ex, 200, Json.write(fail("server error: " + e)));
			} catch (Exception ignored) {
			}
		}
	}

	static void send(HttpExchange ex, int code, String json) throws Exception {
		send(ex, code, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
	}

	static void send(HttpExchange ex, int code, byte[] b, String type) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		if (b.length > 0) {
			OutputStream out = ex.getResponseBody();
			out.write(b);
			out.close();
		}
		ex.close();
	}

	byte[] image(String path) throws Exception {
		if (uploads.containsKey(path))
			return uploads.get(path);
		File f = new File(dir, path);
		return path.startsWith("/seed/") && !path.contains("..") && f.isFile() ? Files.readAllBytes(f.toPath()) : null;
	}

	/** Keeps the first file part of a multipart body (or the raw body) under a new path. */
	String upload(byte[] b, String type) throws Exception {
		if (type != null && type.contains("boundary=")) {
			String bound = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
			String text = new String(b, StandardCharsets.ISO_8859_1);
			int fn = text.indexOf("filename=");
			int start = fn < 0 ? -1 : text.indexOf("\r\n\r\n", fn);
			if (start < 0)
				return "";
			int end = text.indexOf("\r\n" + bound, start + 4);
			b = text.substring(start + 4, end < 0 ? text.length() : end).getBytes(StandardCharsets.ISO_8859_1);
		}
		if (b.length == 0)
			return "";
		String path = "/u/" + id() + ".jpg";
		uploads.put(path, b);
		try {
			java.awt.image.BufferedImage im = javax.imageio.ImageIO.read(new ByteArrayInputStream(b));
			if (im != null)
				sizes.put(path, new int[] { im.getWidth(), im.getHeight() });
		} catch (Throwable ignored) {
		}
		return path;
	}

	// ---------------------------------------------------------------- kinds

	Map<String, Object> kind(Map<String, String> f, String img) {
		String k = f.getOrDefault("kind", "");
		String uid = f.getOrDefault("uid", "");
		Map<String, Object> u = users.get(uid);
		Map<String, Object> r = ok();
		switch (k) {
		case "reg": {
			String email = f.getOrDefault("email", "");
			if (email.isEmpty() || f.getOrDefault("password", "").isEmpty())
				return fail("请填写邮箱和密码");
			if (byEmail(email) != null)
				return fail("该邮箱已注册");
			newUser(email, f.get("password"), email, "0", "");
			r.put("TEXT", "注册成功");
			return r;
		}
		case "regemail": {
			int n = 0;
			for (Map<String, Object> x : users.values())
				n += f.getOrDefault("email", "").equalsIgnoreCase(s(x, "email")) ? 1 : 0;
			r.put("COUNT", n);
			return r;
		}
		case "weiboreg": {
			int type = i(f, "type");
			String email = f.getOrDefault("user", "");
			if (type <= 1) {
				if (email.isEmpty())
					return fail("请填写邮箱和密码");
				if (byEmail(email) != null)
					return fail("该邮箱已注册");
				String name = f.getOrDefault("nickname", "").isEmpty() ? f.getOrDefault("username", "") : f.get("nickname");
				u = newUser(email, f.getOrDefault("password", ""), name, f.getOrDefault("sex", "0"), f.getOrDefault("did", ""));
				if (f.getOrDefault("image", "").startsWith("/"))
					u.put("logo", f.get("image"));
			} else {
				u = byEmail(email);
				if (u == null || !s(u, "password").equals(f.getOrDefault("password", "")))
					return fail("邮箱或密码错误");
			}
			bind(u, type % 2 == 1 ? "1" : "0", f);
			r.put("PAGECOUNT", 1);
			r.put("INFO", loginInfo(u));
			return r;
		}
		case "weibobing":
			if (u == null)
				return fail("用户不存在");
			bind(u, i(f, "type") == 1 ? "1" : "0", f);
			r.put("PAGECOUNT", 1);
			r.put("TEXT", "绑定成功");
			return r;
		case "weibologin":
			for (Map<String, Object> x : users.values())
				for (Object b : list(x, "binds"))
					if (f.getOrDefault("id", "").equals(s(b, "id")) && s(b, "type").equals(i(f, "type") % 2 == 1 ? "1" : "0")) {
						r.put("INFO", loginInfo(x));
						return r;
					}
			return fail("该微博尚未绑定");
		case "login":
			for (Map<String, Object> x : users.values())
				if ((f.getOrDefault("user", "").equalsIgnoreCase(s(x, "email")) || f.getOrDefault("user", "").equals(s(x, "username")))
						&& s(x, "password").equals(f.getOrDefault("password", ""))) {
					r.put("INFO", loginInfo(x));
					return r;
				}
			return fail("用户名或密码错误");
		case "getinfo":
			if (u == null)
				return fail("用户不存在");
			r.put("INFO", one(map("MYUID", uid, "LOGO", s(u, "logo"), "USERNAME", s(u, "username"), "CELL", s(u, "cell"),
					"SEX", s(u, "sex"), "SCORE", n(u, "score"), "DID", s(u, "did"), "HAIRPRICE", s(u, "hairprice"), "ID", uid)));
			return r;
		case "info":
			if (u == null)
				return fail("用户不存在");
			for (String key : new String[] { "username", "sex", "did", "hairprice", "logo", "photo" })
				if (!f.getOrDefault(key, "").isEmpty() || !(key.equals("logo") || key.equals("photo")))
					u.put(key, f.getOrDefault(key, ""));
			r.put("TEXT", "修改成功");
			return r;
		case "sendsms": {
			if (u == null || f.getOrDefault("ruid", "").isEmpty())
				return fail("发送失败");
			messages.add(map("ID", id(), "SID", uid, "RID", f.get("ruid"), "content", f.getOrDefault("content", ""),
					"type", i(f, "type"), "TDATE", now()));
			r.put("PAGECOUNT", 1);
			r.put("INFO", new ArrayList<Object>());
			return r;
		}
		case "sms": {
			long smid = lng(f.get("smid"));
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> m : messages)
				if ((uid.equals(m.get("SID")) || uid.equals(m.get("RID"))) && lng(s(m, "ID")) > smid)
					out.add(map("ID", m.get("ID"), "SID", m.get("SID"), "SNAME", user(s(m, "SID"), "username"),
							"SLOGO", user(s(m, "SID"), "logo"), "RID", m.get("RID"), "RNAME", user(s(m, "RID"), "username"),
							"RLOGO", user(s(m, "RID"), "logo"), "TDATE", m.get("TDATE"), "CONTENT", n(m, "type") == 1
									? Json.write(map("type", "001", "text", "", "imgurl", m.get("content"))) : m.get("content")));
			r.put("PAGECOUNT", 1);
			r.put("INFO", out);
			return r;
		}
		case "askpost": {
			if (u == null)
				return fail("请先登录");
			String i1 = f.getOrDefault("image1", ""), i2 = f.getOrDefault("image2", "");
			int[] s1 = sizes.getOrDefault(i1, new int[2]), s2 = sizes.getOrDefault(i2, new int[2]);
			Map<String, Object> t = map("AKID", id(), "uid", uid, "KID", i(f, "askkid"), "CONTENT", f.getOrDefault("content", ""),
					"IMAGE1", i1, "IMAGE2", i2, "PHOTOWIDTH1", s1[0], "PHOTOHEIGHT1", s1[1], "PHOTOWIDTH2", s2[0],
					"PHOTOHEIGHT2", s2[1], "DID", f.getOrDefault("did", ""), "PRICE", f.getOrDefault("price", ""),
					"AKLEVEL", f.getOrDefault("level", ""), "SEX", f.getOrDefault("sex", ""), "SOSKID", i(f, "soskid"),
					"PDATE", now(), "LIKENUM", 0);
			tasks.add(0, t);
			r.put("TEXT", "发布成功");
			r.put("INFO", taskRow(t));
			return r;
		}
		case "askalllist":
		case "asklist": {
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> t : tasks)
				if (k.equals("asklist") ? i(f, "askkid") <= 0 || i(f, "askkid") == n(t, "KID") : uid.equals(t.get("uid")))
					out.add(taskRow(t));
			return page(r, out, i(f, "page"), PAGE);
		}
		case "askinfo": {
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> a : answers)
				if (f.getOrDefault("askid", "").equals(a.get("askid"))) {
					Map<String, Object> row = person(s(a, "uid"));
					row.putAll(map("CONTENT", a.get("CONTENT"), "IMAGE", a.get("IMAGE"), "PDATE", a.get("PDATE"), "TEL",
							a.get("TEL"), "PRICE", a.get("PRICE"), "ARID", (int) lng(s(a, "id")), "TITLE", ""));
					out.add(row);
				}
			return page(r, out, i(f, "page"), PAGE);
		}
		case "askans": {
			Map<String, Object> t = find(tasks, "AKID", f.get("askid"));
			if (t == null || u == null)
				return fail(u == null ? "请先登录" : "该求助不存在");
			answers.add(0, map("id", id(), "askid", f.get("askid"), "uid", uid, "CONTENT", f.getOrDefault("content", ""),
					"IMAGE", f.getOrDefault("image", ""), "TEL", f.getOrDefault("tel", ""), "PRICE", f.getOrDefault("price", ""),
					"arid", i(f, "arid"), "PDATE", now()));
			r.put("TEXT", "回复成功");
			return r;
		}
		case "askimglist":
			r.put("INFO", list(seed, "banners"));
			return r;
		case "ad": {
			List<Object> out = new ArrayList<>();
			for (Object a : list(seed, "ads"))
				if (n(a, "kid") == i(f, "kid"))
					out.add(map("IMAGE", s(a, "IMAGE"), "HTTP", s(a, "HTTP")));
			r.put("INFO", out);
			return r;
		}
		case "hothair":
		case "hothairalllist":
		case "salonhairsweibo": {
			List<Object> out = new ArrayList<>();
			String hid = k.equals("hothair") ? null : k.equals("salonhairsweibo") ? f.getOrDefault("hid", "") : uid;
			List<Map<String, Object>> sorted = new ArrayList<>(works);
			sorted.sort((a, b) -> s(b, "PDATE").compareTo(s(a, "PDATE")));
			for (Map<String, Object> w : sorted)
				if (hid == null ? i(f, "type") <= 0 || i(f, "type") == n(w, "KIND") : hid.equals(w.get("uid")))
					out.add(workRow(w, out.size() + 1));
			return page(r, out, i(f, "page"), k.equals("salonhairsweibo") && i(f, "rownum") > 0 ? i(f, "rownum") : PAGE);
		}
		case "comlist": {
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> c : comments)
				if (f.getOrDefault("nid", "").equals(c.get("nid"))) {
					Map<String, Object> row = person(s(c, "uid"));
					row.putAll(map("BID", c.get("BID"), "CONTENT", c.get("CONTENT"), "PDATE", c.get("PDATE")));
					out.add(row);
				}
			return page(r, out, i(f, "page"), PAGE);
		}
		case "com":
			if (find(works, "NID", f.get("nid")) == null || u == null)
				return fail(u == null ? "请先登录" : "作品不存在");
			comments.add(0, map("BID", id(), "nid", f.get("nid"), "uid", uid, "CONTENT", f.getOrDefault("content", ""),
					"source", i(f, "source"), "bmid", i(f, "bmid"), "PDATE", now()));
			r.put("TEXT", "评论成功");
			r.put("INFO", new ArrayList<Object>());
			return r;
		case "downimg":
			if (find(works, "NID", f.get("nid")) == null)
				return fail("作品不存在");
			if (count(collects, "uid", uid, "nid", f.get("nid")) == 0)
				collects.add(map("uid", uid, "nid", f.get("nid"), "source", i(f, "source"), "date", now()));
			r.put("TEXT", "收藏成功");
			return r;
		case "hothairkind":
			r.put("INFO", list(seed, "categories"));
			return r;
		case "soskid":
			r.put("INFO", list(seed, "classes"));
			return r;
		case "att": {
			String oid = f.getOrDefault("oid", "");
			if (u == null || !users.containsKey(oid))
				return fail(u == null ? "请先登录" : "用户不存在");
			boolean has = count(follows, "uid", uid, "oid", oid) > 0;
			if (i(f, "kid") == 2) {
				if (!has)
					return fail("尚未关注");
				follows.removeIf(x -> uid.equals(x.get("uid")) && oid.equals(x.get("oid")));
				r.put("TEXT", "已取消关注");
			} else {
				if (has)
					return fail("已经关注过了");
				follows.add(map("uid", uid, "oid", oid, "kid", i(f, "kid")));
				r.put("TEXT", "关注成功");
			}
			r.put("INFO", new ArrayList<Object>());
			return r;
		}
		case "attlist": {
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> x : follows)
				if (uid.equals(x.get("uid"))) {
					Map<String, Object> o = users.get(s(x, "oid"));
					Map<String, Object> row = person(s(x, "oid"));
					row.putAll(map("DID", s(o, "did"), "SEX", s(o, "sex"), "TYPE", s(o, "TYPE").isEmpty() ? "0" : s(o, "TYPE")));
					out.add(row);
				}
			return page(r, out, i(f, "page"), PAGE);
		}
		case "salonhairsinfo": {
			String hid = f.getOrDefault("hid", "");
			Map<String, Object> h = users.get(hid);
			if (h == null || !"1".equals(s(h, "TYPE")))
				return fail("该用户不是认证发型师");
			Map<String, Object> row = person(hid);
			int hot = 0, blogs = 0;
			for (Map<String, Object> w : works)
				if (hid.equals(w.get("uid"))) {
					blogs++;
					hot += n(w, "LIKENUM");
				}
			List<String> im = new ArrayList<>(), ti = new ArrayList<>();
			for (Object b : list(h, "badges")) {
				im.add(s(b, "BEIMAGE"));
				ti.add(s(b, "BETITLE"));
			}
			row.putAll(map("DID", s(h, "did"), "TYPE", s(h, "TYPE"), "SEX", s(h, "sex"), "BADDRESS", s(salons.get(s(h, "bid")), "BADDRESS"),
					"HAIRPRICE", s(h, "HAIRPRICE"), "EXPERTISE", s(h, "EXPERTISE"), "RESUME", s(h, "RESUME"), "WORKSINFO",
					s(h, "WORKSINFO"), "ACTIVEINFO", s(h, "ACTIVEINFO"), "INDEXINFO", s(h, "INDEXINFO"), "TINDEX",
					s(h, "TINDEX"), "TEL", s(h, "TEL"), "BEIMAGES", String.join(",", im), "BEIMAGETITLE", String.join(",", ti),
					"ATTENTIONNUM", count(follows, "uid", hid, null, null), "FANS", count(follows, "oid", hid, null, null),
					"BOLGNUM", blogs, "HOTNUM", hot, "SCORE", n(h, "score"), "WORKSSCORE", n(h, "WORKSSCORE"),
					"ACTIVESCORE", n(h, "ACTIVESCORE"), "INDEXSCORE", n(h, "INDEXSCORE"), "HORDER", n(h, "HORDER"),
					"ISATT", count(follows, "uid", f.getOrDefault("id", ""), "oid", hid) > 0 ? 1 : 0));
			r.put("INFO", one(row));
			return r;
		}
		case "salonhairsbadge": {
			List<Object> b = list(users.get(f.getOrDefault("hid", "")), "badges");
			if (b.isEmpty())
				return fail("暂无徽章");
			r.put("INFO", b);
			return r;
		}
		case "maplist": {
			double x1 = dbl(f.get("lon1")), y1 = dbl(f.get("lat1")), x2 = dbl(f.get("lon2")), y2 = dbl(f.get("lat2"));
			List<Object> out = new ArrayList<>();
			List<Map<String, Object>> all = new ArrayList<>(salons.values());
			for (Map<String, Object> h : users.values())
				if ("1".equals(s(h, "TYPE")))
					all.add(h);
			for (Map<String, Object> p : all) {
				double lon = dbl(s(p, "lon")), lat = dbl(s(p, "lat"));
				if (lon < Math.min(x1, x2) || lon > Math.max(x1, x2) || lat < Math.min(y1, y2) || lat > Math.max(y1, y2))
					continue;
				boolean hd = "1".equals(s(p, "TYPE"));
				Map<String, Object> sal = hd ? salons.get(s(p, "bid")) : p;
				Object b0 = hd && !list(p, "badges").isEmpty() ? list(p, "badges").get(0) : null;
				out.add(map("B_NAME", hd ? s(p, "username") : s(p, "BNAME"), "B_ADDRESS", s(sal, "BADDRESS"), "B_PHONE",
						hd ? s(p, "TEL") : s(p, "BPHONE"), "B_LONF", s(p, "lon"), "B_LATF", s(p, "lat"), "B_UID",
						hd ? s(p, "uid") : s(p, "bid"), "LOGO", hd ? s(p, "logo") : s(p, "LOGO"), "BETITLE",
						hd ? s(b0, "BETITLE") : s(p, "BETITLE"), "BEIMAGE", hd ? s(b0, "BEIMAGE") : s(p, "BEIMAGE"),
						"TYPE", hd ? "1" : "0", "INDEXSCORE", n(p, "INDEXSCORE")));
			}
			r.put("INFO", out);
			return r;
		}
		case "saloninfo": {
			Map<String, Object> p = salons.get(f.getOrDefault("bid", ""));
			if (p == null)
				return fail("店铺不存在");
			Map<String, Object> row = map("BGRADE", n(p, "BGRADE"));
			for (String key : new String[] { "BNAME", "LOGO", "BADDRESS", "BPHONE", "BHAIRKIND1", "BHAIRKIND2", "BHAIRKIND3",
					"BHAIRKIND4", "BSUMMARY", "D_NAME", "DNID", "didname" })
				row.put(key, s(p, key));
			for (int j = 1; j <= 6; j++)
				row.put("B_IMAGE" + j, s(p, "B_IMAGE" + j).isEmpty() ? "" : img + s(p, "B_IMAGE" + j));
			r.put("INFO", one(row));
			return r;
		}
		case "didhairslist": {
			String did = f.getOrDefault("did", "");
			double lon = dbl(f.get("lon")), lat = dbl(f.get("lat"));
			List<Map<String, Object>> hs = new ArrayList<>();
			for (Map<String, Object> h : users.values())
				if ("1".equals(s(h, "TYPE")) && (did.isEmpty() || did.equals(s(h, "did")))) {
					double dx = (dbl(s(h, "lon")) - lon) * 111.32 * Math.cos(Math.toRadians(lat)), dy = (dbl(s(h, "lat")) - lat) * 110.57;
					Map<String, Object> row = person(s(h, "uid"));
					row.putAll(map("DID", s(h, "did"), "TYPE", "1", "km", Math.sqrt(dx * dx + dy * dy)));
					hs.add(row);
				}
			hs.sort((a, b) -> Double.compare((Double) a.get("km"), (Double) b.get("km")));
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> row : hs) {
				row.put("KM", String.format("%.1f", (Double) row.remove("km")));
				row.put("RN", out.size() + 1);
				out.add(row);
			}
			return page(r, out, i(f, "page"), PAGE);
		}
		default:
			return fail("unknown kind");
		}
	}

	// ---------------------------------------------------------------- model helpers

	Map<String, Object> newUser(String email, String pwd, String name, String sex, String did) {
		Map<String, Object> u = map("uid", id(), "email", email, "password", pwd, "username", name, "sex", sex, "did", did,
				"hairprice", "", "logo", "", "photo", "", "cell", "", "score", 0, "binds", new ArrayList<Object>());
		users.put(s(u, "uid"), u);
		return u;
	}

	Map<String, Object> byEmail(String email) {
		for (Map<String, Object> u : users.values())
			if (!email.isEmpty() && email.equalsIgnoreCase(s(u, "email")))
				return u;
		return null;
	}

	@SuppressWarnings("unchecked")
	void bind(Map<String, Object> u, String type, Map<String, String> f) {
		List<Object> binds = (List<Object>) u.get("binds");
		binds.removeIf(b -> type.equals(s(b, "type")));
		binds.add(map("type", type, "id", f.getOrDefault("id", ""), "username", f.getOrDefault("username", ""), "nickname",
				f.getOrDefault("nickname", "")));
	}

	static Map<String, Object> loginInfo(Map<String, Object> u) {
		return map("uid", s(u, "uid"), "myuid", s(u, "uid"), "username", s(u, "username"), "logo", s(u, "logo"), "cell",
				s(u, "cell"), "sex", s(u, "sex"), "score", n(u, "score"), "did", s(u, "did"), "hairprice", s(u, "hairprice"));
	}

	String user(String uid, String key) {
		return s(users.get(uid), key);
	}

	/** The fields that name a person in a list row: ID, NAME, LOGO, KIND, BNAME, DIDNAME. */
	Map<String, Object> person(String uid) {
		Map<String, Object> u = users.get(uid);
		boolean hd = "1".equals(s(u, "TYPE"));
		return map("ID", uid, "NAME", s(u, "username"), "LOGO", s(u, "logo"), "KIND", hd ? 1 : 0, "BNAME",
				s(salons.get(s(u, "bid")), "BNAME"), "DIDNAME", s(u, "DIDNAME"));
	}

	Map<String, Object> taskRow(Map<String, Object> t) {
		Map<String, Object> row = new LinkedHashMap<>(t);
		String uid = s(row.remove("uid"), null);
		row.putAll(map("AKUID", uid, "ID", uid, "NAME", user(uid, "username"), "LOGO", user(uid, "logo"), "TITLE",
				user(uid, "username"), "COMNUM", count(answers, "askid", s(t, "AKID"), null, null)));
		return row;
	}

	Map<String, Object> workRow(Map<String, Object> w, int rn) {
		String uid = s(w, "uid");
		Map<String, Object> row = map("NID", s(w, "NID"), "ID", uid, "BGUID", uid, "NAME", user(uid, "username"), "LOGO",
				user(uid, "logo"), "KIND", n(w, "KIND"), "FAVNUM", count(collects, "nid", s(w, "NID"), null, null), "COMNUM",
				count(comments, "nid", s(w, "NID"), null, null), "LIKENUM", n(w, "LIKENUM"), "RN", rn, "BGTYPE", n(w, "BGTYPE"),
				"PHOTOWIDTH", n(w, "PHOTOWIDTH"), "PHOTOHEIGHT", n(w, "PHOTOHEIGHT"));
		for (String key : new String[] { "CONTENT", "TITLE", "IMAGE", "PHOTO", "PDATE", "NPID", "TSS_SCREEN_NAME", "TSQ_NAME" })
			row.put(key, s(w, key));
		return row;
	}

	static Map<String, Object> page(Map<String, Object> r, List<Object> rows, int page, int size) {
		page = Math.max(page, 1);
		int from = Math.min((page - 1) * size, rows.size());
		r.put("PAGECOUNT", (rows.size() + size - 1) / size);
		r.put("INFO", new ArrayList<>(rows.subList(from, Math.min(from + size, rows.size()))));
		return r;
	}

	static Map<String, Object> find(List<Map<String, Object>> l, String key, String v) {
		for (Map<String, Object> m : l)
			if (v != null && v.equals(s(m, key)))
				return m;
		return null;
	}

	static int count(List<Map<String, Object>> l, String k1, String v1, String k2, String v2) {
		int n = 0;
		for (Map<String, Object> m : l)
			if (v1.equals(s(m, k1)) && (k2 == null || v2.equals(s(m, k2))))
				n++;
		return n;
	}

	String id() {
		return String.format("%010d", nextId++);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static Map<String, Object> ok() {
		return map("STATUS", 1, "TEXT", "");
	}

	static Map<String, Object> fail(String text) {
		return map("STATUS", 0, "TEXT", text);
	}

	static List<Object> one(Object o) {
		return new ArrayList<>(Collections.singletonList(o));
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int j = 0; j < kv.length; j += 2)
			m.put((String) kv[j], kv[j + 1]);
		return m;
	}

	@SuppressWarnings("unchecked")
	static String s(Object m, String key) {
		Object v = key == null ? m : m == null ? null : ((Map<String, Object>) m).get(key);
		return v == null ? "" : String.valueOf(v);
	}

	static int n(Object m, String key) {
		return (int) lng(s(m, key));
	}

	@SuppressWarnings("unchecked")
	static List<Object> list(Object m, String key) {
		Object v = m == null ? null : ((Map<String, Object>) m).get(key);
		return v == null ? new ArrayList<>() : (List<Object>) v;
	}

	static int i(Map<String, String> f, String key) {
		return (int) lng(f.get(key));
	}

	static long lng(String v) {
		try {
			return Long.parseLong(v.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	static double dbl(String v) {
		try {
			return Double.parseDouble(v.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** A small JSON reader (objects, arrays, strings, numbers, booleans) and writer. */
	static class Json {
		final String t;
		int p;

		Json(String text) {
			t = text;
		}

		Object value() {
			ws();
			char c = t.charAt(p);
			if (c == '{') {
				Map<String, Object> m = new LinkedHashMap<>();
				p++;
				while (ws() != '}') {
					String k = (String) value();
					ws();
					p++; // ':'
					m.put(k, value());
					if (ws() == ',')
						p++;
				}
				p++;
				return m;
			}
			if (c == '[') {
				List<Object> l = new ArrayList<>();
				p++;
				while (ws() != ']') {
					l.add(value());
					if (ws() == ',')
						p++;
				}
				p++;
				return l;
			}
			if (c == '"') {
				StringBuilder b = new StringBuilder();
				for (p++; t.charAt(p) != '"'; p++) {
					char d = t.charAt(p);
					if (d == '\\') {
						d = t.charAt(++p);
						if (d == 'u') {
							d = (char) Integer.parseInt(t.substring(p + 1, p + 5), 16);
							p += 4;
						} else if (d == 'n')
							d = '\n';
						else if (d == 't')
							d = '\t';
					}
					b.append(d);
				}
				p++;
				return b.toString();
			}
			int s = p;
			while (p < t.length() && ",}] \r\n\t".indexOf(t.charAt(p)) < 0)
				p++;
			String w = t.substring(s, p);
			if (w.equals("true") || w.equals("false"))
				return Boolean.valueOf(w);
			if (w.equals("null"))
				return null;
			return w.matches("-?\\d+") ? (Object) Integer.valueOf(w) : (Object) Double.valueOf(w);
		}

		char ws() {
			while (Character.isWhitespace(t.charAt(p)))
				p++;
			return t.charAt(p);
		}

		@SuppressWarnings("unchecked")
		static String write(Object o) {
			if (o instanceof Map) {
				StringBuilder b = new StringBuilder("{");
				for (Iterator<Map.Entry<String, Object>> it = ((Map<String, Object>) o).entrySet().iterator(); it.hasNext();) {
					Map.Entry<String, Object> e = it.next();
					b.append(write(e.getKey())).append(':').append(write(e.getValue())).append(it.hasNext() ? "," : "");
				}
				return b.append('}').toString();
			}
			if (o instanceof List) {
				StringBuilder b = new StringBuilder("[");
				for (Object e : (List<Object>) o)
					b.append(b.length() > 1 ? "," : "").append(write(e));
				return b.append(']').toString();
			}
			if (o instanceof Number || o instanceof Boolean)
				return String.valueOf(o);
			StringBuilder b = new StringBuilder("\"");
			for (char c : String.valueOf(o == null ? "" : o).toCharArray())
				b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
			return b.append('"').toString();
		}
	}
}
