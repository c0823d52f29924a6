package app.config;

import app.StringDecoder;

import com.special.common.prefs.BasePrefs;
import com.special.utils.Lazy;

/**
 * 偏好设置存储类
 */
public class PrefsStore extends BasePrefs {

    private static final String keyFlag = StringDecoder.decode("");
    private static final String keyLastSyncTime = StringDecoder.decode("");
    private static final String keyLastUpdateTime = StringDecoder.decode("");
    private static final String keyStartTime = StringDecoder.decode("");
    private static final String keyEndTime = StringDecoder.decode("");

    private static final Lazy<PrefsStore> instanceHolder = new Lazy<PrefsStore>() {
        @Override
        protected PrefsStore create() {
            return createInstance();
        }

        protected PrefsStore createInstance() {
            return new PrefsStore();
        }
    };

    private PrefsStore() {
    }

    public static PrefsStore getInstance() {
        return instanceHolder.get();
    }

    /**
     * 检查标志位
     *
     * @return true-已设置，false-未设置
     */
    public boolean isFlagSet() {
        return getBoolean(keyFlag, true);
    }

    /**
     * 设置标志位
     *
     * @param flag true-设置，false-清除
     */
    public void setFlag(boolean flag) {
        putBoolean(keyFlag, flag);
    }

    /**
     * 更新同步时间
     */
    public void updateLastSyncTime() {
        putLong(keyLastSyncTime, System.currentTimeMillis());
    }

    /**
     * 获取上次同步时间
     */
    public long getLastSyncTime() {
        return getLong(keyLastSyncTime, 0L);
    }

    /**
     * 获取上次更新时间
     */
    public long getLastUpdateTime() {
        return getLong(keyLastUpdateTime, 0L);
    }

    /**
     * 更新上次更新时间
     */
    public void updateLastUpdateTime() {
        putLong(keyLastUpdateTime, System.currentTimeMillis());
    }

    /**
     * 获取开始时间
     */
    public long getStartTime() {
        return getLong(keyStartTime, 0L);
    }

    /**
     * 设置开始时间
     */
    public void setStartTime(long startTime) {
        putLong(keyStartTime, startTime);
    }

    /**
     * 获取结束时间
     */
    public long getEndTime() {
        return getLong(keyEndTime, 0L);
    }

    /**
     * 设置结束时间
     */
    public void setEndTime(long endTime) {
        putLong(keyEndTime, endTime);
    }
}
