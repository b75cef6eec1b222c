package com.peldelia.tp.manager.dbinit.dataobject;

/**
 * The reply of a database initialisation call: the state code (InitializeDatabase's
 * CREATE_CONNECTION_ERROR, DB_INITIALIZED_ERROR or DBINIT_FINISHED) and its message.
 */
public class DBInitState {

	private int state;
	private String msg;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
