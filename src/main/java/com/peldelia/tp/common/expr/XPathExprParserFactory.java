/*
 * Hands out one shared instance that turns a character scanner into a syntax tree. getExprRootNode
 * builds an XPathExprParser_271 on the scanner, runs its compilationUnit rule and returns the tree
 * the parser built. Parse errors propagate as thrown exceptions, which EOSXPathExpression wraps.
 */
package com.peldelia.tp.common.expr;

import antlr.CharScanner;
import antlr.LLkParser;
import antlr.collections.AST;

class XPathExprParserFactory {
    /**
     * Created when the class loads; the factory has no other state, so one instance serves every
     * caller.
     */
    private static XPathExprParserFactory myInstance = new XPathExprParserFactory();

    public static XPathExprParserFactory getInstance() {
        return myInstance;
    }

    public AST getExprRootNode(CharScanner charScanner) throws Exception {
        LLkParser parser = null;
        // The selector is the constant 8, so only the default branch runs and XPathExprParser_271
        // is always used.
        switch ( 8 ) {
            case 0:
                parser = new XPathExprParser_271(charScanner);
                ((XPathExprParser_271)parser).compilationUnit();
                break;
            case 1:
                parser = new XPathExprParser_271(charScanner);
                ((XPathExprParser_271)parser).compilationUnit();
                break;
            default:
                parser = new XPathExprParser_271(charScanner);
                ((XPathExprParser_271)parser).compilationUnit();
        }
        return parser.getAST();
    }
}
