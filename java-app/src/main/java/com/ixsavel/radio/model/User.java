/*
 * Plain fields with a no-argument constructor, which Gson uses to build instances and fill them
 * field by field. Getter and setter pairs serve the settings form.
 */
package com.ixsavel.radio.model;

/**
 * The listener's own data, given in the user settings form and kept as JSON (Gson) in the
 * preferences. An age of 0 and empty texts mean "not given".
 */
public class User {

    private int age;
    /**
     * The texts start as empty strings rather than null, so a freshly built User already reads as
     * "not given".
     */
    private String gender = "";
    private String location = "";
    /**
     * lat and lon start at 0.0, like age, until a setter changes them.
     */
    private double lat;
    private double lon;

    public User() {

    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
