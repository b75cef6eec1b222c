/*
 * Times XPath selection: each run queries the document loaded once by the static block 10000
 * times, then prints the thread name and the elapsed milliseconds.
 */
package com.peldelia.tp.common.xml;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

class APITestThread extends Thread
{
    private static Document doc = null;
    
    public static boolean go = false;

	public void run()
	{
        NodeList nl = null;

        long begin = System.currentTimeMillis();

        for (int i = 0; i < 10000; i++)
        {
            nl = XPathAPI.selectNodeList(doc,
				"wfWebDesc/states/states");
        }
        long duration = System.currentTimeMillis() - begin;
        System.out.println(this.getName() + " time elapse:" 
            + duration);
	}
    
    /**
     * Runs once at class load; a parse failure is swallowed and leaves doc null.
     */
    static
    {
        try
        {
            doc = XmlUtil.parseFile("f:\\test.xml");
        }
        catch (XmlUtilException xe)
        {
        }
    }

}
