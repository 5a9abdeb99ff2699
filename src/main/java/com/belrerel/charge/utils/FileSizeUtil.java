/*
 * Converts a byte count into B, KB, MB or GB using powers of 1024, rounded to two decimals; an
 * unknown type leaves the value in bytes.
 */
package com.belrerel.charge.utils;

/**
 * 文件大小换算
 */
public class FileSizeUtil {

    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /**
     * A size in bytes as B, KB, MB or GB (sizeType), to two decimals.
     */
    public static double formatFileSize(long size, int sizeType) {
        double value;
        switch (sizeType) {
            case SIZETYPE_KB:
                value = size / 1024d;
                break;
            case SIZETYPE_MB:
                value = size / 1048576d;
                break;
            case SIZETYPE_GB:
                value = size / 1073741824d;
                break;
            default:
                value = size;
                break;
        }
        // Rounds at the hundredths. For example, 1500000 bytes as MB is 1.4305, times 100 is
        // 143.05, which rounds to 143, giving 1.43.
        return Math.round(value * 100) / 100d;
    }
}
