package com.brirotro.sdk.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * One accelerometer sample: raw x, y, z, and the sample's time offset within its packet when the
 * patch sends one (null otherwise).
 */
public class Motion implements Serializable {
    public int x;
    public int y;
    public int z;
    public Integer offset;

    public Motion(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Motion(int x, int y, int z, int offset) {
        this(x, y, z);
        this.offset = offset;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Integer getOffset() {
        return offset;
    }

    /**
     * By value, so two samples' acc arrays compare equal when their readings do.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Motion)) return false;
        Motion motion = (Motion) o;
        return x == motion.x && y == motion.y && z == motion.z && Objects.equals(offset, motion.offset);
    }

    @Override
    public int hashCode() {
        return Objects.hash(x, y, z, offset);
    }

    @Override
    public String toString() {
        return "Motion{x=" + x + ", y=" + y + ", z=" + z + ", offset=" + offset + '}';
    }
}
