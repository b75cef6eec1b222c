package com.peldelia.tp.core.init;

/**
 * 该类负责EOS系统各个辅助线程的停止。<br>
 * EOS系统的各个辅助线程必须在EOS启动的类EOSStartUp的所有辅助线程结束以后，再停止，否则会出现错误。
 *
 */
public class EOSShutdown {
		
	public String[] classNames = null;

	void run() 
	{
		if (classNames == null)
			return;
	}
	
	public static void main(String [] argv)
	{
		EOSShutdown shutdown = new EOSShutdown();
		shutdown.run();		
	}
	
}
