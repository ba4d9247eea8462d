// Stand-in for lib.kit.core.Logger (the maker's kit lib.kit.core): only the members this app calls.
package lib.kit.core;

import android.util.Log;

public class Logger {

    public static void log(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
