package com.peldelia.tp.core.util.automation;

/**
 * <p>
 * Type for ParameterType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this type.
 * 
 * <pre>
 * &lt;complexType name="ParameterType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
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
public interface ParameterType {

    /**
     * The id is an int to match xs:int; the other attributes are strings.
     * EosAutomationType.ParameterType and StateType.ParameterType both extend this interface, so a
     * change here reaches both.
     */
    public int getId();

    public void setId(int value);

    public String getName();

    public void setName(String value);

    public String getType();

    public void setType(String value);

    public String getParaType();

    public void setParaType(String value);

    public String getInPath();

    public void setInPath(String value);

    /**
     * @return possible object is {@link String }
     */
    public String getPassing();

    /**
     * @param value
     *            allowed object is {@link String }
     */
    public void setPassing(String value);

    /**
     * @return possible object is {@link String }
     */
    public String getValue();

    public void setValue(String value);

}
