/*
 * Base fragment that logs every message without any debug check and, in onCreate, fills liteOrm
 * from BeceActivity when it is still null.
 */
package cn.braretec.bece.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.litesuits.orm.LiteOrm;

import lib.kit.core.Logger;

public abstract class LogFragment extends Fragment {
    /**
     * The tag is BeceActivity's simple class name, not this fragment's.
     */
    public static final String TAG = BeceActivity.class.getSimpleName();

    protected LiteOrm liteOrm;

    protected void log(Object message) {
        Logger.log(TAG, "log: " + message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (liteOrm == null) {
            liteOrm = BeceActivity.liteOrm;
        }
    }
}
