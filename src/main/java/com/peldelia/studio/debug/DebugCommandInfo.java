/*
 * Serializable message the server and the debug client send each other over the debug socket.
 */
package com.peldelia.studio.debug;

import java.io.Serializable;

/**
 * @功能说明:交互的包
 */
public class DebugCommandInfo implements Serializable{
	public String command ;   
	public String dom ;
	public String autoName ;
	public String metaID ;
	public String threadID ;
	public int stackSize ;
	public int id;
	public boolean bEnd ;
}
