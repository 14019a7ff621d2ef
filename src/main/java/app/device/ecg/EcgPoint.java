/*
 * Mutable holder for one plotted sample: time, value, offset and colour.
 */
package app.device.ecg;

/**
 * 心电数据点
 */
public class EcgPoint {
    public long timestamp;//时间戳
    public float value;//心电值
    public float offset;
    public int color;
}
