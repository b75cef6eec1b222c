/*
 * Checks a usage count against the "units" attribute: the licensed number must be at least the
 * caller's count. A missing or empty count is taken as 0, and a count of "nolimited" as
 * Integer.MIN_VALUE, so both pass; an unparsable count stays 0. For example, licensed 10 with a
 * count of 12 fails with a message ending in "10<12".
 */
package com.peldelia.tp.core.license;

public class PropertyNumber extends LicenseProperty {

    public PropertyNumber() {
    }

    public PropertyNumber(String name, String value) {
        super(name, value);
    }


    /**
     * 用户使用的个数是否没有超过指定个数，不超过则允许启动
     */
    public boolean validate(String checkValue) {

        if (LicenseMacro.NOLIMITED_STRING.equals(getValue())) {
            return true;
        }

        String currentString = checkValue;
        if (currentString == null || currentString.equals("")) {
            currentString = "0";
        }

        String reg_validate = getValue();
        String reg_argument = currentString;

        // Parsed outside the try, so a licensed value that is neither a number nor nolimited
        // throws NumberFormatException to the caller.
        int validateValue = Integer.parseInt(reg_validate);
        int currentValue = 0;
        try {
            if (LicenseMacro.NOLIMITED_STRING.equals(reg_argument)) {
                currentValue = Integer.MIN_VALUE;
            } else {
                currentValue = Integer.parseInt(reg_argument);
            }
        } catch (Exception ex) {
        }

        if (validateValue >= currentValue) {
            setMessage(fullName() + " : " + getValue() + ">=" + reg_argument);
            return true;
        } else {
            setMessage(fullName() + " : " + getValue() + "<" + reg_argument);
            return false;
        }

    }
}
