/*
 * Manages system users as one list persisted under the SYS_USER key through ObjectPersistenter.
 * Each add, delete or check reloads the whole list through getUsers and scans it by user name, and
 * add and delete write the full list back. Incoming names are passed through StringUtil.toCNString
 * before comparison so stored and supplied names go through the same conversion.
 */
package com.peldelia.tp.manager.pfw.sysuser.business;

import com.peldelia.tp.manager.pfw.cache.ObjectPersistenter;
import com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO;
import com.peldelia.tp.common.analyse.StringUtil;

import java.util.ArrayList;

public class SysUserBO {
	private static final String _FIELE_NAME = "SYS_USER";
	public void addUser(SysUserDO sysUser) {
		// A null or empty user name is ignored and nothing is saved.
		if(sysUser.getUserName()==null || sysUser.getUserName().equals("")) return;
		sysUser.setUserName(StringUtil.toCNString(sysUser.getUserName()));
		sysUser.setDescription(StringUtil.toCNString(sysUser.getDescription()));
		ObjectPersistenter op = new ObjectPersistenter();
		ArrayList list = getUsers();
		if (list!=null){
			for(int i=0;i<list.size();i++){
				SysUserDO temp = (SysUserDO)list.get(i);
				// A duplicate user name is rejected silently, leaving the stored list unchanged.
				if(temp.getUserName().equals(sysUser.getUserName())) return;
			}
		}
		else
			list = new ArrayList();
		list.add(sysUser);
		op.saveObject(null , _FIELE_NAME , list);
	}
	public void deleteUser(SysUserDO sysUser) {
		sysUser.setUserName(StringUtil.toCNString(sysUser.getUserName()));
		ObjectPersistenter op = new ObjectPersistenter();
		ArrayList list = getUsers();
		if (list!=null){
			for(int i=0;i<list.size();i++){
				SysUserDO temp = (SysUserDO)list.get(i);
				if(temp.getUserName().equals(sysUser.getUserName())) {
					list.remove(i);
				}
			}
			// The list is written back only when one was loaded; if getUsers gave null, nothing is
			// saved.
			op.saveObject(null , _FIELE_NAME , list);
		}
	}
	public ArrayList getUsers(){
		ObjectPersistenter op = new ObjectPersistenter();
		return op.loadObject(null,_FIELE_NAME);
	}
	public boolean checkUser(SysUserDO sysUser){
		sysUser.setUserName(StringUtil.toCNString(sysUser.getUserName()));
		ArrayList list = getUsers();
		if (list!=null){
			for(int i=0;i<list.size();i++){
				SysUserDO temp = (SysUserDO)list.get(i);
				if(temp.getUserName().equals(sysUser.getUserName()) && temp.getPassWord().equals(sysUser.getPassWord())) return true;
			}
		}
		return false;
	}

}
