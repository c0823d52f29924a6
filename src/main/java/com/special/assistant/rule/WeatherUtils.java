package com.special.assistant.rule;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.special.assistant.R;
import com.special.assistant.provider.WeatherService;
import com.special.base.application.BaseApplication;
import com.special.connector.weather.bean.WeatherBean;

/** The weather header's helpers: the cached weather and the air quality level of a PM2.5 value. */
public final class WeatherUtils {

    /** The PM2.5 upper bounds (µg/m³) of the air levels, from excellent to heavy; above them it is severe. */
    private static final int[] PM25_BOUNDS = {35, 75, 115, 150, 250};
    private static final int[] LEVEL_TEXTS = {
            R.string.assistant_air_excellent, R.string.assistant_air_good, R.string.assistant_air_light,
            R.string.assistant_air_moderate, R.string.assistant_air_heavy, R.string.assistant_air_severe};
    private static final int[] LEVEL_COLORS = {
            Color.rgb(0x43, 0xA0, 0x47), Color.rgb(0xC0, 0xCA, 0x33), Color.rgb(0xFB, 0x8C, 0x00),
            Color.rgb(0xE5, 0x39, 0x35), Color.rgb(0x8E, 0x24, 0xAA), Color.rgb(0x6D, 0x1B, 0x1B)};

    static int level(int pm25) {
        for (int i = 0; i < PM25_BOUNDS.length; i++) {
            if (pm25 <= PM25_BOUNDS[i]) {
                return i;
            }
        }
        return PM25_BOUNDS.length;
    }

    public static String getAirLevel(int pm25) {
        Context context = BaseApplication.getContext();
        return context.getString(LEVEL_TEXTS[level(pm25)]);
    }

    public static Drawable getAirBackground(int pm25) {
        return new ColorDrawable(LEVEL_COLORS[level(pm25)]);
    }

    public static WeatherBean getCachedWeather() {
        return WeatherService.getInstance().getCachedWeather();
    }
}
