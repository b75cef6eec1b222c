/*
 * Rejects a request by throwing PrException when the session's remote address or the access time
 * breaks any enabled tactic of the request's app. Tactics are checked one by one, and each must be
 * passed; no tactics means no restriction. For each tactic, the IP ranges are checked first, then
 * the date and week ranges. IP failures carry error code "00100_view" and time failures
 * "00099_view", both with the address as the only parameter.
 */
package com.peldelia.tp.core.prservice.handle;

import com.peldelia.tp.core.config.TacticConfigManager;
import com.peldelia.tp.core.config.tactic.DateBean;
import com.peldelia.tp.core.config.tactic.IPBean;
import com.peldelia.tp.core.config.tactic.Tactic;
import com.peldelia.tp.core.config.tactic.Util;
import com.peldelia.tp.core.prservice.context.RequestContext;
import com.peldelia.tp.core.prservice.context.SessionContext;
import com.peldelia.tp.core.prservice.exception.PrException;

import java.util.HashMap;
import java.util.Iterator;

public class CheckIpTimeHandle extends RequestHandleSupport {
	public void doProcess(SessionContext sessionContext,
			RequestContext reqContext) throws PrException {

		// The tactics are looked up again by reqContext.getAppID() in the three-argument form, so
		// appID here only passes through.
		String appID = reqContext.getAppID();
		doProcess(appID, sessionContext, reqContext);
	}

	public void doProcess(String appID, SessionContext sessionContext,
			RequestContext reqContext) throws PrException {
		String userRemoteAddr = sessionContext.getUserRemoteAddr();

		String appId = reqContext.getAppID();
		java.util.HashMap hs = TacticConfigManager.getEnableTactic(appId);
		// A null or empty tactic map lets every address and time through.
		if(hs==null||hs.size()==0)
			return ;

		//若提供多个策略则多次循环不同的策略，若访问地址或时间不在其中某个策略中，则表示该用户不可以访问.
		java.util.Iterator arr = hs.values().iterator();
		while(arr.hasNext()){
			Tactic tactic = (Tactic) arr.next();
			java.util.HashMap ipMap = tactic.getIPs();  //检测IP地址范围
			boolean ipinclude = false;
			boolean ipexclude = false;
			boolean includeExit = false;
			java.util.Iterator ipList =  ipMap.values().iterator();
			while(ipList.hasNext()){
				IPBean ipBean = (IPBean) ipList.next();
				String startip = ipBean.getStart();
				String endip = ipBean.getEnd();
				String type = ipBean.getType();
				// Any type other than "include" is handled as exclude.
				if(type.equals("include")){//若类型为include,记录地址是否落在其中一个范围内.
					includeExit = true;
					if(Util.checkIP(userRemoteAddr, startip, endip))
						ipinclude = true;
				}
				else{//若类型为exclude,记录地址是否包含在其中一个范围内.
					if(Util.checkIP(userRemoteAddr, startip, endip))
						ipexclude = true;
				}
			}
			if(includeExit){
				if(!ipinclude||ipexclude){//若提供了一个或多个include类型的地址范围,并且访问此地址不在其中一个范围或在exclude的范围.
					PrException prException = new PrException("该IP("+userRemoteAddr+")不在允许的访问地址范围内!!");
					prException.setErrorCode("00100_view");
					prException.setParameters(new String[] {userRemoteAddr});
					throw prException; 
				}
			}else{
				if(ipexclude){//若只提供了exclude类型且访问此地址包含其中一个范围.
					PrException prException = new PrException("该IP("+userRemoteAddr+")不在允许的访问地址范围内!!");
					prException.setErrorCode("00100_view");
					prException.setParameters(new String[] {userRemoteAddr});
					throw prException;
				}
			}

			//查出当前策略所对应的访问时间范围,若访问时间都不在其中,则表示该用户访问的时间不被允许访问,直接抛出异常
			java.util.HashMap dateMap = tactic.getDates();  //检测访问时间
			boolean dateinclude = false;
			boolean dateexclude = false;
			boolean weekinclude = false;
			boolean weekexclude = false;
			boolean includeDatesExit = false;
			boolean includeDateExit = false;
			boolean includeWeekExit = false;
			java.util.Iterator dateList =  dateMap.values().iterator();
			while(dateList.hasNext()){
				DateBean dateBean = (DateBean) dateList.next();
				String startDate = dateBean.getStart();
				String endDate = dateBean.getEnd();
				String type = dateBean.getType(); //include or exclude
				// Any dateType other than "date" is checked as a week entry, using only its start
				// value.
				String dateType = dateBean.getDateType(); //date or week
				if(type.equals("include")){
					includeDatesExit = true;
					if(dateType.equals("date")){
						includeDateExit = true;
						if(Util.checkDate(startDate, endDate))
							dateinclude = true;
					}else{
						includeWeekExit = true;
						if(Util.checkWeek(startDate))
							weekinclude = true;
					}
				}
				else{
					if(dateType.equals("date")) //通过dateType判断确定指定范围类型
					{
						if(Util.checkDate(startDate, endDate))
							dateexclude = true;
					}
					else
					{
						if(Util.checkWeek(startDate))
							weekexclude = true;
					}
				}
			}
			// Date and week includes are judged separately, and each kind that has include entries
			// needs its own match. For example, a matching include date with a non-matching
			// include week still fails. Any exclude match fails in every case.
			if(includeDatesExit){
				if((includeDateExit&&!dateinclude)||(includeWeekExit&&!weekinclude)||dateexclude||weekexclude){
					PrException prException = new PrException("该IP("+userRemoteAddr+")不在允许的访问时间范围内!!");
					prException.setErrorCode("00099_view");
					prException.setParameters(new String[] {userRemoteAddr});
					throw prException;
				}
			}else{
				if(dateexclude||weekexclude){
					PrException prException = new PrException("该IP("+userRemoteAddr+")不在允许的访问时间范围内!!");
					prException.setErrorCode("00099_view");
					prException.setParameters(new String[] {userRemoteAddr});
					throw prException;
				}
			}		
		}

	}
}
