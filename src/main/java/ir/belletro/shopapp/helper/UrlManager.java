package ir.belletro.shopapp.helper;

import android.content.Context;

public class UrlManager {
    // The request strings hold the whole address with its query part (the server's address is
    // filled in at build time), so callers append "&key=value".
    public static String getUrl(Context context, int resId) {
        return context.getString(resId);
    }

    public static String prepareUrlPart(String part) {
        return part.trim().replace(" ", "%20");
    }
}
