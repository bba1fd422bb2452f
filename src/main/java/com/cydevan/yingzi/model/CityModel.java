package com.cydevan.yingzi.model;

import java.io.Serializable;

/**
 * A province or a city of the pickers. A province has an empty provinceCode; a city carries its
 * province's code there.
 */
public class CityModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String code;
    private String name;
    private String provinceCode;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }
}
