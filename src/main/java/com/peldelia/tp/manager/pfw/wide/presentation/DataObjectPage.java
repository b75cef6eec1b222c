/*
 * Edits one data object of a package and the fields stored for it. Two forms carry the state:
 * wideForm holds the package name, and dataObjectForm holds the data object name plus one field's
 * name, type and primary-key flag. Every handler reads these forms and builds SamulateServer keys
 * as package name + object name + suffix. Save, delete and refresh all end in performSearch, which
 * reloads the object and its field list, and every action forwards to dataObject.jsp.
 * DataObjectSearchPage presets wideForm, dataObjectForm and the current action before handing
 * control here.
 */
package com.peldelia.tp.manager.pfw.wide.presentation;

import com.peldelia.tp.manager.pfw.cache.SamulateServer;
import com.peldelia.tp.manager.pfw.constants.SysConstants;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.pfw.presentation.component.ListCpt;
import com.peldelia.tp.manager.pfw.wide.dataobject.DataObjectDO;
import com.peldelia.tp.manager.pfw.wide.dataobject.FieldDO;
import com.peldelia.tp.manager.pfw.wide.dataobject.WideDO;

import java.util.ArrayList;

public class DataObjectPage extends PageObject {
	
	Action tocurrent = new Action("tocurrent");
	
	Action search = new Action("search");
	
	Action save = new Action("save");
	
	Action modify = new Action("modify");
	
	Action delete = new Action("delete");
	
	FormCpt dataObjectForm;
	
	ListCpt fieldList;
	
	FormCpt wideForm;
	
	/**
	 * Column names passed to setStructure for fieldList, in the order they are given.
	 */
	private static final String[] _FIELD = {"dataObjectName","fieldName","fieldType","isPK"};
	
	
	public DataObjectPage() {
		super("dataObjectPage");
		tocurrent.setForward("dataObject.jsp");
		search.setForward("dataObject.jsp");
		save.setForward("dataObject.jsp");
		modify.setForward("dataObject.jsp");
		delete.setForward("dataObject.jsp");
		
		// dataObjectForm is built on a DataObjectDO, so performSave can read both the object name
		// and the single field's values from it.
		dataObjectForm = new FormCpt("dataObjectForm",new DataObjectDO());
		dataObjectForm.setColumnPreRow(2);
		dataObjectForm.setItemDisplayStyle("fieldType", SysConstants.DST_SELECT, false);
		dataObjectForm.setItemDisplayStyle("isPK", SysConstants.DST_RADIO);
		
		fieldList = new ListCpt("fieldList",new FieldDO());
		
		fieldList.setStructure(_FIELD);
		fieldList.setItemDisplayStyle("isPK", SysConstants.DST_RADIO);
		fieldList.setItemDisplayStyle("fieldType", SysConstants.DST_SELECT, false);
		
		wideForm = new FormCpt("wideForm",new WideDO());
		wideForm.setExistTitle(false);
		wideForm.setColumnPreRow(1);
		wideForm.setFieldSize("package_name",250);
		
		// Components are listed in this order: package form, object form, then field list.
		this.setComponentNames(new String[]{"wideForm","dataObjectForm","fieldList"});
		// The four action names are attached to dataObjectForm rather than to the page, and
		// tocurrent is not among them.
		dataObjectForm.setActionNames(new String[]{"search","save","modify","delete"});
	}
	
	public Component getComponent(String componentName) {
		if (componentName == null || "".equals(componentName)) {
			return null;
		}
		if (componentName.equals(dataObjectForm.getName())) {
			return dataObjectForm;
		}
		if (componentName.equals(fieldList.getName())) {
			return fieldList;
		}
		if (componentName.equals(wideForm.getName())) {
			return wideForm;
		}
		return null;
	}
	
