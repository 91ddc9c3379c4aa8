package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalbezo.gp.utils.AESEncode;
import com.zalbezo.gp.utils.MD5Utils;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the publisher API (not the real server): the paths of EyouApiService under
 * https://api.sdk-host.example/ that the SDK calls, the customer-service token URL
 * (https://imserver.sdk-host.example:12333/getToken) and the Facebook Graph ids_for_business
 * request. Each answer is computed from the request and this server's memory: accounts (name,
 * password, email, phone, guest device, Facebook/Google links), orders, sent codes. The AES
 * fields (login password, "payload", "order_info") are read with the app's own AESEncode.
 *
 * Test hooks: reset(); the flags in service (getActiveInfo) and upgrade (upGrade), latestBuild
 * and the other public settings; sent (the last code or mail sent to each phone or email);
 * addUnpaidOrder (a pay-back order); addAccount; accounts, orders and received (the last request's
 * fields on each path, AES fields decoded) to read.
 */
public final class PublisherApi {

    /** One account; name is "" for a Facebook/Google account not bound to a name yet. */
    public static final class Account {
        public final String uid;
        public String name;
        public String password;
        public String email = "";
        public String phone = "";
        public boolean guest;
        public boolean deleted;
        /** "facebook:<id>", "google:<id>". */
        public final Set<String> links = ConcurrentHashMap.newKeySet();

        Account(String uid, String name, String password) {
            this.uid = uid;
            this.name = name;
            this.password = password;
        }
    }

    /** One Google Play order; paid once a purchase token came back for it. */
    public static final class Order {
        public final String id;
        public final String uid;
        public final String sku;
        public final String product;
        public final String amount;
        public final String currency;
        public String receipt = "";
        /** A pay-back order: owed until its pay-back callback. */
        public boolean owed;
        /** Free purchase: "1" may be asked, "2" done, "0" no longer possible. */
        public String refund = "1";
        public String giftPack = "1";

        Order(String id, String uid, String sku, String product, String amount, String currency) {
            this.id = id;
            this.uid = uid;
            this.sku = sku;
            this.product = product;
            this.amount = amount;
            this.currency = currency;
        }
    }

    public static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    public static final Map<String, Order> orders = new ConcurrentHashMap<>();
    /** Phone number or email address -> the last code (or new password) sent to it. */
    public static final Map<String, String> sent = new ConcurrentHashMap<>();
    public static final Map<String, Map<String, String>> received = new ConcurrentHashMap<>();
    /** The button flags of getActiveInfo, "1" on. */
    public static JsonObject service;
    /** The flags of upGrade; isUpdate is computed from latestBuild. */
    public static JsonObject upgrade;
    public static int latestBuild;
    public static String upgradeDesc;
    public static String localCurrency;
    public static String continentId;
    public static String ipGeo;
    public static String payBackHours;
    public static boolean freePurchaseOpen;
    public static boolean likeOpen;
    public static boolean inviteOpen;
    public static boolean shareOpen;
    /** The app's Facebook app id, as Graph names it. */
    public static String facebookAppId;

    static final String INVITE_ID = "invite-1";
    static final String PAGE = "https://fb.sdk-host.example/page";
    static final String PIC = "https://cdn.sdk-host.example/share.png";
    private static final AESEncode AES = new AESEncode();
    private static final AtomicLong next = new AtomicLong();
    /** getPhoneCode token -> phone. */
    private static final Map<String, String> phoneTokens = new ConcurrentHashMap<>();
    /** uid/roleid -> Facebook ids invited. */
    private static final Map<String, Set<String>> invited = new ConcurrentHashMap<>();
    private static final Set<String> shared = ConcurrentHashMap.newKeySet();
    private static final Set<String> rewarded = ConcurrentHashMap.newKeySet();

