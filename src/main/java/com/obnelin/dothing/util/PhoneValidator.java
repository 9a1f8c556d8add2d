package com.obnelin.dothing.util;

/**
 * Checks a user name that must be a Chinese mobile number: 11 digits starting with 1.
 */
public class PhoneValidator {
    public static final int VALID = 0;
    public static final int EMPTY = 1;
    public static final int INVALID = 2;

    public static int validate(String phone) {
        if (phone == null || phone.trim().length() == 0) {
            return EMPTY;
        }
        return phone.trim().matches("1\\d{10}") ? VALID : INVALID;
    }
}
