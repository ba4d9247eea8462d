// Stand-in for com.vansuita.materialabout.builder.AboutBuilder (library MaterialAbout): only the members this app calls.
package com.vansuita.materialabout.builder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.vansuita.materialabout.views.AboutView;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the about page's person, app, links and actions; build makes the view.
 */
public final class AboutBuilder {

    private final Context context;
    private int appIcon;
    private String appName;
    private String appTitle;
    private int photo;
    private int cover;
    private String name;
    private String subTitle;
    private String brief;
    private boolean linksAnimated = true;
    private int dividerDashGap = 15;
    private int linksColumnsCount = 5;
    private int actionsColumnsCount = 2;
    private boolean wrapScrollView;
    private boolean showAsCard = true;
    private final List<Item> links = new ArrayList<>();
    private final List<Item> actions = new ArrayList<>();

    private AboutBuilder(Context context) {
        this.context = context;
    }

    public static AboutBuilder with(Context context) {
        return new AboutBuilder(context);
    }

    public AboutBuilder setAppIcon(int res) {
        this.appIcon = res;
        return this;
    }

    public AboutBuilder setAppName(int text) {
        this.appName = context.getString(text);
        return this;
    }

    public AboutBuilder setPhoto(int res) {
        this.photo = res;
        return this;
    }

    public AboutBuilder setCover(int res) {
        this.cover = res;
        return this;
    }

    public AboutBuilder setLinksAnimated(boolean animate) {
        this.linksAnimated = animate;
        return this;
    }

    public AboutBuilder setDividerDashGap(int dividerDashGap) {
        this.dividerDashGap = dividerDashGap;
        return this;
    }

    public AboutBuilder setName(int text) {
        this.name = context.getString(text);
        return this;
    }

    public AboutBuilder setSubTitle(int text) {
        this.subTitle = context.getString(text);
        return this;
    }

    /** "Version x" under the app name, from the installed package. */
    public AboutBuilder setVersionNameAsAppSubTitle() {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            this.appTitle = "Version " + version;
        } catch (PackageManager.NameNotFoundException e) {
            this.appTitle = null;
        }
        return this;
    }

    public AboutBuilder setLinksColumnsCount(int count) {
        this.linksColumnsCount = count;
        return this;
    }

    public AboutBuilder setBrief(int text) {
        this.brief = context.getString(text);
        return this;
    }

    public AboutBuilder setActionsColumnsCount(int count) {
        this.actionsColumnsCount = count;
        return this;
    }

    public AboutBuilder addPrivacyPolicyAction(String url) {
        actions.add(new Item("Privacy Policy", new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
        return this;
    }

    public AboutBuilder addWebsiteLink(String url) {
        links.add(new Item("Website", new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
        return this;
    }

    /** Opens the app's page in the store, to rate it. */
    public AboutBuilder addFiveStarsAction() {
        actions.add(new Item("Rate this app", new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName()))));
        return this;
    }

    public AboutBuilder addShareAction(int appTitle) {
        Intent share = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, context.getString(appTitle))
                .putExtra(Intent.EXTRA_TEXT, "market://details?id=" + context.getPackageName());
        actions.add(new Item("Share app", Intent.createChooser(share, context.getString(appTitle))));
        return this;
    }

    public AboutBuilder addIntroduceAction(Intent intent) {
        actions.add(new Item("Introduce", intent));
        return this;
    }

    public AboutBuilder setWrapScrollView(boolean wrapScrollView) {
        this.wrapScrollView = wrapScrollView;
        return this;
    }

    public AboutBuilder setShowAsCard(boolean showAsCard) {
        this.showAsCard = showAsCard;
        return this;
    }

    /**
     * Cover, photo, name, subtitle and brief, the links, a dashed divider, the app's icon, name
     * and version, then the actions in a grid; each link and action starts its intent.
     */
    public AboutView build() {
        // This stub builds the page from plain views and shows every link and action as a
        // text-only button, whereas MaterialAbout draws links as icons and actions as icons with
        // labels.
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        page.setBackgroundColor(Color.WHITE);
        if (cover != 0) {
            ImageView coverView = new ImageView(context);
            coverView.setImageResource(cover);
            coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.addView(coverView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(120)));
        }
        addImage(page, photo, 72);
        addText(page, name, 20);
        addText(page, subTitle, 14);
        addText(page, brief, 14);
        page.addView(grid(links, linksColumnsCount));
        page.addView(new DashedDivider(context, dp(1), dividerDashGap), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp(9)));
        addImage(page, appIcon, 48);
        addText(page, appName, 16);
        addText(page, appTitle, 12);
        page.addView(grid(actions, actionsColumnsCount));

        View content = page;
        if (showAsCard) {
            CardView card = new CardView(context);
            card.setUseCompatPadding(true);
            card.addView(page);
            content = card;
        }
        AboutView about = new AboutView(context);
        if (wrapScrollView) {
            ScrollView scroll = new ScrollView(context);
            scroll.addView(content);
            about.addView(scroll);
        } else {
            about.addView(content);
        }
        return about;
    }

    private void addImage(LinearLayout page, int res, int sizeDp) {
        if (res != 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(res);
            page.addView(image, new LinearLayout.LayoutParams(dp(sizeDp), dp(sizeDp)));
        }
    }

    private void addText(LinearLayout page, String text, int sizeSp) {
        if (text != null) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
            view.setGravity(Gravity.CENTER);
            view.setPadding(dp(16), dp(4), dp(16), dp(4));
            page.addView(view);
        }
    }

    private GridLayout grid(List<Item> items, int columns) {
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(Math.max(1, columns));
        for (final Item item : items) {
            Button button = new Button(context);
            button.setText(item.label);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(item.intent);
                }
            });
            if (linksAnimated && items == links) {
                button.setAlpha(0f);
                button.animate().alpha(1f).setDuration(600);
            }
            grid.addView(button);
        }
        return grid;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /** A horizontal dashed line with the given stroke and gap. */
    private static final class DashedDivider extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        DashedDivider(Context context, int stroke, int gap) {
            super(context);
            paint.setColor(Color.LTGRAY);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setPathEffect(new DashPathEffect(new float[]{15f, gap}, 0));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, paint);
        }
    }

    /** A labelled link or action and the intent it starts. */
    private static final class Item {
        final String label;
        final Intent intent;

        Item(String label, Intent intent) {
            this.label = label;
            this.intent = intent;
        }
    }
}
