/*
 * Marks a ColumnMap as one of a JoinEntityFieldMap's columns.
 */
package com.peldelia.tp.core.dataservice.map;

public class JoinEntityColumnMap extends ColumnMap
{
}
