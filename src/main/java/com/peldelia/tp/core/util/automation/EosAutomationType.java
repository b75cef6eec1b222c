package com.peldelia.tp.core.util.automation;

import java.util.Calendar;
import java.util.List;

/**
 * Content of the root element. The nested types are reached by path, such as
 * EosAutomationType.ProcessType.WfStateType. PiStateType, HciStateType and WfStateType all extend
 * StateType, so each also carries its id, name, parameter list, trigger event, action and next.
 * Inside this interface the simple name ParameterType means the nested one, which adds description
 * to the top-level ParameterType. Every List getter here returns the raw live list and has no
 * setter. Add or remove items through the list itself, and cast elements to the type named in that
 * getter's comment. The root id is a String, while the ids of states, work items, pre-activities
 * and parameters are int. In HciStateType the schema attribute unit is exposed as getUnitName and
 * setUnitName. WfStateType nests WorkItemsType, PreConditionType and ParticipantType, and
 * WorkItemType holds at most one task and one undo task.
 */
public interface EosAutomationType {
	/**
	 * Gets the value of the process property.
	 * 
	 * @return possible object is {@link ProcessType }
	 *  
	 */
	public ProcessType getProcess();

    /**
     * Sets the value of the process property.
     * 
     * @param value  allowed object is {@link ProcessType }
     *     
     */
    public void setProcess(ProcessType value);

    /**
     * Gets the value of the info property.
     * 
     * @return    possible object is {@link InfoType }
     *     
     */
    public InfoType getInfo();

    /**
     * Sets the value of the info property.
     * 
     * @param value allowed object is {@link InfoType }
     *     
     */
    public void setInfo(InfoType value);

    /**
     * Gets the value of the id property.
     * 
     * @return <p>
     *         possible object is {@link String }
     *         </p>
     *  
     */
    public String getId();

    /**
     * Sets the value of the id property.
     * 
     * @param value allowed object is {@link String }
     *     
     */
    public void setId(String value);

    /**
     * Gets the value of the type property.
     * 
     * @return    possible object is {@link String }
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
     * Gets the value of the productVersion property.
     * 
     * @return     possible object is {@link String }
     *     
     */
    public String getProductVersion();

    /**
     * Sets the value of the productVersion property.
     * 
     * @param value allowed object is {@link String }
     *     
     */
    public void setProductVersion(String value);

    /**
     * Gets the value of the parameter property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a set method
     * for the parameter property.
     * </p>
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getParameter().add(newItem);
     * </pre>
     * 
     * </p>
     * <p>
     * Objects of the following type(s) are allowed in the list {@link ParameterType }
     * </p>
     */
    public List getParameter();

    /**
     * Gets the value of the triggerEvent property.
     * 
     * @return   possible object is {@link TriggerEvent }
     *     
     */
    public TriggerEvent getTriggerEvent();

	/**
	 * Sets the value of the triggerEvent property.
	 * 
	 * @param value
	 *            allowed object is {@link TriggerEvent }
	 * 
	 */
	public void setTriggerEvent(TriggerEvent value);

	  /**
     * process type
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
     *         &lt;element name="pi-State" type="{}PiStateType" maxOccurs="unbounded" minOccurs="0"/>
     *         &lt;element name="hci-State" type="{}HciStateType" maxOccurs="unbounded" minOccurs="0"/>
     *         &lt;element name="wf-State" type="{}WfStateType" maxOccurs="unbounded" minOccurs="0"/>
     *       &lt;/sequence>
     *       &lt;anyAttribute processContents="lax"/>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * </p>
     *      
     */
    public static interface ProcessType {

        /**
         * Gets the value of the piState property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a
         * snapshot. Therefore any modification you make to the returned list
         * will be present inside the JAXB object. This is why there is not a
         * set method for the piState property.
         * </p>
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getPiState().add(newItem);
         * </pre>
         * 
         * </p>
         * <p>
         * Objects of the following type(s) are allowed in the list {@link PiStateType }
         * </p>
         */
        public List getPiState();

        /**
         * Gets the value of the hciState property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a
         * snapshot. Therefore any modification you make to the returned list
         * will be present inside the JAXB object. This is why there is not a
         * set method for the hciState property.
         * </p>
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getHciState().add(newItem);
         * </pre>
         * 
         * </p>
         * <p>
         * Objects of the following type(s) are allowed in the list {@link HciStateType }
         * </p>
         */
        public List getHciState();

