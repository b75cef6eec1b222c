package com.peldelia.tp.manager.pfw.example.user.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

/**
 * Field keys are fixed to these four constants, and name is the only key field.
 */
public class UserDO extends DataObject{
    public static final String NAME = "name";
    public static final String SEX = "sex";
    public static final String AGE = "age";
    public static final String DEGREE = "degree";
    
    public String getName(){
        return (String)get(NAME);
    }
    public String getSex(){
        return (String)get(SEX);
    }
    public int getAge(){
        // Age is kept as a String; an unset one, which get gives as "", reads as 0. Any other text
        // must be an integer, because Integer.parseInt throws NumberFormatException otherwise.
        return "".equals(get(AGE)) ? 0 :Integer.parseInt(  (String)get(AGE));
    }
    public String getDegree(){
        return (String)get(DEGREE);
    }
    public void setName(String name){
        this.put(NAME,name);
    }
    public void setSex(String sex){
        this.put(SEX,sex);
        
    }
    public void setAge(String age){
        this.put(AGE,age);
    }
    public void setDegree(String degree){
        this.put(DEGREE,degree);
    }
    /**
     * Builds a new array on each call, so setAttrNames has no effect here.
     */
    public String[] getAttrNames(){
        return new String[]{NAME,SEX,AGE,DEGREE};
    }
    
    public void set(String fieldName,Object fieldValue){
        this.put(fieldName,fieldValue);
    }
    /**
     * description 属性主键值
     */
    public String[] getPKs(){
        return new String[]{ NAME };
    }
    /**
     * description 属性主键值
     */
    public String[] getPKValues(){
        return new String[]{ (String)get( NAME ) };
    }

}
