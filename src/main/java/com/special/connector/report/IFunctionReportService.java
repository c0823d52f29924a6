package com.special.connector.report;


import com.alibaba.android.arouter.facade.template.IProvider;

/** Reached through ARouter; the module that implements it is not part of this app. */
public interface IFunctionReportService extends IProvider {

    void report(byte action, byte function, byte from);
}