        /**
         * Gets the value of the wfState property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a
         * snapshot. Therefore any modification you make to the returned list
         * will be present inside the JAXB object. This is why there is not a
         * set method for the wfState property.
         * </p>
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getWfState().add(newItem);
         * </pre>
         * 
         * </p>
         * <p>
         * Objects of the following type(s) are allowed in the list {@link WfStateType }
         * </p>
         */
        public List getWfState();

        /**
         * <p>
         * Type for PiStateType complex type.
         * 
         * <p>
         * The following schema fragment specifies the expected content
         * contained within this type.
         * 
         * <pre>
         * &lt;complexType name="PiStateType">
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element name="parameter" type="{}ParameterType" maxOccurs="unbounded" minOccurs="0"/>
         *         &lt;element name="triggerEvent" type="{}TriggerEvent" minOccurs="0"/>
         *       &lt;/sequence>
         *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}int" />
         *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="description" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="synchronization" type="{http://www.w3.org/2001/XMLSchema}boolean" />
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * </p>
         *          
         */
        public static interface PiStateType extends StateType {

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
             * @param value   allowed object is {@link String }
             *          
             */
            public void setType(String value);

                /** Gets the value of the synchronization property. */
                public boolean isSynchronization();
    
                /**
                 * Sets the value of the synchronization property.
                 */
                public void setSynchronization(boolean value);

        }

        /**
         * <p>
         * Type for HciStateType complex type.
         * 
         * <p>
         * The following schema fragment specifies the expected content
         * contained within this type.
         * 
         * <pre>
         * &lt;complexType name="HciStateType">
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element name="parameter" type="{}ParameterType" maxOccurs="unbounded" minOccurs="0"/>
         *         &lt;element name="triggerEvent" type="{}TriggerEvent" minOccurs="0"/>
         *       &lt;/sequence>
         *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}int" />
         *       &lt;attribute name="description" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="unit" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}string" />
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * </p>
         *          
         */
        public static interface HciStateType extends StateType {

                /**
                 * Gets the value of the unit property.
                 * 
                 */
                public String getUnitName();
    
                /**
                 * Sets the value of the unit property.
                 * 
                 */
                public void setUnitName(String value);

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

        }

        /**
         * <p>
         * Type for WfStateType complex type.
         * 
         * <p>
         * The following schema fragment specifies the expected content
         * contained within this type.
         * 
         * <pre>
         * &lt;complexType name="WfStateType">
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element name="workItems" type="{}WorkItems" minOccurs="0"/>
         *       &lt;/sequence>
         *       &lt;attribute name="startModel" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="preCondition" type="{}PreConditionType" />
         *       &lt;attribute name="finishModel" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="lifeCycle" type="{http://www.w3.org/2001/XMLSchema}integer" />
         *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}int" />
         *       &lt;attribute name="description" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * </p>
         *          
         */
        public static interface WfStateType extends StateType {

            /**
             * Gets the value of the workItems property.
             * 
             * @return   possible object is {@link WorkItemsType }
             *               
             */
            public WorkItemsType getWorkItems();

            /**
             * Sets the value of the workItems property.
             * 
             * @param value allowed object is {@link WorkItemsType }
             *          
             */
            public void setWorkItems(WorkItemsType value);

            /**
             * Gets the value of the type property.
             * 
             * @return   possible object is {@link String }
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
             * Gets the value of the lifeCycle property.
             * 
             * @return   the lifeCycle value
             *               
             */
            public int getLifeCycle();

            /**
             * Sets the value of the lifeCycle property.
             * 
             * @param value the lifeCycle value
             *          
             */
            public void setLifeCycle(int value);

            /**
             * Gets the value of the preCondition property.
             * 
             * @return   possible object is {@link PreConditionType }
             *               
             */
            public PreConditionType getPreCondition();

            /**
             * Sets the value of the preCondition property.
             * 
             * @param value   allowed object is {@link PreConditionType }
             *          
             */
            public void setPreCondition(PreConditionType value);

            /**
             * Gets the value of the startModel property.
             * 
             * @return   possible object is {@link String }
             *               
             */
            public String getStartModel();

            /**
             * Sets the value of the startModel property.
             * 
             * @param value   allowed object is {@link String }
             *          
             */
            public void setStartModel(String value);

            /**
             * Gets the value of the finishModel property.
             * 
             * @return   possible object is {@link String }
             *               
             */
            public String getFinishModel();

            /**
             * Sets the value of the finishModel property.
             * 
             * @param value  allowed object is {@link String }
             *          
             */
            public void setFinishModel(String value);