    /** Back to the settings of a fresh server. */
    public static synchronized void reset() {
        accounts.clear();
        orders.clear();
        sent.clear();
        received.clear();
        phoneTokens.clear();
        invited.clear();
        shared.clear();
        rewarded.clear();
        next.set(100001);
        service = obj("share", "1", "invite", "1", "like", "1", "rate_flag", "1", "payment_flag", "1", "fb_flag", "1",
                "show_bbs", "1", "fb_group_flag", "1", "del_account_flag", "1", "offline_flag", "1");
        upgrade = obj("switch", "1", "urlBuildid", "0", "isShowFloat", "1", "isLoginBtn", "1", "isShowContact", "1",
                "isShowBindEyou", "0", "isShowBBS", "0", "isShowAddAccount", "1", "infoflag", "0", "googleloginflag", "1",
                "isShowCafe", "0", "isShowNavBBS", "0", "countdown", "0", "is_show_info", "0");
        latestBuild = 0;
        upgradeDesc = "";
        localCurrency = "0";
        continentId = "1";
        ipGeo = "US";
        payBackHours = "72";
        freePurchaseOpen = likeOpen = inviteOpen = shareOpen = true;
        facebookAppId = "100000000000001";
    }

    /** An account registered before the run; its uid. */
    public static synchronized String addAccount(String name, String password) {
        return newAccount(name, password).uid;
    }

    /** A pay-back order (bought, then charged back) that the user owes; its order id. */
    public static synchronized String addUnpaidOrder(String uid, String sku, String product, String amount, String currency) {
        Order o = newOrder(uid, sku, product, amount, currency);
        o.owed = true;
        return o.id;
    }

