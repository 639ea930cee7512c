/*
 * Stand-in for the app's backend: the in-memory data model of the stub server (StubServer).
 * It is loaded from stubs/server/seed.json on every start; the field names of the model classes
 * are the JSON names of the app's result beans, so most objects are answered as they are.
 */
package stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The server's whole state; tests may read and change it (guard changes with synchronized (state)). */
public final class State {

    /** Seed file, relative to the working directory (the repo root when tests run). */
    public static final String SEED_PATH = "stubs/server/seed.json";

    /** A pharmacy (platformId = shop id): balance, main account and commission. */
    public static final class Shop {
        public int platformId;
        public String shopName;
        public double money, mainMoney, commissionMoney;
    }

    /** A staff account that logs in (DruggistBean names); type 2 = pharmacy, 1 = other. */
    public static final class Account {
        public String appMemberId, appMemberNo, loginName, password, name, avatar;
        public int age, type, platformId, warn, createTime;
        public String easemobUsername, easemobPassword, openId, token, registrationID;
        public List<String> feedbacks = new ArrayList<>();
    }

    /** A customer of a shop (CustomBean / UserBean names); easemobUsername is its chat name. */
    public static final class Customer {
        public int appUserId, shopId, sex, age, subsidyCount, createTime, status, type, isAuth, score, registerNo;
        public String loginName, name, nikeName, avatar, easemobUsername;
        public long phone;
        public double money;
    }

    /** A medication of a shop (MedicationBean names); isUp 1 on sale, 0 off sale. */
    public static final class Medication {
        public int medicineId, platformId, stock, isUp, isRecommend, medicineCategoryId, sellNum;
        public String medicineno, name, pic, price, shopPrice, specification, producer, shopName;
    }

    /** A medication category (MedicationTypeBean names). */
    public static final class Category {
        public int medicineCategoryId;
        public String name;
    }

    /** An order line (MyGoodsBean names, plus the medicine id). */
    public static final class OrderLine {
        public int medicineId, num;
        public double price;
        public String goodsName, specification, shopName, picture;
    }

    /** An order (MyAllOrderBean names); status 1 unpaid, 2 waiting for pickup, 4 done, 9 closed. */
    public static final class Order {
        public int orderId, platformId, status, uid, fee, integral;
        public String orderNo, shopName, nickName, rname, phone, province, city, county, address, remarks;
        public double totalPrice, totalMoney;
        public long createTime;
        public List<OrderLine> goods = new ArrayList<>();
    }

    /** A subsidy paid to a customer (BalanceBean names). */
    public static final class Subsidy {
        public int subsidyId, shopId, appUserId, userId, status;
        public String realName, phone, subsidyDetail, alipayAccount;
        public double money;
        public long created;
    }

    /** A commission withdrawal (RecordBean names; "account" is RecordBean.alipayAccount). */
    public static final class Withdrawal {
        public int cashAuditId, platformId, status;
        public double money;
        public long created;
        public String account, accountType, realName;
    }

    /** A help entry (type 0) or a system message (type 1), HelpBean names. */
    public static final class Help {
        public int id, type;
        public String title, content;
    }

    /** A question (AnswerBean names). */
    public static final class Question {
        public int commentCount;
        public String title, text, name;
        public long created;
    }

    /** An article (InformationBean names). */
    public static final class Article {
        public String title, text, pic;
        public long created;
    }

    /** A training result of an account (ExamStaticsBean names). */
    public static final class ExamResult {
        public String appMemberId, name;
        public int typeId, total, right;
    }

    /** A node of the category tree (ClassifyBean names); parentId 0 = top level. */
    public static final class Classify {
        public int classifyId, parentId, sort;
        public String name;
    }

    /** A chat message; type TXT, IMAGE or VOICE; unread for its receiver. */
    public static final class ChatMessage {
        public int msgId;
        public String from, to, type, text;
        public long msgTime;
        public boolean unread;
    }

    public List<Shop> shops = new ArrayList<>();
    public List<Account> accounts = new ArrayList<>();
    public List<Customer> customers = new ArrayList<>();
    public List<Medication> medications = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Subsidy> subsidies = new ArrayList<>();
    public List<Withdrawal> withdrawals = new ArrayList<>();
    public List<Help> helps = new ArrayList<>();
    public List<Question> questions = new ArrayList<>();
    public List<Article> articles = new ArrayList<>();
    public List<ExamResult> examResults = new ArrayList<>();
    public List<Classify> classifies = new ArrayList<>();
    public List<ChatMessage> messages = new ArrayList<>();
    public List<String> hotKeywords = new ArrayList<>();
    /** Last SMS code sent per phone. */
    public Map<String, String> smsCodes = new HashMap<>();
    /** Uploaded files by name. */
    public transient Map<String, byte[]> files = new HashMap<>();
    /** Next id handed out to a new object of any kind. */
    public int nextId = 10000;

    /** Reads the seed file (or the classpath resource /seed.json) and fills derived fields. */
    public static State load() {
        State s;
        Path path = Paths.get(SEED_PATH);
        try (Reader in = Files.exists(path) ? Files.newBufferedReader(path, StandardCharsets.UTF_8)
                : new InputStreamReader(State.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            s = new Gson().fromJson(in, State.class);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("cannot read " + path.toAbsolutePath(), e);
        }
        s.files = new HashMap<>();
        for (Customer c : s.customers) {
            if (c.easemobUsername == null) c.easemobUsername = "u" + c.appUserId;
            if (c.loginName == null) c.loginName = c.name;
        }
        for (Medication m : s.medications) {
            m.shopName = s.shop(m.platformId).shopName;
            if (m.shopPrice == null) m.shopPrice = m.price;
        }
        for (Order o : s.orders) {
            o.shopName = s.shop(o.platformId).shopName;
            Customer c = s.customer(o.uid);
            if (c != null && o.nickName == null) { o.nickName = c.nikeName; o.phone = "" + c.phone; }
            if (c != null && o.rname == null) o.rname = c.name;
            double total = 0;
            for (OrderLine l : o.goods) {
                Medication m = s.medication(o.platformId, l.medicineId);
                if (m != null && l.goodsName == null) {
                    l.goodsName = m.name; l.specification = m.specification; l.picture = m.pic;
                    l.price = Double.parseDouble(m.price);
                }
                l.shopName = o.shopName;
                total += l.price * l.num;
            }
            if (o.totalPrice == 0) o.totalPrice = round(total);
            if (o.totalMoney == 0) o.totalMoney = round(o.totalPrice + o.fee);
            if (o.orderNo == null) o.orderNo = "YY" + o.createTime + o.orderId;
        }
        return s;
    }

    /** Rounds a money value to cents. */
    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    int newId() {
        return nextId++;
    }

    public Shop shop(int platformId) {
        for (Shop s : shops) if (s.platformId == platformId) return s;
        return null;
    }

    public Account accountByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Account a : accounts) if (token.equals(a.token)) return a;
        return null;
    }

    public Account accountByPhone(String phone) {
        for (Account a : accounts) if (a.loginName.equals(phone)) return a;
        return null;
    }

    public Customer customer(int appUserId) {
        for (Customer c : customers) if (c.appUserId == appUserId) return c;
        return null;
    }

    public Customer customerByPhone(String phone) {
        for (Customer c : customers) if (("" + c.phone).equals(phone)) return c;
        return null;
    }

    public Medication medication(int platformId, int medicineId) {
        for (Medication m : medications) if (m.platformId == platformId && m.medicineId == medicineId) return m;
        return null;
    }

    public Order order(int orderId) {
        for (Order o : orders) if (o.orderId == orderId) return o;
        return null;
    }
}
