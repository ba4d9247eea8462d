/*
 * Base fragment that gives subclasses a logging helper and a LiteOrm database handle, which
 * onCreate copies from BeceActivity's static field.
 */
package cn.braretec.bece.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.braretec.bece.AppConfig;

import com.litesuits.orm.LiteOrm;

import lib.kit.core.Logger;

public abstract class DebugLogFragment extends Fragment {
    protected LiteOrm liteOrm;

    protected void log(Object message) {
        // Messages are dropped unless AppConfig.DEBUG is on; the tag is always "Bece".
        if (AppConfig.DEBUG) {
            Logger.log("Bece", "log: " + message);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a null field is filled, so a handle set by a subclass before onCreate is kept.
        if (liteOrm == null) {
            liteOrm = BeceActivity.liteOrm;
        }
    }
}
