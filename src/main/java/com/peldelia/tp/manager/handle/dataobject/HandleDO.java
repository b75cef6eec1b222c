/*
 * Holds a handle's name, affected action, class and type as string values in the DataObject map.
 * Its array helpers use the same remote property names and positions as PrHandleDO. Only the
 * handle name serves as the key.
 */
package com.peldelia.tp.manager.handle.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class HandleDO extends DataObject {

    public static final String		handle_name = "handle_name";
    public static final String		affect_action = "affect_action";
    public static final String		handle_class = "handle_class";
    public static final String		handle_type = "handle_type";
    
    /**
     * Positions 0 to 3 follow the order batchFillProperties reads: name, affected action, type,
     * class.
     */
    public final static String handleArrayParam[]={"name","affectAction","type","handleclass"};
    
    public HandleDO() {
        super();
        setAttrNames(new String[]{ 
            handle_name, 
            affect_action, 
            handle_class, 
            handle_type
         });
    }

    /**
     * Any Object is accepted, but the getters cast to String, so storing another type makes them
     * throw ClassCastException.
     */
    public void set(String key,Object value){
        this.put(key,value);
    }
    
    /**
     * The key is the name alone, unlike PrHandleDO, whose key uses all four fields.
     */
    public String[] getPKs(){
        return new String[]{ 
            handle_name 
         };
    }
    
    public String[] getPKValues(){
        return new String[]{ 
            (String)this.get(handle_name)
         };
    }
    
    
    
    public String getHandleName() {
        return (String) get(handle_name);
    }
    
    public void setHandleName(String handle_name) {
        put(HandleDO.handle_name,handle_name);
    }
    
    public String getAffectAction() {
        return (String) get(affect_action);
    }
    
    public void setAffectAction(String affect_action) {
        put(HandleDO.affect_action,affect_action);
    }
    
    public String getHandleClass() {
        return (String) get(handle_class);
    }
    
    public void setHandleClass(String handle_class) {
        put(HandleDO.handle_class,handle_class);
    }
    
    public String getHandleType() {
        return (String) get(handle_type);
    }
    
    public void setHandleType(String handle_type) {
        put(HandleDO.handle_type,handle_type);
    }

    /**
     * Each pair is {remote property name, current value}; the keys match handleArrayParam and
     * unset fields yield null values.
     */
    public String[][] getRetValuesArray(){
        return new String[][]{ 
            {"name",getHandleName()},
            {"affectAction",getAffectAction()},
            {"type",getHandleType()},
            {"handleclass",getHandleClass()},
        };
    }
    
    /**
     * Index 2 is the type and index 3 the class, which differs from the order given to
     * setAttrNames. Fewer than four values throw ArrayIndexOutOfBoundsException.
     */
    public void batchFillProperties(String[] propertyValues){
        this.setHandleName(propertyValues[0]);
        this.setAffectAction(propertyValues[1]);
        this.setHandleType(propertyValues[2]);
        this.setHandleClass(propertyValues[3]);
    }
}
