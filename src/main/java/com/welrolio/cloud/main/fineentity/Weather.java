/*
 * Weather for a city as strings: city name, status, temperature, air quality and icon. None is set
 * in this class, so each stays null unless filled from outside.
 */
package com.welrolio.cloud.main.fineentity;

public class Weather {
    private String cityName;
    private String weatherStatus;
    private String temperature;
    private String airQuality;
    private String icon;

    public String getCityName() {
        return cityName;
    }

    public String getWeatherStatus() {
        return weatherStatus;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getAirQuality() {
        return airQuality;
    }

    public String getIcon() {
        return icon;
    }
}
