package com.peldelia.tp.core.dataservice.expparse;

import com.peldelia.tp.core.dataservice.DBTagMacro;
import com.peldelia.tp.core.dataservice.MapException;
import com.peldelia.tp.core.dataservice.map.EntityMap;

import java.util.List;

/**
 * This is the common view of parse results, with tag constants from DBTagMacro. The getters are
 * meaningful only after parse has completed, and getKeyCriteriaList may return null.
 */
public interface ParserInterface  extends DBTagMacro{

	/**
	 * 获得条件列表
	 * @return List 条件结点列表
	 * @PreCondition 成功完成解析并返回
	 * @PostCondition 无 
	 */
	public abstract List getCriteriaNodeList()	throws MapException;

	/**
	 *获得字段列表
	 * @return List 字段结点列表
	 * @PreCondition 成功完成解析并返回
	 * @PostCondition 无 
	 */
	public abstract List getFieldNodeList()	throws MapException;

	/**
	 * 获得主关键字条件列表
	 * @throws MapException
	 */
	public abstract List getKeyCriteriaList() throws MapException;

	/**
	 * 获得实体映象
	 * @return EntityMap 实体映象
	 * @PreCondition 成功完成解析并返回
	 * @PostCondition 无
	 */
	public abstract EntityMap getEntityMap()	throws MapException;

	/**
	 * 获得实体别名 
	 */
	public abstract String getAliasName()	throws MapException;
	
	/**
	 * 获得元素项的默认功能
	 * @return int 默认功能编码
	 */
	public int getElementFunction();
	
	
	/**
	 * 获得元素项的条件
	 * @return int 默认条件编码
	 */
	public int getElementCriteria();
}
