package com.peldelia.tp.core.init;

public interface StartUp {

	public boolean execute();


}
