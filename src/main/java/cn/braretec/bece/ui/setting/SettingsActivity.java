/*
 * Builds the settings screen in code: each addSwitch or addChoice call adds one row to container.
 * The row reads its current value from prefs and writes the value back on every change. Rows
 * appear in call order. A choice row preselects the offered value equal to the stored one, and
 * leaves none checked when no value matches.
 */
package cn.braretec.bece.ui.setting;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.ui.BeceActivity;

import java.util.Arrays;

/**
 * The settings the app reads, each stored in the preference store under its key.
 */
public class SettingsActivity extends BeceActivity {
    Toolbar toolbar;
    LinearLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Binds toolbar and container; every row added below goes into container, so this must
        // come first.
        ButterKnife.bind(this);
        setupToolbar(toolbar, "设置", null);

        addSwitch("全局吐词", "SETTINGS_KEY_TOAST_WORD", false);
        addChoice("吐词间隔(秒)", "SETTINGS_KEY_TOAST_WORD_TIME_INTERVAL", 20, 10, 20, 30, 60);
        addChoice("吐词显示时长(秒)", "SETTINGS_KEY_TOAST_WORD_TIME_DURATION", 6, 4, 6, 8, 10);
        addChoice("吐词样式", "SETTINGS_KEY_LIST_TOAST_WORD", "词+翻译", "词+翻译", "词+音标", "音标+翻译", "词+音标+翻译");
        addChoice("每组单词数", "SETTINGS_KEY_BOOK_PAGE_SIZE", 10, 5, 10, 15, 20, 30);
        addChoice("随机背词数", "SETTINGS_KEY_BOOK_RANDOWN_WORD_SIZE", 5, 3, 5, 10);
        addSwitch("复习前先筛选", "SETTINGS_KEY_REVIEW_FLITER_WORD", false);
        addChoice("填空限时(秒)", "SETTINGS_KEY_LEARN_CLOZETEST_TIME", 30, 15, 30, 45, 60);
        addChoice("单词书写动画(秒)", "SETTINGS_KEY_LEARN_CLOZETEST_WORDANIM_TIME", 5, 3, 5, 8);
        // The dictionary choices are the keys of AppState.dictUrls, in that map's iteration order.
        addChoice("默认词典", "SETTINGS_KEY_LEARN_DICT_WORD", "有道", AppState.dictUrls.keySet().toArray());
        addSwitch("查词自动跳转词典", "SETTINGS_KEY_LEARN_DICT_AUTO_REDIRECT", false);
    }

    /** A switch that stores its state under key. */
    private void addSwitch(String title, String key, boolean defaultValue) {
        SwitchCompat row = new SwitchCompat(this);
        row.setText(title);
        row.setChecked(prefs.getBoolean(key, defaultValue));
        // Each toggle is stored at once; there is no separate save step.
        row.setOnCheckedChangeListener((button, checked) -> prefs.put(key, checked));
        addRow(row);
    }

    /** A row with the stored value; tapping it offers the values, and the one picked is stored under key. */
    private void addChoice(String title, String key, Object defaultValue, Object... values) {
        TextView row = new TextView(this);
        // Shows the stored value, or defaultValue when nothing is stored, e.g. "每组单词数: 10" before
        // the first pick.
        row.setText(title + ": " + prefs.get(key, defaultValue));
        String[] labels = new String[values.length];
        // Labels are the String.valueOf forms of the values, while prefs.put receives the value
        // itself, such as the boxed Integer 15, not "15".
        for (int i = 0; i < values.length; i++) labels[i] = String.valueOf(values[i]);
        row.setOnClickListener(v -> new AlertDialog.Builder(this)
            .setTitle(title)
            .setSingleChoiceItems(labels, Arrays.asList(values).indexOf(prefs.get(key, defaultValue)), (dialog, which) -> {
                prefs.put(key, values[which]);
                row.setText(title + ": " + values[which]);
                dialog.dismiss();
            })
            .show());
        addRow(row);
    }

    private void addRow(TextView row) {
        // A 16 dp inset converted to pixels for this display's density and used on all four sides.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        container.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
