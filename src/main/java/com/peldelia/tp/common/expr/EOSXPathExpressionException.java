/*
 * Checked exception for parse errors, operands that cannot be resolved and XPath values that are
 * null.
 */
package com.peldelia.tp.common.expr;

public class EOSXPathExpressionException extends Exception {

	public EOSXPathExpressionException() {
		super();
	}

	public EOSXPathExpressionException(String message) {
		super(message);
	}

	public EOSXPathExpressionException(Throwable cause) {
		super(cause);
	}

	public EOSXPathExpressionException(String message, Throwable cause) {
		super(message, cause);
	}

}
