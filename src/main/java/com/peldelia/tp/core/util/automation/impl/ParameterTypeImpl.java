/*
 * Holds the seven attributes of a parameter element (id, name, type, paraType, inPath, passing,
 * value) and moves them between XML and fields through the JAXB runtime. The nested Unmarshaller
 * reads attributes with a state machine. State 0 waits. enterAttribute picks an odd state for each
 * attribute name. text stores the value in the owning object and steps to the next even state.
 * leaveAttribute then returns to state 0 through goto0, which pulls the next pending attribute
 * from the context. serializeAttributes writes the same fields back as attributes, and the
 * class-object and validator methods let the runtime identify and check instances.
 */
package com.peldelia.tp.core.util.automation.impl;

import com.peldelia.tp.core.util.automation.ParameterType;
import com.sun.msv.datatype.xsd.IntType;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.serializer.XMLSerializable;
import com.sun.xml.bind.unmarshaller.ContentHandlerEx;
import com.sun.xml.bind.unmarshaller.UnmarshallableObject;
import com.sun.xml.bind.unmarshaller.UnmarshallingContext;
import com.sun.xml.bind.unmarshaller.UnreportedException;
import com.sun.xml.bind.validator.ValidatableObject;

import org.xml.sax.Attributes;

public class ParameterTypeImpl implements ParameterType, UnmarshallableObject, XMLSerializable, ValidatableObject {

	/**
	 * Resolved once during class initialisation; it fills the parameterTypeClass cache that
	 * getPrimaryInterface reads later, and loadClass turns a missing interface into a
	 * NoClassDefFoundError.
	 */
	private static final java.lang.Class PRIMARY_INTERFACE_CLASS = ParameterTypeImpl.parameterTypeClass == null ? ParameterTypeImpl.parameterTypeClass = loadClass("com.peldelia.tp.core.util.automation.ParameterType") : ParameterTypeImpl.parameterTypeClass;

	protected int _Id;

	/**
	 * Tells an id that was never given apart from one set to 0, since _Id defaults to 0; setId and
	 * the unmarshaller set it to true, and nothing in this class clears it.
	 */
	protected boolean has_Id;

	protected java.lang.String _Name;

	protected java.lang.String _Type;

	protected java.lang.String _ParaType;

	protected java.lang.String _InPath;

	protected java.lang.String _Passing;

	protected java.lang.String _Value;

	/**
	 * 获得 id 属性
	 * 
	 * @return id 属性
	 */
	public int getId() {
		return _Id;
	}

	/**
	 * 设置 id 属性
	 * 
	 * @param value
	 *            id 属性
	 */
	public void setId(int value) {
		_Id = value;
		has_Id = true;
	}

	/**
	 * 获得 name 属性
	 * 
	 * @return name 属性
	 */
	public java.lang.String getName() {
		return _Name;
	}

	/**
	 * 设置 name 属性
	 * 
	 * @param value
	 *            name 属性
	 */
	public void setName(java.lang.String value) {
		_Name = value;
	}

	/**
	 * 获得 type 属性
	 * 
	 * @return type 属性
	 */
	public java.lang.String getType() {
		return _Type;
	}

	/**
	 * 设置 type 属性
	 * 
	 * @param value
	 *            type 属性
	 */
	public void setType(java.lang.String value) {
		_Type = value;
	}

	/**
	 * 获得 paraType 属性
	 * 
	 * @return paraType 属性
	 */
	public java.lang.String getParaType() {
		return _ParaType;
	}

	/**
	 * 设置 paraType 属性
	 * 
	 * @param value
	 *            paraType 属性
	 */
	public void setParaType(java.lang.String value) {
		_ParaType = value;
	}

	/**
	 * 获得 inPath 属性
	 * 
	 * @return inPath 属性
	 */
	public java.lang.String getInPath() {
		return _InPath;
	}

	/**
	 * 设置 inPath 属性
	 * 
	 * @param value
	 *            inPath 属性
	 */
	public void setInPath(java.lang.String value) {
		_InPath = value;
	}

	/**
	 * 获得 passing 属性
	 * 
	 * @return passing 属性
	 */
	public java.lang.String getPassing() {
		return _Passing;
	}

	/**
	 * 设置 passing 属性
	 * 
	 * @param value
	 *            passing 属性
	 */
	public void setPassing(java.lang.String value) {
		_Passing = value;
	}

	/**
	 * 获得 value 属性
	 * 
	 * @return value 属性
	 */
	public java.lang.String getValue() {
		return _Value;
	}

	/**
	 * 设置 value 属性
	 * 
	 * @param value
	 *            value 属性
	 */
	public void setValue(java.lang.String value) {
		_Value = value;
	}

