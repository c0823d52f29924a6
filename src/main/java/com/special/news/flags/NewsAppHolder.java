package com.special.news.flags;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.special.base.application.BaseApplication;
import com.special.news.config.ScenarioParam;
import com.special.news.model.ONewsScenario;
import com.special.utils.DensityUtils;
import com.special.utils.DeviceUtils;

import java.util.List;
import java.util.Locale;

/** What the news layer takes from the app: its context, device and app facts, the scenarios and the keys. */
public final class NewsAppHolder {

    /** The scenario's parameter in a request; a scenario without one sends "". */
    public static final ScenarioParam PARAM_KEY = new ScenarioParam("scenario_param", "");
    public static final ScenarioParam SCENARIO_KEY = PARAM_KEY;

    public static final class AppContext {

        private static final DeviceInfo deviceInfo = new DeviceInfo();

        public static Context getContext() {
            return BaseApplication.getContext();
        }

        public static DeviceInfo getDeviceInfo() {
            return deviceInfo;
        }

        public static String getChannelId() {
            return DeviceUtils.getChannel(getContext());
        }

        public static String getAppVersion() {
            Context context = getContext();
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        }

        public static String getLanguage() {
            return Locale.getDefault().getLanguage();
        }

        /** The query the keyword requests start with: the device's language and country. */
        public static String buildQuery() {
            return getLanguage() + "_" + Locale.getDefault().getCountry();
        }

        public static List<ONewsScenario> getScenarios() {
            return ONewsScenario.listAll();
        }
    }

    /** The device facts a request carries. */
    public static final class DeviceInfo {

        public String getDeviceId(Context context) {
            return DensityUtils.getDeviceCode(context);
        }

        public String getOsVersion() {
            return Build.VERSION.RELEASE;
        }

        public String getDeviceModel() {
            return Build.MODEL;
        }

        public String getBrand() {
            return Build.BRAND;
        }

        public String getNetworkType(Context context) {
            return DensityUtils.getNetworkName(context);
        }
    }
}
