/*
 * Holds one category entry for a market listing, with its group, market and own codes, a parent
 * reference, a title, a picture and a type number, all set at once by the constructor.
 */
package ir.belletro.shopapp.entity;

public class MarketCategoryClass {
    public int Type = 0;
    public int GroupCode = 0;
    public int MarketCode = 0;
    public int Code = 0;
    public String Parent = "";
    public String Title = "";
    public String Picture = "";

    /**
     * Arguments come in the order groupCode, marketCode, parent, code, title, picture, type, which
     * differs from the field order, so callers must match this signature position by position.
     */
    public MarketCategoryClass(int groupCode, int marketCode, String parent, int code, String title, String picture, int type) {
        GroupCode = groupCode;
        MarketCode = marketCode;
        Parent = parent;
        Code = code;
        Title = title;
        Picture = picture;
        Type = type;
    }
}