	/**
	 * Fills one ParameterTypeImpl from parser events; the inherited state field records which
	 * attribute, if any, is open. Odd states wait for an attribute's text and even states wait for
	 * its end.
	 */
	public static class Unmarshaller extends ContentHandlerEx {

		public Unmarshaller(ParameterTypeImpl obj, UnmarshallingContext ctxt) {
			super(ctxt, "---------------");
			parameterType = obj;
		}

		protected UnmarshallableObject owner() {
			return parameterType;
		}

		public void enterElement(String ___uri, String ___local, Attributes ___atts)
				throws UnreportedException {
			switch (this.state) {
			// In state 0 no attribute is open, so a child element start is not read here and goes
			// to revertToParentFromEnterElement.
			case 0:
				revertToParentFromEnterElement(___uri, ___local, ___atts);
				return;
			}
			super.enterElement(___uri, ___local, ___atts);
		}

		public void leaveElement(String ___uri, String ___local)
				throws UnreportedException {
			switch (this.state) {
			case 0:
				revertToParentFromLeaveElement(___uri, ___local);
				return;
			}
			super.leaveElement(___uri, ___local);
		}

		public void enterAttribute(String ___uri, String ___local)
				throws UnreportedException {
			switch (this.state) {
			case 0:
				// Only names in the empty namespace match, each to its own odd state; for example
				// name moves to 7, its text is stored in _Name and the state becomes 8. An unknown
				// attribute is handed back to the parent.
				if (("".equals(___uri) && "passing".equals(___local))) {
					this.state = 13;
					return;
				}
				if (("".equals(___uri) && "value".equals(___local))) {
					this.state = 9;
					return;
				}
				if (("".equals(___uri) && "type".equals(___local))) {
					this.state = 11;
					return;
				}
				if (("".equals(___uri) && "inPath".equals(___local))) {
					this.state = 5;
					return;
				}
				if (("".equals(___uri) && "id".equals(___local))) {
					this.state = 3;
					return;
				}
				if (("".equals(___uri) && "paraType".equals(___local))) {
					this.state = 1;
					return;
				}
				if (("".equals(___uri) && "name".equals(___local))) {
					this.state = 7;
					return;
				}
				revertToParentFromEnterAttribute(___uri, ___local);
				return;
			}
			super.enterAttribute(___uri, ___local);
		}

		public void leaveAttribute(String ___uri, String ___local)
				throws UnreportedException {
			switch (this.state) {
			case 0:
				revertToParentFromLeaveAttribute(___uri, ___local);
				return;
			// Each even state accepts only the end of the attribute whose value it just stored;
			// any other name, or any state not listed, falls through to the superclass.
			case 2:
				if (("".equals(___uri) && "paraType".equals(___local))) {
					goto0();
					return;
				}
				break;
			case 4:
				if (("".equals(___uri) && "id".equals(___local))) {
					goto0();
					return;
				}
				break;
			case 6:
				if (("".equals(___uri) && "inPath".equals(___local))) {
					goto0();
					return;
				}
				break;
			case 8:
				if (("".equals(___uri) && "name".equals(___local))) {
					goto0();
					return;
				}
				break;
			case 10:
				if (("".equals(___uri) && "value".equals(___local))) {
					goto0();
					return;
				}
				break;
			case 12:
				if (("".equals(___uri) && "type".equals(___local))) {
					goto0();
					return;
				}
				break;
			case 14:
				if (("".equals(___uri) && "passing".equals(___local))) {
					goto0();
					return;
				}
				break;
			}
			super.leaveAttribute(___uri, ___local);
		}

		public void text(String str)
				throws UnreportedException {
			// Conversion errors thrown while storing, such as IntType.load on text that is not an
			// integer, are routed to handleUnexpectedTextException instead of escaping.
			try {
				switch (this.state) {
				case 0:
					revertToParentFromText(str);
					return;
				case 1:
					parameterType._ParaType = str;
					this.state = 2;
					return;
				case 3:
					// The id text is whitespace-collapsed before parsing, so " 42 " loads as 42;
					// the string attributes in the other states are stored exactly as received.
					parameterType._Id = IntType.load(WhiteSpaceProcessor.collapse(str));
					parameterType.has_Id = true;
					this.state = 4;
					return;
				case 5:
					parameterType._InPath = str;
					this.state = 6;
					return;
				case 7:
					parameterType._Name = str;
					this.state = 8;
					return;
				case 9:
					parameterType._Value = str;
					this.state = 10;
					return;
				case 11:
					parameterType._Type = str;
					this.state = 12;
					return;
				case 13:
					parameterType._Passing = str;
					this.state = 14;
					return;
				}
			} catch (RuntimeException e) {
				handleUnexpectedTextException(str, e);
			}
		}

