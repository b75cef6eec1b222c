package com.peldelia.tp.common.xml;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.TransformerException;

import org.apache.xpath.XPath;

/**
 * Pool of compiled XPath expressions, keyed by their text. XPathAPI and XmlUtil compile each
 * expression once here; XPathPoolHandle saves the texts at shutdown and compiles them again at
 * start-up.
 */
public class XPathParser
{
    private static final Map pool = new ConcurrentHashMap();

    /**
     * Reports syntax errors by throwing them, without printing.
     */
    private static final ErrorListener SILENT = new ErrorListener()
    {
        public void warning(TransformerException e)
        {
        }

        public void error(TransformerException e) throws TransformerException
        {
            throw e;
        }

        public void fatalError(TransformerException e) throws TransformerException
        {
            throw e;
        }
    };

    /**
     * Compiles the expression, or takes it from the pool.
     * 
     * @param xpath
     *            the XPath text
     * @return the compiled expression, or null when the text is not an XPath expression
     */
    public static XPath create(String xpath)
    {
        if (xpath == null)
        {
            return null;
        }
        XPath compiled = (XPath) pool.get(xpath);
        if (compiled == null)
        {
            try
            {
                compiled = new XPath(xpath, null, null, XPath.SELECT, SILENT);
            }
            catch (TransformerException te)
            {
                return null;
            }
            pool.put(xpath, compiled);
        }
        return compiled;
    }

    /**
     * The texts of all compiled expressions.
     */
    public static Object[] getXPaths()
    {
        return pool.keySet().toArray();
    }
}
