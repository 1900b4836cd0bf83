package com.garlano.mytuner.dataprovider.api;

/**
 * The data provider's location settings for this install: where the user is taken to be, and the
 * stream formats that the player may ask for.
 */
public final class LocationSettings {
    private double latitude;
    private double longitude;
    private String[] formats;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String[] getFormats() {
        return formats;
    }

    public void setFormats(String[] formats) {
        this.formats = formats;
    }
}
