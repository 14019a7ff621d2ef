package com.brirotro.sdk.model;

/**
 * What the patch records and sends, by the code of its status reply.
 */
public enum WorkMode {
    ZERO_ECGACC(0),
    ONE_RRIACC(1),
    TWO_RRIECG(2),
    THREE_RRI(3);

    public int value;

    WorkMode(int value) {
        this.value = value;
    }

    /**
     * Null for a code the patch does not define.
     */
    public static WorkMode valueOf(int value) {
        for (WorkMode mode : values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        return null;
    }
}
