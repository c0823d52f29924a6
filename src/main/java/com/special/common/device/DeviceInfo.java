/*
 * Hands back the device code that DensityUtils derives from the given context.
 */
package com.special.common.device;

import android.content.Context;

import com.special.utils.DensityUtils;

public final class DeviceInfo {

    public static String getDeviceId(Context context) {
        return DensityUtils.getDeviceCode(context);
    }
}
