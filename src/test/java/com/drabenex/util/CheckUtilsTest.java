/*
 * Checks the input validators: a valid input returns true, while a refused one must return false
 * and leave a specific toast. ID numbers are checked for length, region code, check digit,
 * birthday range and an impossible date. The impossible date is reported by a ParseException as
 * well as by the toast.
 */
package com.drabenex.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.ParseException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class CheckUtilsTest {

    private static void assertRefused(boolean result, String message) {
        // The toast is expected to be posted to the main looper, so pending tasks are run before
        // its text is read.
        ShadowLooper.idleMainLooper();
        assertFalse(result);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mobileNumbers() {
        assertTrue(CheckUtils.checkMobileNum("13812345678"));
        assertRefused(CheckUtils.checkMobileNum(""), "请输入手机号");
        assertRefused(CheckUtils.checkMobileNum("12812345678"), "请输入正确的手机号");
        assertRefused(CheckUtils.checkMobileNum("1381234567"), "请输入正确的手机号");
    }

    @Test
    public void namesAndChineseCharacters() {
        assertTrue(CheckUtils.checkName("张三"));
        assertTrue(CheckUtils.checkName("阿依·古丽"));
        assertRefused(CheckUtils.checkName(""), "请输入姓名");
        assertRefused(CheckUtils.checkName("Tom"), "请输入正确的中文姓名");
        assertRefused(CheckUtils.checkName("张"), "请输入正确的中文姓名");
        assertTrue(CheckUtils.isChinese('签'));
        assertFalse(CheckUtils.isChinese('a'));
        assertFalse(CheckUtils.isChinese('，'));
    }

    @Test
    public void idCardNumbers() throws ParseException {
        assertTrue(CheckUtils.IDCardValidate("11010519491231002X"));
        assertTrue(CheckUtils.IDCardValidate("11010519491231002x"));
        assertRefused(CheckUtils.IDCardValidate("1101051949123100"), "身份证号码应为18位，最后一位可以是数字或X");
        assertRefused(CheckUtils.IDCardValidate("99010519491231002X"), "身份证地区编码错误");
        // This matches the first valid number except for the last character, so only the check
        // digit is wrong.
        assertRefused(CheckUtils.IDCardValidate("110105194912310021"), "身份证号码无效");
        // The birth date here is 28991231, which lies outside the accepted range.
        assertRefused(CheckUtils.IDCardValidate("110105289912310021"), "身份证生日不在有效范围");
        try {
            CheckUtils.IDCardValidate("110105194902300021");
            fail("30 February is no date");
        } catch (ParseException expected) {
            ShadowLooper.idleMainLooper();
            // Even when the validator throws, it must have posted the toast first.
            assertEquals("身份证生日无效", ShadowToast.getTextOfLatestToast());
        }
    }
}
