/*
 * Declares an empty class with only a no-argument constructor and no state.
 */
package com.peldelia.tp.manager.pfw.wide.presentation;

public class TreeSearchPage {
    
    /**
     * 构造器。
     */
    public TreeSearchPage(){
    }
}
