/*
 * Stand-in for the shop server's catalogue (not the real one): markets, categories, items, colours, warranties,
 * sizes, models, params and slides read from shop-data.json beside this package, with units sold and views
 * counted in memory. Answers the browsing requests (showcase, categories, the item lists, detail, compare,
 * search) and the site and shopping pages, each computed from the data and the request.
 */
package shopserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Catalogue {
    /** Items in each row of the home tab. */
    private static final int ROW = 8;
    /** An item added this many days ago or less is new. */
    private static final int NEW_DAYS = 14;

    private final ShopServer server;
    private final JSONObject data;
    private final long started = System.currentTimeMillis();
    private final Map<Integer, Integer> sold = new ConcurrentHashMap<>();
    private final Map<Integer, Integer> views = new ConcurrentHashMap<>();

    public Catalogue(ShopServer server, JSONObject data) {
        this.server = server;
        this.data = data;
        for (JSONObject item : list("items")) {
            sold.put(item.optInt("Code"), item.optInt("Sold"));
            views.put(item.optInt("Code"), item.optInt("Views"));
        }
    }

    void register() {
        server.handle("showcase_url", r -> new JSONObject()
                .put("SlideShow", slides())
                .put("Specials", specials())
                .put("NewItem", showcase(newest(), ROW))
                .put("TopSold", showcase(top(sold), ROW))
                .put("TopVisit", showcase(top(views), ROW))
                .put("Categories", categories(0, "CtgCode")));
        server.handle("category_list_url", r -> new JSONObject()
                .put("CategoryList", categories(0, "CtgCode"))
                .put("MarketList", markets()));
        server.handle("showcase_category_url", r -> new JSONObject()
                .put("CategoryItem", showcase(inCategory(r.intParam("c", -1)), Integer.MAX_VALUE))
                .put("SubCategory", categories(r.intParam("c", -1), "Code")));
        server.handle("showcase_newitems_url", r -> new JSONObject().put("NewItem", showcase(newest(), Integer.MAX_VALUE)));
        server.handle("showcase_topsold_url", r -> new JSONObject().put("TopSold", showcase(top(sold), Integer.MAX_VALUE)));
        server.handle("showcase_topvisited_url", r -> new JSONObject().put("TopVisit", showcase(top(views), Integer.MAX_VALUE)));
        server.handle("showcase_specialoffer_url", r -> new JSONObject().put("Specials", specials()));
        server.handle("detail_url", r -> detail(r.intParam("ic", 0)));
        server.handle("compare_url", this::compare);
        server.handle("showcase_search_url", this::search);
        server.page("/site", r -> site());
        server.page("/shopping", r -> shopping());
    }

    // ---- for the checkout desk ----

    /** The item with this code (Code, Title, LatinTitle, Pic, State as the app's item states), or null. */
    public JSONObject item(int code) {
        JSONObject item = find("items", code);
        return item == null ? null : json("Code", code, "Title", item.optString("Title"), "LatinTitle", item.optString("LatinTitle"),
                "Pic", "/userimages/" + item.optString("Pic"), "State", state(item));
    }

    /** The item's price and stock row for these codes (0 = any, so all 0 is the first row), or null. */
    public JSONObject option(int itemCode, int colorCode, int warrantyCode, int sizeCode) {
        JSONObject item = find("items", itemCode);
        if (item == null) {
            return null;
        }
        for (JSONObject row : list(item, "Options")) {
            if ((colorCode == 0 || row.optInt("Color") == colorCode) && (warrantyCode == 0 || row.optInt("Warranty") == warrantyCode)
                    && (sizeCode == 0 || row.optInt("Size") == sizeCode)) {
                int base = item.optInt("Price");
                return json("Price", base + row.optInt("Extra"), "Discount", base - price(item), "Stock", row.optInt("Stock"),
                        "ColorCode", row.optInt("Color"), "ColorTitle", title("colors", row.optInt("Color")),
                        "WarrantyCode", row.optInt("Warranty"), "WarrantyTitle", title("warranties", row.optInt("Warranty")),
                        "SizeCode", row.optInt("Size"), "SizeTitle", title("sizes", row.optInt("Size")));
            }
        }
        return null;
    }

    /** An order was placed: counts the units sold (top sold). */
    public void sold(int itemCode, int quantity) {
        sold.merge(itemCode, quantity, Integer::sum);
    }

    // ---- requests ----

    private JSONObject detail(int code) throws JSONException {
        JSONObject item = find("items", code);
        if (item == null) {
            return new JSONObject();
        }
        views.merge(code, 1, Integer::sum);
        JSONArray gallery = new JSONArray(), quantities = new JSONArray(), related = new JSONArray(), similar = new JSONArray();
        JSONArray pictures = item.optJSONArray("Gallery"), relatedCodes = item.optJSONArray("Related");
        for (int i = 0; i < pictures.length(); i++) {
            gallery.put(json("Pic", pictures.optString(i)));
        }
        for (JSONObject row : list(item, "Options")) {
            JSONObject color = find("colors", row.optInt("Color"));
            quantities.put(json("ColorCode", row.optInt("Color"), "Icon", color.optString("Icon"), "ColorTitle", color.optString("Title"),
                    "WarantyCode", row.optInt("Warranty"), "WarantyTitle", title("warranties", row.optInt("Warranty")),
                    "SizeCode", row.optInt("Size"), "Price", row.optInt("Extra"), "Quantity", row.optInt("Stock"),
                    "SizeTitle", title("sizes", row.optInt("Size"))));
        }
        for (int i = 0; i < relatedCodes.length(); i++) {
            JSONObject other = find("items", relatedCodes.optInt(i));
            if (other != null) {
                related.put(linked(other, "RelatedCode"));
            }
        }
        for (JSONObject other : list("items")) {
            if (other != item && other.optInt("Category") == item.optInt("Category")) {
                similar.put(linked(other, "SimilarItemCode"));
            }
        }
        JSONArray warranties = new JSONArray(), sizes = new JSONArray(), furthers = new JSONArray(), comments = new JSONArray();
        for (int warranty : used(item, "Warranty")) {
            warranties.put(json("WarantyCode", warranty, "Title", title("warranties", warranty)));
        }
        for (int size : used(item, "Size")) {
            sizes.put(json("SizeCode", size, "Title", title("sizes", size)));
        }
        List<JSONObject> further = list(item, "Furthers");
        for (int i = 0; i < further.size(); i++) {
            furthers.put(json("Code", i + 1, "Title", further.get(i).optString("Title"), "Content", further.get(i).optString("Content"),
                    "Priority", i + 1, "LatinTitle", further.get(i).optString("LatinTitle")));
        }
        for (JSONObject comment : list(item, "Comments")) {
            comments.put(json("Name", comment.optString("Name"), "Comment", comment.optString("Comment"),
                    "Email", comment.optString("Email"), "Date", comment.optString("Date")));
        }
        List<JSONObject> one = Arrays.asList(item);
        JSONArray points = points(one);
        return new JSONObject().put("ItemInfo", info(item)).put("ItemGallery", gallery).put("ItemQuantity", quantities)
                .put("ItemRelated", related).put("ItemSimilarity", similar).put("ColorList", colors(one, true, false))
                .put("WarrantyList", warranties).put("SizeList", sizes).put("ItemFurthers", furthers)
                .put("ParamGroupList", paramGroups(one)).put("ItemComment", comments)
                .put("ItemPoint", points.length() == 0 ? new JSONObject() : points.get(0)).put("ItemParamList", params(one));
    }

    /** ic = item codes joined with ';'. */
    private JSONObject compare(ShopServer.Request r) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        for (String code : r.param("ic").split(";")) {
            JSONObject item = find("items", parse(code));
            if (item != null && !items.contains(item)) {
                items.add(item);
            }
        }
        JSONArray infos = new JSONArray();
        for (JSONObject item : items) {
            infos.put(info(item));
        }
        return new JSONObject().put("Items", infos).put("ItemColors", colors(items, true, true)).put("ItemPoints", points(items))
                .put("ItemModels", models(items)).put("ParamGroups", paramGroups(items)).put("ItemParams", params(items));
    }

    /**
     * w = the word ('-' for a space), c = colour codes and m = model codes joined with ',', pmin / pmax = the price range,
     * UnAvailable = 1 to show the items that cannot be bought too (the app's "show unavailable" box, else only those that can),
     * s = PriceASC, PriceDESC, DateASC (newest first), DateDESC.
     * Colors, Models and Settings (0: highest price, 1: lowest) are those of the items the word finds.
     */
    private JSONObject search(ShopServer.Request r) throws JSONException {
        String word = words(r.param("w"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject item : list("items")) {
            if (words(item.optString("Title") + " " + item.optString("LatinTitle")).contains(word)) {
                found.add(item);
            }
        }
        Set<Integer> colors = codes(r.param("c")), models = codes(r.param("m"));
        double min = r.param("pmin").isEmpty() ? 0 : Double.parseDouble(r.param("pmin"));
        double max = r.param("pmax").isEmpty() ? Double.MAX_VALUE : Double.parseDouble(r.param("pmax"));
        List<JSONObject> items = new ArrayList<>();
        int highest = 0, lowest = found.isEmpty() ? 0 : Integer.MAX_VALUE;
        for (JSONObject item : found) {
            highest = Math.max(highest, price(item));
            lowest = Math.min(lowest, price(item));
            boolean colored = colors.isEmpty();
            for (int color : used(item, "Color")) {
                colored |= colors.contains(color);
            }
            if (colored && (models.isEmpty() || models.contains(item.optInt("Model"))) && price(item) >= min && price(item) <= max
                    && (r.param("UnAvailable").equals("1") || state(item) == 1)) {
                items.add(item);
            }
        }
        Comparator<JSONObject> byPrice = Comparator.comparingInt(this::price);
        // by age, as the app's sort labels read: DateASC newest first, DateDESC oldest first
        Comparator<JSONObject> byDate = Comparator.comparingInt(item -> item.optInt("AddedDaysAgo"));
        switch (r.param("s")) {
            case "PriceASC": items.sort(byPrice); break;
            case "PriceDESC": items.sort(byPrice.reversed()); break;
            case "DateASC": items.sort(byDate); break;
            case "DateDESC": items.sort(byDate.reversed()); break;
            default: break;
        }
        return new JSONObject().put("SearchItem", showcase(items, Integer.MAX_VALUE)).put("Colors", colors(found, false, false))
                .put("Models", models(found)).put("Settings", new JSONArray()
                        .put(json("Title", "MaxPrice", "Content", String.valueOf(highest)))
                        .put(json("Title", "MinPrice", "Content", String.valueOf(lowest))));
    }

    // ---- pages ----

    /** The shop's site: its items with their product-detail links (the app shares those links). */
    private String site() {
        StringBuilder html = new StringBuilder(page(data.optString("shopTitle")));
        for (JSONObject item : list("items")) {
            html.append("<p><a href=\"/site/product-detail/").append(escape(item.optString("Title").replace(' ', '-'))).append('/')
                    .append(item.optInt("Code")).append('/').append(item.optString("Lang")).append(".aspx\">")
                    .append(escape(item.optString("Title"))).append("</a> ").append(price(item)).append(" تومان</p>");
        }
        return html.append("</body></html>").toString();
    }

    /** The shopping page: the items, each link calling the app's JavaScript bridge AppInterface. */
    private String shopping() {
        StringBuilder html = new StringBuilder(page("خرید"));
        for (JSONObject item : list("items")) {
            html.append("<p>").append(escape(item.optString("Title"))).append(" ").append(price(item)).append(" تومان ")
                    .append("<a href=\"#\" data-t=\"").append(escape(item.optString("Title")))
                    .append("\" onclick=\"AppInterface.showToast(this.dataset.t); return false;\">انتخاب</a></p>");
        }
        return html.append("<p><a href=\"#\" onclick=\"AppInterface.onlineGateWay(2); return false;\">سبد خرید</a> ")
                .append("<a href=\"#\" onclick=\"AppInterface.onlineGateWay(1); return false;\">ثبت سفارش</a> ")
                .append("<a href=\"#\" onclick=\"AppInterface.onlineGateWay(0); return false;\">جزئیات سفارش</a> ")
                .append("<a href=\"#\" onclick=\"AppInterface.goBack(); return false;\">بازگشت</a></p></body></html>").toString();
    }

    private static String page(String title) {
        return "<!DOCTYPE html><html dir=\"rtl\" lang=\"fa\"><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h1>" + escape(title) + "</h1>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    // ---- entities as the app's loaders read them ----

    private JSONArray slides() {
        JSONArray slides = new JSONArray();
        for (JSONObject slide : list("slides")) {
            slides.put(json("Pic", "/userimages/" + slide.optString("Pic"), "Title", slide.optString("Title")));
        }
        return slides;
    }

    /** The items whose offer is still running, with the seconds left. */
    private JSONArray specials() throws JSONException {
        JSONArray specials = new JSONArray();
        for (JSONObject item : list("items")) {
            if (offerEnd(item) > System.currentTimeMillis()) {
                specials.put(showcase(item).put("TimeLeft", (int) ((offerEnd(item) - System.currentTimeMillis()) / 1000)));
            }
        }
        return specials;
    }

    /** Item.loadShowcaseJSON's keys (Picture holds its folder). */
    private JSONObject showcase(JSONObject item) {
        return json("ItemCode", item.optInt("Code"), "Title", item.optString("Title"), "PriceOld", String.valueOf(item.optInt("Price")),
                "Price", price(item), "State", String.valueOf(state(item)), "DiscountPercent", String.valueOf(percent(item)),
                "Picture", "/userimages/" + item.optString("Pic"));
    }

    private JSONArray showcase(List<JSONObject> items, int limit) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < items.size() && i < limit; i++) {
            array.put(showcase(items.get(i)));
        }
        return array;
    }

    /** Item.loadJSON's keys (detail's ItemInfo, compare's Items). */
    private JSONObject info(JSONObject item) {
        return json("ItemCode", item.optInt("Code"), "Title", item.optString("Title"), "LatinTitle", item.optString("LatinTitle"),
                "Identifier", item.optString("Identifier"), "Comment", item.optString("Description"),
                "PriceOld", String.valueOf(item.optInt("Price")), "Price", price(item), "DiscountPercent", String.valueOf(percent(item)),
                "IsNew", item.optInt("AddedDaysAgo") <= NEW_DAYS, "ModelCode", item.optInt("Model"),
                "ModelTitle", title("models", item.optInt("Model")), "Weight", item.optInt("Weight"),
                "ViewCount", views.get(item.optInt("Code")), "State", String.valueOf(state(item)),
                "Picture", "/userimages/" + item.optString("Pic"), "Advantages", item.optString("Advantages"),
                "Disadvantages", item.optString("Disadvantages"), "Lang", item.optString("Lang"));
    }

    /** Item.loadRelatedJSON / loadSimilarJSON's keys (Picture a bare file name). */
    private JSONObject linked(JSONObject item, String codeKey) {
        return json(codeKey, item.optInt("Code"), "Title", item.optString("Title"), "LatinTitle", item.optString("LatinTitle"),
                "PriceOld", String.valueOf(item.optInt("Price")), "Price", price(item), "State", String.valueOf(state(item)),
                "DiscountPercent", String.valueOf(percent(item)), "ModelCode", item.optInt("Model"),
                "ModelTitle", title("models", item.optInt("Model")), "Picture", item.optString("Pic"));
    }

    /** The categories whose parent is this one (0: the top ones), with their item and sub-category counts. */
    private JSONArray categories(int parent, String codeKey) {
        JSONArray array = new JSONArray();
        for (JSONObject category : list("categories")) {
            if (category.optInt("Parent") == parent) {
                int subs = 0;
                for (JSONObject sub : list("categories")) {
                    subs += sub.optInt("Parent") == category.optInt("Code") ? 1 : 0;
                }
                array.put(json("GroupCode", category.optInt("Group"), "MarketCode", category.optInt("Market"),
                        "Parent", String.valueOf(parent), codeKey, category.optInt("Code"), "Title", category.optString("Title"),
                        "Picture", category.optString("Pic"), "SubCount", subs, "ItemCount", inCategory(category.optInt("Code")).size()));
            }
        }
        return array;
    }

    private JSONArray markets() {
        JSONArray array = new JSONArray();
        for (JSONObject market : list("markets")) {
            array.put(json("GroupCode", market.optInt("Group"), "MarketCode", market.optInt("Code"), "Title", market.optString("Title")));
        }
        return array;
    }

    /** The colours of these items' rows: ColorClass.loadJSON's keys, Picture the item in that colour, ItemCode for compare. */
    private JSONArray colors(List<JSONObject> items, boolean perItem, boolean withItem) throws JSONException {
        JSONArray array = new JSONArray();
        Set<Integer> seen = new LinkedHashSet<>();
        for (JSONObject item : items) {
            for (int code : used(item, "Color")) {
                if (perItem || seen.add(code)) {
                    JSONObject color = find("colors", code);
                    JSONObject entry = json("ColorCode", code, "ColorTitle", color.optString("Title"), "HTMLColor", color.optString("Html"),
                            "Icon", color.optString("Icon"),
                            "Picture", perItem ? "/userimages/" + item.optString("Pic").replace(".png", "-c" + code + ".png") : "");
                    array.put(withItem ? entry.put("ItemCode", item.optInt("Code")) : entry);
                }
            }
        }
        return array;
    }

    /** The models of these items: ItemModel.loadModelJSON's keys (Icon and Picture hold their folders). */
    private JSONArray models(List<JSONObject> items) {
        JSONArray array = new JSONArray();
        for (JSONObject model : list("models")) {
            for (JSONObject item : items) {
                if (item.optInt("Model") == model.optInt("Code")) {
                    array.put(model(model));
                    break;
                }
            }
        }
        return array;
    }

    private static JSONObject model(JSONObject model) {
        return json("ModelCode", model.optInt("Code"), "Title", model.optString("Title"),
                "Icon", "/userimages/Brand-Icon/" + model.optString("Pic"), "Picture", "/userimages/Brand-Picture/" + model.optString("Pic"),
                "LatinTitle", model.optString("LatinTitle"));
    }

    /** ItemPoint.loadJSON's keys, for the items that have points. */
    private JSONArray points(List<JSONObject> items) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject item : items) {
            JSONArray points = item.optJSONArray("Points");
            if (points != null && points.length() > 0) {
                JSONObject point = json("ItemCode", item.optInt("Code"));
                for (int i = 0; i < 5; i++) {
                    point.put("Title" + (i + 1), data.optJSONArray("pointTitles").optString(i)).put("Point" + (i + 1), points.optInt(i));
                }
                array.put(point);
            }
        }
        return array;
    }

    /** The param groups these items have values in (ParamGroup.loadJSON's keys). */
    private JSONArray paramGroups(List<JSONObject> items) {
        JSONArray array = new JSONArray();
        for (JSONObject group : list("paramGroups")) {
            boolean used = false;
            for (JSONObject param : list("params")) {
                for (JSONObject item : items) {
                    used |= param.optInt("Group") == group.optInt("Code") && item.optJSONObject("Params").has(String.valueOf(param.optInt("Code")));
                }
            }
            if (used) {
                array.put(json("CategoryParamGroupCode", group.optInt("Code"), "Title", group.optString("Title")));
            }
        }
        return array;
    }

    /** These items' param values (Param.loadJSON's keys). */
    private JSONArray params(List<JSONObject> items) {
        JSONArray array = new JSONArray();
        for (JSONObject item : items) {
            for (JSONObject param : list("params")) {
                String value = item.optJSONObject("Params").optString(String.valueOf(param.optInt("Code")), null);
                if (value != null) {
                    array.put(json("ParamCode", param.optInt("Code"), "CategoryParamGroupCode", param.optInt("Group"),
                            "ItemCode", item.optInt("Code"), "ParamTitle", param.optString("Title"), "Value", value));
                }
            }
        }
        return array;
    }

    // ---- rules ----

    /** The end of the item's offer (EndsInMinutes after the server started), or 0 without one. */
    private long offerEnd(JSONObject item) {
        JSONObject offer = item.optJSONObject("Offer");
        return offer == null ? 0 : started + offer.optLong("EndsInMinutes") * 60000L;
    }

    /** Percent off: the running offer's, else the item's own discount. */
    private int percent(JSONObject item) {
        return offerEnd(item) > System.currentTimeMillis() ? item.optJSONObject("Offer").optInt("Percent") : item.optInt("Discount");
    }

    /** The price after the discount. */
    private int price(JSONObject item) {
        return (int) (item.optLong("Price") * (100 - percent(item)) / 100);
    }

    /** 1 available, 2 not available (no row in stock), 3 no longer produced, 4 coming soon. */
    private int state(JSONObject item) {
        int stock = 0;
        for (JSONObject row : list(item, "Options")) {
            stock += row.optInt("Stock");
        }
        return item.optInt("State", 1) == 1 && stock == 0 ? 2 : item.optInt("State", 1);
    }

    private List<JSONObject> newest() {
        List<JSONObject> items = list("items");
        items.sort(Comparator.comparingInt(item -> item.optInt("AddedDaysAgo")));
        return items;
    }

    /** The items with a count above 0, highest first. */
    private List<JSONObject> top(Map<Integer, Integer> counts) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject item : list("items")) {
            if (counts.get(item.optInt("Code")) > 0) {
                items.add(item);
            }
        }
        items.sort(Comparator.comparingInt(item -> -counts.get(item.optInt("Code"))));
        return items;
    }

    /** The items of this category and of the categories under it. */
    private List<JSONObject> inCategory(int code) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject item : list("items")) {
            for (JSONObject at = find("categories", item.optInt("Category")); at != null; at = find("categories", at.optInt("Parent"))) {
                if (at.optInt("Code") == code) {
                    items.add(item);
                    break;
                }
            }
        }
        return items;
    }

    /** The distinct codes of one column (Color, Warranty, Size) of the item's rows, in row order. */
    private List<Integer> used(JSONObject item, String column) {
        Set<Integer> codes = new LinkedHashSet<>();
        for (JSONObject row : list(item, "Options")) {
            codes.add(row.optInt(column));
        }
        return new ArrayList<>(codes);
    }

    // ---- data access ----

    private List<JSONObject> list(String name) {
        return list(data, name);
    }

    private static List<JSONObject> list(JSONObject owner, String name) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray array = owner.optJSONArray(name);
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }

    private JSONObject find(String name, int code) {
        for (JSONObject entry : list(name)) {
            if (entry.optInt("Code") == code) {
                return entry;
            }
        }
        return null;
    }

    private String title(String name, int code) {
        JSONObject entry = find(name, code);
        return entry == null ? "" : entry.optString("Title");
    }

    /** Lower case, '-' and the zero-width non-joiner as spaces, so "لپ-تاپ" finds "لپ‌تاپ". */
    private static String words(String text) {
        return text.replace('-', ' ').replace('\u200c', ' ').trim().toLowerCase();
    }

    private static Set<Integer> codes(String joined) {
        Set<Integer> codes = new LinkedHashSet<>();
        for (String code : joined.split(",")) {
            if (!code.trim().isEmpty()) {
                codes.add(parse(code));
            }
        }
        return codes;
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A JSON object of these keys and values. */
    private static JSONObject json(Object... pairs) {
        try {
            JSONObject object = new JSONObject();
            for (int i = 0; i < pairs.length; i += 2) {
                object.put((String) pairs[i], pairs[i + 1]);
            }
            return object;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
