/*
 * Collects the choices a user makes while placing an order: user code, address, send way, send
 * time, pay way and coupon. They are kept in one shared instance reached through getInstance, and
 * clear resets each field to its empty or zero value.
 */
package ir.belletro.shopapp.entity;

import android.content.Context;

import ir.belletro.shopapp.network.MyApplication;

public class OrderParams {
    public String UserCode = "";
    public int AddressCode = 0;
    public int SendWayCode = 0;
    public int SendTimeCode = 0;
    public int PayWayCode = 0;
    public String Copoun = "";
    private Context context;

    private static OrderParams instance = new OrderParams(MyApplication.getAppContext());


    public static OrderParams getInstance(){return instance;}

    private OrderParams(Context context){
        this.context = context;
    }

    /**
     * Writes through the static instance rather than this, which is the same object because the
     * constructor is private.
     */
    public void clear(){
        instance.UserCode = "";
        instance.AddressCode = 0;
        instance.SendWayCode = 0;
        instance.SendTimeCode = 0;
        instance.PayWayCode = 0;
        instance.Copoun = "";
    }
}
