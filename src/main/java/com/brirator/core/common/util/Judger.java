package com.brirator.core.common.util;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 轮询判定器：每隔 interval 毫秒调用一次 prepare(次数) 和 judge()，judge 为真时调用 win()，
 * 达到 times 次仍为假时调用 lose()。
 */
public abstract class Judger {
    private static Handler backgroundHandler;

    private final boolean immediately;
    private final int interval;
    private final int times;
    private final boolean background;
    private int count;

    /**
     * @param immediately the first attempt runs at once instead of after one interval
     * @param interval    milliseconds between attempts
     * @param times       attempts before lose()
     * @param background  attempts run on a background thread instead of the main thread
     */
    public Judger(boolean immediately, int interval, int times, boolean background) {
        this.immediately = immediately;
        this.interval = interval;
        this.times = times;
        this.background = background;
    }

    public abstract boolean judge();

    public abstract void prepare(int times);

    public abstract void win();

    public abstract void lose();

    public void start() {
        count = 0;
        schedule(immediately ? 0 : interval);
    }

    private void attempt() {
        count++;
        prepare(count);
        if (judge()) {
            win();
        } else if (count >= times) {
            lose();
        } else {
            schedule(interval);
        }
    }

    private void schedule(long delay) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                attempt();
            }
        };
        if (background) {
            synchronized (Judger.class) {
                if (backgroundHandler == null) {
                    HandlerThread thread = new HandlerThread("Judger");
                    thread.start();
                    backgroundHandler = new Handler(thread.getLooper());
                }
            }
            backgroundHandler.postDelayed(runnable, delay);
        } else {
            RunnableHandler.postDelayed(runnable, delay);
        }
    }
}
