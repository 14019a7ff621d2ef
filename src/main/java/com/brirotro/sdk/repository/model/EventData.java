/*
 * Builds an event record of type "EcgRaw" from one VitalData record. The constructor copies the
 * device name and two timestamps out of the record and wraps the record in a DataFormatedNet
 * payload. It fills most other descriptive fields with fixed values and a few with
 * android.os.Build properties, then pulls an "info" string out of the record's JSON device info.
 * Every field stays public, so callers may write fields directly or through the matching setters.
 * The two nested beans each carry two string fields for tag and audit trail entries.
 */
package com.brirotro.sdk.repository.model;

import android.os.Build;

import com.google.gson.reflect.TypeToken;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.data.DataJsonConverter;
import com.brirotro.sdk.repository.local.database.VitalData;
import com.brirotro.sdk.utils.GSON;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Java serialization needs every non-null field value to be serializable. TagsBean and
 * AuditTrailBean implement Serializable, so non-empty tags or auditTrail lists can be
 * serialized.
 */
public class EventData implements Serializable {
    public String app_id;
    public String sensorId;
    public Integer deviceBattery;
    /**
     * Timestamps are boxed Longs, so either may be null; recordTime is null whenever the record
     * has no "time" value.
     */
    public Long recordTime;
    /**
     * The constructor never assigns receiveTime, so it stays null until setReceiveTime is called.
     */
    public Long receiveTime;
    public String deviceToken;
    public String sdkVersion;
    public Double latitude;
    public Double longtitude;
    public String category;
    public String type;
    public String deviceIp;
    public String deviceType;
    public String deviceOsType;
    public String deviceOsVersion;
    public String carrier;
    public String networkType;
    public Map<String, Object> context;
    public Map<String, Object> customData;
    public String patchMessage;
    /**
     * Filled from the record's "receiveTime" entry, not from the receiveTime field, which stays
     * unset.
     */
    public Long collectTime;
    public String language;
    public String timezone;
    public String name;

    public DataJsonConverter.DataFormatedNet data;
    /**
     * The field initializer runs before the constructor body, so every instance starts with
     * "Android" here; only setProfileIdX changes it.
     */
    public String profileId = "Android";
    public List<TagsBean> tags;
    public List<AuditTrailBean> auditTrail;


    /**
     * Throws NullPointerException on a null record, since the first step dereferences it.
     */
    public EventData(VitalData ecgData) {

        this.sensorId = ecgData.getDeviceName();
        // Always 75, whatever the record holds; only setDeviceBattery changes it.
        this.deviceBattery = 75;
        // The payload is built from the same record, so data and the fields read below describe
        // one reading.
        this.data = new DataJsonConverter.DataFormatedNet(ecgData);
        // The casts throw ClassCastException if the stored value is not a Long, for example an
        // Integer; a missing value passes as null.
        this.recordTime = (Long) ecgData.getData("time");
        this.collectTime = (Long) ecgData.getData("receiveTime");
        this.deviceToken = "todo";
        // Needs VitalClient.getInstance() to return an instance at construction time, or this line
        // throws.
        this.sdkVersion = VitalClient.getInstance().getVersion();
        this.latitude = 28.97324234;
        this.longtitude = 128.32423423432;
        this.category = "category";
        this.type = "EcgRaw";
        this.deviceIp = "203.0.113.118";
        // The only device field read from the running device; the OS type, OS version, carrier and
        // network fields nearby are fixed strings.
        this.deviceType = Build.MODEL;
        this.deviceOsType = "Android";
        this.deviceOsVersion = "7.1.2";
        this.carrier = "Verizon";
        this.networkType = "LTE";
        // Left null on purpose here; callers that need a context must call setContext.
        this.context = null;
        this.app_id = "YOUR_APP_ID";
        this.language = "ZH-CN";
        this.timezone = "28800";
        this.name = "EcgRaw";

        // Each event gets its own map with six Build entries, so writing through getCustomData
        // changes only this instance.
        this.customData = new HashMap<String, Object>();
        this.customData.put("device", Build.DEVICE);
        this.customData.put("brand", Build.BRAND);
        this.customData.put("manufacturer", Build.MANUFACTURER);
        this.customData.put("model", Build.MODEL);
        this.customData.put("product", Build.PRODUCT );
        this.customData.put("ID", Build.ID);

        // null when the record has no "deviceInfo".
        this.patchMessage = getDeviceInfoInMap(ecgData);


    }

