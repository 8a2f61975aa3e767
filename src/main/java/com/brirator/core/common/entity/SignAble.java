/*
 * Base for signed data: it keeps a timestamp, a sign, and a verified flag that verify sets.
 */
package com.brirator.core.common.entity;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

/**
 * 数据签名的基类
 */
public abstract class SignAble {
    protected long timestamp = 0L;
    protected String sign = "";
    protected transient boolean verified;//根据 sign 来判断数据是否验证通过，初始状态为 false，调用 verify 成功后为 true

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * 检查数据是否验证通过
     */
    public boolean isVerified() {
        return verified;
    }

    /**
     * Once a non-empty sign is stored, a different value is only logged and ignored; the same
     * value, or any value while the stored sign is empty, is accepted.
     */
    public void setSign(@NonNull String sign) {
        if (!TextUtils.isEmpty(this.sign) && !this.sign.equals(sign)) {
            Log.e("LyLog", "Object:" + this + " instanceof " + getClass() +
                    " old sign:" + this.sign + " new sign:" + sign);
        } else {
            this.sign = sign;
        }
    }

    /**
     * 验证数据是否合法
     */
    public void verify(String sign) {
        // An empty or null argument never verifies, even when the stored sign is also empty; each
        // call recomputes the flag.
        verified = !TextUtils.isEmpty(sign) && sign.equals(this.sign);
    }
}
