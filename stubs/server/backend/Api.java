/*
 * Part of the backend stand-in: the app's real backend cannot be had, so stubs/server holds a small
 * working replacement. This file holds the endpoints (servlet + method, as the app calls them) and
 * the JSON shapes of the records the app's parsers read.
 */
package backend;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import backend.Store.Area;
import backend.Store.Career;
import backend.Store.Favourite;
import backend.Store.Image;
import backend.Store.Order;
import backend.Store.Person;
import backend.Store.Project;
import backend.Store.Rating;
import backend.Store.SignUp;
import backend.Store.User;

final class Api {

	/** The name under which the stand-in serves the app's update package (the update check's versionUrl). */
	static final String APK_NAME = "dothing.apk";
	/** Distances the app shows as "unlimited" (the position of one side is unknown). */
	static final long UNKNOWN_DISTANCE = 100000001L;
	/** fxLocation.query answers the nearest open city within this many metres. */
	static final double CITY_RADIUS = 150000;
	private static final Pattern PHONE = Pattern.compile("\\d{5,20}");

	interface Endpoint {
		Reply call(Req r);
	}

	static final class Reply {
		final boolean success;
		final String message;
		final Object data;

		Reply(boolean success, String message, Object data) {
			this.success = success;
			this.message = message;
			this.data = data;
		}
	}

	/** A bad or missing parameter: answered with success:false and this message. */
	static final class Bad extends RuntimeException {
		private static final long serialVersionUID = 1L;

		Bad(String message) {
			super(message);
		}
	}

	/**
	 * One request's merged query and form parameters. "", "null" (and "-99" for ids, the app's
	 * logged-out user id) count as absent. Values are not trimmed (a price can be " 面议").
	 */
	static final class Req {
		final Map<String, String> p;
		final String base;

		Req(Map<String, String> params, String base) {
			this.p = params;
			this.base = base;
		}

		boolean has(String k) {
			return p.containsKey(k);
		}

		String opt(String k) {
			String v = p.get(k);
			return v == null || v.trim().isEmpty() || v.trim().equalsIgnoreCase("null") ? null : v;
		}

		String text(String k) {
			String v = opt(k);
			return v == null ? "" : v;
		}

		String need(String k) {
			String v = opt(k);
			if (v == null) {
				throw new Bad("缺少参数 " + k);
			}
			return v;
		}

		Long id(String k) {
			String v = opt(k);
			if (v == null || v.trim().equals("-99")) {
				return null;
			}
			try {
				return Long.valueOf(v.trim());
			} catch (NumberFormatException e) {
				throw new Bad("参数 " + k + " 不是数字: " + v);
			}
		}

		long needId(String k) {
			Long v = id(k);
			if (v == null) {
				throw new Bad("缺少参数 " + k);
			}
			return v;
		}

		/** A coordinate; anything unusable (absent, "null", not a number, 0) is null. */
		Double coord(String k, double limit) {
			try {
				double d = Double.parseDouble(text(k).trim());
				return Math.abs(d) <= limit && d != 0 ? d : null;
			} catch (NumberFormatException e) {
				return null;
			}
		}

		int integer(String k, int def, int min, int max) {
			String v = opt(k);
			if (v == null) {
				return def;
			}
			try {
				int i = Integer.parseInt(v.trim());
				if (i >= min && i <= max) {
					return i;
				}
			} catch (NumberFormatException e) {
				// reported below
			}
			throw new Bad("参数 " + k + " 应为 " + min + "-" + max + " 的整数: " + v);
		}

		/** A time as the app sends it: yyyy-MM-dd HH:mm:ss, yyyy-MM-dd HH:mm or yyyy-MM-dd. */
		Long time(String k) {
			String v = opt(k);
			if (v == null) {
				return null;
			}
			for (String f : new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" }) {
				SimpleDateFormat fmt = new SimpleDateFormat(f);
				fmt.setLenient(false);
				try {
					return fmt.parse(v.trim()).getTime();
				} catch (ParseException e) {
					// try the next form
				}
			}
			throw new Bad("参数 " + k + " 不是日期(yyyy-MM-dd HH:mm:ss): " + v);
		}

		<T> List<T> page(List<T> all) {
			int no = pageNumber("pageNo", 1);
			int size = Math.min(pageNumber("pageSize", 20), 1000);
			long from = (long) (no - 1) * size;
			if (from >= all.size()) {
				return new ArrayList<T>();
			}
			return new ArrayList<T>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
		}

