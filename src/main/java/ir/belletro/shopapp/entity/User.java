/*
 * Keeps the signed-in user's profile, basket count, address code, state number and compare list in
 * one shared instance, persisted to the private preferences file ir.sitesaz.shopping.user. The
 * instance is built at class load and restores itself from preferences at once. loadFromJSon
 * changes only memory, so saveUser must follow it for the values to survive a restart. clearUser
 * wipes both memory and the stored keys, and isAuthenticated looks only at UserName.
 */
package ir.belletro.shopapp.entity;

import android.content.Context;
import android.content.SharedPreferences;

import ir.belletro.shopapp.network.MyApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class User {

    /**
     * The value "-1", or "", means no user is signed in, and isAuthenticated checks for both.
     */
    public String UserName = "-1";
    public String FirstName = "";
    public String LastName = "";
    public String Mobile = "";
    public int BasketCount = 0;
    public int AddressCode = 0;
    /**
     * Starts at -1, but clearUser sets -2 and loadUser reads a missing stored value as 0, so its
     * value after startup depends on which path ran.
     */
    public int State = -1;
    public ArrayList<String> CompareBasket = new ArrayList<>();

    private Context context;

    /**
     * Built when the class is first used, so MyApplication.getAppContext() must already return a
     * non-null context, because the constructor reads preferences through it.
     */
    private static User instance = new User(MyApplication.getAppContext());


    public static User getInstance() {
        return instance;
    }

    private User(Context context) {
        this.context = context;
        loadUser();
    }


    /**
     * The compare list is replaced with a new list, not cleared, so a list held elsewhere keeps
     * its items. Every key that saveUser writes is removed. The method always returns null, so
     * callers cannot chain on its result.
     */
    public User clearUser() {
        UserName = "-1";
        FirstName = "";
        LastName = "";
        Mobile = "";
        BasketCount = 0;
        AddressCode = 0;
        State = -2;
        CompareBasket = new ArrayList<>();

        SharedPreferences sharedPreferences = context.getSharedPreferences("ir.sitesaz.shopping.user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("UserName");
        editor.remove("FirstName");
        editor.remove("LastName");
        editor.remove("Mobile");
        editor.remove("BasketCount");
        editor.remove("AddressCode");
        editor.remove("State");
        editor.remove("CompareBasket");
        editor.apply();

        return null;
    }

    public boolean isAuthenticated() {
        return !("".equals(UserName) || "-1".equals(UserName));
    }

    /**
     * AddressCode and CompareBasket are reset rather than read. A missing key silently stops
     * loading and leaves the later fields with their old values, and nothing is written to
     * preferences here.
     */
    public void loadFromJSon(JSONObject object) {
        try {
            UserName = object.getString("UserName");
            FirstName = object.getString("FirstName");
            LastName = object.getString("LastName");
            Mobile = object.getString("Mobile");
            BasketCount = object.getInt("BasketQuantity");
            AddressCode = 0;
            State = object.getInt("State");
            CompareBasket = new ArrayList<>();
        } catch (JSONException e) {
        }
    }

    public void loadUser() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ir.sitesaz.shopping.user", Context.MODE_PRIVATE);
        String userName = sharedPreferences.getString("UserName", null);
        // No stored UserName means no saved session, so clearUser resets the fields and removes
        // any leftover keys.
        if (userName == null) {
            clearUser();
        } else {
            this.UserName = userName;
            this.FirstName = sharedPreferences.getString("FirstName", "");
            this.LastName = sharedPreferences.getString("LastName", "");
            this.Mobile = sharedPreferences.getString("Mobile", "");
            this.BasketCount = sharedPreferences.getInt("BasketCount", 0);
            this.AddressCode = sharedPreferences.getInt("AddressCode", 0);
            this.State = sharedPreferences.getInt("State", 0);
            // The list is stored as a string set, so its order and any duplicates are not kept
            // across a save and load.
            if (sharedPreferences.contains("CompareBasket")) {
                Set<String> set = sharedPreferences.getStringSet("CompareBasket", null);
                if (set != null) {
                    this.CompareBasket = new ArrayList<String>(set);
                }
            }
        }
    }

    public void saveUser() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ir.sitesaz.shopping.user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("UserName", this.UserName);
        editor.putString("FirstName", this.FirstName);
        editor.putString("LastName", this.LastName);
        editor.putString("Mobile", this.Mobile);
        editor.putInt("BasketCount", this.BasketCount);
        editor.putInt("AddressCode", this.AddressCode);
        editor.putInt("State", this.State);
        // Converting to a HashSet drops duplicates and order, so [a, b, a] is stored as {a, b}.
        editor.putStringSet("CompareBasket", new HashSet<String>(this.CompareBasket));
        editor.apply();
    }
}
