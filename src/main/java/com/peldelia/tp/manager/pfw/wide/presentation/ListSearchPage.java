/*
 * Declares ListSearchPage, an empty class with no fields or methods.
 */
package com.peldelia.tp.manager.pfw.wide.presentation;

public class ListSearchPage {
}
