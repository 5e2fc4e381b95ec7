/*
 * Describes a registered device by id, platform, device, name and device id strings. It can be
 * built empty, copied field by field from another Device, or parsed from a JSON object in which
 * each key is read only when present and not null, so missing keys leave the field null. Parsing
 * errors are printed and swallowed, and the caller gets a partly filled object rather than an
 * exception.
 */
package com.ixsavel.radio.dto;

import org.json.JSONException;
import org.json.JSONObject;

public class Device {

    private String id;
    private String platform;
    private String device;
    private String name;
    private String deviceId;

    public Device() {

    }

    public Device(final JSONObject deviceJson) {
        buildFromJSON(deviceJson);
    }

    private void buildFromJSON(final JSONObject jsonDevice) {

        try {
            // isNull is true both for an absent key and for an explicit JSON null, so either case
            // leaves the field null.
            if (!jsonDevice.isNull("id")) {
                id = jsonDevice.getString("id");
            }
            if (!jsonDevice.isNull("platform")) {
                platform = jsonDevice.getString("platform");
            }
            if (!jsonDevice.isNull("device")) {
                device = jsonDevice.getString("device");
            }
            if (!jsonDevice.isNull("name")) {
                name = jsonDevice.getString("name");
            }
            // The JSON key is device_id with an underscore, while the field is deviceId.
            if (!jsonDevice.isNull("device_id")) {
                deviceId = jsonDevice.getString("device_id");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies the five strings through the setters; strings are immutable, so the copy shares no
     * mutable state with d.
     */
    public Device(final Device d) {
        setId(d.getId());
        setPlatform(d.getPlatform());
        setDevice(d.getDevice());
        setName(d.getName());
        setDeviceId(d.getDeviceId());
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setDevice(final String device) {
        this.device = device;
    }

    public void setPlatform(final String platform) {
        this.platform = platform;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }

    public String getId() {
        return id;
    }

    public String getDevice() {
        return device;
    }

    public String getPlatform() {
        return platform;
    }

    public String getName() {
        return name;
    }

    public String getDeviceId() {
        return deviceId;
    }

}
