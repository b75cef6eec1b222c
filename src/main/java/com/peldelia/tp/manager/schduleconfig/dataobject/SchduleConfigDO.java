/*
 * Holds one schedule task's settings in the inherited attribute map, keyed by the page-facing
 * names below. The typed getters and setters all read or write that map. Two remote naming schemes
 * meet here: batchFillProperties unpacks values that come back positionally in the order of
 * scheduleConfigArrayParam, and getRetValuesArray packs current values back as remote name/value
 * pairs. The task name is the primary key. A round trip reads and writes the same fields only
 * while the array order, the indexes in batchFillProperties and the remote names stay in step.
 */
package com.peldelia.tp.manager.schduleconfig.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class SchduleConfigDO extends DataObject {

	//remote调用传入的参数列表
	public static final String[] scheduleConfigArrayParam = {"bizlogic","circleTime","day", "enabled", "loopType", "packageName", "scheduleInput", "scheduleInputFile","name", "scheduleTaskClass","scheduleType", "unitID"};
	
    //页面属性列表
    public final static String schdule_name = "schdule_name";//任务名称
    /**
     * These strings are the map keys used by the accessors, and they differ from the remote names;
     * for example, loop_type here corresponds to loopType in the remote arrays.
     */
    public final static String enabled = "enabled";//是否有效
    public final static String schdule_type = "schdule_type";//任务类型
    public final static String loop_type = "loop_type";//任务模式
    public final static String circle_time = "circle_time";//循环周期
    public final static String day= "day";//任务执行日
    public final static String unit_id = "unit_id";
    public final static String package_name = "package_name";//任务执行器所在包名
    public final static String biz_logic = "biz_logic";//任务执行器主要接口方法名
    public final static String schdule_task_class = "schdule_task_class";//任务执行器完全限定类名
    public final static String schdule_input = "schdule_input";//任务执行入参字符串
    public final static String schdule_input_file = "schdule_input_file";//任务执行入参文件路径
    
    
    /**
     * 构造函数
     * 
     */
    public SchduleConfigDO() {

        super();
        // Registers eleven of the twelve page names; schdule_input_file is not among them.
        setAttrNames(new String[] {schdule_name, enabled, schdule_type, loop_type, circle_time, day, unit_id, package_name,
        		biz_logic, schdule_task_class, schdule_input});
    }

    public void set(String attrName, Object attrValue) {
        // Stores the value under any name, including one that is not in the attribute list.
        put(attrName, attrValue);
    }

    public String[] getPKs() {

        // The task name alone is the key, which matches how ScheduleBO addresses a task by name.
        return new String[] { schdule_name };
    }

    public String[] getPKValues() {

        return new String[] { (String) get(schdule_name) };
    }

    public String getSchduleName() {

        return (String) get(schdule_name);
    }

    public void setSchduleName(String scheduleName) {

        put(schdule_name, scheduleName);
    }

    public boolean isEnabled() {

        // Only the exact string "true" counts, so null, "TRUE" or any other value reads as
        // disabled.
        return "true".equals(get(enabled));
    }

    public void setEnabled(boolean arg_enabled) {

       // Stores the flag as the string "true" or "false", keeping it string-typed like every other
       // value in the map.
       if(arg_enabled){
    	   put(enabled, "true");
       }
	   else{
		   put(enabled, "false");
	   }
        
    }

    public String getSchduleType() {

        return (String) get(schdule_type);
    }

    public void setSchduleType(String arg_scheduleType) {

        put(schdule_type, arg_scheduleType);
    }

    public String getLoopType() {

        return (String) get(loop_type);
    }

    public void setLoopType(String arg_loopType) {

        put(loop_type, arg_loopType);
    }

    public String getCircleTime () {

        return (String) get(circle_time);
    }

    public void setCircleTime(String arg_circleTime) {

        put(circle_time, arg_circleTime);
    }

    public String getDay() {

        return (String) get(day);
    }

    public void setDay(String arg_day) {

        put(day, arg_day);
    }

    public String getUnitId() {

        return (String) get(unit_id);
    }

    public void setUnitId(String arg_unit_id) {

        put(unit_id, arg_unit_id);
    }

    public String getPackageName() {

        return (String) get(package_name);
    }

    public void setPackageName(String arg_packageName) {

        put(package_name, arg_packageName);
    }

    public String getBizLogic() {

        return (String) get(biz_logic);
    }

    public void setBizLogic(String arg_bizLogic) {

        put(biz_logic, arg_bizLogic);
    }

    public String getSchduleTaskClass() {

        return (String) get(schdule_task_class);
    }

    public void setSchduleTaskClass(String arg_taskClass) {

        put(schdule_task_class, arg_taskClass);
    }

    public String getSchduleInput() {

        return (String) get(schdule_input);
    }

    public void setSchduleInput(String arg_input) {

        put(schdule_input, arg_input);
    }

    public String getSchduleInputFile() {

        return (String) get(schdule_input_file);
    }
    
    public void setSchduleInputFile(String arg_input_file) {

        put(schdule_input_file, arg_input_file);
    }
    
    /**
     * Name/value pairs under the remote names, used for add and modify. enabled is always "true"
     * or "false"; the other values may be null. The name goes separately; the add writes it first
     * and these after it, in this order, which the scheduler's reader of the register requires for
     * the first four.
     */
    public String[][] getRetValuesArray(){
    	// String.valueOf(isEnabled()) normalizes the flag; for example, a stored "yes" goes out as
    	// "false".
    	return new String[][]{{"enabled",String.valueOf(isEnabled())},
    			{"scheduleType",getSchduleType()},
    			{"loopType",getLoopType()},
    			{"circleTime",getCircleTime()},
    			{"bizlogic",getBizLogic()},
    			{"day",getDay()},
    			{"packageName",getPackageName()},
    			{"scheduleInput",getSchduleInput()},
    			{"scheduleTaskClass",getSchduleTaskClass()},
    			{"unitID",getUnitId()}};
    }
    
    /**
     * Unpacks values by position in the order of scheduleConfigArrayParam: index 0 is bizlogic, 8
     * is name and 11 is unitID. An array shorter than twelve entries throws
     * ArrayIndexOutOfBoundsException, and null entries are stored as null.
     */
    public void batchFillProperties(String[] propertyValues){
    	setBizLogic(propertyValues[0]);
    	setCircleTime(propertyValues[1]);
    	setDay(propertyValues[2]);
    	// Boolean.valueOf treats anything but a case-insensitive "true", including null, as false,
    	// so enabled ends up as "true" or "false".
    	setEnabled(Boolean.valueOf(propertyValues[3]).booleanValue());
    	setLoopType(propertyValues[4]);
    	setPackageName(propertyValues[5]);
    	setSchduleInput(propertyValues[6]);
    	setSchduleInputFile(propertyValues[7]);
    	// Index 8 holds the remote name property, which becomes the task name and primary key.
    	setSchduleName(propertyValues[8]);
    	setSchduleTaskClass(propertyValues[9]);
    	setSchduleType(propertyValues[10]);
    	setUnitId(propertyValues[11]);
    }

}
