/*
 * The weather of a city as plain data. The class has private fields and getters but no setters or
 * constructor, so each value reads as Java's default (0, 0.0 or null) unless something outside
 * these methods writes it. The top level holds the current readings. Its nested beans hold the
 * city, a living tip, one entry per day and the alarms.
 */
package com.special.connector.weather.bean;

import java.util.List;

/** The weather of a city as the weather module hands it over. */
public class WeatherBean {

    private int temp;
    private String skycon;
    private int aqi;
    private int pm25;
    /**
     * humi is the only floating-point reading; the other readings are ints or Strings.
     */
    private double humi;
    private String wd;
    private String wp;
    private LivingBean living;
    private CityBean city;
    /**
     * When unset, either list is null rather than empty, so iterating it without a null check
     * throws a NullPointerException.
     */
    private List<DailyBean> daily;
    private List<AlarmBean> alarm;

    public int getTemp() {
        return temp;
    }

    public String getSkycon() {
        return skycon;
    }

    public int getAqi() {
        return aqi;
    }

    public int getPm25() {
        return pm25;
    }

    public double getHumi() {
        return humi;
    }

    public String getWd() {
        return wd;
    }

    public String getWp() {
        return wp;
    }

    public LivingBean getLiving() {
        return living;
    }

    public CityBean getCity() {
        return city;
    }

    public List<DailyBean> getDaily() {
        return daily;
    }

    public List<AlarmBean> getAlarm() {
        return alarm;
    }

    public static class LivingBean {
        private String ultdesc;

        public String getUltdesc() {
            return ultdesc;
        }
    }

    public static class CityBean {
        private String province;
        private String city;

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }
    }

    public static class DailyBean {
        private String date;
        private String skycon;
        private int tempmin;
        private int tempmax;

        public String getDate() {
            return date;
        }

        public String getSkycon() {
            return skycon;
        }

        public int getTempmin() {
            return tempmin;
        }

        public int getTempmax() {
            return tempmax;
        }
    }

    public static class AlarmBean {
        private String type;
        /**
         * rank is kept as a String, the same type that IWeatherProvider.getIdForName takes for its
         * rank parameter.
         */
        private String rank;

        public String getType() {
            return type;
        }

        public String getRank() {
            return rank;
        }
    }
}
