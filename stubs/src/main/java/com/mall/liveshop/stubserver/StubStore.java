// Stand-in for the app's backend data and rules: an in-memory store seeded from stubserver/seed.json, one method per endpoint.
package com.mall.liveshop.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mall.liveshop.stubserver.StubServer.Fail;
import com.mall.liveshop.stubserver.StubServer.Req;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

class StubStore {
    private final JsonObject db;
    private final String base;
    private final Random random = new Random();
    final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    final Map<String, byte[]> files = new HashMap<>();

    StubStore(String base) {
        this.base = base;
        try (InputStream in = StubStore.class.getResourceAsStream("/stubserver/seed.json")) {
            db = JsonParser.parseString(new String(StubServer.readAll(in), StandardCharsets.UTF_8).replace("{base}", base)
                    .replace("{yesterday}", LocalDate.now().minusDays(1).toString())).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- replies and store helpers

    private static JsonObject obj(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], StubServer.GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    /** A reply with its payload at the top level: {code, msg, ...}. */
    private static JsonObject top(Object... kv) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "success");
        return obj(o, kv);
    }

    private static JsonObject okData(JsonObject data) {
        return obj(top(), "data", data);
    }

    /** The usual reply: {code, msg, data:{...}}. */
    private static JsonObject ok(Object... kv) {
        return okData(obj(new JsonObject(), kv));
    }

    private static void refuse(boolean when, int code, String msg) {
        if (when) {
            throw new Fail(code, msg);
        }
    }

    private static <T> T need(T o, String msg) {
        refuse(o == null, 404, msg);
        return o;
    }

