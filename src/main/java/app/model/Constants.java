/*
 * Groups int codes by their high byte: CODE_0602 is 0x0602, that is 6 × 256 + 2 = 1538. Because
 * the names are hexadecimal, CODE_0310 is 0x0310 = 784, which directly follows CODE_0309 = 777
 * only in naming, not in value.
 */
package app.model;

// Each code is named by its hexadecimal value.
public final class Constants {
    public static final int CODE_0602 = 1538;
    public static final int CODE_0701 = 1793;
    public static final int CODE_0702 = 1794;
    public static final int CODE_0703 = 1795;
    public static final int CODE_0801 = 2049;
    public static final int CODE_0802 = 2050;
    public static final int CODE_0803 = 2051;
    public static final int CODE_0804 = 2052;
    public static final int CODE_0805 = 2053;
    public static final int CODE_0807 = 2055;
    public static final int CODE_0808 = 2056;
    public static final int CODE_0001 = 1;
    public static final int CODE_0101 = 257;
    public static final int CODE_0102 = 258;
    public static final int CODE_0103 = 259;
    public static final int CODE_0100 = 256;
    public static final int CODE_0201 = 513;
    public static final int CODE_0202 = 514;
    public static final int CODE_0203 = 515;
    public static final int CODE_0301 = 769;
    public static final int CODE_0302 = 770;
    public static final int CODE_0303 = 771;
    public static final int CODE_0304 = 772;
    public static final int CODE_0305 = 773;
    public static final int CODE_0306 = 774;
    public static final int CODE_0307 = 775;
    public static final int CODE_0308 = 776;
    public static final int CODE_0309 = 777;
    public static final int CODE_0310 = 784;
    public static final int CODE_0311 = 785;
    public static final int CODE_0312 = 786;
    public static final int CODE_0313 = 787;
    public static final int CODE_0314 = 788;
    public static final int CODE_0315 = 789;
    public static final int CODE_0401 = 1025;
    public static final int CODE_0501 = 1281;
    public static final int CODE_0601 = 1537;
}
