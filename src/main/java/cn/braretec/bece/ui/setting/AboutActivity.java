/*
 * Shows the about screen. It sets the layout, then titles the toolbar with the about menu string
 * and enables the up button, and finally has AboutBuilder apply its theme and then build the page.
 */
package cn.braretec.bece.ui.setting;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import cn.braretec.bece.R;
import cn.braretec.bece.helper.AboutBuilder;
import cn.braretec.bece.ui.BeceActivity;

public class AboutActivity extends BeceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar, getString(R.string.menu_app_about), null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AboutBuilder aboutBuilder = AboutBuilder.create(this);
        aboutBuilder.applyTheme();
        aboutBuilder.build();

    }
}
