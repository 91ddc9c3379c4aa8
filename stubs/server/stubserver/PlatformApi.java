package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the platform API of APIManager (not the real server): https://<before_url>/1/ and
 * https://<after_url>/1/. Each answer is {"code","msg","requestId","data"} computed from the
 * request: the request must be signed as GenerateSign signs it and name a game known here, and
 * every call but init and collerr needs an openid. The games are this server's settings (game
 * 1001, the app's yzx_game_id, by default); tests may change them.
 */
public final class PlatformApi {

    /** What the platform knows of one game. */
    public static final class Game {
        public String gameurl = "https://cdn.game.example/index-app.js";
        public String ext = "";
        /** Shown before the game starts when not empty. */
        public String notice = "";
        /** Registration closed with this message when not empty. */
        public String regLimitTip = "";
        /** Payments closed with this message when not empty. */
        public String payLimitTip = "";
    }

    public static final Map<String, Game> games = new ConcurrentHashMap<>();
    /** The last request body received on each path, for the tests. */
    public static final Map<String, JsonObject> received = new ConcurrentHashMap<>();
    private static final Set<String> accounts = ConcurrentHashMap.newKeySet();
    private static final AtomicLong nextOrder = new AtomicLong(1);

    /** Back to the settings of a fresh server. */
    public static void reset() {
        games.clear();
        games.put("1001", new Game());
        received.clear();
        accounts.clear();
    }

    static void install() {
        reset();
        route("comm/init/", false, (req, game, host) -> {
            JsonObject data = new JsonObject();
            data.addProperty("gameurl", game.gameurl);
            data.addProperty("ext", game.ext);
            JsonObject notice = new JsonObject();
            notice.addProperty("content", game.notice);
            data.add("notice", notice);
            return data;
        });
        route("user/token", true, (req, game, host) -> {
            JsonObject data = new JsonObject();
            data.addProperty("openid", text(req, "openid"));
            return data;
        });
        route("user/login/", true, (req, game, host) -> {
            String openid = text(req, "openid");
            JsonObject data = new JsonObject();
            if (!game.regLimitTip.isEmpty() && !accounts.contains(openid)) {
                data.addProperty("reg_limit", 1);
                data.addProperty("tip_msg", game.regLimitTip);
                return data;
            }
            accounts.add(openid);
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            data.addProperty("openid", openid);
            data.addProperty("channelid", text(req, "channelid"));
            data.addProperty("ts", ts);
            data.addProperty("sign", md5(openid + ts));
            data.addProperty("wopen", 0);
            return data;
        });
        route("pay/dopay/", true, (req, game, host) -> {
            JsonObject data = new JsonObject();
            if (!game.payLimitTip.isEmpty()) {
                data.addProperty("pay_limit", 1);
                data.addProperty("tip_msg", game.payLimitTip);
                return data;
            }
            String orderid = "YZX" + System.currentTimeMillis() + nextOrder.getAndIncrement();
            int paybill = req.get("paybill").getAsInt();
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            data.addProperty("orderid", orderid);
            data.addProperty("transid", orderid);
            data.addProperty("tradecode", text(req, "cpTradeCode"));
            data.addProperty("goodsid", text(req, "cpTradeCode"));
            data.addProperty("paybill", paybill);
            data.addProperty("amount", paybill);
            data.addProperty("yzxroleid", text(req, "roleid"));
            data.addProperty("data", text(req, "extstr"));
            data.addProperty("notifyurl", "https://" + host + "/1/delivery/notify");
            data.addProperty("time", time);
            data.addProperty("sign", md5(orderid + paybill + time));
            return data;
        });
        route("user/collinfo/", true, (req, game, host) -> new JsonObject());
        route("extra/collerr", false, (req, game, host) -> new JsonObject());
    }

    private interface Route {
        /** The data of a 200 answer, or null for "not found". */
        JsonObject answer(JsonObject request, Game game, String host) throws Exception;
    }

    private static void route(String path, boolean needsOpenid, Route route) {
        StubServer.handle("/1/" + path, call -> {
            JsonObject req = call.json();
            received.put(path, req);
            String ts = text(req, "ts");
            Game game = games.get(text(req, "gameid"));
            JsonObject data;
            if (!md5(ts + text(req, "uuid") + text(req, "channelid") + text(req, "gameid")).equals(text(req, "sign"))) {
                return answer(401, "sign error", null);
            } else if (game == null) {
                return answer(404, "unknown game", null);
            } else if (needsOpenid && text(req, "openid").isEmpty()) {
                return answer(403, "openid missing", null);
            } else if ((data = route.answer(req, game, call.host)) == null) {
                return answer(404, "not found", null);
            }
            return answer(200, "ok", data);
        });
    }

    private static StubServer.Answer answer(int code, String msg, JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        body.addProperty("requestId", UUID.randomUUID().toString());
        if (data != null) {
            body.add("data", data);
        }
        return StubServer.Answer.json(body);
    }

    private static String text(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
