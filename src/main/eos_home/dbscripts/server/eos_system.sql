-- System tables of the platform.

-- data dictionary in the database (dbmanager/datadict isXMLFile false)
CREATE TABLE EOSEnvironmentMap (
	environmentName VARCHAR(64) NOT NULL PRIMARY KEY,
	author VARCHAR(64),
	version VARCHAR(32),
	information VARCHAR(255),
	updateDate TIMESTAMP
);

-- space2: join criteria of a join entity (entityType 6); space3: 1 for a virtual view
CREATE TABLE EOSEntityMap (
	entityID INTEGER NOT NULL PRIMARY KEY,
	entityName VARCHAR(64) NOT NULL,
	environmentName VARCHAR(64),
	entityType INTEGER,
	inMemory INTEGER,
	information VARCHAR(255),
	updateDate TIMESTAMP,
	space1 VARCHAR(255),
	space2 VARCHAR(1000),
	space3 VARCHAR(8)
);

-- space1: save order of a join entity's table
CREATE TABLE EOSTableMap (
	entityID INTEGER NOT NULL,
	tableName VARCHAR(64),
	createSQL VARCHAR(4000),
	updateDate TIMESTAMP,
	space1 VARCHAR(255)
);

CREATE TABLE EOSFieldMap (
	fieldID INTEGER NOT NULL PRIMARY KEY,
	entityID INTEGER NOT NULL,
	fieldName VARCHAR(64) NOT NULL,
	defineType INTEGER,
	isKey SMALLINT,
	isNullAble SMALLINT,
	isPersistence SMALLINT,
	isSerialNo SMALLINT,
	information VARCHAR(255),
	updateDate TIMESTAMP
);

-- space1: "length=...;precision=..." when the column overrides its data type
CREATE TABLE EOSColumnMap (
	fieldID INTEGER NOT NULL,
	colName VARCHAR(64),
	information VARCHAR(255),
	updateDate TIMESTAMP,
	space1 VARCHAR(255)
);

CREATE TABLE EOSDefineDataType (
	typeID INTEGER NOT NULL PRIMARY KEY,
	name VARCHAR(64) NOT NULL,
	javaType VARCHAR(64),
	colType VARCHAR(64),
	length INTEGER,
	precision INTEGER,
	pattern VARCHAR(64),
	updateDate TIMESTAMP,
	information VARCHAR(255)
);

CREATE TABLE EOSFileMap (
	entityID INTEGER NOT NULL,
	fileName VARCHAR(255)
);

CREATE TABLE EOSLDAPEntryMap (
	entityID INTEGER NOT NULL,
	objectClass VARCHAR(255),
	updateDate TIMESTAMP
);

CREATE TABLE EOSLDAPAttrMap (
	fieldID INTEGER NOT NULL,
	attrName VARCHAR(64),
	information VARCHAR(255),
	updateDate TIMESTAMP
);

-- unique ids: the last code handed out per name
CREATE TABLE EOSUniqueTable (
	name VARCHAR(64) NOT NULL PRIMARY KEY,
	code BIGINT NOT NULL
);

-- memory tables: space1 is the time of the last update
CREATE TABLE EOSMemoryTable (
	entityID INTEGER NOT NULL PRIMARY KEY,
	timeOut INTEGER,
	retry INTEGER,
	space1 VARCHAR(32)
);

-- data privileges: a filter on an entity for some operations, and the roles it applies to
CREATE TABLE EOSDataPrivilegeModel (
	privilegeID VARCHAR(32) NOT NULL PRIMARY KEY,
	entityName VARCHAR(64) NOT NULL,
	filterString VARCHAR(1000),
	opType VARCHAR(64)
);

CREATE TABLE EOSRoleDataPrivilege (
	privilegeID VARCHAR(32) NOT NULL,
	roleID VARCHAR(32) NOT NULL
);

-- business service: the host (protocol://iPAddress:port) and data source of each package and unit
CREATE TABLE EOSEJBRegister (
	package VARCHAR(64) NOT NULL,
	unitID VARCHAR(32) NOT NULL,
	iPAddress VARCHAR(64),
	protocol VARCHAR(16),
	port VARCHAR(16),
	dataSourceName VARCHAR(64),
	clusterGroup VARCHAR(64),
	note VARCHAR(255),
	registerTime VARCHAR(32),
	space1 VARCHAR(64),
	space2 VARCHAR(64),
	space3 VARCHAR(64),
	space4 VARCHAR(64),
	space5 VARCHAR(64),
	space6 VARCHAR(64)
);
