/*
 * Collects the path expressions used by an automation definition and pre-creates an XPathParser
 * for each one. extract first takes every automation parameter's in-path. Then, for each state, it
 * takes typed parameters, a variable unit ID, a variable action value and the paths from the
 * next-cases. register skips null and empty entries. extractAndRegister chains extract and
 * register. The list can hold nulls and duplicates.
 */
package com.peldelia.tp.core.prservice.automation;

import com.peldelia.tp.common.xml.XPathParser;
import com.peldelia.tp.core.util.automation.ParameterType;
import com.peldelia.tp.core.util.automation.StateType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 通过HCI自动化定义里的xpath抽取出Xpath表达式。
 */
public class XPathExtracter
{
    /**
     * 抽取一个HCI自动化定义里的所有xpath表达式。
     * @return 该HCI自动化定义中的所有路径表达式的列表。
     * @param hci 自动化对象实例
     */
    public static final List extract(HCIAutomation hci){
    	// The loop runs size() times over the map values instead of testing hasNext. Its order
    	// follows HashMap iteration, which is unspecified.
    	int count = 0;
    	ArrayList al = new ArrayList();
    	
    	extractFromHCIParameter(al,hci);
    	
    	HashMap m = hci.getHCIStates();
    	count = m.size();
    	
    	Iterator it = m.values().iterator();
    	for(int i=0;i<count;i++){
    		StateType st = (StateType)it.next();
    		extractFromStateParameter(al,st);
    		extractFromStateUnitID(al,st);
    		extractFromStateAction(al,st);
    		extractFromStateNextCases(al,st);
    	}
    	return al;
    }
    
    /**
     * Every in-path is added here without checking the parameter type, including null ones.
     */
    private final static void extractFromHCIParameter(ArrayList al,HCIAutomation hci){
    	Collection col = hci.getParameters();
    	if(col!=null){
    		int count = col.size();
    		Iterator it = col.iterator();
    		
    		for(int i=0;i<count;i++){
    			ParameterType pt = (ParameterType)it.next();
    			al.add(pt.getInPath());
    		}
    	}
    }
    
    /**
     * Only the types variable, EOSEntity, EOSEntityList and field are taken, matched
     * case-insensitively. Parameters with a null type are skipped.
     */
    private final static void extractFromStateParameter(ArrayList al,StateType st){
    	String t = null;
    	List pl = st.getParameter();
    	if(pl!=null){
    		int pCount = pl.size();
    		for(int j=0;j<pCount;j++){
    			ParameterType pt = (ParameterType)pl.get(j);
    			if((t=pt.getType())!=null){
    				if("variable".compareToIgnoreCase(t)==0||
    						"EOSEntity".compareToIgnoreCase(t)==0||
    						"EOSEntityList".compareToIgnoreCase(t)==0||
    						"field".compareToIgnoreCase(t)==0){
    					al.add(pt.getInPath());
    				}
    			}
    		}
    	}
    }
    
    /**
     * The action value is taken only when the action type is variable.
     */
    private final static void extractFromStateAction(ArrayList al,StateType st){
    	String t = null;
    	StateType.ActionType at = st.getAction();
    	if(at!=null){
    		if((t=at.getType())!=null){
    			if("variable".compareToIgnoreCase(t)==0){
    				al.add(at.getValue());
    			}
    		}
    	}
    }
    
    /**
     * The unit ID is taken only when it is non-null and its type is variable.
     */
    private final static void extractFromStateUnitID(ArrayList al,StateType st){
    	String t = null;
    	String unitID = null;
    	if((unitID = st.getUnitId())!=null){
    		if((t=st.getUnitIdType())!=null){
    			if("variable".compareToIgnoreCase(t)==0){
    				al.add(unitID);
    			}
    		}
    	}
    }
    
    /**
     * One case can add two entries: its ref path when its type is entityField, and its value when
     * its value type is variable. A case whose type is null makes compareToIgnoreCase throw
     * NullPointerException.
     */
    private final static void extractFromStateNextCases(ArrayList al,StateType st){
    	StateType.NextType nt = st.getNext();
    	if(nt!=null){
    		List cs = nt.getCase();
    		String t = null;
    		int csCount = cs.size();
    		for(int k=0;k<csCount;k++){
    			StateType.NextType.CaseType csType = (StateType.NextType.CaseType)cs.get(k);
    			if("entityField".compareToIgnoreCase(csType.getType())==0){
    				al.add(csType.getRefPath());
    			}
    			if((t=csType.getValueType())!=null){
    				if("variable".compareToIgnoreCase(t)==0){
    					al.add(csType.getValue());
    				}
    			}
    		}
    	}
    }
    
    /**
     * Every element must be a String, or the cast throws ClassCastException. The result of create
     * is discarded, so it is called only for its effect.
     */
    public static final void register(List xpath){
    	if(xpath!=null){
    		int count = xpath.size();
    		for(int i=0;i<count;i++){
    			String s = (String)xpath.get(i);
    			if(s!=null&&s.length()>0) XPathParser.create(s);
    		}
    	}
    }
    
    /**
     * register is called only when at least one path was found.
     */
    public static final void extractAndRegister(HCIAutomation hci){
    	List l = extract(hci);
    	if(l.size()>0) register(l);
    }
}
