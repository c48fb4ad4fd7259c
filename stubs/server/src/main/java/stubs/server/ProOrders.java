/*
 * Part of the server replacement (see StubServer): the Pro page's intro, WeChat Pay orders and their check. Billing
 * stand-in: WeChat Pay's merchant side is absent, so an order stays unpaid unless a test's own call marks it paid
 * (markPaid); only then does the check answer with the pro status this server signs for the order's user.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class ProOrders {
    /** Prices in hundredths, as the app shows them with two decimals; the discount a share for it takes off. */
    public int originalPrice = 3990;
    public int limitPrice = 1990;
    public int shareDiscount = 500;
    public boolean shareDiscountOn = true;

    private final StubServer server;
    /** prepay id -> order */
    private final Map<String, Order> orders = new ConcurrentHashMap<>();

    ProOrders(StubServer server) {
        this.server = server;
    }

    /** One WeChat Pay order: whose it is, what it costs, and whether it was paid. */
    static final class Order {
        final JsonObject account;
        final int amount;
        volatile boolean paid;

        Order(JsonObject account, int amount) {
            this.account = account;
            this.amount = amount;
        }
    }

    /** The reply to PATH, or null when it is not one of these endpoints. */
    Object route(String path, Map<String, String> q) throws IOException {
        switch (path) {
            case "/pro/yProIntro.php":
                return StubServer.ok(intro(q));
            case "/pro/yProPlacingOrder.php":
                return placeOrder(q);
            case "/pro/yProOrderVerify.php":
                return verify(q);
            case "/pro/share.html":
                return StubServer.page("Pro: every filter, decal and frame");
            case "/pro/share.png":
                return shareImage();
            default:
                return null;
        }
    }

    /**
     * Marks an order paid, as WeChat Pay's notice would: a test's own call, never a request. The account then
     * carries the pro status signed for its user. False when there is no such order.
     */
    public boolean markPaid(String prepayId) {
        Order order = prepayId == null ? null : orders.get(prepayId);
        if (order == null) return false;
        order.paid = true;
        String userId = order.account.getAsJsonObject("accountInfo").get("userID").getAsString();
        order.account.getAsJsonObject("proInfo").addProperty("proStatus", proStatus(userId));
        return true;
    }

    /** The amount (hundredths) of an order, or -1 when there is none. */
    public int amount(String prepayId) {
        Order order = orders.get(prepayId);
        return order == null ? -1 : order.amount;
    }

    /** Prices, the app version whose users must log in with WeChat (the one asking), the share discount. */
    private JsonObject intro(Map<String, String> q) {
        JsonObject pro = new JsonObject();
        pro.addProperty("joinStr", "立即加入PRO");
        pro.addProperty("original", originalPrice);
        pro.addProperty("limit", limitPrice);
        JsonObject state = new JsonObject();
        state.addProperty("needed", 1);
        state.addProperty("neededWithVer", 0);
        state.addProperty("neededVerCode", Long.parseLong(q.getOrDefault("currentVerCode", "0")));
        JsonObject addDis = new JsonObject();
        addDis.addProperty("state", shareDiscountOn ? 1 : 0);
        addDis.addProperty("num", shareDiscount);
        JsonObject share = new JsonObject();
        share.addProperty("hint", String.format("分享给QQ好友，再减%.2f元", shareDiscount / 100f));
        share.addProperty("title", "PRO");
        share.addProperty("summary", "所有滤镜、贴纸、相框无限制使用");
        share.addProperty("webUrl", server.url() + "/pro/share.html");
        share.addProperty("imgUrl", server.url() + "/pro/share.png");
        JsonObject data = new JsonObject();
        data.add("pro", pro);
        data.add("state", state);
        data.add("addDis", addDis);
        data.add("share", share);
        return data;
    }

    /** A new unpaid order of the logged-in account, with what the app's PayReq needs. */
    private JsonObject placeOrder(Map<String, String> q) {
        JsonObject account = server.account(q.get("token"));
        if (account == null) return StubServer.error(2001, "请先登录");
        if (q.getOrDefault("appid", "").isEmpty()) return StubServer.error(2002, "no appid");
        int amount = limitPrice - ("1".equals(q.get("useAdd")) && shareDiscountOn ? shareDiscount : 0);
        String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
        String nonce = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        orders.put(prepayId, new Order(account, amount));
        JsonObject data = new JsonObject();
        data.addProperty("prepayid", prepayId);
        data.addProperty("noncestr", nonce);
        data.addProperty("timestamp", timestamp);
        data.addProperty("sign", md5("appid=" + q.get("appid") + "&noncestr=" + nonce + "&package=Sign=WXPay&prepayid="
                + prepayId + "&timestamp=" + timestamp).toUpperCase());
        return StubServer.ok(data);
    }

    /** status 0 with the signed pro status once paid; 1 (NOTPAY) while unpaid. */
    private JsonObject verify(Map<String, String> q) {
        Order order = orders.get(q.getOrDefault("prepayID", ""));
        if (order == null) return StubServer.error(2003, "no such order");
        JsonObject data = new JsonObject();
        data.addProperty("status", order.paid ? 0 : 1);
        data.addProperty("result", order.paid ? "SUCCESS" : "NOTPAY");
        if (order.paid) data.add("proInfo", order.account.getAsJsonObject("proInfo").deepCopy());
        return StubServer.ok(data);
    }

    /** The pro status this server signs for a user: the app checks it against the same hash. */
    static String proStatus(String userId) {
        return md5(userId + "PRO_STATUS_SALT_PLACEHOLDER" + "-SIGN_KEY_PLACEHOLDER");
    }

    private static String md5(String s) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The picture the share shows: a plain placeholder. */
    private static byte[] shareImage() throws IOException {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xFFB300));
        g.fillRect(0, 0, 120, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
