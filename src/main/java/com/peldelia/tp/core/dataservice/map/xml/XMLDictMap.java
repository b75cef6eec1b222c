/*
 * Builds one application's in-memory data dictionary from XML mapping files in a configured
 * directory: per-package environment maps, plus entity maps keyed by entity name. loadMap first
 * loads the data type definitions, then parses every file the name filter accepts. Ordinary
 * entities are built at once, while join entities and relations are deferred into temporary lists.
 * After all files are read, join entities are built and then relations are resolved against the
 * whole entity hash, so a target may come from any file. loadEntityMap re-parses a single entity's
 * file using the entity-to-file-name record kept in appEntitysFilePath and the directory held in
 * dataDictPath; when it lacks either, it falls back to a full reload.
 */
package com.peldelia.tp.core.dataservice.map.xml;

import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.dataservice.MapException;
import com.peldelia.tp.core.dataservice.map.AppDictMap;
import com.peldelia.tp.core.dataservice.map.CipherFieldMap;
import com.peldelia.tp.core.dataservice.map.ColumnMap;
import com.peldelia.tp.core.dataservice.map.DefineType;
import com.peldelia.tp.core.dataservice.map.DigestFieldMap;
import com.peldelia.tp.core.dataservice.map.EntityMap;
import com.peldelia.tp.core.dataservice.map.EnvMap;
import com.peldelia.tp.core.dataservice.map.FieldMap;
import com.peldelia.tp.core.dataservice.map.JoinEntityColumnMap;
import com.peldelia.tp.core.dataservice.map.JoinEntityFieldMap;
import com.peldelia.tp.core.dataservice.map.JoinEntityMap;
import com.peldelia.tp.core.dataservice.map.RelationMap;
import com.peldelia.tp.core.dataservice.map.TableMap;
import com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType.PackageType.EOSEntityType.FieldType;
import com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType.PackageType.EOSEntityType.RelationType;
import com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType.PackageType.EOSEntityType.RelationType.Matching;
import com.peldelia.tp.core.dataservice.util.LogImpl;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;
import com.peldelia.tp.core.deployment.EOSDeployer;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.w3c.dom.Document;

/**
 * 表示一个Data Mapping实例，实现了synchronizeEntity、removeEntityPhysically、
 * loadMap和loadEntityMap等方法 。
 */

public class XMLDictMap extends AppDictMap {
	/**
	 * Maps appID to a HashMap from entity name to the bare file name (not a full path) it was
	 * parsed from; saveFilePath fills it and getFilePaths reads it.
	 */
	private HashMap appEntitysFilePath = new HashMap(); // key: appID

	/**
	 * Absolute path of the dictionary directory, set by loadMap and removeEntityPhysically;
	 * loadEntityMap resolves recorded file names against it, so it relies on an earlier load.
	 */
	private String dataDictPath;

	public XMLDictMap(String anAppID) {
		super(anAppID);
	}
	
