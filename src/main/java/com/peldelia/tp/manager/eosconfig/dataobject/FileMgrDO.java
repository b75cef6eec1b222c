/*
 * Holds two workflow file paths and addresses each by an XML location path instead of a flat name.
 * Each row of fileMgrArrayParam is a three-part location. getRetValuesArray returns the same
 * locations with the current value appended as a fourth element, e.g.
 * {"workflow","files","wfgPath", value}. batchFillProperties takes the values positionally in that
 * same row order.
 */
package com.peldelia.tp.manager.eosconfig.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class FileMgrDO extends DataObject {
	/*
	* 	//workflow/files/imagesPath 			<String name="imagesPath">	<value>/Library/Tomcat/webapp/tpall/processimages</value>
	*	//workflow/files/wfgPath				<String name="wfgPath">		<value>/Library/Tomcat/webapp/tpall/wfg.xml</value>
	* 针对workflow/files xml结点用二维数组（非一维数组）来做
	*/
	// 每个数组中的单元描述的路径按先后顺序为:xml文件名称,被处理的元素文件,xml中的元素
	public static final String[][] fileMgrArrayParam={{"workflow","files","imagesPath"},{"workflow","files","wfgPath"}};

	//XML文件中元素对应的Object名称,这里规定与xml中的元素名称对应
	public static final String WFG_PATH = "WFG_PATH";
	public static final String IMGS_PATH = "IMGS_PATH";
	
	public FileMgrDO(){
		String[] attrs = new String[]{WFG_PATH,IMGS_PATH};
		setAttrNames(attrs);
	}
	
	public void set(String key, Object value) {
		put(key,value);
	}
	

	public String[] getPKs() {
		return new String[]{IMGS_PATH} ;
	}

	public String[] getPKValues() {
		return new String[]{ ( String ) get( IMGS_PATH ) };
	}
	
	
	public String getWfgPath(){
		return (String)get(WFG_PATH);
	}
	
	public void setWfgPath(String wfgPath){
		put(WFG_PATH,wfgPath);
	}
	
	public String getImgsPath(){
		return (String)get(IMGS_PATH);
	}
	
	public void setImgsPath(String imgsPath){
		put(IMGS_PATH,imgsPath);
	}
	
	public String[][] getRetValuesArray() {
		
		return new String[][]{{"workflow","files","imagesPath",getImgsPath()},{"workflow","files","wfgPath",getWfgPath()}};
	}
	
	//该方法用于将传递过来的数据依次设置到各属性，达到批处理的目的。
	public void batchFillProperties(String[] propertyValues) {
		// Index 0 is the images path and index 1 the workflow file path, matching the rows of
		// fileMgrArrayParam. The array needs at least two entries.
		this.setImgsPath(propertyValues[0]);
		this.setWfgPath(propertyValues[1]);
	}

}
