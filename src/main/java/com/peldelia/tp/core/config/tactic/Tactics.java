/*
 * Holds every rule set in one map keyed by rule-set name, with add-or-replace, lookup, delete and
 * enable toggling by name. getEnableTactic derives a new map of only the enabled sets, while
 * getTactics exposes the internal map itself.
 */
package com.peldelia.tp.core.config.tactic;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 管理hashMapTactic中所有的Tactic
 */
public class Tactics {
	
	private HashMap hashMapTactic = new HashMap();
	
	/**
	 * A new map is built on each call, so it does not follow later enable changes or additions.
	 * The Tactic objects in it are the same ones held here.
	 */
	public HashMap getEnableTactic(){
		//先拷贝一份有效的策略
		HashMap enableTactic = new HashMap();
		Iterator ite = hashMapTactic.values().iterator();
		Tactic tactic;
		while(ite.hasNext()){
			tactic = (Tactic)ite.next();
			if(tactic.isEnable()==true){//如果有效
				enableTactic.put(tactic.getName(), tactic);
			}
		}
		return enableTactic;
	}
	public HashMap getTactics(){
		return hashMapTactic;
	}
	
	
	/**
	 * 添加或修改Tactic
	 * @param tactic
	 */
	public void add(Tactic tactic){
		String tacticName = tactic.getName();
		if(hashMapTactic.containsKey(tacticName)==true){
			//如果已经存在了，先删除
			hashMapTactic.remove(tacticName);
		}
		hashMapTactic.put(tacticName, tactic);
	}
	/**
	 * 根据Tactic的名称得到Tactic
	 * @param name
	 * @return
	 */
	public Tactic getTactic(String name){
		if(hashMapTactic.containsKey(name)==true){
			return (Tactic)hashMapTactic.get(name);
		}
		return null;
	}
	
	/**
	 * 根据名称删除某个策略
	 * @param tacticName
	 */
	public void deleteTactic(String tacticName){
		if(hashMapTactic.containsKey(tacticName)==true){
			hashMapTactic.remove(tacticName);
		}
	}
	
	/**
	 * 设置某个策略是否有效
	 * @param tacticName
	 * @param enable
	 */
	public void setTacticEnable(String tacticName,boolean enable){
		// Unknown names are ignored. The removal and re-insertion put the same object back under
		// the same key, so the only effect is the new flag.
		if(hashMapTactic.containsKey(tacticName)==true){//如果已经存在了，先删除再放回
			Tactic tactic = (Tactic)hashMapTactic.get(tacticName);
			hashMapTactic.remove(tacticName);
			tactic.setEnable(enable);
			hashMapTactic.put(tacticName, tactic);
		}
		
	}
}
