package app.config;

import app.StringDecoder;

import android.os.SystemClock;

import com.special.common.config.AppConfig;
import com.special.common.device.DeviceCompat;
import com.special.utils.ConsoleLogger;

import com.special.utils.DebugLog;

/**
 * 云配置类
 */
public class CloudConfig {

    private static final String logTag = StringDecoder.decode("");
    public static final String groupName = StringDecoder.decode("");
    public static final String keyEnabledFlag = StringDecoder.decode("");
    public static final String keyExtraC = StringDecoder.decode("");
    public static final String keyIntervalMinutes = StringDecoder.decode("");
    public static final String keyCooldownMinutes = StringDecoder.decode("");
    public static final String keyMaxAdRetries = StringDecoder.decode("");
    public static final String keyLevel = StringDecoder.decode("");
    public static final String keyMode = StringDecoder.decode("");
    public static final String keyMaxInterval = StringDecoder.decode("");
    public static final String sectionAlt = StringDecoder.decode("");
    public static final String keyAltFlag = StringDecoder.decode("");
    public static final String keyDebugFlag = StringDecoder.decode("");
    public static final String keyCounter = StringDecoder.decode("");
    public static final String keyExtraA = StringDecoder.decode("");
    public static final String sectionCounter = StringDecoder.decode("");
    public static final String keyDelayMs = StringDecoder.decode("");
    public static final String keyExtraB = StringDecoder.decode("");
    public static final String keyActiveTimeoutMinutes = StringDecoder.decode("");
    public static final String keyIdleTimeoutMinutes = StringDecoder.decode("");

    /**
     * 获取冷却分钟数
     */
    public static int getCooldownMinutes() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig
                .getIntValue(1, groupName, keyCooldownMinutes, 5);
    }

    /**
     * 获取广告重试次数上限
     */
    public static int getMaxAdRetries() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig
                .getIntValue(1, groupName, keyMaxAdRetries, 3);
    }

    /**
     * 获取计数限制
     */
    public static int getCountLimit() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig
                .getIntValue(1, groupName, keyLevel, 3);
    }

    /**
     * 检查功能开关
     *
     * @return true-开启，false-关闭
     */
    public static boolean isAltEnabled() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig.
                getBooleanValue(1, sectionAlt, keyAltFlag, false);
    }

    /**
     * 检查调试开关
     *
     * @return true-开启，false-关闭
     */
    public static boolean isDebugEnabled() {
        boolean value = com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig
                .getBooleanValue(1, groupName, keyDebugFlag, true);
        ConsoleLogger.debug(StringDecoder.decode(""),
                (StringDecoder.decode("") +
                        StringDecoder.decode(value ? "" : "")));
        return value;
    }

    /**
     * 获取计数器值
     */
    public static int getCounter() {
        int counter = com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig
                .getIntValue(1, groupName, keyCounter, 1);
        ConsoleLogger.debug(StringDecoder.decode(""),
                StringDecoder.decode("") + counter);
        return counter;
    }

    /**
     * 获取延迟毫秒数
     */
    public static int getDelayMs() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig
                .getIntValue(1, sectionCounter, keyDelayMs, 500);
    }

    /**
     * 检查总开关
     *
     * @return true-开启，false-关闭
     */
    public static boolean isEnabled() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig.
                getBooleanValue(1, groupName, keyEnabledFlag, true);
    }

    /**
     * 获取间隔分钟数
     *
     * @return 间隔分钟数，默认10分钟
     */
    public static int getIntervalMinutes() {
        int interval = com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig
                .getIntValue(1, groupName, keyIntervalMinutes, 10);
        if (interval < 1) {
            interval = 10;
        }
        return interval;
    }

    /**
     * 检查模式开关
     *
     * @return true-开启，false-关闭
     */
    public static boolean isModeEnabled() {
        int mode = com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig
                .getIntValue(1, groupName, keyMode, 1);
        return mode != 1;
    }

    /**
     * 获取活跃时的过期分钟数
     */
    private static int getActiveTimeoutMinutes() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig
                .getIntValue(1, groupName, keyActiveTimeoutMinutes, 0);
    }

    /**
     * 获取非活跃时的过期分钟数
     */
    private static int getIdleTimeoutMinutes() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig
                .getIntValue(1, groupName, keyIdleTimeoutMinutes, 0);
    }

    /**
     * 检查数据是否过期
     *
     * @return true-过期，false-未过期
     */
    public static boolean isStale() {
        int timeoutMinutes;
        if (DeviceCompat.isActive()) {
            timeoutMinutes = getActiveTimeoutMinutes();
            DebugLog.log(
                    logTag,
                    StringDecoder.decode(""));
        } else {
            timeoutMinutes = getIdleTimeoutMinutes();
            DebugLog.log(
                    logTag,
                    StringDecoder.decode(""));
        }

        if (timeoutMinutes <= 0) {
            return true;
        }

        long lastTime = AppConfig.getInstance().getLastTimestamp();
        DebugLog.log(
                logTag,
                StringDecoder.decode("") + timeoutMinutes +
                        StringDecoder.decode("") +
                        SystemClock.elapsedRealtime() +
                        StringDecoder.decode("") + lastTime);

        long interval = timeoutMinutes * 60 * 1000;
        if (System.currentTimeMillis() - lastTime > interval) {
            return true;
        }
        DebugLog.log(
                logTag,
                StringDecoder.decode(""));
        return false;
    }
}
