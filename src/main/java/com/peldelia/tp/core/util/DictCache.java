/*
 * Keeps one process-wide map from a dictionary ID to its data object, created lazily by
 * getInstance. Every instance method is synchronized on that one object, so adds, lookups, deletes
 * and clears from different threads run one at a time.
 */
package com.peldelia.tp.core.util;

import java.util.HashMap;
import java.util.Map;

/**
 * @describe 数据字典Cache
 */
 public class DictCache{
	private HashMap hs=null;//所有业务数据组成一个HashMap
	static DictCache dictCache = null;

	/**
	 * 构造函数
	 */
	private DictCache() {
		hs = new HashMap();
	}

	/**
	 * The method is synchronized on the class, so concurrent first calls still create only one
	 * instance.
	 */
	synchronized public static DictCache getInstance(){
		if(dictCache==null){
			dictCache = new DictCache();
		}

		return dictCache;
	}

	/**
	 * 加入一个字典
	 * @param businType 字典ID
	 * @param value 保存字典数据的对象
	 */
	synchronized public void add(String businType,Object value){
		hs.put(businType,value);
	}

	/**
	 * 加入所有字典
	 * @param map
	 */
	synchronized public void add(Map map){
		hs.putAll(map);
	}

	/**
	 * 取得所有字典的数量
	 */
	synchronized public int getSize(){
		return hs.size();
	}


	/**
	 * 按字典ID取字典的数据,没取到返回null
	 * @param businType 字典ID
	 */
	synchronized public Object getObject(String businType) {
		return hs.get(businType);
    }

	/**
	 * A key whose value is null is left in the map, because the removal runs only when get returns
	 * non-null.
	 */
	synchronized public void delete(String businType){
		if(hs.get(businType)!=null){
			hs.remove(businType);
		}
	}


	synchronized public void clear(){
		hs.clear();
	}

	public static void main(String[] args){
		DictCache dictCache = DictCache.getInstance();
		// Stores key0 to key9, so looking up the bare "key" finds nothing and prints null.
		for(int i=0;i<10;i++){
			dictCache.add("key"+i,"key"+i);
		}
		System.out.println(dictCache.getObject("key"));
	}
}