    private List<JsonObject> all(String coll) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(coll)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private JsonObject find(String coll, String key, Object value) {
        for (JsonObject o : all(coll)) {
            if (o.has(key) && o.get(key).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    private int nextId(String coll) {
        return nextId(coll, "id");
    }

    private int nextId(String coll, String key) {
        int max = 0;
        for (JsonObject o : all(coll)) {
            max = Math.max(max, num(o, key));
        }
        return max + 1;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static int num(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsInt() : 0;
    }

    private static double dbl(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsDouble() : 0;
    }

    private JsonObject user(int userId) {
        return need(find("users", "userId", userId), "用户不存在");
    }

    private JsonObject settings() {
        return db.getAsJsonObject("settings");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- users, SMS codes, passwords

    JsonObject login(Req r) {
        JsonObject u = r.has("openid") ? find("users", "openid", r.s("openid")) : find("users", "mobile", r.s("mobile"));
        refuse(u == null || !str(u, "password").equals(r.s("password")), 401, "用户名或密码错误");
        JsonObject me = u.deepCopy();
        me.remove("password");
        JsonObject d = obj(new JsonObject(), "user", me, "token", UUID.randomUUID().toString(), "expire", 7200,
                "pushUrl", streamUrl(num(u, "userId")));
        for (String k : new String[]{"isZhubu", "shareUrl", "customServicePhone", "integralsOneToSix", "IntegralsSeven",
                "integralMoneyToShare", "integralMoneyBeShared"}) {
            d.add(k, u.get(k));
        }
        return okData(d);
    }

    JsonObject register(Req r) {
        JsonObject u = db.getAsJsonObject("newUser").deepCopy();
        if (r.has("openId")) {
            refuse(find("users", "openid", r.s("openId")) != null, 400, "该微信已注册");
            obj(u, "openid", r.s("openId"), "mobile", "", "nickname", "微信用户");
        } else {
            String mobile = r.s("mobile");
            refuse(!verified.contains(mobile), 400, "请先验证手机号");
            refuse(find("users", "mobile", mobile) != null, 400, "该手机号已注册");
            refuse(!r.has("password"), 400, "请输入密码");
            verified.remove(mobile);
            obj(u, "mobile", mobile, "openid", "", "nickname", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
        }
        int id = nextId("users", "userId");
        obj(u, "userId", id, "password", r.s("password"), "userSig", "sig-ugo" + id);
        db.getAsJsonArray("users").add(u);
        return ok("userId", id);
    }

    JsonObject smsSend(Req r) {
        refuse(!r.has("mobile"), 400, "请输入手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(r.s("mobile"), code);
        System.out.println("stub SMS to " + r.s("mobile") + ": " + code);
        return ok();
    }

    JsonObject smsVerify(Req r) {
        refuse(!r.s("captcha").equals(smsCodes.get(r.s("mobile"))), 400, "验证码错误");
        smsCodes.remove(r.s("mobile"));
        verified.add(r.s("mobile"));
        return ok();
    }

    JsonObject resetPassword(Req r) {
        String mobile = r.s("mobile");
        refuse(!verified.contains(mobile), 400, "请先验证手机号");
        JsonObject u = need(find("users", "mobile", mobile), "该手机号未注册");
        refuse(!r.has("password"), 400, "请输入密码");
        verified.remove(mobile);
        u.addProperty("password", r.s("password"));
        return ok();
    }

    JsonObject weixinToken(Req r) {
        refuse(!r.has("code"), 400, "code不能为空");
        // The openid in this stub is an MD5-derived string of the login code itself, so every new
        // code yields a different openid. With WeChat, codes are single-use and the openid
        // identifies the user within the app, so repeated logins by one user give the same openid.
        return ok("openid", "o" + md5("openid:" + r.s("code")).substring(0, 27));
    }

    JsonObject balance(Req r) {
        JsonObject u = user(r.i("userId"));
        return ok("balance", dbl(u, "balance"), "integral", dbl(u, "integral"));
    }

    JsonObject pointsPassword(Req r) {
        JsonObject u = user(r.i("userId"));
        refuse(!r.has("integralPassword"), 400, "请输入积分密码");
        u.addProperty("integralPayPassword", r.s("integralPassword"));
        return ok();
    }

    // ---- addresses

    JsonObject addressList(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject a : all("addresses")) {
            if (num(a, "userId") == r.i("userId")) {
                list.add(a);
            }
        }
        return ok("addressS", list);
    }

    JsonObject addressDetail(Req r) {
        return ok("address", need(find("addresses", "id", r.i("addressId")), "地址不存在"));
    }

    JsonObject addressAdd(Req r) {
        user(r.i("userId"));
        JsonObject a = obj(new JsonObject(), "id", nextId("addresses"), "userId", r.i("userId"));
        fillAddress(a, r);
        db.getAsJsonArray("addresses").add(a);
        return ok("address", a);
    }

    JsonObject addressModify(Req r) {
        JsonObject a = need(find("addresses", "id", r.i("id")), "地址不存在");
        refuse(num(a, "userId") != r.i("userId"), 403, "无权修改该地址");
        fillAddress(a, r);
        return ok("address", a);
    }

    private static void fillAddress(JsonObject a, Req r) {
        refuse(!r.has("consignee") || !r.has("telNumber") || !r.has("detailInfo"), 400, "请填写完整的收货信息");
        for (String k : new String[]{"consignee", "telNumber", "district", "detailInfo"}) {
            a.addProperty(k, r.s(k));
        }
    }

    // ---- common: parcel tracking, version, sign-in, withdrawal

    JsonObject parcel(Req r) {
        JsonObject p = need(find("parcels", "nu", r.s("nu")), "没有该单号的物流信息");
        refuse(r.has("receiverPhone") && !str(p, "mobile").endsWith(r.s("receiverPhone")), 400, "手机号后四位不匹配");
        JsonArray groups = new JsonArray();
        JsonObject group = null;
        for (JsonElement e : p.getAsJsonArray("events")) {
            JsonObject ev = e.getAsJsonObject();
            if (group == null || !str(group, "statusName").equals(str(ev, "status"))) {
                group = obj(new JsonObject(), "statusName", str(ev, "status"), "expTextName", str(p, "company"), "postList", new JsonArray());
                groups.add(group);
            }
            group.getAsJsonArray("postList").add(obj(new JsonObject(), "context", str(ev, "context"), "time", str(ev, "time")));
        }
        return ok("nu", r.s("nu"), "expTextName", str(p, "company"), "postDetail", groups);
    }

    JsonObject version(Req r) {
        JsonObject v = db.getAsJsonObject("version").deepCopy();
        if (!older(r.s("vn"), str(v, "updateVersion"))) {
            v.addProperty("updateStatus", 0);
        } else if (older(r.s("vn"), str(v, "minVersion"))) {
            v.addProperty("updateStatus", 2);
        }
        return ok("vn", v);
    }

    /** Whether version a ("v1.2.0") is below b, part by part. */
    private static boolean older(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\."), y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p < q;
        }
        return false;
    }

    JsonObject signDetail(Req r) {
        return okData(signState(user(r.i("userId"))));
    }

    /** signedTimes: days signed in the current 7-day round (0-6 before today's sign-in, up to 7 after it). */
    private static JsonObject signState(JsonObject u) {
        LocalDate today = LocalDate.now();
        boolean signedToday = today.toString().equals(str(u, "signDate"));
        boolean yesterday = today.minusDays(1).toString().equals(str(u, "signDate"));
        int streak = num(u, "signStreak");
        return obj(new JsonObject(), "signedTimes", signedToday ? streak : yesterday ? streak % 7 : 0, "isSign", signedToday ? 1 : 0,
                "integral", dbl(u, "integral"), "numberSigned", num(u, "numberSigned"));
    }

    JsonObject signRemind(Req r) {
        user(r.i("userId")).addProperty("isNeedRemind", r.i("isNeedRemind"));
        return ok();
    }

    JsonObject sign(Req r) {
        JsonObject u = user(r.i("userId"));
        LocalDate today = LocalDate.now();
        refuse(today.toString().equals(str(u, "signDate")), 400, "今日已签到");
        int streak = num(u, "signStreak");
        boolean yesterday = today.minusDays(1).toString().equals(str(u, "signDate"));
        obj(u, "signStreak", yesterday && streak < 7 ? streak + 1 : 1, "signDate", today.toString(),
                "numberSigned", num(u, "numberSigned") + 1, "integral", dbl(u, "integral") + Math.max(0, r.d("addedIntegral")));
        return okData(signState(u));
    }

    JsonObject withdraw(Req r) {
        JsonObject u = user(r.i("userId"));
        double amount = r.d("amount");
        refuse(amount <= 0, 400, "请输入正确的金额");
        refuse(amount > dbl(u, "balance"), 400, "提现金额大于余额");
        refuse(!r.has("payeeAccount") || !r.has("payeeRealName") || r.i("type") != 1 && r.i("type") != 2, 400, "请填写收款信息");
        u.addProperty("balance", dbl(u, "balance") - amount);
        JsonObject w = obj(new JsonObject(), "id", nextId("withdrawals"), "userId", num(u, "userId"), "type", r.i("type"),
                "payeeAccount", r.s("payeeAccount"), "payeeRealName", r.s("payeeRealName"), "amount", amount,
                "status", "pending", "createTime", now());
        db.getAsJsonArray("withdrawals").add(w);
        return ok("withdrawal", w);
    }

    // ---- banners, categories, shops

    JsonObject banners(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : all("banners")) {
            if (num(b, "isIntegralShop") == r.i("isIntegralShop")) {
                list.add(b);
            }
        }
        list.sort(Comparator.comparingInt(b -> num(b, "sortOrder")));
        return ok("carouselPictures", list);
    }

    JsonObject categories(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : all("categories")) {
            if (num(c, "isIntegralShop") == r.i("isIntegralShop") && num(c, "parId") == 0) {
                JsonArray sub = new JsonArray();
                for (JsonObject child : all("categories")) {
                    if (num(child, "parId") == num(c, "id")) {
                        sub.add(child);
                    }
                }
                list.add(obj(c.deepCopy(), "subList", sub));
            }
        }
        return ok("shopCategorys", list);
    }

    JsonObject shops(Req r) {
        double lat = r.d("latFrom");
        double lng = r.d("lngFrom");
        boolean located = lat != 0 || lng != 0;
        String district = r.s("district");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : all("shops")) {
            if (!district.isEmpty() && !district.equals(str(s, "district")) && !district.equals(str(s, "city"))
                    || r.has("name") && !str(s, "name").contains(r.s("name"))
                    || r.i("shopCategoryId") > 0 && num(s, "categoryId") != r.i("shopCategoryId")
                    || r.i("type") == 1 && num(s, "featured") != 1) {
                continue;
            }
            list.add(s);
        }
        if (located) {
            list.sort(Comparator.comparingDouble(s -> meters(lat, lng, dbl(s, "lat"), dbl(s, "lng"))));
        }
        JsonArray out = new JsonArray();
        for (JsonObject s : list) {
            out.add(shopOut(s, located ? meters(lat, lng, dbl(s, "lat"), dbl(s, "lng")) : -1));
        }
        return ok("shops", out);
    }

    JsonObject shopDetail(Req r) {
        return ok("shops", shopOut(need(find("shops", "id", r.i("id")), "商家不存在"), -1));
    }

    private JsonObject shopOut(JsonObject s, double meters) {
        JsonObject c = find("categories", "id", num(s, "categoryId"));
        return obj(s.deepCopy(), "categoryName", c == null ? "" : str(c, "name"), "distance",
                meters < 0 ? "" : meters < 1000 ? Math.round(meters) + "m" : String.format(Locale.ROOT, "%.1fkm", meters / 1000));
    }

    /** Haversine distance in metres. */
    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    // ---- goods

    JsonObject goodsList(Req r) {
        int shop = r.i("isIntegralShop");
        int level = r.i("integralLevel");
        boolean byLevel = r.has("integralLevel");
        double affordable = byLevel && level == 0 ? dbl(user(r.i("userId")), "integral") : 0;
        int owner = shop == 0 ? r.i("userId") : 0;
        JsonArray selected = owner > 0 ? room(owner).getAsJsonArray("goodsIds") : new JsonArray();
        JsonArray out = new JsonArray();
        for (JsonObject g : all("goods")) {
            int points = num(g, "integral");
            JsonObject cat = find("categories", "id", num(g, "categoryId"));
            if (num(g, "isIntegralShop") != shop
                    || owner > 0 && num(g, "userId") != owner
                    || r.has("name") && !str(g, "name").contains(r.s("name"))
                    || r.i("categoryId") > 0 && num(g, "categoryId") != r.i("categoryId")
                            && (cat == null || num(cat, "parId") != r.i("categoryId"))
                    || byLevel && level == 0 && points > affordable
                    || byLevel && level > 0 && (points <= (level - 1) * 1000 || level < 4 && points > level * 1000)) {
                continue;
            }
            out.add(shop == 0 ? obj(g.deepCopy(), "isSelected", selected.contains(g.get("id")) ? 1 : 0) : g);
        }
        return ok("goodsS", out);
    }

    JsonObject goods(Req r) {
        return ok("goods", need(find("goods", "id", r.i("goodsId")), "商品不存在"));
    }

    JsonObject roomGoods(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement id : room(r.i("userId")).getAsJsonArray("goodsIds")) {
            JsonObject g = find("goods", "id", id.getAsInt());
            if (g != null) {
                out.add(g);
            }
        }
        return ok("goodss", out);
    }

    // ---- live rooms (one per host user)

    private static String streamUrl(int userId) {
        return "rtmp://127.0.0.1/live/ugo" + userId;
    }

    private JsonObject room(int userId) {
        JsonObject rm = find("rooms", "userId", userId);
        if (rm == null) {
            user(userId);
            rm = obj(new JsonObject(), "userId", userId, "title", "", "coverUrl", "", "location", "", "tags", "", "type", 0,
                    "status", 0, "watchNumber", 0, "likeNumber", 0, "goodsId", 0, "tagsUsed", new JsonArray(), "goodsIds", new JsonArray());
            db.getAsJsonArray("rooms").add(rm);
        }
        return rm;
    }

    private JsonObject roomOut(JsonObject rm) {
        JsonObject o = rm.deepCopy();
        o.remove("tagsUsed");
        o.remove("goodsIds");
        JsonObject u = user(num(rm, "userId"));
        return obj(o, "nikeName", str(u, "nickname"), "avatar", str(u, "avatar"), "playUrl", streamUrl(num(rm, "userId")),
                "pushUrl", streamUrl(num(rm, "userId")), "isSelected", rm.getAsJsonArray("goodsIds").size() > 0);
    }

    JsonObject roomList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject rm : all("rooms")) {
            if (num(rm, "status") == 1) {
                out.add(roomOut(rm));
            }
        }
        return top("zhiBoRoomDOList", out);
    }

    JsonObject roomStart(Req r) {
        refuse(num(user(r.i("userId")), "isZhubu") != 1, 403, "您还不是主播");
        refuse(!r.has("title"), 400, "请输入标题");
        JsonObject rm = room(r.i("userId"));
        for (String k : new String[]{"title", "tags", "coverUrl", "location"}) {
            if (r.has(k)) {
                rm.addProperty(k, r.s(k));
            }
        }
        obj(rm, "status", 1, "watchNumber", 0, "likeNumber", 0);
        return okData(roomOut(rm));
    }

    JsonObject roomInfo(Req r) {
        return okData(roomOut(room(r.ids.get(0))));
    }

    JsonObject roomClose(Req r) {
        room(r.ids.get(0)).addProperty("status", 0);
        return ok();
    }

    JsonObject roomCount(Req r) {
        JsonObject rm = room(r.ids.get(0));
        String key = r.i("operateType") == 1 ? "watchNumber" : r.i("operateType") == 2 ? "likeNumber" : null;
        refuse(key == null, 400, "operateType不正确");
        rm.addProperty(key, num(rm, key) + 1);
        return top("watchNumber", num(rm, "watchNumber"), "likeNumber", num(rm, "likeNumber"));
    }

    JsonObject tags(Req r) {
        return top("tags", settings().get("tagSuggestions"), "tagsUsed", room(r.ids.get(0)).get("tagsUsed"));
    }

    JsonObject tagsSet(Req r) {
        JsonObject rm = room(r.ids.get(0));
        refuse(!r.has("tags"), 400, "请输入至少一个标签");
        rm.addProperty("tags", r.s("tags"));
        JsonArray used = rm.getAsJsonArray("tagsUsed");
        for (String t : r.s("tags").split(";")) {
            if (!t.isEmpty() && !used.contains(new JsonPrimitive(t))) {
                used.add(t);
            }
        }
        return ok();
    }

    JsonObject tagsClear(Req r) {
        room(r.ids.get(0)).add("tagsUsed", new JsonArray());
        return ok();
    }

    JsonObject roomGoodsSet(Req r) {
        int userId = r.ids.get(0);
        JsonArray ids = new JsonArray();
        for (String id : r.s("goodsIds").split(",")) {
            if (!id.trim().isEmpty()) {
                JsonObject g = find("goods", "id", id.trim());
                refuse(g == null || num(g, "userId") != userId, 400, "商品不存在: " + id);
                ids.add(num(g, "id"));
            }
        }
        room(userId).add("goodsIds", ids);
        return ok();
    }

    // ---- shopping cart and settlement

    /** Adds to the user's row of that goods (merging) or to a new row, checked; totalMoney is the row's cash or points total. */
    private JsonObject addToCart(int userId, JsonObject g, int number, boolean merge) {
        JsonObject row = null;
        for (JsonObject c : all("cart")) {
            if (merge && num(c, "userId") == userId && num(c, "goodsId") == num(g, "id")) {
                row = c;
            }
        }
        if (row == null) {
            row = obj(new JsonObject(), "id", nextId("cart"), "userId", userId, "goodsId", num(g, "id"), "goodsName", str(g, "name"),
                    "primaryPicUrl", str(g, "primaryPicUrl"), "price", num(g, "unitPrice"), "integral", num(g, "integral"),
                    "number", 0, "isIntegralShop", num(g, "isIntegralShop"), "isChecked", 1, "status", 0, "orderId", "");
            db.getAsJsonArray("cart").add(row);
        }
        setNumber(row, num(row, "number") + number);
        return row;
    }

    private void setNumber(JsonObject row, int number) {
        JsonObject g = need(find("goods", "id", num(row, "goodsId")), "商品不存在");
        refuse(number <= 0, 400, "请输入正确的数量");
        refuse(number > num(g, "inventory"), 400, str(g, "name") + " 库存不足");
        obj(row, "number", number, "totalMoney", number * (num(row, "isIntegralShop") == 1 ? num(row, "integral") : num(row, "price")));
    }

    JsonObject cartAdd(Req r) {
        user(r.i("userId"));
        JsonObject g = need(find("goods", "id", r.i("goodsId")), "商品不存在");
        refuse(num(g, "isIntegralShop") != r.i("isIntegralShop"), 400, "商品不属于该商城");
        return ok("orderItem", addToCart(r.i("userId"), g, r.i("number"), false));
    }

    JsonObject cartList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : all("cart")) {
            if (num(c, "userId") == r.i("userId") && num(c, "isIntegralShop") == r.i("isIntegralShop")) {
                out.add(c);
            }
        }
        return ok("orderItem", out);
    }

    JsonObject cartUpdate(Req r) {
        for (JsonElement e : JsonParser.parseString(r.has("scList") ? r.s("scList") : "[]").getAsJsonArray()) {
            JsonObject u = e.getAsJsonObject();
            JsonObject row = need(find("cart", "id", num(u, "id")), "购物车中没有该商品");
            setNumber(row, num(u, "number"));
            row.addProperty("isChecked", num(u, "isChecked"));
        }
        return ok();
    }

    JsonObject cartDelete(Req r) {
        JsonArray ids = JsonParser.parseString(r.body.isEmpty() ? "[]" : r.body).getAsJsonArray();
        int deleted = 0;
        for (JsonObject c : all("cart")) {
            if (ids.contains(c.get("id"))) {
                db.getAsJsonArray("cart").remove(c);
                deleted++;
            }
        }
        return ok("deleted", deleted);
    }

    /** The cart rows a settlement or order takes: the row orderItemId, or the user's checked rows of that mall. */
    private List<JsonObject> pick(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : all("cart")) {
            if (num(c, "userId") == r.i("userId") && num(c, "isIntegralShop") == r.i("isIntegralShop")
                    && (r.i("orderItemId") > 0 ? num(c, "id") == r.i("orderItemId") : num(c, "isChecked") == 1)) {
                setNumber(c, num(c, "number"));
                rows.add(c);
            }
        }
        refuse(rows.isEmpty(), 400, "请选择商品");
        return rows;
    }

    /** {cash total, points total, freight}. */
    private int[] totals(List<JsonObject> rows, int shop) {
        int money = 0;
        int points = 0;
        for (JsonObject c : rows) {
            money += num(c, "price") * num(c, "number");
            points += num(c, "integral") * num(c, "number");
        }
        int freight = shop == 1 ? num(settings(), "freightJiFen")
                : money >= num(settings(), "freeFreightFrom") ? 0 : num(settings(), "freightPrice");
        return new int[]{money, points, freight};
    }

    JsonObject settle(Req r) {
        List<JsonObject> rows = pick(r);
        int[] t = totals(rows, r.i("isIntegralShop"));
        return ok("cartItems", rows, "goodsTotalMoney", t[0], "integralTotal", t[1], "freightPrice", t[2]);
    }

    // ---- orders: status 0 unpaid, 10 paid, 11 shipped, 2 received, 3 cancelled

    JsonObject orderAdd(Req r) {
        user(r.i("userId"));
        refuse(!r.has("consignee") || !r.has("mobile") || !r.has("address"), 400, "请选择收货人地址");
        int shop = r.i("isIntegralShop");
        List<JsonObject> rows = pick(r);
        int[] t = totals(rows, shop);
        int id = nextId("orders");
        String sn = "ugo" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%03d", id);
        JsonArray items = new JsonArray();
        for (JsonObject c : rows) {
            JsonObject g = find("goods", "id", num(c, "goodsId"));
            obj(g, "inventory", num(g, "inventory") - num(c, "number"), "sold", num(g, "sold") + num(c, "number"));
            db.getAsJsonArray("cart").remove(c);
            items.add(obj(c, "orderId", sn));
        }
        int goodsPrice = shop == 1 ? t[1] : t[0];
        JsonObject o = obj(new JsonObject(), "id", id, "sn", sn, "userId", r.i("userId"), "isIntegralShop", shop, "status", 0,
                "goodsPrice", goodsPrice, "freightPrice", t[2], "orderPrice", (double) goodsPrice + t[2],
                "consignee", r.s("consignee"), "mobile", r.s("mobile"), "address", r.s("address"), "postDetail", "", "nu", "",
                "createTime", r.has("createTime") ? r.s("createTime") : now(), "payTime", "", "orderItemList", items);
        db.getAsJsonArray("orders").add(o);
        return ok("order", o);
    }

    JsonObject orderList(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all("orders")) {
            if (num(o, "userId") == r.i("userId") && (!r.has("status") || num(o, "status") == r.i("status"))) {
                list.add(0, o);
            }
        }
        return ok("orders", list);
    }

    /** type 10 pay (points orders: checks the points password and deducts points), 2 receive, 3 cancel, 21 buy again. */
    JsonObject orderModify(Req r) {
        JsonObject o = need(find("orders", "id", r.i("orderId")), "订单不存在");
        int status = num(o, "status");
        switch (r.i("type")) {
            case 10:
                refuse(status != 0, 400, "订单不是待付款状态");
                if (num(o, "isIntegralShop") == 1) {
                    JsonObject u = user(num(o, "userId"));
                    String password = str(u, "integralPayPassword");
                    refuse(password.isEmpty() || !password.equals(r.s("integralPayPasswordInpt")), 403, "积分密码错误");
                    refuse(dbl(u, "integral") < dbl(o, "orderPrice"), 400, "积分不够,不能兑换");
                    u.addProperty("integral", dbl(u, "integral") - dbl(o, "orderPrice"));
                }
                obj(o, "status", 10, "payTime", now());
                break;
            case 2:
                refuse(status != 11, 400, "订单尚未发货");
                o.addProperty("status", 2);
                break;
            case 3:
                refuse(status != 0, 400, "该订单不能取消");
                for (JsonElement e : o.getAsJsonArray("orderItemList")) {
                    JsonObject g = find("goods", "id", num(e.getAsJsonObject(), "goodsId"));
                    int n = num(e.getAsJsonObject(), "number");
                    if (g != null) {
                        obj(g, "inventory", num(g, "inventory") + n, "sold", num(g, "sold") - n);
                    }
                }
                o.addProperty("status", 3);
                break;
            case 21:
                refuse(status != 2 && status != 3, 400, "该订单不能再次购买");
                for (JsonElement e : o.getAsJsonArray("orderItemList")) {
                    JsonObject item = e.getAsJsonObject();
                    addToCart(num(o, "userId"), need(find("goods", "id", num(item, "goodsId")), "商品已下架"), num(item, "number"), true);
                }
                break;
            default:
                throw new Fail(400, "type不正确");
        }
        return ok("order", o);
    }

    // ---- payments (no payment through WeChat or Alipay ever completes here)

    private void payment(String channel, String sn, double amount, int userId, int shopId) {
        refuse(amount <= 0, 400, "请输入正确的金额");
        boolean external = channel.equals("weixin") || channel.equals("alipay");
        db.getAsJsonArray("payments").add(obj(new JsonObject(), "id", nextId("payments"), "channel", channel, "sn", sn,
                "amount", amount, "userId", userId, "shopId", shopId, "status", external ? "unpaid" : "paid", "time", now()));
    }

    private static String join(Map<String, String> fields, boolean encode) {
        StringBuilder text = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : fields.entrySet()) {
                text.append(e.getKey()).append('=').append(encode ? URLEncoder.encode(e.getValue(), "UTF-8") : e.getValue()).append('&');
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return text.toString();
    }

    JsonObject weixinOrder(Req r) {
        refuse(!r.has("sn"), 400, "缺少订单号");
        payment("weixin", r.s("sn"), r.i("totalFee") / 100.0, 0, 0);
        JsonObject wx = settings().getAsJsonObject("weixin");
        Map<String, String> f = new TreeMap<>();
        f.put("appid", str(wx, "appId"));
        f.put("partnerid", str(wx, "partnerId"));
        // The prepay id is made up locally from a hash of the order number and the clock. With
        // WeChat Pay, the prepay id is issued by its unified order API, and the app's payment
        // sheet only accepts an id WeChat issued.
        f.put("prepayid", "wx" + md5(r.s("sn") + System.nanoTime()).substring(0, 30));
        f.put("package", "Sign=WXPay");
        f.put("noncestr", md5(UUID.randomUUID().toString()));
        f.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        String sign = md5(join(f, false) + "key=" + str(wx, "key")).toUpperCase(Locale.ROOT);
        return ok("appId", f.get("appid"), "partnerId", f.get("partnerid"), "prepayId", f.get("prepayid"),
                "packageValue", f.get("package"), "nonceStr", f.get("noncestr"), "timeStamp", f.get("timestamp"), "sign", sign);
    }

    JsonObject alipayOrder(Req r) {
        refuse(!r.has("outTradeNo"), 400, "缺少订单号");
        payment("alipay", r.s("outTradeNo"), r.d("totalAmount"), 0, 0);
        JsonObject biz = obj(new JsonObject(), "out_trade_no", r.s("outTradeNo"), "total_amount",
                String.format(Locale.ROOT, "%.2f", r.d("totalAmount")), "subject", "商家收款", "product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> f = new TreeMap<>();
        f.put("app_id", str(settings().getAsJsonObject("alipay"), "appId"));
        f.put("biz_content", biz.toString());
        f.put("charset", "utf-8");
        f.put("method", "alipay.trade.app.pay");
        f.put("sign_type", "RSA2");
        f.put("timestamp", now());
        f.put("version", "1.0");
        // The field sign_type says RSA2, but the sign appended here is a bare MD5 hex digest of
        // the unencoded fields. Alipay expects an RSA-SHA256 signature, Base64-encoded and
        // URL-encoded in the order string, so a real Alipay client rejects this order string.
        return ok("order", join(f, true) + "sign=" + md5(join(f, false)));
    }

    JsonObject balancePay(Req r) {
        JsonObject u = user(r.i("userId"));
        double amount = r.d("ammount");
        refuse(amount > dbl(u, "balance"), 400, "余额不足");
        payment("balance", "", amount, num(u, "userId"), 0);
        u.addProperty("balance", dbl(u, "balance") - amount);
        return ok("balance", dbl(u, "balance"));
    }

    /** A payment to a shop: recorded, and the payer earns points (pointsPerYuan). */
    JsonObject shopPaid(Req r) {
        JsonObject u = user(r.i("userId"));
        need(find("shops", "id", r.i("shopId")), "商家不存在");
        payment("shop", "", r.d("ammount"), num(u, "userId"), r.i("shopId"));
        double points = Math.floor(r.d("ammount") * dbl(settings(), "pointsPerYuan"));
        u.addProperty("integral", dbl(u, "integral") + points);
        return ok("retIntegral", points, "integral", dbl(u, "integral"));
    }

    // ---- cover upload

    JsonObject upload(Req r) {
        byte[] bytes = StubServer.filePart(r);
        refuse(bytes.length == 0, 400, "没有上传的图片");
        String name = "upload_" + (files.size() + 1) + ".jpg";
        files.put(name, bytes);
        return top("coverUrl", base + "img/" + name);
    }
}
