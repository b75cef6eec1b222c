package com.peldelia.tp.core.util.automation;

import java.util.List;

/**
 * StateType activity.
 */
public interface StateType {

    /**
     * Returns the unit id of the modelled activity.
     *
     * @return an unit id.
     **/
    public String getUnitId();

    /**
     * Assigns an unit id.
     *
     * @param value the unit id.
     **/
    public void setUnitId(String value);

	/**
	 * Returns an exception type.
	 *
	 * @return an exception type.
	 **/
	public ExceptionType getException();

	/**
	 * Assigns an exception type.
	 *
	 * @param value <tt>getException()</tt>.
	 *
	 **/
	public void setException(ExceptionType value);

	/**
	 * Returns a description.
	 *
	 * @return a description.
	 **/
	public String getDescription();

	/**
	 * Assigns a description.
	 *
	 * @param value <tt>getDescription()</tt>.
	 *
	 **/
	public void setDescription(String value);

	/**
	 * Returns <tt>true</tt> if this activity is the
	 * final activity within a model.
	 *
	 * @return <tt>true</tt> if this activity is the
	 * <tt>final</tt> activity.
	 **/
	public boolean isIsFinal();

	/**
	 * Assigns whether this activity is the
	 * final activity.
	 *
	 * @param value <tt>isIsFinal()</tt>.
	 *
	 **/
	public void setIsFinal(boolean value);

	/**
	 * Returns an identifier.
	 *
	 * @return an identifier.
	 **/
	public int getId();

	/**
	 * Assigns an identifier
	 *
	 * @param value <tt>getId()</tt>.
	 *
	 **/
	public void setId(int value);

	/**
	 * Returns the activity name.
	 *
	 * @return  the activity name.
	 **/
	public String getName();

	/**
	 * Assigns the activity name.
	 *
	 * @param value <tt>getName()</tt>.
	 *
	 **/
	public void setName(String value);

	/**
	 * Returns the type of the unit id.
	 *
	 * @return an <tt>idType</tt>.
	 **/
	public String getUnitIdType();

	/**
	 * Assigns an <tt>idType</tt> attribute.
	 *
	 * @param value <tt>getUnitIdType()</tt>.
	 *
	 **/
	public void setUnitIdType(String value);

    /**
     * This is the raw live list of the state's parameters, with no setter; change it through the
     * list. The three state kinds in EosAutomationType.ProcessType inherit it, next to the root's
     * own parameter list.
     */
    public List getParameter();

    /**
	 * Returns whether this activity is the initial activity for
	 * the performed model.
	 *
	 * @return <tt>true</tt> if initial.
	 **/
	public boolean isIsStart();

	/**
	 * Assigns whether this activity is the initial activity.
	 *
	 * @param value <tt>isIsStart()</tt>.
	 *
	 **/
	public void setIsStart(boolean value);

    /**
     * The action has txType as an int and type and value as strings. txType comes from xs:int in
     * the schema of ActionType.
     */
    public ActionType getAction();

    /**
     * No public modifier is needed here, because interface members are implicitly public, so this
     * setter is as visible as the others.
     */
    void setAction(ActionType action);
    
    /**
     * The routing after this state. defaultTarget and each case target are int, the same type as
     * getId(). The case list is live, and its elements are NextType.CaseType, a different type
     * from ExceptionType.CaseType.
     */
    NextType getNext();
    
    /**
     * This setter is implicitly public as well, like setAction.
     */
    void setNext(NextType next);

    /**
     * The schema fragments of the state kinds make triggerEvent optional (minOccurs 0), so callers
     * should expect null when the element is absent.
     */
    public TriggerEvent getTriggerEvent();

    /**
	 * Sets the value of the triggerEvent property.
	 * 
	 * @param value allowed object is {@link TriggerEvent }
	 *
	 */
    public void setTriggerEvent(TriggerEvent value);
    

   /**
     * <p>
     * Type for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained
     * within this type.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="case" type="{}ExceptionCaseType" maxOccurs="unbounded" minOccurs="0"/>
     *       &lt;/sequence>
     *       &lt;attribute name="target" type="{http://www.w3.org/2001/XMLSchema}string" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * </p>
     *      
     */
    public interface ExceptionType {

        /**
         * Gets the value of the target property.
         * 
         * @return   possible object is {@link String }
         *               
         */
        public String getTarget();

        /**
         * Sets the value of the target property.
         * 
         * @param value allowed object is {@link String }
         *          
         */
        public void setTarget(String value);

        /**
         * Gets the value of the case property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a
         * snapshot. Therefore any modification you make to the returned list
         * will be present inside the JAXB object. This is why there is not a
         * set method for the case property.
         * </p>
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getCase().add(newItem);
         * </pre>
         * 
         * </p>
         * <p>
         * Objects of the following type(s) are allowed in the list {@link CaseType }
         * </p>
         */
        public List getCase();

        /**
         * <p>
         * Type for ExceptionCaseType complex type.
         * 
         * <p>
         * The following schema fragment specifies the expected content
         * contained within this type.
         * 
         * <pre>
         * &lt;complexType name="ExceptionCaseType">
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;attribute name="target" type="{http://www.w3.org/2001/XMLSchema}int" />
         *       &lt;attribute name="value" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}int" />
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * </p>
         *          
         */
        public interface CaseType {

            /**
             * Gets the value of the id property.
             * 
             * @return    the id value
             *               
             */
            public int getId();

            /**
             * Sets the value of the id property.
             * 
             * @param value the id value
             *          
             */
            public void setId(int value);

            /**
             * Gets the value of the value property.
             * 
             * @return     possible object is {@link String }
             *               
             */
            public String getValue();

