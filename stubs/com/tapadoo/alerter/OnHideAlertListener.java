// Stand-in for com.tapadoo.alerter.OnHideAlertListener (library Alerter): only the members this app calls.
package com.tapadoo.alerter;

public interface OnHideAlertListener {
    void onHide();
}
