// Stand-in for x.how.kit.utils.AppUtil (the maker's kit x.how.kit): only the members this app calls.
package x.how.kit.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

    /** The installed versionCode of this app, or 0 when it cannot be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
