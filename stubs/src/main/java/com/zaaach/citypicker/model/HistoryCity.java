// Stand-in for CityPicker's HistoryCity model: a recently picked city.
package com.zaaach.citypicker.model;

public class HistoryCity extends City {

    public HistoryCity(String name, String province, String code) {
        super(name, province, code);
    }
}
