/*
 * Declares an empty class whose only member is a no-argument constructor.
 */
package com.peldelia.tp.manager.pfw.wide.presentation;

public class TabSearchPage {
    
    /**
     * 构造器。
     */
    public TabSearchPage(){
    }
}
