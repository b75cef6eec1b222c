/*
 * Wraps a parsed automation definition, either loaded from a file through AutomationParser or
 * passed in, and indexes its states by id so a runner can look them up. The constructor builds the
 * index once and records which state starts the flow. Info, version and declared parameters are
 * read straight from the parsed definition. Extra name-value parameters can be attached at run
 * time in a separate Properties set.
 */
package com.peldelia.tp.core.prservice.automation;

import com.peldelia.tp.core.util.automation.AutomationParser;
import com.peldelia.tp.core.util.automation.EosAutomation;
import com.peldelia.tp.core.util.automation.EosAutomationType;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.xml.bind.JAXBException;

/**
 * HCI自动机的领域模型,作为一些属性和用户输入的操作API的封装
 *
 */
public class HCIAutomation {
	/**
	 * Id of the state flagged as start. It stays 0 if no state is flagged, and if several are
	 * flagged, the last one in list order wins.
	 */
	private int firstStateId;
	
	private boolean dominated = true;
	/**
	 * Maps each Integer state id to its state; a repeated id keeps the later state.
	 */
	private HashMap hciStates;
	private EosAutomation auto = null;
	private Properties additionalParams;//额外的参数

	//StateType的type属性枚举
	public static final String STATE_TYPE_VIEW = "view";
	/**
	 * ActionState.doState compares these type names case-insensitively to pick the handler for a
	 * state.
	 */
	public static final String STATE_TYPE_USECASE = "useCase";
	public static final String STATE_TYPE_SETFIELD = "setField";
	public static final String STATE_TYPE_RMENTITY = "removeEntity";
	public static final String STATE_TYPE_UNITID_VAR = "variable";
	public static final String STATE_TYPE_TRANSACTION = "Transaction";
	public static final String STATE_TYPE_TRANSACTION_BEGIN = "transaction_begin";
	public static final String STATE_TYPE_TRANSACTION_COMMIT = "transaction_commit";
	public static final String STATE_TYPE_TRANSACTION_ROLLBACK = "transaction_rollback";
	public static final String STATE_TYPE_SUB = "sub";
		
	
	//CaseType的caseLogic属性枚举
	/**
	 * GT --Greater Than
	 */
	public static final String CASE_LOGIC_GT = "GT";
	public static final String CASE_LOGIC_GE = "GE";
	public static final String CASE_LOGIC_LT = "LT";
	public static final String CASE_LOGIC_LE = "LE";
	public static final String CASE_LOGIC_EQ = "EQ";
	public static final String CASE_LOGIC_NE = "NE";
	public static final String CASE_LOGIC_BT = "BT";
	public static final String CASE_LOGIC_IN = "IN";

	public HCIAutomation(String autoFile) throws  IOException, JAXBException {
		this(AutomationParser.parse(autoFile));
	}
	
	public HCIAutomation(EosAutomation auto)
	{
		this.auto = auto;
		this.additionalParams = new Properties();
		this.hciStates  = new HashMap();

		init();
	}

	private void init() {
		List states = auto.getProcess().getHciState();
		Iterator it = states.iterator();
		while(it.hasNext())
		{
			EosAutomationType.ProcessType.HciStateType state = (EosAutomationType.ProcessType.HciStateType)it.next();
			if(state.isIsStart())
				firstStateId = state.getId();

			Integer hciStateId = new Integer(state.getId());
			hciStates.put(hciStateId,state);
		}
	}

	public int getFirstStateId() {
		return firstStateId;
	}

	/**
	 * Returns the live map, so changes made by callers affect getState.
	 */
	public HashMap getHCIStates() {
		return hciStates;
	}

	public EosAutomationType.InfoType getInfo() {
		return auto.getInfo();
	}

	public String getProductVersion() {
		return auto.getProductVersion();
	}

	public Collection getParameters() {
		return auto.getParameter();
	}

	public void addAdditionalParam(String paramName, String paramValue) {
		additionalParams.setProperty(paramName, paramValue);
	}

	public Properties getAdditionalParams() {
		return additionalParams;
	}

	public boolean isDominated() {
		return dominated;
	}

	public void setDominated(boolean dominated) {
		this.dominated = dominated;
	}

	/**
	 * Returns null for an id that is not in the definition.
	 */
	public EosAutomationType.ProcessType.HciStateType getState(int stateID) {
		return (EosAutomationType.ProcessType.HciStateType)hciStates.get(new Integer(stateID));
	}

}
