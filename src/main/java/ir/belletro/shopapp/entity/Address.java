/*
 * Holds a delivery address and fills it from a server JSON object, mapping keys such as
 * AddressCode, CountryTitle and StateTitle onto shorter field names.
 */
package ir.belletro.shopapp.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class Address {
    public int Code = 0;
    public String Address = "";
    public String PostalCode = "";
    public String Tel = "";
    public String Mobile = "";
    public String Country = "";
    public String City = "";
    public String State = "";
    public String FullName = "";
    public String Reciever = "";

    public void loadJSON(JSONObject jsonObject) {
        try {
            Code = jsonObject.getInt("AddressCode");
            Address = jsonObject.getString("Address");
            PostalCode = jsonObject.getString("PostalCode");
            Tel = jsonObject.getString("Tel");
            Mobile = jsonObject.getString("Mobile");
            Country = jsonObject.getString("CountryTitle");
            State = jsonObject.getString("StateTitle");
            FullName = jsonObject.getString("FullName");
            Reciever = jsonObject.getString("Reciever");
            City = jsonObject.getString("City");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
