/*
 * Holds three distinct int codes, 33, 44 and 55 in decimal.
 */
package app.captcha;

/**
 * 请求码管理
 */
public final class RequestCodes {

    public static final int REQUEST_CODE_1 = 0x21;

    public static final int REQUEST_CODE_2 = 0x2C;

    public static final int REQUEST_CODE_3 = 0x37;

}
