package com.cydevan.yingzi.cache;

import android.text.TextUtils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.RoseBarApplication;
import com.cydevan.yingzi.model.CityModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The provinces and cities the pickers list, read once from res/raw/cities.txt. Each line is
 * "code name"; a code ending in "0000" is a province, the others are cities of the province
 * whose code shares their first two digits.
 */
public class CityCache {
    private static CityCache instance;

    private final List<CityModel> provinces = new ArrayList<>();
    private final Map<String, List<CityModel>> cities = new LinkedHashMap<>();
    private final Map<String, String> names = new LinkedHashMap<>();

    private CityCache() {
        load();
    }

    public static synchronized CityCache getInstance() {
        if (instance == null) {
            instance = new CityCache();
        }
        return instance;
    }

    private void load() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(
                    RoseBarApplication.getContext().getResources().openRawResource(R.raw.cities), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split(" ", 2);
                if (parts.length < 2) {
                    continue;
                }
                CityModel model = new CityModel();
                model.setCode(parts[0]);
                model.setName(parts[1]);
                if (parts[0].endsWith("0000")) {
                    model.setProvinceCode("");
                    provinces.add(model);
                    cities.put(parts[0], new ArrayList<CityModel>());
                } else {
                    String provinceCode = parts[0].substring(0, 2) + "0000";
                    model.setProvinceCode(provinceCode);
                    List<CityModel> list = cities.get(provinceCode);
                    if (list != null) {
                        list.add(model);
                    }
                }
                // A city's name wins over its province's where the two share a code.
                names.put(parts[0], parts[1]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The name of a city or province code; "" for an empty or unknown code.
     */
    public String getCityName(String code) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        String name = names.get(code);
        return name == null ? "" : name;
    }

    public List<CityModel> getProvince() {
        return new ArrayList<>(provinces);
    }

    /**
     * The cities of a province, empty for an unknown code.
     */
    public List<CityModel> getCities(String provinceCode) {
        List<CityModel> list = cities.get(provinceCode);
        return list == null ? new ArrayList<CityModel>() : new ArrayList<>(list);
    }
}
