/*
 * Wraps the platform vibrator service in a lazily created singleton, so callers pass a Context to
 * each public method and the service is looked up on first use. vibrate checks the timing and
 * amplitude arrays, then plays a one-shot or waveform VibrationEffect on API 26 and above, or
 * falls back to a plain duration on older systems.
 */
package com.brirator.core.common.util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class VibratorUtil {

    /**
     * Null until the first call that passes a Context; vibrate, cancel, hasVibrator and
     * hasAmplitudeControl all go through assertInitStatus before using it.
     */
    private Vibrator vibrator;

    /**
     * The holder defers creating the instance until getInstance first loads this class, relying on
     * class initialization to build it once.
     */
    private static class VibratorUtilHolder {
        private static final VibratorUtil VIBRATORUTIL = new VibratorUtil();
    }

    public static VibratorUtil getInstance() {
        return VibratorUtilHolder.VIBRATORUTIL;
    }

    /**
     * 判断调用此方法时vibratorI实例是否存在，若不存在则初始化实例对象
     *
     * @param context
     */
    private void assertInitStatus(Context context) {
        if (vibrator == null) {
            synchronized (VibratorUtil.class) {
                init(context);
            }
        }
    }

    /**
     * 强制 初始化实例对象
     *
     * @param context
     */
    public void init(Context context) {
        // Calling this again replaces the reference with the service obtained from the new
        // Context.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * 震动方法
     * <pre>
     * timings：
     *   指定组合停止和开始的持续时间;计时数组必须以stop开始,第一个值是停止的时间,第二个值是开始的时间，接下来的交替值。
     *   timings = new long[] {100, 50, 100, 150};
     *
     * amplitudes：
     *   数组amplitudes的长度必须与timings数组的长度相同,并且它的每个元素都必须包含一个值，与计时元素具有相同的索引。
     *   VibrationEffect.DEFAULT_AMPLITUDE 或 1~255
     *
     * repeat：
     *   表明波形中的索引循环重复播放，或者表明振动应该只播放一次。<>-1</>
     *
     * 只有一个元素时为单次震动；系统版本低于26时按timings总时长震动一次。
     * <pre/>
     * @param context
     * @param timings     timings
     * @param amplitudes  amplitudes
     * @param repeat      -1
     */
    public void vibrate(Context context, long[] timings, int[] amplitudes, int repeat) {
        assertInitStatus(context);
        // Null arrays or an empty timings array are logged and ignored, with no vibration.
        if (timings == null || amplitudes == null || timings.length == 0) {
            LyLog.e("timings和amplitudes不能为空");
            return;
        }
        if (timings.length != amplitudes.length) {
            LyLog.e("timings和amplitudesc长度必须一致");
            return;
        }
        VibrationEffect effect;
        // A single entry means one vibration of timings[0] milliseconds at amplitudes[0]; repeat
        // is not used.
        if (timings.length == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                effect = VibrationEffect.createOneShot(timings[0], amplitudes[0]);
                vibrator.vibrate(effect);
            } else {
                vibrator.vibrate(timings[0]);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                effect = VibrationEffect.createWaveform(timings, amplitudes, repeat);
                vibrator.vibrate(effect);
            } else {
               // Before API 26 the waveform becomes one continuous vibration lasting the sum of
               // all entries, pauses included, and amplitudes and repeat are ignored; for {100,
               // 50, 100, 150} that is 400 ms.
               long staytime=0;
                for (long timing:timings
                     ) {
                    staytime+=timing;
                }
                vibrator.vibrate(staytime);
            }
        }
    }

    /**
     * 停止方法
     *
     * @param context
     */
    public void cancel(Context context) {
        assertInitStatus(context);
        vibrator.cancel();
    }

    public boolean hasVibrator(Context context) {
        assertInitStatus(context);
        return vibrator.hasVibrator();
    }

    public boolean hasAmplitudeControl(Context context) {
        assertInitStatus(context);
        // The amplitude query exists only from API 26, so older systems report false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return vibrator.hasAmplitudeControl();
        } else {
            return false;
        }

    }

}
