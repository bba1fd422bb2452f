package com.cydevan.yingzi.model;

/**
 * A place near a location, as the nearby list shows it; the checked one is the chosen place.
 */
public class MapNearbyInfo {
    private String name;
    private String address;
    private boolean checked;

    public MapNearbyInfo(String name, String address, boolean checked) {
        this.name = name;
        this.address = address;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
