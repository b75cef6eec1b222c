/*
 * Describes a data type setting document with two sections, data type definitions and data
 * matchings, each a list of entries. XMLDefineTypeFactory.loadDefineType turns every DataType into
 * a DefineType, and every DataMatching into a lookup of code and value pairs.
 */
package com.peldelia.tp.core.dataservice.map.xml;

import java.util.Calendar;
import java.util.List;

public interface EOSDataSettingType {

    EOSDataMatchingType getEOSDataMatching();

    void setEOSDataMatching(EOSDataMatchingType value);

    EOSDataTypeType getEOSDataType();

    void setEOSDataType(EOSDataTypeType value);

    /**
     * Each matching names a property and a type string, and lists code and value couples.
     */
    static interface EOSDataMatchingType {
        public static interface DataMatchingType {
            public String getDisplayName();

            public void setDisplayName(String aDisplayName);

            public String getType();

            public void setType(String aType);

            public List getMatchingCouple();

            public String getName();

            public void setName(String aName);

            /**
             * Both parts of a couple are text; translatePropertyIntValue later parses the code as
             * an int.
             */
            public static interface MatchingCoupleType {
                public String getValue();

                public void setValue(String aValue);

                public String getCode();

                public void setCode(String aCode);
            }

            public static interface MatchingCouple extends
                    MatchingCoupleType {
            }
        }

        public static interface DataMatching extends DataMatchingType {
        }

        public List getDataMatching();
    }

    static interface EOSDataTypeType {
        public static interface DataTypeType {
            public String getDisplayName();

            public void setDisplayName(String aDisplayName);

            /**
             * The loader handles a null date by leaving the DefineType's update date unset.
             */
            public Calendar getUpdateDate();

            public void setUpdateDate(Calendar aUpdateDate);

            /**
             * The loader replaces a null column type with an empty string.
             */
            public String getColType();

            public void setColType(String aColType);

            public String getDescription();

            public void setDescription(String aDescription);

            public int getLength();

            public void setLength(int aLength);

            public String getPattern();

            public void setPattern(String aPattern);

            public String getName();

            public void setName(String aName);

            public int getPrecision();

            public void setPrecision(int aPrecision);

            public String getJavaType();

            public void setJavaType(String aJavaType);
        }

        public static interface DataType extends DataTypeType {
        }

        public List getDataType();
    }
}
