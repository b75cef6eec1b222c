/*
 * Carries one process request's data through its steps. Parameters sit in parallel vectors of
 * values and type strings, plus a name-to-index map, and are filled either one by one with
 * addObject or all at once from ParameterHandler. The object also holds request identity (app,
 * unit, use case, request ID), a lazily opened database broker that PITX closes around transaction
 * boundaries, per-loop iteration state, and the last exception raised.
 */
package com.peldelia.tp.core.bizservice;

import com.peldelia.tp.core.api.BizContext;
import com.peldelia.tp.core.api.PersistenceBroker;
import com.peldelia.tp.core.bizservice.util.ConfigReader;
import com.peldelia.tp.core.dataservice.DBBroker;
import com.peldelia.tp.core.dataservice.DBManagerException;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * <p>任务请求参数类</p>
 * <p>业务信息：需要实现BizContext接口</p>
 */
public class EOSParameter implements BizContext{
  /**由具体的内容组成，形如：
   *<parameterName>name<parameterName/>
   *
   */
  private Vector paraVector=new Vector();
  /**
   * 由每个具体参数对应的类型组成，形如：
   *<Value="string":Type="constant">
   *<Value="requestEntity":Type="entity">
   */
  private Vector typeVector=new Vector();
  /**
   * 由paraName与具体内容对应组成，形如：
   *paraName%parmeter
   *
   */
  private HashMap paraNameMap=new HashMap();
  //该次业务数据库事务管理器
  private DBBroker db=null;
  
  //执行过程中产生的异常
  private Throwable e=null;

  /**
   * 迭代处理状态组，hashmap数组
   *key为过程抽象出来的名字，value为存储步骤的hashmap
   */
  public HashMap iterStepMap;
  /**
   * 迭代节点存储组，hashmap数组，key同上，value为存储步骤的node列表
   */
  public HashMap iterNodeMap;
  /**
   * 循环嵌套情况下处理节点队列
   */
  public Stack iterStack=null;
  
  /**
   * Passed with appID and unitId to ConfigReader to pick the data source in getDBBroker.
   */
  public String unitName;
  
  public String unitId;
  
  public String requestId;
  
  public String useCase;
  
  /**
   * Transaction的事务计数，记录当前事务的总数
   */
  public int txCount=0;
  
  /**
   * Public flag with no reader or writer in this class.
   */
  public boolean isCTX = false;
  
  /**
   * Evaluated at construction from the configured default; setAppID overrides it.
   */
  public String appID=ConfigReader.getDefaultAppID();
  
  
  /**
   * 构造方法
   */
  public EOSParameter() {    
  }
  
  /**
   * 返回参数的数量
   * @return int
   */
  public int getLength() {
    // Counts type entries; addObject and addParameter keep the type and value vectors the same
    // length.
    return typeVector.size();
  }

  public Node getIterateObject() {
    // iterStack must be assigned before this call; while it is null this throws
    // NullPointerException.
    if (iterStack.empty())
      return null;
    else {
      // The top of the stack names the innermost loop. For example, with top "loopA" and
      // iterStepMap giving loopA the value 2, the third node of iterNodeMap's loopA list is
      // returned.
      String currentIterName = (String)iterStack.peek();
      List list = (List)iterNodeMap.get(currentIterName);
      int currentStep = ( (Integer) iterStepMap.get(currentIterName) ).intValue();
      return (Node)list.get(currentStep);
    }
  }

  public PersistenceBroker getDBBroker() throws DBManagerException, ProcessException {
    // The broker is opened once and then reused until closeDB clears it.
    if(db!=null){  
      return db;
    }
    DBBroker broker = new DBBroker();
    
    // The data source is chosen from app ID, unit name and unit ID, so these must be set before
    // the first call.
    String dataSourceName = ConfigReader.getDataSourceName(appID, unitName, unitId);
    broker.open(dataSourceName,appID,requestId);
    db = broker;
    return db;    
  }

  /**
   * 根据position返回Parameter中的对象
   * @param position：需要的参数的位置
   * @return Object：参数的对象
   */
  public Object getParaObjectAt(int position) {
    // A position outside 0 to getLength()-1 throws ArrayIndexOutOfBoundsException.
    return paraVector.elementAt(position);
  }
  /**
   * 关闭数据库连接
   * @throws Exception
   */
  public void closeDB() throws Exception{
	  // Clearing db lets the next getDBBroker open a fresh broker, which PITX relies on between
	  // transactions.
	  if(this.db != null) {
          this.db.close();
          this.db = null;
	  }
  }

  /**
   * 取得position位置参数
   * @param position：参数的位置
   * @return String：参数的具体类型
   */
  public String getParaTypeAt(int position) {
    return (String) typeVector.elementAt(position);
  }
  /**
   * 清空组件参数容器
   */
  public void clear() {
    // Only parameters are removed; the broker, identity fields and iteration state are kept.
    paraVector.clear();
    typeVector.clear();
    paraNameMap.clear();
  }
  /**
   * 增加参数
   * @param obj: 参数的具体数据
   * @param paraType：参数的类型:如constant或者entity
   */
  public void addObject(Object obj, String paraType) {
    // No name is recorded, so a value added here cannot be found by getParaByName.
    paraVector.addElement(obj);
    typeVector.add(paraType);
  }

  public Object getParaByName(String paraName) {
    // An unknown name gives null from the map, and unboxing it throws NullPointerException.
    int i=((Integer)paraNameMap.get(paraName)).intValue();
    return paraVector.elementAt(i);
  }
  
  public void addParameter(List paraList, Document dataDoc) throws ProcessException{
    // The handler builds all three containers, which replace the current ones outright rather than
    // being appended.
    ParameterHandler ph=new ParameterHandler(paraList, dataDoc, this);
    paraVector=ph.getParaVector();
    paraNameMap=ph.getParaNameMap();
    typeVector=ph.getTypeVector();
  }
  public void setUnitName(String unitName) {
    this.unitName = unitName;
  }
  public String getUnitName() {
    return this.unitName;
  }
  public void setUseCaseName(String useCase) {
	  this.useCase = useCase;
  }
  public String getUseCaseName() {
	  return this.useCase;
  }
  public String getBizLogicName() {
	  return this.getUseCaseName();
  }

  public void setUnitId(String unitId) {
    // An empty string is stored as "0"; a null argument throws NullPointerException at equals.
    this.unitId = unitId;
    //unitId为空字符串时使用"0"
    if(unitId.equals(""))
      this.unitId="0";

  }
  public String getUnitId() {
    return this.unitId;
  }

  public void setRequestID(String requestId) {
	  this.requestId = requestId;
  }
  
  public String getRequestID() {
	  return this.requestId;
  }
  
  public String getAppID() {
	  return this.appID;
  }
  public void setAppID(String appID) {
	  this.appID = appID;
  }
  
  public void setException(Throwable ex) {
    this.e=ex;    
  }
  
  public Throwable getException() {
    // Unwraps one level of InvocationTargetException, so callers see the exception thrown inside
    // the reflectively invoked method.
    if(e instanceof InvocationTargetException) {
      return ((InvocationTargetException)e).getTargetException();
    }
    return e;
  }
}
