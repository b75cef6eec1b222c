-- Business dictionary (datadict/bndict.dict.xml): the entries of each business type, status '0' in use.

CREATE TABLE BNDICT_T_Dictionary (
	businTypeID VARCHAR(64) NOT NULL,
	businID VARCHAR(64) NOT NULL,
	businName VARCHAR(255),
	privilege VARCHAR(64),
	status CHAR(1),
	PRIMARY KEY (businTypeID, businID)
);
