/*
 * Empty class with no fields or methods; it renders nothing and holds no state.
 */
package com.peldelia.tp.manager.pfw.web.taglib;

public class MenuTag {
}
