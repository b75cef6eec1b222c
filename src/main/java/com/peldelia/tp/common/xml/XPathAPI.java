package com.peldelia.tp.common.xml;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPath;
import org.apache.xpath.XPathContext;
import org.apache.xpath.objects.XObject;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeIterator;

/**
 * Selects nodes by XPath with the expressions compiled once in XPathParser. A path is read as in
 * XPath: relative to the context node, or from the root of its tree when it starts with "/".
 */
public class XPathAPI
{
    /**
     * The first node selected, or null when none is.
     */
    public static Node selectSingleNode(Node contextNode, String str)
    {
        return selectNodeIterator(contextNode, str).nextNode();
    }

    public static NodeList selectNodeList(Node contextNode, String str)
    {
        try
        {
            return eval(contextNode, str).nodelist();
        }
        catch (TransformerException te)
        {
            throw new IllegalArgumentException(te.getMessage());
        }
    }

    static NodeIterator selectNodeIterator(Node contextNode, String str)
    {
        try
        {
            return eval(contextNode, str).nodeset();
        }
        catch (TransformerException te)
        {
            throw new IllegalArgumentException(te.getMessage());
        }
    }

    /**
     * An expression that does not compile, or that selects no node set, throws
     * IllegalArgumentException.
     */
    private static XObject eval(Node contextNode, String str) throws TransformerException
    {
        XPath xpath = XPathParser.create(str);
        if (xpath == null)
        {
            throw new IllegalArgumentException("invalid XPath: " + str);
        }
        return xpath.execute(new XPathContext(false), contextNode, null);
    }
}
