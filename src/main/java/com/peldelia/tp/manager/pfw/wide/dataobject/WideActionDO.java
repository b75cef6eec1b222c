/*
 * Declares an empty type with no fields, methods or supertype.
 */
package com.peldelia.tp.manager.pfw.wide.dataobject;

public class WideActionDO {
}
