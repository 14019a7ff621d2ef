/*
 * Abstract base for a vital-sign record: subclasses supply storage for the identity fields and a
 * mutable extras map, and this class builds every typed measurement accessor on top of that map.
 * Reads go through getData, which treats a missing or null entry as null, and writes go through
 * putData, which first checks the value's class against DataType's registry. format and
 * initWithFormated translate between a record and DataJsonConverter.DataFormated, which also backs
 * the JSON string methods. Equality compares device identity and extras content.
 */
package com.brirotro.sdk.model.common;

import com.brirotro.sdk.data.DataJsonConverter;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.Motion;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public abstract class IVitalData implements  DataComparable, Serializable {


    public abstract long getId();

    public abstract void setId(long id);

    public abstract Long getTime();

    public abstract void setTime(Long time);

    public abstract String getDeviceID();

    public abstract void setDeviceID(String deviceID);

    public abstract String getDeviceSN();

    public abstract void setDeviceSN(String deviceSN);

    public abstract String getDeviceName();

    public abstract void setDeviceName(String deviceName);

    public abstract DeviceModel getDeviceModel();

    public abstract void setDeviceModel(DeviceModel deviceModel);

    /**
     * @hide
     * 获取某一项业务数据，如心电，心率等
     */
    public <T> T getData(String key) {
        // A missing key and a key stored with null both give null; the cast is unchecked, so a
        // wrong target type surfaces as ClassCastException where the caller uses the result.
        if (getExtras().isEmpty() || getExtras().get(key) == null) {
            return null;
        }
        return (T) getExtras().get(key);
    }

    /**
     * @hide
     * 修改，添加业务数据，或者新增数据
     */
    public <T> void putData(String key, T value) {

        /**
         * 类型强转校验
         */
        Class dataType = DataType.getDataType(key);
        // An unregistered key throws even when the value is null; for example putData("foo", 1)
        // fails with "Type invalid for dataKey:foo".
        if (dataType == null) {
            throw new RuntimeException("Type invalid for dataKey:" + key);
        }
        // Null passes this check and is stored as an entry with a null value; a boxed int for HR
        // passes, while a Float for HR throws "Type cast error for dataKey: HR".
        if (!dataType.isInstance(value) && value != null) {
            String errorMsg = "Type cast error for dataKey: " + key;
            throw new RuntimeException(errorMsg);
        }
        getExtras().put(key, value);
    }

    /**
     * @hide
     * 删除某一项业务数据
     */
    public <T> void removeData(String key) {
        if (getExtras() == null) {
            throw new RuntimeException("data map is null");
        }
        getExtras().remove(key);
    }

    public abstract Map<String, Object> getExtras();

    public abstract void setExtras(Map<String, Object> extras);

    public Float getAverageRR() {
        // Returns -1f when avRR is absent or null; getRR, getHR and getTemperature use the same -1
        // fallback.
        return getData(DataType.DataKey.avRR) == null ? -1f : getData(DataType.DataKey.avRR);
    }

    public void setAverageRR(Float averageRR) {
        putData(DataType.DataKey.avRR, averageRR);
    }

    public Float getRR() {
        return getData(DataType.DataKey.RR) == null ? -1f : getData(DataType.DataKey.RR);
    }

    public void setRR(Float rr) {
        putData(DataType.DataKey.RR, rr);
    }

    public Integer getHR() {
        return getData(DataType.DataKey.HR) == null ? -1 : getData(DataType.DataKey.HR);
    }

    public void setHR(Integer hr) {
        putData(DataType.DataKey.HR, hr);
    }


    public Float getTemperature() {
        return getData(DataType.DataKey.temperature) == null ? -1f : getData(DataType.DataKey.temperature);
    }

    public void setTemperature(Float temperature) {
        putData(DataType.DataKey.temperature, temperature);
    }


    public Motion[] getACC() {
        return getData(DataType.DataKey.acc);
    }

    public void setACC(Motion[] acc) {
        // Null or empty arrays leave any stored acc data untouched; setECG, setRRI and setRWL
        // follow the same rule.
        if (acc != null && acc.length > 0) {
            putData(DataType.DataKey.acc, acc);
        }
    }

    /**
     * Appends to the stored acc array; ArrayUtils.addAll returns a new array, so the stored one is
     * replaced rather than grown in place. With nothing stored, the given array itself is stored,
     * even when empty, unlike setACC.
     */
    public void addACC(Motion... accs) {
        if (accs == null) {
            return;
        }
        Motion[] mAccs = getData(DataType.DataKey.acc);
        if (mAccs == null) {
            putData(DataType.DataKey.acc, accs);
        } else {
            mAccs = ArrayUtils.addAll(mAccs, accs);
            putData(DataType.DataKey.acc, mAccs);
        }
    }

    public int[] getECG() {
        return getData(DataType.DataKey.ecg);
    }

    public void setECG(int[] ecg) {
        if (ecg != null && ecg.length > 0) {
            putData(DataType.DataKey.ecg, ecg);
        }
    }

    public void addECG(int... ecgs) {
        if (ecgs == null) {
            return;
        }
        // For example, stored ecg {1, 2} plus addECG(3) stores a new array {1, 2, 3}; addRRI and
        // addRWL follow the same steps.
        int[] mECGs = getData(DataType.DataKey.ecg);
        if (mECGs == null) {
            putData(DataType.DataKey.ecg, ecgs);
        } else {
            mECGs = ArrayUtils.addAll(mECGs, ecgs);
            putData(DataType.DataKey.ecg, mECGs);
        }
    }

    public int[] getRRI() {
        return getData(DataType.DataKey.rri);
    }

    public void setRRI(int[] rri) {
        if (rri != null && rri.length > 0) {
            putData(DataType.DataKey.rri, rri);
        }
    }

    public void addRRI(int... rris) {
        if (rris == null) {
            return;
        }
        int[] mRRIs = getData(DataType.DataKey.rri);
        if (mRRIs == null) {
            putData(DataType.DataKey.rri, rris);
        } else {
            mRRIs = ArrayUtils.addAll(mRRIs, rris);
            putData(DataType.DataKey.rri, mRRIs);
        }
    }

    public int[] getRWL() {
        return getData(DataType.DataKey.rwl);
    }

    public void setRWL(int[] rwl) {
        if (rwl != null && rwl.length > 0) {
            putData(DataType.DataKey.rwl, rwl);
        }
    }

    public void addRWL(int... rwl) {
        if (rwl == null) {
            return;
        }
        int[] mRWLs = getData(DataType.DataKey.rwl);
        if (mRWLs == null) {
            putData(DataType.DataKey.rwl, rwl);
        } else {
            mRWLs = ArrayUtils.addAll(mRWLs, rwl);
            putData(DataType.DataKey.rwl, mRWLs);
        }
    }

    /**
     * Divides each raw ecg sample by the magnification, using 3776 when it is missing, zero or
     * negative; for example a sample of 7552 with magnification 3776 gives 2.0. Returns null when
     * no ecg data is stored.
     */
    public float[] getRealEcgValue() {
        if (getData(DataType.DataKey.ecg) == null) {
            return null;
        }
        Integer mag = getData(DataType.DataKey.magnification);
        if (mag == null || mag <= 0) {
            mag = 3776;
        }
        int[] ecgValue = getData(DataType.DataKey.ecg);
        float[] realValue = new float[ecgValue.length];
        for (int i = 0; i < ecgValue.length; i++) {
            realValue[i] = ecgValue[i] * 1.0f / (mag * 1.0f);
        }
        return realValue;
    }

    public boolean isFromSameDevice(IVitalData data) {
        if (data == null) return false;
        // A null or empty device ID on either side gives false, so two records without an ID never
        // match; otherwise IDs compare ignoring case, so "AB12" matches "ab12".
        if (StringUtils.isEmpty(data.getDeviceID()) || StringUtils.isEmpty(this.getDeviceID())) {
            return false;
        } else {
            return this.getDeviceID().equalsIgnoreCase(data.getDeviceID());
        }
    }

    /**
     * Copies the identity fields and a fixed list of extras keys into a new DataFormated; time is
     * read from the extras entry, not from getTime(), and keys outside the list, such as ecgMV,
     * eteResult and deviceInfo, are not carried over.
     */
    public DataJsonConverter.DataFormated format() {
        DataJsonConverter.DataFormated dataFormated = new DataJsonConverter.DataFormated();
        dataFormated.id = getId();
        dataFormated.deviceID = getDeviceID();
        dataFormated.deviceSN = getDeviceSN();
        dataFormated.deviceName = getDeviceName();
        dataFormated.deviceModel = getDeviceModel();
        dataFormated.time = getData(DataType.DataKey.time);
        dataFormated.receiveTime = getData(DataType.DataKey.receiveTime);
        dataFormated.leadOn = getData(DataType.DataKey.leadOn);
        dataFormated.flash = getData(DataType.DataKey.flash);
        dataFormated.activity = getData(DataType.DataKey.activity);
        dataFormated.magnification = getData(DataType.DataKey.magnification);
        dataFormated.acc = getData(DataType.DataKey.acc);
        dataFormated.ecg = getData(DataType.DataKey.ecg);
        dataFormated.rri = getData(DataType.DataKey.rri);
        dataFormated.rwl = getData(DataType.DataKey.rwl);
        dataFormated.RR = getData(DataType.DataKey.RR);
        dataFormated.HR = getData(DataType.DataKey.HR);
        dataFormated.BP = getData(DataType.DataKey.BP);
        dataFormated.avRR = getData(DataType.DataKey.avRR);
        dataFormated.temperature = getData(DataType.DataKey.temperature);
        dataFormated.accAccuracy = getData(DataType.DataKey.accAccuracy);
        dataFormated.accFrequency = getData(DataType.DataKey.accFrequency);
        dataFormated.ecgFrequency = getData(DataType.DataKey.ecgFrequency);
        return dataFormated;
    }

    /**
     * Sets the time both as the field and as the extras entry, then writes every listed key
     * through putData, so each becomes an entry even when its DataFormated value is null, and a
     * value of the wrong class throws RuntimeException partway through.
     */
    public void initWithFormated(DataJsonConverter.DataFormated dataFormated) {
        setId(dataFormated.id);
        setDeviceID(dataFormated.deviceID);
        setDeviceSN(dataFormated.deviceSN);
        setDeviceName(dataFormated.deviceName);
        setDeviceModel(dataFormated.deviceModel);
        setTime(dataFormated.time);
        putData(DataType.DataKey.time, dataFormated.time);
        putData(DataType.DataKey.receiveTime, dataFormated.receiveTime);
        putData(DataType.DataKey.leadOn, dataFormated.leadOn);
        putData(DataType.DataKey.flash, dataFormated.flash);
        putData(DataType.DataKey.activity, dataFormated.activity);
        putData(DataType.DataKey.magnification, dataFormated.magnification);
        putData(DataType.DataKey.acc, dataFormated.acc);
        putData(DataType.DataKey.ecg, dataFormated.ecg);
        putData(DataType.DataKey.rri, dataFormated.rri);
        putData(DataType.DataKey.rwl, dataFormated.rwl);
        putData(DataType.DataKey.RR, dataFormated.RR);
        putData(DataType.DataKey.HR, dataFormated.HR);
        putData(DataType.DataKey.BP, dataFormated.BP);
        putData(DataType.DataKey.avRR, dataFormated.avRR);
        putData(DataType.DataKey.temperature, dataFormated.temperature);
        putData(DataType.DataKey.accAccuracy, dataFormated.accAccuracy);
        putData(DataType.DataKey.accFrequency, dataFormated.accFrequency);
        putData(DataType.DataKey.ecgFrequency, dataFormated.ecgFrequency);
    }

    @Override
    public String toString() {
        // Keeps Object's identity form; SampleData overrides this with JSON.
        return super.toString();
    }

    /**
     * Both string forms build a DataFormated with format() first, so they show only the keys
     * format copies.
     */
    public String toSimpleString() {
        return DataJsonConverter.toSimpleJson(format());
    }

    public String toFullString() {
        return DataJsonConverter.toFullJson(format());
    }

    public Boolean isLeadOn() {
        // An absent or null leadOn reads as false; isFlash does the same, while isActivity returns
        // null in that case.
        return getData(DataType.DataKey.leadOn) == null ? false : getData(DataType.DataKey.leadOn);
    }

    public void setLeadOn(Boolean leadOn) {
        putData(DataType.DataKey.leadOn, leadOn);
    }

    public int getMagnification() {
        Integer magnification = getData(DataType.DataKey.magnification);
        // A missing magnification is the default 3776, as in getRealEcgValue.
        return magnification == null ? 3776 : magnification;
    }

    public void setMagnification(int magnification) {
        // The int autoboxes to Integer, which matches the class registered for magnification.
        putData(DataType.DataKey.magnification, magnification);
    }

    public Boolean isFlash() {
        return (Boolean) getData(DataType.DataKey.flash) == null ? false : getData(DataType.DataKey.flash);
    }

    public void setFlash(Boolean flash) {
        putData(DataType.DataKey.flash, flash);
    }

    public Boolean isActivity() {
        return getData(DataType.DataKey.activity);
    }

    public void setActivity(Boolean activity) {
        putData(DataType.DataKey.activity, activity);
    }

    public int getAccAccuracy() {
        Integer accAccuracy = getData(DataType.DataKey.accAccuracy);
        // An absent accAccuracy reads as -1.
        return accAccuracy == null ? -1 : accAccuracy;
    }

    public void setAccAccuracy(int accAccuracy) {
        putData(DataType.DataKey.accAccuracy, accAccuracy);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof IVitalData)) return false;
        IVitalData that = (IVitalData) o;
        // The device model is compared by reference; id and the time field take no part, so two
        // records from the same device with equal extras are equal even with different ids, and
        // records of different subclasses can be equal.
        return !(!Objects.equals(getDeviceID(), that.getDeviceID()) ||
                !Objects.equals(getDeviceSN(), that.getDeviceSN()) ||
                !Objects.equals(getDeviceName(), that.getDeviceName()) ||
                getDeviceModel() != that.getDeviceModel() ||
                !isMapEquals(getExtras(), that.getExtras()));

    }

    /**
     * Uses the same fields as equals less the extras, whose arrays would hash by identity.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getDeviceID(), getDeviceSN(), getDeviceName(), getDeviceModel());
    }

}