		private int pageNumber(String k, int def) {
			try {
				int i = Integer.parseInt(text(k).trim());
				return i > 0 ? i : def;
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	private final Store s;
	private final Map<String, Endpoint> routes = new HashMap<String, Endpoint>();
	private final Set<String> servlets = new HashSet<String>();
	private final Random random = new SecureRandom();

	Api(Store store) {
		this.s = store;
		route("member", "loginUser", this::loginUser);
		route("member", "registerUser", this::registerUser);
		route("member", "reSetUserPasswordForUser", this::resetPassword);
		route("fxMessageAuthentication", "sendMessage", this::sendMessage);
		route("fxVersion", "getVersions", this::getVersions);
		route("fxLocation", "query", this::locate);
		route("fxLocation", "queryList", this::areaList);
		route("fxCareerType", "queryCareerGroup", this::careerGroups);
		route("fxCareerType", "queryCareerTypeByGroup", this::careerTypes);
		route("fxProjectDemandInfo", "query", this::projects);
		route("fxProjectDemandInfo", "queryProjectDetail", this::projectDetail);
		route("fxProjectDemandInfo", "queryOrderProject", this::projectsOfUser);
		route("fxProjectDemandInfo", "addProjectInfo", this::addProject);
		route("fxProjectDemandInfo", "delProject", this::deleteProject);
		route("fxPersonDemandInfo", "query", this::talents);
		route("fxPersonDemandInfo", "queryUserDetail", this::ownTalent);
		route("fxPersonDemandInfo", "queryUserByUserId", this::talentOfUser);
		route("fxPersonDemandInfo", "addPersonInfo", this::addPerson);
		route("fxDemandPersonImage", "query", this::imageList);
		route("fxDemandPersonImage", "addImages", this::addWorkPhoto);
		route("fxDemandPersonImage", "delUserImage", this::deleteImage);
		route("fxDemandPersonImage", "addUserImages", this::addAvatar);
		route("fxDemandPersonImage", "uploadBackgroupImages", this::addBackground);
		route("fxUserAuthentication", "addUserAuthentication", this::certificate);
		route("fxSignUpList", "query", this::mySignUps);
		route("fxSignUpList", "querySignUpUser", this::candidates);
		route("fxSignUpList", "addSignUpList", this::signUp);
		route("fxSignUpList", "cancelSignUpList", this::cancelSignUp);
		route("fxBiddingList", "addBiddingList", this::bid);
		route("fxCareerCollection", "query", this::favourites);
		route("fxCareerCollection", "addUserCollections", this::addFavourite);
		route("fxCareerOrder", "query", r -> orders(r, "userId", true));
		route("fxCareerOrder", "queryByOwner", r -> orders(r, "ownerId", false));
		route("fxCareerOrder", "getCareerTypeList", this::typesOfTalent);
		route("fxCareerOrder", "addCareerOrder", this::hireApplicant);
		route("fxCareerOrder", "addCareerOrderForPerson", this::orderTalent);
		route("fxCareerOrder", "receiveOrder", this::receiveOrder);
		route("fxCareerOrder", "finishOrder", this::finishOrder);
		route("fxCareerOrder", "cancelOrder", this::cancelOrder);
		route("fxCreditRating", "query", this::ratings);
		route("fxCreditRating", "addRemark", this::addRating);
		route("fxCareerAccusations", "addCareerAccusations", this::complain);
		route("fxUserAdvise", "addAdvise", this::advise);
	}

	private void route(String servlet, String method, Endpoint e) {
		servlets.add(servlet);
		routes.put(servlet + "." + method, e);
	}

	boolean knows(String servlet) {
		return servlets.contains(servlet);
	}

	/** Runs one call and returns the envelope {success, message, data}; never throws. */
	Map<String, Object> call(String servlet, Req r) {
		Reply reply;
		String method = r.opt("method");
		Endpoint e = method == null ? null : routes.get(servlet + "." + method.trim());
		if (e == null) {
			reply = fail(method == null ? "缺少参数 method" : "未知的方法 " + servlet + ".do?method=" + method);
		} else {
			synchronized (s) {
				try {
					reply = e.call(r);
				} catch (Bad b) {
					reply = fail(b.getMessage());
				} catch (RuntimeException x) {
					x.printStackTrace();
					reply = fail("服务器内部错误: " + x);
				}
			}
		}
		return Json.envelope(reply.success, reply.message, reply.data);
	}

	// ---- replies and small helpers ------------------------------------------------------------

	static Reply ok(Object data) {
		return new Reply(true, "", data);
	}

	static Reply ok(Object data, String message) {
		return new Reply(true, message, data);
	}

	static Reply fail(String message) {
		return new Reply(false, message, null);
	}

	static List<Object> list(Object... items) {
		return new ArrayList<Object>(Arrays.asList(items));
	}

	static <T> List<Object> map(List<T> items, Function<T, Object> f) {
		return items.stream().map(f).collect(Collectors.toList());
	}

	/** The records that pass the test, the last stored first. */
	static <T> List<T> newestFirst(List<T> records, Predicate<T> test) {
		List<T> out = records.stream().filter(test).collect(Collectors.toList());
		Collections.reverse(out);
		return out;
	}

	static long now() {
		return System.currentTimeMillis();
	}

	private String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	private User needUser(long id) {
		User u = s.user(id);
		if (u == null) {
			throw new Bad("用户不存在: " + id);
		}
		return u;
	}

	private static String display(User u) {
		if (u == null) {
			return "";
		}
		return u.realName.isEmpty() ? u.userName : u.realName;
	}

	static String imageUrl(String base, long imageId) {
		return base + "upload/" + imageId + ".jpg";
	}

	private String portrait(User u, Req r) {
		return u == null || u.portraitImage == null ? "" : imageUrl(r.base, u.portraitImage);
	}

	/** URLs of a user's work photos, comma-joined. */
	private String workPhotos(long userId, Req r) {
		return s.images.stream().filter(i -> i.userId == userId && i.type == 0)
				.map(i -> imageUrl(r.base, i.id)).collect(Collectors.joining(","));
	}

	private static List<String> split(String v) {
		return v == null ? new ArrayList<String>()
				: Arrays.stream(v.split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList());
	}

	/** Career type ids from a comma list; each must be a seeded career type. */
	private List<Long> typeIds(String v) {
		List<Long> out = new ArrayList<Long>();
		for (String part : split(v)) {
			try {
				long id = Long.parseLong(part);
				Career c = s.careers.get(id);
				if (c == null || c.level != 2) {
					throw new Bad("未知的职业类别: " + part);
				}
				if (!out.contains(id)) {
					out.add(id);
				}
			} catch (NumberFormatException e) {
				throw new Bad("参数 typeId 不是数字列表: " + v);
			}
		}
		return out;
	}

	/**
	 * The type filter of a list query: null for none (absent, -1, 0), else every type at or below
	 * the ids given (a group id selects all its types).
	 */
	private Set<Long> typeFilter(Req r) {
		String v = r.opt("typeId");
		if (v == null || v.trim().equals("-1") || v.trim().equals("0")) {
			return null;
		}
		Set<Long> out = new HashSet<Long>();
		for (String part : split(v)) {
			try {
				out.addAll(s.typesUnder(Long.parseLong(part)));
			} catch (NumberFormatException e) {
				throw new Bad("参数 typeId 不是数字列表: " + v);
			}
		}
		return out;
	}

	/** A record with no area matches every area; no area asked for matches every record. */
	private static boolean inArea(String recordArea, String wanted) {
		return wanted == null || recordArea == null || recordArea.isEmpty() || recordArea.equals(wanted.trim());
	}

	static long distance(Double lng1, Double lat1, Double lng2, Double lat2) {
		if (lng1 == null || lat1 == null || lng2 == null || lat2 == null) {
			return UNKNOWN_DISTANCE;
		}
		double r = 6371000, p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return Math.round(2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
	}

	/** Where a talent is: its own position, else the centre of its area. */
	private Double[] position(Person p) {
		if (p != null && p.lng != null && p.lat != null) {
			return new Double[] { p.lng, p.lat };
		}
		Area a = p == null ? null : s.area(p.areaId);
		return a == null ? new Double[] { null, null } : new Double[] { a.lng, a.lat };
	}

	private long distanceTo(Person p, Req r) {
		Double[] at = position(p);
		return distance(r.coord("lng", 180), r.coord("lat", 90), at[0], at[1]);
	}

	/** The number a price string starts with; negotiable or unreadable prices sort last. */
	private static double priceValue(String price) {
		java.util.regex.Matcher m = Pattern.compile("^\\s*(\\d+(\\.\\d+)?)").matcher(price == null ? "" : price);
		return m.find() ? Double.parseDouble(m.group(1)) : Double.MAX_VALUE;
	}

	private String careerNames(List<Long> typeIds) {
		return typeIds.stream().map(s::careerName).collect(Collectors.joining(","));
	}

	/** The sub-group names of a talent's types (the "career" line). */
	private String careerOf(List<Long> typeIds) {
		return typeIds.stream().map(id -> s.careers.get(id)).filter(c -> c != null)
				.map(c -> s.careerName(c.parentId)).distinct().collect(Collectors.joining(","));
	}

	private static String joinIds(List<Long> ids) {
		return ids.stream().map(String::valueOf).collect(Collectors.joining(","));
	}

	// ---- record shapes (exactly the keys the app's parsers read) ------------------------------

	private Map<String, Object> userJson(User u, Req r) {
		return Json.obj("userId", u.id, "userName", u.userName, "realName", u.realName,
				"portrait", portrait(u, r),
				"backGroudImage", u.backgroundImage == null ? "" : imageUrl(r.base, u.backgroundImage),
				"status", u.status, "point", u.point, "gender", u.gender, "isAuthentication", u.isAuthentication,
				"phoneMob", u.userName, "phoneTel", "", "email", "", "birthday", "", "activation", "1",
				"feedConfig", "", "imageAli", "", "imageMsn", "", "imageSkype", "", "imageTencent", "",
				"imageYahoo", "", "lastIp", "", "lastLogin", u.lastLogin == null ? "" : String.valueOf(u.lastLogin),
				"logins", u.logins, "outerId", "", "regTime", String.valueOf(u.regTime), "ugrade", 0, "vip", 0);
	}

	/** A Talent. Without a profile (p.id == 0) it shows what the account knows. */
	private Map<String, Object> talentJson(Person p, Req r) {
		User u = s.user(p.userId);
		int[] sc = s.scores(p.userId);
		return Json.obj("id", p.id, "userId", p.userId,
				"realName", p.realName.isEmpty() ? display(u) : p.realName,
				"userName", u == null ? "" : u.userName, "sex", p.sex, "age", p.age,
				"areaId", p.areaId, "areaName", s.areaName(p.areaId), "address", p.address,
				"career", careerOf(p.typeIds), "careerNames", careerNames(p.typeIds), "typeId", joinIds(p.typeIds),
				"careerScores", sc[0], "crditScores", sc[1], "distance", distanceTo(p, r),
				"portrait", portrait(u, r), "price", p.price, "qq", p.qq, "weiXin", p.weiXin,
				"tel", u == null ? "" : u.userName, "note", p.note, "status", p.status,
				"imageName", workPhotos(p.userId, r), "isVerification", u == null ? 0 : u.isAuthentication,
				"workTime", p.workTime, "lng", p.lng, "lat", p.lat,
				"beginTime", Json.date(p.beginTime), "endTime", Json.date(p.endTime), "genTime", Json.date(p.genTime));
	}

	private Map<String, Object> projectJson(Project p, Req r) {
		User u = s.user(p.userId);
		String lowestBid = "";
		for (SignUp su : s.signUps) {
			if (su.projectId == p.id && su.bid && (lowestBid.isEmpty() || priceValue(su.price) < priceValue(lowestBid))) {
				lowestBid = su.price;
			}
		}
		return Json.obj("id", p.id, "userId", p.userId, "userName", display(u), "portrait", portrait(u, r),
				"sex", u == null ? 0 : u.gender, "areaId", p.areaId, "areaName", s.areaName(p.areaId),
				"typeId", p.typeId == null ? 0 : p.typeId, "typeName", s.careerName(p.typeId),
				"demandName", p.demandName, "demandAddress", p.demandAddress, "note", p.note, "price", p.price,
				"priceType", p.priceType, "biddingPrice", lowestBid,
				"imageName", workPhotos(p.userId, r), "signUpCount", s.signUpCount(p.id), "demandSex", p.demandSex,
				"demandTime", Json.date(p.demandTime), "genTime", Json.date(p.genTime));
	}

	/** ApplyInfo: my sign-up, shown with the demand and its poster's avatar. */
	private Map<String, Object> applyJson(SignUp su, Req r) {
		Project p = s.project(su.projectId);
		User poster = p == null ? null : s.user(p.userId);
		return Json.obj("id", su.id, "userId", su.userId, "userName", display(s.user(su.userId)),
				"projectId", su.projectId, "projectName", p == null ? "" : p.demandName,
				"areaId", p == null ? su.areaId : p.areaId, "areaName", s.areaName(p == null ? su.areaId : p.areaId),
				"type", p == null ? "" : s.careerName(p.typeId), "price", su.price, "biddingPrice", su.price,
				"userImage", portrait(poster, r), "genTime", Json.date(su.genTime));
	}

	/** Candidate: an applicant of a demand. id is the applicant's userId (the app uses it so). */
	private Map<String, Object> candidateJson(SignUp su, Req r) {
		User u = s.user(su.userId);
		Person p = s.personOfUser(su.userId);
		List<Long> types = p == null ? new ArrayList<Long>() : p.typeIds;
		int[] sc = s.scores(su.userId);
		return Json.obj("id", su.userId, "userId", su.userId, "signUpId", su.id, "projectId", su.projectId,
				"userName", display(u), "address", p == null ? "" : p.address,
				"career", careerOf(types), "careerNames", careerNames(types),
				"careerScores", sc[0], "crditScores", sc[1], "distance", p == null ? UNKNOWN_DISTANCE : distanceTo(p, r),
				"isVerification", u == null ? 0 : u.isAuthentication, "portrait", portrait(u, r),
				"price", su.price, "genTime", Json.date(su.genTime));
	}

	private Map<String, Object> orderJson(Order o, Req r) {
		User worker = s.user(o.workerId), employer = s.user(o.employerId);
		Person wp = s.personOfUser(o.workerId), ep = s.personOfUser(o.employerId);
		Rating rating = null;
		for (Rating x : s.ratings) {
			if (x.orderId != null && x.orderId == o.id) {
				rating = x;
			}
		}
		return Json.obj("id", o.id, "orderId", o.id, "orderNo", o.orderNo,
				"userId", o.workerId, "userName", display(worker), "userImage", portrait(worker, r),
				"userSex", worker == null ? 0 : worker.gender, "personId", wp == null ? 0 : wp.id,
				"ownerId", String.valueOf(o.employerId), "finderId", o.employerId, "ownerName", display(employer),
				"ownerImage", portrait(employer, r), "ownerLogoUrl", portrait(employer, r),
				"ownerSex", employer == null ? 0 : employer.gender, "ownerPersonId", ep == null ? 0 : ep.id,
				"projectId", o.projectId, "projectName", o.projectName, "needName", o.projectName,
				"areaId", o.areaId, "areaName", s.areaName(o.areaId), "unitName", s.careerName(o.typeId),
				"price", o.price, "note", o.note, "demandAddress", o.demandAddress, "status", o.status,
				"careerScores", rating == null ? 0 : rating.careerScores,
				"creditScores", rating == null ? 0 : rating.creditScores,
				"returnReason", o.returnReason, "refuseReason", o.returnReason,
				"demandTime", Json.date(o.demandTime), "addTime", Json.date(o.addTime),
				"receiveTime", Json.date(o.receiveTime), "finishTime", Json.date(o.finishTime),
				"cancelTime", Json.date(o.cancelTime));
	}

	private Map<String, Object> commentJson(Rating x, Req r) {
		User rater = s.user(x.userId);
		return Json.obj("id", x.id, "userId", x.userId, "userName", display(rater), "image", portrait(rater, r),
				"content", x.content, "remarkId", x.remarkId, "remarkName", display(s.user(x.remarkId)),
				"orderId", x.orderId, "areaId", x.areaId, "areaName", s.areaName(x.areaId),
				"creditScores", x.creditScores, "careerScores", x.careerScores, "genTime", Json.date(x.genTime));
	}

	/** UserAreaRecord: one uploaded image; imageName is its URL. */
	private Map<String, Object> imageJson(Image i, Req r) {
		return Json.obj("id", i.id, "userId", i.userId, "userName", display(s.user(i.userId)),
				"imageName", imageUrl(r.base, i.id), "areaid", i.areaId, "areaName", s.areaName(i.areaId),
				"status", "1", "type", String.valueOf(i.type), "genTime", Json.date(i.genTime));
	}

	private static Map<String, Object> areaJson(Area a) {
		return Json.obj("id", a.id, "name", a.name, "lng", a.lng, "lat", a.lat);
	}

	private static Map<String, Object> careerJson(Career c) {
		return Json.obj("id", c.id, "name", c.name, "parentId", c.parentId, "status", 1);
	}

	// ---- account ------------------------------------------------------------------------------

	private Reply loginUser(Req r) {
		User u = s.userByName(r.need("userName").trim());
		if (u == null) {
			return fail("用户不存在");
		}
		if (!u.passWord.equals(r.need("passWord"))) {
			return fail("密码错误");
		}
		if (r.opt("registrationId") != null) {
			u.registrationId = r.opt("registrationId");
		}
		u.lastLogin = now();
		u.logins++;
		return ok(userJson(u, r));
	}

	/** Registers a user, or (with newPassWord) changes a password. */
	private Reply registerUser(Req r) {
		if (r.opt("newPassWord") != null) {
			Long id = r.id("userId");
			User u = id == null ? null : s.user(id);
			if (u == null && r.opt("name") != null) {
				u = s.userByName(r.opt("name").trim());
			}
			if (u == null) {
				return fail("用户不存在");
			}
			if (!u.passWord.equals(r.need("passWord"))) {
				return fail("原密码错误");
			}
			u.passWord = r.need("newPassWord");
			return ok(u.id, "密码修改成功");
		}
		String name = r.need("userName").trim();
		String pw = r.need("passWord");
		if (!PHONE.matcher(name).matches()) {
			return fail("手机号格式不正确");
		}
		if (s.userByName(name) != null) {
			return fail("该手机号已注册");
		}
		User u = new User();
		u.id = s.newId();
		u.userName = name;
		u.passWord = pw;
		u.regTime = now();
		s.users.add(u);
		return ok(u.id);
	}

	/** Forgot password: a new temporary password (digits only) in message, the userId in data. */
	private Reply resetPassword(Req r) {
		String name = r.need("userName").trim();
		User u = s.userByName(name);
		if (u == null) {
			return fail("该手机号未注册");
		}
		u.passWord = digits(6);
		System.out.println("[backend] temporary password for " + name + ": " + u.passWord);
		return ok(u.id, u.passWord);
	}

	/** No SMS is sent: the code goes back in message (as the app expects) and to stdout. */
	private Reply sendMessage(Req r) {
		String tel = r.need("tel").trim();
		if (!PHONE.matcher(tel).matches()) {
			return fail("手机号格式不正确");
		}
		String code = digits(6);
		s.smsCodes.put(tel, code);
		System.out.println("[backend] SMS code for " + tel + ": " + code);
		return ok(null, code);
	}

	/**
	 * The update check, from system properties read on each call: fxgl.versionNo (default "1";
	 * set it to "" to answer success:false, i.e. no update information), fxgl.versionName (default
	 * "dothing.apk"; the app also uses it as the downloaded file's name) and fxgl.versionNote
	 * (default ""; '#' becomes a line break in the app). The APK URL is this server's.
	 */
	private Reply getVersions(Req r) {
		String no = System.getProperty("fxgl.versionNo", "1");
		if (no.trim().isEmpty()) {
			return fail("暂无版本信息");
		}
		return ok(Json.obj("id", 1, "versionNo", no.trim(), "versionName", System.getProperty("fxgl.versionName", APK_NAME),
				"versionUrl", r.base + APK_NAME, "note", System.getProperty("fxgl.versionNote", "")));
	}

	// ---- areas and careers --------------------------------------------------------------------

	/** The open city nearest to lng/lat, as a one-element list; [] when none is near. */
	private Reply locate(Req r) {
		Double lng = r.coord("lng", 180), lat = r.coord("lat", 90);
		Area best = null;
		long bestDistance = Long.MAX_VALUE;
		for (Area a : s.areas) {
			long d = distance(lng, lat, a.lng, a.lat);
			if (lng != null && lat != null && d < bestDistance) {
				best = a;
				bestDistance = d;
			}
		}
		return ok(best != null && bestDistance <= CITY_RADIUS ? list(areaJson(best)) : list());
	}

	/** All open cities, those whose name holds areaName, nearest first when lng/lat are known. */
	private Reply areaList(Req r) {
		final Double lng = r.coord("lng", 180), lat = r.coord("lat", 90);
		String q = r.opt("areaName");
		List<Area> out = new ArrayList<Area>();
		for (Area a : s.areas) {
			if (q == null || a.name.contains(q.trim()) || q.trim().contains(a.name)) {
				out.add(a);
			}
		}
		out.sort(Comparator.comparingLong(a -> distance(lng, lat, a.lng, a.lat)));
		return ok(map(out, Api::areaJson));
	}

	private Reply careerGroups(Req r) {
		List<Object> out = new ArrayList<Object>();
		for (Career c : s.careers.values()) {
			if (c.level == 0) {
				out.add(Json.obj("careerGroup", careerJson(c), "items", map(s.children(c.id), Api::careerJson)));
			}
		}
		return ok(out);
	}

	private Reply careerTypes(Req r) {
		Long parent = r.id("parentId");
		List<Object> out = new ArrayList<Object>();
		if (parent != null) {
			for (Long id : s.typesUnder(parent)) {
				Career t = s.careers.get(id);
				out.add(Json.obj("id", t.id, "name", t.name, "parantId", t.parentId, "parentId", t.parentId,
						"careerGroupName", s.careerName(t.parentId), "status", 1));
			}
		}
		return ok(out);
	}

	// ---- demands ------------------------------------------------------------------------------

	/** Listed demands: by poster (userId) or area, type list, keyword; newest or most signed up. */
	private Reply projects(Req r) {
		if (r.has("userId") && r.id("userId") == null) {
			return ok(list());
		}
		Long poster = r.id("userId");
		Set<Long> types = typeFilter(r);
		String area = r.opt("areaId"), keyword = r.opt("demandName");
		List<Project> out = new ArrayList<Project>();
		for (Project p : s.projects) {
			if (!p.listed || (poster != null ? p.userId != poster : !inArea(p.areaId, area))) {
				continue;
			}
			if (types != null && (p.typeId == null || !types.contains(p.typeId))) {
				continue;
			}
			if (keyword != null && !(p.demandName + " " + p.demandAddress + " " + p.note).contains(keyword.trim())) {
				continue;
			}
			out.add(p);
		}
		Comparator<Project> newest = Comparator.comparingLong((Project p) -> p.genTime)
				.thenComparingLong(p -> p.id).reversed();
		if ("1".equals(r.text("Orders").trim())) {
			out.sort(Comparator.comparingInt((Project p) -> -s.signUpCount(p.id)).thenComparing(newest));
		} else {
			out.sort(newest);
		}
		return ok(map(r.page(out), p -> projectJson(p, r)));
	}

	private Reply projectDetail(Req r) {
		Long id = r.id("projectId");
		if (id == null) {
			return ok(list());
		}
		Project p = s.project(id);
		return p == null ? fail("需求不存在或已删除") : ok(list(projectJson(p, r)));
	}

	/** The demands a user has posted, as {id, demandName}. */
	private Reply projectsOfUser(Req r) {
		Long user = r.id("userId");
		List<Project> out = newestFirst(s.projects, p -> p.listed && user != null && p.userId == user);
		return ok(map(out, p -> Json.obj("id", p.id, "demandName", p.demandName)));
	}

	private Reply addProject(Req r) {
		User u = needUser(r.needId("userId"));
		Project p = new Project();
		p.userId = u.id;
		p.demandName = r.need("demandName").trim();
		p.areaId = r.text("areaId").trim();
		p.demandAddress = r.text("demandAddress");
		p.note = r.text("note");
		p.price = r.text("price");
		p.priceType = r.integer("priceType", 0, 0, 9);
		String sex = r.text("sex").trim();
		p.demandSex = sex.equals("0") || sex.equals("1") ? sex : "2";
		Long type = r.id("typeId");
		if (type != null && type > 0) {
			p.typeId = typeIds(String.valueOf(type)).get(0);
		}
		p.demandTime = r.time("demandTime");
		p.genTime = now();
		p.id = s.newId();
		s.projects.add(p);
		return ok(p.id);
	}

	private Reply deleteProject(Req r) {
		Project p = s.project(r.needId("projectId"));
		if (p == null) {
			return fail("需求不存在或已删除");
		}
		s.projects.remove(p);
		s.signUps.removeIf(su -> su.projectId == p.id);
		return ok(null, "删除成功");
	}

	// ---- talents ------------------------------------------------------------------------------

	/** Published talents: by area, type, name; nearest, cheapest, best rated or newest first. */
	private Reply talents(Req r) {
		Set<Long> types = typeFilter(r);
		String area = r.opt("areaId"), name = r.opt("userName");
		List<Person> out = new ArrayList<Person>();
		for (Person p : s.persons) {
			if (!"1".equals(p.status) || !inArea(p.areaId, area)) {
				continue;
			}
			if (types != null && java.util.Collections.disjoint(types, p.typeIds)) {
				continue;
			}
			if (name != null && !p.realName.contains(name.trim())) {
				continue;
			}
			out.add(p);
		}
		Comparator<Person> newest = Comparator.comparingLong((Person p) -> p.genTime)
				.thenComparingLong(p -> p.id).reversed();
		switch (r.text("Orders").trim()) {
		case "0":
			out.sort(Comparator.comparingLong((Person p) -> distanceTo(p, r)).thenComparing(newest));
			break;
		case "1":
			out.sort(Comparator.comparingDouble((Person p) -> priceValue(p.price)).thenComparing(newest));
			break;
		case "2":
			out.sort(Comparator.comparingInt((Person p) -> -s.scores(p.userId)[0]).thenComparing(newest));
			break;
		case "3":
			out.sort(Comparator.comparingInt((Person p) -> -s.scores(p.userId)[1]).thenComparing(newest));
			break;
		default:
			out.sort(newest);
		}
		return ok(map(r.page(out), p -> talentJson(p, r)));
	}

	/** My own profile: [talent], or [] when I have published none. */
	private Reply ownTalent(Req r) {
		Long id = r.id("userId");
		Person p = id == null ? null : s.personOfUser(id);
		return ok(p == null ? list() : list(talentJson(p, r)));
	}

	/** Another user's profile; a user who published none is shown from the account alone. */
	private Reply talentOfUser(Req r) {
		Long id = r.id("userId");
		User u = id == null ? null : s.user(id);
		if (u == null) {
			return ok(list());
		}
		Person p = s.personOfUser(u.id);
		if (p == null) {
			p = new Person();
			p.userId = u.id;
			p.realName = u.realName;
			p.sex = String.valueOf(u.gender);
			p.status = "0";
		}
		return ok(list(talentJson(p, r)));
	}

	/** Publishes or edits my talent profile; the account then has status 1. */
	private Reply addPerson(Req r) {
		User u = needUser(r.needId("userId"));
		String name = r.need("userName").trim();
		List<Long> types = typeIds(r.opt("typeId"));
		if (types.isEmpty()) {
			return fail("请选择职业类别");
		}
		String ageText = r.text("age").trim();
		int age = 0;
		if (!ageText.isEmpty()) {
			age = r.integer("age", 0, 0, 150);
		}
		Person p = s.personOfUser(u.id);
		if (p == null) {
			p = new Person();
			p.id = s.newId();
			p.userId = u.id;
			p.genTime = now();
			s.persons.add(p);
		}
		p.realName = name;
		p.age = age;
		p.typeIds = types;
		p.sex = "1".equals(r.text("sex").trim()) ? "1" : "0";
		if (r.opt("areaId") != null) {
			p.areaId = r.opt("areaId").trim();
		}
		p.address = r.text("address");
		p.price = r.text("price");
		p.qq = r.text("qq");
		p.weiXin = r.text("weiXin");
		p.note = r.text("note");
		p.workTime = r.text("workTime");
		p.isPerson = r.text("isPerson");
		p.status = "1";
		Double lng = r.coord("lng", 180), lat = r.coord("lat", 90);
		if (lng != null && lat != null) {
			p.lng = lng;
			p.lat = lat;
		}
		Long begin = r.time("beginTime");
		p.beginTime = begin != null ? begin : p.beginTime != null ? p.beginTime : now();
		Long end = r.time("endTime");
		if (end != null) {
			p.endTime = end;
		}
		if (r.has("ImageName")) {
			p.imageNames = split(r.opt("ImageName"));
		}
		u.status = 1;
		u.realName = name;
		u.gender = Integer.parseInt(p.sex);
		return ok(p.id);
	}

	// ---- images -------------------------------------------------------------------------------

	/** Stores the base64 JPEG in uploadImage (Android's Base64.DEFAULT, with line breaks). */
	private Image upload(Req r, int type) {
		User u = needUser(r.needId("userId"));
		String b64 = r.need("uploadImage").replace(' ', '+').replaceAll("\\s", "");
		byte[] bytes;
		try {
			bytes = Base64.getDecoder().decode(b64);
		} catch (IllegalArgumentException e) {
			throw new Bad("uploadImage 不是有效的 base64 数据");
		}
		if (bytes.length == 0) {
			throw new Bad("uploadImage 为空");
		}
		Image i = new Image();
		i.id = s.newId();
		i.userId = u.id;
		i.type = type;
		i.areaId = r.text("areaId").trim();
		i.bytes = bytes;
		i.genTime = now();
		s.images.add(i);
		return i;
	}

	/** A user's images of one type (default 0, work photos), oldest first. */
	private Reply imageList(Req r) {
		Long user = r.id("userId");
		int type = r.integer("type", 0, 0, 9);
		List<Image> mine = s.images.stream().filter(i -> user != null && i.userId == user && i.type == type)
				.collect(Collectors.toList());
		return ok(map(mine, i -> imageJson(i, r)));
	}

	/** A work photo: data = its id (for delete), message = its URL (sent back as ImageName). */
	private Reply addWorkPhoto(Req r) {
		Image i = upload(r, r.integer("type", 0, 0, 9));
		return ok(i.id, imageUrl(r.base, i.id));
	}

	private Reply deleteImage(Req r) {
		Image i = s.image(r.needId("id"));
		if (i == null) {
			return fail("图片不存在或已删除");
		}
		s.images.remove(i);
		for (User u : s.users) {
			if (u.portraitImage != null && u.portraitImage == i.id) {
				u.portraitImage = null;
			}
			if (u.backgroundImage != null && u.backgroundImage == i.id) {
				u.backgroundImage = null;
			}
		}
		return ok(null, "删除成功");
	}

	/** The avatar: message = its URL. */
	private Reply addAvatar(Req r) {
		Image i = upload(r, 2);
		s.user(i.userId).portraitImage = i.id;
		return ok(i.id, imageUrl(r.base, i.id));
	}

	/** The user-center background: data = its URL. */
	private Reply addBackground(Req r) {
		Image i = upload(r, 4);
		s.user(i.userId).backgroundImage = i.id;
		return ok(imageUrl(r.base, i.id));
	}

	/** With uploadImage: a certificate image (data = id, message = URL). Without: the submission. */
	private Reply certificate(Req r) {
		if (r.opt("uploadImage") != null) {
			Image i = upload(r, 3);
			return ok(i.id, imageUrl(r.base, i.id));
		}
		User u = needUser(r.needId("userId"));
		List<String> names = split(r.opt("uploadImageName"));
		if (names.isEmpty()) {
			return fail("请先上传证书图片");
		}
		Store.Certification c = new Store.Certification();
		c.id = s.newId();
		c.userId = u.id;
		c.areaId = r.text("areaId").trim();
		c.imageNames = names;
		c.genTime = now();
		s.certifications.add(c);
		u.isAuthentication = 1;
		return ok(c.id, "提交成功");
	}

	// ---- sign-ups and bids --------------------------------------------------------------------

	private Reply mySignUps(Req r) {
		Long user = r.id("userId");
		List<SignUp> out = newestFirst(s.signUps, su -> user != null && su.userId == user);
		return ok(map(r.page(out), su -> applyJson(su, r)));
	}

	private Reply candidates(Req r) {
		Long project = r.id("projectId");
		if (project == null) {
			return ok(list());
		}
		if (s.project(project) == null) {
			return fail("需求不存在或已删除");
		}
		List<SignUp> out = newestFirst(s.signUps, su -> su.projectId == project);
		return ok(map(r.page(out), su -> candidateJson(su, r)));
	}

	private SignUp apply(Req r, boolean bid) {
		User u = needUser(r.needId("userId"));
		Project p = s.project(r.needId("projectId"));
		if (p == null) {
			throw new Bad("需求不存在或已删除");
		}
		if (p.userId == u.id) {
			throw new Bad("不能报名自己发布的需求");
		}
		SignUp su = null;
		for (SignUp x : s.signUps) {
			if (x.userId == u.id && x.projectId == p.id) {
				su = x;
			}
		}
		if (su != null && !bid) {
			throw new Bad("您已报名该需求");
		}
		String price = bid ? r.need("biddingPrice") : r.opt("biddingPrice") != null ? r.opt("biddingPrice") : p.price;
		if (su == null) {
			su = new SignUp();
			su.id = s.newId();
			su.userId = u.id;
			su.projectId = p.id;
			s.signUps.add(su);
		}
		su.bid = bid;
		su.areaId = r.text("areaId").trim();
		su.price = price;
		su.genTime = now();
		return su;
	}

	private Reply signUp(Req r) {
		return ok(apply(r, false).id, "报名成功");
	}

	/** A bid: an application with my price (the applicants list shows it); bidding again re-prices it. */
	private Reply bid(Req r) {
		return ok(apply(r, true).id, "竞价成功");
	}

	private Reply cancelSignUp(Req r) {
		SignUp su = s.signUp(r.needId("signUpId"));
		if (su == null) {
			return fail("报名记录不存在");
		}
		s.signUps.remove(su);
		return ok(null, "取消报名成功");
	}

	// ---- favourites ---------------------------------------------------------------------------

	private Reply favourites(Req r) {
		Long user = r.id("userId");
		List<Favourite> mine = newestFirst(s.favourites,
				f -> user != null && f.userId == user && s.person(f.personId) != null);
		return ok(map(r.page(mine), f -> talentJson(s.person(f.personId), r)));
	}

	/** demendId is the Talent (person-info) id. A second time answers success:false. */
	private Reply addFavourite(Req r) {
		User u = needUser(r.needId("userId"));
		Person p = s.person(r.needId("demendId"));
		if (p == null) {
			return fail("人才信息不存在");
		}
		for (Favourite f : s.favourites) {
			if (f.userId == u.id && f.personId == p.id) {
				return fail("已经收藏");
			}
		}
		Favourite f = new Favourite();
		f.id = s.newId();
		f.userId = u.id;
		f.personId = p.id;
		f.genTime = now();
		s.favourites.add(f);
		return ok(f.id, "收藏成功");
	}

	// ---- orders -------------------------------------------------------------------------------

	/** Orders where I am the worker (query, userId) or the employer (queryByOwner, ownerId). */
	private Reply orders(Req r, String key, boolean asWorker) {
		Long user = r.id(key);
		List<Order> out = newestFirst(s.orders, o -> user != null && (asWorker ? o.workerId : o.employerId) == user);
		return ok(map(r.page(out), o -> orderJson(o, r)));
	}

	/** The career types of a talent (the skill picker of a direct order). */
	private Reply typesOfTalent(Req r) {
		Long user = r.id("userId");
		Person p = user == null ? null : s.personOfUser(user);
		List<Object> out = new ArrayList<Object>();
		for (Long id : p == null ? new ArrayList<Long>() : p.typeIds) {
			Career c = s.careers.get(id);
			out.add(Json.obj("id", c.id, "parentId", c.parentId, "name", c.name, "status", 1));
		}
		return ok(out);
	}

	private Order newOrder(long workerId, long employerId, Project p) {
		if (workerId == employerId) {
			throw new Bad("不能给自己下单");
		}
		Order o = new Order();
		o.id = s.newId();
		o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + o.id;
		o.workerId = workerId;
		o.employerId = employerId;
		o.projectId = p.id;
		o.projectName = p.demandName;
		o.areaId = p.areaId;
		o.price = p.price;
		o.note = p.note;
		o.demandAddress = p.demandAddress;
		o.typeId = p.typeId;
		o.demandTime = p.demandTime;
		o.addTime = now();
		s.orders.add(o);
		return o;
	}

	/** Hire an applicant of my demand. Here userId is me, the employer, and ownerId the worker. */
	private Reply hireApplicant(Req r) {
		User employer = needUser(r.needId("userId"));
		User worker = needUser(r.needId("ownerId"));
		Project p = s.project(r.needId("projectId"));
		if (p == null) {
			return fail("需求不存在或已删除");
		}
		Long signUpId = r.id("userSignUpId");
		SignUp su = signUpId == null ? null : s.signUp(signUpId);
		for (int i = 0; su == null && i < s.signUps.size(); i++) {
			SignUp x = s.signUps.get(i);
			su = x.userId == worker.id && x.projectId == p.id ? x : null;
		}
		if (su == null || su.userId != worker.id || su.projectId != p.id) {
			return fail("该用户未报名此需求");
		}
		for (Order o : s.orders) {
			if (o.projectId == p.id && o.workerId == worker.id && o.status != 3) {
				return fail("已向该用户下单");
			}
		}
		Order o = newOrder(worker.id, employer.id, p);
		o.signUpId = su.id;
		o.price = su.price;
		if (r.opt("areaId") != null) {
			o.areaId = r.opt("areaId").trim();
		}
		return ok(o.id, "下单成功");
	}

	/** Invite a talent directly: userId is the worker, ownerId me; the demand is kept unlisted. */
	private Reply orderTalent(Req r) {
		User worker = needUser(r.needId("userId"));
		User employer = needUser(r.needId("ownerId"));
		Project p = new Project();
		p.userId = employer.id;
		p.listed = false;
		p.demandName = r.need("demandName").trim();
		p.areaId = r.text("areaId").trim();
		p.price = r.text("price");
		p.note = r.text("note");
		p.demandAddress = r.text("demandAddress");
		Long type = r.id("typeId");
		if (type != null && type > 0) {
			p.typeId = typeIds(String.valueOf(type)).get(0);
		}
		p.demandTime = r.time("demandTime");
		p.genTime = now();
		if (worker.id == employer.id) {
			return fail("不能给自己下单");
		}
		p.id = s.newId();
		s.projects.add(p);
		return ok(newOrder(worker.id, employer.id, p).id, "下单成功");
	}

	private Order needOrder(Req r) {
		Order o = s.order(r.needId("orderId"));
		if (o == null) {
			throw new Bad("订单不存在");
		}
		return o;
	}

	/** The worker accepts: 0 -> 1; message is the new status. */
	private Reply receiveOrder(Req r) {
		Order o = needOrder(r);
		if (o.status != 0) {
			return fail("订单当前状态不能接单");
		}
		o.status = 1;
		o.receiveTime = now();
		return ok(null, "1");
	}

	/** The employer completes: 1 -> 2; message is the new status. */
	private Reply finishOrder(Req r) {
		Order o = needOrder(r);
		if (o.status != 1) {
			return fail(o.status == 0 ? "订单尚未接单" : "订单已结束");
		}
		o.status = 2;
		o.finishTime = now();
		return ok(null, "2");
	}

	/** Either side cancels or refuses: 0/1 -> 3 with the reason; message is the new status. */
	private Reply cancelOrder(Req r) {
		Order o = needOrder(r);
		if (o.status > 1) {
			return fail("订单已结束,不能取消");
		}
		o.status = 3;
		o.returnReason = r.text("returnReason");
		o.cancelTime = now();
		return ok(null, "3");
	}

	// ---- ratings, complaints, suggestions -----------------------------------------------------

	private Reply ratings(Req r) {
		Long rated = r.id("remarkId");
		List<Rating> out = newestFirst(s.ratings, x -> rated != null && x.remarkId == rated);
		return ok(map(r.page(out), x -> commentJson(x, r)));
	}

	/** Rates the worker of an accepted or finished order; the order counts as finished from then on. */
	private Reply addRating(Req r) {
		User rater = needUser(r.needId("userId"));
		Long orderId = r.id("orderId");
		Order o = orderId == null ? null : needOrder(r);
		Long rated = r.id("remarkId");
		if (rated == null && o != null) {
			rated = o.workerId;
		}
		if (rated == null) {
			return fail("缺少参数 remarkId");
		}
		needUser(rated);
		if (rated == rater.id) {
			return fail("不能评价自己");
		}
		int career = r.integer("careerScores", -1, 0, 5), credit = r.integer("creditScores", -1, 0, 5);
		if (career < 0 || credit < 0) {
			return fail("缺少评分");
		}
		if (o != null) {
			if (o.employerId != rater.id && o.workerId != rater.id) {
				return fail("不是您的订单");
			}
			if (o.status == 0 || o.status == 3) {
				return fail(o.status == 0 ? "订单尚未接单" : "订单已取消");
			}
			for (Rating x : s.ratings) {
				if (x.orderId != null && x.orderId == o.id && x.userId == rater.id) {
					return fail("该订单已评价");
				}
			}
			if (o.status < 2) {
				o.status = 2;
				o.finishTime = now();
			}
		}
		Rating x = new Rating();
		x.id = s.newId();
		x.userId = rater.id;
		x.remarkId = rated;
		x.orderId = orderId;
		x.areaId = r.text("areaId").trim();
		x.content = r.text("content");
		x.careerScores = career;
		x.creditScores = credit;
		x.genTime = now();
		s.ratings.add(x);
		return ok(x.id, "评价成功");
	}

	private Reply complain(Req r) {
		Store.Complaint c = new Store.Complaint();
		c.reporterId = needUser(r.needId("reporterId")).id;
		c.userId = needUser(r.needId("userId")).id;
		c.type = r.integer("type", 3, 0, 3);
		c.detail = r.text("detail");
		c.genTime = now();
		c.id = s.newId();
		s.complaints.add(c);
		return ok(c.id);
	}

	private Reply advise(Req r) {
		Store.Advice a = new Store.Advice();
		a.content = r.need("content");
		a.userId = r.id("userId");
		a.genTime = now();
		a.id = s.newId();
		s.advices.add(a);
		return ok(a.id);
	}
}
