/*
 * StubServer: the stand-in for the app's API server, which can't be had.
 *
 * A small, working, in-memory HTTPS server that answers the paths of com.drabenex.util.Url the way
 * the app expects (envelope {status, rel, message, data, count}), plus the image upload/download
 * endpoints of the image hosts. Nothing is persisted: every instance starts from the same seed
 * (one company, three banners with generated PNG images, the three home config blocks, bank and
 * period code lists) and keeps its users, tokens, SMS codes, contracts and images in memory.
 * SMS codes are not sent anywhere; they are printed on System.out ("[stub sms] ...") and can be
 * read with smsCode(mobile, type).
 *
 * It is started in-process by the tests and by the start command (StubServer.start() ... stop()),
 * listening on 127.0.0.1:443 with the PKCS12 key store named by the system properties
 * javax.net.ssl.trustStore / javax.net.ssl.trustStorePassword (made by stubs/server/keystore.sh;
 * the same file is the JVM's trust store). The app's host names reach it through
 * stubs/server/hosts (-Djdk.net.hosts.file). Only JDK 17 and Gson are used.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    // ---------------------------------------------------------------- data
    static class User {
        int id, groupId = 1, type = 1, status = 1;
        String name, sex, mobile, username, password, avatar = "", description = "";
    }

    static class Contract {
        int id, adminsId, tradeType, bankAccountIdType = 1, cardType, periods, type = 1, zqSigned, realPeriods;
        String contractNo, tradeDate, bankAccountName, bankAccountIdNo, cardNo, bankName, bankAccountMobile;
        double money, realMoney;
        List<String> attaches = new ArrayList<>();
        List<JsonObject> orders = new ArrayList<>();
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final String IMG_URL = "https://www.server.example/api/tool/oss/getImg?imgName=";
    private static final String ALNUM = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();          // "mobile#type" -> code
    private final Map<Integer, Contract> contracts = new HashMap<>();
    private final Map<String, Integer> binds = new HashMap<>();         // bindId -> contract id
    private final Set<String> verifiedCards = new HashSet<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<JsonObject> banners = new ArrayList<>();
    private final List<JsonObject> appConfig = new CopyOnWriteArrayList<>();
    private int nextUserId = 1, nextContractId = 1, nextAttachId = 1, nextOrderId = 1, nextImage = 1;

    private SSLContext ssl;
    private HttpsServer server;
    private ExecutorService executor;

    private StubServer() {
        seed();
    }

    // ---------------------------------------------------------------- lifecycle
    public static StubServer start() {
        StubServer s = new StubServer();
        try {
            String path = System.getProperty("javax.net.ssl.trustStore");
            String pw = System.getProperty("javax.net.ssl.trustStorePassword");
            if (path == null || pw == null)
                throw new IllegalStateException("javax.net.ssl.trustStore / trustStorePassword not set");
            char[] pass = pw.toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(path)) {
                ks.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            // The JDK's TLS sets up its curve tables once per JVM, on the first engine. A Robolectric
            // test puts Conscrypt first among the providers, which can't set them up: start() runs
            // in @BeforeClass, before that, so the first engine is made here.
            ssl.createSSLEngine();
            s.ssl = ssl;
        } catch (Exception e) {
            throw new IllegalStateException("StubServer could not start: " + e, e);
        }
        s.listen();
        return s;
    }

    /** Listens on 127.0.0.1:443; after {@link #stop()}, listens again with the data kept. */
    public void listen() {
        try {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        } catch (IOException e) {
            throw new IllegalStateException("StubServer could not listen: " + e, e);
        }
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    // ---------------------------------------------------------------- test API
    public synchronized String smsCode(String mobile, int type) {
        return codes.get(mobile + "#" + type);
    }

    public synchronized int addUser(String name, String sex, String mobile, String password) {
        if (findUser(mobile) != null) throw new IllegalArgumentException("mobile already registered: " + mobile);
        return createUser(name, sex, mobile, mobile, password, 1).id;
    }

    public synchronized String login(String mobile) {
        User u = findUser(mobile);
        if (u == null) throw new IllegalArgumentException("no user with mobile " + mobile);
        return newToken(u);
    }

    public synchronized void expireTokens() {
        tokens.clear();
    }

    /** The stored user as the API renders it, plus its "password". */
    public synchronized JsonObject user(String mobile) {
        User u = findUser(mobile);
        if (u == null) return null;
        JsonObject o = userJson(u);
        o.addProperty("password", u.password);
        return o;
    }

    /** Snapshot of all contracts in id order, each rendered as the page endpoint renders it. */
    public synchronized List<JsonObject> contracts() {
        List<JsonObject> list = new ArrayList<>();
        for (int id = 1; id < nextContractId; id++) {
            Contract c = contracts.get(id);
            if (c != null) list.add(contractJson(c));
        }
        return list;
    }

    /** The live config list the appConfig endpoint answers; tests may change it. */
    public List<JsonObject> appConfig() {
        return appConfig;
    }

    public synchronized int addContract(int adminsId, String name, String mobile, String cardNo, int tradeType,
                                        double money, int periods) {
        Contract c = new Contract();
        c.adminsId = adminsId;
        c.bankAccountName = name;
        c.bankAccountMobile = mobile;
        c.cardNo = cardNo;
        c.tradeType = tradeType;
        c.money = money;
        c.periods = periods;
        c.bankName = "中国工商银行";
        c.bankAccountIdNo = "110101199003071234";
        return saveContract(c).id;
    }

    public synchronized void verifyAccount(String cardNo) {
        verifiedCards.add(cardNo);
    }

    /** Verifies the contract's account, as a passed checkUser or verify would. */
    public synchronized void markSigned(int contractId) {
        Contract c = contracts.get(contractId);
        verifiedCards.add(c.cardNo);
        c.zqSigned = 1;
    }

    /** Verifies the contract's account and records a deduction order, as checkUser and pay would. */
    public synchronized void deduct(int contractId) {
        markSigned(contractId);
        recordOrder(contracts.get(contractId));
    }

    /** Adds a stored image (e.g. a seeded "banner_1.png") to the contract's photos. */
    public synchronized void attach(int contractId, String imageName) {
        contracts.get(contractId).attaches.add(imageName);
    }

    // ---------------------------------------------------------------- seed
    private void seed() {
        String[][] b = {{"首页活动", "https://www.app.example/activity.html"},
                {"代扣服务介绍", "https://www.app.example/withhold.html"}, {"协议签约说明", ""}};
        int[][] colors = {{0xD0, 0x40, 0x40}, {0x40, 0x90, 0xD0}, {0x40, 0xB0, 0x60}};
        for (int i = 0; i < b.length; i++) {
            String img = "banner_" + (i + 1) + ".png";
            images.put(img, png(32, 16, colors[i][0], colors[i][1], colors[i][2]));
            JsonObject o = new JsonObject();
            o.addProperty("id", i + 1);
            o.addProperty("description", b[i][0]);
            o.addProperty("href", b[i][1]);
            o.addProperty("imgUrl", img);
            banners.add(o);
        }
        appConfig.add(config("代扣服务", 1, false, "代扣签约", "代扣扣款"));
        appConfig.add(config("协议服务", 2, false, "协议签约", "协议扣款"));
        appConfig.add(config("合同服务", 3, true, "合同签订", "合同查看"));
    }

    private static JsonObject config(String name, int type, boolean hidden, String btn1, String btn2) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("type", type);
        o.addProperty("ishidden", hidden);
        o.addProperty("btn1Name", btn1);
        o.addProperty("btn2Name", btn2);
        return o;
    }

    private static JsonObject company() {
        JsonObject o = new JsonObject();
        o.addProperty("id", 1);
        o.addProperty("companyName", "示例金融服务有限公司");
        o.addProperty("delegateType", 1);
        o.addProperty("parentId", 0);
        o.addProperty("status", 1);
        return o;
    }

    private static JsonArray codeList(int codeType) {
        String[] names = codeType == 1
                ? new String[]{"中国工商银行", "中国农业银行", "中国银行", "中国建设银行", "交通银行", "招商银行"}
                : codeType == 2 ? new String[]{"3", "6", "12"} : new String[0];
        JsonArray a = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", codeType * 100 + i + 1);
            o.addProperty("codeName", names[i]);
            o.addProperty("codeType", codeType);
            o.addProperty("codeSort", i + 1);
            o.addProperty("codeId", i + 1);
            o.addProperty("codeImg", "");
            o.addProperty("crtTime", "2018-01-01 00:00:00");
            o.addProperty("updTime", "2018-01-01 00:00:00");
            a.add(o);
        }
        return a;
    }

    /** A small valid RGB PNG of one colour. */
    private static byte[] png(int w, int h, int r, int g, int b) {
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, p = 0; y < h; y++) {
            raw[p++] = 0;
            for (int x = 0; x < w; x++) {
                raw[p++] = (byte) r;
                raw[p++] = (byte) g;
                raw[p++] = (byte) b;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        byte[] ihdr = {(byte) (w >>> 24), (byte) (w >>> 16), (byte) (w >>> 8), (byte) w,
                (byte) (h >>> 24), (byte) (h >>> 16), (byte) (h >>> 8), (byte) h, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.writeBytes(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }

    // ---------------------------------------------------------------- store helpers (callers hold the lock)
    private User findUser(String mobile) {
        if (mobile == null) return null;
        for (User u : users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    private User createUser(String name, String sex, String mobile, String username, String password, int groupId) {
        User u = new User();
        u.id = nextUserId++;
        u.name = name;
        u.sex = sex == null || sex.isEmpty() ? "男" : sex;
        u.mobile = mobile;
        u.username = username == null || username.isEmpty() ? mobile : username;
        u.password = password;
        u.groupId = groupId;
        users.put(u.id, u);
        return u;
    }

    private String newToken(User u) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) sb.append(Integer.toHexString(random.nextInt(16)));
        tokens.put(sb.toString(), u.id);
        return sb.toString();
    }

    private String sendSms(String mobile, int type) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile + "#" + type, code);
        System.out.println("[stub sms] " + mobile + " type " + type + " code " + code);
        return code;
    }

    /** True (and the code is consumed) when code is the last one sent to (mobile, type). */
    private boolean useCode(String mobile, int type, String code) {
        String key = mobile + "#" + type;
        if (code == null || !code.trim().equals(codes.get(key))) return false;
        codes.remove(key);
        return true;
    }

    private Contract saveContract(Contract c) {
        c.id = nextContractId++;
        LocalDateTime now = LocalDateTime.now();
        c.tradeDate = now.format(TIME);
        c.contractNo = "HT" + now.format(DAY) + String.format("%06d", c.id);
        contracts.put(c.id, c);
        return c;
    }

    private JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("sex", u.sex);
        o.addProperty("mobilePhone", u.mobile);
        o.addProperty("username", u.username);
        o.addProperty("groupId", u.groupId);
        o.addProperty("type", u.type);
        o.addProperty("status", u.status);
        o.addProperty("avatar", u.avatar);
        o.addProperty("description", u.description);
        o.add("company", company());
        return o;
    }

    private JsonObject contractJson(Contract c) {
        JsonObject o = new JsonObject();
        o.add("company", company());
        o.addProperty("type", c.type);
        o.addProperty("id", c.id);
        o.addProperty("companyId", 1);
        o.addProperty("realPeriods", c.realPeriods);
        o.addProperty("tradeDate", c.tradeDate);
        o.addProperty("contractNo", c.contractNo);
        o.addProperty("channelId", 1);
        o.addProperty("money", c.money);
        o.addProperty("periods", c.periods);
        o.addProperty("adminsId", c.adminsId);
        o.addProperty("cardNo", c.cardNo);
        o.addProperty("bankName", c.bankName);
        o.addProperty("bankAccountName", c.bankAccountName);
        o.addProperty("bankAccountMobile", c.bankAccountMobile);
        o.addProperty("bankAccountIdNo", c.bankAccountIdNo);
        o.addProperty("bankAccountIdType", c.bankAccountIdType);
        o.addProperty("tradeType", c.tradeType);
        o.addProperty("userId", c.adminsId);
        o.addProperty("cardType", c.cardType);
        User admin = users.get(c.adminsId);
        JsonObject bu = new JsonObject();
        bu.addProperty("status", "1");
        bu.addProperty("mobilePhone", admin == null ? "" : admin.mobile);
        bu.addProperty("description", "");
        bu.addProperty("name", admin == null ? "" : admin.name);
        bu.addProperty("groupId", admin == null ? 1 : admin.groupId);
        bu.addProperty("id", c.adminsId);
        bu.addProperty("type", "1");
        bu.addProperty("username", admin == null ? "" : admin.username);
        o.add("baseUser", bu);
        JsonObject inv = new JsonObject();
        inv.addProperty("cardType", c.cardType);
        inv.addProperty("idNo", c.bankAccountIdNo);
        inv.addProperty("mobile", c.bankAccountMobile);
        inv.addProperty("name", c.bankAccountName);
        inv.addProperty("usrPayAgreementId", c.id);
        inv.addProperty("usrBusiAgreementId", c.id);
        inv.addProperty("bankCard", c.cardNo);
        inv.addProperty("id", c.id);
        inv.addProperty("bankName", c.bankName);
        inv.addProperty("idType", c.bankAccountIdType);
        o.add("investor", inv);
        o.addProperty("realMoney", c.realMoney);
        JsonArray att = new JsonArray();
        for (int i = 0; i < c.attaches.size(); i++) {
            JsonObject a = new JsonObject();
            a.addProperty("id", c.id * 100 + i + 1);
            a.addProperty("contractId", c.id);
            a.addProperty("path", c.attaches.get(i));
            att.add(a);
        }
        o.add("contractAttachList", att);
        JsonArray ord = new JsonArray();
        for (JsonObject x : c.orders) ord.add(x.deepCopy());
        o.add("contractOrderList", ord);
        o.addProperty("zqSigned", c.zqSigned);
        return o;
    }

    // ---------------------------------------------------------------- HTTP
    private static final class Reply {
        int http = 200;
        byte[] body;
        String contentType = "application/json;charset=UTF-8";
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            r = route(ex);
        } catch (Exception e) {
            e.printStackTrace();
            r = json(envelope(500, false, "服务器错误", null));
        }
        try {
            if (r.body == null) {
                ex.sendResponseHeaders(r.http, -1);
            } else {
                ex.getResponseHeaders().set("Content-Type", r.contentType);
                ex.sendResponseHeaders(r.http, r.body.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(r.body);
                }
            }
        } finally {
            ex.close();
        }
    }

    private Reply route(HttpExchange ex) throws IOException {
        String m = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getPath();
        byte[] raw = ex.getRequestBody().readAllBytes();
        if (m.equals("POST") && path.equals("/api/tool/oss/upload")) return upload(ex, raw);
        JsonObject p = params(ex, raw);
        if (m.equals("GET") && path.equals("/api/tool/oss/getImg")) return image(s(p, "imgName"));
        Matcher id;
        synchronized (this) {
            switch (m + " " + path) {
                case "GET /api/tool/sms/send": return smsSend(p);
                case "POST /api/auth/jwt/token": return tokenLogin(p);
                case "GET /api/admin/user/front/info": return frontInfo(ex, p);
                case "POST /api/admin/baseUser/add": return register(p);
                case "POST /api/admin/baseUser/resetPassword": return resetPassword(ex, p);
                case "POST /api/admin/baseUser/forgetPassword": return forgetPassword(p);
                case "GET /api/admin/banner/all": return auth(ex) == null ? expired() : ok(list(banners));
                case "GET /api/admin/banner/appConfig": return auth(ex) == null ? expired() : ok(list(appConfig));
                case "GET /api/admin/analysis/contractTotal": return contractTotal(ex);
                case "GET /api/admin/codeMaster/List": return auth(ex) == null ? expired() : codeMaster(p);
                case "POST /api/admin/contract": return sign(ex, p);
                case "GET /api/admin/contract/page": return page(ex, p);
                default: break;
            }
            if ((id = match("/api/admin/baseUser/(\\d+)", path)) != null) {
                if (m.equals("GET")) return getUser(ex, num(id.group(1)));
                if (m.equals("PUT")) return updateUser(ex, num(id.group(1)), p);
            } else if ((id = match("/api/admin/contract/(\\d+)(/.*)?", path)) != null) {
                String rest = id.group(2) == null ? "" : id.group(2);
                int cid = num(id.group(1));
                if (m.equals("PUT") && rest.isEmpty()) return sureSign(ex, cid, p);
                if (m.equals("GET") && rest.equals("/img/url")) return imgUrls(ex, cid);
                if (m.equals("POST") && rest.equals("/checkUser")) return checkUser(ex, cid);
                if (m.equals("POST") && rest.equals("/verify")) return verify(ex, cid, p);
                if (m.equals("POST") && rest.equals("/order/pay")) return pay(ex, cid);
            }
        }
        Reply r = new Reply();
        r.http = 404;
        return r;
    }

    private static Matcher match(String regex, String path) {
        Matcher mt = Pattern.compile(regex).matcher(path);
        return mt.matches() ? mt : null;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---------------------------------------------------------------- request parsing
    /** Body JSON (or, failing that, a form) merged with the decoded query string. */
    private static JsonObject params(HttpExchange ex, byte[] raw) {
        JsonObject p = new JsonObject();
        String body = new String(raw, StandardCharsets.UTF_8).trim();
        if (!body.isEmpty()) {
            try {
                JsonElement e = JsonParser.parseString(body);
                if (e.isJsonObject()) p = e.getAsJsonObject();
            } catch (Exception notJson) {
                decodeForm(body, p);
            }
        }
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            JsonObject qp = new JsonObject();
            decodeForm(q, qp);
            for (Map.Entry<String, JsonElement> e : qp.entrySet())
                if (!p.has(e.getKey()) || p.get(e.getKey()).isJsonNull()) p.add(e.getKey(), e.getValue());
        }
        return p;
    }

    private static void decodeForm(String s, JsonObject into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.addProperty(decode(k), decode(v));
        }
    }

    /** Percent-decodes as ISO-8859-1, then reads the resulting bytes as UTF-8. */
    private static String decode(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '+') {
                sb.append(' ');
            } else if (c == '%' && i + 2 < s.length() && hex(s.charAt(i + 1)) >= 0 && hex(s.charAt(i + 2)) >= 0) {
                sb.append((char) (hex(s.charAt(i + 1)) * 16 + hex(s.charAt(i + 2))));
                i += 2;
            } else {
                sb.append(c);
            }
        }
        String latin = sb.toString();
        for (int i = 0; i < latin.length(); i++)
            if (latin.charAt(i) > 0xFF) return latin;   // already real characters
        return new String(latin.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static int hex(char c) {
        return Character.digit(c, 16);
    }

    private static String s(JsonObject p, String k) {
        JsonElement e = p.get(k);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static Double d(JsonObject p, String k) {
        String v = s(p, k);
        if (blank(v)) return null;
        try {
            double x = Double.parseDouble(v.trim());
            return Double.isNaN(x) || Double.isInfinite(x) ? null : x;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Integer i(JsonObject p, String k) {
        Double x = d(p, k);
        return x == null ? null : (int) Math.round(x);
    }

    /** The logged-in user named by the Authorization header, or null. */
    private User auth(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        if (h == null) return null;
        Integer id = tokens.get(h.trim());
        return id == null ? null : users.get(id);
    }

    // ---------------------------------------------------------------- replies
    private static JsonObject envelope(int status, boolean rel, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("rel", rel);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        o.addProperty("count", 0);
        return o;
    }

    private Reply json(JsonObject o) {
        Reply r = new Reply();
        r.body = gson.toJson(o).getBytes(StandardCharsets.UTF_8);
        return r;
    }

    private Reply ok(JsonElement data) {
        return json(envelope(200, true, "成功", data));
    }

    private Reply ok(Object data) {
        return ok(gson.toJsonTree(data));
    }

    private Reply fail(String message) {
        return json(envelope(400, false, message, null));
    }

    private Reply relFalse(String message, JsonElement data) {
        return json(envelope(200, false, message, data));
    }

    private Reply expired() {
        return json(envelope(40301, false, "token过期", null));
    }

    private static JsonArray list(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o.deepCopy());
        return a;
    }

    // ---------------------------------------------------------------- endpoints
    private Reply smsSend(JsonObject p) {
        String mobile = s(p, "mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) return fail("手机号格式不正确");
        Integer type = i(p, "type");
        sendSms(mobile, type == null ? 0 : type);
        return ok(JsonNull.INSTANCE);
    }

    private Reply tokenLogin(JsonObject p) {
        String mobile = s(p, "mobilePhone");
        if (!codeMatches(mobile, s(p, "loginCode"))) return fail("验证码错误");
        User u = findUser(mobile);
        if (u == null || u.password == null || !u.password.equals(s(p, "password"))) return fail("账号或密码错误");
        codes.remove(mobile + "#0");
        return ok(newToken(u));
    }

    /** Checks the login code without consuming it (it is consumed only when the login succeeds). */
    private boolean codeMatches(String mobile, String code) {
        String want = codes.get(mobile + "#0");
        return code != null && want != null && want.equals(code.trim());
    }

    private Reply frontInfo(HttpExchange ex, JsonObject p) {
        User u = auth(ex);
        String t = s(p, "token");
        if (u == null && t != null && tokens.containsKey(t.trim())) u = users.get(tokens.get(t.trim()));
        return u == null ? expired() : ok(userJson(u));
    }

    private Reply getUser(HttpExchange ex, int id) {
        if (auth(ex) == null) return expired();
        User u = users.get(id);
        return u == null ? fail("用户不存在") : ok(userJson(u));
    }

    private Reply updateUser(HttpExchange ex, int id, JsonObject p) {
        if (auth(ex) == null) return expired();
        User u = users.get(id);
        if (u == null) return fail("用户不存在");
        if (s(p, "sex") != null) u.sex = s(p, "sex");
        if (s(p, "avatar") != null) u.avatar = s(p, "avatar");
        if (s(p, "name") != null) {
            if (blank(s(p, "name"))) return fail("姓名不能为空");
            u.name = s(p, "name");
        }
        return ok(userJson(u));
    }

    private Reply register(JsonObject p) {
        String mobile = s(p, "mobilePhone"), pw = s(p, "password"), name = s(p, "name");
        if (blank(mobile) || blank(pw) || blank(name)) return fail("请填写完整的注册信息");
        if (!mobile.matches("1\\d{10}")) return fail("手机号格式不正确");
        if (!pw.equals(s(p, "checkPassword"))) return fail("两次输入的密码不一致");
        if (findUser(mobile) != null) return fail("该手机号已注册");
        if (!useCode(mobile, 0, s(p, "smsCode"))) return fail("验证码错误");
        Integer group = i(p, "groupId");
        User u = createUser(name, s(p, "sex"), mobile, s(p, "username"), pw, group == null ? 1 : group);
        return ok(u.id);
    }

    private Reply resetPassword(HttpExchange ex, JsonObject p) {
        User u = auth(ex);
        if (u == null) return expired();
        String np = s(p, "newPassword");
        if (u.password == null || !u.password.equals(s(p, "oldPassword"))) return fail("原密码错误");
        if (blank(np)) return fail("新密码不能为空");
        if (!np.equals(s(p, "checkPassword"))) return fail("两次输入的密码不一致");
        u.password = np;
        return ok(JsonNull.INSTANCE);
    }

    private Reply forgetPassword(JsonObject p) {
        String mobile = s(p, "mobilePhone"), np = s(p, "newPassword");
        User u = findUser(mobile);
        if (u == null) return fail("该手机号未注册");
        if (blank(np)) return fail("新密码不能为空");
        if (!np.equals(s(p, "checkPassword"))) return fail("两次输入的密码不一致");
        if (!useCode(mobile, 5, s(p, "verifyCode"))) return fail("验证码错误");
        u.password = np;
        return ok(JsonNull.INSTANCE);
    }

    private Reply contractTotal(HttpExchange ex) {
        if (auth(ex) == null) return expired();
        int amount = 0;
        double sum = 0;
        for (Contract c : contracts.values())
            for (JsonObject o : c.orders) {
                amount++;
                sum += o.get("realMoney").getAsDouble();
            }
        JsonObject o = new JsonObject();
        o.addProperty("amount", amount);
        o.addProperty("realMoney", sum);
        return ok(o);
    }

    private Reply codeMaster(JsonObject p) {
        Integer t = i(p, "codeType");
        return ok(codeList(t == null ? 0 : t));
    }

    private Reply sign(HttpExchange ex, JsonObject p) {
        User u = auth(ex);
        if (u == null) return expired();
        if (blank(s(p, "bankAccountName"))) return fail("请填写开户人姓名");
        if (blank(s(p, "bankAccountMobile"))) return fail("请填写预留手机号");
        if (blank(s(p, "cardNo"))) return fail("请填写银行卡号");
        Double money = d(p, "money");
        if (money == null || money <= 0) return fail("金额格式不正确");
        Contract c = new Contract();
        Integer admins = i(p, "adminsId"), trade = i(p, "tradeType"), periods = i(p, "periods");
        Integer idType = i(p, "bankAccountIdType"), cardType = i(p, "cardType");
        c.adminsId = admins == null ? u.id : admins;
        c.tradeType = trade == null ? 1 : trade;
        c.periods = periods == null ? 0 : periods;
        c.bankAccountIdType = idType == null ? 1 : idType;
        c.cardType = cardType == null ? 0 : cardType;
        c.bankAccountName = s(p, "bankAccountName").trim();
        c.bankAccountMobile = s(p, "bankAccountMobile").trim();
        c.cardNo = s(p, "cardNo").trim();
        c.bankAccountIdNo = s(p, "bankAccountIdNo");
        c.bankName = s(p, "bankName");
        c.money = money;
        JsonElement att = p.get("attaches");
        if (att != null && att.isJsonArray())
            for (JsonElement e : att.getAsJsonArray()) c.attaches.add(s(e.getAsJsonObject(), "path"));
        return ok(saveContract(c).id);
    }

    private Reply page(HttpExchange ex, JsonObject p) {
        User u = auth(ex);
        if (u == null) return expired();
        Integer pg = i(p, "page"), limit = i(p, "limit"), admins = i(p, "adminsId");
        Integer type = i(p, "type"), trade = i(p, "tradeType"), zq = i(p, "zqSigned");
        String name = s(p, "bankAccountName");
        int page = pg == null || pg < 1 ? 1 : pg, lim = limit == null || limit < 1 ? 10 : limit;
        int adminsId = admins == null ? u.id : admins;
        List<Contract> hits = new ArrayList<>();
        for (int id = nextContractId - 1; id >= 1; id--) {
            Contract c = contracts.get(id);
            if (c == null || c.adminsId != adminsId) continue;
            if (type != null && c.type != type) continue;
            if (trade != null && c.tradeType != trade) continue;
            if (zq != null && c.zqSigned != zq) continue;
            if (!blank(name) && (c.bankAccountName == null || !c.bankAccountName.contains(name.trim()))) continue;
            hits.add(c);
        }
        JsonArray a = new JsonArray();
        long from = (long) (page - 1) * lim;
        for (long k = from; k < hits.size() && k < from + lim; k++) a.add(contractJson(hits.get((int) k)));
        JsonObject env = envelope(200, true, "成功", a);
        env.addProperty("count", hits.size());
        return json(env);
    }

    private Reply imgUrls(HttpExchange ex, int id) {
        if (auth(ex) == null) return expired();
        Contract c = contracts.get(id);
        if (c == null) return fail("合同不存在");
        JsonArray a = new JsonArray();
        for (String path : c.attaches) a.add(IMG_URL + URLEncoder.encode(path, StandardCharsets.UTF_8));
        return ok(a);
    }

    private Reply sureSign(HttpExchange ex, int id, JsonObject p) {
        if (auth(ex) == null) return expired();
        Contract c = contracts.get(id);
        if (c == null) return fail("合同不存在");
        if (c.type != 1 || c.zqSigned != 1) return fail("该合同当前不能确认扣款");
        Double periods = d(p, "realPeriods"), money = d(p, "realMoney");
        if (periods == null || periods < 0) return fail("期数格式不正确");
        if (money == null || money < 0) return fail("金额格式不正确");
        c.realPeriods = (int) Math.round(periods);
        c.realMoney = money;
        c.type = 2;
        return ok(JsonNull.INSTANCE);
    }

    private Reply checkUser(HttpExchange ex, int id) {
        if (auth(ex) == null) return expired();
        Contract c = contracts.get(id);
        if (c == null) return fail("合同不存在");
        if (verifiedCards.contains(c.cardNo)) {
            c.zqSigned = 1;
            return ok(JsonNull.INSTANCE);
        }
        StringBuilder bind = new StringBuilder("B");
        for (int k = 0; k < 15; k++) bind.append(ALNUM.charAt(random.nextInt(ALNUM.length())));
        binds.put(bind.toString(), c.id);
        sendSms(c.bankAccountMobile, 9);
        JsonObject data = new JsonObject();
        data.addProperty("bindId", bind.toString());
        return relFalse("需要短信验证", data);
    }

    private Reply verify(HttpExchange ex, int id, JsonObject p) {
        if (auth(ex) == null) return expired();
        Contract c = contracts.get(id);
        String bindId = s(p, "bindId");
        if (c == null || bindId == null || !Integer.valueOf(id).equals(binds.get(bindId.trim()))
                || !useCode(c.bankAccountMobile, 9, s(p, "smsCode")))
            return relFalse("验证码错误", null);
        binds.remove(bindId.trim());
        markSigned(id);
        return ok(JsonNull.INSTANCE);
    }

    private Reply pay(HttpExchange ex, int id) {
        if (auth(ex) == null) return expired();
        Contract c = contracts.get(id);
        if (c == null) return fail("合同不存在");
        if (c.zqSigned != 1) return relFalse("未验证", null);
        return ok(recordOrder(c));
    }

    /** Records a successful deduction order of the contract and marks it deducted. */
    private JsonObject recordOrder(Contract c) {
        if (c.realMoney <= 0) c.realMoney = c.money;
        if (c.realPeriods <= 0) c.realPeriods = c.periods;
        LocalDateTime now = LocalDateTime.now();
        JsonObject o = new JsonObject();
        int oid = nextOrderId++;
        o.addProperty("id", oid);
        o.addProperty("orderNo", "KK" + now.format(DAY) + String.format("%06d", oid));
        o.addProperty("money", c.money);
        o.addProperty("realMoney", c.realMoney);
        o.addProperty("orderStatus", 2);
        o.addProperty("tradeTime", now.format(TIME));
        o.addProperty("retCode", "0000");
        o.addProperty("retDesc", "成功");
        c.orders.add(o);
        c.type = 2;
        return o.deepCopy();
    }

    // ---------------------------------------------------------------- images
    private Reply image(String name) {
        byte[] bytes;
        synchronized (this) {
            bytes = name == null ? null : images.get(name.trim());
        }
        Reply r = new Reply();
        if (bytes == null) {
            r.http = 404;
            return r;
        }
        r.body = bytes;
        boolean png = bytes.length > 4 && (bytes[0] & 0xFF) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        r.contentType = png ? "image/png" : "image/jpeg";
        return r;
    }

    private Reply upload(HttpExchange ex, byte[] body) {
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher bm = ct == null ? null : Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(ct);
        if (bm == null || !bm.find()) return fail("缺少上传文件");
        byte[] delim = ("--" + bm.group(1).trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + bm.group(1).trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] file = null;
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + (body[pos] == '\r' ? next.length : delim.length);
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;   // closing delimiter
            while (start < body.length && (body[start] == '\r' || body[start] == '\n' || body[start] == ' ')) start++;
            int end = indexOf(body, next, start);
            if (end < 0) break;
            int hdrEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (hdrEnd < 0 || hdrEnd > end) {
                pos = end;
                continue;
            }
            String headers = new String(body, start, hdrEnd - start, StandardCharsets.UTF_8);
            Matcher nm = Pattern.compile("(?i)(?:^|[;\\s])name=\"?([^\";\\r\\n]*)\"?").matcher(headers);
            if (nm.find() && "file".equals(nm.group(1))) file = Arrays.copyOfRange(body, hdrEnd + 4, end);
            pos = end;
        }
        if (file == null || file.length == 0) return fail("缺少上传文件");
        String name;
        synchronized (this) {
            name = "img_" + nextImage++ + ".jpg";
            images.put(name, file);
        }
        return ok(name);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