	public Action getAction(String actionName) {
		if (actionName == null || "".equals(actionName)) {
			return null;
		}
		if (actionName.equals(search.getActionName())) {
			return search;
		}
		if (actionName.equals(save.getActionName())) {
			return save;
		}
		if (actionName.equals(modify.getActionName())) {
			return modify;
		}
		if (actionName.equals(delete.getActionName())) {
			return delete;
		}
		
		// Any other non-empty name resolves to tocurrent, which performAction turns into a
		// refresh.
		return tocurrent;
	}
	/**
	 * A null action or tocurrent refreshes through performToCurrent. A non-null action whose name
	 * matches none of these does nothing.
	 */
	public void performAction(Action action) throws Exception {
		if (action == null || tocurrent.getActionName().equals(action.getActionName())) {
			this.performToCurrent();
		} else if (search.getActionName()
				.equals(action.getActionName())) {
         this.performSearch();
		} else if (save.getActionName()
				.equals(action.getActionName())) {
			this.performSave();
		} else if (modify.getActionName()
				.equals(action.getActionName())) {
			this.performModify();
		} else if (delete.getActionName()
				.equals(action.getActionName())) {
			this.performDelete();
		}
	}
	public void performToCurrent() throws Exception {
		
		this.setCurrentAction(tocurrent);
		this.performSearch();
	}
	public void performSearch() throws Exception {
		
		// The object name is read from the form before the form's data object may be replaced
		// below.
		DataObjectDO dataObj = (DataObjectDO)dataObjectForm.getDataObject();
		String packageName = ((WideDO)wideForm.getDataObject()).getPackageName();
		// For package "demo" and object "User", the field list key is "demoUserFIELD_DO".
		ArrayList f_list = SamulateServer.get(packageName+dataObj.getDataObjectName()+"FIELD_DO");
		// Looks up the object under "demoDATA_OBJECT_DO" with its name as the key values. If the
		// lookup returns null, the form keeps the values that were posted.
		dataObj =  (DataObjectDO)SamulateServer.get(packageName+"DATA_OBJECT_DO",new String[]{dataObj.getDataObjectName()});
		if(dataObj != null)
		{
			dataObjectForm.setDataObject(dataObj);
		}
		if(f_list != null)
		fieldList.setDataList(f_list);
		else fieldList.setDataList(new ArrayList()); // a data object without fields shows none, not the row posted before
	}
	
	/**
	 * The form holds both the object and one field. Saving writes the object first, then a FieldDO
	 * built from the form's fieldName, fieldType and isPK. A field already there keeps the size and
	 * display settings that its component page gave it.
	 */
	public void performSave() throws Exception {
	   
		// The single field is built from the form, and its data object name ties it to the object
		// being saved.
		DataObjectDO dataObj = (DataObjectDO)dataObjectForm.getDataObject();
		FieldDO field = new FieldDO();
		field.setDataObjectName(dataObj.getDataObjectName());
		field.setFieldName(dataObj.getFieldName());
		field.setFieldType(dataObj.getFieldType());
		field.setIsPK(dataObj.isPK());
		String packageName = ((WideDO)wideForm.getDataObject()).getPackageName();
		// The existence check uses the field's own key values under the same field key that the
		// write below uses.
		if (SamulateServer.get(packageName+dataObj.getDataObjectName()+"FIELD_DO",field.getPKValues()) != null)
			field.remove(FieldDO.fieldSize);
		// The data object is written before its field, under the package's DATA_OBJECT_DO key.
		SamulateServer.modify(packageName+"DATA_OBJECT_DO",dataObj);
		SamulateServer.holdModify(packageName+dataObj.getDataObjectName()+"FIELD_DO",field);
	    this.performSearch();
	}
	public void performModify() throws Exception {
		
	}
	/**
	 * Only the first entry of the shown field list is deleted, keyed by that field's own
	 * dataObjectName. An empty list deletes nothing.
	 */
	public void performDelete() throws Exception {
	   
		// This local list shadows the component field of the same name; it holds the rows shown at
		// the time delete runs.
		ArrayList fieldList = this.fieldList.getDataList();
		if(fieldList != null && !fieldList.isEmpty())
		{
			FieldDO field = (FieldDO)fieldList.get(0);
			String packageName = ((WideDO)wideForm.getDataObject()).getPackageName();
			SamulateServer.delete(packageName+field.getDataObjectName()+"FIELD_DO",field.getPKValues());
		}
		this.performSearch();
	}
}
