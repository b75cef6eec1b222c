/*
 * Integer codes 0 to 10 for supported application-server containers. CONTAINER_PRODUCT fixes the
 * one in use at code 8. The class also inherits the shared constants of the common Constants
 * class.
 */
package com.peldelia.tp.core;

public class Constants extends com.peldelia.tp.common.Constants{

	public static final int CP_WEBLOGIC_6X=0;
	public static final int CP_WEBLOGIC_8X=1;
	public static final int CP_WEBSPHERE_STANDARD_4X=2;
	public static final int CP_WEBSPHERE_ADVANCED_4X=3;
	public static final int CP_WEBSPHERE_STANDARD_5X=4;
	public static final int CP_WEBSPHERE_ADVANCED_5X=5;
	public static final int CP_TOMCAT_4X=6;
	public static final int CP_TOMCAT_5X=7;
	public static final int CP_JBOSS_325=8;
	public static final int CP_ORACLE10G_10X=9;
	public static final int CP_BORLAND_65=10;
	
	public static final int CONTAINER_PRODUCT=CP_JBOSS_325;
	
	
}
