/*
 * Checks the "expiration" attribute against a day. validate uses today when no check value is
 * given, or else the parsed check value, falling back to today if it doesn't parse. isExpire
 * compares that day with the license date. A day after expiry counts as expired, and validate
 * prints an error and returns false. Otherwise, when WARN_DAYS or fewer remain, a warning is
 * printed and logged once per instance.
 */
package com.peldelia.tp.core.license;

import com.peldelia.tp.common.logger.Logger;

import java.util.Date;

public class PropertyDate extends LicenseProperty {

    /**
     * Cleared after the first expiry warning, so later checks on the same instance stay quiet.
     */
    boolean isPrintWarnMessage = true;

    public PropertyDate() {
    }

    public PropertyDate(String name, String value) {
        super(name, value);
    }

    public boolean validate(String checkValue) {

        if (LicenseMacro.NOLIMITED_STRING.equals(getValue())) {
            setMessage(fullName() + " validate OK");
            return true;
        }

        if (checkValue == null || checkValue.equals("")) {
            boolean flag = isExpire(new Date());
            if (flag) {
                System.out.println("错误：日期超出使用时限,请合法使用 License!");
            }
            return !flag;
        }
        // An unparsable check value falls back to today instead of failing the check.
        Date nowDate = Util.paserDateString(checkValue);
        if (nowDate == null) {
            nowDate = new Date();
        }

        boolean flag = isExpire(nowDate);
        if (flag) {
            System.out.println("错误：日期超出使用时限,请合法使用 License!");
        }
        return !flag;
    }

    public boolean isExpire(Date aDate) {
        if (aDate == null) {
            aDate = new Date();
        }

        aDate = Util.clearHour_Min_Sec(aDate);
        String expirationString = getValue();
        if (expirationString == null) {
            return true;

        }

        if (expirationString.equals(LicenseMacro.NOLIMITED_STRING)) {
            return true;
        }

        Date expire = getExpireDate();
        if (expire == null) {
            setMessage(fullName() + " validate OK");
            return true;
        }

        // The expiry day itself still passes, because before is false when the two days are equal;
        // the following day fails.
        boolean compare = expire.before(aDate);

        if (compare == false) {
            setMessage(fullName() + " validate OK");
            // size is the gap Util.betweenDate reports between expiry and the checked day; it is
            // formatted with the property name into the warning prompt.
            int size = Util.betweenDate(expire, aDate);
            if (size <= LicenseMacro.WARN_DAYS && isPrintWarnMessage) {
                String mes = Util.formatString(fullName(), "" + size, Util.getPrompt(LicenseMacro.LICENSE_EXPIRE_WARNING));
                System.out.println(mes);
                Logger.fatal(this, mes);
                isPrintWarnMessage = false;
            }

        } else {
            setMessage(fullName() + " : " + expire + " < " + aDate);
        }

        return compare;
    }

    /**
     * Returns null for a missing or empty value, or when parsing throws NumberFormatException.
     */
    public Date getExpireDate() {
        String expirationString = getValue();

        try {
            if (expirationString == null || expirationString.equals("")) {
                return null;
            } else {
                return Util.paserDateString(expirationString);
            }
        } catch (NumberFormatException e) {
            if (Util.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
    }

}
