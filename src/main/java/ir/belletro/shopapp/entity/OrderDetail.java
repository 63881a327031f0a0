/*
 * Represents one line of an order, filled from server JSON by loadJSON, and also carries an order
 * code kept in SharedPreferences. A shared instance is built at class load with the application
 * context, and the constructor reads the stored code into orderCodeSaveed right away.
 * saveorderDetail updates both the field and the stored value, using the same file and key that
 * loadorderDetail reads. The two parts are independent, and loadJSON never touches
 * orderCodeSaveed.
 */
package ir.belletro.shopapp.entity;

import android.content.Context;
import android.content.SharedPreferences;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.network.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetail {
        public int Code = 0;
        public int OrderCode = 0;
        public long ItemCode = 0;
        public String Title = "";
        public String SellerTitle = "";
        public int Quantity = 0;
        public String WarantyTitle = "";
        public String ColorTitle = "";
        public String SizeTitle = "";
        public String Identifier = "";
        public boolean IsGift = false;
        public String Image = "";
        public String OldPrice = "";
        public String OfferPrice = "";
        public String BasicDiscount = "";
        public String VolumeDiscount = "";
        public String GanjDiscount = "";
        /**
         * Mirror of the stored order code; it is 0 when nothing has been saved yet.
         */
        public int orderCodeSaveed;

        private Context context;

        /**
         * Built when the class is first used, so MyApplication.getAppContext() must already return
         * a non-null context by then, because the constructor calls getSharedPreferences on it.
         */
        private static OrderDetail instance = new OrderDetail(MyApplication.getAppContext());

    public static OrderDetail getInstance() {
        return instance;
    }
        /**
         * Every instance, not only the shared one, reads the stored order code when it is created.
         */
        public OrderDetail(Context context) {
            this.context = context;
            this.loadorderDetail();
        }

        /**
         * The passed context replaces the stored one and supplies the image host. If a key is
         * missing, the fields after it keep their earlier values and the exception is only
         * printed.
         */
        public void loadJSON(Context context , JSONObject object) {
            try {
                this.context = context;
                Code = object.getInt("OrderDetailCode");
                OrderCode = object.getInt("OrderCode");
                ItemCode = object.getInt("ItemCode");
                Title = object.getString("Title");
                SellerTitle = object.getString("SellerTitle");
                Quantity = object.getInt("Quantity");
                WarantyTitle = object.getString("WarrantyTitle");
                ColorTitle = object.getString("ColorTitle");
                SizeTitle = object.getString("SizeTitle");
                Identifier = object.getString("Identifier");
                IsGift = object.getBoolean("IsGift");
                Image = object.getString("Picture");
                // The server sends only a file name, or "" for none. A name is prefixed with the
                // image host and /userimages/, so a.jpg becomes <imageUrl>/userimages/a.jpg.
                if (!Image.equals(""))
                    Image = context.getString(R.string.imageUrl) + "/userimages/" + Image;
                OldPrice = object.getString("OldPrice");
                OfferPrice = object.getString("OfferPrice");
                // These three keys start with a lowercase letter, unlike the other keys read here,
                // and JSON key lookup is case-sensitive.
                BasicDiscount = object.getString("basicDiscount");
                VolumeDiscount = object.getString("volumeDiscount");
                GanjDiscount = object.getString("ganjCardDiscount");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    /**
     * Reads key orderDetail from the private file, giving 0 when the key is absent.
     */
    public void loadorderDetail() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ir.sitesaz.shopping.orderdetail", Context.MODE_PRIVATE);
        this.orderCodeSaveed = sharedPreferences.getInt("orderDetail", 0);
    }

    /**
     * Keeps the code in orderCodeSaveed too. apply writes in the background.
     */
    public void saveorderDetail(int orderCode) {
        this.orderCodeSaveed = orderCode;
        SharedPreferences sharedPreferences = context.getSharedPreferences("ir.sitesaz.shopping.orderdetail", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("orderDetail", orderCode);
        editor.apply();
    }


}
