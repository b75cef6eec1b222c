/*
 * Chooses a concrete document factory by parser name. The name is read from the XML_PARSER system
 * property on first use, defaults to "peldelia", and is cached in a public static field.
 */
package com.peldelia.tp.common.xml;

import org.w3c.dom.Document;

public abstract class PeldeliaDocumentFactory
{

    public abstract Document parseFile(String filePath)
            throws XmlUtilException;

    public abstract Document parseString(String xmlString)
            throws XmlUtilException;

    public abstract Document newDocument();

    public static String xmlParser = null;

    public static final PeldeliaDocumentFactory newInstance()
    {
        // Because the name is cached, later changes to the property are ignored unless xmlParser
        // is set back to null or assigned directly.
        if (xmlParser == null)
        {
            xmlParser = System.getProperty("XML_PARSER");
            if (xmlParser == null)
            {
                xmlParser = "peldelia";
            }
        }

        // Example: XML_PARSER=xerces gives the implementation built on the Xerces DOMParser.
        if (xmlParser.equals("peldelia"))
        {
            return new PeldeliaDocumentFactoryPeldeliaImpl();
        }
        else if (xmlParser.equals("xerces"))
        {
            return new PeldeliaDocumentFactoryImpl();
        }else if (xmlParser.equals("crimson"))
        {
            return new PeldeliaDocumentFactoryCrimsonImpl();
        }

        // Any unrecognised value also gets the "peldelia" implementation.
        return new PeldeliaDocumentFactoryPeldeliaImpl();
    }
}
