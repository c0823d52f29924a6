package app.weather;

import app.splash.BaseLaunchActivity;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.special.connector.locker.ILockerProvider;

@Route(path = "/locker/service")
public class LockerService implements ILockerProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isLockerEnabled() {
        return BaseLaunchActivity.transitionEnabled;
    }

    @Override
    public byte getLockerState() {
        return BaseLaunchActivity.pendingType;
    }
}
