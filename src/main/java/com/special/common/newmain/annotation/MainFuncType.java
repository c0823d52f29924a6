package com.special.common.newmain.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The feature type ids the main card list opens (MainFragment.openFunction). */
@Retention(RetentionPolicy.SOURCE)
public @interface MainFuncType {
}
