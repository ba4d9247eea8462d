// Stand-in for x.how.kit.utils.DeviceUtil (the maker's kit x.how.kit): only the members this app calls.
package x.how.kit.utils;

import android.os.Build;

public class DeviceUtil {

    /** Maker, model and Android release, e.g. "Google Pixel 4 / Android 11". */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " / Android " + Build.VERSION.RELEASE;
    }
}
