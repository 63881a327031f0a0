/*
 * Plain holder for a brand's code, title and image, set only through its constructor.
 */
package ir.belletro.shopapp.entity;

public class Brand {
    public int Code = 0;
    public String Title = "";
    public String Image = "";

    public Brand(int code, String title, String image) {
        Code = code;
        Title = title;
        Image = image;
    }
}
