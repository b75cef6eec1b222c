/*
 * Exposes an application's data dictionary as plain HashMap records with string values, for
 * listing packages, entities and fields, and forwards reload and remove requests to that
 * dictionary. Each method fetches the AppDictMap for the app ID from MapFactory.theOne(). Listing
 * methods copy fields of EnvMap, EntityMap or FieldMap objects into new maps keyed by the
 * constants below. Flags become the strings true or false and sizes become decimal strings. Both
 * removal methods act on the default application ID from EOSAppConfiguration, not on a passed one.
 */
package com.peldelia.tp.core.dataservice.management;

import com.peldelia.tp.core.config.EOSAppConfiguration;
import com.peldelia.tp.core.dataservice.map.AppDictMap;
import com.peldelia.tp.core.dataservice.map.EntityMap;
import com.peldelia.tp.core.dataservice.map.EnvMap;
import com.peldelia.tp.core.dataservice.map.FieldMap;
import com.peldelia.tp.core.dataservice.map.MapFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DictMapManagement {
	public final static String PACKAGE_NAME = "package_name";

	public final static String PACKAGE_DISPLAY_NAME = "package_display_name";

	public final static String ENTITY_NAME = "entity_name";

	/**
	 * Shares the key text display_name with FIELD_DISPLAY_NAME, so entity and field records carry
	 * their display names under the same key.
	 */
	public final static String ENTITY_DISPLAY_NAME = "display_name";

	public final static String ENTITY_TYPE = "type";

	public final static String ENTITY_SCHEMA = "schema_name";

	public final static String ENTITY_TABLE = "table_name";

	public final static String ENTITY_CACHED = "cached";

	public final static String FIELD_NAME = "field_name";

	public final static String FIELD_DISPLAY_NAME = "display_name";

	public final static String FIELD_COLUMN = "column_name";

	public final static String FIELD_DATA_TYPE = "data_type";

	/**
	 * Stored as the string true or false, like FIELD_NULLABLE and ENTITY_CACHED.
	 */
	public final static String FIELD_PRIMARY_KEY = "pk";

	public final static String FIELD_NULLABLE = "null_able";

	/**
	 * Length and precision are stored as decimal strings from Integer.toString; for example, a
	 * length of 20 is stored as "20".
	 */
	public final static String FIELD_LENGTH = "length";

	public final static String FIELD_PRECISION = "precision";

	/**
	 * Returns one two-entry map per environment of the app. The result is an empty list when the
	 * dictionary returns null for its environments.
	 */
	public ArrayList getPackageList(String appID) {
		ArrayList result = new ArrayList();
		AppDictMap dictMap = MapFactory.theOne().getAppDictMap(appID);
		Collection pkgs = dictMap.getAllEnvMaps();
		if (pkgs != null) {
			Iterator it = pkgs.iterator();
			EnvMap envMap = null;
			HashMap pkg = null;
			while (it.hasNext()) {
				envMap = (EnvMap) it.next();
				pkg = new HashMap(2);
				pkg.put(PACKAGE_NAME, envMap.environmentName);
				pkg.put(PACKAGE_DISPLAY_NAME, envMap.displayName);
				result.add(pkg);
			}
		}
		return result;
	}

	public ArrayList getEntityListByPackageName(String appID, String packageName) {
		AppDictMap dictMap = MapFactory.theOne().getAppDictMap(appID);
		// entitys.size() is called directly, so a null list from the dictionary throws
		// NullPointerException; an empty list gives an empty result.
		List entitys = dictMap.getEntityListByPackageName(packageName);
		ArrayList result = new ArrayList(entitys.size());
		EntityMap entityMap = null;
		HashMap entity = null;
		for (int i = 0; i < entitys.size(); i++) {
			entityMap = (EntityMap) entitys.get(i);
			entity = new HashMap(7);
			entity.put(ENTITY_NAME, entityMap.entityName);
			// The package name comes from the argument, not from the entity.
			entity.put(PACKAGE_NAME, packageName);
			entity.put(ENTITY_DISPLAY_NAME, entityMap.displayName);
			// A view type yields virtual view or view depending on isVirtualView, a join entity
			// type yields join entity, and any other type yields entity.
			entity.put(ENTITY_TYPE, (entityMap.entityType == EntityMap.VIEW_TYPE) ? (entityMap.isVirtualView ? "virtual view"
					: "view")
					: ((entityMap.entityType == EntityMap.JOIN_ENTITY_TYPE) ? "join entity" : "entity"));
			entity.put(ENTITY_SCHEMA, entityMap.getSchemaName());
			entity.put(ENTITY_TABLE, entityMap.getTableName());
			// Only IN_DATABASE_ONLY maps to false; every other inMemory value is reported as
			// cached.
			entity.put(ENTITY_CACHED, entityMap.inMemory == EntityMap.IN_DATABASE_ONLY ? "false" : "true");
			result.add(entity);
		}
		return result;
	}

	/**
	 * Builds the same seven-entry record as getEntityListByPackageName, but reads the package name
	 * from the entity's envMap. Returns null for an unknown entity.
	 */
	public HashMap getEntityByName(String appID, String entityName) {
		AppDictMap appDict = MapFactory.theOne().getAppDictMap(appID);
		EntityMap entityMap = appDict.fetchEntity(entityName);
		if (entityMap == null) {
			return null;
		}
		HashMap entity = new HashMap(7);
		entity.put(ENTITY_NAME, entityMap.entityName);
		entity.put(PACKAGE_NAME, entityMap.envMap.environmentName);
		entity.put(ENTITY_DISPLAY_NAME, entityMap.displayName);
		entity.put(ENTITY_TYPE, (entityMap.entityType == EntityMap.VIEW_TYPE) ? (entityMap.isVirtualView ? "virtual view"
				: "view")
				: ((entityMap.entityType == EntityMap.JOIN_ENTITY_TYPE) ? "join entity" : "entity"));
		entity.put(ENTITY_SCHEMA, entityMap.getSchemaName());
		entity.put(ENTITY_TABLE, entityMap.getTableName());
		entity.put(ENTITY_CACHED, entityMap.inMemory == EntityMap.IN_DATABASE_ONLY ? "false" : "true");
		return entity;
	}

	/**
	 * Unlike getEntityByName, an unknown entity gives an empty list rather than null.
	 */
	public ArrayList getFieldListByEntityName(String appID, String entityName) {
		ArrayList result = new ArrayList();
		AppDictMap appDict = MapFactory.theOne().getAppDictMap(appID);
		EntityMap entityMap = appDict.fetchEntity(entityName);
		if (entityMap == null) {
			return result;
		}
		FieldMap fieldMap = null;
		HashMap field = null;
		Iterator it = entityMap.fetchFieldList().iterator();
		while (it.hasNext()) {
			fieldMap = (FieldMap) it.next();
			field = new HashMap(9);
			field.put(FIELD_NAME, fieldMap.fieldName);
			field.put(ENTITY_NAME, entityName);
			// The field's display name goes under ENTITY_DISPLAY_NAME, which has the same key text
			// as FIELD_DISPLAY_NAME.
			field.put(ENTITY_DISPLAY_NAME, fieldMap.displayName);
			// The column name and the data type name are read through the field's column map and
			// define type with no null checks.
			field.put(FIELD_COLUMN, fieldMap.getColumnMap().getColumnName());
			field.put(FIELD_DATA_TYPE, fieldMap.getDefineType().getName());
			field.put(FIELD_PRIMARY_KEY, (fieldMap.isKey) ? "true" : "false");
			field.put(FIELD_NULLABLE, (fieldMap.isNULLAble) ? "true" : "false");
			field.put(FIELD_LENGTH, Integer.toString(fieldMap.getLength()));
			field.put(FIELD_PRECISION, Integer.toString(fieldMap.getPrecision()));
			result.add(field);
		}
		return result;
	}

	public void reloadAllEntitys(String appID) {
		// Passes * to loadEntityMap, where reloadEntity passes a single entity name.
		MapFactory.theOne().getAppDictMap(appID).loadEntityMap("*");
	}

	public void reloadEntity(String appID, String entityName) {
		MapFactory.theOne().getAppDictMap(appID).loadEntityMap(entityName);
	}

	public void removePackage(String pkgName) {
		try {
			// Any failure is printed and then rethrown wrapped in an unchecked RuntimeException.
			MapFactory.theOne().getAppDictMap(EOSAppConfiguration.getDefaultAppID()).removeEnv(pkgName);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public void removeEntity(String entityName) {
		try {
			// Passes null as the first argument and a one-element name array; failures are printed
			// and wrapped as in removePackage.
			MapFactory.theOne().getAppDictMap(EOSAppConfiguration.getDefaultAppID()).removeEntity(null, new String[] { entityName });
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
}
