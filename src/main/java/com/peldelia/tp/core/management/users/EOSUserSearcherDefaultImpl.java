/*
 * Collects filter values through the add methods and applies them in search, so search must be
 * called after they are set. search picks groups from EOSUserManager's registry and builds a probe
 * EOSUser holding only the non-empty string filters. It keeps each user whose equals(EOSUser)
 * accepts the probe and whose login time and duration fall within the non-zero bounds.
 */
package com.peldelia.tp.core.management.users;

import java.util.ArrayList;
import java.util.Hashtable;

public class EOSUserSearcherDefaultImpl implements EOSUserSearcher{
	
	private String appId = null;
	private String id = null;
	private String ip = null;
	private String sId = null;
	private long loginBegin;
	private long loginEnd;
	private long durationMin;
	private long durationMax;

	public void addAppIdCondition(String appId) {
		this.appId = appId;
	}

	public void addIdCondition(String id) {
		this.id = id;
	}

	public void addSessionIdCondition(String sId){
		this.sId = sId;
	}

	public void addIpCondition(String ip) {
		this.ip = ip;
	}

	public void addLogintimeCondition(long begin, long end) {
		this.loginBegin = begin;
		this.loginEnd = end;
	}

	public void addDurationCondition(long min, long max) {
		this.durationMin = min;
		this.durationMax = max;
	}

	public EOSUser[] search() {

		EOSUserGroup[] gs = null;

		// 根据appId获得需要搜索的Group
		if(appId != null){
			Hashtable groups = EOSUserManager.groups;
			EOSUserGroup g = (EOSUserGroup)groups.get(appId);
			if(g != null){
				gs = new EOSUserGroup[1];
				gs[0] = g;
			}
		}else{
			gs = EOSUserManager.getUserGroups();
		}
		// Returns null, not an empty array, when a named appId has no group.
		if(gs == null){
			return null;
		}
		
		// 建立搜索条件
		EOSUser condition = EOSUserFactory.create();
		// Unset fields stay null on the probe, and equals skips null fields of its argument, so
		// those fields match any user.
		if(id != null && !"".equals(id)){
			condition.setId(id);
		}
		if(ip != null && !"".equals(ip)){
			condition.setIp(ip);
		}
		if(sId != null && !"".equals(sId)){
			condition.setSessionId(sId);
		}

		// 搜索并建立结果列表
		ArrayList ls = new ArrayList();
		for(int i = 0;i < gs.length;i++){
			EOSUserGroup curGroup = gs[i];
			EOSUser[] s = curGroup.getUsers();
			for(int pos = 0;pos < s.length;pos++){
				EOSUser curUser = s[pos];
				// Example: loginBegin 1000 with loginEnd 0 keeps users who logged in at 1000 ms or
				// later, with no upper limit.
				if(curUser.equals(condition)
					&& (loginBegin == 0 || curUser.getLogintime() >= loginBegin)
					&& (loginEnd == 0 || curUser.getLogintime() <= loginEnd)
					&& (durationMin == 0 || curUser.getDuration() >= durationMin)
					&& (durationMax == 0 || curUser.getDuration() <= durationMax)){
					ls.add(curUser);
				}
			}
		}

		// 返回结果数组
		EOSUser[] us = new EOSUser[ls.size()];
		for(int i = 0;i < ls.size(); i++){
			us[i] = (EOSUser)ls.get(i);
		}
		return us;
	}
}
