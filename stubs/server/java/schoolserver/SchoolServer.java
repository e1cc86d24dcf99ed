// Stand-in for the school server at https://server.example/api/ (used by the tests and the start only):
// an HTTPS server on port 443 of this machine that answers every call the app makes (E1 to E37 of its HTTP contract)
// from one in-memory Store. Every API reply is HTTP 200 with a JSON object.
package schoolserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SchoolServer {
    private static SchoolServer running;
    private final Store store = new Store();
    private final HttpsServer https;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    /** Starts the one server of this JVM, or returns it when it runs already. */
    public static synchronized SchoolServer start() {
        if (running != null) return running;
        // A copy of this class in another class loader (another Robolectric sandbox) may hold the port: stop it.
        Object other = System.getProperties().get("schoolserver.stop");
        if (other instanceof Runnable) ((Runnable) other).run();
        try {
            running = new SchoolServer(System.getProperty("schoolserver.keystore", "target/server.p12"));
        } catch (Exception e) {
            throw new IllegalStateException("The school server stand-in could not start", e);
        }
        System.getProperties().put("schoolserver.stop", (Runnable) SchoolServer::stopRunning);
        return running;
    }

    public static synchronized SchoolServer get() {
        return running;
    }

    private static synchronized void stopRunning() {
        if (running == null) return;
        running.https.stop(0);
        running.pool.shutdownNow();
        running = null;
    }

    /** Copies of the rows of one table (see seed.json; the app fills the tables listed in the report). */
    public synchronized List<JSONObject> rows(String table) {
        try {
            return store.copy(table);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Back to the seed data. */
    public synchronized void reset() {
        try { store.load(); } catch (Exception e) { throw new IllegalStateException(e); }
    }

    private SchoolServer(String keystore) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        // Bound where the app looks for server.example (the hosts file given to the JVM).
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("server.example"), 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", this::handle);
        https.setExecutor(pool);
        https.start();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange x) throws IOException {
        try (x) {
            URI uri = x.getRequestURI(); // a path that starts with "//" parses as an authority
            List<String> p = segments((uri.getRawAuthority() == null ? "" : "/" + uri.getRawAuthority()) + uri.getRawPath());
            if (p.size() == 4 && String.join("/", p.subList(0, 3)).equals("assets/images/profile")) {
                byte[] image = photo(p.get(3));
                if (image == null) send(x, 404, "text/plain", new byte[0]);
                else send(x, 200, "image/jpeg", image);
            } else if (p.size() >= 2 && p.get(0).equals("api")) {
                Map<String, String> form = form(x);
                JSONObject reply;
                synchronized (this) {
                    try {
                        reply = api(p.subList(1, p.size()), form);
                    } catch (Fail f) {
                        reply = error(f.code, f.getMessage());
                    } catch (Exception e) {
                        reply = error("Server error: " + e, "Server error: " + e);
                    }
                }
                send(x, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(x, 404, "text/plain", new byte[0]);
            }
        }
    }

    /** Path segments, percent-decoded, with runs of "/" collapsed and "." and ".." resolved. */
    private static List<String> segments(String rawPath) {
        List<String> out = new ArrayList<>();
        for (String s : rawPath.split("/")) {
            if (s.isEmpty() || s.equals(".")) continue;
            if (s.equals("..")) {
                if (!out.isEmpty()) out.remove(out.size() - 1);
            } else {
                out.add(decode(s, true));
            }
        }
        return out;
    }

    /** Query and form-body fields (application/x-www-form-urlencoded, UTF-8). */
    private static Map<String, String> form(HttpExchange x) throws IOException {
        Map<String, String> m = new HashMap<>();
        String query = x.getRequestURI().getRawQuery();
        String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            m.put(decode(eq < 0 ? part : part.substring(0, eq), false), eq < 0 ? "" : decode(part.substring(eq + 1), false));
        }
        return m;
    }

    /** Percent-decodes (in a path "+" stays "+"); a malformed escape leaves the text as it is. */
    private static String decode(String s, boolean path) {
        try {
            return URLDecoder.decode(path ? s.replace("+", "%2B") : s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream out = x.getResponseBody()) { out.write(body); }
    }

    private synchronized byte[] photo(String name) throws IOException {
        if (store.photos.containsKey(name)) return store.photos.get(name);
        if (name.contains("/") || name.contains("\\")) return null;
        try (InputStream in = SchoolServer.class.getResourceAsStream("/schoolserver/photos/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    // ---------------------------------------------------------------- routing

    private JSONObject api(List<String> p, Map<String, String> f) throws Exception {
        switch (p.get(0)) {
            case "login": return login(f);
            case "check_server": return ok();
            case "sync": return sync(arg(p, 1), school(arg(p, 2)), f.getOrDefault("updatedAt", ""));
            case "upload_data": return upload(arg(p, 1), f);
            case "assign_card": return assignCard(f);
            case "save_student_photo": return savePhoto(f);
            case "check_permission": return checkPermission(num(arg(p, 1), "student"));
            case "save_permission": return savePermission(f);
            case "save_justification": return saveJustification(f);
            case "get_leave": return getLeave(school(arg(p, 1)), num(arg(p, 2), "staff"));
            case "save_leave": return saveLeave(f);
            case "get_class": return getClass(num(arg(p, 1), "lecturer"), school(arg(p, 2)));
            case "get_course": return getCourse(arg(p, 1), num(arg(p, 2), "class"), arg(p, 3));
            case "get_students": return getStudents(num(arg(p, 1), "class"), arg(p, 2), false);
            case "get_boarding_students": return getStudents(num(arg(p, 1), "class"), arg(p, 2), true);
            case "save_course_attendance": return saveAttendance(f, "course_attendance", false, true);
            case "save_class_attendance": return saveAttendance(f, "daily_attendance", false, false);
            case "save_boarding_class_attendance": return saveAttendance(f, "boarding_attendance", true, false);
            case "take_daily_attendance": return takeAttendance(f, "daily_attendance", false);
            case "take_boarding_attendance": return takeAttendance(f, "boarding_attendance", true);
            case "get_library": return getLibrary(school(arg(p, 1)), num(arg(p, 2), "student"));
            case "get_book": return getBook(school(arg(p, 1)), String.join("/", p.subList(Math.min(2, p.size()), p.size())));
            case "save_borrow_book": return borrowBook(f);
            case "save_return_book": return returnBook(f);
            case "get_years": return getYears(school(arg(p, 1)));
            case "payment_check": return paymentCheck(num(arg(p, 1), "student"), arg(p, 2), school(arg(p, 3)), arg(p, 4));
            case "send_payment_notification": return notifyPayment(f);
            case "get_transport_data": return transportData(school(arg(p, 1)));
            case "get_transport_records": return transportRecords(school(arg(p, 1)), arg(p, 2), arg(p, 3), arg(p, 4));
            case "add_transport_records": return addTransportRecord(arg(p, 1), f);
            default: throw fail("Unknown request: " + String.join("/", p));
        }
    }

    // ---------------------------------------------------------------- E1 login, E2-E10 sync

    private JSONObject login(Map<String, String> f) throws Exception {
        String email = text(f, "email");
        JSONObject user = null;
        for (JSONObject s : store.table("staff")) if (s.optString("email").equalsIgnoreCase(email)) user = s;
        if (user == null) throw new Fail("1", "Unknown e-mail address");
        if (!user.optString("password").equals(text(f, "password"))) throw new Fail("0", "Wrong password");
        JSONObject school = school(str(user, "school_id")), term = currentTerm(school);
        JSONArray classes = new JSONArray(), courses = new JSONArray(), types = new JSONArray();
        for (JSONObject c : store.where("classes", "school_id", school.opt("id"))) {
            classes.put(shape(c, "#id title=name"));
            for (JSONObject course : store.where("courses", "class_id", c.opt("id")))
                courses.put(shape(course, "#id title code marks #class_id"));
        }
        for (JSONObject t : store.table("assessment_types")) types.put(shape(t, "#id #academic_type_id title"));
        return ok("soma_school_id", school.optInt("id"), "soma_id", user.optInt("id"), "soma_term", term.optInt("id"),
                "soma_term_number", term.optInt("number"), "soma_academic", term.optInt("year_id"),
                "soma_use_period", school.optInt("use_period"), "soma_post", user.optInt("soma_post"),
                "soma_name", str(user, "name"), "soma_post_title", str(user, "post_title"), "soma_school", str(school, "name"),
                "school_phone", str(school, "phone"), "school_email", str(school, "email"),
                "school_country", str(school, "country"), "academic_type", str(school, "academic_type"),
                "courses", courses, "classes", classes, "assessmentTypes", types);
    }

    private JSONObject sync(String kind, JSONObject school, String updatedAt) throws Exception {
        long after;
        try {
            after = updatedAt.isEmpty() ? 0 : Long.parseLong(updatedAt.trim());
        } catch (NumberFormatException e) {
            throw fail("Invalid updatedAt");
        }
        String[] t; // table, array key, stamp, reply shape
        switch (kind) {
            case "student_v2": t = new String[]{"students", "students", "updated_at",
                    "$id regno name class #class_id dept_title sex phone card photo studying_mode #updated_at"}; break;
            case "sync_year": t = new String[]{"years", "years", "updated_at1", "$id title #updated_at1"}; break;
            case "fees": t = new String[]{"fees", "fees", "updated_at1",
                    "$id #type type_id title amount $academic_year term #updated_at1"}; break;
            case "assessment_records": t = new String[]{"assessment_records", "records", "updated_at1",
                    "$id title #assessment_type_id #academic_type_id academic_type_title #multiple_marks_per_term #percentage #updated_at1"}; break;
            case "fees_records": t = new String[]{"fee_records", "fees", "updated_at1",
                    "uuid $student_id $fees_id #fees_type amount $payment_mode term $created_by created_at #updated_at1"}; break;
            default: throw fail("Unknown request: sync/" + kind);
        }
        JSONArray out = new JSONArray();
        for (JSONObject row : store.where(t[0], "school_id", school.opt("id")))
            if (row.optLong(t[2]) > after) out.put(shape(t[0].equals("students") ? studentView(row) : row, t[3]));
        if (out.length() == 0) throw new Fail("0", "Nothing new");
        return ok(t[1], out);
    }

    private JSONObject upload(String kind, Map<String, String> f) throws Exception {
        JSONObject school = school(f.getOrDefault("school", ""));
        JSONArray records;
        try {
            records = new JSONArray(f.getOrDefault("records", ""));
        } catch (JSONException e) {
            throw fail("Invalid records");
        }
        if (records.length() == 0) throw fail("No records");
        if (kind.equals("fees_records")) {
            JSONArray ids = new JSONArray();
            for (int i = 0; i < records.length(); i++) {
                JSONObject r = records.getJSONObject(i);
                String uuid = str(r, "id");
                if (uuid.isEmpty()) continue;
                if (store.one("fee_records", "uuid", uuid, "school_id", school.opt("id")) == null) {
                    JSONObject row = shape(r, "uuid=id student_id fees_id fees_type amount payment_mode term created_by created_at");
                    row.put("school_id", school.opt("id")).put("updated_at1", store.stamp());
                    store.add("fee_records", row, false);
                }
                ids.put(uuid);
            }
            return ok("ids", ids);
        }
        if (!kind.equals("marks") && !kind.equals("discipline")) throw fail("Unknown request: upload_data/" + kind);
        long lastId = 0;
        for (int i = 0; i < records.length(); i++) {
            JSONObject row = new JSONObject(records.getJSONObject(i).toString()).put("school", school.opt("id"));
            lastId = Math.max(lastId, row.optLong("id"));
            boolean repeat = false;
            for (JSONObject old : store.table(kind)) repeat |= canonical(old).equals(canonical(row));
            if (!repeat) store.add(kind, row, false);
        }
        return ok("last_id", lastId);
    }

    private static String canonical(JSONObject o) {
        TreeMap<String, String> m = new TreeMap<>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            m.put(k, String.valueOf(o.opt(k)));
        }
        return m.toString();
    }

    // ---------------------------------------------------------------- E11-E17 card, photo, permissions, leaves

    private JSONObject assignCard(Map<String, String> f) throws Exception {
        String card = text(f, "card");
        JSONObject s = store.one("students", "id", num(f, "student_id"), "school_id", num(f, "school_id"));
        if (s == null) throw fail("Unknown student");
        if (card.isEmpty()) throw fail("No card");
        JSONObject owner = store.one("students", "card", card);
        if (owner != null && owner != s) throw fail("This card belongs to " + str(owner, "name"));
        s.put("card", card).put("updated_at", store.stamp());
        return ok();
    }

    private JSONObject savePhoto(Map<String, String> f) throws Exception {
        JSONObject s = store.one("students", "id", num(f, "student"));
        if (s == null) throw fail("Unknown student");
        byte[] jpeg;
        try {
            jpeg = Base64.getMimeDecoder().decode(f.getOrDefault("photo", ""));
        } catch (IllegalArgumentException e) {
            throw fail("The photo is not valid Base64");
        }
        if (jpeg.length < 4 || (jpeg[0] & 0xff) != 0xFF || (jpeg[1] & 0xff) != 0xD8) throw fail("The photo is not a JPEG image");
        long stamp = store.stamp();
        String name = "student_" + s.optInt("id") + "_" + stamp + ".jpg";
        store.photos.put(name, jpeg);
        s.put("photo", name).put("updated_at", stamp);
        return obj("success", name);
    }

    private JSONObject openPermission(Object studentId) {
        return store.one("permissions", "student_id", studentId, "justified_at", 0);
    }

    private JSONObject checkPermission(int studentId) throws Exception {
        JSONObject s = store.one("students", "id", studentId);
        if (s == null) throw fail("Unknown student");
        JSONObject pm = openPermission(studentId);
        if (pm == null) throw new Fail("0", "No open permission");
        JSONObject operator = store.one("staff", "id", pm.opt("operator"));
        JSONObject r = shape(pm, "#permission_id=id destination reason leave_time return_time");
        return r.put("success", "ok").put("operator", operator == null ? "" : str(operator, "name"))
                .put("name", str(s, "name")).put("school_phone", str(school(str(s, "school_id")), "phone"));
    }

    private JSONObject savePermission(Map<String, String> f) throws Exception {
        JSONObject school = school(f.getOrDefault("school_id", ""));
        JSONObject s = store.one("students", "id", num(f, "student_id"), "school_id", school.opt("id"));
        if (s == null) throw fail("Unknown student");
        if (openPermission(s.opt("id")) != null) throw fail(str(s, "name") + " already has an open permission");
        store.add("permissions", obj("student_id", s.optInt("id"), "school_id", school.optInt("id"),
                "destination", text(f, "destination"), "reason", text(f, "reason"), "leave_time", text(f, "leave"),
                "return_time", text(f, "return"), "operator", num(f, "operator"), "notify_parent", num(f, "notify_parent"),
                "comment", "", "justified_by", 0, "justified_at", 0, "created_at", Store.now()), true);
        return ok("school_phone", str(school, "phone"));
    }

    private JSONObject saveJustification(Map<String, String> f) throws Exception {
        JSONObject pm = store.one("permissions", "id", num(f, "permission_id"));
        if (pm == null) throw fail("Unknown permission");
        if (pm.optLong("justified_at") != 0) throw fail("This permission is already closed");
        pm.put("comment", text(f, "comment")).put("justified_by", num(f, "operator")).put("justified_at", Store.now());
        return ok();
    }

    private JSONObject getLeave(JSONObject school, int staffId) throws Exception {
        if (store.one("staff", "id", staffId, "school_id", school.opt("id")) == null) throw fail("Unknown staff member");
        List<JSONObject> rows = store.where("leaves", "school_id", school.opt("id"), "staff_id", staffId);
        rows.sort(Comparator.comparingLong((JSONObject r) -> r.optLong("id")).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject r : rows) out.put(shape(r, "#id #type reason #days #fromDate #toDate address #status"));
        return ok("leaves", out);
    }

    private JSONObject saveLeave(Map<String, String> f) throws Exception {
        JSONObject school = school(f.getOrDefault("school_id", ""));
        int staff = num(f, "requested_by");
        if (store.one("staff", "id", staff, "school_id", school.opt("id")) == null) throw fail("Unknown staff member");
        int type = num(f, "type");
        if (type < 0 || type > 3) throw fail("Unknown leave type");
        String days = text(f, "days");
        if (!days.matches("\\d{0,6}")) throw fail("The number of days must be a number");
        store.add("leaves", obj("school_id", school.optInt("id"), "staff_id", staff, "type", type, "reason", text(f, "reason"),
                "days", days.isEmpty() ? 0 : Integer.parseInt(days), "fromDate", day(text(f, "fromDate"), true),
                "toDate", day(text(f, "toDate"), true), "address", text(f, "address"), "status", 0, "created_at", Store.now()), true);
        return ok();
    }

    // ---------------------------------------------------------------- E18-E26 classes, courses, attendance

    private JSONObject getClass(int lecturer, JSONObject school) throws Exception {
        Set<String> taught = new HashSet<>();
        if (lecturer != 0)
            for (JSONObject t : store.where("teaching", "staff_id", lecturer, "term_id", currentTerm(school).opt("id"))) {
                JSONObject course = store.one("courses", "id", t.opt("course_id"));
                if (course != null) taught.add(str(course, "class_id"));
            }
        JSONArray out = new JSONArray();
        for (JSONObject c : store.where("classes", "school_id", school.opt("id")))
            if (lecturer == 0 || taught.contains(str(c, "id"))) out.put(shape(c, "#id level_name dept_code title"));
        return out.length() == 0 ? ok() : ok("classes", out);
    }

    private JSONObject getCourse(String staff, int classId, String term) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject t : store.where("teaching", "staff_id", staff, "term_id", term)) {
            JSONObject course = store.one("courses", "id", t.opt("course_id"), "class_id", classId);
            if (course != null) out.put(shape(course, "#id title"));
        }
        return out.length() == 0 ? ok() : ok("courses", out);
    }

    /** Students enrolled in a class for an academic year (boarders only if asked), sorted by name. */
    private List<JSONObject> roster(int classId, Object yearId, boolean boarders) {
        if (store.one("classes", "id", classId) == null) throw fail("Unknown class");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject e : store.where("enrolments", "class_id", classId, "year_id", yearId)) {
            JSONObject s = store.one("students", "id", e.opt("student_id"));
            if (s != null && (!boarders || str(s, "studying_mode").equals("1"))) out.add(s);
        }
        out.sort(Comparator.comparing((JSONObject s) -> s.optString("name")));
        return out;
    }

    private JSONObject getStudents(int classId, String year, boolean boarders) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject s : roster(classId, year, boarders)) out.put(shape(s, "#id name regno"));
        if (out.length() == 0) throw new Fail("0", boarders ? "No boarding student in this class" : "No student in this class");
        return ok("students", out);
    }

    /** E22 to E24: a name-list roll call; the roster's other students are stored absent. */
    private JSONObject saveAttendance(Map<String, String> f, String table, boolean boarders, boolean byCourse) throws Exception {
        int classId = num(f, "class");
        JSONObject c = store.one("classes", "id", classId);
        if (c == null) throw fail("Unknown class");
        JSONObject term = byCourse ? currentTerm(school(str(c, "school_id"))) : store.one("terms", "id", num(f, "term"));
        if (term == null) throw fail("Unknown term");
        int course = byCourse ? num(f, "course") : 0;
        if (byCourse && store.one("courses", "id", course, "class_id", classId) == null) throw fail("Unknown course");
        List<JSONObject> roster = roster(classId, term.opt("year_id"), boarders);
        Set<String> onRoster = new HashSet<>(), present = new HashSet<>();
        for (JSONObject s : roster) onRoster.add(str(s, "id"));
        try {
            JSONArray ids = new JSONArray(f.getOrDefault("students", ""));
            for (int i = 0; i < ids.length(); i++) present.add(String.valueOf(ids.getInt(i)));
        } catch (JSONException e) {
            throw fail("Invalid list of students");
        }
        for (String id : present) if (!onRoster.contains(id)) throw fail("Student " + id + " is not on the list of this class");
        String today = LocalDate.now().toString();
        store.table(table).removeAll(byCourse ? store.where(table, "date", today, "class_id", classId, "course_id", course)
                : store.where(table, "date", today, "class_id", classId));
        for (JSONObject s : roster) {
            JSONObject row = obj("date", today, "school_id", c.optInt("school_id"), "class_id", classId, "term", term.optInt("id"),
                    "student_id", s.optInt("id"), "present", present.contains(str(s, "id")) ? 1 : 0,
                    "teacher", num(f, "teacher"), "by", "list", "at", Store.now());
            store.add(table, byCourse ? row.put("course_id", course) : row, false);
        }
        return ok();
    }

    /** E25 and E26: a card tapped at a kiosk. */
    private JSONObject takeAttendance(Map<String, String> f, String table, boolean boarders) throws Exception {
        JSONObject s = byCard(text(f, "card"), num(f, "school"));
        if (boarders && !str(s, "studying_mode").equals("1")) throw fail(str(s, "name") + " is not a boarder");
        String today = LocalDate.now().toString();
        JSONObject row = store.one(table, "student_id", s.opt("id"), "date", today);
        if (row != null && row.optInt("present") == 1) throw fail(str(s, "name") + " is already recorded today");
        if (row == null) row = store.add(table, obj("date", today, "school_id", s.optInt("school_id"),
                "class_id", s.optInt("class_id"), "student_id", s.optInt("id")), false);
        row.put("term", num(f, "term")).put("present", 1).put("teacher", 0).put("by", "card").put("at", Store.now());
        return shape(studentView(s), "name regno class photo").put("success", "ok");
    }

    private JSONObject byCard(String card, Object schoolId) {
        JSONObject s = card.isEmpty() ? null : store.one("students", "card", card, "school_id", schoolId);
        if (s == null) throw fail(("Unknown card " + card).trim());
        return s;
    }

    // ---------------------------------------------------------------- E27-E30 library

    private JSONObject getLibrary(JSONObject school, int studentId) throws Exception {
        if (store.one("students", "id", studentId, "school_id", school.opt("id")) == null) throw fail("Unknown student");
        List<JSONObject> loans = store.where("loans", "student_id", studentId);
        loans.sort(Comparator.comparingLong((JSONObject l) -> l.optLong("borrow_date")).thenComparingLong(l -> l.optLong("id")).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject l : loans) {
            JSONObject book = store.one("books", "id", l.opt("book_id"));
            out.put(shape(l, "#id #book_id #student_id #academic_year #term #borrow_date #return_due_date #return_date #status")
                    .put("title", book == null ? "" : str(book, "title")).put("author", book == null ? "" : str(book, "author")));
        }
        return ok("leaves", out);
    }

    private JSONObject getBook(JSONObject school, String text) throws Exception {
        JSONArray out = new JSONArray();
        String q = text.toLowerCase();
        for (JSONObject b : store.where("books", "school_id", school.opt("id")))
            if (b.optInt("available") > 0 && (str(b, "title").toLowerCase().contains(q) || str(b, "author").toLowerCase().contains(q)))
                out.put(shape(b, "#id title author"));
        return ok("books", out);
    }

    private JSONObject borrowBook(Map<String, String> f) throws Exception {
        JSONObject school = school(f.getOrDefault("school_id", ""));
        long borrowed = day(text(f, "borrow_date"), false), due = day(text(f, "return_due_date"), false);
        JSONObject s = store.one("students", "id", num(f, "student_id"), "school_id", school.opt("id"));
        if (s == null) throw fail("Unknown student");
        JSONObject book = store.one("books", "id", num(f, "book_id"), "school_id", school.opt("id"));
        if (book == null) throw fail("Unknown book");
        if (book.optInt("available") <= 0) throw fail("No copy of this book is available");
        JSONObject term = currentTerm(school);
        store.add("loans", obj("school_id", school.optInt("id"), "book_id", book.optInt("id"), "student_id", s.optInt("id"),
                "academic_year", term.optInt("year_id"), "term", term.optInt("number"), "borrow_date", borrowed,
                "return_due_date", due, "return_date", 0, "status", 0, "created_by", num(f, "created_by")), true);
        book.put("available", book.optInt("available") - 1);
        return ok();
    }

    private JSONObject returnBook(Map<String, String> f) throws Exception {
        JSONObject loan = store.one("loans", "id", num(f, "record_id"));
        if (loan == null) throw fail("Unknown loan");
        if (loan.optInt("status") == 1) throw fail("This book has already been returned");
        loan.put("status", 1).put("return_date", Store.now());
        JSONObject book = store.one("books", "id", loan.opt("book_id"));
        if (book != null) book.put("available", book.optInt("available") + 1);
        return ok();
    }

    // ---------------------------------------------------------------- E31-E33 fees

    private JSONObject getYears(JSONObject school) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject y : store.where("years", "school_id", school.opt("id"))) out.put(shape(y, "#id title"));
        return ok("years", out);
    }

    private JSONObject paymentCheck(int studentId, String term, JSONObject school, String year) throws Exception {
        JSONObject s = store.one("students", "id", studentId, "school_id", school.opt("id"));
        if (s == null) throw fail("Unknown student");
        long[] sums = new long[4]; // class fees, own fees, paid on class fees, paid on own fees
        for (JSONObject fee : store.where("fees", "school_id", school.opt("id"), "academic_year", year, "term", term)) {
            boolean own = fee.optInt("type") == 1;
            if (!str(fee, "type_id").equals(str(s, own ? "id" : "class_id"))) continue;
            sums[own ? 1 : 0] += number(str(fee, "amount"));
            for (JSONObject r : store.where("fee_records", "fees_id", fee.opt("id"), "student_id", studentId))
                sums[own ? 3 : 2] += number(str(r, "amount"));
        }
        return ok("skl_amount", "" + sums[0], "extra_amount", "" + sums[1], "paidschoolfees", "" + sums[2],
                "paidextra", "" + sums[3], "transport_money", transportBalance(s));
    }

    private JSONObject notifyPayment(Map<String, String> f) throws Exception {
        JSONObject s = store.one("students", "id", num(f, "student_id"), "school_id", num(f, "school_id"));
        if (s == null) throw fail("Unknown student");
        if (str(s, "phone").isEmpty()) throw fail(str(s, "name") + " has no parent phone number");
        int amount = num(f, "amount");
        store.add("notifications", obj("school_id", s.optInt("school_id"), "student_id", s.optInt("id"), "phone", str(s, "phone"),
                "amount", amount, "message", "Dear parent, the school fees balance of " + str(s, "name") + " is " + amount + ".",
                "at", Store.now()), true);
        return ok();
    }

    // ---------------------------------------------------------------- E34-E36 transport

    /** Transport amount due minus amount paid, as integer text (E32 transport_money, E36 amount). */
    private String transportBalance(JSONObject s) {
        JSONObject a = store.one("transport_accounts", "student_id", s.opt("id"));
        return a == null ? "0" : "" + (a.optLong("due") - a.optLong("paid"));
    }

    private JSONObject transportData(JSONObject school) throws Exception {
        JSONArray buses = new JSONArray(), routes = new JSONArray();
        for (JSONObject b : store.where("buses", "school_id", school.opt("id"))) buses.put(shape(b, "#id car_maker car_model plate #places"));
        for (JSONObject r : store.where("routes", "school_id", school.opt("id"))) routes.put(shape(r, "#id title details #price"));
        return ok("buses", buses, "routes", routes);
    }

    private List<JSONObject> trip(Object school, Object bus, Object route, Object way) {
        return store.where("transport_trips", "school_id", school, "bus", bus, "route", route, "way", way, "date", LocalDate.now().toString());
    }

    private JSONObject transportRecords(JSONObject school, String bus, String route, String way) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject t : trip(school.opt("id"), bus, route, way))
            out.put(shape(studentView(store.one("students", "id", t.opt("student_id"))), "#student_id=id name regno classe=class photo"));
        if (out.length() == 0) throw new Fail("0", "Nobody has boarded yet");
        return ok("students", out);
    }

    private JSONObject addTransportRecord(String card, Map<String, String> f) throws Exception {
        JSONObject school = school(f.getOrDefault("school_id", ""));
        JSONObject s = byCard(card, school.opt("id"));
        JSONObject bus = store.one("buses", "id", num(f, "bus"), "school_id", school.opt("id"));
        if (bus == null) throw fail("Unknown bus");
        JSONObject route = store.one("routes", "id", num(f, "route"), "school_id", school.opt("id"));
        if (route == null) throw fail("Unknown route");
        int way = num(f, "way");
        List<JSONObject> trip = trip(school.opt("id"), bus.opt("id"), route.opt("id"), way);
        for (JSONObject t : trip) if (str(t, "student_id").equals(str(s, "id"))) throw fail(str(s, "name") + " is already on this trip");
        if (trip.size() >= bus.optInt("places")) throw fail("The bus is full");
        store.add("transport_trips", obj("school_id", school.optInt("id"), "student_id", s.optInt("id"), "bus", bus.optInt("id"),
                "bus_title", text(f, "bus_title"), "route", route.optInt("id"), "way", way, "date", LocalDate.now().toString(),
                "operator", num(f, "operator"), "at", Store.now()), true);
        return shape(studentView(s), "#student_id=id name regno classe=class photo")
                .put("success", "ok").put("amount", transportBalance(s));
    }

    // ---------------------------------------------------------------- helpers

    /** A failure sent as {"error":code,"message":text}. */
    private static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static Fail fail(String message) {
        return new Fail(message, message);
    }

    private static JSONObject error(String code, String message) {
        try {
            return obj("error", code, "message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject obj(Object... keyValues) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) o.put((String) keyValues[i], keyValues[i + 1]);
        return o;
    }

    private static JSONObject ok(Object... keyValues) throws JSONException {
        return obj(keyValues).put("success", "ok");
    }

    /**
     * A reply object made from a row. Spec: space-separated keys; "k" string, "#k" int, "$k" int as digit
     * string (the "int/str" keys); "out=in" renames. Missing or null values give "" or 0.
     */
    private static JSONObject shape(JSONObject row, String spec) throws JSONException {
        JSONObject o = new JSONObject();
        for (String key : spec.split(" ")) {
            char kind = key.charAt(0);
            if (kind == '#' || kind == '$') key = key.substring(1);
            String[] names = key.split("=");
            String value = str(row, names[names.length - 1]);
            if (kind == '#') o.put(names[0], number(value));
            else o.put(names[0], kind == '$' ? "" + number(value) : value);
        }
        return o;
    }

    /** A student row with its class's display name and department title. */
    private JSONObject studentView(JSONObject s) throws JSONException {
        JSONObject c = store.one("classes", "id", s.opt("class_id"));
        return new JSONObject(s.toString()).put("class", c == null ? "" : str(c, "name")).put("dept_title", c == null ? "" : str(c, "dept_title"));
    }

    private JSONObject school(String id) {
        JSONObject school = store.one("schools", "id", id.trim());
        if (school == null) throw fail("Unknown school");
        return school;
    }

    private JSONObject currentTerm(JSONObject school) {
        JSONObject term = store.one("terms", "school_id", school.opt("id"), "current", 1);
        if (term == null) throw fail("No current term");
        return term;
    }

    private static String arg(List<String> p, int i) {
        if (i >= p.size()) throw fail("Missing parameter in " + String.join("/", p));
        return p.get(i);
    }

    private static String text(Map<String, String> f, String key) {
        return f.getOrDefault(key, "").trim();
    }

    private static int num(Map<String, String> f, String key) {
        return num(text(f, key), key);
    }

    private static int num(String value, String name) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw fail("Invalid " + name + ": '" + value + "'");
        }
    }

    private static long number(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JSONObject row, String key) {
        Object v = row.opt(key);
        return v == null || v == JSONObject.NULL ? "" : String.valueOf(v);
    }

    /** A d-M-yyyy date as epoch seconds at 12:00 UTC; an empty text gives 0 when allowed. */
    private static long day(String text, boolean emptyIsZero) {
        if (text.isEmpty() && emptyIsZero) return 0;
        try {
            return LocalDate.parse(text, DateTimeFormatter.ofPattern("d-M-yyyy")).atTime(12, 0).toEpochSecond(ZoneOffset.UTC);
        } catch (RuntimeException e) {
            throw fail("Invalid date: '" + text + "'");
        }
    }
}
