/*
 * Turns a parsed tree into Properties: each node under the root's first child gives a key from its
 * own first child and a value from that child's next sibling, and a repeated key keeps the last
 * value.
 */
package com.peldelia.tp.manager.log.dataobject;

import antlr.collections.AST;

import java.util.Properties;

public class EOSLogAttributes {

	private Properties logProperties = null;

	public EOSLogAttributes(AST root) {
		AST header = null, valueStart = null;
		logProperties = new Properties();
		AST  node = root.getFirstChild().getFirstChild();
		while(node != null){
			header = node.getFirstChild();
			valueStart = header.getNextSibling();
			logProperties.setProperty(header.getText(), valueStart.getText());
			node = node.getNextSibling();
		}		
	}
	
	public Properties getLogProperties(){
		return logProperties;
	}
}
