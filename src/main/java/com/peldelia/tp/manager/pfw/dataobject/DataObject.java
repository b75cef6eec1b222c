/*
 * Holds a record as a HashMap from field name to value, where a missing or null value reads back
 * as an empty string. Subclasses supply the field list through getAttrNames and the key fields
 * through getPKs and getPKValues. The two comparison methods walk that field list and compare
 * values with equals.
 */
package com.peldelia.tp.manager.pfw.dataobject;

import java.util.HashMap;

public class DataObject extends HashMap {

    //该IBO的字段
    private String[] attrNames ;
    
    public DataObject() {
        super();
    }

    public void set(String fieldName,Object v){
        this.put(fieldName,v);
    }
    /**
     * Maps null to "", so callers never see null, and a field holding "" reads the same as an
     * absent one.
     */
    public Object get(Object key){
        return super.get(key) == null ? "" : super.get(key);
    }

    public String[] getAttrNames() {
        return attrNames;
    }

    public void setAttrNames(String[] strings) {
        attrNames = strings;
    }

    
    /**
     * description 属性主键值
     */
    public String[] getPKs(){
        return null;
    }
    
    public String[] getPKValues(){
    	return null;
    }
    
    /**
     * description 判断两个对象的属性值是否相等
     * @param atomiceIBO
     * @return boolean
     */
    public boolean equals(DataObject atomiceIBO){
        // Overloads rather than overrides HashMap.equals(Object), so it runs only when the
        // argument's static type is DataObject. Because get never returns null, each field is
        // compared by value, and a field missing on both sides counts as equal.
        if(atomiceIBO == null || atomiceIBO.getAttrNames() == null || getAttrNames() == null || getAttrNames().length != atomiceIBO.getAttrNames().length)
            return false;
        for(int i=0;i<getAttrNames().length;i++){
            if(get(getAttrNames()[i]) != null) {
                if(get(getAttrNames()[i]).equals(atomiceIBO.get(getAttrNames()[i]))){

                }else
                    return false;
            }else if(atomiceIBO.get(getAttrNames()[i]) == null){
                return false;
            }
        }
        return true;
    }
    /**
     * description  对象属性值不为空时判断两个对象的属性值是否相等
     * @param atomiceIBO
     * @return boolean
     */
    public boolean equalsExceptNullTarget(DataObject atomiceIBO){
        if(atomiceIBO == null || atomiceIBO.getAttrNames() == null || getAttrNames() == null )
            return false;
        // Only the argument's fields with a non-empty value are checked; e.g. target {name:"zzz"}
        // matches this {name:"zzz", age:"10"}, since age is skipped.
        for(int i=0;i<atomiceIBO.getAttrNames().length;i++){
            if(atomiceIBO.get(atomiceIBO.getAttrNames()[i]) == null || "".equals(atomiceIBO.get(atomiceIBO.getAttrNames()[i])) )
                continue;
             if(!  get(atomiceIBO.getAttrNames()[i]).equals(atomiceIBO.get(atomiceIBO.getAttrNames()[i])) )
                return false;
        }
        return true;
    }
    public String[][] getRetValuesArray(){
        return null;
    }
    public void batchFillProperties(String[] fieldValues){
    }
}
