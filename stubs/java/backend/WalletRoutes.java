/*
 * Stand-in for the app's own REST backend: payments — K-coin balance and top-up orders, the
 * account statement, buying a commodity with K-coins (the catalog's commodities, plus discount
 * commodities bought with a coupon), group buying and buying (or gifting) a course at the original
 * price, orders, the partner programme and invites (backend/seed-wallet.json).
 * Top-ups: the order is created and signed for Alipay/WeChat, but no payment platform exists here
 * to confirm a payment, so a top-up never completes and never changes the balance. K-coins are
 * only ever spent from User.balance, which only a test's StubServer.grant fills.
 * Per user: the lists "topups", "orders" ({orderNo, kind trainee|smallvip|group|course, name,
 * iconUrl, price, payTime, expireTime, payMode, courseId, groupInfoId, time}), "account" ({status,
 * money, balance, createTime}), "invitees" ({userId, time}: written by nothing here, since the
 * invite page is outside the app) and the set "course.bought" (courseIds the user may watch).
 * Groups are kept server-wide in the wallet seed's "groups".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static backend.PersonalRoutes.now;
import static backend.PersonalRoutes.objs;
import static backend.StubServer.fail;
import static backend.StubServer.num;
import static backend.StubServer.obj;
import static backend.StubServer.ok;
import static backend.StubServer.page;
import static backend.StubServer.str;

final class WalletRoutes {
    private WalletRoutes() {
    }

    /** Orders and invites per page (the app asks for the next page after 10 rows). */
    static final int PAGE = 10;
    static final String PAY_MODE = "K币支付", CURRENCY = "K币";

    static void register(StubServer s) {
        // Balance, the rules page and the top-up choices (the first one selected).
        s.route("GET /userInfo/account", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject t : s.rows("wallet", "recharges")) {
                list.add(obj("commodityId", num(t, "commodityId", 0), "money", str(t, "money"), "kunlunCoin", str(t, "kunlunCoin"),
                        "isSelected", list.size() == 0 ? 1 : 0));
            }
            return obj("balance", String.valueOf(r.user().balance), "ruler", str(s.seed("wallet"), "ruler"), "rechargeList", list);
        });
        // A top-up order: body {device, paymentMethod 0 Alipay | 1 WeChat, commodityId of a top-up choice}.
        s.route("POST /payment/begin", r -> {
            User u = r.user();
            int method = r.num("paymentMethod", -1);
            if (method != 0 && method != 1) throw fail(1, "请选择支付方式");
            JsonObject choice = s.row("wallet", "recharges", "commodityId", r.num("commodityId", 0));
            if (choice == null) throw fail(1, "充值金额不存在");
            String orderNo = orderNo(s), subject = str(choice, "kunlunCoin") + CURRENCY;
            u.list("topups").add(obj("orderNo", orderNo, "commodityId", num(choice, "commodityId", 0), "money", str(choice, "money"),
                    "kunlunCoin", str(choice, "kunlunCoin"), "paymentMethod", method, "status", "UNPAID", "createTime", now()));
            JsonObject pay = s.seed("wallet").getAsJsonObject(method == 0 ? "alipay" : "wechat");
            if (method == 0) {
                String biz = obj("out_trade_no", orderNo, "total_amount", str(choice, "money"), "subject", subject,
                        "product_code", "QUICK_MSECURITY_PAY").toString();
                String params = "app_id=" + str(pay, "appId") + "&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8)
                        + "&charset=utf-8&method=alipay.trade.app.pay&notify_url=" + URLEncoder.encode(str(pay, "notifyUrl"), StandardCharsets.UTF_8)
                        + "&sign_type=RSA2&timestamp=" + URLEncoder.encode(now(), StandardCharsets.UTF_8) + "&version=1.0";
                // The "sign" here is a hex SHA-256 digest of the parameters with the seed's key
                // appended. Alipay's RSA2 signature is instead an RSA signature over SHA-256 with
                // the merchant's private key, Base64-encoded. So, unlike a real order string, this
                // one cannot pass Alipay's check.
                return ok(obj("orderNo", orderNo, "aliPayInfo", params + "&sign=" + digest("SHA-256", params + str(pay, "key"))), "下单成功");
            }
            String nonce = digest("MD5", orderNo + s.random.nextLong()), stamp = String.valueOf(System.currentTimeMillis() / 1000);
            String prepayId = "wx" + orderNo.substring(2);
            String signed = "appid=" + str(pay, "appId") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + str(pay, "partnerId")
                    + "&prepayid=" + prepayId + "&timestamp=" + stamp + "&key=" + str(pay, "key");
            return ok(obj("orderNo", orderNo, "wxPayInfo", obj("appid", str(pay, "appId"), "partnerid", str(pay, "partnerId"),
                    "prepayid", prepayId, "noncestr", nonce, "timestamp", stamp, "sign", digest("MD5", signed).toUpperCase())), "下单成功");
        });
        // What the app reports after the payment app returned: {orderNo, payResult, status}. Only the
        // payment platform could confirm a payment and there is none here: the order stays unpaid.
        s.route("POST /payment/end", r -> {
            JsonObject order = topup(r.user(), r.str("orderNo"));
            order.addProperty("payResult", r.str("payResult"));
            if (r.num("status", 0) == 1 || "success".equals(r.str("payResult"))) throw fail(1, "未查询到支付结果，订单未支付");
            return ok(null, "支付未完成");
        });
        // A top-up's result: coins, money paid and the balance, once paid.
        s.route("GET /payment/getPayInfo", r -> {
            JsonObject order = topup(r.user(), r.str("orderId"));
            if (!"PAID".equals(str(order, "status"))) throw fail(1, "订单未支付");
            return obj("kunlunCoin", str(order, "kunlunCoin"), "money", str(order, "money"), "balance", String.valueOf(r.user().balance));
        });
        // The statement, newest first.
        s.route("GET /userInfo/accountList", r -> newest(r.user().list("account")));

        // What a commodity costs this user: data BuildOrderInfoBean.DataDTO.
        s.route("GET /course/getCommentInfo", r -> {
            User u = r.user();
            JsonObject c = commodity(s, r.num("commodityId", 0));
            if (c == null) throw fail(1, "商品不存在");
            if (c.has("couponOf") && coupon(u, c) == null) throw fail(1, "优惠券不可用");
            int base = num(c, "couponOf", num(c, "commodityId", 0));
            JsonArray coupons = new JsonArray();
            for (JsonObject w : PersonalRoutes.usable(u)) {
                JsonObject of = commodity(s, num(w, "commodityId", 0));
                if (num(w, "welfare", 0) == 2 && of != null && num(of, "couponOf", 0) == base) {
                    coupons.add(obj("commodityId", num(w, "commodityId", 0), "name", str(w, "name"), "disCountName", str(of, "disCountName"),
                            "endTime", str(w, "endTime"), "selectStatus", false));
                }
            }
            boolean enrolled = has(u, str(c, "kind"));
            return obj("commodityId", num(c, "commodityId", 0), "type", "trainee".equals(str(c, "kind")) ? 1 : 0, "name", str(c, "name"),
                    "price", String.valueOf(num(c, "price", 0)), "discountPrice", c.has("discountPrice") ? String.valueOf(num(c, "discountPrice", 0)) : null,
                    "banlaceMore", u.balance >= cost(c), "discountCoupons", coupons, "periodicity", str(c, "periodicity"),
                    "preriodName", str(c, "preriodName"), "pageUrl", str(c, "pageUrl"), "productAvatarUrl", str(c, "productAvatarUrl"),
                    "purchaseKnownList", c.has("purchaseKnownList") ? c.get("purchaseKnownList") : new JsonArray(),
                    "share", c.get("share"), "experience", c.get("experience"), "lastLearn", enrolled ? lastLearn(s, u, base) : null);
        });
        // Buying a commodity with K-coins from the balance: body {device, paymentMethod 4, commodityId}.
        s.route("POST /buy/commodity", r -> {
            User u = r.user();
            if (r.num("paymentMethod", 0) != 4) throw fail(1, "不支持的支付方式");
            JsonObject c = commodity(s, r.num("commodityId", 0));
            if (c == null) throw fail(1, "商品不存在");
            String kind = str(c, "kind");
            if (has(u, kind)) throw fail(-2, "trainee".equals(kind) ? "您已注册学籍，无需重复购买" : "您已开通畅学会员，无需重复购买");
            JsonObject coupon = c.has("couponOf") ? coupon(u, c) : null;
            if (c.has("couponOf") && coupon == null) throw fail(-2, "优惠券不可用");
            int price = cost(c);
            if (u.balance < price) throw fail(-1, "K币余额不足，请先充值");
            spend(u, price, "购买");
            if (coupon != null) coupon.addProperty("status", 1);
            if ("trainee".equals(kind)) u.isTrainee = 1;
            else u.isSmallvip = 1;
            LocalDateTime at = LocalDateTime.now();
            u.list("orders").add(obj("orderNo", orderNo(s), "kind", kind, "name", str(c, "name"), "iconUrl", str(c, "productAvatarUrl"),
                    "price", String.valueOf(price), "payMode", PAY_MODE, "payTime", at.format(PersonalRoutes.TIME),
                    "expireTime", at.plusMonths(Long.parseLong(str(c, "periodicity"))).format(PersonalRoutes.TIME), "time", System.currentTimeMillis()));
            return ok(null, "支付成功");
        });
        // Student-status and membership orders, newest first: data {rows}.
        s.route("POST /course-order/purchaseRecordsList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : newest(r.user().list("orders"))) {
                if (!"group".equals(str(o, "kind")) && !"course".equals(str(o, "kind"))) {
                    rows.add(StubServer.pick(o, "orderNo", "name", "iconUrl", "price", "payMode", "payTime", "expireTime"));
                }
            }
            return obj("rows", page(rows, r.page("pageNo"), PAGE));
        });
        // Course orders (group-buys with their group's state, original-price buys), newest first: data {orders}.
        s.route("GET /userInfo/smallCourseAccountList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : newest(r.user().list("orders"))) {
                if (!"group".equals(str(o, "kind")) && !"course".equals(str(o, "kind"))) continue;
                JsonObject g = group(s, num(o, "groupInfoId", 0));
                JsonObject course = Catalog.course(s, num(o, "courseId", 0));
                rows.add(obj("orderNo", str(o, "orderNo"), "courseName", str(course, "courseName"), "coursePicture", str(course, "coverImg"),
                        "price", str(o, "price"), "currency", CURRENCY, "buyTime", str(o, "payTime"),
                        "groupInfoId", num(o, "groupInfoId", 0), "status", g == null ? 0 : num(g, "status", 0)));
            }
            return obj("orders", page(rows, r.page("pageNum"), PAGE));
        });

        // Group buying of a course: its offer, the group sizes, the price for one size, opening or joining a group.
        s.route("GET /group/courseIntruduction", r -> {
            JsonObject gc = s.row("wallet", "groupCourses", "courseId", r.num("courseId", 0));
            if (gc == null) throw fail(1, "该课程暂无拼团活动");
            int lowest = Integer.MAX_VALUE;
            for (JsonObject g : objs(gc.getAsJsonArray("groupGoods"))) lowest = Math.min(lowest, num(g, "groupPrice", 0));
            return obj("id", num(gc, "id", 0), "commodityId", num(gc, "commodityId", 0), "price", str(gc, "price"),
                    "groupPrice", String.valueOf(lowest), "currency", CURRENCY, "briefUrl", str(gc, "briefUrl"));
        });
        s.route("GET /group/groupRuler", r -> {
            JsonObject gc = groupCourse(s, r.num("groupCourseId", 0));
            JsonArray goods = new JsonArray();
            for (JsonObject g : objs(gc.getAsJsonArray("groupGoods"))) goods.add(good(gc, g, r.user()));
            return obj("advertise", str(gc, "advertise"), "groupGoods", goods);
        });
        s.route("GET /group/getGoupPayInfo", r -> good(groupCourse(s, r.num("groupCourseId", 0)),
                groupGood(groupCourse(s, r.num("groupCourseId", 0)), r.num("groupGoodId", 0)), r.user()));
        // Pays the group price and joins the oldest open group of that size started by others, else opens one.
        s.route("POST /group/buyGroupGood", r -> {
            User u = r.user();
            JsonObject gc = groupCourse(s, r.num("groupCourseId", 0)), g = groupGood(gc, r.num("groupGoodId", 0));
            String courseId = str(gc, "courseId");
            if (u.set("course.bought").contains(courseId)) throw fail(1, "您已购买该课程，无需拼团");
            JsonObject joined = null;
            for (JsonObject x : objs(s.array("wallet", "groups"))) {
                settle(s, x);
                if (num(x, "status", 0) != 1 || !courseId.equals(str(x, "courseId"))) continue;
                if (member(x, u)) throw fail(1, "您已在该课程的拼团中");
                if (joined == null && num(x, "groupGoodId", 0) == num(g, "id", 0)) joined = x;
            }
            int price = num(g, "groupPrice", 0);
            if (u.balance < price) throw fail(1, "K币余额不足，请先充值");
            spend(u, price, "拼团");
            long nowMs = System.currentTimeMillis();
            if (joined == null) {
                joined = obj("id", s.array("wallet", "groups").size() + 1, "groupCourseId", num(gc, "id", 0), "groupGoodId", num(g, "id", 0),
                        "courseId", courseId, "totalSum", num(g, "peopleSum", 0), "status", 1, "startTime", now(),
                        "endMs", nowMs + num(gc, "hours", 24) * 3600_000L, "members", new JsonArray());
                s.array("wallet", "groups").add(joined);
            }
            joined.getAsJsonArray("members").add(obj("userId", u.userId, "name", u.nickName, "time", now(), "paid", price));
            u.list("orders").add(obj("orderNo", orderNo(s), "kind", "group", "courseId", num(gc, "courseId", 0), "groupInfoId", num(joined, "id", 0),
                    "price", String.valueOf(price), "payMode", PAY_MODE, "payTime", now(), "time", nowMs));
            if (joined.getAsJsonArray("members").size() >= num(joined, "totalSum", 0)) {
                joined.addProperty("status", 2);
                for (JsonObject m : objs(joined.getAsJsonArray("members"))) s.user(str(m, "userId")).set("course.bought").add(courseId);
            }
            JsonObject out = good(gc, g, u);
            out.addProperty("groupInfoId", num(joined, "id", 0));
            return ok(out, "支付成功");
        });
        // A group's state: 1 open (with the seconds left), 2 complete, 3 ended unfilled (members refunded).
        s.route("GET /group/getGroupInfo", r -> {
            JsonObject x = group(s, r.num("groupInfoId", 0));
            if (x == null) throw fail(1, "拼团不存在");
            JsonObject gc = groupCourse(s, num(x, "groupCourseId", 0));
            JsonArray people = new JsonArray();
            for (JsonObject m : objs(x.getAsJsonArray("members"))) {
                people.add(obj("sponsor", people.size() == 0, "sponsorName", str(m, "name"), "startTime", str(m, "time")));
            }
            JsonObject share = gc.getAsJsonObject("share").deepCopy();
            share.addProperty("shareUrl", str(share, "shareUrl") + num(x, "id", 0));
            return obj("id", num(x, "id", 0), "groupGoodId", num(x, "groupGoodId", 0), "status", num(x, "status", 0),
                    "countDownTime", num(x, "status", 0) == 1 ? Math.max(0, (x.get("endMs").getAsLong() - System.currentTimeMillis()) / 1000) : 0,
                    "currentSum", people.size(), "totalSum", num(x, "totalSum", 0), "startTime", str(x, "startTime"), "participant", people,
                    "advertise", str(gc, "advertise"), "share", share, "weixinQrCode", str(gc, "weixinQrCode"));
        });

        // Buying at the original price, several copies: the first one for the user (unless owned), the rest as gifts.
        s.route("GET /group/courseOriginalIntruduction", r -> {
            JsonObject gc = s.row("wallet", "groupCourses", "courseId", r.num("courseId", 0));
            if (gc == null) throw fail(1, "该课程暂不支持购买");
            JsonObject out = StubServer.pick(gc, "commodityId", "price", "limitSum", "briefUrl", "rights", "purchaseKnownList");
            JsonObject course = Catalog.course(s, num(gc, "courseId", 0));
            out.addProperty("courseName", str(course, "courseName"));
            out.addProperty("courseUrl", str(course, "coverImg"));
            out.addProperty("currency", CURRENCY);
            return out;
        });
        s.route("POST /group/getGoupOrginalPayInfo", r -> {
            JsonObject gc = original(s, r);
            int sum = r.num("sum", 1);
            return obj("commodityId", num(gc, "commodityId", 0), "price", String.valueOf(num(gc, "price", 0) * sum),
                    "originalPrice", String.valueOf(num(gc, "originalPrice", 0) * sum), "currency", CURRENCY,
                    "balance", String.valueOf(r.user().balance), "groupCourseId", num(gc, "id", 0));
        });
        s.route("POST /group/buyOriginalGood", r -> {
            User u = r.user();
            JsonObject gc = original(s, r);
            int sum = r.num("sum", 1), price = num(gc, "price", 0) * sum;
            if (u.balance < price) throw fail(1, "K币余额不足，请先充值");
            spend(u, price, "购买");
            String courseId = str(gc, "courseId"), courseName = str(Catalog.course(s, num(gc, "courseId", 0)), "courseName");
            int gifts = u.set("course.bought").add(courseId) ? sum - 1 : sum;
            for (int i = 0; i < gifts; i++) {
                JsonObject w = PersonalRoutes.addWelfare(u, obj("name", courseName, "content", "赠送好友一起学习《" + courseName + "》",
                        "type", 1, "welfare", 1, "welfareGoodType", 1, "courseId", courseId, "courseName", courseName,
                        "commodityId", num(gc, "commodityId", 0), "shareTitle", "送你一门好课：《" + courseName + "》", "shareSubtitle", "昆仑学堂 · 好友赠送"));
                w.addProperty("welfareUrl", str(s.seed("wallet"), "giftUrl") + str(w, "welfareCode"));
            }
            u.list("orders").add(obj("orderNo", orderNo(s), "kind", "course", "courseId", num(gc, "courseId", 0), "price", String.valueOf(price),
                    "payMode", PAY_MODE, "payTime", now(), "time", System.currentTimeMillis()));
            return ok(obj("sendOther", gifts > 0), "购买成功");
        });

        // The partner programme: invitees registered and paying, and the commission on their orders.
        s.route("GET /partner/getPartner", r -> {
            JsonObject p = s.seed("wallet").getAsJsonObject("partner");
            LocalDateTime day = LocalDateTime.now().toLocalDate().atStartOfDay(), month = day.withDayOfMonth(1);
            long[] y = partner(s, r.user(), day.minusDays(1), day), m = partner(s, r.user(), month, day.plusDays(1));
            return obj("yesterdayInviteSum", y[0], "yesterdayMyUserPaySum", y[1], "yesterdayMyCommission", String.valueOf(y[2]),
                    "monthInviteSum", m[0], "monthMyUserPaySum", m[1], "monthMyCommission", String.valueOf(m[2]),
                    "briefUrl", str(p, "briefUrl"), "coverUrl", str(p, "coverUrl"));
        });
        s.route("GET /partner/getMyProfitInfo", r -> {
            int rate = num(s.seed("wallet").getAsJsonObject("partner"), "commissionRate", 0), total = 0;
            JsonArray info = new JsonArray();
            for (JsonObject i : objs(r.user().list("invitees"))) {
                User o = s.user(str(i, "userId"));
                for (JsonObject order : o == null ? new ArrayList<JsonObject>() : paid(o)) {
                    int commission = Integer.parseInt(str(order, "price")) * rate / 100;
                    total += commission;
                    info.add(obj("nickName", o.nickName, "profileUrl", o.avatarUrl, "orderTime", str(order, "payTime"),
                            "pay", str(order, "price") + CURRENCY, "commission", commission + CURRENCY));
                }
            }
            return obj("inviteSum", r.user().list("invitees").size(), "totalBenifit", String.valueOf(total), "benifitInfo", info);
        });
        // Invites: the user's card and the people who registered through it.
        s.route("POST /welfare/getQRCode", r -> {
            JsonObject inv = s.seed("wallet").getAsJsonObject("invite");
            User u = r.user();
            return obj("name", u.nickName, "title", str(inv, "title"), "subtitle", str(inv, "subtitle"),
                    "welfareIntroduction", str(inv, "welfareIntroduction"), "qrCodeUrl", str(inv, "url") + u.userId,
                    "qrCodePictureUrl", s.base() + "/img/invite-qr-" + u.userId + ".png");
        });
        s.route("POST /welfare/purchaseRecord", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject i : newest(r.user().list("invitees"))) {
                User o = s.user(str(i, "userId"));
                if (o == null) continue;
                rows.add(obj("userName", o.nickName, "createTime", PersonalRoutes.time(i.get("time").getAsLong()),
                        "useStatus", paid(o).isEmpty() ? "已注册" : "已购课",
                        "bonusPoints", str(s.seed("wallet").getAsJsonObject("invite"), "bonusPoints")));
            }
            return page(rows, r.page("page"), r.num("size", PAGE));
        });
    }

    // ---- commodities ----

    /** A catalog commodity merged with the wallet seed's details; a discount commodity ("couponOf") takes its base's. */
    static JsonObject commodity(StubServer s, int id) {
        JsonObject extra = s.row("wallet", "commodities", "commodityId", id);
        JsonObject base = s.row("catalog", "commodities", "commodityId", extra != null && extra.has("couponOf") ? num(extra, "couponOf", 0) : id);
        if (base == null) return null;
        JsonObject c = base.deepCopy();
        JsonObject details = s.row("wallet", "commodities", "commodityId", num(base, "commodityId", 0));
        if (details != null) for (String k : details.keySet()) c.add(k, details.get(k).deepCopy());
        if (extra != null) for (String k : extra.keySet()) c.add(k, extra.get(k).deepCopy());
        return c;
    }

    /** The price paid: the discount price for a discount commodity. */
    static int cost(JsonObject c) {
        return num(c, "discountPrice", num(c, "price", 0));
    }

    /** The user's unused coupon for a discount commodity, or null. */
    static JsonObject coupon(User u, JsonObject c) {
        for (JsonObject w : PersonalRoutes.usable(u)) {
            if (num(w, "welfare", 0) == 2 && num(w, "commodityId", 0) == num(c, "commodityId", 0)) return w;
        }
        return null;
    }

    static boolean has(User u, String kind) {
        return "trainee".equals(kind) ? u.isTrainee == 1 : u.isSmallvip == 1;
    }

    /** Where to go on learning a commodity's courses: the last video watched, else the first one. */
    static JsonObject lastLearn(StubServer s, User u, int commodityId) {
        List<JsonObject> views = objs(u.list("views"));
        for (int i = views.size() - 1; i >= 0; i--) {
            JsonObject c = Catalog.course(s, num(Catalog.video(s, num(views.get(i), "videoId", 0)), "courseId", 0));
            if (c != null && num(c, "commodityId", 0) == commodityId) return obj("videoId", num(views.get(i), "videoId", 0), "learnStatus", 1);
        }
        for (JsonObject c : s.rows("catalog", "courses")) {
            List<JsonObject> videos = Catalog.videosOfCourse(s, num(c, "courseId", 0));
            if (num(c, "commodityId", 0) == commodityId && !videos.isEmpty()) return obj("videoId", num(videos.get(0), "videoId", 0), "learnStatus", 0);
        }
        return null;
    }

    /** Takes K-coins from the balance and writes the statement line. */
    static void spend(User u, int coins, String what) {
        u.balance -= coins;
        u.list("account").add(obj("status", what, "money", "-" + coins, "balance", String.valueOf(u.balance), "createTime", now()));
    }

    static JsonObject topup(User u, String orderNo) {
        for (JsonObject o : objs(u.list("topups"))) if (String.valueOf(orderNo).equals(str(o, "orderNo"))) return o;
        throw fail(1, "订单不存在");
    }

    // ---- groups ----

    static JsonObject groupCourse(StubServer s, int id) {
        JsonObject gc = s.row("wallet", "groupCourses", "id", id);
        if (gc == null) throw fail(1, "拼团课程不存在");
        return gc;
    }

    static JsonObject groupGood(JsonObject gc, int id) {
        for (JsonObject g : objs(gc.getAsJsonArray("groupGoods"))) if (num(g, "id", 0) == id) return g;
        throw fail(1, "拼团规格不存在");
    }

    /** A group size as GroupRuleBean, with the user's balance. */
    static JsonObject good(JsonObject gc, JsonObject g, User u) {
        return obj("id", num(g, "id", 0), "groupCourseId", num(gc, "id", 0), "commodityId", num(gc, "commodityId", 0),
                "peopleSum", num(g, "peopleSum", 0), "discount", str(g, "discount"), "groupPrice", str(g, "groupPrice"),
                "price", str(gc, "price"), "originalPrice", str(gc, "originalPrice"), "currency", CURRENCY, "color", str(g, "color"),
                "hot", StubServer.bool(g, "hot"), "balance", String.valueOf(u.balance));
    }

    /** A group by id (settled first), or null. */
    static JsonObject group(StubServer s, int id) {
        JsonObject x = s.row("wallet", "groups", "id", id);
        if (x != null) settle(s, x);
        return x;
    }

    /** An open group past its time ends unfilled (status 3) and its members get their K-coins back. */
    static void settle(StubServer s, JsonObject x) {
        if (num(x, "status", 0) != 1 || System.currentTimeMillis() < x.get("endMs").getAsLong()) return;
        x.addProperty("status", 3);
        for (JsonObject m : objs(x.getAsJsonArray("members"))) {
            User o = s.user(str(m, "userId"));
            o.balance += num(m, "paid", 0);
            o.list("account").add(obj("status", "退款", "money", "+" + num(m, "paid", 0), "balance", String.valueOf(o.balance), "createTime", now()));
            for (JsonObject order : objs(o.list("orders"))) if (num(order, "groupInfoId", 0) == num(x, "id", 0)) order.addProperty("refunded", true);
        }
    }

    static boolean member(JsonObject x, User u) {
        for (JsonObject m : objs(x.getAsJsonArray("members"))) if (u.userId.equals(str(m, "userId"))) return true;
        return false;
    }

    /** The group course of an original-price request {courseId, commodityId, sum}, the quantity checked. */
    static JsonObject original(StubServer s, Req r) {
        JsonObject gc = s.row("wallet", "groupCourses", "courseId", r.num("courseId", 0));
        if (gc == null || num(gc, "commodityId", 0) != r.num("commodityId", 0)) throw fail(1, "商品不存在");
        int sum = r.num("sum", 1);
        if (sum < 1 || sum > num(gc, "limitSum", 1)) throw fail(1, "商品最大购买数量为" + num(gc, "limitSum", 1));
        return gc;
    }

    // ---- partner ----

    /** {invitees registered, invitees who paid, commission} in [from, to). */
    static long[] partner(StubServer s, User u, LocalDateTime from, LocalDateTime to) {
        int rate = num(s.seed("wallet").getAsJsonObject("partner"), "commissionRate", 0);
        long[] out = new long[3];
        String a = from.format(PersonalRoutes.TIME), b = to.format(PersonalRoutes.TIME);
        for (JsonObject i : objs(u.list("invitees"))) {
            String joined = PersonalRoutes.time(i.get("time").getAsLong());
            if (joined.compareTo(a) >= 0 && joined.compareTo(b) < 0) out[0]++;
            User o = s.user(str(i, "userId"));
            boolean paid = false;
            for (JsonObject order : o == null ? new ArrayList<JsonObject>() : paid(o)) {
                String at = str(order, "payTime");
                if (at.compareTo(a) < 0 || at.compareTo(b) >= 0) continue;
                paid = true;
                out[2] += Integer.parseInt(str(order, "price")) * rate / 100;
            }
            if (paid) out[1]++;
        }
        return out;
    }

    // ---- helpers ----

    /** A user's orders not refunded, newest first. */
    static List<JsonObject> paid(User u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : newest(u.list("orders"))) if (!StubServer.bool(o, "refunded")) out.add(o);
        return out;
    }

    /** The objects of a user's list, newest (last added) first. */
    static List<JsonObject> newest(JsonArray list) {
        List<JsonObject> out = objs(list);
        Collections.reverse(out);
        return out;
    }

    static String orderNo(StubServer s) {
        return "KL" + LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                + String.format("%04d", s.random.nextInt(10000));
    }

    static String digest(String algorithm, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
