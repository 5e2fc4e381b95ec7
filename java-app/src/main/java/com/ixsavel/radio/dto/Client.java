/*
 * A mutable holder of a client's id, name and device list, filled through setters. The list starts
 * empty; setDevices replaces it with the list given, which may be null, and getDevices returns the
 * stored list itself.
 */
package com.ixsavel.radio.dto;

import java.util.ArrayList;

/**
 * A registered client: the id the votes and likes are sent with, and its devices.
 */
public class Client {

    private String id;
    private String name;
    private ArrayList<Device> devices = new ArrayList<>();

    public Client() {

    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDevices(ArrayList<Device> devices) {
        this.devices = devices;
    }

    public ArrayList<Device> getDevices() {
        return devices;
    }
}
