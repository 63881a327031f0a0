package ir.belletro.shopapp.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A POST whose body carries the password as the form field "p", so the password stays out of the
 * URL; the other fields stay in the URL. The answer is read as JSON.
 */
class PasswordPostRequest extends JsonObjectRequest {
    private final String password;

    PasswordPostRequest(String url, String password, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, null, listener, errorListener);
        this.password = password;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public byte[] getBody() {
        try {
            return ("p=" + URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
