/*
 * Three public mutable static fields, shared process-wide and null until assigned.
 */
package com.peldelia.tp.manager.security.business;

public class StaticTactic {
	public static String tacticName ;
	public static  String tacticEanbled;
	public static  String itemName;

}