    static void install() {
        reset();
        // accounts
        on("registerForEyou", (f, call) -> {
            String name = v(f, "Username");
            String email = v(f, "Email");
            if (byName(name) != null) {
                return obj("Status", "0", "Code", "401", "Msg", "username already exists");
            } else if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return obj("Status", "0", "Code", "105", "Msg", "invalid email");
            }
            Account a = newAccount(name, v(f, "Password"));
            a.email = email;
            a.guest = isDevice(f, name);
            return obj("Status", "1", "Code", "100", "Msg", "ok", "Sdkuid", a.uid);
        });
        on("eyouLogin", (f, call) -> {
            String name = v(f, "Username");
            Account a = byName(name);
            if (isDevice(f, name) && a == null) {
                // a guest is known by its device; its first login sets its password
                a = newAccount(name, AES.decrypt(v(f, "Password")));
                a.guest = true;
            } else if (a == null) {
                return obj("Status", "0", "Code", "201", "Msg", "username not registered");
            } else if (!a.password.equals(AES.decrypt(v(f, "Password")))) {
                return obj("Status", "0", "Code", "202", "Msg", "wrong password");
            }
            if (a.deleted) {
                return obj("Status", "0", "Code", "254", "Msg", "account deactivated");
            }
            return obj("Status", "1", "Code", "100", "Msg", "ok", "Sdkuid", a.uid, "Uid", a.uid);
        });
        on("googleLogin", (f, call) -> {
            String id = v(f, "userid");
            String sign = MD5Utils.INSTANCE.md5Sign(AES.encrypt(id + v(f, "gameid") + v(f, "time")).trim());
            if (id.isEmpty() || !sign.equals(v(f, "sign"))) {
                return obj("Status", "0", "Code", "102", "Msg", "sign error");
            }
            return linkedLogin("google:" + id, "1");
        });
        on("me/ids_for_business", (f, call) -> {
            // Graph: the stand-in Facebook SDK's token is "fbtoken-" + the user id
            String token = v(f, "access_token");
            JsonArray data = new JsonArray();
            if (!token.isEmpty()) {
                JsonObject item = obj("id", token.startsWith("fbtoken-") ? token.substring(8) : MD5Utils.INSTANCE.md5Sign(token));
                item.add("app", obj("id", facebookAppId));
                data.add(item);
            }
            return with(new JsonObject(), "data", data);
        });
        on("fbLogin", (f, call) -> v(f, "fb_id_0").isEmpty()
                ? obj("Status", "0", "Code", "102", "Msg", "no Facebook id")
                : linkedLogin("facebook:" + v(f, "fb_id_0"), "2"));
        on("uploadFBUserInfo", (f, call) -> obj("Status", "1", "Code", "100", "Msg", "ok"));
        on("userLoginTrack", (f, call) -> track(accounts.containsKey(v(f, "user_id"))));
        on("installInfoTrack", (f, call) -> track(true));
        on("getLocalCurrency", (f, call) -> obj("Status", "1", "Code", localCurrency, "message", "ok",
                "Ip", call.remote, "IpGeo", ipGeo, "ContinentId", continentId));
        on("forgetPwd", (f, call) -> {
            Account a = byName(v(f, "username"));
            if (a == null || a.deleted) {
                return obj("Status", "0", "Code", "201", "message", "username not registered");
            } else if (a.email.isEmpty() || !a.email.equalsIgnoreCase(v(f, "email"))) {
                return obj("Status", "0", "Code", "308", "message", "username and email do not match");
            }
            // the mail carries a new password
            a.password = code();
            sent.put(a.email, a.password);
            return obj("Status", "1", "Code", "100", "message", "mail sent");
        });
        on("touristBind", (f, call) -> {
            Account a = accounts.get(v(f, "Userid"));
            String name = v(f, "Username");
            if (a == null || !a.guest || !a.name.equals(v(f, "OldUsername"))) {
                return obj("Status", "0", "Code", "OTHER", "info", "guest account not found");
            } else if (byName(name) != null) {
                return obj("Status", "0", "Code", "OTHER", "info", "username already exists");
            }
            a.name = name;
            a.password = v(f, "Password");
            a.guest = false;
            return obj("Status", "1", "Code", "SUCCESS", "info", UUID.randomUUID().toString());
        });
        on("eyouAccountBind", (f, call) -> {
            Account a = accounts.get(v(f, "user_id"));
            if (a == null) {
                return obj("status", "0", "code", "201", "message", "unknown user");
            } else if (!a.name.isEmpty() || byName(v(f, "user_name")) != null) {
                return obj("status", "0", "code", "401", "message", "account or username already bound");
            }
            a.name = v(f, "user_name");
            a.password = v(f, "password");
            return obj("status", "1", "code", "100", "message", "ok");
        });
        on("deleteAccount", (f, call) -> {
            Account a = accounts.get(v(f, "user_id"));
            if (a == null || a.deleted) {
                return obj("status", "0", "code", "201", "message", "unknown user");
            }
            a.deleted = true;
            return obj("status", "1", "code", "100", "message", "account deleted");
        });
        // phone
        on("getPhoneCode", (f, call) -> {
            String token = UUID.randomUUID().toString();
            sent.put(v(f, "phone"), code());
            phoneTokens.put(token, v(f, "phone"));
            return obj("Status", "1", "Code", "100", "token", token, "info", "code sent");
        });
        on("checkBindPhone", (f, call) -> {
            Account a = accounts.get(v(f, "uid"));
            if (a == null) {
                return obj("Status", "0", "Code", "201", "info", "unknown user");
            }
            return obj("Status", "1", "Code", a.phone.isEmpty() ? "100" : "109", "info", a.phone);
        });
        on("bindPhone", (f, call) -> {
            Account a = accounts.get(v(f, "uid"));
            String phone = v(f, "phone");
            if (a == null) {
                return obj("Status", "0", "Code", "201", "info", "unknown user");
            } else if (!codeAccepted(f)) {
                return obj("Status", "0", "Code", "102", "info", "wrong code");
            } else if (accounts.values().stream().anyMatch(x -> x != a && x.phone.equals(phone))) {
                return obj("Status", "0", "Code", "109", "info", "phone bound to another account");
            }
            a.phone = phone;
            return obj("Status", "1", "Code", "100", "info", "ok");
        });
        on("updatePwdByPhone", (f, call) -> {
            Account a = accounts.get(v(f, "uid"));
            if (a == null) {
                return obj("Status", "0", "Code", "201", "info", "unknown user");
            } else if (a.phone.isEmpty() || !a.phone.equals(v(f, "phone"))) {
                return obj("Status", "0", "Code", "102", "info", "phone not bound to this account");
            } else if (!codeAccepted(f)) {
                return obj("Status", "0", "Code", "102", "info", "wrong code");
            } else if (!a.password.equals(v(f, "old_pwd"))) {
                return obj("Status", "0", "Code", "202", "info", "wrong password");
            }
            a.password = v(f, "new_pwd");
            return obj("Status", "1", "Code", "100", "info", "ok");
        });
        on("getCountryList", (f, call) -> {
            String[][] table = {{"BR", "+55"}, {"CN", "+86"}, {"ES", "+34"}, {"ID", "+62"}, {"RU", "+7"},
                    {"SA", "+966"}, {"TH", "+66"}, {"TW", "+886"}, {"US", "+1"}};
            Map<String, JsonArray> groups = new TreeMap<>();
            for (String[] c : table) {
                Locale country = new Locale("", c[0]);
                JsonObject item = obj("codeKey", c[1]);
                for (String lang : new String[]{"en", "zh", "th", "ru", "pt", "id", "es", "ar"}) {
                    item.addProperty(lang + "Key", country.getDisplayCountry(new Locale(lang)));
                }
                groups.computeIfAbsent(country.getDisplayCountry(Locale.ENGLISH).substring(0, 1), k -> new JsonArray()).add(item);
            }
            JsonArray list = new JsonArray();
            groups.forEach((title, items) -> list.add(with(obj("title", title), "items", items)));
            return with(new JsonObject(), "list", list);
        });
        // settings
        on("getActiveInfo", (f, call) -> merge(obj("status", "1", "msg", "ok"), service));
        on("upGrade", (f, call) -> merge(obj("Status", "1", "Code", "100", "uprDesc", upgradeDesc,
                "isUpdate", Long.parseLong(v(f, "buildid")) < latestBuild ? "1" : "0"), upgrade));
        on("getFloatFBLink", (f, call) -> with(obj("Status", "1", "Code", "100", "Msg", "ok"), "info", obj("sharepic", PIC, "url", PAGE)));
        // payment
        on("getGoogleOrder", (f, call) -> {
            if (!accounts.containsKey(v(f, "user_id")) || v(f, "sku").isEmpty()) {
                return with(obj("status", "0", "code", "102", "message", "invalid order"), "data", new JsonObject());
            }
            Order o = newOrder(v(f, "user_id"), v(f, "sku"), v(f, "product_name"), v(f, "amount"), v(f, "currency"));
            return with(obj("status", "1", "code", "100", "message", "ok"), "data",
                    obj("ey_order_id", o.id, "cp_order_id", v(f, "cp_order_id"), "sku", o.sku, "amount", o.amount));
        });
        on("getGoogleCallBack", (f, call) -> pay(orders.get(v(f, "ey_order_id")), v(f, "receipt_token"), false));
        on("getPayBackCallBack", (f, call) -> pay(orders.get(v(f, "ey_order_id")), v(f, "receipt_token"), true));
        on("getGooglePreOrderReward", (f, call) -> {
            if (!accounts.containsKey(v(f, "user_id")) || v(f, "receipt_token").isEmpty()) {
                return obj("status", "0", "code", "201", "message", "unknown user or purchase");
            } else if (!rewarded.add(v(f, "receipt_token"))) {
                return obj("status", "0", "code", "310", "message", "reward already given");
            }
            return obj("status", "1", "code", "100", "message", "ok");
        });
        on("getPayBackList", (f, call) -> {
            JsonArray data = new JsonArray();
            for (Order o : orders.values()) {
                if (o.owed && o.receipt.isEmpty() && o.uid.equals(v(f, "user_id"))) {
                    data.add(obj("product", o.product, "sku", o.sku, "ey_order_id", o.id, "amount", o.amount,
                            "currency", o.currency, "repay_status", "0"));
                }
            }
            return with(obj("status", "1", "code", "100", "message", "ok"), "list",
                    with(obj("backLimitTime", payBackHours), "data", data));
        });
        on("getFreePurchaseInfo", (f, call) -> {
            Order o = orders.values().stream().filter(x -> !x.owed && !x.receipt.isEmpty()
                    && x.uid.equals(v(f, "user_id")) && x.sku.equals(v(f, "sku"))).findFirst().orElse(null);
            return with(obj("status", "1", "code", "100", "message", "ok"), "data", obj("banner_url", PIC,
                    "is_purchasable", freePurchaseOpen ? "1" : "0", "purchase_status", o == null ? "0" : "1",
                    "refund_status", o == null ? "0" : o.refund, "giftpack_status", o == null ? "0" : o.giftPack,
                    "google_order_id", o == null ? "" : o.id));
        });
        on("getFreePurchaseAction", (f, call) -> {
            Order o = orders.get(v(f, "google_order_id"));
            String action = v(f, "action");
            if (o == null || o.receipt.isEmpty() || !o.uid.equals(v(f, "user_id"))) {
                return obj("status", "0", "code", "201", "message", "unknown order");
            } else if (!(action.equals("1") ? o.refund : action.equals("2") ? o.giftPack : "").equals("1")) {
                return obj("status", "0", "code", "310", "message", "not possible for this order");
            }
            o.refund = action.equals("1") ? "2" : "0";
            o.giftPack = action.equals("2") ? "2" : "0";
            return obj("status", "1", "code", "100", "message", "ok");
        });
        // Facebook gift centre
        on("getFBLikeList", (f, call) -> !likeOpen ? obj("status", "0", "code", "201", "msg", "no like activity")
                : with(obj("status", "2", "code", "100", "msg", "ok", "explain", "Like our page for a gift", "likelink", PAGE),
                "data", array(obj("logo", PIC, "title", "Like", "content", "10 gems", "complete", "0"))));
        on("getFBInviteList", (f, call) -> {
            if (!inviteOpen) {
                return obj("status", "1", "code", "201", "msg", "no invite activity");
            }
            Set<String> ids = invited.computeIfAbsent(v(f, "uid") + "/" + v(f, "roleid"), k -> ConcurrentHashMap.newKeySet());
            if (v(f, "saveinvite").equals("1") && v(f, "activeid").equals(INVITE_ID)) {
                for (String id : v(f, "invitefbid").split("\\|")) {
                    if (!id.isEmpty()) {
                        ids.add(id);
                    }
                }
            }
            JsonArray steps = new JsonArray();
            for (int target : new int[]{1, 5, 10}) {
                steps.add(obj("targetlogo", PIC, "targetnum", String.valueOf(target), "packcomtent", target * 10 + " gems",
                        "complete", ids.size() >= target ? "1" : "0"));
            }
            return with(obj("status", "2", "code", "100", "msg", "ok", "id", INVITE_ID, "invitelang", "Come and play with me!",
                    "maxinvitenum", "10", "invitenum", String.valueOf(ids.size()), "explain", "Invite friends for gifts"), "data", steps);
        });
        on("getFBShare", (f, call) -> {
            if (!shareOpen) {
                return obj("status", "1", "code", "201", "msg", "no share activity");
            }
            String key = v(f, "uid") + "/" + v(f, "roleid");
            if (!v(f, "sendpack").isEmpty()) {
                shared.add(key);
            }
            return obj("status", "2", "code", "100", "msg", "ok", "shareExplain", "Share for a gift", "sharelink", PAGE,
                    "isend", shared.contains(key) ? "1" : "0", "sharepic", PIC);
        });
        // customer service (imserver.sdk-host.example:12333)
        on("getToken", (f, call) -> accounts.containsKey(v(f, "userid"))
                ? obj("status", "1", "code", "100", "token", UUID.randomUUID().toString(), "userid", v(f, "userid"))
                : obj("status", "0", "code", "201", "userid", v(f, "userid")));
    }

    private interface Route {
        JsonObject answer(Map<String, String> fields, StubServer.Call call) throws Exception;
    }

    /** Registers one path; the fields are the form (or query), with payload and order_info decoded into it. */
    private static void on(String path, Route route) {
        StubServer.handle("/" + path, call -> {
            Map<String, String> f = fields(call.method.equals("GET") ? call.query : call.body, true);
            if (f.containsKey("payload")) {
                JsonParser.parseString(AES.decrypt(f.get("payload"))).getAsJsonObject().entrySet()
                        .forEach(e -> f.put(e.getKey(), e.getValue().getAsString()));
            }
            if (f.containsKey("order_info")) {
                f.putAll(fields(AES.decrypt(f.get("order_info")), false));
            }
            received.put(path, f);
            synchronized (PublisherApi.class) {
                return StubServer.Answer.json(route.answer(f, call));
            }
        });
    }

    static Map<String, String> fields(String text, boolean urlEncoded) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : text.isEmpty() ? new String[0] : text.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            map.put(urlEncoded ? URLDecoder.decode(key, StandardCharsets.UTF_8) : key,
                    urlEncoded ? URLDecoder.decode(value, StandardCharsets.UTF_8) : value);
        }
        return map;
    }

    private static String v(Map<String, String> fields, String key) {
        String value = fields.get(key);
        return value == null ? "" : value;
    }

    /** A JSON object of string pairs. */
    static JsonObject obj(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.addProperty(pairs[i], pairs[i + 1]);
        }
        return o;
    }

    private static JsonObject with(JsonObject o, String key, JsonElement value) {
        o.add(key, value);
        return o;
    }

    private static JsonObject merge(JsonObject o, JsonObject more) {
        more.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    private static JsonArray array(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    private static Account byName(String name) {
        return name.isEmpty() ? null : accounts.values().stream().filter(a -> a.name.equals(name)).findFirst().orElse(null);
    }

    private static Account newAccount(String name, String password) {
        Account a = new Account(String.valueOf(next.getAndIncrement()), name, password);
        accounts.put(a.uid, a);
        return a;
    }

    /** A guest is named after the device it is made on. */
    private static boolean isDevice(Map<String, String> f, String name) {
        return !name.isEmpty() && (name.equals(v(f, "android_id")) || name.equals(v(f, "advertiserid")));
    }

    /** Google/Facebook sign-in: makes or finds the account linked to that id. */
    private static JsonObject linkedLogin(String link, String okStatus) {
        Account a = accounts.values().stream().filter(x -> x.links.contains(link)).findFirst().orElse(null);
        boolean isNew = a == null;
        if (isNew) {
            a = newAccount("", "");
            a.links.add(link);
        }
        if (a.deleted) {
            return obj("Status", "0", "Code", "254", "Msg", "account deactivated");
        }
        return obj("Status", okStatus, "Code", "100", "Msg", "ok", "isnew", isNew ? "1" : "0", "Sdkuid", a.uid,
                "eyou_is_bound", a.name.isEmpty() ? "0" : "1");
    }

    private static JsonObject track(boolean known) {
        return with(known ? obj("status", "1", "code", "100", "message", "ok") : obj("status", "0", "code", "201", "message", "unknown user"),
                "data", obj("data", ""));
    }

    /** Takes the code sent to the phone with this token, once. */
    private static boolean codeAccepted(Map<String, String> f) {
        String phone = phoneTokens.get(v(f, "token"));
        if (phone == null || !phone.equals(v(f, "phone")) || !v(f, "code").equals(sent.get(phone))) {
            return false;
        }
        phoneTokens.remove(v(f, "token"));
        return true;
    }

    private static String code() {
        return String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
    }

    private static Order newOrder(String uid, String sku, String product, String amount, String currency) {
        Order o = new Order("EY" + System.currentTimeMillis() + next.getAndIncrement(), uid, sku, product, amount, currency);
        orders.put(o.id, o);
        return o;
    }

    /** A purchase token for an order (a pay-back order for the pay-back callback); the same token again is accepted. */
    private static JsonObject pay(Order o, String token, boolean payBack) {
        if (o == null || o.owed != payBack || token.isEmpty()) {
            return obj("status", "0", "code", "201", "message", "unknown order");
        } else if (!o.receipt.isEmpty() && !o.receipt.equals(token)) {
            return obj("status", "0", "code", "310", "message", "order already paid");
        }
        o.receipt = token;
        return obj("status", "1", "code", "100", "message", "ok");
    }
}
