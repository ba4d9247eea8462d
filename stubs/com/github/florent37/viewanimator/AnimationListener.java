// Stand-in for com.github.florent37.viewanimator.AnimationListener (library ViewAnimator): only the members this app calls.
package com.github.florent37.viewanimator;

public interface AnimationListener {

    interface Stop {
        void onStop();
    }
}
