// Stand-in for com.vansuita.materialabout.views.AboutView (library MaterialAbout): only the members this app calls.
package com.vansuita.materialabout.views;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The about page that AboutBuilder.build lays out.
 */
public class AboutView extends FrameLayout {

    public AboutView(Context context) {
        super(context);
    }
}
