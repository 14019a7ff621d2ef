package com.brirotro.sdk.repository.local.database;

import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.IVitalData;

/**
 * A sample as the store takes and gives it: a SampleData copied from the data path's sample or from
 * a stored row of either backend.
 */
public class VitalData extends SampleData {

    public VitalData(IVitalData vitalData) {
        super(vitalData);
    }
}
