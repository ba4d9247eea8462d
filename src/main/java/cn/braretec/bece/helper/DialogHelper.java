/*
 * Static shortcuts that build and show AlertDialogs with one, two or three buttons, plus a
 * SimpleTooltip anchored to a view. Each call creates a fresh builder, shows it at once and
 * returns nothing, so callers react only through the click listeners they pass.
 */
package cn.braretec.bece.helper;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.text.SpannableString;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class DialogHelper {
    public static void showThreeButtonDialog(Context context, String title, SpannableString message, OnClickListener positiveBtnListener, CharSequence positiveText, OnClickListener negativeBtnListener, CharSequence negativeText, OnClickListener neutralBtnListener, CharSequence neutralText) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        // Not cancelable: a back press or an outside tap does not dismiss it, so the user must
        // choose a button.
        alertDialog.setCancelable(false);

        // Taking a SpannableString keeps any styling spans in the message. The platform, not the
        // call order, decides where each button sits.
        alertDialog.setMessage(message)
                .setNegativeButton(negativeText, negativeBtnListener)
                .setPositiveButton(positiveText, positiveBtnListener)
                .setNeutralButton(neutralText, neutralBtnListener)
                .setTitle(title)
                .show();
    }

    public static void showConfirmDialog(Context context, String title, String message, OnClickListener clickListener) {
        // Unlike the other dialogs, this one stays cancelable by default. The cancel button has a
        // null listener, so it only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", clickListener)
                .setTitle(title)
                .show();
    }

    public static void showTwoButtonDialog(Context context, String title, String message, OnClickListener positiveBtnListener, CharSequence positiveText, OnClickListener negativeBtnListener, CharSequence negativeText) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setCancelable(false);

        alertDialog.setMessage(message)
                .setNegativeButton(negativeText, negativeBtnListener)
                .setPositiveButton(positiveText, positiveBtnListener)
                .setTitle(title)
                .show();
    }

    public static void showOkDialog(Context context, String title, String message, OnClickListener clickListener) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setCancelable(false);

        alertDialog.setMessage(message)
                .setPositiveButton("确定", clickListener)
                .setTitle(title)
                .show();
    }

    public static void showTooltip(Context context, View v, String message, int gravityType) {
        io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip.Builder tooltip = new io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip.Builder(context);

        tooltip.anchorView(v);
        tooltip.text(message);
        // gravityType is handed straight to SimpleTooltip and picks the side of the anchor the
        // tooltip appears on.
        tooltip.gravity(gravityType);
        tooltip.animated(true);
        tooltip.transparentOverlay(false);

        tooltip.build().show();
    }
}
