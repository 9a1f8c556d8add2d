/*
 * Part of the backend stand-in: the app's real backend cannot be had, so stubs/server holds a small
 * working replacement. This file is its in-memory state: the seeded catalogue (career groups and
 * types, areas) and everything the app stores (users, demands, talent profiles, sign-ups, orders,
 * ratings, images, ...). Records are plain classes with public fields so that tests running the
 * server in-process can look at what it holds (lock on the Store while reading).
 */
package backend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Store {

	/** A city the service is open in. */
	public static final class Area {
		public final String id;
		public final String name;
		public final double lng;
		public final double lat;

		Area(String id, String name, double lng, double lat) {
			this.id = id;
			this.name = name;
			this.lng = lng;
			this.lat = lat;
		}
	}

	/** A node of the career tree: level 0 group header, 1 sub-group, 2 career type. */
	public static final class Career {
		public final long id;
		public final long parentId;
		public final int level;
		public final String name;

		Career(long id, long parentId, int level, String name) {
			this.id = id;
			this.parentId = parentId;
			this.level = level;
			this.name = name;
		}
	}

	public static final class User {
		public long id;
		public String userName; // the phone number the user registered with
		public String passWord;
		public String realName = "";
		public int gender;
		public int status; // 1 once a talent profile is published
		public int isAuthentication; // 1 once a certificate was submitted
		public long point;
		public Long portraitImage; // Image.id of the avatar
		public Long backgroundImage; // Image.id of the user-center background
		public String registrationId = "";
		public long regTime;
		public Long lastLogin;
		public int logins;
	}

	/** A talent profile ("person info"); one per user. */
	public static final class Person {
		public long id;
		public long userId;
		public String realName = "";
		public String sex = "0";
		public int age;
		public String areaId = "";
		public String address = "";
		public String price = "";
		public String qq = "";
		public String weiXin = "";
		public String note = "";
		public String status = "1";
		public String isPerson = "0";
		public String workTime = "";
		public List<String> imageNames = new ArrayList<String>();
		public List<Long> typeIds = new ArrayList<Long>();
		public Double lng;
		public Double lat;
		public Long beginTime;
		public Long endTime;
		public long genTime;
	}

	/** A posted demand (project). Private ones back a direct order and are never listed. */
	public static final class Project {
		public long id;
		public long userId;
		public String areaId = "";
		public String demandName = "";
		public String demandAddress = "";
		public String note = "";
		public String price = "";
		public int priceType;
		public String demandSex = "2";
		public Long typeId;
		public Long demandTime;
		public long genTime;
		public boolean listed = true;
	}

	/** A sign-up to a demand, or a bid (bid = true) made through the bidding screen. */
	public static final class SignUp {
		public long id;
		public long userId;
		public long projectId;
		public String areaId = "";
		public String price = "";
		public boolean bid;
		public long genTime;
	}

	/** An order. worker = the user doing the job, employer = the one who pays. */
	public static final class Order {
		public long id;
		public String orderNo;
		public long workerId;
		public long employerId;
		public long projectId;
		public Long signUpId;
		public String areaId = "";
		public String projectName = "";
		public String price = "";
		public String note = "";
		public String demandAddress = "";
		public Long typeId;
		public Long demandTime;
		public int status; // 0 placed, 1 accepted, 2 finished, 3 cancelled
		public String returnReason = "";
		public long addTime;
		public Long receiveTime;
		public Long finishTime;
		public Long cancelTime;
	}

	public static final class Rating {
		public long id;
		public long userId; // the rater
		public long remarkId; // the rated user
		public Long orderId;
		public String areaId = "";
		public String content = "";
		public int creditScores;
		public int careerScores;
		public long genTime;
	}

	/** An uploaded image. type: 0 work photo, 2 avatar, 3 certificate, 4 background. */
	public static final class Image {
		public long id;
		public long userId;
		public int type;
		public String areaId = "";
		public byte[] bytes;
		public long genTime;
	}

	public static final class Favourite {
		public long id;
		public long userId;
		public long personId;
		public long genTime;
	}

	public static final class Complaint {
		public long id;
		public long reporterId;
		public long userId;
		public int type;
		public String detail = "";
		public long genTime;
	}

	public static final class Advice {
		public long id;
		public Long userId;
		public String content = "";
		public long genTime;
	}

	public static final class Certification {
		public long id;
		public long userId;
		public String areaId = "";
		public List<String> imageNames = new ArrayList<String>();
		public long genTime;
	}

	public final List<Area> areas = new ArrayList<Area>();
	public final Map<Long, Career> careers = new LinkedHashMap<Long, Career>();
	public final List<User> users = new ArrayList<User>();
	public final List<Person> persons = new ArrayList<Person>();
	public final List<Project> projects = new ArrayList<Project>();
	public final List<SignUp> signUps = new ArrayList<SignUp>();
	public final List<Order> orders = new ArrayList<Order>();
	public final List<Rating> ratings = new ArrayList<Rating>();
	public final List<Image> images = new ArrayList<Image>();
	public final List<Favourite> favourites = new ArrayList<Favourite>();
	public final List<Complaint> complaints = new ArrayList<Complaint>();
	public final List<Advice> advices = new ArrayList<Advice>();
	public final List<Certification> certifications = new ArrayList<Certification>();
	/** The last SMS code sent to each phone number. */
	public final Map<String, String> smsCodes = new HashMap<String, String>();

	private long nextId = 1001; // one counter for every record, so ids of different kinds never meet

	synchronized long newId() {
		return nextId++;
	}

	// ---- seed -------------------------------------------------------------------------------

	/**
	 * Loads the seed file: the path in system property fxgl.seed, else stubs/server/seed.txt under
	 * the working directory (or one of its parents), else the class-path resource /seed.txt.
	 */
	static Store load() {
		Store s = new Store();
		try (BufferedReader in = openSeed()) {
			String line;
			int no = 0;
			while ((line = in.readLine()) != null) {
				no++;
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				String[] f = line.split("\\s+", 5);
				try {
					s.seedLine(f);
				} catch (RuntimeException e) {
					throw new IllegalStateException("seed line " + no + ": " + line + " (" + e.getMessage() + ")");
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot read the seed file: " + e);
		}
		s.checkSeed();
		return s;
	}

	private static BufferedReader openSeed() throws IOException {
		String prop = System.getProperty("fxgl.seed");
		if (prop != null && !prop.isEmpty()) {
			return Files.newBufferedReader(Paths.get(prop), StandardCharsets.UTF_8);
		}
		for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
			Path p = dir.resolve("stubs/server/seed.txt");
			if (Files.isRegularFile(p)) {
				return Files.newBufferedReader(p, StandardCharsets.UTF_8);
			}
		}
		InputStream res = Store.class.getResourceAsStream("/seed.txt");
		if (res == null) {
			throw new IOException("stubs/server/seed.txt not found; run from the repository root or set -Dfxgl.seed=<file>");
		}
		return new BufferedReader(new InputStreamReader(res, StandardCharsets.UTF_8));
	}

	private void seedLine(String[] f) {
		String kind = f[0];
		if (kind.equals("group") && f.length >= 3) {
			addCareer(Long.parseLong(f[1]), 0, 0, join(f, 2));
		} else if ((kind.equals("sub") || kind.equals("type")) && f.length >= 4) {
			addCareer(Long.parseLong(f[1]), Long.parseLong(f[2]), kind.equals("sub") ? 1 : 2, join(f, 3));
		} else if (kind.equals("area") && f.length == 5) {
			areas.add(new Area(f[1], f[4], Double.parseDouble(f[2]), Double.parseDouble(f[3])));
		} else {
			throw new IllegalArgumentException("unknown record");
		}
	}

	private static String join(String[] f, int from) {
		StringBuilder sb = new StringBuilder();
		for (int i = from; i < f.length; i++) {
			sb.append(i > from ? " " : "").append(f[i]);
		}
		return sb.toString();
	}

	private void addCareer(long id, long parentId, int level, String name) {
		if (careers.containsKey(id)) {
			throw new IllegalArgumentException("duplicate id " + id);
		}
		if (level > 0) {
			Career parent = careers.get(parentId);
			if (parent == null || parent.level != level - 1) {
				throw new IllegalArgumentException("parent " + parentId + " is not a " + (level == 1 ? "group" : "sub"));
			}
		}
		careers.put(id, new Career(id, parentId, level, name));
	}

	/** The app's id rules: headers < 7, sub-groups >= 10, the first header has a child. */
	private void checkSeed() {
		Career first = null;
		for (Career c : careers.values()) {
			if (c.level == 0 && c.id >= 7) {
				throw new IllegalStateException("seed: group id " + c.id + " must be < 7");
			}
			if (c.level == 1 && c.id < 10) {
				throw new IllegalStateException("seed: sub-group id " + c.id + " must be >= 10");
			}
			if (c.level == 0 && first == null) {
				first = c;
			}
		}
		if (first == null || children(first.id).isEmpty()) {
			throw new IllegalStateException("seed: the first group needs at least one sub-group");
		}
		if (areas.isEmpty()) {
			throw new IllegalStateException("seed: no areas");
		}
	}

	// ---- look-ups -----------------------------------------------------------------------------

	List<Career> children(long parentId) {
		List<Career> out = new ArrayList<Career>();
		for (Career c : careers.values()) {
			if (c.level > 0 && c.parentId == parentId) {
				out.add(c);
			}
		}
		return out;
	}

	/** The career types at or below the given node (the node itself when it is a type). */
	List<Long> typesUnder(long id) {
		List<Long> out = new ArrayList<Long>();
		Career c = careers.get(id);
		if (c == null) {
			return out;
		}
		if (c.level == 2) {
			out.add(id);
		} else {
			for (Career child : children(id)) {
				out.addAll(typesUnder(child.id));
			}
		}
		return out;
	}

	String careerName(Long id) {
		Career c = id == null ? null : careers.get(id);
		return c == null ? "" : c.name;
	}

	static <T> T find(List<T> list, Predicate<T> test) {
		for (T t : list) {
			if (test.test(t)) {
				return t;
			}
		}
		return null;
	}

	Area area(String id) {
		return find(areas, a -> a.id.equals(id));
	}

	String areaName(String id) {
		Area a = area(id);
		return a == null ? "" : a.name;
	}

	User user(Long id) {
		return id == null ? null : find(users, u -> u.id == id);
	}

	User userByName(String name) {
		return find(users, u -> u.userName.equals(name));
	}

	Person personOfUser(long userId) {
		return find(persons, p -> p.userId == userId);
	}

	Person person(long id) {
		return find(persons, p -> p.id == id);
	}

	Project project(long id) {
		return find(projects, p -> p.id == id);
	}

	SignUp signUp(long id) {
		return find(signUps, x -> x.id == id);
	}

	Order order(long id) {
		return find(orders, o -> o.id == id);
	}

	Image image(long id) {
		return find(images, i -> i.id == id);
	}

	int signUpCount(long projectId) {
		int n = 0;
		for (SignUp s : signUps) {
			if (s.projectId == projectId) {
				n++;
			}
		}
		return n;
	}

	/** The rounded average of a user's ratings, {career, credit}; {0, 0} when unrated. */
	int[] scores(long userId) {
		int n = 0, career = 0, credit = 0;
		for (Rating r : ratings) {
			if (r.remarkId == userId) {
				n++;
				career += r.careerScores;
				credit += r.creditScores;
			}
		}
		return n == 0 ? new int[] { 0, 0 } : new int[] { Math.round((float) career / n), Math.round((float) credit / n) };
	}
}
