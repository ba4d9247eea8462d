// Stand-in for x.how.kit.sharepreference.SecurePreferences (the maker's kit x.how.kit): only the members this app calls.
package x.how.kit.sharepreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app creates this store but never reads or writes it, so only its file is opened.
 */
public class SecurePreferences {
    private final SharedPreferences prefs;

    public SecurePreferences(Context context, String prefFileName, String secretKey, boolean encryptKeys) {
        prefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
    }
}
