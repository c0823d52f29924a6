package shared.base.channel.util;

import android.content.Context;

import com.special.utils.DeviceUtils;

public final class ChannelUtils {

    /** The channel as a number, 0 where it is not one. */
    public static int getChannel(Context context) {
        try {
            return Integer.parseInt(DeviceUtils.getChannel(context));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
