/*
 * Holds four ints (continuous_time, eyecare_status, unlock_day, use_time) and a hint_video string,
 * with getters and setters and no other behaviour.
 */
package com.zalvolin.code.common.bean;

public class EyeCareBean {
    /**
     * These ints carry no unit here and default to 0, so a 0 read back may mean unset rather than
     * a real amount.
     */
    private int continuous_time;
    private int eyecare_status;
    private String hint_video;
    private int unlock_day;
    private int use_time;

    public int getContinuous_time() {
        return continuous_time;
    }

    public int getEyecare_status() {
        return eyecare_status;
    }

    public String getHint_video() {
        return hint_video;
    }

    public int getUnlock_day() {
        return unlock_day;
    }

    public int getUse_time() {
        return use_time;
    }

    public void setContinuous_time(int continuous_time) {
        this.continuous_time = continuous_time;
    }

    public void setEyecare_status(int eyecare_status) {
        this.eyecare_status = eyecare_status;
    }

    public void setHint_video(String hint_video) {
        this.hint_video = hint_video;
    }

    public void setUnlock_day(int unlock_day) {
        this.unlock_day = unlock_day;
    }

    public void setUse_time(int use_time) {
        this.use_time = use_time;
    }
}
