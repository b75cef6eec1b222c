/*
 * Server-specific startup that inherits DBStartUp's sequence without changes.
 */
package com.peldelia.tp.core.dataservice.init;

public class WAS_ADV_StartUpImpl extends DBStartUp {
}
