// Stand-in for the school's web API and Google's directions service: a small local server for tests and the run.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the school's web API (AppConstants.BASE_URL, API_BASE_URL and the image, avatar, photo and exam
 * URLs), for Google's directions service (DirectionsHelper) and for the admission form download, all on one host:
 * 127.0.0.1 at a free port. Each base URL keeps its own path on this host (pointApp), endpoints are found by the last
 * segment of the path (with or without a trailing slash), images by their file name. Every answer is computed from the
 * school in school-data.txt and from what earlier requests stored (registrations, leave requests, feedback, swap
 * requests and their replies, devices). Bodies are ASCII.
 */
public class SchoolServer {

	static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
	static final String[] MONTHS = {"January", "February", "March", "April", "May", "June", "July", "August",
			"September", "October", "November", "December"};
	static final String AVATARS = "mobile/public/avatar/", IMAGES = "mobile/public/images/";
	static final String[] GRADES = {"A+", "A", "B", "C", "D"};
	static final String[] REMARKS = {"Excellent", "Very good", "Good", "Can do better", "Needs attention"};

	private final HttpServer http;
	private final Map<String, List<String[]>> rows = new LinkedHashMap<>();
	private final List<Map<String, String>> leaves = new CopyOnWriteArrayList<>(), feedback = new CopyOnWriteArrayList<>(),
			swaps = new CopyOnWriteArrayList<>(), registrations = new CopyOnWriteArrayList<>(),
			devices = new CopyOnWriteArrayList<>();
	private final List<String> requests = new CopyOnWriteArrayList<>();

