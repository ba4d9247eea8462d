package cn.braretec.bece;

import android.app.Application;

import com.litesuits.orm.LiteOrm;

import x.how.kit.sharepreference.PreferenceStore;
import x.how.kit.sharepreference.SecurePreferences;

public class App extends Application {
    private static App app;
    public static LiteOrm liteOrm;
    public static PreferenceStore preferences;
    public static SecurePreferences securePreferences;
    public static String deviceInfo;
    /**
     * The App whose database and preference store are open.
     */
    private static App opened;

    /**
     * Opens the database and the preference store of the running App; later calls keep them.
     */
    public static void init() {
        if (opened == app) return;
        opened = app;
        liteOrm = LiteOrm.newSingleInstance(app, "bece.db");
        preferences = new PreferenceStore(app, "bece");
    }

    /**
     * The splash calls this once its permissions are granted, before it reads the database.
     */
    public static void initModules() {
        init();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // Opened here, so the database and preferences exist before any screen starts.
        init();
    }
}
