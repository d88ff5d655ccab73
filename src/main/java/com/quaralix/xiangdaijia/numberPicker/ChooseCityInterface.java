package com.quaralix.xiangdaijia.numberPicker;

/**
 * 城市选择结果：[省, 市, 区县]
 */
public interface ChooseCityInterface {
    void sure(String[] newCityArray);
}
