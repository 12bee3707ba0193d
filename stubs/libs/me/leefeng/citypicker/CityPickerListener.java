// Stand-in for CityPicker (me.leefeng.citypicker): receives the city the picker chose.
package me.leefeng.citypicker;

public interface CityPickerListener {
    void getCity(String name);
}
