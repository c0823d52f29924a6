package com.special.connector.locker;


import com.alibaba.android.arouter.facade.template.IProvider;

/** The locker module (LockerService), reached through ARouter. */
public interface ILockerProvider extends IProvider {

    boolean isLockerEnabled();

    byte getLockerState();
}
