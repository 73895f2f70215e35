package com.belvalin.hospitalsupervision.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The input rules the login, registration and password screens check before any request. */
public class InputRulesTest {

    @Test
    public void loginNumberIsElevenDigitsStartingWithOne() {
        assertTrue(ValidationUtils.isMobile("13800000000"));
        assertFalse(ValidationUtils.isMobile("23800000000"));
        assertFalse(ValidationUtils.isMobile("1380000000"));
        assertFalse(ValidationUtils.isMobile(""));
    }

    @Test
    public void newPasswordIsSixToSixteenCharacters() {
        assertTrue(InputUtils.isValidPassword("abc123"));
        assertTrue(InputUtils.isValidPassword("abcdefgh12345678"));
        assertFalse(InputUtils.isValidPassword("abc12"));
        assertFalse(InputUtils.isValidPassword("abcdefgh123456789"));
    }

    @Test
    public void newPasswordMixesLettersAndDigits() {
        assertTrue(InputUtils.isAlphanumeric("abc123"));
        assertFalse(InputUtils.isAlphanumeric("abcdef"));
        assertFalse(InputUtils.isAlphanumeric("123456"));
        assertFalse(InputUtils.isAlphanumeric("abc12!"));
    }
}
