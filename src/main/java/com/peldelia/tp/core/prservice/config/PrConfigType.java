package com.peldelia.tp.core.prservice.config;

import java.util.List;

/**
 * Content of the prconfig.xml root: lists of package and handle entries, which PrConfigCacher
 * reads in document order.
 */
public interface PrConfigType {


    /**
     * Gets the value of the package property.
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PrConfigType.PackageType }
     *
     *
     */
    List getPackage();

    /**
     * Gets the value of the handle property.
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PrConfigType.HandleType }
     *
     *
     */
    List getHandle();

    /**
     * One request handler entry. PrConfigCacher reads type as one of preApp, aftApp, preAct or
     * aftAct, and reads affectAction only for the last two; a value without a dot is taken as
     * belonging to package "default". handleclass is instantiated through its no-arg constructor
     * and cast to RequestHandle.
     */
    interface HandleType  {


        /**
         * Gets the value of the name property.
         *
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        String getName();

        /**
         * Sets the value of the name property.
         *
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        void setName(String value);

        /**
         * Gets the value of the handleclass property.
         *
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        String getHandleclass();

        /**
         * Sets the value of the handleclass property.
         *
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        void setHandleclass(String value);

        /**
         * Gets the value of the type property.
         *
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        String getType();

        /**
         * Sets the value of the type property.
         *
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        void setType(String value);

        /**
         * Gets the value of the affectAction property.
         *
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        String getAffectAction();

        /**
         * Sets the value of the affectAction property.
         *
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        void setAffectAction(String value);

    }


    /**
     * One application package. Its name keys the registration file path in PrConfigCacher, and a
     * later entry with the same name replaces an earlier one.
     */
    interface PackageType {


        /**
         * Gets the value of the name property.
         *
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        String getName();

        /**
         * Sets the value of the name property.
         *
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        void setName(String value);

        /**
         * Gets the value of the automationRegiestFile property.
         *
         * @return
         *     possible object is
         *     {@link AutomationRegiestFileType }
         *
         */
        AutomationRegiestFileType getAutomationRegiestFile();

        /**
         * Sets the value of the automationRegiestFile property.
         *
         * @param value
         *     allowed object is
         *     {@link AutomationRegiestFileType }
         *
         */
        void setAutomationRegiestFile(AutomationRegiestFileType value);


        /**
         * Holds the path of the registration file for its package.
         */
        interface AutomationRegiestFileType {


            /**
             * Gets the value of the path property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            String getPath();

            /**
             * Sets the value of the path property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            void setPath(String value);

        }

    }

}