		// Back to the initial state, then consume the next attribute still pending.
		private void goto0()
				throws UnreportedException {
			// The order of the checks below fixes the order in which the remaining attributes are
			// read, from inPath first to id last. At most one is consumed per call; when none is
			// left, the state stays 0.
			this.state = 0;
			int idx = this.context.getAttribute("", "inPath");
			if (idx >= 0) {
				this.context.consumeAttribute(idx);
				return;
			}
			idx = this.context.getAttribute("", "value");
			if (idx >= 0) {
				this.context.consumeAttribute(idx);
				return;
			}
			idx = this.context.getAttribute("", "paraType");
			if (idx >= 0) {
				this.context.consumeAttribute(idx);
				return;
			}
			idx = this.context.getAttribute("", "name");
			if (idx >= 0) {
				this.context.consumeAttribute(idx);
				return;
			}
			idx = this.context.getAttribute("", "type");
			if (idx >= 0) {
				this.context.consumeAttribute(idx);
				return;
			}
			idx = this.context.getAttribute("", "passing");
			if (idx >= 0) {
				this.context.consumeAttribute(idx);
				return;
			}
			idx = this.context.getAttribute("", "id");
			if (idx >= 0) {
				this.context.consumeAttribute(idx);
				return;
			}
		}

		/**
		 * The object this handler writes into; it is set once in the constructor and returned by
		 * owner().
		 */
		private final ParameterTypeImpl parameterType;
	}

	/**
	 * unmarshal时，产生的Unmarshaller 实例
	 */
	public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
		// Each call makes a new handler bound to this instance, so an unmarshal pass writes
		// straight into these fields.
		return new Unmarshaller(this, context);
	}

	/**
	 * unmarshal时，用来识别对应类对象的主Class对象
	 */
	public java.lang.Class getPrimaryInterfaceClass() {
		return PRIMARY_INTERFACE_CLASS;
	}

	/**
	 * Writes nothing, because all of this type's data goes out as attributes in
	 * serializeAttributes.
	 */
	public void serializeElements(com.sun.xml.bind.serializer.XMLSerializer context)
			throws org.xml.sax.SAXException {
	}

	public void serializeAttributes(com.sun.xml.bind.serializer.XMLSerializer context)
			throws org.xml.sax.SAXException {
		// inPath, paraType and name are skipped when null; value, type, passing and id are always
		// written, in the order below.
		if (this._InPath != null) {
			context.startAttribute("", "inPath");
			context.text(this._InPath);
			context.endAttribute();
		}
		context.startAttribute("", "value");
		context.text(this._Value);
		context.endAttribute();
		if (this._ParaType != null) {
			context.startAttribute("", "paraType");
			context.text(this._ParaType);
			context.endAttribute();
		}
		if (this._Name != null) {
			context.startAttribute("", "name");
			context.text(this._Name);
			context.endAttribute();
		}
		context.startAttribute("", "type");
		context.text(this._Type);
		context.endAttribute();
		context.startAttribute("", "passing");
		context.text(this._Passing);
		context.endAttribute();
		context.startAttribute("", "id");
		// The id is written as integer text whether or not has_Id is set, so an id that was never
		// set comes out as 0.
		context.text(com.sun.msv.datatype.xsd.IntType.save(new java.lang.Integer(this._Id)));
		context.endAttribute();
	}

	/**
	 * Writes nothing; the attribute bodies are already emitted inside serializeAttributes.
	 */
	public void serializeAttributeBodies(com.sun.xml.bind.serializer.XMLSerializer context)
			throws org.xml.sax.SAXException {
	}

	/**
	 * Lazy cache for the interface class. It is normally already filled by the
	 * PRIMARY_INTERFACE_CLASS initializer when the class loads.
	 */
	static java.lang.Class parameterTypeClass;

	public java.lang.Class getPrimaryInterface() {
		// Loads the interface only if the cache is still null, then stores it so that later calls
		// reuse it.
		return parameterTypeClass == null ? parameterTypeClass = loadClass("com.peldelia.tp.core.util.automation.ParameterType") : parameterTypeClass;
	}

	public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
		// Wraps schemaFragment in a regular-expression based document declaration, which the
		// validator uses to check this object.
		return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
	}

	private static final com.sun.msv.grammar.Grammar schemaFragment = ((com.sun.msv.grammar.Grammar) null);

	/**
	 * Rethrows a ClassNotFoundException as the unchecked NoClassDefFoundError, keeping the
	 * message, so that static field initializers can call this without a try block.
	 */
	static java.lang.Class loadClass(java.lang.String className) {
		try {
			return java.lang.Class.forName(className);
		} catch (java.lang.ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}
}
