/*
 * Thread with two modes. START_UP warms XPathParser from the saved XPath list. SHUT_DOWN merges
 * the parser's current XPaths into XPathContainer and saves them to its file.
 */
package com.peldelia.tp.common.xml;

public class XPathPoolHandle extends Thread
{
    public static final int START_UP = 0;

    public static final int SHUT_DOWN = 1;

    private int type = SHUT_DOWN;

    public XPathPoolHandle(int type)
    {
        this.type = type;
    }

    /**
     * The no-argument form keeps the SHUT_DOWN default.
     */
    public XPathPoolHandle()
    {
    }

    public void run()
    {
        // Any other type value does nothing.
        switch (type)
        {
        case START_UP:
            startUp();
            break;
        case SHUT_DOWN:
            shutDown();
        }
    }

    private static final void startUp()
    {
        Object[] xpaths = XPathContainer.getXPaths();
        for (int i = 0; i < xpaths.length; i++)
        {
            XPathParser.create((String) xpaths[i]);
        }
    }

    private static final void shutDown()
    {
        Object[] xpaths = XPathParser.getXPaths();
        XPathContainer.addXPaths(xpaths);
        XPathContainer.save();
    }

}