	private SchoolServer(InputStream data) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(data, StandardCharsets.US_ASCII));
		for (String line; (line = in.readLine()) != null; ) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) continue;
			String[] f = line.split("\\|", -1);
			rows.computeIfAbsent(f[0], k -> new ArrayList<>()).add(Arrays.copyOfRange(f, 1, f.length));
		}
		in.close();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		http.createContext("/", this::handle);
	}

	/** Starts the server on 127.0.0.1 at a free port, with the data of school-data.txt (or the file named by -Dschool.data). */
	public static SchoolServer start() {
		try {
			InputStream data = SchoolServer.class.getResourceAsStream("school-data.txt");
			if (data == null) data = new FileInputStream(new File(System.getProperty("school.data", "stubs/stubs/server/school-data.txt")));
			SchoolServer s = new SchoolServer(data);
			s.http.start();
			return s;
		} catch (IOException e) {
			throw new IllegalStateException("school server: " + e, e);
		}
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	/**
	 * Points the app at this server: every static String field of AppConstants, DirectionsHelper and
	 * Admission_Procedure_Activity that holds an http address gets the same path on this server.
	 */
	public void pointApp() {
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		for (String name : new String[]{"utils.AppConstants", "utils.DirectionsHelper", "Admission_Procedure_Activity"}) {
			try {
				for (Field f : Class.forName("fenleto.android.sacredheartyercaud." + name, true,
						cl != null ? cl : SchoolServer.class.getClassLoader()).getDeclaredFields()) {
					int m = f.getModifiers();
					if (!Modifier.isStatic(m) || Modifier.isFinal(m) || f.getType() != String.class) continue;
					f.setAccessible(true);
					String v = (String) f.get(null);
					if (v == null || !v.startsWith("http")) continue;
					int host = v.indexOf("://") + 3, path = v.indexOf('/', host);
					f.set(null, baseUrl() + (path < 0 ? "" : v.substring(path + 1)));
				}
			} catch (ClassNotFoundException e) {
				// not in this build
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Leave requests kept: user_id, name, from_date, to_date, msg. */
	public List<Map<String, String>> leaveRequests() { return Collections.unmodifiableList(leaves); }

	/** Feedback kept: parent_id, parent_name, title, desc. */
	public List<Map<String, String>> feedback() { return Collections.unmodifiableList(feedback); }

	/** Swap requests: id, request_Faculty_id, response_faculty_id, message, payload (the push text "message--id"), status (pending, accepted, declined), reply. */
	public List<Map<String, String>> swapRequests() { return Collections.unmodifiableList(swaps); }

	/** Registrations: type (parent or faculty), id, name, email, phone. */
	public List<Map<String, String>> registrations() { return Collections.unmodifiableList(registrations); }

	/** Device registrations: the parameters as sent. */
	public List<Map<String, String>> devices() { return Collections.unmodifiableList(devices); }

	/** Every request received, as "METHOD /path?query". */
	public List<String> requests() { return Collections.unmodifiableList(requests); }

	/** Drops the rows of a kind that match (a test may also change a row's fields in the predicate). */
	public void remove(String kind, Predicate<String[]> which) { all(kind).removeIf(which); }

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange x) throws IOException {
		int code = 200;
		String type = "application/json";
		byte[] body;
		try {
			String path = x.getRequestURI().getPath();
			requests.add(x.getRequestMethod() + " " + x.getRequestURI());
			Map<String, String> q = new LinkedHashMap<>();
			params(x.getRequestURI().getRawQuery(), "UTF-8", q);
			ByteArrayOutputStream in = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = x.getRequestBody().read(buf)) > 0; ) in.write(buf, 0, n);
			params(new String(in.toByteArray(), StandardCharsets.ISO_8859_1), "ISO-8859-1", q);
			String[] seg = path.split("/");
			String name = seg.length == 0 ? "" : seg[seg.length - 1];
			Object answer;
			String image = image(path);
			if (path.endsWith("/directions/xml")) {
				answer = directions(q.get("origin"), q.get("destination"));
				type = "application/xml";
			} else if (path.endsWith("admission_form.pdf")) {
				answer = pdf();
				type = "application/pdf";
			} else if (image != null) {
				answer = png(image);
				type = "image/png";
			} else {
				answer = api(name, q);
				if (answer instanceof String) type = "text/html";
			}
			if (answer == null) {
				code = 404;
				answer = fail("Not found: " + path);
			}
			body = answer instanceof byte[] ? (byte[]) answer : (answer instanceof String ? (String) answer : json(answer))
					.getBytes(StandardCharsets.US_ASCII);
		} catch (Exception e) {
			code = 500;
			type = "application/json";
			body = json(fail(String.valueOf(e))).getBytes(StandardCharsets.US_ASCII);
		}
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, body.length);
		x.getResponseBody().write(body);
		x.close();
	}

	private static void params(String s, String charset, Map<String, String> q) {
		if (s == null || s.isEmpty()) return;
		for (String p : s.split("&")) {
			int eq = p.indexOf('=');
			q.put(decode(eq < 0 ? p : p.substring(0, eq), charset), eq < 0 ? "" : decode(p.substring(eq + 1), charset));
		}
	}

	private static String decode(String s, String charset) {
		try {
			return URLDecoder.decode(s, charset);
		} catch (Exception e) {
			return s;
		}
	}

	// ---------------------------------------------------------------- the API

	private Object api(String name, Map<String, String> q) {
		switch (name) {
			case "get_information": {
				List<Object> l = new ArrayList<>();
				for (String[] r : where("info", 0, q.get("type"))) l.add(obj("info", r[1], "description", r[1]));
				return obj("status", l.isEmpty() ? "failure" : "success", "school_information", l);
			}
			case "notify_list": return notifications(q.get("parent_id"), q.get("student_id"), q.get("page_no"));
			case "allgalleryimage": return gallery();
			case "get_eventlist": {
				List<Object> l = new ArrayList<>();
				for (String[] e : all("event")) {
					String[] d = e[1].split("-");
					String month = MONTHS[Integer.parseInt(d[1]) - 1];
					l.add(obj("id", e[0], "event_name", e[2], "date", d[0] + "-" + month.substring(0, 3) + "-" + d[2], "month", month));
				}
				return l;
			}
			case "get_noticeboarddetails": {
				List<Object> l = new ArrayList<>();
				for (String[] n : all("notice"))
					l.add(obj("Title", n[1], "Description", n[2], "Date", n[0], "banner_image", n[3].isEmpty() ? "" : baseUrl() + IMAGES + n[3]));
				return obj("notice_board", l);
			}
			case "get_facultylists": {
				List<Object> l = new ArrayList<>();
				for (String[] f : all("faculty")) l.add(obj("Name", f[1], "Designation", f[2], "Photopath", baseUrl() + AVATARS + f[6]));
				return obj("status", obj("faculty", l));
			}
			case "get_leaverequest": {
				String who = person(q.get("user_id"));
				if (who == null || arg(q, "from_date").isEmpty() || arg(q, "to_date").isEmpty())
					return fail(who == null ? "Unknown user" : "The dates are required");
				leaves.add(map("user_id", q.get("user_id"), "name", who, "from_date", q.get("from_date"), "to_date", q.get("to_date"), "msg", arg(q, "msg")));
				return obj("status", "success", "message", "Leave request sent");
			}
			case "get_sendfeedback": {
				String[] p = one("parent", 0, q.get("parent_id"));
				if (p == null) return fail("Unknown parent");
				feedback.add(map("parent_id", p[0], "parent_name", p[1], "title", arg(q, "title"), "desc", arg(q, "desc")));
				return obj("status", "success", "message", "Thank you for your feedback");
			}
			case "get_parentchildrendetails": {
				Map<String, Object> ids = obj(), students = obj();
				for (String[] s : where("student", 4, q.get("parent_id"))) {
					String[] c = one("class", 0, s[2]);
					ids.put(String.valueOf(ids.size() + 1), s[0]);
					students.put(s[0], list(obj("student_name", s[1], "cls_id", s[2], "class_name", c[1], "section", c[2], "avatar", s[5])));
				}
				return obj("count", String.valueOf(ids.size()), "ids", ids, "students", students);
			}
			case "get_studentattehndance": {
				List<Object> l = new ArrayList<>();
				String[] s = one("student", 0, q.get("student_id"));
				for (String[] a : s == null ? Collections.<String[]>emptyList() : where("absent", 0, s[0])) {
					String[] c = one("class", 0, s[2]);
					l.add(obj("student_name", s[1], "class_name", c[1], "section", c[2], "roll_no", s[3], "reason", a[2], "date", a[1]));
				}
				return obj("details", l);
			}
			case "getexamlists": {
				List<Object> l = new ArrayList<>();
				for (String[] e : all("exam")) l.add(obj("exam_id", e[0], "exam_name", e[1]));
				return obj("status", obj("student", l));
			}
			case "get_studentmarksrank": return marksAndRank(one("student", 0, q.get("student_id")), one("exam", 0, q.get("exam_id")));
			case "get_studenttimetable": {
				String[] s = one("student", 0, q.get("student_id"));
				if (s == null) return obj("student", list(), "count", "0", "ids", obj());
				String[] c = one("class", 0, s[2]);
				return timetable(obj("student", list(obj("class_name", c[1], "section", c[2]))), 1, s[2]);
			}
			case "get_facultytimetable": return timetable(obj(), 5, q.get("faculty_id"));
			case "get_facultyteacherornot": {
				String[] c = one("class", 3, q.get("faculty_id"));
				if (c == null) return obj("status", "failure", "faculty_details", list());
				return obj("status", "success", "faculty_details", list(obj("class_id", c[0], "section", c[2],
						"no_of_students", String.valueOf(where("student", 2, c[0]).size()), "class_name", c[1])));
			}
			case "get_facultyclassperformance": {
				String[] c = one("class", 0, q.get("class_id")), e = one("exam", 0, q.get("exam_id"));
				List<Object> ids = new ArrayList<>();
				Map<String, Object> full = obj(), pass = obj(), fail = obj();
				for (String[] t : c == null || e == null ? Collections.<String[]>emptyList() : where("teaches", 0, c[0])) {
					int[] pf = passFail(e, c[0], t[1]);
					if (pf[0] + pf[1] == 0) continue;
					ids.add(t[1]);
					full.put(t[1], list(obj("subject_id", t[1], "subject_name", subject(t[1]))));
					pass.put(t[1], String.valueOf(pf[0]));
					fail.put(t[1], String.valueOf(pf[1]));
				}
				return obj("count", String.valueOf(ids.size()), "ids", ids, "full_details", full, "pass_count", pass, "fail_count", fail);
			}
			case "get_facultysubjectperformanceinexam": {
				String c = q.get("class_id"), s = q.get("subject_id");
				List<Object> ids = new ArrayList<>();
				Map<String, Object> exams = obj(), pass = obj(), fail = obj();
				for (String[] e : all("exam")) {
					int[] pf = passFail(e, c, s);
					if (pf[0] + pf[1] == 0) continue;
					ids.add(e[0]);
					exams.put(e[0], list(obj("exam_name", e[1])));
					pass.put(e[0], String.valueOf(pf[0]));
					fail.put(e[0], String.valueOf(pf[1]));
				}
				return obj("status", list(ids.isEmpty() ? obj()
						: obj("count", String.valueOf(ids.size()), "exam_ids", ids, "exams", exams, "pass", pass, "fail", fail)));
			}
			case "get_facultysubjectperformance": {
				Map<String, Object> cids = obj(), sids = obj(), classes = obj(), subjects = obj();
				for (String[] t : where("teaches", 2, q.get("faculty_id"))) {
					String[] c = one("class", 0, t[0]);
					String i = String.valueOf(cids.size() + 1);
					cids.put(i, c[0]);
					sids.put(i, t[1]);
					classes.put(c[0], list(obj("class_name", c[1], "section", c[2], "no_of_students", String.valueOf(where("student", 2, c[0]).size()))));
					subjects.put(t[1], list(obj("subject_name", subject(t[1]))));
				}
				if (cids.isEmpty()) return "<html><body>No subject performance for this faculty</body></html>";
				String n = String.valueOf(cids.size());
				return obj("details", obj("class_count", n, "subject_count", n, "class_ids", cids, "subject_ids", sids, "class", classes, "subject", subjects));
			}
			case "get_facultyperiodsday": {
				List<Object> details = new ArrayList<>();
				Map<String, Object> classes = obj(), subjects = obj();
				for (String[] l : lessons()) {
					if (!l[5].equals(q.get("faculty_id")) || !l[2].equalsIgnoreCase(arg(q, "day"))) continue;
					String[] c = one("class", 0, l[1]), slot = one("slot", 0, l[3]);
					details.add(obj("period_id", l[3], "class_id", l[1], "subject_id", l[4], "period", l[3], "start_time", slot[1], "end_time", slot[2]));
					classes.put(l[1], list(obj("class_name", c[1], "section", c[2])));
					subjects.put(l[4], list(obj("subject_name", subject(l[4]))));
				}
				return obj("status", obj("details", details, "class", classes, "subject", subjects));
			}
			case "availableteachers": {
				String day = arg(q, "Day_Of_the_week"), slot = q.get("Period_Id");
				List<Object> l = new ArrayList<>();
				if (one("slot", 0, slot) == null || day(day) < 0) return l;
				Set<String> busy = new HashSet<>();
				for (String[] les : lessons()) if (les[2].equalsIgnoreCase(day) && les[3].equals(slot)) busy.add(les[5]);
				for (String[] f : all("faculty"))
					if (!f[0].equals(q.get("faculty_id")) && !busy.contains(f[0])) l.add(obj("Firstname", f[1], "teacherid", f[0]));
				return l;
			}
			case "get_facultyswapclass": {
				String from = q.get("request_Faculty_id"), to = q.get("response_faculty_id");
				if (one("faculty", 0, from) == null || one("faculty", 0, to) == null || from.equals(to)) return obj("status", obj("success", "0"));
				String id = String.valueOf(swaps.size() + 1), msg = arg(q, "message");
				swaps.add(map("id", id, "request_Faculty_id", from, "response_faculty_id", to, "message", msg,
						"payload", msg + "--" + id, "status", "pending", "reply", ""));
				return obj("status", obj("success", "1", "request_id", id));
			}
			case "get_facultyscheduling": {
				for (int i = 0; i < swaps.size(); i++) {
					Map<String, String> s = new LinkedHashMap<>(swaps.get(i));
					if (!s.get("id").equals(q.get("faculty_id"))) continue;
					s.put("status", "1".equals(q.get("status")) ? "accepted" : "declined");
					s.put("reply", arg(q, "message"));
					swaps.set(i, s);
					return obj("status", "success", "request_status", s.get("status"));
				}
				return fail("No such request");
			}
			case "get_parentregister": return register("parent", q);
			case "get_facultyregister": return register("faculty", q);
			case "get_parentlogin": return login("parent", q);
			case "get_facultylogin": return login("faculty", q);
			case "get_deviceregister": {
				if (q.isEmpty()) return fail("No device given");
				devices.add(new LinkedHashMap<>(q));
				return obj("status", "success");
			}
			default: return null;
		}
	}

	/** A parent's notifications, newest first, ten a page: absences and report cards of the children, and the notices. */
	private Object notifications(String parent, String student, String page) {
		List<String[]> items = new ArrayList<>(); // date, title, type, message, student id, class id, image
		if (one("parent", 0, parent) != null) {
			for (String[] s : where("student", 4, parent)) {
				if (student != null && !student.equals("null") && !student.isEmpty() && !student.equals(s[0])) continue;
				String[] c = one("class", 0, s[2]);
				String img = baseUrl() + AVATARS + s[5];
				for (String[] a : where("absent", 0, s[0]))
					items.add(new String[]{a[1], "Attendance", "attendance", "Your daughter Ms. " + s[1] + " of class " + c[1] + c[2]
							+ " (Roll no: " + s[3] + ") was " + a[2] + " on " + a[1], s[0], s[2], img});
				for (String[] e : all("exam")) {
					double p = percent(e, s[0]);
					if (p >= 0) items.add(new String[]{e[3], "Report card: " + e[1], "marks", s[1] + " secured " + Math.round(p)
							+ "% in the " + e[1] + " examination, rank " + rank(e, s) + " in class " + c[1] + c[2], s[0], s[2], img});
				}
			}
			for (String[] n : all("notice")) items.add(new String[]{n[0], n[1], "notice", n[2], "", "", ""});
		}
		items.sort((a, b) -> b[0].compareTo(a[0]));
		int from = 0;
		try {
			from = (Integer.parseInt(page) - 1) * 10;
		} catch (NumberFormatException e) {
			// first page
		}
		List<Object> l = new ArrayList<>();
		for (int i = Math.max(from, 0); i < Math.min(from + 10, items.size()); i++) {
			String[] it = items.get(i);
			l.add(obj("notify_id", String.valueOf(i + 1), "title", it[1], "type", it[2], "message", it[3], "student_id", it[4],
					"parent_id", parent, "class_id", it[5], "student_image", it[6]));
		}
		return obj("result", l);
	}

	private Object gallery() {
		Map<String, Object> all = obj();
		List<Object> years = new ArrayList<>(), shy = new ArrayList<>();
		all.put("Years", years);
		for (String[] g : all("gallery")) {
			@SuppressWarnings("unchecked")
			Map<String, Object> y = (Map<String, Object>) all.get(g[0]);
			if (y == null) {
				years.add(g[0]);
				all.put(g[0], y = obj("Folders", new ArrayList<>()));
			}
			@SuppressWarnings("unchecked")
			List<Object> folders = (List<Object>) y.get("Folders");
			folders.add(g[1]);
			y.put(g[1], new ArrayList<Object>(Arrays.asList((Object[]) g[2].split(","))));
		}
		for (String[] s : all("shy")) shy.addAll(Arrays.asList((Object[]) s[0].split(",")));
		all.put("SHY", shy);
		return all;
	}

	/** One student's marks in one exam, with the rank counted among the classmates. */
	private Object marksAndRank(String[] s, String[] e) {
		if (s == null) return fail("No such student");
		String[] c = one("class", 0, s[2]);
		List<Object> exam = new ArrayList<>();
		Map<String, Object> subjects = obj(), faculty = obj();
		for (Map.Entry<String, Integer> m : e == null ? Collections.<String, Integer>emptyMap().entrySet() : marks(e[0], s[0]).entrySet()) {
			String[] t = teacher(s[2], m.getKey()), f = t == null ? null : one("faculty", 0, t[2]);
			int g = grade(m.getValue(), Integer.parseInt(e[2]));
			exam.add(obj("faculty_remarks", REMARKS[g], "secured_marks", String.valueOf(m.getValue()), "total_marks", e[2], "exam_name", e[1],
					"subject_id", m.getKey(), "faculty_id", f == null ? "" : f[0], "subject_grade", GRADES[g]));
			subjects.put(m.getKey(), list(obj("subject_name", subject(m.getKey()))));
			if (f != null) faculty.put(f[0], list(obj("faculty_name", f[1])));
		}
		return obj("status", "success", "student", list(obj("student_name", s[1], "roll_no", s[3], "photopath", s[5],
				"class_name", c[1], "section", c[2])), "rank", obj("rank", e == null || exam.isEmpty() ? "-" : rank(e, s)),
				"exam", exam, "subjects", subjects, "faculty", faculty);
	}

	/** The week's lessons of one class (col 1) or one faculty (col 5), keyed by lesson id, in day and period order. */
	private Object timetable(Map<String, Object> out, int col, String id) {
		Map<String, Object> ids = obj(), who = obj(), subjects = obj(), periods = obj(), days = obj();
		for (String[] l : lessons()) {
			if (!l[col].equals(id)) continue;
			String[] slot = one("slot", 0, l[3]), f = one("faculty", 0, l[5]), c = one("class", 0, l[1]);
			ids.put(String.valueOf(ids.size() + 1), l[0]);
			who.put(l[0], list(col == 1 ? obj("faculty_name", f == null ? "" : f[1]) : obj("class_name", c[1], "section", c[2])));
			subjects.put(l[0], list(obj("subject_name", subject(l[4]))));
			periods.put(l[0], list(obj("start_time", slot[1], "end_time", slot[2])));
			days.put(l[0], l[2]);
		}
		out.put("count", String.valueOf(ids.size()));
		out.put("ids", ids);
		out.put("faculty_details", who);
		out.put("subject_details", subjects);
		out.put("period_details", periods);
		out.put("day", days);
		return out;
	}

	private Object register(String type, Map<String, String> q) {
		String email = arg(q, "email"), pass = arg(q, "password"), name = arg(q, "name"), phone = arg(q, "phone");
		if (email.isEmpty() || pass.isEmpty()) return fail("Email and password are required");
		int e = type.equals("parent") ? 2 : 3;
		String[] r = byEmail(type, e, email);
		if (r != null && !r[e + 1].isEmpty()) return fail("This email is already registered");
		if (r == null) {
			if (name.isEmpty()) return fail("Name is required");
			String id = String.valueOf(nextId());
			r = type.equals("parent") ? new String[]{id, name, email, "", phone} : new String[]{id, name, "Teacher", email, "", phone, "faculty-" + id + ".png"};
			rows.computeIfAbsent(type, k -> new ArrayList<>()).add(r);
		}
		r[e + 1] = pass;
		if (!phone.isEmpty()) r[e + 2] = phone;
		registrations.add(map("type", type, "id", r[0], "name", r[1], "email", r[e], "phone", r[e + 2]));
		return obj("status", "success", type + "_id", r[0], type + "_name", r[1], "email", r[e], "message", "Registered successfully");
	}

	private Object login(String type, Map<String, String> q) {
		int e = type.equals("parent") ? 2 : 3;
		String[] r = byEmail(type, e, arg(q, "email"));
		if (r == null || r[e + 1].isEmpty() || !r[e + 1].equals(arg(q, "password"))) return fail("Invalid email or password");
		return obj("status", "success", type + "_id", r[0], type + "_name", r[1], "email", r[e], "message", "Logged in successfully");
	}

	// ---------------------------------------------------------------- reading the data

	private List<String[]> all(String kind) {
		return rows.getOrDefault(kind, Collections.<String[]>emptyList());
	}

	private String[] one(String kind, int col, String value) {
		for (String[] r : all(kind)) if (r[col].equals(value)) return r;
		return null;
	}

	private List<String[]> where(String kind, int col, String value) {
		List<String[]> l = new ArrayList<>();
		for (String[] r : all(kind)) if (r[col].equals(value)) l.add(r);
		return l;
	}

	private String[] byEmail(String kind, int col, String email) {
		for (String[] r : all(kind)) if (r[col].equalsIgnoreCase(email)) return r;
		return null;
	}

	private int nextId() {
		int max = 0;
		for (String kind : new String[]{"parent", "faculty"}) for (String[] r : all(kind)) max = Math.max(max, Integer.parseInt(r[0]));
		return max + 1;
	}

	/** The name of the parent or faculty with this id, or null. */
	private String person(String id) {
		String[] r = one("parent", 0, id);
		if (r == null) r = one("faculty", 0, id);
		return r == null ? null : r[1];
	}

	private String subject(String id) {
		String[] s = one("subject", 0, id);
		return s == null ? "" : s[1];
	}

	private String[] teacher(String cls, String subject) {
		for (String[] t : where("teaches", 0, cls)) if (t[1].equals(subject)) return t;
		return null;
	}

	private static int day(String name) {
		for (int i = 0; i < DAYS.length; i++) if (DAYS[i].equalsIgnoreCase(name)) return i;
		return -1;
	}

	/** Every lesson of the week: lesson id, class id, day, period, subject id, faculty id. */
	private List<String[]> lessons() {
		List<String[]> l = new ArrayList<>();
		for (String[] t : all("tt")) {
			String[] subjects = t[2].split(",");
			for (int p = 0; p < subjects.length; p++) {
				if (subjects[p].isEmpty() || day(t[1]) < 0) continue;
				String[] te = teacher(t[0], subjects[p]);
				l.add(new String[]{t[0] + (day(t[1]) + 1) + (p + 1), t[0], DAYS[day(t[1])], String.valueOf(p + 1), subjects[p], te == null ? "" : te[2]});
			}
		}
		l.sort((a, b) -> day(a[2]) != day(b[2]) ? day(a[2]) - day(b[2]) : !a[3].equals(b[3]) ? a[3].compareTo(b[3]) : a[1].compareTo(b[1]));
		return l;
	}

	/** Subject id to secured marks of one student in one exam. */
	private Map<String, Integer> marks(String exam, String student) {
		Map<String, Integer> m = new LinkedHashMap<>();
		for (String[] r : all("marks"))
			if (r[0].equals(exam) && r[1].equals(student))
				for (String p : r[2].split(",")) m.put(p.split(":")[0], Integer.parseInt(p.split(":")[1]));
		return m;
	}

	private boolean passed(int mark, int total) {
		return mark * 100 >= Integer.parseInt(all("pass").get(0)[0]) * total;
	}

	private int grade(int mark, int total) {
		int p = mark * 100 / total;
		return p >= 90 ? 0 : p >= 75 ? 1 : p >= 60 ? 2 : passed(mark, total) ? 3 : 4;
	}

	/** Students of a class who passed and who failed a subject in an exam. */
	private int[] passFail(String[] exam, String cls, String subject) {
		int[] pf = new int[2];
		for (String[] s : where("student", 2, cls)) {
			Integer m = marks(exam[0], s[0]).get(subject);
			if (m != null) pf[passed(m, Integer.parseInt(exam[2])) ? 0 : 1]++;
		}
		return pf;
	}

	/** A student's percentage in an exam, or -1 without marks. */
	private double percent(String[] exam, String student) {
		Map<String, Integer> m = marks(exam[0], student);
		int sum = 0;
		for (int v : m.values()) sum += v;
		return m.isEmpty() ? -1 : sum * 100.0 / (m.size() * Integer.parseInt(exam[2]));
	}

	/** 1 + the classmates with a higher percentage in the exam. */
	private String rank(String[] exam, String[] student) {
		double mine = percent(exam, student[0]);
		int r = 1;
		for (String[] s : where("student", 2, student[2])) if (percent(exam, s[0]) > mine) r++;
		return String.valueOf(r);
	}

	/** The known image a path ends with (photos of faculty, students, notices, gallery), or null. */
	private String image(String path) {
		Set<String> known = new HashSet<>();
		for (String[] f : all("faculty")) known.add(f[6]);
		for (String[] s : all("student")) known.add(s[5]);
		for (String[] n : all("notice")) known.add(n[3]);
		for (String[] g : all("gallery")) known.addAll(Arrays.asList(g[2].split(",")));
		for (String[] s : all("shy")) known.addAll(Arrays.asList(s[0].split(",")));
		known.remove("");
		for (int i = path.indexOf('/'); i >= 0; i = path.indexOf('/', i + 1))
			if (known.contains(path.substring(i + 1))) return path.substring(i + 1);
		return null;
	}

	// ---------------------------------------------------------------- answers that are not JSON

	/** A straight route between two "lat,lng" points, in the XML of the directions service. */
	private String directions(String origin, String destination) {
		// Google's directions service routes along roads and returns one step per manoeuvre. This
		// stub answers with a single leg that holds one straight step from origin to destination,
		// and its route carries no overview_polyline.
		double[] a = latLng(origin), b = latLng(destination);
		// Only "lat,lng" pairs are understood here. Google's directions service also geocodes
		// addresses and place names, so a named origin or destination gets INVALID_REQUEST from
		// this stub where the real service would route it.
		if (a == null || b == null) return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DirectionsResponse><status>INVALID_REQUEST</status></DirectionsResponse>\n";
		// The distance is the haversine great-circle distance on a sphere of 6371 km, not a road
		// distance. For example, two points 0.01 degrees of latitude apart give 0.000174533 rad
		// times 6371000, about 1112 m.
		double r = 6371000, dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
		double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
		// The duration assumes a constant 30 km/h (about 8.33 m/s) rather than an estimate over
		// the road network. For example, 1112 m gives 133 s, and rounding 133/60 gives 2, shown as
		// "2 mins". Any route is shown as at least 1 min.
		long metres = Math.round(2 * r * Math.asin(Math.sqrt(h))), seconds = Math.round(metres / (30000 / 3600.0));
		long mins = Math.max(1, Math.round(seconds / 60.0));
		String distance = "<distance><value>" + metres + "</value><text>" + (metres < 1000 ? metres + " m" : String.format(Locale.US, "%.1f km", metres / 1000.0)) + "</text></distance>";
		String duration = "<duration><value>" + seconds + "</value><text>" + (mins < 60 ? mins + (mins == 1 ? " min" : " mins")
				: mins / 60 + (mins < 120 ? " hour " : " hours ") + mins % 60 + " mins") + "</text></duration>";
		StringBuilder line = new StringBuilder();
		long lat = 0, lng = 0;
		// The step's polyline holds five points evenly spaced on the straight segment, a quarter
		// of the way apart for i from 0 to 4, where the real service traces the road. Each point
		// is rounded to 1e-5 degrees and encoded as the change from the previous point, starting
		// from 0,0.
		for (int i = 0; i <= 4; i++) {
			long la = Math.round((a[0] + (b[0] - a[0]) * i / 4) * 1e5), ln = Math.round((a[1] + (b[1] - a[1]) * i / 4) * 1e5);
			polyline(line, la - lat);
			polyline(line, ln - lng);
			lat = la;
			lng = ln;
		}
		String start = "<start_location>" + loc(a) + "</start_location>", end = "<end_location>" + loc(b) + "</end_location>";
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DirectionsResponse>\n <status>OK</status>\n <route>\n  <summary>Straight route</summary>\n  <leg>\n"
				+ "   <step>\n    <travel_mode>DRIVING</travel_mode>\n    " + start + "\n    " + end + "\n    <polyline><points>" + line
				+ "</points></polyline>\n    " + duration + "\n    <html_instructions>Head straight to " + address(b) + "</html_instructions>\n    "
				+ distance + "\n   </step>\n   " + duration + "\n   " + distance + "\n   " + start + "\n   " + end + "\n   <start_address>"
				+ address(a) + "</start_address>\n   <end_address>" + address(b) + "</end_address>\n  </leg>\n"
				+ "  <copyrights>Map data: stand-in server</copyrights>\n </route>\n</DirectionsResponse>\n";
	}

	private static double[] latLng(String s) {
		try {
			String[] p = s.split(",");
			return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
		} catch (Exception e) {
			return null;
		}
	}

	private static String loc(double[] p) {
		return "<lat>" + p[0] + "</lat><lng>" + p[1] + "</lng>";
	}

	/** The school's address for a point within 200 m of it, else the coordinates. */
	private String address(double[] p) {
		String[] s = all("place").get(0);
		double dLat = (p[0] - Double.parseDouble(s[0])) * 111320, dLng = (p[1] - Double.parseDouble(s[1])) * 111320 * Math.cos(Math.toRadians(p[0]));
		return Math.hypot(dLat, dLng) < 200 ? s[2] : String.format(Locale.US, "%.5f, %.5f", p[0], p[1]);
	}

	private static void polyline(StringBuilder sb, long v) {
		v = v < 0 ? ~(v << 1) : v << 1;
		for (; v >= 0x20; v >>= 5) sb.append((char) ((0x20 | (v & 0x1f)) + 63));
		sb.append((char) (v + 63));
	}

	/** A 48x48 PNG in colours taken from the image's name: a frame and a lighter square. */
	private static byte[] png(String name) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(name.getBytes(StandardCharsets.US_ASCII));
		int c = (int) crc.getValue(), size = 48;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < size; y++) {
			raw.write(0);
			for (int x = 0; x < size; x++) {
				boolean inner = x >= 12 && x < 36 && y >= 12 && y < 36;
				for (int k = 16; k >= 0; k -= 8) raw.write(inner ? 255 - ((c >> k) & 0x7f) : (c >> k) & 0xff);
			}
		}
		Deflater d = new Deflater();
		d.setInput(raw.toByteArray());
		d.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		while (!d.finished()) z.write(buf, 0, d.deflate(buf));
		d.end();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
		chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		for (int k = 24; k >= 0; k -= 8) out.write(data.length >> k);
		out.write(t);
		out.write(data);
		for (int k = 24; k >= 0; k -= 8) out.write((int) (crc.getValue() >> k));
	}

	/** The admission form: a one-page PDF of the admission procedure. */
	private byte[] pdf() {
		StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 18 TL (Admission form - admission procedure) Tj");
		for (String[] r : where("info", 0, "procedure"))
			text.append(" T* (").append(r[1].replaceAll("<[^>]*>", "").replaceAll("([()\\\\])", "\\\\$1")).append(") Tj");
		text.append(" T* T* (Name of the student: ....................................) Tj ET");
		String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
				"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>", "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		int[] at = new int[objs.length];
		for (int i = 0; i < objs.length; i++) {
			at[i] = pdf.length();
			pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
		}
		int xref = pdf.length();
		pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
		for (int a : at) pdf.append(String.format(Locale.US, "%010d 00000 n \n", a));
		pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
		return pdf.toString().getBytes(StandardCharsets.US_ASCII);
	}

	// ---------------------------------------------------------------- JSON

	private static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private static List<Object> list(Object... v) {
		return new ArrayList<>(Arrays.asList(v));
	}

	private static Map<String, String> map(String... kv) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
		return Collections.unmodifiableMap(m);
	}

	private static Map<String, Object> fail(String message) {
		return obj("status", "failure", "message", message);
	}

	/** The parameter's value, or "". */
	private static String arg(Map<String, String> q, String name) {
		return q.get(name) == null ? "" : q.get(name);
	}

	static String json(Object o) {
		StringBuilder sb = new StringBuilder();
		if (o instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
				sb.append(sb.length() == 0 ? "{" : ",").append(json(e.getKey())).append(':').append(json(e.getValue()));
			return sb.length() == 0 ? "{}" : sb.append('}').toString();
		}
		if (o instanceof List) {
			for (Object v : (List<?>) o) sb.append(sb.length() == 0 ? "[" : ",").append(json(v));
			return sb.length() == 0 ? "[]" : sb.append(']').toString();
		}
		if (o == null) return "null";
		sb.append('"');
		for (char c : o.toString().toCharArray()) {
			if (c == '"' || c == '\\') sb.append('\\').append(c);
			else if (c < 0x20 || c > 0x7e) sb.append(String.format("\\u%04x", (int) c));
			else sb.append(c);
		}
		return sb.append('"').toString();
	}
}
