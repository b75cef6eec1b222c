package com.peldelia.tp.core.api;

import org.w3c.dom.Node;

/**
 * Contract for a business context. It holds an ordered list of parameters, each an object paired
 * with a type string and read back by position or name. It also carries unit, request and
 * exception data and gives out a database broker.
 */
public interface BizContext{
	public int getLength();
	public Node getIterateObject();
    public PersistenceBroker getDBBroker() throws DataServiceException, BizServiceException;
    public Object getParaObjectAt(int position);
    public String getParaTypeAt(int position);
    public void clear();
	public void addObject(Object paraObject,String paraType);
	public Object getParaByName(String name);
	public void setUnitName(String unitName);
	public String getUnitName();
	public void setUnitId(String unitId);
	public String getUnitId();
	public void setRequestID(String reqID);
	public String getRequestID();
	public Throwable getException();
	public String getBizLogicName();
}