                /**
                 * Gets the value of the priority property.
                 * 
                 * @return the priority value
                 *
                 */
                public int getPriority();
    
                /**
                 * Sets the value of the priority property.
                 * 
                 * @param value the priority value
                 *
                 */
                public void setPriority(int value);
                
                /**
                 * Gets the value of the participant property.
                 * 
                 * @return possible object is {@link ParticipantType }
                 *
                 */
                public ParticipantType getParticipant();
    
                /**
                 * Sets the value of the participant property.
                 * 
                 * @param value allowed object is {@link ParticipantType }
                 *
                 */
                public void setParticipant(ParticipantType value);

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
             *       &lt;sequence>
             *         &lt;element name="workItem" type="{}WorkItemType" maxOccurs="unbounded" minOccurs="0"/>
             *       &lt;/sequence>
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             * 
             * </p>
             *              
             */
            public static interface WorkItemsType {

                /**
                 * Gets the value of the workItem property.
                 * 
                 * <p>
                 * This accessor method returns a reference to the live list,
                 * not a snapshot. Therefore any modification you make to the
                 * returned list will be present inside the JAXB object. This is
                 * why there is not a set method for the workItem property.
                 * </p>
                 * <p>
                 * For example, to add a new item, do as follows:
                 * 
                 * <pre>
                 * getWorkItem().add(newItem);
                 * </pre>
                 * 
                 * </p>
                 * <p>
                 * Objects of the following type(s) are allowed in the list
                 * {@link WorkItemType }
                 * </p>
                 */
                public List getWorkItem();

                /**
                 * <p>
                 * Type for WorkItemType complex type.
                 * 
                 * <p>
                 * The following schema fragment specifies the expected content
                 * contained within this type.
                 * 
                 * <pre>
                 * &lt;complexType name="WorkItemType">
                 *   &lt;complexContent>
                 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
                 *       &lt;sequence>
                 *         &lt;element name="undo-task" type="{}undo-taskType" minOccurs="0"/>
                 *         &lt;element name="task" type="{}taskType" minOccurs="0"/>
                 *       &lt;/sequence>
                 *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}int" />
                 *       &lt;attribute name="description" type="{http://www.w3.org/2001/XMLSchema}string" />
                 *     &lt;/restriction>
                 *   &lt;/complexContent>
                 * &lt;/complexType>
                 * </pre>
                 * 
                 * </p>
                 *              
                 */
                public static interface WorkItemType {

                    /**
                     * Gets the value of the description property.
                     * 
                     * @return   possible object is {@link String }
                     *               
                     */
                    public String getDescription();

                    /**
                     * Sets the value of the description property.
                     * 
                     * @param value  allowed object is {@link String }
                     *          
                     */
                    public void setDescription(String value);

                    /**
                     * Gets the value of the id property.
                     * 
                     * @return  the id value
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
                     * Gets the value of the undoTask property.
                     * 
                     * @return  possible object is {@link UndoTaskType }
                     *               
                     */
                    public UndoTaskType getUndoTask();

                    /**
                     * Sets the value of the undoTask property.
                     * 
                     * @param value  allowed object is {@link UndoTaskType }
                     *          
                     */
                    public void setUndoTask(UndoTaskType value);

                    /**
                     * Gets the value of the task property.
                     * 
                     * @return possible object is {@link TaskType }
                     *               
                     */
                    public TaskType getTask();

                    /**
                     * Sets the value of the task property.
                     * 
                     * @param value   allowed object is {@link TaskType }
                     *          
                     */
                    public void setTask(TaskType value);

                    /**
                     * <p>
                     * Type for undo-taskType complex type.
                     * 
                     * <p>
                     * The following schema fragment specifies the expected
                     * content contained within this type.
                     * 
                     * <pre>
                     * &lt;complexType name="undo-taskType">
                     *   &lt;complexContent>
                     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
                     *       &lt;attribute name="url" type="{http://www.w3.org/2001/XMLSchema}string" />
                     *       &lt;attribute name="description" type="{http://www.w3.org/2001/XMLSchema}string" />
                     *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
                     *       &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}string" />
                     *     &lt;/restriction>
                     *   &lt;/complexContent>
                     * &lt;/complexType>
                     * </pre>
                     * 
                     * </p>
                     *                      
                     */
                    public static interface UndoTaskType {

                        /**
                         * Gets the value of the url property.
                         * 
                         * @return   possible object is {@link String }
                         *                       
                         */
                        public String getUrl();

