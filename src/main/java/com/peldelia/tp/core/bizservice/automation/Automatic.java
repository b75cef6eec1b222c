/*
 * Holds one loaded automaton: its identifier, version, service list, business states and start
 * state number, set by the four-argument constructor or field by field.
 */
package com.peldelia.tp.core.bizservice.automation;

import com.peldelia.tp.core.bizservice.state.BizState;

import java.util.List;

public class Automatic {

	public String id = null;

	public String version = null;

	public List service = null;

	public BizState[] bizStates = null;

	public int startStateID;

	public Automatic(String name, List interfacelist, BizState[] states, String ver) {
		id = name;
		version = ver;
		service = interfacelist;
		bizStates = states;
	}

	public Automatic() {

	}

}
