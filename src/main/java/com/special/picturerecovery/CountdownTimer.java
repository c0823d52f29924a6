package com.special.picturerecovery;

import android.os.CountDownTimer;

import com.special.picturerecovery.scan.FileType;

import java.util.List;

/** The scanning animation's clock: five seconds, ticking each half second. */
public class CountdownTimer {

    private static final long DURATION = 5000;
    private static final long TICK = 500;

    public interface Callback {
        void onFinish();

        void onTick(long millisLeft);
    }

    private CountDownTimer timer;
    private boolean running;

    public void start(List<FileType> items, final Callback callback) {
        if (timer != null) {
            timer.cancel();
        }
        running = true;
        timer = new CountDownTimer(DURATION, TICK) {
            @Override
            public void onTick(long millisUntilFinished) {
                callback.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                running = false;
                callback.onFinish();
            }
        }.start();
    }

    public boolean isRunning() {
        return running;
    }
}
