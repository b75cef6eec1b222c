/*
 * Carries one PR handle's settings as string values in the DataObject map. HandleBO asks the
 * remote service for the values named in prHandleArrayParam and fills an instance through
 * batchFillProperties. For writes it sends getRetValuesArray back, with a remote key built from
 * the class and the affected action.
 */
package com.peldelia.tp.manager.handle.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class PrHandleDO extends DataObject {

    public static final String		handle_name = "handle_name";
    public static final String		affect_action = "affect_action";
    public static final String		handle_class = "handle_class";
    public static final String		handle_type = "handle_type";

    /**
     * Position order is the order batchFillProperties reads, so reordering this array mismatches
     * the returned values.
     */
    public final static String prHandleArrayParam[]={"name","affectAction","type","handleclass"};
    
    public PrHandleDO() {
        super();
        setAttrNames(new String[]{ 
            handle_name, 
            affect_action, 
            handle_class, 
            handle_type
         });
    }

    /**
     * The getters cast to String, so storing another type here makes them throw
     * ClassCastException.
     */
    public void set(String key,Object value){
        this.put(key,value);
    }
    
    /**
     * All four fields form the key, and getPKValues returns their values in this order.
     */
    public String[] getPKs(){
        return new String[]{ 
            handle_name, 
            affect_action, 
            handle_class, 
            handle_type
         };
    }
    
    public String[] getPKValues(){
        return new String[]{ 
            (String)this.get(handle_name),
            (String)this.get(affect_action),
            (String)this.get(handle_class),
            (String)this.get(handle_type)
         };
    }
    
    
    
    public String getHandleName() {
        return (String) get(handle_name);
    }
    
    public void setHandleName(String handle_name) {
        put(PrHandleDO.handle_name,handle_name);
    }
    
    public String getAffectAction() {
        return (String) get(affect_action);
    }
    
    public void setAffectAction(String affect_action) {
        put(PrHandleDO.affect_action,affect_action);
    }
    
    public String getHandleClass() {
        return (String) get(handle_class);
    }
    
    public void setHandleClass(String handle_class) {
        put(PrHandleDO.handle_class,handle_class);
    }
    
    public String getHandleType() {
        return (String) get(handle_type);
    }
    
    public void setHandleType(String handle_type) {
        put(PrHandleDO.handle_type,handle_type);
    }

    /**
     * Includes the name, which HandleBO sends along with a key built from class and action only.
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
     * For example, {"h1","save","sync","a.B"} sets name "h1", action "save", type "sync" and class
     * "a.B". Shorter arrays throw ArrayIndexOutOfBoundsException.
     */
    public void batchFillProperties(String[] propertyValues){
        this.setHandleName(propertyValues[0]);
        this.setAffectAction(propertyValues[1]);
        this.setHandleType(propertyValues[2]);
        this.setHandleClass(propertyValues[3]);
    }
}
