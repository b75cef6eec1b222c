/*
 * Describes the content of a data mapping document as nested interfaces. Packages hold entities,
 * and each entity holds fields, relations and optional join settings, while relations hold field
 * matchings. Each ...Type interface carries the properties, and the empty interface beside it
 * extends it to name the element form, the same pairing EOSDataMapping uses at the root. Flags
 * such as isKey or isNullable are kept as strings; only length, precision and tableSaveOrder are
 * ints.
 */
package com.peldelia.tp.core.dataservice.map.xml;

import java.util.List;

public interface EOSDataMappingType {
    /**
     * List properties are untyped and, here and below, have no setter.
     */
    public List getPackage();

    public static interface PackageType {
        public String getDisplayName();

        public void setDisplayName(String aDisplayName);

        public List getEOSEntity();

        public String getVersion();

        public void setVersion(String aVersion);

        public String getSchema();

        public void setSchema(String aSchema);

        public String getAuthor();

        public void setAuthor(String aAuthor);

        public String getName();

        public void setName(String aName);

        /**
         * One entity: table, filter, creation SQL, relations and fields. Each is held as text
         * apart from the lists and the join settings.
         */
        public static interface EOSEntityType {
            public String getType();

            public void setType(String aType);

            public String getDisplayName();

            public void setDisplayName(String aDisplayName);

            public String getIsSegment();

            public void setIsSegment(String aIsSegment);

            public String getTableName();

            public void setTableName(String aTableName);

            public String getCreateSQL();

            public void setCreateSQL(String aCreateSQL);

            public String getFilter();

            public void setFilter(String aFilter);

            /**
             * Join settings of the entity, the same two values JoinEntityMappingLoader reads from
             * the entity_join_criteria and table_save_order columns.
             */
            public JoinEntityType getJoinEntity();

            public void setJoinEntity(JoinEntityType aJoinEntity);

            public String getInMemory();

            public void setInMemory(String aInMemory);

            public List getRelation();

            public String getDescription();

            public void setDescription(String aDescription);

            public String getSchema();

            public void setSchema(String aSchema);

            public String getDeleteCascade();

            public void setDeleteCascade(String aDeleteCascade);

            public String getTimeStamp();

            public void setTimeStamp(String aTimeStamp);

            public String getName();

            public void setName(String aName);

            public List getField();

            public String getIsVirtualView();

            public void setIsVirtualView(String aIsVirtualView);

            public static interface JoinEntityType {
                public String getEntityJoinCriteria();

                public void setEntityJoinCriteria(String aEntityJoinCriteria);

                public int getTableSaveOrder();

                public void setTableSaveOrder(int aTableSaveOrder);
            }

            /**
             * One member field, with its column, type name, size and flags.
             */
            public static interface FieldType {
                public String getDisplayName();

                public void setDisplayName(String aDisplayName);

                public String getIsSerialNo();

                public void setIsSerialNo(String aIsSerialNo);

                public String getColumnName(); // 成员字段包含的表字段

                public void setColumnName(String aColumnName); // 成员字段包含的表字段

                public String getIsPersistence();

                public void setIsPersistence(String aIsPersistence);

                public String getDescription();

                public void setDescription(String aDescription);

                public String getIsNullable();

                public void setIsNullable(String aIsNullable);

                /**
                 * Size values are ints, whereas the key, nullable and persistence flags are
                 * strings.
                 */
                public int getLength();

                public void setLength(int aLength);

                /**
                 * The data type is referenced by name as text; XMLDefineTypeFactory keeps types
                 * keyed by upper-cased name.
                 */
                public String getDefineType();

                public void setDefineType(String aDefineType);

                public String getTimeStamp();

                public void setTimeStamp(String aTimeStamp);

                public String getName();

                public void setName(String aName);

                public String getIsKey();

                public void setIsKey(String aIsKey);

                public int getPrecision();

                public void setPrecision(int aPrecision);
            }

            /**
             * Link from an entity to a target entity, possibly in another package. Multiplicity
             * and the lazy-load flag are strings, and the matchings list the field pairs that join
             * the two entities.
             */
            public static interface RelationType {
                public String getIsLazyLoad();

                public void setIsLazyLoad(String aIsLazyLoad);

                public String getTargetEntity();

                public void setTargetEntity(String aTargetEntity);

                public String getTargetPackage();

                public void setTargetPackage(String aTargetPackage);

                public String getMultiplicity();

                public void setMultiplicity(String aMultiplicity);

                public List getMatching();

                /**
                 * One pair of source and target field names, with an isReferenced flag held as
                 * text.
                 */
                public static interface MatchingType {
                    public String getSourceField();

                    public void setSourceField(String aSourceField);

                    public String getTargetField();

                    public void setTargetField(String aTargetField);

                    public String getIsReferenced();

                    public void setIsReferenced(String aIsReferenced);
                }

                /**
                 * Element form of MatchingType, adding nothing.
                 */
                public static interface Matching extends MatchingType {
                }
            }
        }

        /**
         * Element form of EOSEntityType, adding nothing.
         */
        public static interface EOSEntity extends EOSEntityType {
        }
    }

    /**
     * Element form of PackageType, adding nothing.
     */
    public static interface Package extends PackageType {
    }
}