                        /**
                         * Sets the value of the url property.
                         * 
                         * @param value  allowed object is {@link String }
                         *                  
                         */
                        public void setUrl(String value);

                        /**
                         * Gets the value of the description property.
                         * 
                         * @return     possible object is {@link String }
                         *                       
                         */
                        public String getDescription();

                        /**
                         * Sets the value of the description property.
                         * 
                         * @param value  allowed object is {@link String }
                         *                   
                         */
                        public void setDescription(String value);

                        /**
                         * Gets the value of the name property.
                         * 
                         * @return  possible object is {@link String }
                         *                       
                         */
                        public String getName();

                        /**
                         * Sets the value of the name property.
                         * 
                         * @param value allowed object is {@link String }
                         *               
                         */
                        public void setName(String value);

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
                         * @param value  allowed object is {@link String }
                         *          
                         */
                        public void setType(String value);

                    }

                    /**
                     * <p>
                     * Type for taskType complex type.
                     * 
                     * <p>
                     * The following schema fragment specifies the expected
                     * content contained within this type.
                     * 
                     * <pre>
                     * &lt;complexType name="taskType">
                     *   &lt;complexContent>
                     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
                     *       &lt;attribute name="url" type="{http://www.w3.org/2001/XMLSchema}string" />
                     *       &lt;attribute name="description" type="{http://www.w3.org/2001/XMLSchema}string" />
                     *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
                     *       &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}string" />
                     *     &lt;/restriction>
                     *   &lt;/complexContent>
                     * &lt;/complexType>
                     * </pre>
                     * 
                     * </p>
                     *                    
                     */
                    public static interface TaskType {

                        /**
                         * Gets the value of the url property.
                         * 
                         * @return  possible object is {@link String }
                         *               
                         */
                        public String getUrl();

                        /**
                         * Sets the value of the url property.
                         * 
                         * @param value allowed object is {@link String }
                         *          
                         */
                        public void setUrl(String value);

                        /**
                         * Gets the value of the description property.
                         * 
                         * @return   possible object is {@link String }
                         *               
                         */
                        public String getDescription();

                        /**
                         * Sets the value of the description property.
                         * 
                         * @param value allowed object is {@link String }
                         *          
                         */
                        public void setDescription(String value);

                        /**
                         * Gets the value of the name property.
                         * 
                         * @return possible object is {@link String }
                         *               
                         */
                        public String getName();

                        /**
                         * Sets the value of the name property.
                         * 
                         * @param value allowed object is {@link String }
                         *          
                         */
                        public void setName(String value);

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
                         * @param value  allowed object is {@link String }
                         *          
                         */
                        public void setType(String value);

                    }

                }

            }

            /**
             * <p>
             * Type for PreConditionType complex type.
             * 
             * <p>
             * The following schema fragment specifies the expected content
             * contained within this type.
             * 
             * <pre>
             * &lt;complexType name="PreConditionType">
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;sequence>
             *         &lt;element name="preActivity" type="{}PreActivityType" maxOccurs="unbounded" minOccurs="0"/>
             *       &lt;/sequence>
             *       &lt;attribute name="join" type="{http://www.w3.org/2001/XMLSchema}string" />
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             * 
             * </p>
             *          
             */
            public static interface PreConditionType {

                /**
                 * Gets the value of the join property.
                 * 
                 * @return   possible object is {@link String }
                 *               
                 */
                public String getJoin();

                /**
                 * Sets the value of the join property.
                 * 
                 * @param value allowed object is {@link String }
                 *          
                 */
                public void setJoin(String value);

                /**
                 * Gets the value of the preActivity property.
                 * 
                 * <p>
                 * This accessor method returns a reference to the live list,
                 * not a snapshot. Therefore any modification you make to the
                 * returned list will be present inside the JAXB object. This is
                 * why there is not a set method for the preActivity property.
                 * </p>
                 * <p>
                 * For example, to add a new item, do as follows:
                 * 
                 * <pre>
                 * getPreActivity().add(newItem);
                 * </pre>
                 * 
                 * </p>
                 * <p>
                 * Objects of the following type(s) are allowed in the list
                 * {@link PreActivityType }
                 * </p>
                 */
                public List getPreActivity();

