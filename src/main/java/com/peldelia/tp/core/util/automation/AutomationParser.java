package com.peldelia.tp.core.util.automation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Source;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Reads an automation XML document into an EosAutomation tree, either from a file path or from a
 * string. Both entry points share the one Unmarshaller from JAXBFactory and read through
 * secureSource.
 */
public class AutomationParser {

	public static EosAutomation parse(String automationPath)
			 throws IOException, JAXBException{
		
		File file = new File(automationPath);
		// A missing path fails here with FileNotFoundException, before any JAXB work starts.
		if (!file.exists()) {
			throw new FileNotFoundException("Can't find file " + automationPath);
		}
		
		Unmarshaller unmarshaller = JAXBFactory.getUnmarshaller();
		
		// The file URI becomes the system id, so the parser opens the file itself. If the root
		// element is not bound to EosAutomation, the cast throws ClassCastException.
		return (EosAutomation)unmarshaller.unmarshal(secureSource(new InputSource(file.toURI().toString())));
	}
	
	/**
	 * Synchronized on AutomationParser.class, so parseString calls run one at a time.
	 */
	public static synchronized EosAutomation parseString(String automationStr)
			 throws IOException, JAXBException{
		
		Unmarshaller unmarshaller = JAXBFactory.getUnmarshaller();
		
		// The string is read as characters, so no charset encoding or decoding takes place. A null
		// string throws NullPointerException, and an empty one fails as a JAXBException.
		return (EosAutomation)unmarshaller.unmarshal(secureSource(new InputSource(new StringReader(automationStr))));
	}

	/**
	 * Wraps the input in a SAX source whose reader does not resolve external entities.
	 */
	private static Source secureSource(InputSource input) throws JAXBException {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// JAXB matches elements by namespace URI and local name, so the reader must report
			// namespaces.
			factory.setNamespaceAware(true);
			// Turning these features off stops external entity content from being loaded. If the
			// parser does not support them, setFeature throws and the parse fails instead of going
			// on with the defaults.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			XMLReader reader = factory.newSAXParser().getXMLReader();
			return new SAXSource(reader, input);
		} catch (ParserConfigurationException e) {
			// Both failure kinds reach callers as a JAXBException with the cause attached.
			throw new JAXBException("Can't create XML reader", e);
		} catch (SAXException e) {
			throw new JAXBException("Can't create XML reader", e);
		}
	}
}
