/*
 * Reports two facts about the device through static calls: isPortrait reads the system-wide
 * configuration rather than any context's, and isTablet counts large and xlarge screen sizes as
 * tablets.
 */
package ir.belletro.shopapp.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

public class DeviceManager {
    public static boolean isPortrait() {
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