            /**
             * Sets the value of the value property.
             * 
             * @param value  allowed object is {@link String }
             *          
             */
            public void setValue(String value);

            /**
             * Gets the value of the target property.
             * 
             * @return the target value
             *               
             */
            public int getTarget();

            /**
             * Sets the value of the target property.
             * 
             * @param value   the target value
             *          
             */
            public void setTarget(int value);

        }

    }

    /**
     * <p>
     * Type for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained
     * within this type.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;attribute name="txType" type="{http://www.w3.org/2001/XMLSchema}int" />
     *       &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       &lt;attribute name="value" type="{http://www.w3.org/2001/XMLSchema}string" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * </p>
     * 
     */
    public interface ActionType {

        /**
         * Gets the value of the txType property.
         * @return the txType value
         */
        public int getTxType();
        
        /**
         * Sets the value of the txType property.
         * 
         * @param value the txType value
         */
        public void setTxType(int value);


        /**
         * Gets the value of the type property.
         * 
         * @return  possible object is {@link String }
         */
        public String getType();

        /**
         * Sets the value of the type property.
         * 
         * @param value allowed object is {@link String }
         */
        public void setType(String value);

        /**
         * Gets the value of the value property.
         * 
         * @return possible object is {@link String }
         */
        public String getValue();

        /**
         * Sets the value of the value property.
         * 
         * @param value allowed object is {@link String }
         */
        public void setValue(String value);

    }
    
    /**
     * <p>
     * Type for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained
     * within this type.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="case" type="{}NextTargetType" maxOccurs="unbounded" minOccurs="0"/>
     *       &lt;/sequence>
     *       &lt;attribute name="defaultTarget" type="{http://www.w3.org/2001/XMLSchema}int" />
     *       &lt;attribute name="split" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       &lt;attribute name="multipleTarget" type="{http://www.w3.org/2001/XMLSchema}string" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * </p>
     * 
     *          
     */
	public interface NextType {

        /**
         * Gets the value of the split property.
         * 
         * @return   possible object is {@link String }
         *               
         */
        public String getSplit();

        /**
         * Sets the value of the split property.
         * 
         * @param value  allowed object is {@link String }
         *          
         */
        public void setSplit(String value);

        /**
         * Gets the value of the defaultTarget property.
         * 
         * @return the defaultTarget value
         *               
         */
        public int getDefaultTarget();

        /**
         * Sets the value of the defaultTarget property.
         * 
         * @param value     the defaultTarget value
         *
         */
        public void setDefaultTarget(int value);
        
        /**
         * Gets the value of the multipleTarget property.
         * 
         * @return possible object is {@link String }
         *               
         */
        public String getMultipleTarget();

        /**
         * Sets the value of the multipleTarget property.
         * 
         * @param value     allowed object is {@link String }
         *
         */
        public void setMultipleTarget(String value);

        
        /**
         * Gets the value of the case property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a
         * snapshot. Therefore any modification you make to the returned list
         * will be present inside the JAXB object. This is why there is not a
         * set method for the case property.
         * </p>
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getCase().add(newItem);
         * </pre>
         * 
         * </p>
         * <p>
         * Objects of the following type(s) are allowed in the list {@link CaseType }
         * </p>
         */
        public List getCase();

        /**
         * <p>
         * Type for anonymous complex type.
         * 
         * <p>
         * The following schema fragment specifies the expected content
         * contained within this type.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;attribute name="value" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="valueType" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="refPath" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="target" type="{http://www.w3.org/2001/XMLSchema}int" />
         *       &lt;attribute name="logicalCode" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}int" />
         *       &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}string" />
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * </p>
         *          
         */
        public interface CaseType {

            /**
             * Gets the value of the id property.
             * 
             * @return   the id value
             *               
             */
            public int getId();

            /**
             * Sets the value of the id property.
             * 
             * @param value the id value
             *          
             */
            public void setId(int value);

            /**
             * Gets the value of the value property.
             * 
             * @return   possible object is {@link String }
             *               
             */
            public String getValue();

            /**
             * Sets the value of the value property.
             * 
             * @param value  allowed object is {@link String }
             *          
             */
            public void setValue(String value);

            /**
             * Gets the value of the valueType property.
             * 
             * @return   possible object is {@link String }
             *               
             */
            public String getValueType();

            /**
             * Sets the value of the valueType property.
             * 
             * @param value allowed object is {@link String }
             *          
             */
            public void setValueType(String value);

            /**
             * Gets the value of the type property.
             * 
             * @return  possible object is {@link String }
             *               
             */
            public String getType();

            /**
             * Sets the value of the type property.
             * 
             * @param value allowed object is {@link String }
             *          
             */
            public void setType(String value);

            /**
             * Gets the value of the refPath property.
             * 
             * @return    possible object is {@link String }
             *               
             */
            public String getRefPath();

            /**
             * Sets the value of the refPath property.
             * 
             * @param value   allowed object is {@link String }
             *          
             */
            public void setRefPath(String value);

            /**
             * Gets the value of the logicalCode property.
             * 
             * @return  possible object is {@link String }
             *               
             */
            public String getLogicalCode();

            /**
             * Sets the value of the logicalCode property.
             * 
             * @param value   allowed object is {@link String }
             *          
             */
            public void setLogicalCode(String value);
            
            /**
             * Gets the value of the target property.
             * 
             * @return the target value
             *               
             */
            public int getTarget();

            /**
             * Sets the value of the target property.
             * 
             * @param value    the target value
             *          
             */
            public void setTarget(int value);

        }

  }

    /**
     * Parameter of a state.
     */
    public interface ParameterType extends com.peldelia.tp.core.util.automation.ParameterType {
    }
}
