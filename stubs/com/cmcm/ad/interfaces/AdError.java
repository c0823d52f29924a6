/*
 * Stand-in for the ad SDK: a load error, as each caller reads it.
 */
package com.cmcm.ad.interfaces;

public class AdError implements IAdError, AdError2 {

    /** No ad for the placement. */
    public static final int NO_FILL = 3;

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return code;
    }

    @Override
    public String getErrorMessage() {
        return message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
