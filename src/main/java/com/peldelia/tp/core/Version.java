/*
 * Builds a four-line product description from two resource bundles. Name, version, edition and
 * dependence come from "Environment"; build number and date come from "BuildLog". main prints the
 * result between rule lines.
 */
package com.peldelia.tp.core;

import java.util.ResourceBundle;

public class Version {
	private final ResourceBundle rbBuild = ResourceBundle
			.getBundle("BuildLog");

	private final ResourceBundle enBuild = ResourceBundle
			.getBundle("Environment");
	
	private final String LINE_SEP = System.getProperty("line.separator");

	private String buildNum = "buildNum";

	private String buildDate = "buildDate";
	

	/**
	 * Field initializers run in textual order, so enBuild must stay declared above these fields. A
	 * missing bundle or key throws MissingResourceException during construction.
	 */
	private String productName = enBuild.getString("product.name");

	private String version = enBuild.getString("product.version");

	private String edition = enBuild.getString("product.edition");

	private String dependence = enBuild.getString("product.dependence");

	public Version() {
		// Replaces the placeholder defaults set on the fields above.
		buildNum = rbBuild.getString("build.number");
		buildDate = rbBuild.getString("build.date");
	}
	
	public String toString() {
		return productName + " " + version + LINE_SEP 
				+edition + " for " + dependence +LINE_SEP
				+"Build #" + buildNum +LINE_SEP
				+"Build on "+ buildDate;
	}
	
	public static void main(String[] args) {
		String version = new Version().toString();
		System.out.println("============================");
		System.out.println(version);
		System.out.println("============================");
	}

}
