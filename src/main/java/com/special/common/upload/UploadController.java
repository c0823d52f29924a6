package com.special.common.upload;

/** The photo backup switch: on until the user turns it off; stop() ends it for this run. */
public final class UploadController {

    public static final UploadController INSTANCE = new UploadController();

    private volatile boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void stop() {
        enabled = false;
    }
}
