/*
 * Edits and queries exception texts in the properties file handled by ExcepitonProperty. Keys have
 * the form code_catalog plus a suffix _DESC, _SOLVE or _PARAM, chosen by the type words "error",
 * "solve" and "param". The add, modify and delete methods each reload the whole file, change one
 * key, save the whole file back and return false if an exception is thrown. findError looks up one
 * code, or lists every code for a layer, as DescBean objects. The other helpers split and join
 * strings, map source codes to display names, page lists and fill MessageFormat placeholders.
 */
package com.peldelia.tp.manager.exception;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

public class PropertyOperation {
	/**
	 * 增加一个描述信息
	 * @param code
	 * @param catalog
	 * @param type
	 * @param desc
	 */
	public static boolean addErrorDesc(String code,String catalog,String type,String desc){
		boolean flag = true;
		Properties pro = null;
		String key = null;
		String descType = null;
		//确认类型
		if (type.equalsIgnoreCase("error")){
			descType = "_DESC";
		} else if (type.equalsIgnoreCase("solve")){
			descType = "_SOLVE";
		} else if (type.equalsIgnoreCase("param")){
			descType = "_PARAM";
		}
		try{
			pro = ExcepitonProperty.loadProperties();
			// Example: code "E01", catalog "db", type "error" give "E01_db_DESC", which
			// ExcepitonProperty.load reduces back to "E01_db".
			key = code + "_" + catalog + descType;
			// put replaces any existing value, so adding an existing key overwrites it.
			pro.put(key, desc);
			ExcepitonProperty.save(pro);
		} catch (Exception e){
			pro.remove(key);
			flag = false;
		}
		return flag;	
	}
	
	public static boolean modifyErrorDesc(String code,String catalog,String type,String desc){
		boolean flag = true;
		Properties pro = null;
		String key = null;
		String descType = null;
		//确认类型
		if (type.equalsIgnoreCase("error")){
			descType = "_DESC";
		} else if (type.equalsIgnoreCase("solve")){
			descType = "_SOLVE";
		} else if (type.equalsIgnoreCase("param")){
			descType = "_PARAM";
		}
		String oldValue = "";
		try{
			pro = ExcepitonProperty.loadProperties();
			key = code + "_" + catalog + descType;
			// remove returns the previous value, or null if the key was absent, so modify also
			// creates a missing key.
			oldValue =(String) pro.remove(key);
			pro.put(key,desc);
			ExcepitonProperty.save(pro);
		} catch (Exception e){
			pro.remove(key);
			if (oldValue != null) {
				pro.put(key, oldValue);
			}
			flag = false;
		}
		return flag;	
	}
	
	/**
	 * Takes the code and catalog already joined, e.g. "E01_db", and only adds the type suffix.
	 */
	public static boolean deleteErrorDesc(String code_catalog,String type) {
		boolean flag = true;
		Properties pro = null;
		String key = null;
		String descType = null;
		//确认类型
		if (type.equalsIgnoreCase("error")){
			descType = "_DESC";
		} else if (type.equalsIgnoreCase("solve")){
			descType = "_SOLVE";
		} else if (type.equalsIgnoreCase("param")){
			descType = "_PARAM";
		}
		String oldValue = "";
		try{
			pro = ExcepitonProperty.loadProperties();
			key = code_catalog + descType;
			oldValue =(String) pro.remove(key);
			ExcepitonProperty.save(pro);
		} catch (Exception e){
			if (oldValue != null) {
				pro.put(key, oldValue);
			}
			flag = false;
		}
		return flag;	
	}
	
	public static boolean deleteErrorDesc(String code,String catalog,String type){
		boolean flag = true;
		Properties pro = null;
		String key = null;
		String descType = null;
		//确认类型
		if (type.equalsIgnoreCase("error")){
			descType = "_DESC";
		} else if (type.equalsIgnoreCase("solve")){
			descType = "_SOLVE";
		} else if (type.equalsIgnoreCase("param")){
			descType = "_PARAM";
		}
		String oldValue = "";
		try{
			pro = ExcepitonProperty.loadProperties();
			key = code + "_" + catalog + descType;
			oldValue =(String) pro.remove(key);
			ExcepitonProperty.save(pro);
		} catch (Exception e){
			if (oldValue != null) {
				pro.put(key, oldValue);
			}
			flag = false;
		}
		return flag;	
	}
	
	public static boolean isExitErrorDesc(String code,String catalog,String type){
		boolean flag = false;
		Properties pro = null;
		String key = null;
		String descType = null;
		//确认类型
		if (type.equalsIgnoreCase("error")){
			descType = "_DESC";
		} else if (type.equalsIgnoreCase("solve")){
			descType = "_SOLVE";
		} else if (type.equalsIgnoreCase("param")){
			descType = "_PARAM";
		}
		try{
			pro = ExcepitonProperty.loadProperties();
			key = code + "_" + catalog + descType;
			// A file that cannot be read loads as empty Properties, so the result is then false.
			if (pro.get(key) != null){
				flag = true;
			}
		} catch (Exception e){
			flag = false;
		}
		return flag;
	}
	
