package com.brirotro.sdk.model.common;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Captures HashMap<String, Object> as a runtime type for Gson; holds a device reference.
 */
public class IVitalDevice$1 extends TypeToken<HashMap<String, Object>> {

    public final IVitalDevice this$0;

    public IVitalDevice$1(IVitalDevice iVitalDevice) {
        this.this$0 = iVitalDevice;
    }
}
