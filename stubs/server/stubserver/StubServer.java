/*
 * Stand-in for the app's backend: a small HTTP server (JDK HttpServer + Gson) that answers every
 * endpoint the app calls from an in-memory State seeded from stubs/server/seed.json, plus the
 * Qiniu upload stand-in (qiniu/) and the chat stand-in (easemob/).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.State.Account;
import stubserver.State.Article;
import stubserver.State.ChatMessage;
import stubserver.State.Classify;
import stubserver.State.Customer;
import stubserver.State.ExamResult;
import stubserver.State.Help;
import stubserver.State.Medication;
import stubserver.State.Order;
import stubserver.State.OrderLine;
import stubserver.State.Question;
import stubserver.State.Shop;
import stubserver.State.Subsidy;
import stubserver.State.Withdrawal;

/** The app's backend stand-in; answers {"code","msg","data"} envelopes on http://127.0.0.1:PORT/. */
public final class StubServer {

    public static final int DEFAULT_PORT = 18321;
    private static final int PAGE_SIZE = 10;
    private static final Map<Integer, StubServer> RUNNING = new HashMap<>();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final State state = State.load();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Random random = new Random();
    private final HttpServer http;
    private final ExecutorService pool;
    private boolean stopped;

    /** An endpoint: returns the envelope's data or throws Fail. */
    private interface Handler {
        Object handle(Req r);
    }

    /** An error answer: envelope code and msg. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: JSON body, token header, raw bytes (for the upload). */
    private final class Req {
        final JsonObject body;
        final String token, contentType, host;
        final byte[] raw;

        Req(JsonObject body, String token, String contentType, String host, byte[] raw) {
            this.body = body;
            this.token = token;
            this.contentType = contentType;
            this.host = host;
            this.raw = raw;
        }

        /** The account of the token, or a 401 failure. */
        Account account() {
            Account a = state.accountByToken(token);
            if (a == null) throw new Fail(401, "登录已失效，请重新登录");
            return a;
        }

        /** The shop of the token's account. */
        Shop shop() {
            Shop s = state.shop(account().platformId);
            if (s == null) throw new Fail(400, "该账号没有关联药店");
            return s;
        }

        /** The given platformId field, or the token account's shop id when it is 0 or missing. */
        int shopId(String field) {
            int id = num(body, field);
            return id != 0 ? id : account().platformId;
        }

        /** BaseParams.data as an object (empty when missing or not an object). */
        JsonObject data() {
            JsonElement d = body.get("data");
            return d != null && d.isJsonObject() ? d.getAsJsonObject() : new JsonObject();
        }

        /** The 1-based page (int or String pageNo); 1 when missing. */
        int page() {
            return Math.max(1, num(body, "pageNo"));
        }
    }