	public static ArrayList findError(String errorType,String errorCode,String errorLayer){
		// Passes true, so a code with no text still yields a placeholder DescBean.
		return findError(errorType,errorCode,errorLayer,true);
	}
	public static ArrayList findError(String errorType,String errorCode,String errorLayer,boolean flag){
		ArrayList arr = new ArrayList();
		Properties pro = null;
		String descType = null;
		if (errorType.equalsIgnoreCase("error")){
			// The suffix includes the layer; for example, layer "db" and type "solve" give
			// "_db_SOLVE".
			descType = "_" + errorLayer + "_DESC";
		} else if (errorType.equalsIgnoreCase("solve")){
			descType = "_" + errorLayer + "_SOLVE";
		} else if (errorType.equalsIgnoreCase("param")){
			descType = "_" + errorLayer + "_PARAM";
		}
		try{
			pro = ExcepitonProperty.loadProperties();
			// A given code is looked up directly; a null or empty code lists every key ending with
			// the layer's suffix.
			if (errorCode != null && !errorCode.equals("")){
				String value = (String) pro.get(errorCode + descType);
				if (value != null){
					DescBean descBean = new DescBean();
					descBean.setDesc(value);
					descBean.setErrorCode(errorCode);
					descBean.setErrorLayer(errorLayer);
					arr.add(descBean);					
				} else if (flag){
					DescBean descBean = new DescBean();
					descBean.setDesc("没有找到相应的错误描述信息");
					descBean.setErrorCode(errorCode);
					descBean.setErrorLayer(errorLayer);
					arr.add(descBean);		
				}
			} else {
				Set set = pro.entrySet();
				Iterator iterator = set.iterator();
				while (iterator.hasNext()) {
					Map.Entry entry = (Map.Entry)iterator.next();
					String key = (String)entry.getKey();
					String value = (String)entry.getValue();
					if (key.endsWith(descType)){
						// The code is the text before the first underscore, so "E01_db_DESC" gives
						// "E01"; a code that contains "_" itself would be cut short.
						String code = key.substring(0, key.indexOf("_"));
						DescBean descBean = new DescBean();
						descBean.setDesc(value);
						descBean.setErrorCode(code);
						descBean.setErrorLayer(errorLayer);
						arr.add(descBean);
					}
				}
			}
		}catch(Exception  e){
			
		}
		
		return arr;
	}
	
	public static ArrayList split(String text,String delimiter){
		ArrayList arr = new ArrayList();
		// Each character of delimiter is a separate separator and empty tokens are dropped, so
		// "a,,b" split by "," gives [a, b].
		StringTokenizer st = new StringTokenizer(text, delimiter);
		while (st.hasMoreTokens()){
			arr.add(st.nextToken()); 
		}
		return arr;
	}
	
	/**
	 * Joins items with "*#*", so [a, b] gives "a*#*b", and a null or empty list gives "".
	 * Splitting that result with "*#*" as the delimiter restores the list only if no item is empty
	 * or contains '*' or '#'.
	 */
	public static String array2String(ArrayList arr){
		String result = "";
		if (arr == null) {
			return "";
		}
		for (int i = 0; i < arr.size(); i++){
			String item = (String)arr.get(i);
			if (i > 0){
				result += "*#*";
			}
			result += item;
		}
		return result;
	}
	
	/**
	 * 将编码 转换为名称
	 * @param code - String 异常发生源
	 * @return String
	 */
	public static String getDescByCode(String code) {
		// Any code outside the six known ones gives "".
		String name = "";
		if (code.equals("view")) {
			name = "展现逻辑";
		} else if (code.equals("biz")) {
			name = "业务逻辑";
		} else if (code.equals("bizlet")) {
			name = "bizlet方法";
		} else if (code.equals("workflow")) {
			name = "Workflow";
		} else if(code.equals("db")) {
			name = "数据库";
		} else if (code.equals("user")) {
			name = "定制";
		}
		return name;
	}
	
	/**
	 * 得到可用的ArrayList
	 * @param arr - ArrayList
	 * @param curPage - int
	 * @param perRecords - int
	 * @return ArrayList
	 */
	public static ArrayList getAvailableList(ArrayList arr,int curPage,int perRecords){
		ArrayList target = new ArrayList();
		int allSize = arr.size();
		// curPage starts at 1; curPage 2 with perRecords 10 copies indices 10 to 19, clipped at
		// the list size, so a page past the end is empty.
		for (int i = (curPage-1)*perRecords ; i < curPage * perRecords && i < allSize ; i++){
			target.add(arr.get(i));
		}
		return target;
	}
	
	/**
	 * Wraps each argument in pre and fix before formatting. Example: desc "Field {0} bad", arr
	 * [x], pre "[", fix "]" give "Field [x] bad".
	 */
	public static String formatString(String desc,ArrayList arr,String pre,String fix){
		String temp = desc;
		String [] prams = new String[arr.size()];
		for (int i = 0 ; i < arr.size() ; i++){
			prams[i] = pre + (String)arr.get(i) + fix;
		}
		temp = formatString(desc,prams);
		return temp;
	}
	
	/**
	 * 格式化字符串，并根据相应的位置填入相应的数值
	 * @param desc (String)描述字符串
	 * @param obj (String [])信息
	 * @return String
	 */
	public static String formatString(String desc,String [] obj){
		String temp = desc;
		try{
			// An invalid pattern throws inside format, and the catch then returns desc unchanged.
			// Single quotes in desc act as MessageFormat escapes.
			temp = MessageFormat.format(temp,obj);
		}catch(Exception e){
			
		}
		return temp;
	}
	
	public static void main(String args[]) throws Exception {
		System.out.println(isExitErrorDesc("wwvfffw","www","error"));
	}
}
