/*
 * Stand-in for the app's API server, which this machine cannot reach: an HTTP server on 127.0.0.1
 * at a port chosen at run time. It serves the remote config (GET /api.json: every endpoint URL
 * 000001-000022 on itself, an RSA public key and an API secret it made at start, the links, the
 * banner list (pictures it draws), the intro video (a link to itself that finds no video: 404),
 * the sample report (a PDF it writes) and the pages on itself, the object store's endpoint) and
 * every endpoint ApiService calls (POST /api/0000NN) in the app's envelope: the form field "json"
 * is Base64 of {"key": RSA-wrapped AES key, "param": AES-encrypted request}; it unwraps the key,
 * decrypts the request, checks its sign (hex HMAC-SHA256 keyed with the AES key over secret +
 * random + timestamp) and answers a ResultData ({data, error, random, sign, timestamp})
 * AES-encrypted with the same key, Base64'd. Errors come in that shape with error set; an unknown,
 * expired or replaced access token answers "授权凭证无效"; a wrong sign "签名错误". An envelope it
 * cannot open has no key to answer in: a plain 400.
 * Behind it: verify codes, "sent" by printing them and appending "phone code" lines to
 * target/server/verify-codes.txt (codesFile), valid 5 minutes, counted per phone per day (after
 * three sends in a day a passed slider captcha is needed, at most 10 a day); slider captchas
 * (a picture with a gap at an x it chose, passed within 5 pixels; a miss leaves it valid for
 * another try, the send that a pass allows uses it up); accounts by phone or WeChat
 * openId; access tokens valid 7 days, checked and refreshed (a refresh replaces the old one); user
 * info; the angel record; STS credentials for the object store (valid 1 hour); the data keys the
 * app records (000021); and the month's reports (000022), one per day with recorded data, each a
 * PDF it writes into the object store. WeChat's code-to-openId step (the sign-in service) is a
 * plain stand-in here: wechatCode(user) (or GET /sns/authorize?user=NAME) hands out a one-time code
 * for a WeChat user, which 000002 turns into that user's openId and WeChat access token.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class ApiServer {
    public static final String INVALID_TOKEN = "授权凭证无效";
    public static final String BUCKET = "dralafen";
    static final long CODE_LIFE = 5 * 60_000L;
    static final long TOKEN_LIFE = 7 * 86_400_000L;
    static final long STS_LIFE = 3_600_000L;
    static final int FREE_SENDS = 3;
    static final int MAX_SENDS = 10;
    static final int TOLERANCE = 5;
    static final int CAPTCHA_W = 300, CAPTCHA_H = 150, PIECE = 50;

    /** One account: by phone, by WeChat openId, or both. */
    public static class Account {
        public final String uniqueId = UUID.randomUUID().toString().replace("-", "");
        public String phone, openId, headImgKey, name, sex, birthDay, height, weight;
        /** data keys recorded by 000021, with the time each was recorded */
        public final Map<String, Long> dataKeys = new LinkedHashMap<>();
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final KeyPair rsa;
    private final String secret;
    private final ObjectStore store;
    private final File codesFile;
    private HttpServer http;

    final List<Account> accounts = new ArrayList<>();
    /** verifyNo -> {phone, code, sent at} */
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();
    /** phone|yyyyMMdd -> sends */
    private final Map<String, Integer> sends = new ConcurrentHashMap<>();
    /** slidingImageNo -> {gap x, passed x or -1} */
    private final Map<String, int[]> captchas = new ConcurrentHashMap<>();
    /** accessToken -> {uniqueId, expires at} */
    private final Map<String, Object[]> tokens = new ConcurrentHashMap<>();
    /** STS key id -> {secret, token, expires at} */
    private final Map<String, Object[]> sts = new ConcurrentHashMap<>();
    /** WeChat's side: code -> openId, WeChat access token -> openId, openId -> nickname */
    private final Map<String, String> wxCodes = new ConcurrentHashMap<>();
    private final Map<String, String> wxTokens = new ConcurrentHashMap<>();
    private final Map<String, String> wxUsers = new ConcurrentHashMap<>();
    private JsonObject angel;
    private final java.util.concurrent.atomic.AtomicInteger configReads = new java.util.concurrent.atomic.AtomicInteger();

    public ApiServer(File codesFile) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        rsa = generator.generateKeyPair();
        secret = token(24);
        this.codesFile = codesFile;
        store = new ObjectStore(BUCKET, this::stsSecret);
    }

    public void start() throws IOException {
        store.start();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        System.out.println("API server stand-in: " + baseUrl() + "  config: " + configUrl()
                + "  object store: https://" + store.endPoint() + "  verify codes: " + codesFile.getAbsolutePath());
    }

    public void stop() throws IOException {
        http.stop(0);
        store.stop();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String configUrl() {
        return baseUrl() + "/api.json";
    }

    /** How many times the config was read. */
    public int configReads() {
        return configReads.get();
    }

    public ObjectStore store() {
        return store;
    }

    public String secret() {
        return secret;
    }

    public byte[] publicKey() {
        return rsa.getPublic().getEncoded();
    }

    /** The code last "sent" to this phone, or null. */
    public synchronized String lastCode(String phone) {
        String code = null;
        long at = -1;
        for (String[] c : codes.values()) {
            if (c[0].equals(phone) && Long.parseLong(c[2]) > at) {
                code = c[1];
                at = Long.parseLong(c[2]);
            }
        }
        return code;
    }

    /** The gap's x of a captcha it drew (what a user slides the piece to). */
    public int captchaGap(String slidingImageNo) {
        return captchas.get(slidingImageNo)[0];
    }

    /** Adds an account registered by phone, with its profile; returns it. */
    public synchronized Account addAccount(String phone, String name) {
        Account a = new Account();
        a.phone = phone;
        a.name = name;
        a.sex = "1";
        // in the app's units: the birthday in ms (1990-01-01 UTC), the weight in g
        a.birthDay = "631152000000";
        a.height = "170";
        a.weight = "60000";
        a.headImgKey = "";
        accounts.add(a);
        return a;
    }

    /** Issues an access token for the account, as a login does; returns it. */
    public String issueToken(Account a) {
        return newToken(a).get("accessToken").getAsString();
    }

    /** Makes the access token expire now (the app then gets "授权凭证无效"). */
    public void expireToken(String accessToken) {
        Object[] t = tokens.get(accessToken);
        if (t != null) {
            t[1] = System.currentTimeMillis() - 1;
        }
    }

    /** Sets the angel record 000014 answers; its head image is stored in the object store. */
    public synchronized void setAngel(String welcomeTitle, String welcome, String wechatAccount, byte[] headImg) {
        String key = "angel/" + token(8) + ".png";
        store.put(BUCKET, key, headImg);
        angel = new JsonObject();
        angel.addProperty("headImgKey", key);
        angel.addProperty("welcomeTitle", welcomeTitle);
        angel.addProperty("welcome", welcome);
        angel.addProperty("wechatAccount", wechatAccount);
    }

    /** Stores data under key and records it for the account as uploaded at time (ms), as 000021 does. */
    public synchronized void addData(Account a, String key, byte[] bytes, long time) {
        store.put(BUCKET, key, bytes);
        a.dataKeys.put(key, time);
    }

    /** WeChat's sign-in service: a one-time code for the WeChat user of this name. */
    public String wechatCode(String user) {
        String openId = "o" + ObjectStore.hex(sha256(user)).substring(0, 27);
        wxUsers.put(openId, user);
        String code = token(16);
        wxCodes.put(code, openId);
        return code;
    }

    public synchronized Account account(String phoneOrOpenId) {
        for (Account a : accounts) {
            if (phoneOrOpenId.equals(a.phone) || phoneOrOpenId.equals(a.openId)) {
                return a;
            }
        }
        return null;
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/api.json")) {
                configReads.incrementAndGet();
                reply(ex, 200, "application/json; charset=utf-8", config().toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api/") && ex.getRequestMethod().equals("POST")) {
                api(ex, path.substring(5));
            } else if (path.equals("/sns/authorize")) {
                String query = ex.getRequestURI().getQuery();
                reply(ex, 200, "text/plain", wechatCode(query.substring(query.indexOf('=') + 1)).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/web/sample.pdf")) {
                reply(ex, 200, "application/pdf", pdf("Sample report", List.of("This is how a monthly ECG report reads.",
                        "Each day with uploaded data gets one report.")));
            } else if (path.startsWith("/web/banner")) {
                reply(ex, 200, "image/png", banner(path.substring(11, 12)));
            } else if (path.endsWith(".mp4")) {
                // no video it could make: the link points here, the player finds nothing to play
                reply(ex, 404, "text/plain", "no video on this stand-in".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/web/")) {
                String title = path.substring(5);
                reply(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + title + "</h1><p>"
                        + title + " page of the API server stand-in.</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject config() {
        String[] names = {"", "", "userInfoOfOpenId", "idExist", "idBindedPhone", "idBindedWechat", "registWechat",
                "registPhone", "loginWechat", "loginPhone", "check", "refresh", "userInfo", "updateUserInfo", "angel",
                "sendVerifyCode", "checkVerifyCode", "getSlidingImage", "checkSlidingImage", "getPhoneDaySendTimes",
                "ossToken", "addDataSwitch", "reportOfMonth"};
        JsonObject c = new JsonObject();
        for (int i = 1; i <= 22; i++) {
            String id = String.format("%06d", i);
            JsonObject u = new JsonObject();
            u.addProperty("description", names[i]);
            u.addProperty("param", "json");
            u.addProperty("remark", "");
            u.addProperty("url", baseUrl() + "/api/" + id);
            c.add(id, u);
        }
        c.addProperty("healthyCurriculum", baseUrl() + "/web/healthy");
        c.addProperty("homePageVideo", baseUrl() + "/web/introX1.mp4");
        c.addProperty("privacyAgreement", baseUrl() + "/web/privacy");
        c.addProperty("serviceAgreement", baseUrl() + "/web/service");
        c.addProperty("usingCourse", baseUrl() + "/web/howtouse");
        c.addProperty("sample", baseUrl() + "/web/sample.pdf");
        c.addProperty("aliyunOssEndpoint", "https://" + store.endPoint());
        c.addProperty("rsaPublicKey", Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded()));
        c.addProperty("pellavexApiSecret", secret);
        JsonArray ads = new JsonArray();
        for (int i = 1; i <= 2; i++) {
            JsonObject ad = new JsonObject();
            ad.addProperty("image", baseUrl() + "/web/banner" + i + ".png");
            ad.addProperty("url", baseUrl() + "/web/healthy");
            ads.add(ad);
        }
        c.add("advertisement", ads);
        return c;
    }

    private void api(HttpExchange ex, String id) throws Exception {
        String form = new String(ObjectStore.readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String json = null;
        for (String pair : form.split("&")) {
            if (pair.startsWith("json=")) {
                json = URLDecoder.decode(pair.substring(5), "UTF-8");
            }
        }
        byte[] aesKey;
        JsonObject req;
        try {
            JsonObject body = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(json), StandardCharsets.UTF_8)).getAsJsonObject();
            Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsaCipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            aesKey = rsaCipher.doFinal(Base64.getMimeDecoder().decode(body.get("key").getAsString()));
            req = JsonParser.parseString(new String(aes(Cipher.DECRYPT_MODE, aesKey,
                    Base64.getMimeDecoder().decode(body.get("param").getAsString())), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            // no key to answer in: a plain refusal
            reply(ex, 400, "text/plain", ("bad envelope: " + e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject result = new JsonObject();
        try {
            if (!sign(aesKey, str(req, "random") + str(req, "timestamp")).equals(str(req, "sign"))) {
                throw new Fault("签名错误");
            }
            synchronized (this) {
                result.add("data", gson.toJsonTree(call(id, req)));
            }
            result.add("error", null);
        } catch (Fault f) {
            result.add("data", null);
            result.addProperty("error", f.getMessage());
        }
        String r = token(32).toLowerCase();
        String ts = String.valueOf(System.currentTimeMillis());
        result.addProperty("random", r);
        result.addProperty("sign", sign(aesKey, r + ts));
        result.addProperty("timestamp", ts);
        System.out.println("API " + id + " " + req.get("random") + " -> " + gson.toJson(result.get("error")));
        byte[] answer = Base64.getEncoder().encode(aes(Cipher.ENCRYPT_MODE, aesKey, gson.toJson(result).getBytes(StandardCharsets.UTF_8)));
        reply(ex, 200, "text/plain; charset=utf-8", answer);
    }

    static class Fault extends Exception {
        Fault(String message) {
            super(message);
        }
    }

    // ---- the endpoints

    private Object call(String id, JsonObject q) throws Exception {
        long now = System.currentTimeMillis();
        switch (id) {
            case "000002": {
                String openId = wxCodes.remove(str(q, "code"));
                if (openId == null) {
                    throw new Fault("微信授权码无效");
                }
                String wxToken = token(32);
                wxTokens.put(wxToken, openId);
                Map<String, Object> at = new LinkedHashMap<>();
                at.put("accessToken", wxToken);
                at.put("expiresIn", 7200);
                at.put("openId", openId);
                at.put("refreshToken", token(32));
                at.put("scope", "snsapi_userinfo");
                at.put("unionId", "u" + openId.substring(1));
                Map<String, Object> ui = new LinkedHashMap<>();
                ui.put("city", "Shenzhen");
                ui.put("country", "CN");
                ui.put("headImgUrl", baseUrl() + "/web/banner1.png");
                ui.put("language", "zh_CN");
                ui.put("nickName", wxUsers.get(openId));
                ui.put("openId", openId);
                ui.put("privilege", new ArrayList<>());
                ui.put("province", "Guangdong");
                ui.put("sex", 0);
                ui.put("unionId", "u" + openId.substring(1));
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("accessTokenData", at);
                info.put("userInfoData", ui);
                return info;
            }
            case "000003":
                return account(need(q, "id")) != null;
            case "000004": {
                Account a = account(need(q, "id"));
                return a != null && a.phone != null;
            }
            case "000005": {
                Account a = account(need(q, "id"));
                return a != null && a.openId != null;
            }
            case "000006": {
                String openId = wechatOpenId(q);
                checkCode(q);
                Account a = account(need(q, "phone"));
                if (a == null) {
                    a = new Account();
                    a.phone = str(q, "phone");
                    accounts.add(a);
                } else if (a.openId != null) {
                    throw new Fault("该手机号已绑定微信");
                }
                if (account(openId) != null) {
                    throw new Fault("该微信已注册");
                }
                a.openId = openId;
                profile(a, q);
                return newToken(a);
            }
            case "000007": {
                checkCode(q);
                if (account(str(q, "phone")) != null) {
                    throw new Fault("该手机号已注册");
                }
                Account a = new Account();
                a.phone = str(q, "phone");
                profile(a, q);
                accounts.add(a);
                return newToken(a);
            }
            case "000008": {
                Account a = account(wechatOpenId(q));
                if (a == null) {
                    throw new Fault("账号不存在");
                }
                return newToken(a);
            }
            case "000009": {
                checkCode(q);
                Account a = account(str(q, "phone"));
                if (a == null) {
                    throw new Fault("账号不存在");
                }
                return newToken(a);
            }
            case "000010":
                user(q);
                return true;
            case "000011": {
                Account a = user(q);
                tokens.remove(str(q, "accessToken"));
                return newToken(a).get("accessToken").getAsString();
            }
            case "000012": {
                Account a = user(q);
                Map<String, Object> u = new LinkedHashMap<>();
                u.put("headImgKey", a.headImgKey);
                u.put("name", a.name);
                u.put("sex", a.sex);
                u.put("birthDay", a.birthDay);
                u.put("height", a.height);
                u.put("weight", a.weight);
                return u;
            }
            case "000013":
                profile(user(q), q);
                return null;
            case "000014":
                user(q);
                if (angel == null) {
                    throw new Fault("暂无专属天使");
                }
                return angel;
            case "000015": {
                String phone = need(q, "phone");
                int sent = sends.getOrDefault(sendsKey(phone), 0);
                if (sent >= MAX_SENDS) {
                    throw new Fault("今日发送次数已达上限");
                }
                if (sent >= FREE_SENDS) {
                    String no = str(q, "slidingImageNo");
                    int[] c = no == null ? null : captchas.remove(no);
                    if (c == null || c[1] < 0 || !String.valueOf(c[1]).equals(str(q, "x"))) {
                        throw new Fault("请先完成滑动验证");
                    }
                }
                sends.put(sendsKey(phone), sent + 1);
                String code = String.format("%06d", random.nextInt(1_000_000));
                String verifyNo = token(16);
                codes.put(verifyNo, new String[]{phone, code, String.valueOf(now)});
                System.out.println("verify code for " + phone + ": " + code);
                codesFile.getParentFile().mkdirs();
                try (PrintWriter out = new PrintWriter(new FileWriter(codesFile, StandardCharsets.UTF_8, true))) {
                    out.println(phone + " " + code);
                }
                return verifyNo;
            }
            case "000016": {
                String[] c = codes.get(str(q, "verifyNo"));
                return c != null && c[0].equals(str(q, "phone")) && c[1].equals(str(q, "verifyCode"))
                        && now - Long.parseLong(c[2]) < CODE_LIFE;
            }
            case "000017":
                return captcha();
            case "000018": {
                int[] c = captchas.get(need(q, "slidingImageNo"));
                if (c == null) {
                    throw new Fault("验证图片已失效");
                }
                int x;
                try {
                    x = Integer.parseInt(str(q, "x"));
                } catch (NumberFormatException e) {
                    throw new Fault("参数错误");
                }
                boolean pass = Math.abs(x - c[0]) <= TOLERANCE;
                if (pass) {
                    c[1] = x;
                }
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("check", pass);
                r.put("x", String.valueOf(x));
                return r;
            }
            case "000019":
                return sends.getOrDefault(sendsKey(need(q, "phone")), 0);
            case "000020": {
                user(q);
                String keyId = "STS." + token(16);
                String keySecret = token(30);
                String securityToken = token(64);
                sts.put(keyId, new Object[]{keySecret, securityToken, now + STS_LIFE});
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("accessKeyId", keyId);
                o.put("accessKeySecret", keySecret);
                o.put("securityToken", securityToken);
                SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                iso.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
                o.put("expiration", iso.format(new Date(now + STS_LIFE)));
                o.put("lastRefreshTime", String.valueOf(now));
                o.put("endPoint", store.endPoint());
                o.put("bucketName", BUCKET);
                return o;
            }
            case "000021": {
                Account a = user(q);
                String key = need(q, "dataKey");
                if (store.get(BUCKET, key) == null) {
                    throw new Fault("数据文件不存在");
                }
                a.dataKeys.put(key, now);
                return null;
            }
            case "000022":
                return reports(user(q), Long.parseLong(need(q, "dataTimestamp")));
            default:
                throw new Fault("接口不存在");
        }
    }

    private String sendsKey(String phone) {
        return phone + "|" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private void checkCode(JsonObject q) throws Fault {
        String[] c = codes.get(str(q, "verifyNo"));
        if (c == null || !c[0].equals(str(q, "phone")) || !c[1].equals(str(q, "verifyCode"))) {
            throw new Fault("验证码错误");
        }
        if (System.currentTimeMillis() - Long.parseLong(c[2]) >= CODE_LIFE) {
            throw new Fault("验证码已过期");
        }
    }

    private String wechatOpenId(JsonObject q) throws Fault {
        String openId = wxTokens.get(str(q, "accessToken"));
        if (openId == null || !openId.equals(str(q, "openId"))) {
            throw new Fault("微信授权无效");
        }
        return openId;
    }

    private Account user(JsonObject q) throws Fault {
        Object[] t = tokens.get(str(q, "accessToken"));
        if (t == null || (Long) t[1] <= System.currentTimeMillis()) {
            throw new Fault(INVALID_TOKEN);
        }
        for (Account a : accounts) {
            if (a.uniqueId.equals(t[0])) {
                return a;
            }
        }
        throw new Fault(INVALID_TOKEN);
    }

    private void profile(Account a, JsonObject q) {
        for (String f : new String[]{"headImgKey", "name", "sex", "birthDay", "height", "weight"}) {
            String v = str(q, f);
            if (v == null) {
                continue;
            }
            switch (f) {
                case "headImgKey": a.headImgKey = v; break;
                case "name": a.name = v; break;
                case "sex": a.sex = v; break;
                case "birthDay": a.birthDay = v; break;
                case "height": a.height = v; break;
                default: a.weight = v;
            }
        }
    }

    private JsonObject newToken(Account a) {
        String accessToken = token(40);
        tokens.put(accessToken, new Object[]{a.uniqueId, System.currentTimeMillis() + TOKEN_LIFE});
        JsonObject t = new JsonObject();
        t.addProperty("accessToken", accessToken);
        t.addProperty("uniqueId", a.uniqueId);
        t.addProperty("scope", a.openId != null ? "wechat" : "phone");
        t.addProperty("expiresIn", String.valueOf(TOKEN_LIFE / 1000));
        return t;
    }

    private String stsSecret(String keyId, String securityToken) {
        Object[] s = sts.get(keyId);
        return s != null && s[1].equals(securityToken) && (Long) s[2] > System.currentTimeMillis() ? (String) s[0] : null;
    }

    /** One report a day of the month with recorded data, each a PDF in the object store. */
    private List<Map<String, Object>> reports(Account a, long inMonth) throws IOException {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(inMonth);
        SimpleDateFormat month = new SimpleDateFormat("yyyyMM", Locale.US);
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        String wanted = month.format(cal.getTime());
        TreeMap<String, List<String>> days = new TreeMap<>();
        for (Map.Entry<String, Long> d : a.dataKeys.entrySet()) {
            Date at = new Date(d.getValue());
            if (month.format(at).equals(wanted)) {
                days.computeIfAbsent(day.format(at), k -> new ArrayList<>()).add(d.getKey());
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, List<String>> d : days.entrySet()) {
            String key = "report/" + a.uniqueId + "/" + d.getKey() + "-" + d.getValue().size() + ".pdf";
            if (store.get(BUCKET, key) == null) {
                List<String> lines = new ArrayList<>();
                lines.add("Name: " + a.name + "   Day: " + d.getKey());
                long bytes = 0;
                for (String k : d.getValue()) {
                    byte[] data = store.get(BUCKET, k);
                    bytes += data == null ? 0 : data.length;
                    lines.add("Record " + k + ": " + (data == null ? 0 : data.length) + " bytes");
                }
                lines.add(d.getValue().size() + " records, " + bytes + " bytes in all");
                store.put(BUCKET, key, pdf("ECG report " + d.getKey(), lines));
            }
            Map<String, Object> r = new LinkedHashMap<>();
            String dayStart;
            try {
                dayStart = String.valueOf(day.parse(d.getKey()).getTime());
            } catch (java.text.ParseException e) {
                throw new IOException(e);
            }
            r.put("dataTimestamp", dayStart);
            r.put("version", "1.0");
            r.put("key", key);
            // a day's report is dated by the day it reports on
            r.put("reportTimestamp", dayStart);
            r.put("reportNo", d.getKey() + "-" + a.uniqueId.substring(0, 6));
            list.add(r);
        }
        return list;
    }

    // ---- pictures and documents

    private Map<String, Object> captcha() throws IOException {
        int gapX = PIECE + random.nextInt(CAPTCHA_W - 2 * PIECE);
        int gapY = random.nextInt(CAPTCHA_H - PIECE);
        BufferedImage back = new BufferedImage(CAPTCHA_W, CAPTCHA_H, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = back.createGraphics();
        for (int i = 0; i < 40; i++) {
            g.setColor(new Color(random.nextInt(0xffffff)));
            g.fillOval(random.nextInt(CAPTCHA_W), random.nextInt(CAPTCHA_H), 20 + random.nextInt(60), 20 + random.nextInt(60));
        }
        g.dispose();
        BufferedImage piece = new BufferedImage(PIECE, CAPTCHA_H, BufferedImage.TYPE_INT_ARGB);
        Graphics2D p = piece.createGraphics();
        p.drawImage(back.getSubimage(gapX, gapY, PIECE, PIECE), 0, gapY, null);
        p.dispose();
        Graphics2D b = back.createGraphics();
        b.setColor(new Color(0, 0, 0, 160));
        b.fillRect(gapX, gapY, PIECE, PIECE);
        b.dispose();
        String no = token(16);
        captchas.put(no, new int[]{gapX, -1});
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("backImage", "data:image/png;base64," + Base64.getEncoder().encodeToString(png(back)));
        c.put("slidingImage", "data:image/png;base64," + Base64.getEncoder().encodeToString(png(piece)));
        c.put("slidingImageNo", no);
        return c;
    }

    private byte[] banner(String n) throws IOException {
        BufferedImage img = new BufferedImage(720, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x2a9d8f + n.hashCode() * 0x101010 & 0xffffff));
        g.fillRect(0, 0, 720, 240);
        g.setColor(Color.WHITE);
        g.drawString("Banner " + n, 40, 120);
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A one-page PDF with a title and lines of text. */
    static byte[] pdf(String title, List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 18 Tf 50 780 Td (" + esc(title) + ") Tj /F1 11 Tf");
        for (String line : lines) {
            text.append(" 0 -18 Td (").append(esc(line)).append(") Tj");
        }
        text.append(" ET");
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            pdf.append(String.format("%010d 00000 n \n", off));
        }
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String esc(String s) {
        return s.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    // ---- helpers

    private String sign(byte[] aesKey, String randomAndTime) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(aesKey, "HmacSHA256"));
        return ObjectStore.hex(mac.doFinal((secret + randomAndTime).getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    private static String str(JsonObject q, String name) {
        JsonElement e = q.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String need(JsonObject q, String name) throws Fault {
        String v = str(q, name);
        if (v == null || v.isEmpty()) {
            throw new Fault("缺少参数 " + name);
        }
        return v;
    }

    private String token(int n) {
        String chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private static byte[] sha256(String s) {
        try {
            return java.security.MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