	/**
	 * 分析字符串，创建时间对象.
	 * 
	 * @param dateString
	 *            the put data string
	 * @return Date
	 */
	private Date parseDate(String dateString) {
		// Expects fourteen digits with no separators: year, month, day, hour, minute, second. Any
		// parse failure, including a null argument, leaves null. A new formatter per call means no
		// formatter instance is shared between threads.
		Date result = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			result = sdf.parse(dateString);
		} catch (Exception ex) {
			// ignore all parse error, return null
		}
		return result;
	}

	/**
	 * 同步描述XML文件.
	 */
	public void synchronizeEntity(String entityName) {
		// When the log context has no request ID or holds "-1", the current time in milliseconds
		// is used instead. The file name comes from getFilePaths and is null if the entity was
		// never recorded by a load.
		String requestID = LogImpl.getLogContext(appID).getRequestID();
		if (requestID == null || "-1".equals(requestID)) {
			requestID = Long.toString(System.currentTimeMillis());
		}
		EOSDeployer.synchronize(requestID, appID, null,
				"com.peldelia.studio.data", this.getFilePaths(entityName));
	}

	/**
	 * 移除XML描述文件.
	 */
	public void removeEntityPhysically(final String entityName)
			throws Exception {
		// Deletes every file in the dictionary directory that passes the name filter and whose
		// entity name attribute, read by XPath, equals entityName, so duplicates across files are
		// all removed; the in-memory maps and file-name records are left unchanged.
		final String filterStr = XMLConfigLoader.getXMLDictFileFilter(appID);
		File dictPath = new File(XMLConfigLoader.getAppEOSHome(appID), XMLConfigLoader.getXMLDictFilePath(appID));
		dataDictPath = dictPath.getAbsolutePath();
		File[] dictFiles = dictPath.listFiles(new FileFilter() {
			public boolean accept(File pathname) {
				if (filterStr == null) {
					return true;
				} else {
					Pattern p = Pattern.compile(filterStr);
					// matches() needs the whole name to match: with the filter ".*\.xml", "a.xml"
					// is accepted and "a.xml.bak" is rejected.
					return p.matcher(pathname.getName()).matches();
				}
			}
		});

		for (int i = 0; i < dictFiles.length; i++) {
			Document doc = XmlUtil.parseFile(dictFiles[i].getAbsolutePath());

			String name = XmlUtil.getNodeValue(doc,
					"/EOS-Data-Mapping/Package/EOSEntity/@name");
			// Calling equals on entityName means a file whose name attribute is absent (null)
			// never matches.
			if (entityName.equals(name)) {
				dictFiles[i].delete();
			}
		}
	}

	/**
	 * 加载XML文件到Map.
	 */
	public synchronized void loadMap() throws MapException {
		// 已经存入内存，不再重载
		if (this.hasLoad == true) {
			// hasLoad becomes true only after a full successful build, so a failed load is retried
			// on the next call.
			return;
		}

		long begin = System.currentTimeMillis();
		// isWriting is raised for the whole load and lowered in the finally block, even when
		// loading fails.
		isWriting = true;
		try {
			// 加载数据类型定义
			String typeFile = new StringBuffer().append(XMLConfigLoader.getAppEOSHome(appID)).append(File.separatorChar)
					.append(XMLConfigLoader.getXMLDictFilePath(appID)).append(File.separatorChar)
					.append(XMLConfigLoader.getXMLDictDataTypeFile(appID)).toString();
			// Type definitions must be loaded before any mapping file, because addFieldMaps looks
			// up each field's define type by name and throws when it is missing.
			XMLDefineTypeFactory.loadDefineType(appID,new File(typeFile));

			// The new dictionary is built in local hashes and only assigned to the fields after
			// every step succeeds, so a failed load leaves the previous envMapHash and
			// entityMapHash in place.
			HashMap entityHash = new HashMap(100);
			HashMap envHash = new HashMap(10);

			final String filterStr = XMLConfigLoader.getXMLDictFileFilter(appID);
			File dictPath = new File(XMLConfigLoader.getAppEOSHome(appID), XMLConfigLoader.getXMLDictFilePath(appID));
			dataDictPath = dictPath.getAbsolutePath();
			File[] dictFiles = dictPath.listFiles(new FileFilter() {
				 public boolean accept(File pathname) {
	                    if (filterStr == null) {
	                        return true;
	                    } else { 
	                    	Pattern p = Pattern.compile(filterStr);
	                    	return p.matcher(pathname.getName()).matches();
	                    }
	                }
			});

			// 加载描述文件
			List tmpJoinEntitys = new ArrayList(); // List{TempJoinEntityMap}
			// Join entities are built before relations because buildJoinEntityMap also queues the
			// join entities' own relations into this list and puts them into entityHash, where
			// relation targets are looked up.
			List tmpRelation = new ArrayList(); // List{TempRelationMap}
			// loadFileMapping catches its own exceptions, so one unreadable file is logged and
			// skipped while the others still load.
			for (int i = 0; i < dictFiles.length; i++) {
				loadFileMapping(dictFiles[i], envHash, entityHash,
						tmpJoinEntitys, tmpRelation);
			}

			// 构建Join Entity Map
			buildJoinEntityMap(entityHash, tmpJoinEntitys, tmpRelation);

			// 构建Relation Map
			buildRelationMap(entityHash, tmpRelation);

			envMapHash = envHash;
			entityMapHash = entityHash;
			hasLoad = true;
		} catch (Exception e) {
			// Any failure is logged and rethrown as a MapException carrying only the message;
			// hasLoad stays false.
			LogImpl.logException(appID, this, e);
			throw new MapException(e.getMessage());
		} finally {
			isWriting = false;
			// Elapsed time is reported in seconds, e.g. 1500 ms is logged as "1.5 s", and it is
			// logged even when the load failed.
			long end = System.currentTimeMillis();
			LogImpl.logMessage(appID, this, new StringBuffer().append(
					"Load data dict from XML files is finished, time = ")
					.append((end - begin) / 1000.0).append(" s ").toString());
		}
	}

	/**
	 * 显示加载指定entity的Map.
	 */
	public synchronized EntityMap loadEntityMap(String anEntityName)
			throws MapException {
		// A full reload happens when nothing is loaded yet, when the name is "*", when the entity
		// is unknown, or when no source file was recorded for it. Otherwise only that entity's
		// file is re-parsed into the existing maps.
		try {
			String filepaths = null;
			EntityMap entity = null;
			// 1 实体Map未装载到Map中， 2 没有指定的实体名 3 没有找到描述文件， 进行重载Map操作.
			if (entityMapHash == null
					|| anEntityName.equalsIgnoreCase("*")
					|| ((entity = (EntityMap) entityMapHash.get(anEntityName)) == null)
					|| (filepaths = getFilePaths(entity.entityName)) == null) {
				// Clearing hasLoad stops loadMap from returning early, so the dictionary is
				// rebuilt.
				this.hasLoad = false;
				this.loadMap();
				// For "*" this yields null unless an entity actually has that name, and it is also
				// null if the entity is still absent after the reload.
				return (EntityMap) entityMapHash.get(anEntityName);
			}

			List tmpJoinEntitys = new ArrayList(); // List{TempJoinEntityMap}
			List tmpRelation = new ArrayList(); // List{TempRelationMap}

			// Unlike loadMap, this writes straight into the live hashes. Every entity in the file
			// is replaced by put, and only the relations declared in this file are rebuilt.
			// RelationMap objects built earlier for other entities keep the EntityMap instances
			// they resolved then. For a join entity that is already present, the existing
			// JoinEntityMap is kept and addTableMap is called on it again.
			this.loadFileMapping(new File(dataDictPath, filepaths), envMapHash,
					entityMapHash, tmpJoinEntitys, tmpRelation);

			// 构建Join Entity Map
			buildJoinEntityMap(entityMapHash, tmpJoinEntitys, tmpRelation);

			// 构建Relation Map
			buildRelationMap(entityMapHash, tmpRelation);

			return this.getEntityMap(anEntityName);
		} catch (Exception e) {
			LogImpl.logException(appID, this, e);
			throw new MapException(e.getMessage());
		}
	}

	/**
	 * 使用JAXB解析XML文件到Map.
	 */
	private void loadFileMapping(File file, HashMap envHash, HashMap entityHash,
			List tmpJoinEntitys, List tmpRelation) {
		// The file is unmarshalled through JAXBLoader. Each package gets or creates its EnvMap,
		// and each entity is added and then recorded under this file's name; join entities are
		// recorded too, even though addEntityMap returns null for them.
		long begin = System.currentTimeMillis();
		try {
			EOSDataMapping mapping = JAXBLoader.loadDictMapping(file);
			List pkgs = mapping.getPackage();

			for (int i = 0; i < pkgs.size(); i++) {
				EOSDataMappingType.Package pkg = (EOSDataMappingType.Package) pkgs
						.get(i);
				EnvMap envMap = this.addEnvMap(envHash, pkg);

				List entitys = pkg.getEOSEntity();
				for (int k = 0; k < entitys.size(); k++) {
					EOSDataMappingType.PackageType.EOSEntity entity = (EOSDataMappingType.PackageType.EOSEntity) entitys
							.get(k);
					this.addEntityMap(entityHash, envMap, entity,
							tmpJoinEntitys, tmpRelation);
					this.saveFilePath(entity.getName(), file.getName());
				}
			}
			long end = System.currentTimeMillis();
			LogImpl.logMessage(appID, null, new StringBuffer()
					.append("Load data dict from file: ").append(
							file.getAbsolutePath()).append(
							" is finished, time= ").append(end - begin).append(
							" ms ").toString());
		} catch (Exception ex) {
			// Any exception, including an unknown define type, is logged with the file path and
			// swallowed. Entities and deferred entries added from this file before the failure
			// stay in the hashes and lists.
			LogImpl.logException(appID, this, ex, new StringBuffer().append(
					"Can't load data dict from file: ").append(
					file.getAbsolutePath()).toString());
		}
	}

	/**
	 * 添加到描述文件到EnvMap.
	 */
	private EnvMap addEnvMap(HashMap envHash,
			EOSDataMappingType.Package pkg) {
		// Packages with the same name in different files share one EnvMap. Display name, schema,
		// author and version are overwritten by each package parsed, so the last file processed
		// decides them. The display name falls back to the package name.
		String envName = pkg.getName();
		EnvMap envMap = (EnvMap) envHash.get(envName);
		if (envMap == null) {
			envMap = new EnvMap();
			envMap.environmentName = envName;
			envHash.put(envName, envMap);
		}

		envMap.displayName = pkg.getDisplayName() == null ? pkg.getName() : pkg
				.getDisplayName();
		envMap.schema = pkg.getSchema();
		envMap.author = pkg.getAuthor();
		envMap.version = pkg.getVersion();

		return envMap;
	}

	/**
	 * 添加XML描述文件到EntityMap.
	 */
	private EntityMap addEntityMap(HashMap entityHash, EnvMap envMap,
			EOSDataMappingType.PackageType.EOSEntity entity, List tmpJoinEntitys,
			List tmpRelations) {
		// 1 添加EntityMap
		EntityMap entityMap = null;
		// The type attribute string is turned into an int through the loaded define types before
		// the join check.
		int entityType = XMLDefineTypeFactory.translatePropertyIntValue(appID, XMLDefineTypeFactory.ENTITY_TYPE,
				"type", entity.getType());
		// Join entities are only queued here and built after every file has been read; null is
		// returned and nothing is put in entityHash.
		if (entityType == EntityMap.JOIN_ENTITY_TYPE) {
			// join entity， 在加载完所有数据定义文件后统一创建
			this.saveTempJoinEntitys(envMap, entity, tmpJoinEntitys);
			return null;
		}

		entityMap = new EntityMap();
		entityMap.appID = appID;
		entityMap.entityName = entity.getName();
		entityMap.displayName = (entity.getDisplayName() == null ? entity
				.getName() : entity.getDisplayName());
		entityMap.entityType = entityType;

		// 1.1 load table
		entityMap.setTableMap(new TableMap());
		entityMap.getTableMap().setSchema(entity.getSchema());
		entityMap.getTableMap().setTableName(entity.getTableName());

		// inMemory is kept as an int code, while the next three flags are translated to booleans.
		entityMap.inMemory = XMLDefineTypeFactory.translatePropertyIntValue(appID, XMLDefineTypeFactory.ENTITY_TYPE,
				"inMemory", entity.getInMemory());
		entityMap.isSegment = XMLDefineTypeFactory.translatePropertyBooleanValue(appID, XMLDefineTypeFactory.ENTITY_TYPE,
				"isSegment", entity.getIsSegment());
		entityMap.isDeleteCascade = XMLDefineTypeFactory
				.translatePropertyBooleanValue(appID, XMLDefineTypeFactory.ENTITY_TYPE, "deleteCascade", entity.getDeleteCascade());
		entityMap.isVirtualView = XMLDefineTypeFactory.translatePropertyBooleanValue(appID, XMLDefineTypeFactory.ENTITY_TYPE,
				"isVirtualView", entity.getIsVirtualView());

		if (entity.getTimeStamp() != null) {
			entityMap.updateTime = parseDate(entity.getTimeStamp());
		}
		entityMap.envMap = envMap;
		entityMap.information = entity.getDescription();
		entityMap.getTableMap().createSQL = entity.getCreateSQL();
		// Field maps come first, then queued relations, then the hash entry. If addFieldMaps
		// throws on an unknown type, the entity is never stored and its relations are never
		// queued. An entity name seen again replaces the earlier map, so the last parsed wins.
		entityMap.getTableMap().filterString = entity.getFilter();

		// 2 添加FieldMap
		this.addFieldMaps(entityMap, entity);

		// 3 保存临时增强Relation信息
		this.saveTempRelation(entityMap, entity, tmpRelations);
		
		// 4 保存EntityMap到map哈希中
		entityHash.put(entityMap.entityName, entityMap);

		// The Class object is resolved once by classForName, cached in the static xmlDictMapClass
		// and reused by the later debug checks; its name is the logger category being tested.
		if (LogImpl.isDebugEnabled(
				(XMLDictMap.xmlDictMapClass 
						== null ? XMLDictMap.xmlDictMapClass = XMLDictMap
						.classForName("com.peldelia.tp.core.dataservice.map.xml.XMLDictMap")
						: XMLDictMap.xmlDictMapClass).getName())) {	
			String log = new StringBuffer().append("The EntityMap ").append(
					entityMap.entityName).append(" has load ").toString();
			LogImpl.logDebug(appID, null, log);
		}

		return entityMap;
	}

	/**
	 * 添加FieldMaps到EntityMap.
	 */
	private void addFieldMaps(EntityMap entityMap,
			EOSDataMappingType.PackageType.EOSEntity entity) {
		// i is declared outside the loop so that afterwards it equals the number of fields, which
		// the debug message reports.
		List fields = entity.getField();
		FieldType field = null;
		int i = 0;
		for (i = 0; i < fields.size(); i++) {
			field = (FieldType) fields.get(i);
			String typeName = field.getDefineType();
			DefineType dataDefineType = XMLDefineTypeFactory
					.fetchDefineTypeByTypeName(appID, typeName);
			// MapException is thrown without a throws clause here, so it is unchecked; in practice
			// loadFileMapping catches it.
			if (dataDefineType == null) {
				throw new MapException(new StringBuffer().append(
						"can't find data type define: ").append(typeName)
						.toString());
			}

			FieldMap fieldMap = null;
			// The field class is picked by comparing the define type name, ignoring case, with the
			// configured digest type name first, then the cipher type name; if both configured
			// names were equal, the digest class would win.
			if (XMLConfigLoader.getDigestTypeName(appID).equalsIgnoreCase(
					typeName)) {
				fieldMap = new DigestFieldMap();
			} else if (XMLConfigLoader.getCipherTypeName(appID).equalsIgnoreCase(
					typeName)) {
				fieldMap = new CipherFieldMap();
			} else {
				fieldMap = new FieldMap();
			}

			fieldMap.setDefineType(dataDefineType);
			// The column map must exist before setLenAndPrecision, which is given it to write
			// length and precision into.
			fieldMap.setColumnMap(new ColumnMap());

			fieldMap.fieldName = field.getName();
			fieldMap.displayName = (field.getDisplayName() == null ? field
					.getName() : field.getDisplayName());
			fieldMap.isKey = XMLDefineTypeFactory.translatePropertyBooleanValue(appID, XMLDefineTypeFactory.FIELD_TYPE,
					"isKey", field.getIsKey());
			fieldMap.isNULLAble = XMLDefineTypeFactory.translatePropertyBooleanValue(appID, XMLDefineTypeFactory.FIELD_TYPE,
					"isNullable", field.getIsNullable());
			fieldMap.isPersistence = XMLDefineTypeFactory
					.translatePropertyBooleanValue(appID, XMLDefineTypeFactory.FIELD_TYPE, "isPersistence", field
							.getIsPersistence());
			fieldMap.isSerialNo = XMLDefineTypeFactory.translatePropertyBooleanValue(appID, XMLDefineTypeFactory.FIELD_TYPE,
					"isSerialNo", field.getIsSerialNo());
			fieldMap.information = field.getDescription();
			if (field.getTimeStamp() != null) {
				fieldMap.updateTime = parseDate(field.getTimeStamp());
			}

			fieldMap.getColumnMap().setColumnName(field.getColumnName());
			fieldMap.setLenAndPrecision(field.getLength(), field.getPrecision(),
					fieldMap.getColumnMap());

			fieldMap.entityMap = entityMap;
			entityMap.addFieldMap(fieldMap);
		}

		if (LogImpl
				.isDebugEnabled((XMLDictMap.xmlDictMapClass 
						== null ? XMLDictMap.xmlDictMapClass = XMLDictMap
						.classForName("com.peldelia.tp.core.dataservice.map.xml.XMLDictMap") : XMLDictMap.xmlDictMapClass).getName())) {
			LogImpl.logDebug(appID, this, new StringBuffer().append(
					"The ").append(entityMap.entityName).append(
					"'s FieldMaps have load, the fields count: ").append(i)
					.toString());
		}
	}

	/**
	 * 构建JoinEntity到EntityMap.
	 */
	private void buildJoinEntityMap(HashMap entityHash, List tmpJoinEntitys,
			List tmpRelations) {
		// Several queued definitions may share a name. The first creates the JoinEntityMap with
		// criteria, fields and relations; each later one only adds its table name and save order.
		// A same-named ordinary entity already in the hash blocks creation and gets no tables.
		for (int i = 0; i < tmpJoinEntitys.size(); i++) {
			// 创建JoinEntity
			TempJoinEntityMap tjm = (TempJoinEntityMap) tmpJoinEntitys.get(i);
			String entityName = tjm.entity.getName();
			EntityMap entityMap = (EntityMap) entityHash.get(entityName);
			if (entityMap == null) {
				entityMap = new JoinEntityMap();
				entityMap.appID = appID;
				entityMap.entityName = entityName;
				entityMap.displayName = (tjm.entity.getDisplayName() == null ? tjm.entity
						.getName()
						: tjm.entity.getDisplayName());
				entityMap.entityType = EntityMap.JOIN_ENTITY_TYPE;
				if (tjm.entity.getTimeStamp() != null) {
					entityMap.updateTime = parseDate(tjm.entity.getTimeStamp());
				}
				// Join criteria are set only when the join element is present; otherwise the map
				// has none.
				if (tjm.entity.getJoinEntity() != null) {
					((JoinEntityMap) entityMap).setJoinCriteria(tjm.entity
							.getJoinEntity().getEntityJoinCriteria());
				}
				entityMap.envMap = tjm.envMap;

				// 构建JoinEntity的FieldMap
				addJoinFieldMaps((JoinEntityMap) entityMap, tjm.entity);

				// Relations go into the same list that buildRelationMap consumes next, so this
				// method must run before it.
				saveTempRelation(entityMap, tjm.entity, tmpRelations);

				entityHash.put(entityName, entityMap);

				if (LogImpl
						.isDebugEnabled((XMLDictMap.xmlDictMapClass 
								== null ? XMLDictMap.xmlDictMapClass = XMLDictMap
								.classForName("com.peldelia.tp.core.dataservice.map.xml.XMLDictMap")
								: XMLDictMap.xmlDictMapClass).getName())) {
					String log = new StringBuffer().append(
							"The JoinEntityMap ").append(entityMap.entityName)
							.append(" has load ").toString();
					LogImpl.logDebug(appID, null, log);
				}
			}

			// 添加JoinEntity的TableMap
			if (entityMap instanceof JoinEntityMap
					&& tjm.entity.getJoinEntity() != null) {
				((JoinEntityMap) entityMap).addTableMap(tjm.entity
						.getTableName(), tjm.entity.getJoinEntity()
						.getTableSaveOrder());
			}
		}
	}

	/**
	 * 添加JoinFieldMaps到JoinEntityMap.
	 */
	private void addJoinFieldMaps(JoinEntityMap entityMap,
			EOSDataMappingType.PackageType.EOSEntity entity) {
		// Mirrors addFieldMaps, except that the default class is JoinEntityFieldMap, whose column,
		// length and precision are registered through addColumn. Digest and cipher fields instead
		// get a single JoinEntityColumnMap.
		List fields = entity.getField();
		FieldType field = null;
		int i = 0;
		for (i = 0; i < fields.size(); i++) {
			field = (FieldType) fields.get(i);
			String typeName = field.getDefineType();
			DefineType dataDefineType = XMLDefineTypeFactory
					.fetchDefineTypeByTypeName(appID, typeName);
			if (dataDefineType == null) {
				throw new MapException(new StringBuffer().append(
						"can't find data type define: ").append(typeName)
						.toString());
			}
			FieldMap fieldMap = null;
			if (XMLConfigLoader.getDigestTypeName(appID).equalsIgnoreCase(
					typeName)) {
				fieldMap = new DigestFieldMap();
			} else if (XMLConfigLoader.getCipherTypeName(appID).equalsIgnoreCase(
					typeName)) {
				fieldMap = new CipherFieldMap();
			} else {
				fieldMap = new JoinEntityFieldMap();
			}

			fieldMap.setDefineType(dataDefineType);

			fieldMap.fieldName = field.getName();
			fieldMap.displayName = (field.getDisplayName() == null ? field
					.getName() : field.getDisplayName());
			fieldMap.isKey = XMLDefineTypeFactory.translatePropertyBooleanValue(appID, XMLDefineTypeFactory.FIELD_TYPE,
					"isKey", field.getIsKey());
			fieldMap.isNULLAble = XMLDefineTypeFactory.translatePropertyBooleanValue(appID, XMLDefineTypeFactory.FIELD_TYPE,
					"isNullable", field.getIsNullable());
			fieldMap.isPersistence = XMLDefineTypeFactory
					.translatePropertyBooleanValue(appID, XMLDefineTypeFactory.FIELD_TYPE, "isPersistence", field
							.getIsPersistence());
			fieldMap.isSerialNo = XMLDefineTypeFactory.translatePropertyBooleanValue(appID, XMLDefineTypeFactory.FIELD_TYPE,
					"isSerialNo", field.getIsSerialNo());
			fieldMap.information = field.getDescription();
			if (field.getTimeStamp() != null) {
				fieldMap.updateTime = parseDate(field.getTimeStamp());
			}

			String colName = field.getColumnName();
			if (fieldMap instanceof JoinEntityFieldMap) {
				((JoinEntityFieldMap) fieldMap).addColumn(colName, field
						.getLength(), field.getPrecision());
			} else {
				fieldMap.setColumnMap(new JoinEntityColumnMap());
				fieldMap.getColumnMap().setColumnName(colName);
				fieldMap.setLenAndPrecision(field.getLength(), field
						.getPrecision(), fieldMap.getColumnMap());
			}
			fieldMap.entityMap = entityMap;
			entityMap.addFieldMap(fieldMap);
		}

		if (LogImpl
				.isDebugEnabled((XMLDictMap.xmlDictMapClass 
						== null ? XMLDictMap.xmlDictMapClass = XMLDictMap
						.classForName("com.peldelia.tp.core.dataservice.map.xml.XMLDictMap") : XMLDictMap.xmlDictMapClass).getName())) {
			LogImpl.logDebug(appID, this, new StringBuffer().append(
					"The JoinEntity ").append(entityMap.entityName).append(
					"'s FieldMaps have load, the fields count: ").append(i)
					.toString());
		}

	}

	/**
	 * 保存临时JoinEntitys.
	 */
	private void saveTempJoinEntitys(EnvMap envMap,
			EOSDataMappingType.PackageType.EOSEntity entity, List tmpJoinEntitys) {
		// Pairs the package's EnvMap with the raw JAXB entity so that it can be built later.
		TempJoinEntityMap tmp = new TempJoinEntityMap();
		tmp.envMap = envMap;
		tmp.entity = entity;
		tmpJoinEntitys.add(tmp);
	}

	/**
	 * 保存临时关系.
	 */
	private void saveTempRelation(EntityMap entityMap,
			EOSDataMappingType.PackageType.EOSEntity entity, List tmpRelations) {
		// Queues one entry per relation element with its already built source entity; zero
		// relations queue nothing.
		List relations = entity.getRelation();
		for (int i = 0; i < relations.size(); i++) {
			TempRelationMap trm = new TempRelationMap();
			trm.sourceEntity = entityMap;
			trm.relation = (RelationType) relations.get(i);
			tmpRelations.add(trm);
		}
	}

	/**
	 * 构建relation map.
	 */
	private void buildRelationMap(HashMap entityHash, List tmpRelations) {
		// Relations whose target entity or any matching field cannot be resolved are logged and
		// dropped; the source entity keeps the rest.
		TempRelationMap tmpRelation = null;
		for (int i = 0; i < tmpRelations.size(); i++) {
			tmpRelation = (TempRelationMap) tmpRelations.get(i);
			RelationMap relationMap = tmpRelation.createRelationMap(entityHash);
			if (relationMap != null) {
				tmpRelation.sourceEntity.addRelationMap(relationMap);
			}
		}
	}

	/**
	 * Returns the bare file name, or null when the app or the entity has no record; the only outer
	 * key ever used is this instance's appID.
	 */
	private String getFilePaths(String entityName) {
		HashMap fileMap = (HashMap) this.appEntitysFilePath.get(appID);
		return (fileMap == null ? null : (String) fileMap.get(entityName));
	}

	private void saveFilePath(String entityName, String filePath) {
		// The per-app map is created under a lock on appEntitysFilePath and looked up again inside
		// the lock, so two callers cannot each install a map and lose entries. A later file with
		// the same entity name overwrites the earlier record.
		HashMap fileMap = (HashMap) this.appEntitysFilePath.get(appID);
		if (fileMap == null) {
			synchronized (this.appEntitysFilePath) {
				fileMap = (HashMap) this.appEntitysFilePath.get(appID);
				if (fileMap == null) {
					fileMap = new HashMap(100);
					this.appEntitysFilePath.put(appID, fileMap);
				}
			}
		}
		fileMap.put(entityName, filePath);
	}

	/**
	 * Holds a deferred join entity until all files are parsed.
	 */
	private class TempJoinEntityMap {
		EnvMap envMap;

		EOSDataMappingType.PackageType.EOSEntity entity;
	}

	/**
	 * Holds a built source entity and its raw relation until every possible target is in the hash.
	 */
	private class TempRelationMap {
		EntityMap sourceEntity;

		RelationType relation;

		/**
		 * The target is looked up by name; a missing target yields a warning and null, so the
		 * relation is skipped.
		 */
		RelationMap createRelationMap(HashMap entityHash) {
			RelationMap result = new RelationMap();
			result.targetEntity = (EntityMap) entityHash.get(relation
					.getTargetEntity());
			if (result.targetEntity == null) {
				LogImpl.logWarning(appID, this, new StringBuffer().append(
						"build ").append(sourceEntity.entityName).append(
						"'s relation failure, can't find entity ").append(
						relation.getTargetEntity()).toString());
				return null;
			}
			result.targetPackage = result.targetEntity.envMap;
			result.multiplicity = getMultiplicity();
			result.isLazyLoad = Boolean.valueOf(relation.getIsLazyLoad());

			List matchings = relation.getMatching();
			// One slot per matching element; with none, an empty array is stored and the relation
			// is still built. Any unresolved source or target field discards the whole relation.
			RelationMap.RelationMatching rm[] = new RelationMap.RelationMatching[matchings
					.size()];
			for (int i = 0; i < matchings.size(); i++) {
				Matching matching = (Matching) matchings.get(i);
				rm[i] = new RelationMap.RelationMatching();
				rm[i].sourceField = sourceEntity.fetchFieldMap(matching
						.getSourceField());
				rm[i].targetField = result.targetEntity.fetchFieldMap(matching
						.getTargetField());
				rm[i].isReferenced = Boolean.valueOf(matching.getIsReferenced());
				if (rm[i].sourceField == null || rm[i].targetField == null) {
					StringBuffer sb = (new StringBuffer(100)).append("build ")
							.append(sourceEntity.entityName).append(
									"'s relation failure, the ").append(
									matching.getSourceField()).append(
									" field of ")
							.append(sourceEntity.entityName).append(" or ")
							.append(matching.getTargetField()).append(
									" field of ")
							.append(result.targetEntity.entityName).append(
									" is not exist ");
					LogImpl.logWarning(appID, this, sb.toString());
					return null;
				}
			}
			result.matchings = rm;

			return result;
		}

		/**
		 * Case-insensitive: "Many" gives ONE_TO_MANY_MULTI, "one" gives ONE_TO_ONE_MULTI, and
		 * anything else, null included, gives UNKOWN_MULTI.
		 */
		private int getMultiplicity() {
			int result = RelationMap.UNKOWN_MULTI;
			if ("one".equalsIgnoreCase(relation.getMultiplicity())) {
				result = RelationMap.ONE_TO_ONE_MULTI;
			} else if ("many".equalsIgnoreCase(relation.getMultiplicity())) {
				result = RelationMap.ONE_TO_MANY_MULTI;
			}
			return result;
		}
	}
	
	/**
	 * Shared by all instances and filled lazily by the debug checks; concurrent first calls may
	 * each look it up, but they store the same Class object.
	 */
	static Class xmlDictMapClass;

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError so the lookup can sit
	 * inside expressions without a try block.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
