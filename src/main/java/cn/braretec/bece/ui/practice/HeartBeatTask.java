package cn.braretec.bece.ui.practice;

import android.graphics.Color;

import java.util.Random;
import java.util.TimerTask;

import tyrantgit.widget.HeartLayout;

/**
 * One beat of the like animation: adds a heart of a random colour, on the heart layout's thread.
 */
class HeartBeatTask extends TimerTask {

    private final HeartLayout heartLayout;
    private final Random random = new Random();

    HeartBeatTask(HeartLayout heartLayout) {
        this.heartLayout = heartLayout;
    }

    @Override
    public void run() {
        final int color = Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
        heartLayout.post(new Runnable() {
            @Override
            public void run() {
                heartLayout.addHeart(color);
            }
        });
    }
}
