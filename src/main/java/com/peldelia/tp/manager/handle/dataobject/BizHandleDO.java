/*
 * Holds one biz handle's settings as string values in the DataObject map, stored under the five
 * key constants. batchFillProperties reads a value array whose positions follow
 * bizHandleArrayParam, and getRetValuesArray writes pairs keyed by the same names. The remote
 * field order therefore appears in three places that must agree. The handle name stays out of
 * these arrays and is set on its own.
 */
package com.peldelia.tp.manager.handle.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class BizHandleDO extends DataObject {
    
    public static final String handle_name="handle_name";
    public static final String handle_action="handle_action";
    public static final String handle_time="handle_time";
    public static final String handle_class="handle_class";
    public static final String handle_actiontype="handle_actiontype";
    
    /**
     * Index order (action, time, type, class) is the order batchFillProperties reads, so
     * reordering this array mismatches the returned values.
     */
    public final static String bizHandleArrayParam[]={"handleAction","time","type","className"};
    
    

    public BizHandleDO() {
        super();
        setAttrNames(new String[]{ 
            handle_name, 
            handle_time, 
            handle_class, 
            handle_actiontype, 
            handle_action
         });
    }

    /**
     * Accepts any Object, but the getters cast to String, so storing another type here makes them
     * throw ClassCastException.
     */
    public void set(String key,Object value){
        this.put(key,value);
    }
    
    /**
     * All five fields together form the key, and getPKValues returns their values in this same
     * order.
     */
    public String[] getPKs(){
        return new String[]{ 
            handle_name, 
            handle_action, 
            handle_time, 
            handle_class, 
            handle_actiontype
         };
    }
    
    public String[] getPKValues(){
        return new String[]{ 
            (String)this.get(handle_name),
            (String)this.get(handle_action),
            (String)this.get(handle_time),
            (String)this.get(handle_class),
            (String)this.get(handle_actiontype)
         };
    }
    
    public String getHandleTime() {
        return (String)  get(handle_time);
    }
    
    public void setHandleTime(String handle_time) {
        put(BizHandleDO.handle_time,handle_time);
    }
    
    public String getHandleName() {
        return (String)get(handle_name);
    }
    
    public void setHandleName(String handle_name) {
        put(BizHandleDO.handle_name,handle_name);
    }
    
    public String getHandleAction() {
        return (String)get(handle_action);
    }
    
    public void setHandleAction(String handle_action) {
        put(BizHandleDO.handle_action,handle_action);
    }
    
    public String getHandleClass() {
        return (String)get(handle_class);
    }
    
    public void setHandleClass(String handle_class) {
        put(BizHandleDO.handle_class,handle_class);
    }
    
    public String getHandleType() {
        return (String)get(handle_actiontype);
    }

    public void setHandleType(String handle_type) {
        put(BizHandleDO.handle_actiontype,handle_type);
    }

    
    /**
     * Leaves out the handle name; each pair is {remote property name, current value}, and unset
     * fields give null values.
     */
    public String[][] getRetValuesArray(){
        return new String[][]{ 
            {"handleAction",getHandleAction()},
            {"time",getHandleTime()},
            {"type",getHandleType()},
            {"className",getHandleClass()},
        };
    }
    
    /**
     * For example, {"save","10","sync","a.B"} sets action "save", time "10", type "sync" and class
     * "a.B". Fewer than four entries throw ArrayIndexOutOfBoundsException.
     */
    public void batchFillProperties(String[] propertyValues){
        this.setHandleAction(propertyValues[0]);
        this.setHandleTime(propertyValues[1]);
        this.setHandleType(propertyValues[2]);
        this.setHandleClass(propertyValues[3]);
    }
    
}
