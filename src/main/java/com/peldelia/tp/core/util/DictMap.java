/*
 * Reads the active rows (status '0') of BNDICT_T_Dictionary as DictBean lists and serves them by
 * business type. getDictBeanByBusinTypeId fills the shared DictCache from getAllDictBeanFromDB
 * when the cache is empty, then returns the list for this instance's type. getAvailableList
 * filters that list by privilege through compare. getDictBeanFromDB queries one type straight from
 * the database and does not touch the cache.
 */
package com.peldelia.tp.core.util;

import com.peldelia.tp.core.api.PersistenceBroker;
import com.peldelia.tp.core.bizservice.EOSParameter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * @describe 字典类
 */
public class DictMap{
	private String businTypeId = "";//业务类型ID


	/**
	 * 构造函数
	 */
	public DictMap(String businTypeId){
		this.businTypeId = businTypeId;
	}

	/**
	 * 用业务类型ID从Cache中取得某一业务类型列表
	 * @return
	 */
	public ArrayList getDictBeanByBusinTypeId() {
		ArrayList arr = null;
		DictCache dictCache = DictCache.getInstance();
		//取得BndictCache所有业务类型数据
		if(dictCache.getSize()==0){
			//初始化Cache的HashMap map
			Map map = getAllDictBeanFromDB();
			dictCache.add(map);
		}

		//由业务类型获取一个List
		if(dictCache.getObject(businTypeId)!=null){
			// This is the list object held in the cache, so any change a caller makes to it is
			// seen by every later reader of this type.
			arr = (ArrayList)dictCache.getObject(businTypeId);
		}else{
			arr = new ArrayList();
		}

		return arr;
    }



	/**
	 * Groups every row with status '0' into lists keyed by businTypeID, each ordered by businID.
	 * On any exception the trace is printed and an empty map is returned.
	 * The broker is always closed, and close errors are ignored.
	 */
	public Map getAllDictBeanFromDB() {
		Map map = new HashMap();
		EOSParameter param = new EOSParameter();
		param.setUnitId("0");
		param.setUnitName("BNDICT");

		PersistenceBroker dbBroker = null;

		String query = "select businTypeID,businID,businName,privilege,status " +
		"from BNDICT_T_Dictionary  where status='0'  order by businID";

		try {
			dbBroker = param.getDBBroker();
			Connection conn = dbBroker.getConnection();
			Statement st = conn.createStatement();

			ResultSet rs = st.executeQuery(query);
			while (rs.next()) {
				String businTypeID = rs.getString("businTypeID");
				// Each type keeps one list across rows. Because the query orders by businID, beans
				// are appended in that order.
				List list = (List)map.get(businTypeID);
				if(list==null){
					list = new ArrayList();
				}
				DictBean dictBean = new DictBean();
				dictBean.setBUSINID(rs.getString("businID"));
				dictBean.setBUSINNAME(rs.getString("businName"));
				dictBean.setPRIVILEGE(rs.getString("privilege"));
				dictBean.setSTATUS(rs.getString("status"));
				list.add(dictBean);
				map.put(businTypeID,list);
			}
			rs.close();
			st.close();
			conn = null;
		} catch (Exception e) {
			e.printStackTrace();
			// Clearing discards groups built before the failure, so no partial dictionary reaches
			// the cache.
			map.clear();
		}finally{
			if(dbBroker!=null){
				try{
					dbBroker.close();
				}catch(Exception ex){

				}
			}
		}

		return map;
	}



	/**
	 * Loads only this instance's type, bound as a query parameter. On an exception the trace is
	 * printed and any beans read before it are still returned.
	 */
	public ArrayList getDictBeanFromDB() {
		ArrayList list = new ArrayList();
		EOSParameter param = new EOSParameter();
		param.setUnitId("0");
		param.setUnitName("BNDICT");


		PersistenceBroker dbBroker = null;
		String query = "select businID,businName,privilege,status" +
				" from BNDICT_T_Dictionary  where status='0'  and businTypeID =?" +
				" order by businID";
		try {
			dbBroker = param.getDBBroker();
			Connection conn = dbBroker.getConnection();
			PreparedStatement st = conn.prepareStatement(query);
			st.setString(1, businTypeId);

			ResultSet rs = st.executeQuery();
			while (rs.next()) {

				DictBean dictBean = new DictBean();
				dictBean.setBUSINID(rs.getString("businID"));
				dictBean.setBUSINNAME(rs.getString("businName"));
				dictBean.setPRIVILEGE(rs.getString("privilege"));
				dictBean.setSTATUS(rs.getString("status"));
				list.add(dictBean);
			}
			rs.close();
			st.close();
			conn = null;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(dbBroker!=null){
				try{
					dbBroker.close();
				}catch(Exception ex){

				}
			}
		}

		return list;
	}

	/**
	 * 取得可用数据
	 * @param _privilege 要取得隶属关系
	 * @param logic 逻辑运算符
	 * @return ArrayList
	 */
	public List getAvailableList(String _privilege,String logic) {
		// For example, with logic ">=" and _privilege "2", a bean with privilege "3" is kept but
		// one with "10" is dropped, since the strings compare by character.
		ArrayList list = getDictBeanByBusinTypeId();
		ArrayList arr = new ArrayList();
		for(int i=0;i<list.size();i++){
			DictBean dictBean = (DictBean)list.get(i);
			if(compare(dictBean.getPRIVILEGE(),_privilege,logic))
				arr.add(dictBean);
		}
		return arr;
	}


	// 比较两个字符串大小
	// 任一参数为null时返回true
	// logic="=","<",">",">=","<=","<>","!=",其他运算符返回true
	private boolean compare(String privilege,String _privilege,String logic){
		if(privilege==null||logic==null||_privilege==null){
			return true;
		}else if(logic==null&&_privilege!=null){
			if(privilege.equals(_privilege)){
				return true;
			}
			return false;
		}else{
			// 逻辑运算符不为空:
			if(logic.equals("=")){
				if(privilege.equals(_privilege)){
					return true;
				}
				return false;
			}else if(logic.equals(">")){
				// String.compareTo orders strings by character code, not by number, so "9" is
				// greater than "10".
				if(privilege.compareTo(_privilege)>0){
					return true;
				}
				return false;
			}else if(logic.equals(">=")){
				if(privilege.compareTo(_privilege)>=0){
					return true;
				}
				return false;
			}else if(logic.equals("<")){
				if(privilege.compareTo(_privilege)<0){
					return true;
				}
				return false;
			}else if(logic.equals("<=")){
				if(privilege.compareTo(_privilege)<=0){
					return true;
				}
				return false;
			}else if(logic.equals("<>")||logic.equals("!=")){
				// Both spellings mean "not equal". For strings, compareTo is zero exactly when
				// equals is true.
				if(privilege.compareTo(_privilege)==0){
					return false;
				}else{
					return true;
				}
			}
			return true;
		}
	}

	/**
	 * The first call fills the cache from the database, and the second is answered from that
	 * cache.
	 */
	public static void main(String[] args){
		System.setProperty("EOS_HOME","D:/peldelia/eosserver");
		DictMap dict = new DictMap("BNDICT_certType");
		DictMap dict2 = new DictMap("BNDICT_education");
		System.out.println(dict.getDictBeanByBusinTypeId());
		System.out.println(dict2.getDictBeanByBusinTypeId());
	}
}
