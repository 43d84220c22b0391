package com.drabenex.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.drabenex.SHApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Input rules; a failed check shows its reason as a toast and returns false.
 */
public class CheckUtils {

    /**
     * The weight for each of the first 17 digits, by position.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by sum % 11: remainder 0 gives '1', remainder 2 gives 'X'.
     */
    private static final String ID_CHECK_CODES = "10X98765432";
    private static final List<String> PROVINCE_CODES = Arrays.asList("11", "12", "13", "14", "15",
            "21", "22", "23", "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46",
            "50", "51", "52", "53", "54", "61", "62", "63", "64", "65", "71", "81", "82", "91");

    /**
     * 11 digits starting with 1 and a mobile prefix 3 to 9, e.g. 13812345678.
     */
    public static boolean checkMobileNum(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            showMessage("请输入手机号");
            return false;
        }
        // Must match the whole string, so 12 digits or a leading 2 fail.
        if (!mobile.matches("^1[3-9]\\d{9}$")) {
            showMessage("请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * 2 to 15 Chinese characters, with a middle dot allowed between parts of a name.
     */
    public static boolean checkName(String name) {
        if (TextUtils.isEmpty(name)) {
            showMessage("请输入姓名");
            return false;
        }
        // A dot is refused only at either end; inside the name it is allowed.
        boolean valid = name.length() >= 2 && name.length() <= 15
                && !name.startsWith("·") && !name.endsWith("·");
        for (int i = 0; valid && i < name.length(); i++) {
            valid = isChinese(name.charAt(i)) || name.charAt(i) == '·';
        }
        if (!valid) {
            showMessage("请输入正确的中文姓名");
        }
        return valid;
    }

    /**
     * Only these three blocks count; CJK punctuation and other scripts are false.
     */
    public static boolean isChinese(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS;
    }

    /**
     * 18-character resident ID: province code, a real birth date not in the future, then the check
     * character computed from the first 17 digits (ISO 7064 MOD 11-2). A date that does not exist,
     * such as 19900230, is thrown as ParseException after its message.
     */
    public static boolean IDCardValidate(String idCard) throws ParseException {
        // Null fails the pattern as "", a lower-case x passes after upper-casing, and outer spaces
        // are dropped.
        String id = idCard == null ? "" : idCard.trim().toUpperCase();
        if (!id.matches("^\\d{17}[\\dX]$")) {
            showMessage("身份证号码应为18位，最后一位可以是数字或X");
            return false;
        }
        if (!PROVINCE_CODES.contains(id.substring(0, 2))) {
            showMessage("身份证地区编码错误");
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing, so 19900230 fails instead of rolling over into March.
        format.setLenient(false);
        Date birthday;
        try {
            // Characters 7 to 14 hold the birth date as yyyyMMdd.
            birthday = format.parse(id.substring(6, 14));
        } catch (ParseException e) {
            showMessage("身份证生日无效");
            // Rethrown after the toast, so callers must catch it.
            throw e;
        }
        Calendar earliest = Calendar.getInstance();
        earliest.set(1900, Calendar.JANUARY, 1);
        if (birthday.after(new Date()) || birthday.before(earliest.getTime())) {
            showMessage("身份证生日不在有效范围");
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Every character here is a digit, as the pattern above ensures.
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // For example, a sum of 189 leaves 189 % 11 = 2, so the last character must be 'X'.
        if (id.charAt(17) != ID_CHECK_CODES.charAt(sum % 11)) {
            showMessage("身份证号码无效");
            return false;
        }
        return true;
    }

    private static void showMessage(String message) {
        // Uses the application context, so any thread and any screen can call it.
        CustomToast.showToast(SHApplication.instance, message, Toast.LENGTH_SHORT);
    }
}
