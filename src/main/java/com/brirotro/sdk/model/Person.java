package com.brirotro.sdk.model;

import java.io.Serializable;

/**
 * The wearer's profile that the blood-pressure calibration needs. toString is the key of the
 * cached calibration, so it names every field.
 */
public class Person implements Serializable {
    public Integer age;
    public Gender gender;
    public Ethnicity ethnicity;
    /** cm */
    public Integer height;
    /** kg */
    public Integer weight;

    public enum Gender {
        MALE, FEMALE
    }

    public enum Ethnicity {
        ASIAN, CAUCASIAN, AFRICAN, OTHER
    }

    @Override
    public String toString() {
        return "Person{age=" + age + ", gender=" + gender + ", ethnicity=" + ethnicity
                + ", height=" + height + ", weight=" + weight + '}';
    }
}
