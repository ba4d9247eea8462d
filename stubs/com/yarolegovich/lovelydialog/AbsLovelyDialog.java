// Stand-in for com.yarolegovich.lovelydialog.AbsLovelyDialog (library LovelyDialog): only the members this app calls.
package com.yarolegovich.lovelydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * A dialog with a coloured top (icon and title), a message and a body that subclasses fill.
 */
@SuppressWarnings("unchecked")
public abstract class AbsLovelyDialog<T extends AbsLovelyDialog<T>> {

    protected final Context context;
    protected final Dialog dialog;
    protected final LinearLayout body;
    private final LinearLayout top;
    private final ImageView icon;
    private final TextView title;
    private final TextView message;

    /**
     * This stub builds the views in code on a plain Dialog, which gives a fixed layout: a top
     * strip with icon and title, then the message, then the body. LovelyDialog instead inflates
     * the layout that each dialog type supplies.
     */
    protected AbsLovelyDialog(Context context, int theme) {
        this.context = context;
        dialog = new Dialog(context, theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        int pad = dp(16);
        top = new LinearLayout(context);
        top.setOrientation(LinearLayout.VERTICAL);
        top.setGravity(Gravity.CENTER_HORIZONTAL);
        top.setPadding(pad, pad, pad, pad);
        top.setBackgroundColor(Color.GRAY);
        icon = new ImageView(context);
        icon.setVisibility(View.GONE);
        top.addView(icon, new LinearLayout.LayoutParams(dp(48), dp(48)));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setVisibility(View.GONE);
        top.addView(title);
        root.addView(top);

        message = new TextView(context);
        message.setPadding(pad, pad, pad, 0);
        message.setVisibility(View.GONE);
        root.addView(message);

        body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(pad, pad / 2, pad, pad / 2);
        root.addView(body);
        dialog.setContentView(root);
    }

    public T setTopColorRes(int colorRes) {
        top.setBackgroundColor(ContextCompat.getColor(context, colorRes));
        return (T) this;
    }

    public T setIcon(int iconRes) {
        icon.setImageResource(iconRes);
        icon.setVisibility(View.VISIBLE);
        return (T) this;
    }

    public T setTitle(int titleRes) {
        return setTitle(context.getString(titleRes));
    }

    public T setTitle(CharSequence text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
        return (T) this;
    }

    public T setMessage(int messageRes) {
        return setMessage(context.getString(messageRes));
    }

    public T setMessage(CharSequence text) {
        message.setText(text);
        message.setVisibility(View.VISIBLE);
        return (T) this;
    }

    public Dialog show() {
        dialog.show();
        return dialog;
    }

    protected int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
