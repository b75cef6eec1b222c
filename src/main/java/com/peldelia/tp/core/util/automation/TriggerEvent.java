package com.peldelia.tp.core.util.automation;

/**
 * <p>
 * Type for TriggerEvent complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this type.
 * 
 * <pre>
 * &lt;complexType name="TriggerEvent">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="url" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="triggerTime" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * </p>
 * 
 *      
 */
public interface TriggerEvent {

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
     * @param value   allowed object is {@link String }
     *          
     */
    public void setUrl(String value);

    /**
     * Gets the value of the id property.
     * 
     * @return   possible object is {@link String }
     *               
     */
    public String getId();

    /**
     * Sets the value of the id property.
     * 
     * @param value  allowed object is {@link String }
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
     * @param value  allowed object is {@link String }
     *          
     */
    public void setType(String value);

    /**
	 * Gets the value of the triggerTime property.
	 * 
	 * @return the triggerTime
	 */
    public String getTriggerTime();

    /**
     * triggerTime is declared xs:string and held as text; nothing in this interface parses it as a
     * time. The id is a String here as well, unlike the int ids of states.
     */
    public void setTriggerTime(String value);

}
