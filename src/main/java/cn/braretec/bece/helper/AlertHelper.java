/*
 * Shows an Alerter banner with the given title, text and optional icon on the accent background,
 * and returns it.
 */
package cn.braretec.bece.helper;

import android.app.Activity;

import com.tapadoo.alerter.Alerter;

import cn.braretec.bece.R;

public class AlertHelper {
    public static Alerter showAlert(Activity activity, String title, String message, int duration, Integer icon) {
        Alerter alert = Alerter.create(activity);
        alert.setTitle(title);
        alert.setText(message);
        // duration is in seconds: for example, 3 becomes 3000 milliseconds.
        alert.setDuration(1000 * duration);
        alert.setBackgroundColorRes(R.color.colorAccent);
        if (icon != null) {
            alert.setIcon(icon);
        }
        alert.show();

        return alert;
    }
}
