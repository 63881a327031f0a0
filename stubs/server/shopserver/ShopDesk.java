/*
 * Stand-in for the shop server's desk (not the real one): users (sign-up, login), baskets, addresses, checkout,
 * orders and the bank page. Users, baskets, addresses and orders are kept in memory (starting with the users of
 * checkout-data.json); states, send ways and times, pay ways, coupons, tax and the volume discount come from
 * checkout-data.json, items and their prices from the catalogue. The bank is a billing service, so its page here
 * is a plain stand-in: it never takes money, shows the order unpaid and links back to the app; only a test's own
 * call to markPaid marks an order paid. An order-detail request without an order code (oc missing or 0, as the
 * shopping page's bridge sends it) answers with the user's latest order.
 */
package shopserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ShopDesk {
    /** One basket line: an item's price row, as the catalogue gave it when the line was added. */
    static class Line {
        int code;
        int quantity = 1;
        JSONObject item;
        JSONObject option;
    }

    static class Order {
        int code;
        String user;
        String date;
        JSONObject address;
        JSONObject sendWay;
        JSONObject sendTime;
        String coupon = "";
        boolean paid;
        List<Line> lines;
    }

    private final ShopServer server;
    private final JSONObject data;
    private final Map<String, JSONObject> users = new HashMap<>();
    private final Map<String, List<Line>> baskets = new HashMap<>();
    private final Map<String, List<JSONObject>> addresses = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    /** Basket lines, addresses and orders take their codes from this one counter. */
    private int lastCode;

    public ShopDesk(ShopServer server, JSONObject data) {
        this.server = server;
        this.data = data;
        try {
            JSONArray seed = data.getJSONArray("Users");
            for (int i = 0; i < seed.length(); i++) {
                users.put(seed.getJSONObject(i).getString("UserName"), new JSONObject(seed.getJSONObject(i).toString()));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("checkout-data.json: " + e.getMessage(), e);
        }
    }

    void register() {
        server.handle("signup_url", this::signup);
        server.handle("login_url", this::login);
        server.handle("shoppingcard_url", r -> basketAnswer(r.user()));
        server.handle("shoppingcard_add", this::addToBasket);
        server.handle("shoppingcard_update_url", this::updateBasket);
        server.handle("shoppingcard_del_url", this::deleteFromBasket);
        server.handle("address_list_url", this::addressList);
        server.handle("address_add_url", this::addAddress);
        server.handle("address_del_url", this::deleteAddress);
        server.handle("address_statelist_url", r -> new JSONObject().put("stateList", data.getJSONArray("States")));
        server.handle("sendway_choose_url", this::sendWays);
        server.handle("payment_choose_url", this::payWays);
        server.handle("order_add_url", this::addOrder);
        server.handle("order_history_url", this::orderHistory);
        server.handle("order_detail_history", this::orderDetail);
        server.page("/bank", this::bank);
    }

    /** The lines in this user's basket (0 for an unknown user). */
    public synchronized int basketQuantity(String userName) {
        return basket(userName).size();
    }

    /** For a test's own call only: the bank never marks an order paid. */
    public synchronized boolean markPaid(int orderCode) {
        Order order = order(orderCode);
        if (order != null) {
            order.paid = true;
        }
        return order != null;
    }

    // --- users ---

    private synchronized JSONObject signup(ShopServer.Request r) throws JSONException {
        String name = r.param("id").trim();
        if (name.isEmpty() || r.param("p").isEmpty() || users.containsKey(name)) {
            return new JSONObject().put("State", 1);
        }
        users.put(name, new JSONObject().put("UserName", name).put("Password", r.param("p")).put("FirstName", r.param("n"))
                .put("LastName", r.param("l")).put("Mobile", r.param("mo")).put("Email", r.param("em")));
        return userAnswer(name);
    }

    private synchronized JSONObject login(ShopServer.Request r) throws JSONException {
        JSONObject user = users.get(r.param("id").trim());
        if (user == null || !user.getString("Password").equals(r.param("p"))) {
            return new JSONObject().put("State", 1);
        }
        return userAnswer(user.getString("UserName"));
    }

    private JSONObject userAnswer(String name) throws JSONException {
        JSONObject user = users.get(name);
        return new JSONObject().put("State", 0).put("UserName", name).put("FirstName", user.getString("FirstName"))
                .put("LastName", user.getString("LastName")).put("Mobile", user.getString("Mobile"))
                .put("BasketQuantity", basket(name).size());
    }

    private JSONObject knownUser(ShopServer.Request r) throws JSONException {
        JSONObject user = r.user() == null ? null : users.get(r.user());
        if (user == null) {
            throw new IllegalArgumentException("unknown user");
        }
        return user;
    }

    // --- basket ---

    private List<Line> basket(String user) {
        return user != null && users.containsKey(user) ? baskets.computeIfAbsent(user, k -> new ArrayList<>()) : new ArrayList<>();
    }

    private synchronized JSONObject basketAnswer(String user) throws JSONException {
        JSONArray card = new JSONArray();
        long sum = 0;
        for (Line line : basket(user)) {
            card.put(cardLine(line));
            sum += total(line);
        }
        return new JSONObject().put("SumPrice", money(sum)).put("ShopCard", card);
    }

    private synchronized JSONObject addToBasket(ShopServer.Request r) throws JSONException {
        String user = r.user();
        if (user == null || !users.containsKey(user)) {
            return new JSONObject().put("State", 1);
        }
        int itemCode = r.intParam("ic", 0);
        JSONObject item = server.catalogue.item(itemCode);
        JSONObject option = server.catalogue.option(itemCode, r.intParam("cc", 0), r.intParam("wc", 0), r.intParam("sc", 0));
        String state = item == null ? "" : String.valueOf(item.opt("State"));
        if (item == null || option == null || state.equals("3") || state.equals("4") || option.getInt("Stock") < 1) {
            return new JSONObject().put("State", 2);
        }
        for (Line line : basket(user)) {
            if (line.item.getInt("Code") == itemCode && line.option.getInt("ColorCode") == option.getInt("ColorCode")
                    && line.option.getInt("WarrantyCode") == option.getInt("WarrantyCode")
                    && line.option.getInt("SizeCode") == option.getInt("SizeCode")) {
                return new JSONObject().put("State", 3);
            }
        }
        Line line = new Line();
        line.code = ++lastCode;
        line.item = item;
        line.option = option;
        basket(user).add(line);
        return new JSONObject().put("State", 0).put("Quantity", basket(user).size());
    }

    private synchronized JSONObject updateBasket(ShopServer.Request r) throws JSONException {
        Line line = line(r.user(), r.intParam("cc", 0));
        int quantity = r.intParam("qty", 0);
        if (line != null && quantity > 0) {
            line.quantity = quantity;
        }
        return basketAnswer(r.user());
    }

    private synchronized JSONObject deleteFromBasket(ShopServer.Request r) throws JSONException {
        basket(r.user()).remove(line(r.user(), r.intParam("cc", 0)));
        return basketAnswer(r.user());
    }

    private Line line(String user, int cardCode) {
        for (Line line : basket(user)) {
            if (line.code == cardCode) {
                return line;
            }
        }
        return null;
    }

    // --- prices: a line costs (Price - Discount) x quantity, less the volume discount ---

    private long basicDiscount(Line line) throws JSONException {
        return line.option.getLong("Discount") * line.quantity;
    }

    private long volumeDiscount(Line line) throws JSONException {
        JSONObject rule = data.getJSONObject("VolumeDiscount");
        long offer = (line.option.getLong("Price") - line.option.getLong("Discount")) * line.quantity;
        return line.quantity >= rule.getInt("MinQuantity") ? offer * rule.getInt("Percent") / 100 : 0;
    }

    private long total(Line line) throws JSONException {
        return line.option.getLong("Price") * line.quantity - basicDiscount(line) - volumeDiscount(line);
    }

    /** The price lines of a basket or an order: old, basic, volume, line, coupon, discount, tax, send, total. */
    private long[] prices(List<Line> lines, JSONObject sendWay, String coupon) throws JSONException {
        long old = 0, basic = 0, volume = 0;
        for (Line line : lines) {
            old += line.option.getLong("Price") * line.quantity;
            basic += basicDiscount(line);
            volume += volumeDiscount(line);
        }
        long couponPrice = (old - basic - volume) * couponPercent(coupon) / 100;
        long discount = basic + volume + couponPrice;
        long tax = (old - discount) * data.getInt("TaxPercent") / 100;
        long send = sendWay.getLong("Cost");
        return new long[]{old, basic, volume, basic + volume, couponPrice, discount, tax, send, old - discount + tax + send};
    }

    private int couponPercent(String coupon) throws JSONException {
        JSONArray coupons = data.getJSONArray("Coupons");
        for (int i = 0; i < coupons.length(); i++) {
            if (coupons.getJSONObject(i).getString("Code").equalsIgnoreCase(coupon.trim())) {
                return coupons.getJSONObject(i).getInt("Percent");
            }
        }
        return 0;
    }

    private static String money(long amount) {
        return String.format(Locale.US, "%,d", amount);
    }

    private JSONObject cardLine(Line line) throws JSONException {
        JSONObject o = line.option;
        return new JSONObject().put("CardCode", line.code).put("ItemCode", line.item.getLong("Code"))
                .put("Title", line.item.getString("Title")).put("LatinTitle", line.item.getString("LatinTitle"))
                .put("OriginalPrice", money(o.getLong("Price") - o.getLong("Discount"))).put("OldPrice", money(o.getLong("Price")))
                .put("TotalPrice", money(total(line))).put("VolumeDiscount", money(volumeDiscount(line)))
                .put("BasicDiscount", money(basicDiscount(line))).put("Color", o.getString("ColorTitle"))
                .put("Warranty", o.getString("WarrantyTitle")).put("Size", o.getString("SizeTitle"))
                .put("Weight", line.item.optString("Weight", "")).put("Quantity", line.quantity)
                .put("TotalQuantity", o.getInt("Stock")).put("ColorCode", o.getInt("ColorCode"))
                .put("WarantyCode", o.getInt("WarrantyCode")).put("SizeCode", o.getInt("SizeCode"))
                .put("IsGift", false).put("Picture", "/userimages/" + picture(line));
    }

    /** The item's picture file (under /userimages/). */
    private static String picture(Line line) throws JSONException {
        String pic = line.item.getString("Pic");
        return pic.substring(pic.lastIndexOf('/') + 1);
    }

    // --- addresses and the checkout's choices ---

    private List<JSONObject> addresses(String user) {
        return addresses.computeIfAbsent(user, k -> new ArrayList<>());
    }

    /** The user's address with this code, else the user's first, else null. */
    private JSONObject address(String user, int code) throws JSONException {
        for (JSONObject address : addresses(user)) {
            if (address.getInt("AddressCode") == code) {
                return address;
            }
        }
        return addresses(user).isEmpty() ? null : addresses(user).get(0);
    }

    private synchronized JSONObject addressList(ShopServer.Request r) throws JSONException {
        knownUser(r);
        return new JSONObject().put("MyAddressList", new JSONArray(addresses(r.user())));
    }

    private synchronized JSONObject addAddress(ShopServer.Request r) throws JSONException {
        JSONObject user = knownUser(r);
        JSONObject state = find(data.getJSONArray("States"), "StateCode", r.intParam("sc", 0));
        JSONObject country = state == null ? null : find(data.getJSONArray("Countries"), "Code", state.getInt("CountryCode"));
        if (country == null) {
            throw new IllegalArgumentException("unknown state");
        }
        JSONObject address = new JSONObject().put("AddressCode", ++lastCode).put("Address", r.param("ad"))
                .put("PostalCode", r.param("pc")).put("Tel", r.param("tel")).put("Mobile", r.param("mob"))
                .put("CountryTitle", country.getString("Title")).put("StateTitle", state.getString("Title"))
                .put("FullName", user.getString("FirstName") + " " + user.getString("LastName"))
                .put("Reciever", r.param("rcv")).put("City", r.param("cty"));
        addresses(r.user()).add(address);
        return new JSONObject().put("State", 0).put("AddressCode", lastCode);
    }

    private synchronized JSONObject deleteAddress(ShopServer.Request r) throws JSONException {
        knownUser(r);
        JSONObject address = address(r.user(), r.intParam("ac", 0));
        if (address == null || address.getInt("AddressCode") != r.intParam("ac", 0)) {
            throw new IllegalArgumentException("unknown address");
        }
        addresses(r.user()).remove(address);
        return new JSONObject().put("State", 0);
    }

    /** The entry of this array whose key has this value; null if none. */
    private static JSONObject find(JSONArray array, String key, int value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).getInt(key) == value) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    /** The send way, pay way or time with this code, else the first of them. */
    private static JSONObject choose(JSONArray array, int code) throws JSONException {
        JSONObject found = find(array, "Code", code);
        return found != null ? found : array.getJSONObject(0);
    }

    private synchronized JSONObject sendWays(ShopServer.Request r) throws JSONException {
        knownUser(r);
        JSONObject address = address(r.user(), r.intParam("adr", 0));
        if (address == null) {
            address = new JSONObject().put("AddressCode", 0);
            for (String key : new String[]{"Address", "PostalCode", "Tel", "Mobile", "CountryTitle", "StateTitle", "FullName", "Reciever", "City"}) {
                address.put(key, "");
            }
        }
        JSONArray ways = new JSONArray();
        JSONArray times = new JSONArray();
        JSONArray sendWays = data.getJSONArray("SendWays");
        for (int i = 0; i < sendWays.length(); i++) {
            JSONObject way = sendWays.getJSONObject(i);
            ways.put(new JSONObject().put("Code", way.getInt("Code")).put("Title", way.getString("Title")).put("Cost", money(way.getLong("Cost"))));
            JSONArray wayTimes = way.getJSONArray("Times");
            for (int k = 0; k < wayTimes.length(); k++) {
                times.put(new JSONObject(wayTimes.getJSONObject(k).toString()).put("SendWayCode", way.getInt("Code")));
            }
        }
        return new JSONObject().put("AddressList", address).put("SendWayList", ways).put("SendTimeList", times);
    }

    private synchronized JSONObject payWays(ShopServer.Request r) throws JSONException {
        knownUser(r);
        JSONObject sendWay = choose(data.getJSONArray("SendWays"), r.intParam("sndw", 0));
        List<Line> lines = basket(r.user());
        if (lines.isEmpty()) {
            Order unpaid = unpaidOrder(r.user(), r.intParam("addr", 0), sendWay, r.intParam("sndt", 0));
            lines = unpaid == null ? lines : unpaid.lines;
        }
        long[] p = prices(lines, sendWay, r.param("cp"));
        JSONArray payWays = new JSONArray();
        JSONArray all = data.getJSONArray("PayWays");
        for (int i = 0; i < all.length(); i++) {
            JSONObject way = all.getJSONObject(i);
            payWays.put(new JSONObject().put("Code", way.getInt("Code")).put("Title", way.getString("Title")).put("Pic", way.getString("Pic")));
        }
        return new JSONObject().put("SumOldPrice", money(p[0])).put("SumOfferPrice", money(p[0] - p[1]))
                .put("SumBasicPrice", money(p[1])).put("SumVolumeDiscount", money(p[2])).put("CouponPrice", money(p[4]))
                .put("LineDiscount", money(p[3])).put("SumGanjCardDiscount", money(0)).put("TotalDiscountPrice", money(p[5]))
                .put("TaxPrice", money(p[6])).put("SendCost", money(p[7])).put("TotalPrice", money(p[8])).put("MobilePayWayList", payWays);
    }

    // --- orders ---

    private Order order(int code) {
        for (Order order : orders) {
            if (order.code == code) {
                return order;
            }
        }
        return null;
    }

    /** Paying again (from the order history) with an empty basket: the user's latest unpaid order with these choices. */
    private Order unpaidOrder(String user, int addressCode, JSONObject sendWay, int timeCode) throws JSONException {
        JSONObject time = choose(sendWay.getJSONArray("Times"), timeCode);
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order order = orders.get(i);
            if (order.user.equals(user) && !order.paid && order.address.getInt("AddressCode") == addressCode
                    && order.sendWay == sendWay && order.sendTime == time) {
                return order;
            }
        }
        return null;
    }

    private synchronized JSONObject addOrder(ShopServer.Request r) throws JSONException {
        knownUser(r);
        String user = r.user();
        JSONObject address = address(user, r.intParam("adr", 0));
        JSONObject sendWay = choose(data.getJSONArray("SendWays"), r.intParam("snd", 0));
        JSONObject payWay = choose(data.getJSONArray("PayWays"), r.intParam("pwc", 0));
        Order order;
        if (!basket(user).isEmpty()) {
            if (address == null) {
                throw new IllegalArgumentException("no address");
            }
            order = new Order();
            order.code = ++lastCode;
            order.user = user;
            order.date = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).format(new Date());
            order.address = address;
            order.sendWay = sendWay;
            order.sendTime = choose(sendWay.getJSONArray("Times"), r.intParam("snt", 0));
            order.lines = new ArrayList<>(basket(user));
            basket(user).clear();
            for (Line line : order.lines) {
                server.catalogue.sold(line.item.getInt("Code"), line.quantity);
            }
            orders.add(order);
        } else {
            order = unpaidOrder(user, r.intParam("adr", 0), sendWay, r.intParam("snt", 0));
            if (order == null) {
                throw new IllegalArgumentException("empty basket");
            }
        }
        order.coupon = r.param("se");
        boolean online = payWay.getBoolean("Online");
        return orderAnswer(order, online).put("BankUrl", online ? server.address + "/bank?oc=" + order.code : "");
    }

    /** PaymentStatus true sends the app to the bank; false makes it show the order. */
    private JSONObject orderAnswer(Order order, boolean toBank) throws JSONException {
        JSONArray details = new JSONArray();
        for (Line line : order.lines) {
            details.put(new JSONObject().put("OrderDetailCode", line.code).put("OrderCode", order.code)
                    .put("ItemCode", line.item.getInt("Code")).put("Title", line.item.getString("Title"))
                    .put("SellerTitle", data.getString("SellerTitle")).put("Quantity", line.quantity)
                    .put("WarrantyTitle", line.option.getString("WarrantyTitle")).put("ColorTitle", line.option.getString("ColorTitle"))
                    .put("SizeTitle", line.option.getString("SizeTitle"))
                    .put("Identifier", line.item.getInt("Code") + "-" + line.option.getInt("ColorCode") + "-"
                            + line.option.getInt("WarrantyCode") + "-" + line.option.getInt("SizeCode"))
                    .put("IsGift", false).put("Picture", picture(line))
                    .put("OldPrice", money(line.option.getLong("Price") * line.quantity)).put("OfferPrice", money(total(line)))
                    .put("basicDiscount", money(basicDiscount(line))).put("volumeDiscount", money(volumeDiscount(line)))
                    .put("ganjCardDiscount", money(0)));
        }
        return new JSONObject().put("OrderCode", order.code).put("PaymentStatus", toBank)
                .put("MOrderList", new JSONArray().put(orderLine(order))).put("MOrderDetailsList", details);
    }

    private JSONObject orderLine(Order order) throws JSONException {
        long[] p = prices(order.lines, order.sendWay, order.coupon);
        return new JSONObject().put("Code", order.code).put("CDate", order.date).put("SumOldPrice", money(p[0]))
                .put("TotalPrice", money(p[8])).put("StateTitle", order.paid ? "Paid" : "Submit order")
                .put("SendCost", money(p[7])).put("TaxPrice", money(p[6])).put("TrackCode", "")
                .put("SumVolumeDiscount", money(p[2])).put("SumBasicDiscount", money(p[1])).put("LineDiscount", money(p[3]))
                .put("CouponDiscount", money(p[4])).put("TotalDiscount", money(p[5])).put("SumGanjCardDiscount", money(0))
                .put("PayOnline", order.paid).put("AddressCode", order.address.getInt("AddressCode"))
                .put("SendWayCode", order.sendWay.getInt("Code")).put("TimeCode", order.sendTime.getInt("Code"));
    }

    private synchronized JSONObject orderHistory(ShopServer.Request r) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).user.equals(r.user())) {
                list.put(orderLine(orders.get(i)));
            }
        }
        return new JSONObject().put("MOrderList", list);
    }

    /** Without an order code (oc missing or 0, as the shopping page's bridge asks) the user's latest order. */
    private synchronized JSONObject orderDetail(ShopServer.Request r) throws JSONException {
        int code = r.intParam("oc", 0);
        Order order = order(code);
        for (int i = orders.size() - 1; code == 0 && order == null && i >= 0; i--) {
            if (orders.get(i).user.equals(r.user())) {
                order = orders.get(i);
            }
        }
        if (order == null || !order.user.equals(r.user())) {
            throw new IllegalArgumentException("unknown order");
        }
        return orderAnswer(order, false).put("BankUrl", "").put("BasketQuantity", basket(r.user()).size());
    }

    /** The bank's stand-in page: the order stays unpaid and the link goes back to the app's splash deep link. */
    private synchronized String bank(ShopServer.Request r) throws JSONException {
        Order order = order(r.intParam("oc", 0));
        String text = order == null ? "سفارش پیدا نشد" : "سفارش " + order.code + " — مبلغ "
                + money(prices(order.lines, order.sendWay, order.coupon)[8]) + " تومان — پرداخت نشد";
        return "<!DOCTYPE html><html dir=\"rtl\"><head><meta charset=\"utf-8\"><title>درگاه پرداخت</title></head><body>"
                + "<p>" + text + "</p><p><a href=\"shopapp://return/orders?oc=" + r.intParam("oc", 0)
                + "\">بازگشت به فروشگاه</a></p></body></html>";
    }
}
