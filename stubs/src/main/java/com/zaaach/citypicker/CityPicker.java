// Stand-in for CityPicker: a dialog listing the located city and the hot cities; a tap calls onPick.
package com.zaaach.citypicker;

import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

public class CityPicker {
    private final Fragment fragment;
    private LocatedCity locatedCity;
    private List<HotCity> hotCities;
    private OnPickListener onPickListener;

    private CityPicker(Fragment fragment) {
        this.fragment = fragment;
    }

    public static CityPicker from(Fragment fragment) {
        return new CityPicker(fragment);
    }

    /**
     * The flag is ignored here; the library uses it to turn the picker's animation on or off.
     */
    public CityPicker enableAnimation(boolean enable) {
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity location) {
        this.locatedCity = location;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> data) {
        this.hotCities = data;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        this.onPickListener = listener;
        return this;
    }

    /**
     * Shows only the located and hot cities, without the library's full city list and search.
     */
    public void show() {
        final List<City> cities = new ArrayList<>();
        if (locatedCity != null) cities.add(locatedCity);
        if (hotCities != null) cities.addAll(hotCities);
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).getName();
        }
        new AlertDialog.Builder(fragment.requireContext())
                .setTitle("选择城市")
                .setItems(names, (dialog, which) -> {
                    if (onPickListener != null) onPickListener.onPick(which, cities.get(which));
                })
                .setOnCancelListener(dialog -> {
                    if (onPickListener != null) onPickListener.onCancel();
                })
                .show();
    }
}