                /**
                 * <p>
                 * Type for PreActivityType complex type.
                 * 
                 * <p>
                 * The following schema fragment specifies the expected content
                 * contained within this type.
                 * 
                 * <pre>
                 * &lt;complexType name="PreActivityType">
                 *   &lt;complexContent>
                 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
                 *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}int" />
                 *       &lt;attribute name="value" type="{http://www.w3.org/2001/XMLSchema}string" />
                 *     &lt;/restriction>
                 *   &lt;/complexContent>
                 * &lt;/complexType>
                 * </pre>
                 * 
                 * </p>
                 *              
                 */
                public static interface PreActivityType {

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
                     * @return    possible object is {@link String }
                     *               
                     */
                    public String getValue();

                    /**
                     * Sets the value of the value property.
                     * 
                     * @param value allowed object is {@link String }
                     *          
                     */
                    public void setValue(String value);

                }

                }
                
                /**
                 * <p>
                 * Type for ParticipantType complex type.
                 * 
                 * <p>
                 * The following schema fragment specifies the expected content
                 * contained within this type.
                 * 
                 * <pre>
                 * &lt;complexType name="ParticipantType">
                 *   &lt;complexContent>
                 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
                 *       &lt;attribute name="value" type="{http://www.w3.org/2001/XMLSchema}string" />
                 *       &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}string" />
                 *     &lt;/restriction>
                 *   &lt;/complexContent>
                 * &lt;/complexType>
                 * </pre>
                 * 
                 * </p>
                 *              
                 */
                public static interface ParticipantType {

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
                     * @param value   allowed object is {@link String }
                     *          
                     */
                    public void setType(String value);

                    /**
                     * Gets the value of the value property.
                     * 
                     * @return    possible object is {@link String }
                     *               
                     */
                    public String getValue();

                    /**
                     * Sets the value of the value property.
                     * 
                     * @param value allowed object is {@link String }
                     *          
                     */
                    public void setValue(String value);

                }

            }

        }

        /**
         * <p>
         * Type for ParameterType complex type.
         * 
         * <p>
         * The following schema fragment specifies the expected content
         * contained within this type.
         * 
         * <pre>
         * &lt;complexType name="ParameterType">
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;attribute name="description" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}int" />
         *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="paraType" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="inPath" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="passing" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="value" type="{http://www.w3.org/2001/XMLSchema}string" />
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * </p>
         *      
         */
        public static interface ParameterType extends com.peldelia.tp.core.util.automation.ParameterType {

                    /**
                     * Gets the value of the description property.
                     * 
                     * @return  possible object is {@link String }
                     *               
                     */
                    public String getDescription();

                    /**
                     * Sets the value of the description property.
                     * 
                     * @param value allowed object is {@link String }
                     *          
                     */
                    public void setDescription(String value);
        }

        /**
         * Header data of the automation: the date as a Calendar, so it keeps its time zone, and
         * the rest as plain strings. AutomationParser reads none of it; it is reached through
         * getInfo() on the parsed root.
         */
        public static interface InfoType {

            /**
             * Gets the value of the date property.
             * 
             * @return possible object is {@link Calendar }
             *               
             */
            public java.util.Calendar getDate();

            /**
             * Sets the value of the date property.
             * 
             * @param value  allowed object is {@link Calendar }
             *          
             */
            public void setDate(java.util.Calendar value);

            /**
             * Gets the value of the description property.
             * 
             * @return possible object is {@link String }
             *               
             */
            public String getDescription();

            /**
             * Sets the value of the description property.
             * 
             * @param value   allowed object is {@link String }
             *          
             */
            public void setDescription(String value);

            /**
             * Gets the value of the author property.
             * 
             * @return possible object is {@link String }
             *               
             */
            public String getAuthor();

            /**
             * Sets the value of the author property.
             * 
             * @param value  allowed object is {@link String }
             *          
             */
            public void setAuthor(String value);

            /**
             * Gets the value of the modelName property.
             * 
             * @return   possible object is {@link String }
             *               
             */
            public String getModelName();

            /**
             * Sets the value of the modelName property.
             * 
             * @param value  allowed object is {@link String }
             *          
             */
            public void setModelName(String value);

            /**
             * Gets the value of the department property.
             * 
             * @return  possible object is {@link String }
             *               
             */
            public String getDepartment();

            /**
             * Sets the value of the department property.
             * 
             * @param value  allowed object is {@link String }
             *          
             */
            public void setDepartment(String value);

            /**
             * Gets the value of the automationVersion property.
             * 
             * @return   possible object is {@link String }
             *               
             */
            public String getAutomationVersion();

            /**
             * Sets the value of the automationVersion property.
             * 
             * @param value   allowed object is {@link String }
             *          
             */
            public void setAutomationVersion(String value);

            }
}