    // Extracts the "info" entry from the device info JSON stored on the record
    public static String getDeviceInfoInMap(VitalData ecgData) {

        // The cast throws ClassCastException if "deviceInfo" holds something other than a String.
        String testJson= (String) ecgData.getData("deviceInfo");
        // The anonymous TypeToken subclass keeps the HashMap<String, Object> type argument at
        // runtime, which a plain class literal would lose to erasure.
        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();

        // No "deviceInfo" parses to null, and gives null. A non-String "info" value throws
        // ClassCastException.
        Map<String,Object> deviceInfoMap =  GSON.fromJson(testJson, type);
        // Gives null in both cases: when the JSON did not parse to a map, and when it has no
        // "info" entry or that entry is null.
        return deviceInfoMap == null || deviceInfoMap.get("info") == null? null:(String)deviceInfoMap.get("info");
    }

    public static class DataBean {
    }

    public String getAppID() {
        return app_id;
    }

    public List<AuditTrailBean> getAuditTrail() {
        return auditTrail;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getCategory() {
        return category;
    }

    public Long getCollectTime() {
        return collectTime;
    }

    public Map<String, Object> getContext() {
        return context;
    }

    public Map<String, Object> getCustomData() {
        return customData;
    }

    public DataJsonConverter.DataFormatedNet getData() {
        return data;
    }

    /**
     * Unboxes the Integer, so 75 comes back as 75.0; this throws NullPointerException if
     * deviceBattery was set to null.
     */
    public double getDeviceBattery() {
        return deviceBattery;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public String getDeviceOsType() {
        return deviceOsType;
    }

    public String getDeviceOsVersion() {
        return deviceOsVersion;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Unboxing throws NullPointerException if latitude is null; setLatitude autoboxes, so values
     * written through it are never null.
     */
    public double getLatitude() {
        return latitude;
    }

    public double getLongtitude() {
        return longtitude;
    }

    public String getName() {
        return name;
    }

    /**
     * Reads the profileId field, which is "Android" unless setProfileIdX replaced it.
     */
    public String getProfileIdX() {
        return profileId;
    }

    public Long getReceiveTime() {
        return receiveTime;
    }

    public Long getRecordTime() {
        return recordTime;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getSensorId() {
        return sensorId;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getType() {
        return type;
    }

    public void setAuditTrail(List<AuditTrailBean> auditTrail) {
        this.auditTrail = auditTrail;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCollectTime(Long collectTime) {
        this.collectTime = collectTime;
    }

    public void setContext(Map<String, Object> context) {
        this.context = context;
    }

    public void setCustomData(Map<String, Object> customData) {
        this.customData = customData;
    }

    public void setData(DataJsonConverter.DataFormatedNet data) {
        this.data = data;
    }

    public void setDeviceBattery(Integer deviceBattery) {
        this.deviceBattery = deviceBattery;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public void setDeviceOsType(String deviceOsType) {
        this.deviceOsType = deviceOsType;
    }

    public void setDeviceOsVersion(String deviceOsVersion) {
        this.deviceOsVersion = deviceOsVersion;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongtitude(double longtitude) {
        this.longtitude = longtitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfileIdX(String profileId) {
        this.profileId = profileId;
    }

    public void setReceiveTime(Long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setRecordTime(Long recordTime) {
        this.recordTime = recordTime;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSensorId(String sensorId) {
        this.sensorId = sensorId;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Writes app_id, the same field getAppID returns.
     */
    public void setgetAppID(String app_id) {
        this.app_id = app_id;
    }

    /**
     * Its two string fields are serializable, so a list of these beans can be serialized with the
     * event.
     */
    public static class AuditTrailBean implements Serializable {
      public String foo;
      public String bar;

        public String getBar() {
            return bar;
        }

        public String getFoo() {
            return foo;
        }

        public void setBar(String bar) {
            this.bar = bar;
        }

        public void setFoo(String foo) {
            this.foo = foo;
        }
    }

    /**
     * Same shape as AuditTrailBean: two strings, each with a getter and a setter.
     */
    public static class TagsBean implements Serializable {
      public String foo;
      public String bar;

        public String getBar() {
            return bar;
        }

        public String getFoo() {
            return foo;
        }

        public void setBar(String bar) {
            this.bar = bar;
        }

        public void setFoo(String foo) {
            this.foo = foo;
        }
    }
}
