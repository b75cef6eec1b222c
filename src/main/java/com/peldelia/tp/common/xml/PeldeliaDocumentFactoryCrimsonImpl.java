package com.peldelia.tp.common.xml;

/**
 * Factory for XML_PARSER=crimson. The Crimson parser is gone from the JDK, so this reuses the JAXP
 * factory, which picks the parser on the class path.
 */
public class PeldeliaDocumentFactoryCrimsonImpl extends PeldeliaDocumentFactoryPeldeliaImpl
{
}
