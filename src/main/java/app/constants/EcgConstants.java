package app.constants;

import org.jetbrains.annotations.NotNull;

/**
 * 心电常量
 */
public final class EcgConstants {
    /**
     * 心电数据的键
     */
    public static final @NotNull String DATA_KEY = "ecg_data";
}
