package com.peldelia.tp.common.xml;

import java.io.IOException;
import java.io.StringReader;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Xerces-backed factory. Each call builds a new DOMParser, so calls share no parser state.
 */
public class PeldeliaDocumentFactoryImpl extends PeldeliaDocumentFactory
{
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
      
        try
        {
            DOMParser parser = new DOMParser();
            // Turns off validation and loading of an external DTD, so a DOCTYPE pointing at an
            // unreachable DTD does not stop the parse.
            parser.setFeature(
                "http://xml.org/sax/features/validation", false);

            parser.setFeature(
    "http://apache.org/xml/features/nonvalidating/load-external-dtd",
                false);
            // Xerces treats this string as a system identifier, so a relative path resolves
            // against the working directory.
            parser.parse(filePath);
            return parser.getDocument();
        }
        catch (IOException ioe)
        {
            throw new XmlUtilException(ioe);
        }
        catch (SAXException saxe)
        {
            throw new XmlUtilException(saxe);
        }
    }

    /**
     * Creates an empty DocumentImpl object.
     * 
     * @return a new org.w3c.dom.Document object.
     */
    public Document newDocument()
    {
        return new DocumentImpl();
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
    	try{
    		DOMParser parser = new DOMParser();
    		// do not resolve external entities from the given content
    		parser.setFeature(
    			"http://xml.org/sax/features/external-general-entities", false);
    		parser.setFeature(
    			"http://xml.org/sax/features/external-parameter-entities", false);
    		StringReader sr = new StringReader(xmlString);
    		InputSource is = new InputSource(sr);
    		parser.parse(is);
    		return parser.getDocument();
    	}catch(IOException ioe){
    		throw new XmlUtilException(ioe);
    	}catch(SAXException saxe){
    		throw new XmlUtilException(saxe);
    	}
    }
}
