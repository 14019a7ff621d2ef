/*
 * Checks how BatteryInfo turns a status byte, a level byte and two voltage bytes into a charge
 * status, level, voltage and the canSampling, canOTA and needWarming flags. Also checks how
 * Battery.getPercent maps a voltage onto a fraction from 0 to 1.
 */
package com.brirotro.sdk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brirotro.sdk.dataparser.battery.Battery;

import org.junit.Test;

public class BatteryInfoTest {

    @Test
    public void statusLevelAndVoltageComeFromTheStatusBytes() {
        // The voltage bytes 0x0E, 0x74 are read high byte first, giving 0x0E74 = 14 * 256 + 116 =
        // 3700.
        BatteryInfo info = new BatteryInfo((byte) 2, (byte) 3, new byte[]{0x0E, 0x74});
        assertEquals(BatteryInfo.ChargeStatus.NOT_INCHARGING, info.getStatus());
        assertEquals(3, info.getLevel());
        assertEquals(3700, info.getVoltage());
        assertTrue(info.canSampling());
        assertFalse(info.canOTA());
        assertTrue(info.needWarming());
    }

    @Test
    public void fullBatteryAlwaysReportsLevelOneAndUnknownStatusBytesStayUnknown() {
        // With status byte 1 the level byte 5 is not reported; the level comes back as 1.
        BatteryInfo full = new BatteryInfo((byte) 1, (byte) 5, new byte[]{0x0E, (byte) 0xCE});
        assertEquals(1, full.getLevel());
        assertTrue(full.canOTA());
        assertEquals(BatteryInfo.ChargeStatus.UNKNOW, BatteryInfo.parseStatus((byte) 7));
        assertEquals(BatteryInfo.ChargeStatus.INCHARGING_NOT_COMPLETE, BatteryInfo.parseStatus((byte) 0));
        // A level of -1 comes back as 255, the byte 0xFF read unsigned.
        assertEquals(255, BatteryInfo.parseLevel(BatteryInfo.ChargeStatus.NOT_INCHARGING, -1));
    }

    @Test
    public void percentFollowsTheVoltageTableAndClampsOutsideIt() {
        assertEquals(1.0, Battery.getPercent(4.5), 1e-9);
        assertEquals(0.0, Battery.getPercent(2.999), 1e-9);
        double mid = Battery.getPercent(3.8);
        assertTrue(mid > 0.0 && mid < 1.0);
        assertTrue(Battery.getPercent(3.9) > mid);
    }
}
