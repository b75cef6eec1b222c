/*
 * Moves project definitions between the in-memory SamulateServer store and ObjectPersistenter
 * storage. saveAll reads the WideDO list under "WIDE_DO", persists it, then calls saveOnePackage
 * for each package name, which persists that package's data objects, fields, actions, components
 * and pages under the OFN_ names below. loadAll reverses this: it reads the persisted package
 * list, registers each WideDO in memory, then loadOnePackage pushes every stored record back
 * through SamulateServer.modify. The in-memory keys are the package name followed by a fixed
 * suffix, and saving and loading build them the same way.
 */
package com.peldelia.tp.manager.pfw.wide.business;

import com.peldelia.tp.manager.pfw.cache.ObjectPersistenter;
import com.peldelia.tp.manager.pfw.cache.SamulateServer;
import com.peldelia.tp.manager.pfw.dataobject.DataObject;
import com.peldelia.tp.manager.pfw.wide.dataobject.DataObjectDO;
import com.peldelia.tp.manager.pfw.wide.dataobject.FieldDO;
import com.peldelia.tp.manager.pfw.wide.dataobject.PageDO;
import com.peldelia.tp.manager.pfw.wide.dataobject.WideDO;

import java.util.ArrayList;

public class ObjectSaver {

	/**
	 * Names handed to ObjectPersistenter for each kind of record; a list written under one of
	 * these names is read back by loadAll or loadOnePackage passing the same constant.
	 */
	private final static String OFN_DATAOJBECT = "OFN_DATAOJBECT";
	private final static String OFN_FIELD= "OFN_FIELD";
	private final static String OFN_ACTION= "OFN_ACTION";
	private final static String OFN_COMPONENT = "OFN_COMPONENT";
	private final static String OFN_PAGE = "OFN_PAGE";
	private final static String OFN_WIDE = "OFN_WIDE";
	
