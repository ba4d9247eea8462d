// Stand-in for common.util.base.log.LogPrinter (the maker's kit common.util): only the members this app calls.
package common.util.base.log;

import android.util.Log;

public class LogPrinter {

    public static void print(String msg) {
        Log.i("Bece", msg);
    }
}
