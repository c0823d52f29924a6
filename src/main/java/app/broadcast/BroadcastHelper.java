package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.base.application.BaseApplication;
import com.special.common.config.AppConfig;
import com.special.connector.app.IAppCfgProvider;

/**
 * 广播辅助类
 */
public class BroadcastHelper {

    /** 标记 Action */
    private static final String FLAG_ACTION = "XJzfPwQOm5f7Fl78Fxq9";

    /**
     * 市场渠道且未就绪时，收到标记广播后再执行回调；否则立即执行
     *
     * @param callback 回调
     */
    public static void runOnBroadcast(Runnable callback) {
        boolean market = false;
        IAppCfgProvider provider = (IAppCfgProvider) ARouter.getInstance()
                .build("/app/cfg").navigation();
        if (provider != null && provider.getChannel() != null
                && "market".equals(provider.getChannel())) {
            market = true;
        }
        if (!market || AppConfig.getInstance().isReady()) {
            callback.run();
            return;
        }
        final Context application = BaseApplication.getApplication();
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                application.unregisterReceiver(this);
                callback.run();
            }
        }, new IntentFilter(FLAG_ACTION));
    }

    /**
     * 发送广播
     */
    public static void sendBroadcast() {
        Context context = BaseApplication.getContext();
        Intent intent = new Intent(FLAG_ACTION);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
