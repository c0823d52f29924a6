/*
 * The weather module's ARouter contract has five parts. Getters return a WeatherBean by source or
 * by city. Lookups map between weather names, codes and ids. Formatters turn beans and numbers
 * into text. Five void methods take a bean in. Requests are answered through a ResultCallback.
 */
package com.special.connector.weather;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.special.connector.weather.bean.WeatherBean;

/** The weather module, reached through ARouter; the module that implements it is not part of this app. */
public interface IWeatherProvider extends IProvider {

    WeatherBean getLocalWeather();

    WeatherBean getCachedWeather();

    WeatherBean getWeatherToday();

    WeatherBean getWeatherForecast();

    WeatherBean getWeather(String city);

    int getWeatherCode(String skycon);

    int getCodeForName(String skycon);

    int getCodeForId(int aqi);

    String getNameForCode(int aqi);

    int getIdForName(String rank);

    String formatWeather(WeatherBean weather);

    String formatCity(WeatherBean.CityBean city);

    String formatWeatherText(int dayOffset, String date);

    String formatAqi(int aqi);

    String getAqiDesc(int aqi);

    void cacheWeather(WeatherBean weather);

    void saveWeather(WeatherBean weather);

    void updateWeather(WeatherBean weather);

    void notifyWeather(WeatherBean weather);

    void dispatchWeather(WeatherBean weather);

    /**
     * A receiver passed here may write either onSuccess or onResult, and either onFailure or
     * onError, because each name of a pair hands on to the other.
     */
    void requestWeather(Context context, ResultCallback<WeatherBean> callback);

    void fetchWeather(Context context, ResultCallback<WeatherBean> callback);

    void requestWeatherText(ResultCallback<String> callback);

    void showWeather(Fragment fragment, String tabName);
}
