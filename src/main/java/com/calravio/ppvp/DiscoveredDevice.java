/*
 * Base for found devices, holding a fixed name and address; each subclass supplies its own device
 * type string.
 */
package com.calravio.ppvp;

public abstract class DiscoveredDevice {
    public final String name;
    public final String address;

    public DiscoveredDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public abstract String getDeviceType();

    public String getName() {
        return name;
    }
}
