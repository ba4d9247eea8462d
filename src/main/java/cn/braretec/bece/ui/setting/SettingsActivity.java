package cn.braretec.bece.ui.setting;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import cn.braretec.bece.R;
import cn.braretec.bece.ui.BeceActivity;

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
        ButterKnife.bind(this);
        setupToolbar(toolbar, "设置", null);
    }
}
