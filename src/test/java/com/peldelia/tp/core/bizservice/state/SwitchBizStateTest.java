package com.peldelia.tp.core.bizservice.state;

import static org.junit.Assert.assertEquals;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.common.logger.LogContext;
import com.peldelia.tp.core.bizservice.EOSParameter;
import com.peldelia.tp.core.bizservice.monitor.RunTimeMessage;
import com.peldelia.tp.core.util.automation.ObjectFactory;
import com.peldelia.tp.core.util.automation.StateType;
import com.peldelia.tp.core.util.automation.EosAutomationType.ProcessType.PiStateType;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

/**
 * The switch's cases that compare its value by a logical code, in list order.
 */
public class SwitchBizStateTest {

	/** The next state of a switch on the value given by one case (target 2) before the default (9). */
	private static int next(String value, String code, String caseValue) throws Exception {
		StartUpFixture.home();
		PiStateType state = ObjectFactory.createEosAutomationTypeProcessTypePiStateType();
		StateType.ActionType action = ObjectFactory.createStateTypeActionType();
		action.setValue("/root/data/v");
		state.setAction(action);
		StateType.NextType next = ObjectFactory.createStateTypeNextType();
		next.setDefaultTarget(9);
		StateType.NextType.CaseType c = ObjectFactory.createStateTypeNextTypeCaseType();
		c.setType("retCode");
		c.setLogicalCode(code);
		c.setValue(caseValue);
		c.setTarget(2);
		next.getCase().add(c);
		state.setNext(next);
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
				new ByteArrayInputStream(("<root><data><v>" + value + "</v></data></root>").getBytes("UTF-8")));
		SwitchBizState s = new SwitchBizState(state);
		s.invoke(doc, new EOSParameter(), new LogContext(), new RunTimeMessage());
		return s.getNextStateId();
	}

	@Test
	public void logicalCodesCompareTheSwitchValue() throws Exception {
		assertEquals(2, next("15", "GT", "10"));
		assertEquals(9, next("10", "GT", "10"));
		assertEquals(2, next("10", "GE", "10"));
		assertEquals(2, next("9.5", "LT", "10"));
		assertEquals(2, next("10", "LE", "10"));
		assertEquals(2, next("a", "EQ", "a"));
		assertEquals(9, next("1", "EQ", "1.0"));
		assertEquals(2, next("20", "BT", "10,20"));
		assertEquals(9, next("21", "BT", "10,20"));
		assertEquals(2, next("b", "IN", "a,b,c"));
		assertEquals(2, next("d", "NI", "a,b,c"));
		assertEquals(2, next("a", "NE", "b"));
	}
}
