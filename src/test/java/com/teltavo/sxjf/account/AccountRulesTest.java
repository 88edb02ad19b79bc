/*
 * Checks the static validators and masks in StringDateUtil, how CheckVersion rates a server
 * version string, and the size text from CacheUtil. Each test feeds fixed inputs and asserts the
 * exact result, so the cases record which formats are accepted and what the screens show. The
 * version case builds a CheckVersion on the application from AppDriver.
 */
package com.teltavo.sxjf.account;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.entity.VersionEntity;
import com.teltavo.sxjf.ui.upgrade.CheckVersion;
import com.teltavo.sxjf.util.CacheUtil;
import com.teltavo.sxjf.util.StringDateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The input checks, masks and version rule the account jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Test
    public void phoneAndPasswordChecks() {
        // 13800138000 passes, while a number of the same length starting 12, a ten-digit number
        // and an already masked number are all rejected.
        assertTrue(StringDateUtil.isPhoneNumber("13800138000"));
        assertFalse(StringDateUtil.isPhoneNumber("12800138000"));
        assertFalse(StringDateUtil.isPhoneNumber("1380013800"));
        assertFalse(StringDateUtil.isPhoneNumber("138****8000"));
        // isValidPassword accepts six symbols but rejects a space or a length of five;
        // isValidPassword20 accepts twenty characters, rejects twenty-one, and rejects the
        // six-character "abc12!".
        assertTrue(StringDateUtil.isValidPassword("a!b@c#"));
        assertFalse(StringDateUtil.isValidPassword("abc 12"));
        assertFalse(StringDateUtil.isValidPassword("abc12"));
        assertTrue(StringDateUtil.isValidPassword20("Abc12345678901234567"));
        assertFalse(StringDateUtil.isValidPassword20("Abc123456789012345678"));
        assertFalse(StringDateUtil.isValidPassword20("abc12!"));
    }

    @Test
    public void realNameAndIdCardChecks() {
        // Two Chinese characters pass and so does a name joined by the middle dot, while a single
        // character or a name with a digit fails.
        assertTrue(StringDateUtil.isChineseOrEnglishName("李四"));
        assertTrue(StringDateUtil.isChineseOrEnglishName("阿卜杜·热合曼"));
        assertFalse(StringDateUtil.isChineseOrEnglishName("李"));
        assertFalse(StringDateUtil.isChineseOrEnglishName("李4"));
        // An 18-character number ending in lowercase x passes, the same number with its last
        // character changed fails, a body dated February 30 fails, and a 15-digit number passes.
        assertTrue(StringDateUtil.isValidIdCard("11010519491231002x"));
        assertFalse(StringDateUtil.isValidIdCard("110105194912310021"));
        assertFalse(StringDateUtil.isValidIdCard("110105194902300028"));
        assertTrue(StringDateUtil.isValidIdCard("110105491231002"));
    }

    @Test
    public void masksKeepWhatTheScreensShow() {
        // The phone keeps its first three and last four digits, the name only its last character,
        // and the ID its first four and last four around ten stars.
        assertEquals("138****8000", StringDateUtil.maskPhone("13800138000"));
        assertEquals("*三", StringDateUtil.maskAllButLast("张三"));
        assertEquals("1101**********1234", StringDateUtil.maskMiddle("110101199001011234"));
    }

    /**
     * Only versionNumber is set on the entity; checkVersionCode writes its verdict back onto that
     * same object, which is then read.
     */
    private static int updateState(String server) {
        VersionEntity v = new VersionEntity();
        v.versionNumber = server;
        new CheckVersion(AppDriver.app(), v).checkVersionCode();
        return v.updateState;
    }

    @Test
    public void versionAgainstTheInstalledOne() {
        // A patch step up gives 2, a minor or major step up gives 3, and an equal, lower or
        // two-part string gives 1.
        assertEquals(2, updateState("1.5.7"));
        assertEquals(3, updateState("1.6.0"));
        assertEquals(3, updateState("2.0.0"));
        assertEquals(1, updateState("1.5.6"));
        assertEquals(1, updateState("1.4.9"));
        assertEquals(1, updateState("1.6"));
    }

    @Test
    public void cacheSizeText() {
        // Zero prints without decimals; 2048 bytes is 2048/1024 = 2.00 Kb; 1572864 is 1.5 × 1024 ×
        // 1024 = 1.50 Mb.
        assertEquals("0 Kb", CacheUtil.formatSize(0));
        assertEquals("2.00 Kb", CacheUtil.formatSize(2048));
        assertEquals("1.50 Mb", CacheUtil.formatSize(1572864));
    }
}
