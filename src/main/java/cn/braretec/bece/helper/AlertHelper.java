package cn.braretec.bece.helper;

import android.app.Activity;

import com.tapadoo.alerter.Alerter;

import cn.braretec.bece.R;

public class AlertHelper {
    public static Alerter showAlert(Activity activity, String title, String message, int duration, Integer icon) {
        Alerter alert = Alerter.b(activity);
        alert.o(title);
        alert.n(message);
        // duration is multiplied by 1000 before it is passed, so 3 becomes 3000.
        alert.j(1000 * duration);
        alert.i(R.color.colorAccent);
        // A null icon leaves the icon call out.
        if (icon != null) {
            alert.k(icon);
        }
        alert.p();

        return alert;
    }
}
