package com.peldelia.tp.common.analyse;

public class Str2Obj {

    /**
     * Parses the "[@key][value]" pairs of a log line into an EOSLog.
     * @param source the log line
     * @throws StringIndexOutOfBoundsException
     */
    public static EOSLog trans(String source) throws StringIndexOutOfBoundsException {
        // Both null and empty text return null, which readers treat as end of data.
        if ("".equals(source) || source == null) {
            return null;
        }

        String key = "";
        String value = "";

        EOSLog log = new EOSLog();
        int left = 0;
        int right = 0;
        left = source.indexOf(LogConstants.KEY_LEFT, 0);
        right = source.indexOf(LogConstants.KEY_RIGHT, left);
        // For "- @@[@level][INFO]" the key is "@level" and the value "INFO". A key with no [ or closing
        // ] for its value ends parsing, and that key is dropped.
        while (left > 0 && right > 0) {
            key = source.substring(left + 1, right);
            left = source.indexOf(LogConstants.VALUE_LEFT, right);
            right = source.indexOf(LogConstants.VALUE_RIGHT, left);
            if (left < 0 || right <= 0) {
                break;
            }
            value = source.substring(left + 1, right);
            left = source.indexOf(LogConstants.KEY_LEFT, right);
            right = source.indexOf(LogConstants.KEY_RIGHT, left);

            log.put(key, value);
        }
        return log;
    }
    
}
