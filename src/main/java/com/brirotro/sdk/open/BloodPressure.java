/*
 * An immutable pair of systolic and diastolic values, both fixed by the constructor.
 */
package com.brirotro.sdk.open;

/**
 * One blood-pressure estimate, mmHg.
 */
public class BloodPressure {
    public final int sys;
    public final int dia;

    public BloodPressure(int sys, int dia) {
        this.sys = sys;
        this.dia = dia;
    }
}
