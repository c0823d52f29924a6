package com.special.home.stats;

import com.special.home.StringResolver;
import com.special.kinfoc.BaseStatReport;

public class ClickStatReport extends BaseStatReport {

    public ClickStatReport() {
        super(StringResolver.resolve(""));
    }

    private ClickStatReport setFirstValue(byte v1) {
        put(StringResolver.resolve(""), v1);
        return this;
    }

    private ClickStatReport setSecondValue(byte v2) {
        put(StringResolver.resolve(""), v2);
        return this;
    }

    public static void report(byte value, byte sencondValue) {
        new ClickStatReport()
                .setFirstValue(value)
                .setSecondValue(sencondValue)
                .send();
    }
}