    private StubServer(int port) throws IOException {
        HttpServer server = null;
        for (int attempt = 0; server == null; attempt++) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            } catch (BindException e) {
                if (attempt >= 30) throw e;
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    throw e;
                }
            }
        }
        http = server;
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        routes();
        http.start();
    }

    /** Starts a server on 127.0.0.1:port with fresh state from the seed (stopping one already on that port). */
    public static StubServer start(int port) {
        synchronized (StubServer.class) {
            StubServer old = RUNNING.get(port);
            if (old != null) old.stop();
            try {
                StubServer s = new StubServer(port);
                RUNNING.put(port, s);
                return s;
            } catch (IOException e) {
                throw new IllegalStateException("cannot start the stub server on port " + port, e);
            }
        }
    }

    /** Stops the server; calling it again does nothing. */
    public void stop() {
        synchronized (StubServer.class) {
            if (stopped) return;
            stopped = true;
            http.stop(0);
            pool.shutdownNow();
            RUNNING.values().remove(this);
        }
    }

    /** The in-memory state (lock it with synchronized (state) while changing it during a test). */
    public State state() {
        return state;
    }

    /** The port the server listens on. */
    public int port() {
        return http.getAddress().getPort();
    }

    /** The last SMS code sent to the phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (state) {
            return state.smsCodes.get(phone);
        }
    }

    /** Runs the server on port 18321 (or args[0]) until killed. */
    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("StubServer listening on http://127.0.0.1:" + s.port() + "/");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- transport

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] raw = readAll(ex.getRequestBody());
            // Uploaded files come back from this server's memory, not from a storage domain. A
            // file URL therefore works only while this server instance runs, and a restart through
            // start() begins with an empty files map.
            if (path.startsWith("qiniu/files/")) {
                byte[] file;
                synchronized (state) {
                    file = state.files.get(path.substring("qiniu/files/".length()));
                }
                if (file == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, mimeOf(path), file);
                return;
            }
            Map<String, Object> env = new LinkedHashMap<>();
            try {
                Handler h = routes.get(path);
                if (h == null) throw new Fail(404, "unknown endpoint: " + path);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                JsonObject body = type != null && type.startsWith("multipart/") ? new JsonObject() : parse(raw);
                Object data;
                synchronized (state) {
                    data = h.handle(new Req(body, ex.getRequestHeaders().getFirst("token"), type,
                            ex.getRequestHeaders().getFirst("Host"), raw));
                }
                env.put("code", 200);
                env.put("msg", "ok");
                env.put("data", data);
            } catch (Fail f) {
                env.put("code", f.code);
                env.put("msg", f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                env.put("code", 500);
                env.put("msg", "server error: " + e);
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static JsonObject parse(byte[] raw) {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            throw new Fail(400, "请求格式错误: " + e.getMessage());
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String mimeOf(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".gif")) return "image/gif";
        return "application/octet-stream";
    }

    // ---------------------------------------------------------------- helpers

    /** A string field ("" when missing or null). */
    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    /** An int field given as number or String (0 when missing or blank). */
    private static int num(JsonObject o, String k) {
        String s = str(o, k);
        if (s.isEmpty()) return 0;
        try {
            return new BigDecimal(s).intValue();
        } catch (NumberFormatException e) {
            throw new Fail(400, k + " 格式不正确: " + s);
        }
    }

    /** A money amount given as number or String, or a failure with msg. */
    private static double money(String s, String msg) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            throw new Fail(400, msg);
        }
    }

    private static <T> List<T> where(List<T> list, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : list) if (p.test(t)) out.add(t);
        return out;
    }

    /** Page pageNo (1-based) of 10. */
    private static <T> List<T> page(List<T> all, int pageNo) {
        int from = Math.min((pageNo - 1) * PAGE_SIZE, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + PAGE_SIZE, all.size())));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static int nowSeconds() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    private void on(String path, Handler h) {
        routes.put(path, h);
    }

    /** Login answer (DruggistBean names): the account with its shop's name and money. */
    private Map<String, Object> druggist(Account a) {
        Shop s = state.shop(a.platformId);
        return map("appMemberId", a.appMemberId, "appMemberNo", a.appMemberNo, "loginName", a.loginName,
                "name", a.name, "avatar", a.avatar, "age", a.age, "type", a.type, "platformId", a.platformId,
                "warn", a.warn, "createTime", a.createTime, "easemobUsername", a.easemobUsername,
                "easemobPassword", a.easemobPassword, "openId", a.openId, "token", a.token,
                "shopName", s == null ? null : s.shopName, "money", s == null ? 0 : s.money,
                "commissionMoney", s == null ? 0 : s.commissionMoney);
    }

    /** The display name and avatar of a chat user, or null when unknown. */
    private String[] chatUser(String name) {
        for (Customer c : state.customers) if (c.easemobUsername.equals(name)) return new String[]{c.nikeName, c.avatar};
        for (Account a : state.accounts) if (name.equals(a.easemobUsername)) return new String[]{a.name, a.avatar};
        return null;
    }

    private static Map<String, Object> chat(ChatMessage m, String viewer) {
        return map("msgId", m.msgId, "from", m.from, "to", m.to, "type", m.type, "text", m.text,
                "msgTime", m.msgTime, "unread", m.unread && m.to.equals(viewer));
    }

    /** Children of a category, each with its own children. */
    private List<Map<String, Object>> classifyChildren(int parentId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Classify c : where(state.classifies, c -> c.parentId == parentId)) {
            out.add(map("classifyId", c.classifyId, "name", c.name, "sort", c.sort,
                    "children", classifyChildren(c.classifyId)));
        }
        return out;
    }

    private List<Medication> medications(Req r, int isUp, String name) {
        int shopId = r.shopId("platformId");
        return where(state.medications, m -> m.platformId == shopId && (isUp < 0 || m.isUp == isUp)
                && (name == null || m.name.contains(name)));
    }

    private Medication medicationByCode(int shopId, String code) {
        for (Medication m : state.medications) if (m.platformId == shopId && code.equals(m.medicineno)) return m;
        throw new Fail(400, "暂未查到该药品");
    }

    private Order order(Req r) {
        Order o = state.order(num(r.body, "orderId"));
        if (o == null) throw new Fail(400, "订单不存在");
        return o;
    }

    /** The part "file" of a multipart body, kept under a new name; answers its URL. */
    private String upload(Req r) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(r.contentType == null ? "" : r.contentType);
        if (!b.find()) throw new Fail(400, "需要 multipart/form-data");
        String body = new String(r.raw, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote("--" + b.group(1)))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0 || !Pattern.compile("[; ]name=\"file\"").matcher(part.substring(0, h)).find()) continue;
            String content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher f = Pattern.compile("filename=\"[^\"]*?(\\.[A-Za-z0-9]+)?\"").matcher(part.substring(0, h));
            String ext = f.find() && f.group(1) != null ? f.group(1) : "";
            String name = "f" + state.newId() + ext;
            state.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            // the address the client reached this server by
            return "http://" + r.host + "/qiniu/files/" + name;
        }
        throw new Fail(400, "缺少文件 file");
    }

    // ---------------------------------------------------------------- endpoints

    private void routes() {
        Comparator<Order> newestOrder = Comparator.comparingLong((Order o) -> o.createTime).reversed();

        // -- druggist/ : login and the shop's customers
        on("druggist/login", r -> {
            Account a = state.accountByPhone(str(r.body, "username"));
            if (a == null || !a.password.equals(str(r.body, "password"))) throw new Fail(11018, "账号或密码错误");
            a.token = UUID.randomUUID().toString().replace("-", "");
            a.registrationID = str(r.body, "registrationID");
            return druggist(a);
        });
        on("druggist/findByShopId", r -> {
            int shopId = num(r.body, "shopId");
            String key = str(r.body, "keyword");
            List<Customer> list = where(state.customers, c -> c.shopId == shopId
                    && (String.valueOf(c.name).contains(key) || String.valueOf(c.nikeName).contains(key)));
            list.sort(Comparator.comparingInt((Customer c) -> c.appUserId).reversed());
            return page(list, r.page());
        });
        on("druggist/saveUser", r -> {
            Shop shop = r.shop();
            String phone = str(r.body, "phone"), name = str(r.body, "name"), nike = str(r.body, "nikeName");
            if (name.isEmpty()) throw new Fail(400, "用户名不可为空");
            if (!phone.matches("1\\d{10}")) throw new Fail(400, "手机号不正确");
            if (state.customerByPhone(phone) != null) throw new Fail(400, "该手机号已注册");
            Customer c = new Customer();
            c.appUserId = state.newId();
            c.shopId = shop.platformId;
            c.name = c.loginName = name;
            c.nikeName = nike.isEmpty() ? name : nike;
            c.phone = Long.parseLong(phone);
            c.createTime = nowSeconds();
            c.type = 1;
            c.status = 1;
            c.easemobUsername = "u" + c.appUserId;
            state.customers.add(c);
            return "用户创建成功";
        });
        on("druggist/updateByUserId", r -> {
            Customer c = state.customer(num(r.body, "appUserId"));
            if (c == null) throw new Fail(400, "用户不存在");
            if (!str(r.body, "avatar").isEmpty()) c.avatar = str(r.body, "avatar");
            if (!str(r.body, "nikeName").isEmpty()) c.nikeName = str(r.body, "nikeName");
            return "修改成功";
        });
        on("druggist/findUserByPhone", r -> {
            Customer c = state.customerByPhone(str(r.body, "phone"));
            if (c == null) throw new Fail(400, "该用户不存在");
            return c;
        });

        // -- shopGoods/ : the shop's medications
        on("shopGoods/findListAllById", r -> page(medications(r, -1, null), r.page()));
        on("shopGoods/findSaleListById", r -> page(medications(r, 1, null), r.page()));
        on("shopGoods/findDownListById", r -> page(medications(r, 0, null), r.page()));
        on("shopGoods/searchGoodsByName", r -> page(medications(r, -1, str(r.body, "goodsName")), r.page()));
        on("shopGoods/findSaleListByName", r -> page(medications(r, 1, str(r.body, "goodsName")), r.page()));
        on("shopGoods/downGoods", r -> {
            Medication m = state.medication(r.shopId("platformId"), num(r.body, "goodsId"));
            if (m == null) throw new Fail(400, "药品不存在");
            m.isUp = 0;
            return "下架成功";
        });
        on("shopGoods/upGoods", r -> {
            Medication m = state.medication(r.shopId("platformId"), num(r.body, "goodsId"));
            if (m == null) throw new Fail(400, "药品不存在");
            double price = money(str(r.body, "price"), "药品价格不正确");
            int stock = num(r.body, "stock"), typeId = num(r.body, "typeId");
            if (price < 0 || stock < 0) throw new Fail(400, "药品价格或库存不正确");
            if (where(state.categories, c -> c.medicineCategoryId == typeId).isEmpty()) throw new Fail(400, "请选择药品类型");
            m.price = m.shopPrice = str(r.body, "price");
            m.stock = stock;
            m.medicineCategoryId = typeId;
            m.isRecommend = num(r.body, "isRecommend");
            m.isUp = 1;
            return "上架成功";
        });
        on("shopGoods/searchGoodsByNo", r -> medicationByCode(r.shopId("platformId"), str(r.body, "medicineNo")));
        on("drug/getDrugDetailByshopId", r -> {
            Medication m = medicationByCode(r.shopId("shopId"), str(r.body, "searchCode"));
            if (m.isUp != 1) throw new Fail(400, "该药品未上架");
            return m;
        });
        on("shop/getMedicineCategory", r -> state.categories);

        // -- shopOrder/ : orders
        on("shopOrder/findOrderListByStatus", r -> {
            int shopId = r.shopId("platformId"), status = num(r.body, "status");
            List<Order> list = where(state.orders, o -> o.platformId == shopId && (status == -1 || o.status == status));
            list.sort(newestOrder);
            return page(list, r.page());
        });
        on("shopOrder/findOrderDetailById", this::order);
        on("shopOrder/deleteOrderById", r -> {
            Order o = order(r);
            if (o.status != 4 && o.status != 9) throw new Fail(400, "只能删除已完成的订单");
            state.orders.remove(o);
            return "删除成功";
        });
        on("shopOrder/cancelOrderById", r -> {
            Order o = order(r);
            if (o.status == 2 || o.status == 4 || o.status == 9) throw new Fail(400, "该订单不能取消");
            o.status = 9;
            return "取消成功";
        });
        on("shopOrder/updateOrderEnd", r -> {
            Order o = order(r);
            if (o.status != 2) throw new Fail(400, "订单不是待取货状态");
            Account a = state.accountByToken(r.token);
            if (a != null && a.warn == 1) throw new Fail(400, "服务费不足");
            o.status = 4;
            return "操作成功";
        });
        on("shopOrder/makeOrder", r -> {
            Customer c = state.customer(num(r.body, "appUserId"));
            if (c == null) throw new Fail(400, "用户不存在");
            JsonArray goods = r.body.has("goods") && r.body.get("goods").isJsonArray() ? r.body.getAsJsonArray("goods") : new JsonArray();
            if (goods.size() == 0) throw new Fail(400, "请先至少选择一种药品下单");
            List<Order> made = new ArrayList<>();
            Map<Medication, Integer> need = new LinkedHashMap<>();
            for (JsonElement ge : goods) {
                JsonObject g = ge.getAsJsonObject();
                int shopId = num(g, "shopId") != 0 ? num(g, "shopId") : r.account().platformId;
                Shop shop = state.shop(shopId);
                if (shop == null) throw new Fail(400, "药店不存在");
                JsonArray lines = g.has("medicine") && g.get("medicine").isJsonArray() ? g.getAsJsonArray("medicine") : new JsonArray();
                if (lines.size() == 0) throw new Fail(400, "请先至少选择一种药品下单");
                Order o = new Order();
                o.orderId = state.newId();
                o.platformId = shopId;
                o.shopName = shop.shopName;
                o.status = 2;
                o.uid = c.appUserId;
                o.nickName = c.nikeName;
                o.rname = c.name;
                o.phone = "" + c.phone;
                o.remarks = str(g, "remarks");
                o.fee = num(g, "fee");
                o.createTime = System.currentTimeMillis();
                o.orderNo = "YY" + o.createTime + o.orderId;
                for (JsonElement le : lines) {
                    JsonObject line = le.getAsJsonObject();
                    Medication m = state.medication(shopId, num(line, "medicineId"));
                    int n = num(line, "num");
                    if (m == null) throw new Fail(400, "药品不存在: " + str(line, "name"));
                    if (m.isUp != 1) throw new Fail(400, m.name + " 未上架");
                    if (n <= 0) throw new Fail(400, m.name + " 数量不正确");
                    need.merge(m, n, Integer::sum);
                    if (m.stock < need.get(m)) throw new Fail(400, m.name + " 库存不足");
                    OrderLine l = new OrderLine();
                    l.medicineId = m.medicineId;
                    l.num = n;
                    l.price = money(m.price, m.name + " 价格不正确");
                    l.goodsName = m.name;
                    l.specification = m.specification;
                    l.picture = m.pic;
                    l.shopName = shop.shopName;
                    o.goods.add(l);
                    o.totalPrice += l.price * n;
                }
                o.totalPrice = State.round(o.totalPrice);
                o.totalMoney = State.round(o.totalPrice + o.fee);
                made.add(o);
            }
            for (Map.Entry<Medication, Integer> e : need.entrySet()) {
                e.getKey().stock -= e.getValue();
                e.getKey().sellNum += e.getValue();
            }
            state.orders.addAll(made);
            return made.get(0).orderNo;
        });

        // -- appmember/ : wallet and commission
        on("appmember/findMoneyByShop", r -> {
            Shop s = state.shop(r.shopId("platformId"));
            if (s == null) throw new Fail(400, "药店不存在");
            return map("platformId", s.platformId, "money", s.money);
        });
        on("appmember/moneyToMain", r -> {
            Shop s = r.shop();
            if (s.money <= 0) throw new Fail(400, "余额不足");
            s.mainMoney = State.round(s.mainMoney + s.money);
            s.money = 0;
            return "操作成功";
        });
        on("appmember/uploadOpenId", r -> {
            if (str(r.body, "openId").isEmpty()) throw new Fail(400, "openId不能为空");
            r.account().openId = str(r.body, "openId");
            return "操作成功";
        });
        on("appmember/cashCommissionMoney", r -> {
            Account a = r.account();
            Shop s = r.shop();
            String type = str(r.body, "accountType"), account = str(r.body, "alipayAccount");
            double amount;
            try {
                amount = Double.parseDouble(str(r.body, "money"));
            } catch (NumberFormatException e) {
                return map("ret", 1, "hint", "提现金额不正确");
            }
            if (amount <= 0) return map("ret", 1, "hint", "提现金额不正确");
            if (amount > s.commissionMoney) return map("ret", 2, "hint", "提现金额超出可提现额度¥" + s.commissionMoney);
            if ("0".equals(type) && account.isEmpty()) return map("ret", 3, "hint", "请输入支付宝账号");
            if ("1".equals(type) && (a.openId == null || a.openId.isEmpty())) return map("ret", 4, "hint", "请先绑定微信");
            if (!"0".equals(type) && !"1".equals(type)) return map("ret", 5, "hint", "不支持的提现方式");
            s.commissionMoney = State.round(s.commissionMoney - amount);
            Withdrawal w = new Withdrawal();
            w.cashAuditId = state.newId();
            w.platformId = s.platformId;
            w.money = State.round(amount);
            w.created = System.currentTimeMillis();
            w.account = "0".equals(type) ? account : a.openId;
            w.accountType = type;
            w.realName = a.name;
            state.withdrawals.add(w);
            return map("ret", 0, "hint", "提现申请已提交");
        });
        on("appmember/cashCommissionMoneyRecord", r -> {
            int shopId = r.shop().platformId;
            List<Withdrawal> list = where(state.withdrawals, w -> w.platformId == shopId);
            list.sort(Comparator.comparingLong((Withdrawal w) -> w.created).reversed());
            return page(list, r.page());
        });

        // -- subsidy/ and sysManage/ : first-time subsidies with an SMS code
        on("subsidy/findById", r -> {
            int shopId = r.shop().platformId;
            List<Subsidy> list = where(state.subsidies, s -> s.shopId == shopId);
            list.sort(Comparator.comparingLong((Subsidy s) -> s.created).reversed());
            return page(list, r.page());
        });
        on("subsidy/save", r -> {
            String phone = str(r.body, "phone"), code = str(r.body, "validateCode");
            if (code.isEmpty() || !code.equals(state.smsCodes.get(phone))) throw new Fail(400, "验证码错误");
            double amount = money(str(r.body, "money"), "补助金额不正确");
            if (amount <= 0) throw new Fail(400, "补助金额不正确");
            Customer c = state.customer(num(r.body, "userId"));
            if (c == null) throw new Fail(400, "用户不存在");
            Subsidy s = new Subsidy();
            s.subsidyId = state.newId();
            s.shopId = num(r.body, "shopId") != 0 ? num(r.body, "shopId") : c.shopId;
            s.appUserId = s.userId = c.appUserId;
            s.realName = str(r.body, "realName");
            s.phone = phone;
            s.money = State.round(amount);
            s.created = System.currentTimeMillis();
            s.status = 1;
            s.subsidyDetail = "首次补助";
            state.subsidies.add(s);
            c.subsidyCount++;
            c.money = State.round(c.money - amount);
            state.smsCodes.remove(phone);
            return "补助申请成功";
        });
        // No text message is sent here. The six-digit code is only stored per phone and printed to
        // standard output, and tests read it back through lastSmsCode.
        on("sysManage/sendSMS", r -> {
            String phone = str(r.body, "username");
            if (!phone.matches("1\\d{10}")) throw new Fail(400, "手机号不正确");
            String code = String.format("%06d", random.nextInt(1000000));
            state.smsCodes.put(phone, code);
            System.out.println("[StubServer] SMS code for " + phone + ": " + code);
            return "短信发送成功";
        });

        // -- messageRecored/ : the name and avatar of a chat user
        on("messageRecored/getIOSUserMessageRecord", r -> {
            String[] u = chatUser(str(r.body, "to"));
            if (u == null) throw new Fail(400, "用户不存在");
            List<Object> out = new ArrayList<>();
            out.add(map("nikeName", u[0], "avatar", u[1]));
            return out;
        });

        // -- help/, feedback/, jpush/ : messages and settings
        on("help/findAll", r -> {
            int type = num(r.body, "type");
            return page(where(state.helps, h -> h.type == type), r.page());
        });
        on("feedback/insertFeedback", r -> {
            String content = str(r.body, "content");
            if (content.isEmpty()) throw new Fail(400, "反馈内容不能为空");
            if (content.length() > 200) throw new Fail(400, "反馈内容不能超过200字");
            r.account().feedbacks.add(content);
            return "提交成功";
        });
        on("jpush/logout", r -> {
            r.account().registrationID = null;
            return "退出成功";
        });

        // -- hotSearch/, classify/, questions/ : Q&A
        on("hotSearch/find", r -> {
            List<Object> out = new ArrayList<>();
            for (String k : state.hotKeywords) out.add(map("text", k));
            return out;
        });
        on("classify/findDeepById", r -> classifyChildren(num(r.data(), "id")));
        Comparator<Question> newestQuestion = Comparator.comparingLong((Question q) -> q.created).reversed();
        on("questions/askList", r -> {
            List<Question> list = new ArrayList<>(state.questions);
            list.sort(newestQuestion);
            return page(list, r.page());
        });
        on("questions/searchAsk", r -> {
            String key = str(r.data(), "keyword");
            List<Question> list = where(state.questions, q -> q.title.contains(key) || q.text.contains(key));
            list.sort(newestQuestion);
            return page(list, r.page());
        });

        // -- news/ : articles
        Comparator<Article> newestArticle = Comparator.comparingLong((Article a) -> a.created).reversed();
        on("news/findUnite", r -> {
            List<Article> list = new ArrayList<>(state.articles);
            list.sort(newestArticle);
            // NewsMethods.findUnite sends the page as data ({"data":"2"}), not as pageNo.
            return page(list, Math.max(1, num(r.body, "data")));
        });

        // -- examRecord/ : training results of the account
        on("examRecord/rightResult", r -> {
            String me = r.account().appMemberId;
            int typeId = num(r.data(), "typeId");
            List<Object> out = new ArrayList<>();
            for (ExamResult e : where(state.examResults, e -> e.appMemberId.equals(me) && (typeId == 0 || e.typeId == typeId))) {
                out.add(map("name", e.name, "total", e.total, "right", e.right));
            }
            return out;
        });

        // -- qiniu/ : upload stand-in (GET qiniu/files/<name> is served in serve())
        on("qiniu/upload", this::upload);

        // -- easemob/ : chat stand-in
        on("easemob/login", r -> {
            String user = str(r.body, "username"), pwd = str(r.body, "password");
            for (Account a : state.accounts) if (user.equals(a.easemobUsername) && pwd.equals(a.easemobPassword)) return true;
            throw new Fail(400, "聊天账号或密码错误");
        });
        on("easemob/conversations", r -> {
            String me = str(r.body, "username");
            Map<String, List<ChatMessage>> byPeer = new LinkedHashMap<>();
            List<ChatMessage> mine = where(state.messages, m -> m.from.equals(me) || m.to.equals(me));
            mine.sort(Comparator.comparingLong((ChatMessage m) -> m.msgTime));
            for (ChatMessage m : mine) byPeer.computeIfAbsent(m.from.equals(me) ? m.to : m.from, k -> new ArrayList<>()).add(m);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<String, List<ChatMessage>> e : byPeer.entrySet()) {
                List<Object> msgs = new ArrayList<>();
                for (ChatMessage m : e.getValue()) msgs.add(chat(m, me));
                out.add(map("peer", e.getKey(), "messages", msgs, "last", e.getValue().get(e.getValue().size() - 1).msgTime));
            }
            out.sort(Comparator.comparingLong((Map<String, Object> m) -> (Long) m.get("last")).reversed());
            for (Map<String, Object> m : out) m.remove("last");
            return out;
        });
        // This chat service stores only text messages (type TXT) and delivers nothing live; the
        // receiver sees a message only when it next asks for its conversations. The Hyphenate
        // service also carries image and voice messages and delivers them to the receiver as they
        // arrive.
        on("easemob/send", r -> {
            String from = str(r.body, "from"), to = str(r.body, "to");
            if (chatUser(from) == null || chatUser(to) == null) throw new Fail(400, "聊天用户不存在");
            ChatMessage m = new ChatMessage();
            m.msgId = state.newId();
            m.from = from;
            m.to = to;
            m.type = "TXT";
            m.text = str(r.body, "text");
            m.msgTime = System.currentTimeMillis();
            m.unread = true;
            state.messages.add(m);
            return chat(m, to);
        });
        on("easemob/delete", r -> {
            String me = str(r.body, "username"), peer = str(r.body, "peer");
            state.messages.removeIf(m -> m.from.equals(me) && m.to.equals(peer) || m.from.equals(peer) && m.to.equals(me));
            return true;
        });
        on("easemob/read", r -> {
            String me = str(r.body, "username"), peer = str(r.body, "peer");
            for (ChatMessage m : state.messages) if (m.from.equals(peer) && m.to.equals(me)) m.unread = false;
            return true;
        });
    }
}
