/*
 * Holds one display row for parameters: a type number, a title, an optional value and, with the
 * fullest constructor, a group code and an item code. Fields that the chosen constructor omits
 * keep their defaults of empty strings and zeros.
 */
package ir.belletro.shopapp.entity;

public class ParamGroupClass {
    public int Type = 0;
    public String Title = "";
    public String Value = "";
    public int GroupCode = 0;
    public long ItemCode = 0;

    public ParamGroupClass(int type, String title) {
        Type = type;
        Title = title;
    }

    public ParamGroupClass(int type, String title, String value) {
        Type = type;
        Title = title;
        Value = value;
    }
    public ParamGroupClass(int type, String title, String value, int groupCode,long itemCode) {
        Type = type;
        Title = title;
        Value = value;
        GroupCode = groupCode;
        ItemCode = itemCode;
    }
}
