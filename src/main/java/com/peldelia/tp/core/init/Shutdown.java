package com.peldelia.tp.core.init;

public interface Shutdown {

	public boolean execute();


}
