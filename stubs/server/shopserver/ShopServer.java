/*
 * Stand-in for the shop's server (the PHP scripts under /<root>/<base_version>/Scripts/ and the licence
 * server), which is not in this repository. It does the real work of the scripts the app calls: it stores
 * what is posted in an in-memory H2 database (schema.sql, seed.sql beside this file) and answers later reads
 * from what it stored. The licence-server scripts always refuse. Static files and uploads live in files().
 */
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class ShopServer {

    /** One request: its path, its fields (query string and form body), and any uploaded files by field name. */
    record Req(String path, Map<String, String> fields, Map<String, byte[]> uploads) {
        String f(String name) { return fields.getOrDefault(name, ""); }
    }

    interface Handler { String handle(Req r) throws Exception; }

    private static final AtomicInteger COUNT = new AtomicInteger();

    final Map<String, Handler> scripts = new HashMap<>();
    private final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    private Connection db;
    private HttpServer http;
    private ExecutorService pool;
    private Path files;

    public static ShopServer start(int port) throws Exception {
        ShopServer s = new ShopServer();
        s.files = Files.createTempDirectory("shopserver");
        // The driver itself, not DriverManager: tests in another Robolectric sandbox load H2 in another class loader.
        // Text compares ignore case, as in the shop's MySQL database.
        s.db = new org.h2.Driver().connect("jdbc:h2:mem:shop" + COUNT.incrementAndGet()
                + ";MODE=MySQL;DB_CLOSE_DELAY=-1;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;IGNORECASE=TRUE", new java.util.Properties());
        s.script("schema.sql");
        s.script("seed.sql");
        s.routes();
        s.http = HttpServer.create(new InetSocketAddress(port), 0);
        s.http.createContext("/", s::serve);
        s.pool = Executors.newCachedThreadPool();
        s.http.setExecutor(s.pool);
        s.http.start();
        return s;
    }

    public static void main(String[] a) throws Exception {
        ShopServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8080);
        System.out.println("Shop server stand-in on http://localhost:" + s.port() + "/ (files in " + s.files() + ")");
        Thread.currentThread().join();
    }

    public int port() { return http.getAddress().getPort(); }

    public Path files() { return files; }

    public List<Map<String, String>> requests() { return requests; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try {
            update("SHUTDOWN");
            try (Stream<Path> all = Files.walk(files)) {
                all.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // ---------------------------------------------------------------- the scripts

    private void routes() {
        // Login, users, menus
        scripts.put("Login", r -> {
            List<Map<String, String>> u = rows("SELECT Password, Status FROM users WHERE UserID=?", r.f("sUserID"));
            String status = u.isEmpty() ? "01"
                    : !u.get(0).get("Password").equals(r.f("sPassword")) ? "02"
                    : u.get(0).get("Status").equals("N") ? "03"
                    : u.get(0).get("Status").equals("S") ? "04" : "00";
            return one("SELECT ? STATUS, StartUp, UserType, UserLevel, AuthenCode, UpdateIP, AccessOrder, AccessReceipt,"
                    + " CancelReceipt, ImageFileName FROM (SELECT 1) x LEFT JOIN users ON UserID=? AND ?='00'",
                    status, r.f("sUserID"), status);
        });
        scripts.put("GetUserInfo", r -> one("SELECT Name, Password, ImageFileName, MemberID FROM users WHERE UserID=?",
                r.f("sUserID")));
        scripts.put("ChangePassword", r -> count(update("UPDATE users SET Name=?, Password=? WHERE UserID=?",
                r.f("sUserFullName"), r.f("sPassword"), r.f("sUserName"))));
        scripts.put("UpdateImageProfile", r -> count(update("UPDATE users SET ImageFileName=? WHERE MemberID=?",
                r.f("sImageFile"), r.f("sRecordID"))));
        scripts.put("UploadProfile", r -> upload(r, "Profile"));
        scripts.put("GetAppLevel", r -> json("SELECT LevelRead, LevelWrite, LevelDelete, LevelPrint, LevelControl"
                + " FROM app WHERE AppCode=?", r.f("sApp")));
        scripts.put("GetMenu", r -> json("SELECT a.AppCode, a.AppTranSlate, a.AppImage FROM app a"
                + " JOIN group_app g ON g.AuthenApp=a.AppCode AND g.AuthenCode=? AND g.flag='1'"
                + " WHERE a.MenuGroup=? ORDER BY a.SortID", r.f("sUserGroup"), r.f("sMenuGroup")));

        // Owner
        scripts.put("GetOwnerInfo", r -> json("SELECT Name, OrderShowTable, CrossPrintOrder, CrossPrintReceipt, QueueNoText,"
                + " Address1, Address2, ZipCode, Phone, Fax, Email, Branch, TaxID, TaxType, TaxRate, mPOS, mPOSMerchant,"
                + " PromptPayNo, PromptPayName, DateFormat, ServiceCharge, SelfOrder, ReceiptMixItem, pos_print_order,"
                + " pos_checkout_show_kds, OpenDrawer FROM owner WHERE OwnerID=?", r.f("sOwnerID")));
        scripts.put("UpdateOwnerIP", r -> count(update("UPDATE owner SET IP=? WHERE OwnerID=?", r.f("sIP"), r.f("sOwnerID"))));

        // Server and storage
        scripts.put("GetServerInfo", r -> one("SELECT CAST(CURRENT_DATE AS VARCHAR) sysDate"));
        scripts.put("GetDataUsage", r -> {
            // Usage = the files folder in KB plus 1 KB for every stored row.
            long bytes;
            try (Stream<Path> all = Files.walk(files)) {
                bytes = all.filter(Files::isRegularFile).mapToLong(p -> p.toFile().length()).sum();
            }
            String name = r.f("sDefaultDatabaseName").isEmpty() ? r.f("sDBF") : r.f("sDefaultDatabaseName");
            return one("SELECT ? DatabaseName, CAST(? / 1024.0 + (SELECT SUM(ROW_COUNT_ESTIMATE) FROM"
                    + " INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA=CURRENT_SCHEMA AND TABLE_TYPE='BASE TABLE')"
                    + " AS DECIMAL(14,2)) DataUsageKb", name, bytes);
        });
        scripts.put("CleanTempFile", r -> {
            // Empties every temporary (cart) table, i.e. every table whose name ends in _temp.
            int n = 0;
            for (Map<String, String> t : rows("SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES"
                    + " WHERE TABLE_SCHEMA=CURRENT_SCHEMA AND LOWER(TABLE_NAME) LIKE '%\\_temp'")) {
                n += update("DELETE FROM \"" + t.get("TABLE_NAME") + "\"");
            }
            return String.valueOf(n);
        });

        // Sales
        scripts.put("GetTotalSales", r -> sales("Status<>'I'"));
        scripts.put("GetDailySale", r -> sales("Status<>'I' AND CreatedAt BETWEEN CAST(? AS TIMESTAMP) AND CAST(? AS TIMESTAMP)",
                r.f("sDateFrom"), r.f("sDateTo")));

        // Licence server: every script refuses.
        String noRegister = obj("rg_found", "N", "rg_status", "", "rg_type", "", "rg_usage_type", "", "rg_database_user", "",
                "rg_database_user2", "", "rg_register_date", "", "rg_expire_date", "", "rg_day_max", "0",
                "rg_server_type", "", "rg_database_quota", "0", "rg_last_cloud_update", "0", "rg_license_allow", "0",
                "rg_license_use", "0");
        refuse(noRegister, "GetRegister");
        refuse(obj("ri_found", "N", "ri_status", "", "ri_register_date", "", "ri_expire_date", ""), "GetRegisterIMEI");
        refuse(obj("rg_status", "", "rg_database", "", "rg_type", "", "rg_password", "", "rg_register_date", "",
                "rg_expire_date", "", "rg_license_allow", "0", "rg_license_use", "0", "rg_license_remain", "0",
                "rg_server_type", "", "rg_return_code", ""), "CheckServerCode");
        refuse(obj("Status_Code", "00"), "Register"); // "00": the app stops ("licence already active")
        refuse(obj("TransCode", "", "DataAmount", "0"), "GetCloudTransCode");
        refuse("[]", "GetCloudList", "GetLicenseList");
        refuse("0", "SaveDatabaseName", "SaveLicenseItem", "AddTrailDevice", "ActivateLicense", "RegisterDevice",
                "RegisterEmail", "DeActivateLicense", "DeActivateIMEI", "DeleteLicenseItem", "ReCalculateLicense",
                "UpdateCloudTrans", "UpdateCloudMaster");
        refuse("<html><body><p>Usage days can not be bought here.</p></body></html>", "ShopDay");
        Catalogue.routes(this);
        Tables.routes(this);
        Admin.routes(this);
        Stock.routes(this);
        Printing.routes(this);
        Delivery.routes(this);
        Report.routes(this);
        Bill.routes(this);
        Order.routes(this);
    }

    void refuse(String reply, String... names) {
        for (String n : names) scripts.put(n, r -> reply);
    }

    /** Sales per day, in the shape GetDailySale and its relatives reply. */
    String sales(String where, Object... params) throws Exception {
        return json("SELECT d DocDate, d \"DATE\", CAST(SUM(a) AS DECIMAL(14,2)) SALE FROM"
                + " (SELECT CAST(CreatedAt AS DATE) d, GrandTotalAmount a FROM bill_header WHERE " + where + ")"
                + " GROUP BY d ORDER BY d", params);
    }

    /** Saves the multipart field filUpload into files()/<the script's folder>/<dir>/<its file name>. */
    String upload(Req r, String dir) throws Exception {
        byte[] data = r.uploads().get("filUpload");
        String name = Path.of(r.f("filUpload")).getFileName().toString();
        if (data == null || name.isEmpty()) return obj("StatusID", "0", "Error", "No file in field filUpload");
        Path folder = files.resolve(r.path().substring(1)).getParent().resolve(dir);
        Files.createDirectories(folder);
        Files.write(folder.resolve(name), data);
        return obj("StatusID", "1", "Error", "");
    }

    static String count(int n) { return String.valueOf(n); }

    /** A text column as a number; "" counts 0. */
    static String num(String col) {
        return "CAST(COALESCE(NULLIF(TRIM(" + col + "), ''), '0') AS DECIMAL(14,2))";
    }

    /** The price of one unit of order or bill line `line`: its unit price and its six options' surcharges. */
    static String unitPrice(String line) {
        StringBuilder b = new StringBuilder(num(line + ".UnitPrice"));
        for (int i = 1; i <= 6; i++) b.append(" + ").append(num(line + ".OptionValue" + i));
        return "(" + b + ")";
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) {
        try (ex) {
            URI uri = ex.getRequestURI();        // may be absolute (proxy form): only its path is used
            String path = uri.getPath();
            String last = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> log = new LinkedHashMap<>();
            Map<String, String> fields = new LinkedHashMap<>();
            Map<String, byte[]> uploads = new HashMap<>();
            decode(uri.getRawQuery(), fields);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9), fields, uploads);
            } else {
                decode(new String(body, StandardCharsets.UTF_8), fields);
            }
            if (!last.endsWith(".php")) {
                log.put("script", path);
                requests.add(log);
                Path f = files.resolve(path.substring(1)).normalize();
                if (!f.startsWith(files) || !Files.isRegularFile(f)) {
                    reply(ex, 404, "Not found", "text/plain");
                } else {
                    String ct = URLConnection.guessContentTypeFromName(f.toString());
                    reply(ex, 200, Files.readAllBytes(f), ct == null ? "application/octet-stream" : ct);
                }
                return;
            }
            String name = last.substring(0, last.length() - 4);
            log.put("script", name);
            log.putAll(fields);
            requests.add(log);
            Handler h = scripts.get(name);
            if (h == null) {
                reply(ex, 404, "No script " + name, "text/plain");
                return;
            }
            String out = h.handle(new Req(path, fields, uploads));
            String ct = out.startsWith("[") || out.startsWith("{") ? "application/json"
                    : out.startsWith("<") ? "text/html" : "text/plain";
            reply(ex, 200, out, ct);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                reply(ex, 500, String.valueOf(e), "text/plain");
            } catch (Exception ignored) {
                // the client is gone
            }
        }
    }

    private static void reply(HttpExchange ex, int code, String text, String type) throws Exception {
        reply(ex, code, text.getBytes(StandardCharsets.UTF_8), type + "; charset=utf-8");
    }

    private static void reply(HttpExchange ex, int code, byte[] data, String type) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        ex.getResponseBody().write(data);
    }

    private static void decode(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** Splits a multipart body: plain parts become fields; a file part gives field = file name, and its bytes. */
    private static void multipart(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> uploads) {
        String all = new String(body, StandardCharsets.ISO_8859_1);   // one char per byte, so offsets match
        String sep = "--" + boundary.replace("\"", "");
        int at = all.indexOf(sep);
        while (at >= 0) {
            int start = at + sep.length();
            int next = all.indexOf("\r\n" + sep, start);
            if (next < 0 || all.startsWith("--", start)) break;
            int headEnd = all.indexOf("\r\n\r\n", start);
            String head = all.substring(start, headEnd);
            Matcher n = NAME.matcher(head);
            Matcher fn = FILENAME.matcher(head);
            if (n.find()) {
                byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
                if (fn.find()) {
                    fields.put(n.group(1), fn.group(1));
                    uploads.put(n.group(1), content);
                } else {
                    fields.put(n.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next + 2;
        }
    }

    // ---------------------------------------------------------------- store

    public synchronized List<Map<String, String>> rows(String sql, Object... params) {
        try (PreparedStatement st = prepare(sql, params); ResultSet rs = st.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            List<Map<String, String>> out = new ArrayList<>();
            while (rs.next()) {
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    String v = rs.getString(i);
                    row.put(md.getColumnLabel(i), v == null ? "" : v);
                }
                out.add(row);
            }
            return out;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized int update(String sql, Object... params) {
        try (PreparedStatement st = prepare(sql, params)) {
            return st.executeUpdate();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    private PreparedStatement prepare(String sql, Object... params) throws SQLException {
        PreparedStatement st = db.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) st.setObject(i + 1, params[i]);
        return st;
    }

    /** A query as a JSON array of objects, every value a string. */
    String json(String sql, Object... params) throws Exception {
        StringBuilder b = new StringBuilder("[");
        for (Map<String, String> row : rows(sql, params)) {
            if (b.length() > 1) b.append(',');
            b.append(obj(row));
        }
        return b.append(']').toString();
    }

    /** The first row of a query as one JSON object; with no row, every column is present and empty. */
    String one(String sql, Object... params) throws Exception {
        List<Map<String, String>> r = rows(sql, params);
        if (!r.isEmpty()) return obj(r.get(0));
        Map<String, String> empty = new LinkedHashMap<>();
        synchronized (this) {
            try (PreparedStatement st = prepare(sql, params)) {
                ResultSetMetaData md = st.getMetaData();
                for (int i = 1; i <= md.getColumnCount(); i++) empty.put(md.getColumnLabel(i), "");
            }
        }
        return obj(empty);
    }

    static String obj(String... keyValues) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put(keyValues[i], keyValues[i + 1]);
        return obj(m);
    }

    static String obj(Map<String, String> m) {
        StringBuilder b = new StringBuilder("{");
        for (Map.Entry<String, String> e : m.entrySet()) {
            if (b.length() > 1) b.append(',');
            b.append(quote(e.getKey())).append(':').append(quote(e.getValue()));
        }
        return b.append('}').toString();
    }

    static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    /** Runs one of the .sql files beside this class: statements end with ';' at the end of a line. */
    private void script(String name) throws Exception {
        String text;
        try (InputStream in = ShopServer.class.getResourceAsStream(name)) {
            text = in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    : Files.readString(Path.of("stubs/server/shopserver", name));
        }
        for (String sql : text.split(";\\s*(\\R|$)")) {
            if (!sql.replaceAll("(?m)^\\s*--.*$", "").isBlank()) update(sql);
        }
    }
}
