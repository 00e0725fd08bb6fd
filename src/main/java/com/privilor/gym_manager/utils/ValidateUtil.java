/*
 * Provides static checks for emptiness, integer text, mobile numbers and ID card numbers, plus MD5
 * hashing. isNotEmpty is the negation of isEmpty, and isIDcard uses isEmpty as a guard before
 * handing the number to IdcardValidator.
 */
package com.privilor.gym_manager.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * 类的作用：验证工具类

 */

public class ValidateUtil {

    /**
     * Returns true for null. Strings, lists, maps, sets, String arrays and int arrays count as
     * empty only when their length or size is zero, so a string of spaces is not empty. Every
     * other type, including other array types, returns false.
     */
    public static boolean isEmpty(Object param) {
        boolean flag = false;
        if (null != param) {
            if (param instanceof String) {
                flag = "".equals(param);
            } else if (param instanceof List) {
                flag = ((List) param).size() == 0;
            } else if (param instanceof Map) {
                flag = ((Map) param).size() == 0;
            } else if (param instanceof String[]) {
                flag = (((String[]) param).length == 0);
            } else if (param instanceof int[]) {
                flag = (((int[]) param).length == 0);
            } else if (param instanceof Set) {
                flag = ((Set) param).size() == 0;
            } else {
                flag = false;
            }
        } else {
            flag = true;
        }
        return flag;
    }


    public static boolean isNotEmpty(Object param) {

        return !isEmpty(param);
    }

    /**
     * 验证字符串是否为INT型
     */
    public static boolean isInt(String value) {
        boolean bl = false;
        try {
            // Parsing as a decimal Integer, so "-5" passes while "2147483648" overflows, throws
            // and yields false, as does text with letters or spaces.
            new Integer(value);
            bl = true;
        } catch (Exception e) {
            bl = false;
        }
        return bl;
    }






    /**
     * 查询手机号码是否有效：第一位为1，共11位数字
     */
    public static boolean isMobileNumber(String mobiles) {
        // The second and third digits may be any digit, and matches() must consume the whole
        // string, so "10000000000" passes but a number with a space or a leading +86 fails.
        String telRegex = "^((1[0-9][0-9]))\\d{8}$";
        Pattern p = Pattern.compile(telRegex); // 验证手机号
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes of info, or the initial empty result if
     * either checked exception is thrown.
     */
    public static String getMD5(String info){
        String result = "";
        try {
            //获得MD5摘要算法的 MessageDigest 对象
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            //使用指定的字节更新摘要
            md5.update (info.getBytes("UTF-8"));
            //完成哈希计算,获得密文
            byte[] encryption = md5.digest ();
            //转为32位小写十六进制字符串
            StringBuffer strBuf = new StringBuffer();
            for (int i = 0; i < encryption.length; i++) {
                // Single-digit hex values are zero-padded, e.g. byte 0x0a gives "0a", so the 16
                // digest bytes always give 32 characters.
                if (Integer.toHexString(0xff & encryption[i]).length() == 1) {
                    strBuf.append("0").append(Integer.toHexString(0xff & encryption[i]));
                } else {
                    strBuf.append(Integer.toHexString(0xff & encryption[i]));
                }
            }
            result = strBuf.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
        }
        return result;
    }


    /**
     * 验证一代、二代身份证的正确性
     */
    public static boolean isIDcard(String idCard) {
        boolean flag = false;
        // Strings shorter than 15 characters are rejected without calling the validator, and the
        // final answer for longer strings is whatever isValidatedAllIdcard returns.
        if(!isEmpty(idCard) && idCard.length() >= 15){

            IdcardValidator idcardValidator = new IdcardValidator();
            if (idcardValidator.isValidatedAllIdcard(idCard)) {
                flag = true;
            }
        }
        return flag;
    }
}
