/*
 * Device model codes with numeric values; valueOf(int) checks every constant and returns Unknown
 * for an unmatched code, alongside the enum's own name-based valueOf(String).
 */
package com.brirotro.sdk.model;

public enum DeviceModel {
    Unknown(0),
    VV200(1),
    VV310(2),
    VV310_1(3),
    VV330(4),
    VV340(5),
    VVBP(6);

    public int value;

    DeviceModel(int value) {
        this.value = value;
    }


    public static DeviceModel valueOf(int value) {    //    手写的从int到enum的转换函数
        for (DeviceModel type : DeviceModel.values()) {
            if (type.value == value) {
                return type;
            }
        }
        return Unknown;
    }
}