	/**
	 * save all wide project data
	 */
	public void saveAll() {
		// A package that fails to save does not stop the remaining packages from being saved; the
		// first failure is then rethrown to the caller.
		try {	
			//查询是哪些项目的数据列表
			ArrayList packages = SamulateServer.get("WIDE_DO");
			if(packages!=null){
				ObjectPersistenter op = new ObjectPersistenter();
				
				// The package list is saved under a null package before any package content, so
				// loadAll can find which packages to load.
				op.saveObject(null, OFN_WIDE, packages);
				
				Exception failure = null;
				for(int i=0;i<packages.size();i++){
					WideDO wideDO = (WideDO) packages.get(i);
					try {
						saveOnePackage(wideDO.getPackageName());
					}
					catch (Exception ex) {
						if(failure==null) failure = ex;
					}
				}
				if(failure!=null) throw failure;
			}
		}
		catch (Exception ex) {
			// saveAll declares no checked exceptions, so any failure, including the first package
			// failure rethrown above, reaches the caller wrapped in a RuntimeException after its
			// stack trace is printed.
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * save one wide project data
	 * @throws Exception 
	 */
	public void saveOnePackage(String packageName) throws Exception{
					  
			ObjectPersistenter op = new ObjectPersistenter();
			
			// Keys are the package name with a fixed suffix, e.g. package "demo" gives
			// "demoDATA_OBJECT_DO" and "demoPAGE_DO"; loadOnePackage writes back to the same keys.
			ArrayList dooList = SamulateServer.get(packageName + "DATA_OBJECT_DO");
			ArrayList actionList = SamulateServer.get(packageName + "ACTION_DO");
			ArrayList cptList = SamulateServer.get(packageName + "COMPONENT_DO");
			ArrayList pageList = SamulateServer.get(packageName + "PAGE_DO");
			
			//save data object data
			if(dooList!=null){
				for(int i=0;i<dooList.size();i++){
					DataObjectDO doo = (DataObjectDO) dooList.get(i);
					// Each data object is stamped with its package before it is saved, so the
					// stored records carry it.
					doo.setPackageName(packageName);
				}				
				op.saveObject(packageName,OFN_DATAOJBECT, dooList);
		
				
				// Fields of all data objects are merged into one saved list; each object's fields
				// sit in memory under package + object name + "FIELD_DO", e.g. "demo" and "user"
				// give "demouserFIELD_DO".
				ArrayList fieldList = new ArrayList();
				for(int i=0;i<dooList.size();i++){
					DataObjectDO doo = (DataObjectDO) dooList.get(i);
					ArrayList list = SamulateServer.get(packageName + doo.getDataObjectName() + "FIELD_DO");
					if(list!=null&&list.size()>0)
						fieldList.addAll(list);
				}
				
				// Written whenever a data object list exists, even as an empty list; with no data
				// object list the field list is not saved at all.
				op.saveObject(packageName,OFN_FIELD, fieldList);
			}
			// A kind with no in-memory list is skipped, so no saveObject call is made for that
			// name.
			if(actionList!=null){
				op.saveObject(packageName,OFN_ACTION, actionList);
			}
			if(cptList!=null){
				op.saveObject(packageName,OFN_COMPONENT, cptList);
			}
			if(pageList!=null){
				// Pages are stamped with their package before saving, as data objects are above.
				for(int i=0;i<pageList.size();i++){
					PageDO page = (PageDO) pageList.get(i);
					page.setPackageName(packageName);
				}
				op.saveObject(packageName,OFN_PAGE, pageList);
			}
	}
	
	/**
	 * load all wide project data
	 */
	public void loadAll() {
		try {			
			ObjectPersistenter op = new ObjectPersistenter();
			
			//查询是哪些项目的数据列表
			ArrayList packages = op.loadObject(null,OFN_WIDE);
			if(packages!=null){
				Exception failure = null;
				for(int i=0;i<packages.size();i++){
					WideDO wideDO = (WideDO) packages.get(i);
					//提前加载到服务器上
					SamulateServer.modify("WIDE_DO",wideDO);
					// As in saveAll, a failed package does not stop later ones; only the first
					// exception is kept and rethrown.
					try {
						loadOnePackage(wideDO.getPackageName());
					}
					catch (Exception ex) {
						if(failure==null) failure = ex;
					}
				}
				if(failure!=null) throw failure;
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
		
	}
	
	/**
	 * load a wide project
	 * @throws Exception 
	 */
	public void loadOnePackage(String packageName) throws Exception{
				
		ObjectPersistenter op = new ObjectPersistenter();
		
		// Kinds load in the order data objects, fields, actions, components, pages; an exception
		// from any step leaves the later kinds unloaded.
		ArrayList dooList = op.loadObject(packageName,OFN_DATAOJBECT);
		if(dooList!=null){
			for(int i=0;i<dooList.size();i++){
				SamulateServer.modify(packageName + "DATA_OBJECT_DO",(DataObject) dooList.get(i));
			}
		}
		
		ArrayList fieldList = op.loadObject(packageName,OFN_FIELD);
		if(fieldList!=null){
			for(int i=0;i<fieldList.size();i++){
				FieldDO field = (FieldDO) fieldList.get(i);
				// The merged field list is split again by each field's own data object name,
				// rebuilding the per-object keys that saveOnePackage read from.
				SamulateServer.modify(packageName + field.getDataObjectName() + "FIELD_DO",field);
			}
		}
				
		ArrayList actionList = op.loadObject(packageName,OFN_ACTION);
		if(actionList!=null){
			for(int i=0;i<actionList.size();i++){
				SamulateServer.modify(packageName + "ACTION_DO",(DataObject) actionList.get(i));
			}
		}
		
		ArrayList cptList = op.loadObject(packageName,OFN_COMPONENT);
		if(cptList!=null){
			for(int i=0;i<cptList.size();i++){
				SamulateServer.modify(packageName + "COMPONENT_DO",(DataObject) cptList.get(i));
			}
		}
		
		ArrayList pageList = op.loadObject(packageName,OFN_PAGE);
		if(pageList!=null){
			for(int i=0;i<pageList.size();i++){
				SamulateServer.modify(packageName + "PAGE_DO",(DataObject) pageList.get(i));
			}
		}
	}
}
