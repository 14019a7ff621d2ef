/*
 * Maps a battery voltage to a charge fraction through two lookup tables matched by index, and
 * holds the voltage thresholds and level codes that BatteryInfo checks. getPercent finds the
 * voltageTable entry nearest the input, reads the timeUnitTable value at the same index and scales
 * it between that table's two ends. Both tables have 117 entries, so any index found in the
 * voltage table is also valid in the other.
 */
package com.brirotro.sdk.dataparser.battery;

public class Battery {

  /**
   * Ordered from highest to lowest voltage; VOLTAGE_MAX and VOLTAGE_MIN read its two ends on that
   * basis, and getPercent treats index 0 as full.
   */
  public static final double[] voltageTable = new double[]{
          4.143,
          4.132,
          4.122,
          4.112,
          4.102,
          4.092,
          4.083,
          4.073,
          4.064,
          4.055,
          4.046,
          4.037,
          4.028,
          4.019,
          4.010,
          4.001,
          3.992,
          3.984,
          3.976,
          3.968,
          3.961,
          3.954,
          3.946,
          3.937,
          3.928,
          3.918,
          3.907,
          3.898,
          3.888,
          3.881,
          3.873,
          3.867,
          3.860,
          3.854,
          3.848,
          3.842,
          3.836,
          3.831,
          3.825,
          3.819,
          3.814,
          3.808,
          3.802,
          3.797,
          3.792,
          3.786,
          3.781,
          3.775,
          3.770,
          3.765,
          3.760,
          3.756,
          3.751,
          3.746,
          3.741,
          3.737,
          3.732,
          3.728,
          3.723,
          3.719,
          3.715,
          3.711,
          3.707,
          3.703,
          3.699,
          3.695,
          3.691,
          3.688,
          3.684,
          3.681,
          3.677,
          3.674,
          3.671,
          3.668,
          3.665,
          3.662,
          3.659,
          3.656,
          3.654,
          3.651,
          3.648,
          3.645,
          3.642,
          3.640,
          3.637,
          3.634,
          3.631,
          3.628,
          3.625,
          3.622,
          3.619,
          3.615,
          3.612,
          3.608,
          3.604,
          3.600,
          3.596,
          3.592,
          3.587,
          3.581,
          3.575,
          3.568,
          3.560,
          3.552,
          3.541,
          3.530,
          3.517,
          3.501,
          3.483,
          3.461,
          3.436,
          3.404,
          3.364,
          3.313,
          3.243,
          3.145,
          2.999,
  };

  /**
   * Rising values matched by index with voltageTable; getPercent measures how far an entry lies
   * below the last one, so a higher index gives a lower fraction.
   */
  public static final double[] timeUnitTable = new double[]{
          16.38, 18.72, 21.05, 23.39, 25.73, 28.07, 30.41, 32.75, 35.09, 37.43, 39.77, 42.11, 44.45, 46.79, 49.13, 51.47, 53.81, 56.15, 58.48, 60.82, 63.16, 65.50, 67.84, 70.18, 72.52, 74.86, 77.20, 79.54, 81.88, 84.22, 86.56, 88.90, 91.24, 93.58, 95.92, 98.25, 100.59, 102.93, 105.27, 107.61, 109.95, 112.29, 114.63, 116.97, 119.31, 121.65, 123.99, 126.33, 128.67, 131.01, 133.35, 135.69, 138.02, 140.36, 142.70, 145.04, 147.38, 149.72, 152.06, 154.4, 156.74, 159.08, 161.42, 163.76, 166.1, 168.44, 170.78, 173.12, 175.46, 177.8, 180.14, 182.48, 184.82, 187.16, 189.5, 191.83, 194.17, 196.51, 198.85, 201.19, 203.53, 205.87, 208.21, 210.55, 212.89, 215.23, 217.57, 219.91, 222.25, 224.59, 226.93, 229.27, 231.61, 233.95, 236.29, 238.63, 240.97, 243.31, 245.65, 247.99, 250.32, 252.66, 255.00, 257.34, 259.68, 262.02, 264.36, 266.70, 269.04, 271.38, 273.72, 276.06, 278.40, 280.74, 283.08, 285.42, 287.37

  };

  /**
   * Millivolt forms of the V0 to V3 thresholds named in BatteryInfo's level comments;
   * BatteryInfo.canOTA adds 100 to V3, which gives 3790.
   */
  public static final int BAT_VOL_MILL_V0 = 3100;
  public static final int BAT_VOL_MILL_V1 = 3400;
  public static final int BAT_VOL_MILL_V2 = 3600;
  public static final int BAT_VOL_MILL_V3 = 3690;

  /**
   * Level codes 1 to 5, matching the level values BatteryInfo describes, where a lower number
   * allows more of sampling, transmission and OTA.
   */
  public static final int VL_1 = 1;
  public static final int VL_2 = 2;
  public static final int VL_3 = 3;
  public static final int VL_4 = 4;
  public static final int VL_5 = 5;

  public static final double VOLTAGE_MAX = voltageTable[0];
  public static final double VOLTAGE_MIN = voltageTable[voltageTable.length - 1];

  /**
   * Returns a fraction from 0.0 to 1.0, not a 0 to 100 percent. Inputs outside the table go to an
   * end: 4.3 picks index 0, so cost = 287.37 - 16.38 = total and the result is 1.0, while 2.5
   * picks the last index, so cost is 0 and the result is 0.0.
   */
  public static double getPercent(double voltage) {
    // find the table entry closest to the given voltage
    int volIndex = 0;
    double distance = Math.abs(voltage - voltageTable[0]);
    for (int i = 0; i < voltageTable.length; i++) {
      double newDistance = Math.abs(voltage - voltageTable[i]);
      // The strict comparison keeps the earlier, higher-voltage entry when two entries are equally
      // close.
      if (newDistance < distance) {
        volIndex = i;
        distance = newDistance;
      }
    }

    final double MAX = timeUnitTable[timeUnitTable.length - 1];
    final double MIN = timeUnitTable[0];
    final double total = MAX - MIN;
    double cost = MAX - timeUnitTable[volIndex];

    return cost / total;
  }
}
