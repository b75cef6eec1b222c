/*
 * Mutable counter that EOSDeployer's Progress-taking successed increments on every poll.
 */
package com.peldelia.tp.core.deployment;

class Progress{
	public int val;
	
}
