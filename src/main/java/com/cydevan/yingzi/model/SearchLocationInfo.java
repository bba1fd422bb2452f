package com.cydevan.yingzi.model;

/**
 * A place found by a location search: its name and address.
 */
public class SearchLocationInfo {
    private String name;
    private String address;

    public SearchLocationInfo(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
