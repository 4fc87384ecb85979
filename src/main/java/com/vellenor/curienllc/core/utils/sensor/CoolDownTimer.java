/*
 * Tracks a cooldown: fire clears expired and schedules a main-thread callback that sets it again
 * later; firing again cancels the pending callback, restarting the wait.
 */
package com.vellenor.curienllc.core.utils.sensor;

import com.vellenor.curienllc.core.utils.CommonUtils;

public class CoolDownTimer {
    private boolean expired = true;
    private Runnable cb = new Runnable() {
        @Override
        public void run() {
            expired = true;
        }
    };

    public void fire(int cooldown) {
        CommonUtils.cancelDelayedCB(cb);
        CommonUtils.postDelayedToMain(cb, cooldown);
        expired = false;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }
}
