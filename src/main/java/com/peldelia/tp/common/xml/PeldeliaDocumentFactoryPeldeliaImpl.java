package com.peldelia.tp.common.xml;

import java.io.File;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * 
 * PeldeliaDocumentFactory backed by JAXP.
 * 
 */

public class PeldeliaDocumentFactoryPeldeliaImpl extends PeldeliaDocumentFactory
{

    /**
     * Shared by every instance. Each constructor reconfigures this one factory before creating its
     * own builder.
     */
    private static DocumentBuilderFactory m_dbf = DocumentBuilderFactory
            .newInstance();

    private DocumentBuilder m_db = null;

    /**
     * Constructor
     */
    public PeldeliaDocumentFactoryPeldeliaImpl()
    {
        m_dbf.setNamespaceAware(false);
        m_dbf.setValidating(false);
        // If the factory rejects these features, the exception is ignored and the builder is still
        // created without them.
        try
        {
            // do not resolve external entities
            m_dbf.setFeature(
                "http://xml.org/sax/features/external-general-entities", false);
            m_dbf.setFeature(
                "http://xml.org/sax/features/external-parameter-entities", false);
        }
        catch (ParserConfigurationException pe)
        {
        }
        try
        {
            // If this fails, m_db stays null and every method of this instance returns null.
            m_db = m_dbf.newDocumentBuilder();
        }
        catch (ParserConfigurationException pe)
        {
            pe.printStackTrace();
        }
    }

    /**
     * Open a document according to a filePath
     * 
     * @param filePath
     *            This is a String containing the local filePath of the file.
     * @return A Document object for the file
     */
    public Document parseFile(String filePath)
            throws XmlUtilException
    {
        if ((m_db == null) || (filePath == null))
        {
            return null;
        }

        if (!new File(filePath.startsWith("file:") ? filePath.substring(5) : filePath).exists())
        {
            return null;
        }

        try
        {

            // DocumentBuilder.parse(String) expects a URI, so a plain path gets the "file:"
            // scheme. An existing "file:" prefix is kept.
            if (!filePath.startsWith("file:"))
            {
                filePath = "file:" + filePath;
            }

            return m_db.parse(filePath);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Only the message is kept; the original exception is not attached as the cause.
            throw new XmlUtilException(e.getMessage());
        }
    }

    /**
     * Parse the given String and return a Document object
     * 
     * @param xmlString
     *            This is a String which is the xml context
     * @return A Document object for the String
     */
    public Document parseString(String xmlString)
            throws XmlUtilException
    {
        if ((m_db == null) || (xmlString == null))
        {
            return null;
        }

        try
        {
            return m_db.parse(new InputSource(new StringReader(xmlString)));
        }
        catch (Exception e)
        {
            throw new XmlUtilException(e.getMessage());
        }
    }

    /**
     * Creates an empty Document object.
     * 
     * @return a new org.w3c.dom.Document object, or null if no builder is available.
     */
    public Document newDocument()
    {
        if (m_db == null)
        {
            return null;
        }

        return m_db.newDocument();
    }

}
