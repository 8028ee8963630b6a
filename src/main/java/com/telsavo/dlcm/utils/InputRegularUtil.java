/*
 * Validates a phone number or password against fixed patterns. On the first problem it shows one
 * toast and returns false. Any type code other than the phone and password codes returns true
 * without checking.
 */
package com.telsavo.dlcm.utils;

import android.content.Context;

import com.telsavo.dlcm.R;

import org.apache.commons.lang.StringUtils;

public class InputRegularUtil {

    public static final int INPUT_REGULAR_TEL =1;
    public static final int  INPUT_REGULAR_PASSWORD =2;

    public static final int  INPUT_REGULAR_TXT = 3;

    /**
     * Whole-string match of 11 digits starting with 1 whose second digit is 3, 4, 5, 7 or 8:
     * 13812345678 passes, 12812345678 fails.
     */
    private static String PHONE_REGULAR = "^[1][34578][0-9]{9}$";//手机号

    /**
     * Each lookahead rejects input lacking that character class: abc12@ passes, while abc123 fails
     * because it has no symbol from @#$%^&*_.
     */
    private static String  PASSWORD_REGULAR = "^(?![^a-zA-Z]+$)(?!\\D+$)(?![^@#$%^&*_]+$).{6,20}$"; //密码：6-20位，须含字母、数字和特殊字符

    private String USER_NAME_REGULAR = "^[A-Za-z0-9_]+$";  //用户名


    public static boolean isMathce(Context context ,String inputstr,int regular){
        boolean ismatch = true;
        switch (regular){
            case INPUT_REGULAR_TEL:
                // The blank check runs first, so null or whitespace-only input gets the prompt
                // toast and never reaches matches().
                if (StringUtils.isBlank(inputstr)){
                    ToastUtil.show(context,"请输入手机号");
                    ismatch = false;
                }else {
                    if(!inputstr.matches(PHONE_REGULAR)){
                        ToastUtil.show(context, R.string.check_mobile_regular);
                        ismatch = false;
                    }
                }
                break;
            case INPUT_REGULAR_PASSWORD:
                if (StringUtils.isBlank(inputstr)){
                    ToastUtil.show(context,"请输入密码");
                    ismatch = false;
                }else {
                    if(!inputstr.matches(PASSWORD_REGULAR)){
                        ToastUtil.show(context,R.string.check_password_regular);
                        ismatch = false;
                    }
                }
                break;
        }
        return ismatch;
    }


}
