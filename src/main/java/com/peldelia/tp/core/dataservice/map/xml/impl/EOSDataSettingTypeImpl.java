package com.peldelia.tp.core.dataservice.map.xml.impl;

import com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType;
import com.peldelia.tp.core.dataservice.map.xml.impl.EOSDataMappingTypeImpl.ContentUnmarshaller;
import com.peldelia.tp.core.dataservice.map.xml.impl.EOSDataMappingTypeImpl.ElementUnmarshaller;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.DatatypeConverterImpl;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.serializer.XMLSerializable;
import com.sun.xml.bind.serializer.XMLSerializer;
import com.sun.xml.bind.unmarshaller.ContentHandlerEx;
import com.sun.xml.bind.unmarshaller.UnmarshallableObject;
import com.sun.xml.bind.unmarshaller.UnmarshallingContext;
import com.sun.xml.bind.validator.ValidatableObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Content of EOS-Data-Setting: an EOSDataType element holding DataType elements and an
 * EOSDataMatching element holding DataMatching elements with their MatchingCouple elements. Every
 * property is an attribute of its element:
 * 
 * <pre>
 * &lt;EOS-Data-Setting&gt;
 *   &lt;EOSDataType&gt;
 *     &lt;DataType name="string" javaType="java.lang.String" colType="VARCHAR" length="20" precision="0"/&gt;
 *   &lt;/EOSDataType&gt;
 *   &lt;EOSDataMatching&gt;
 *     &lt;DataMatching name="type" type="EOSEntity"&gt;
 *       &lt;MatchingCouple code="1" value="EOSEntity"/&gt;
 *     &lt;/DataMatching&gt;
 *   &lt;/EOSDataMatching&gt;
 * &lt;/EOS-Data-Setting&gt;
 * </pre>
 */
public class EOSDataSettingTypeImpl implements EOSDataSettingType, UnmarshallableObject, XMLSerializable, ValidatableObject {

	protected EOSDataMatchingType _EOSDataMatching;

	protected EOSDataTypeType _EOSDataType;

	public EOSDataMatchingType getEOSDataMatching() {
		return _EOSDataMatching;
	}

	public void setEOSDataMatching(EOSDataMatchingType value) {
		_EOSDataMatching = value;
	}

	public EOSDataTypeType getEOSDataType() {
		return _EOSDataType;
	}

	public void setEOSDataType(EOSDataTypeType value) {
		_EOSDataType = value;
	}

	public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
		return new Unmarshaller(this, context);
	}

	public Class getPrimaryInterfaceClass() {
		return getPrimaryInterface();
	}

	public Class getPrimaryInterface() {
		return EOSDataSettingType.class;
	}

	public DocumentDeclaration createRawValidator() {
		return new REDocumentDeclaration(schemaFragment);
	}

	public void serializeElements(XMLSerializer ___out) throws SAXException {
		if (_EOSDataType != null) {
			EOSDataMappingTypeImpl.element(___out, "EOSDataType", _EOSDataType);
		}
		if (_EOSDataMatching != null) {
			EOSDataMappingTypeImpl.element(___out, "EOSDataMatching", _EOSDataMatching);
		}
	}

	public void serializeAttributes(XMLSerializer ___out) throws SAXException {
	}

	public void serializeAttributeBodies(XMLSerializer ___out) throws SAXException {
	}

	private final static Grammar schemaFragment = null;

	private static final String[] NO_ATTRIBUTES = EOSDataMappingTypeImpl.NO_ATTRIBUTES;

	/** States: see ContentUnmarshaller; the children are EOSDataType and EOSDataMatching. */
	public static class Unmarshaller extends ContentUnmarshaller {

		public Unmarshaller(EOSDataSettingTypeImpl outer, UnmarshallingContext context) {
			super(context, NO_ATTRIBUTES, new String[] { "EOSDataType", "EOSDataMatching" }, new Class[] {
					EOSDataTypeTypeImpl.class, EOSDataMatchingTypeImpl.class }, new String[][] { NO_ATTRIBUTES,
					NO_ATTRIBUTES });
			this.outer = outer;
		}

		protected UnmarshallableObject owner() {
			return outer;
		}

		protected void attribute(int i, String value) {
		}

		protected void child(int j, Object value) {
			if (j == 0) {
				outer._EOSDataType = (EOSDataTypeType) value;
			} else {
				outer._EOSDataMatching = (EOSDataMatchingType) value;
			}
		}

		private final EOSDataSettingTypeImpl outer;
	}

	/**
	 * Content of EOSDataType: DataType elements.
	 */
	public static class EOSDataTypeTypeImpl implements EOSDataSettingType.EOSDataTypeType, UnmarshallableObject,
			XMLSerializable, ValidatableObject {

		protected ArrayList _DataType = new ArrayList();

		public List getDataType() {
			return _DataType;
		}

		public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
			return new Unmarshaller(this, context);
		}

		public Class getPrimaryInterfaceClass() {
			return getPrimaryInterface();
		}

		public Class getPrimaryInterface() {
			return EOSDataSettingType.EOSDataTypeType.class;
		}

		public DocumentDeclaration createRawValidator() {
			return new REDocumentDeclaration(schemaFragment);
		}

		public void serializeElements(XMLSerializer ___out) throws SAXException {
			for (int i = 0; i < _DataType.size(); i++) {
				___out.childAsElements((XMLSerializable) _DataType.get(i));
			}
		}

		public void serializeAttributes(XMLSerializer ___out) throws SAXException {
		}

		public void serializeAttributeBodies(XMLSerializer ___out) throws SAXException {
		}

		public static class Unmarshaller extends ContentUnmarshaller {

			public Unmarshaller(EOSDataTypeTypeImpl outer, UnmarshallingContext context) {
				super(context, NO_ATTRIBUTES, new String[] { "DataType" }, new Class[] { DataTypeImpl.class },
						new String[][] { null });
				this.outer = outer;
			}

			protected UnmarshallableObject owner() {
				return outer;
			}

			protected void attribute(int i, String value) {
			}

			protected void child(int j, Object value) {
				outer._DataType.add(value);
			}

			private final EOSDataTypeTypeImpl outer;
		}

		/**
		 * A DataType element.
		 */
		public static class DataTypeImpl extends DataTypeTypeImpl implements EOSDataSettingType.EOSDataTypeType.DataType,
				RIElement {

			public String ____jaxb_ri____getNamespaceURI() {
				return "";
			}

			public String ____jaxb_ri____getLocalName() {
				return "DataType";
			}

			public Class getPrimaryInterfaceClass() {
				return getPrimaryInterface();
			}

			public Class getPrimaryInterface() {
				return EOSDataSettingType.EOSDataTypeType.DataType.class;
			}

			public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
				return new Unmarshaller(this, context);
			}

			public void serializeElements(XMLSerializer ___out) throws SAXException {
				___out.startElement("", "DataType");
				super.serializeAttributes(___out);
				___out.endAttributes();
				super.serializeElements(___out);
				___out.endElement();
			}

			public void serializeAttributes(XMLSerializer ___out) throws SAXException {
			}

			public static class Unmarshaller extends ElementUnmarshaller {

				public Unmarshaller(DataTypeImpl outer, UnmarshallingContext context) {
					super(context, "DataType", DataTypeTypeImpl.ATTRIBUTES);
					this.outer = outer;
				}

				protected UnmarshallableObject owner() {
					return outer;
				}

				protected ContentHandlerEx content() {
					return new DataTypeTypeImpl.Unmarshaller(outer, context);
				}

				private final DataTypeImpl outer;
			}
		}

		/**
		 * Content of a DataType: name, Java and column types, length, precision, pattern and
		 * description.
		 */
		public static class DataTypeTypeImpl implements EOSDataSettingType.EOSDataTypeType.DataTypeType,
				UnmarshallableObject, XMLSerializable, ValidatableObject {

			static final String[] ATTRIBUTES = { "name", "displayName", "javaType", "colType", "length", "precision",
					"pattern", "updateDate", "description" };

			protected String _Name;

			protected String _DisplayName;

			protected String _JavaType;

			protected String _ColType;

			protected int _Length;

			protected int _Precision;

			protected String _Pattern;

			protected Calendar _UpdateDate;

			protected String _Description;

			public String getName() {
				return _Name;
			}

			public void setName(String value) {
				_Name = value;
			}

			public String getDisplayName() {
				return _DisplayName;
			}

			public void setDisplayName(String value) {
				_DisplayName = value;
			}

			public String getJavaType() {
				return _JavaType;
			}

			public void setJavaType(String value) {
				_JavaType = value;
			}

			public String getColType() {
				return _ColType;
			}

			public void setColType(String value) {
				_ColType = value;
			}

			public int getLength() {
				return _Length;
			}

			public void setLength(int value) {
				_Length = value;
			}

			public int getPrecision() {
				return _Precision;
			}

			public void setPrecision(int value) {
				_Precision = value;
			}

			public String getPattern() {
				return _Pattern;
			}

			public void setPattern(String value) {
				_Pattern = value;
			}

			public Calendar getUpdateDate() {
				return _UpdateDate;
			}

			public void setUpdateDate(Calendar value) {
				_UpdateDate = value;
			}

			public String getDescription() {
				return _Description;
			}

			public void setDescription(String value) {
				_Description = value;
			}

			public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
				return new Unmarshaller(this, context);
			}

			public Class getPrimaryInterfaceClass() {
				return getPrimaryInterface();
			}

			public Class getPrimaryInterface() {
				return EOSDataSettingType.EOSDataTypeType.DataTypeType.class;
			}

			public DocumentDeclaration createRawValidator() {
				return new REDocumentDeclaration(schemaFragment);
			}

			public void serializeElements(XMLSerializer ___out) throws SAXException {
			}

			public void serializeAttributes(XMLSerializer ___out) throws SAXException {
				EOSDataMappingTypeImpl.attribute(___out, "name", _Name);
				EOSDataMappingTypeImpl.attribute(___out, "displayName", _DisplayName);
				EOSDataMappingTypeImpl.attribute(___out, "javaType", _JavaType);
				EOSDataMappingTypeImpl.attribute(___out, "colType", _ColType);
				EOSDataMappingTypeImpl.attribute(___out, "length", Integer.toString(_Length));
				EOSDataMappingTypeImpl.attribute(___out, "precision", Integer.toString(_Precision));
				EOSDataMappingTypeImpl.attribute(___out, "pattern", _Pattern);
				if (_UpdateDate != null) {
					EOSDataMappingTypeImpl.attribute(___out, "updateDate", DatatypeConverterImpl.theInstance
							.printDateTime(_UpdateDate));
				}
				EOSDataMappingTypeImpl.attribute(___out, "description", _Description);
			}

			public void serializeAttributeBodies(XMLSerializer ___out) throws SAXException {
			}

			public static class Unmarshaller extends ContentUnmarshaller {

				public Unmarshaller(DataTypeTypeImpl outer, UnmarshallingContext context) {
					super(context, ATTRIBUTES, NO_ATTRIBUTES, new Class[0], new String[0][]);
					this.outer = outer;
				}

				protected UnmarshallableObject owner() {
					return outer;
				}

				protected void attribute(int i, String value) {
					switch (i) {
					case 0:
						outer._Name = value;
						break;
					case 1:
						outer._DisplayName = value;
						break;
					case 2:
						outer._JavaType = value;
						break;
					case 3:
						outer._ColType = value;
						break;
					case 4:
						outer._Length = EOSDataMappingTypeImpl.toInt(value);
						break;
					case 5:
						outer._Precision = EOSDataMappingTypeImpl.toInt(value);
						break;
					case 6:
						outer._Pattern = value;
						break;
					case 7:
						outer._UpdateDate = DatatypeConverterImpl.theInstance.parseDateTime(WhiteSpaceProcessor
								.collapse(value));
						break;
					case 8:
						outer._Description = value;
						break;
					}
				}

				protected void child(int j, Object value) {
				}

				private final DataTypeTypeImpl outer;
			}
		}
	}

	/**
	 * Content of EOSDataMatching: DataMatching elements.
	 */
	public static class EOSDataMatchingTypeImpl implements EOSDataSettingType.EOSDataMatchingType, UnmarshallableObject,
			XMLSerializable, ValidatableObject {

		protected ArrayList _DataMatching = new ArrayList();

		public List getDataMatching() {
			return _DataMatching;
		}

		public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
			return new Unmarshaller(this, context);
		}

		public Class getPrimaryInterfaceClass() {
			return getPrimaryInterface();
		}

		public Class getPrimaryInterface() {
			return EOSDataSettingType.EOSDataMatchingType.class;
		}

		public DocumentDeclaration createRawValidator() {
			return new REDocumentDeclaration(schemaFragment);
		}

		public void serializeElements(XMLSerializer ___out) throws SAXException {
			for (int i = 0; i < _DataMatching.size(); i++) {
				___out.childAsElements((XMLSerializable) _DataMatching.get(i));
			}
		}

		public void serializeAttributes(XMLSerializer ___out) throws SAXException {
		}

		public void serializeAttributeBodies(XMLSerializer ___out) throws SAXException {
		}

		public static class Unmarshaller extends ContentUnmarshaller {

			public Unmarshaller(EOSDataMatchingTypeImpl outer, UnmarshallingContext context) {
				super(context, NO_ATTRIBUTES, new String[] { "DataMatching" }, new Class[] { DataMatchingImpl.class },
						new String[][] { null });
				this.outer = outer;
			}

			protected UnmarshallableObject owner() {
				return outer;
			}

			protected void attribute(int i, String value) {
			}

			protected void child(int j, Object value) {
				outer._DataMatching.add(value);
			}

			private final EOSDataMatchingTypeImpl outer;
		}

		/**
		 * A DataMatching element.
		 */
		public static class DataMatchingImpl extends DataMatchingTypeImpl implements
				EOSDataSettingType.EOSDataMatchingType.DataMatching, RIElement {

			public String ____jaxb_ri____getNamespaceURI() {
				return "";
			}

			public String ____jaxb_ri____getLocalName() {
				return "DataMatching";
			}

			public Class getPrimaryInterfaceClass() {
				return getPrimaryInterface();
			}

			public Class getPrimaryInterface() {
				return EOSDataSettingType.EOSDataMatchingType.DataMatching.class;
			}

			public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
				return new Unmarshaller(this, context);
			}

			public void serializeElements(XMLSerializer ___out) throws SAXException {
				___out.startElement("", "DataMatching");
				super.serializeAttributes(___out);
				___out.endAttributes();
				super.serializeElements(___out);
				___out.endElement();
			}

			public void serializeAttributes(XMLSerializer ___out) throws SAXException {
			}

			public static class Unmarshaller extends ElementUnmarshaller {

				public Unmarshaller(DataMatchingImpl outer, UnmarshallingContext context) {
					super(context, "DataMatching", DataMatchingTypeImpl.ATTRIBUTES);
					this.outer = outer;
				}

				protected UnmarshallableObject owner() {
					return outer;
				}

				protected ContentHandlerEx content() {
					return new DataMatchingTypeImpl.Unmarshaller(outer, context);
				}

				private final DataMatchingImpl outer;
			}
		}

		/**
		 * Content of a DataMatching: the property name, its display name and the kind of table it
		 * applies to, and MatchingCouple elements.
		 */
		public static class DataMatchingTypeImpl implements EOSDataSettingType.EOSDataMatchingType.DataMatchingType,
				UnmarshallableObject, XMLSerializable, ValidatableObject {

			static final String[] ATTRIBUTES = { "name", "displayName", "type" };

			protected String _Name;

			protected String _DisplayName;

			protected String _Type;

			protected ArrayList _MatchingCouple = new ArrayList();

			public String getName() {
				return _Name;
			}

			public void setName(String value) {
				_Name = value;
			}

			public String getDisplayName() {
				return _DisplayName;
			}

			public void setDisplayName(String value) {
				_DisplayName = value;
			}

			public String getType() {
				return _Type;
			}

			public void setType(String value) {
				_Type = value;
			}

			public List getMatchingCouple() {
				return _MatchingCouple;
			}

			public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
				return new Unmarshaller(this, context);
			}

			public Class getPrimaryInterfaceClass() {
				return getPrimaryInterface();
			}

			public Class getPrimaryInterface() {
				return EOSDataSettingType.EOSDataMatchingType.DataMatchingType.class;
			}

			public DocumentDeclaration createRawValidator() {
				return new REDocumentDeclaration(schemaFragment);
			}

			public void serializeElements(XMLSerializer ___out) throws SAXException {
				for (int i = 0; i < _MatchingCouple.size(); i++) {
					___out.childAsElements((XMLSerializable) _MatchingCouple.get(i));
				}
			}

			public void serializeAttributes(XMLSerializer ___out) throws SAXException {
				EOSDataMappingTypeImpl.attribute(___out, "name", _Name);
				EOSDataMappingTypeImpl.attribute(___out, "displayName", _DisplayName);
				EOSDataMappingTypeImpl.attribute(___out, "type", _Type);
			}

			public void serializeAttributeBodies(XMLSerializer ___out) throws SAXException {
			}

			public static class Unmarshaller extends ContentUnmarshaller {

				public Unmarshaller(DataMatchingTypeImpl outer, UnmarshallingContext context) {
					super(context, ATTRIBUTES, new String[] { "MatchingCouple" }, new Class[] { MatchingCoupleImpl.class },
							new String[][] { null });
					this.outer = outer;
				}

				protected UnmarshallableObject owner() {
					return outer;
				}

				protected void attribute(int i, String value) {
					switch (i) {
					case 0:
						outer._Name = value;
						break;
					case 1:
						outer._DisplayName = value;
						break;
					case 2:
						outer._Type = value;
						break;
					}
				}

				protected void child(int j, Object value) {
					outer._MatchingCouple.add(value);
				}

				private final DataMatchingTypeImpl outer;
			}

			/**
			 * A MatchingCouple element.
			 */
			public static class MatchingCoupleImpl extends MatchingCoupleTypeImpl implements
					EOSDataSettingType.EOSDataMatchingType.DataMatchingType.MatchingCouple, RIElement {

				public String ____jaxb_ri____getNamespaceURI() {
					return "";
				}

				public String ____jaxb_ri____getLocalName() {
					return "MatchingCouple";
				}

				public Class getPrimaryInterfaceClass() {
					return getPrimaryInterface();
				}

				public Class getPrimaryInterface() {
					return EOSDataSettingType.EOSDataMatchingType.DataMatchingType.MatchingCouple.class;
				}

				public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
					return new Unmarshaller(this, context);
				}

				public void serializeElements(XMLSerializer ___out) throws SAXException {
					___out.startElement("", "MatchingCouple");
					super.serializeAttributes(___out);
					___out.endAttributes();
					super.serializeElements(___out);
					___out.endElement();
				}

				public void serializeAttributes(XMLSerializer ___out) throws SAXException {
				}

				public static class Unmarshaller extends ElementUnmarshaller {

					public Unmarshaller(MatchingCoupleImpl outer, UnmarshallingContext context) {
						super(context, "MatchingCouple", MatchingCoupleTypeImpl.ATTRIBUTES);
						this.outer = outer;
					}

					protected UnmarshallableObject owner() {
						return outer;
					}

					protected ContentHandlerEx content() {
						return new MatchingCoupleTypeImpl.Unmarshaller(outer, context);
					}

					private final MatchingCoupleImpl outer;
				}
			}

			/**
			 * Content of a MatchingCouple: a code and the value it stands for.
			 */
			public static class MatchingCoupleTypeImpl implements
					EOSDataSettingType.EOSDataMatchingType.DataMatchingType.MatchingCoupleType, UnmarshallableObject,
					XMLSerializable, ValidatableObject {

				static final String[] ATTRIBUTES = { "code", "value" };

				protected String _Code;

				protected String _Value;

				public String getCode() {
					return _Code;
				}

				public void setCode(String value) {
					_Code = value;
				}

				public String getValue() {
					return _Value;
				}

				public void setValue(String value) {
					_Value = value;
				}

				public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
					return new Unmarshaller(this, context);
				}

				public Class getPrimaryInterfaceClass() {
					return getPrimaryInterface();
				}

				public Class getPrimaryInterface() {
					return EOSDataSettingType.EOSDataMatchingType.DataMatchingType.MatchingCoupleType.class;
				}

				public DocumentDeclaration createRawValidator() {
					return new REDocumentDeclaration(schemaFragment);
				}

				public void serializeElements(XMLSerializer ___out) throws SAXException {
				}

				public void serializeAttributes(XMLSerializer ___out) throws SAXException {
					EOSDataMappingTypeImpl.attribute(___out, "code", _Code);
					EOSDataMappingTypeImpl.attribute(___out, "value", _Value);
				}

				public void serializeAttributeBodies(XMLSerializer ___out) throws SAXException {
				}

				public static class Unmarshaller extends ContentUnmarshaller {

					public Unmarshaller(MatchingCoupleTypeImpl outer, UnmarshallingContext context) {
						super(context, ATTRIBUTES, NO_ATTRIBUTES, new Class[0], new String[0][]);
						this.outer = outer;
					}

					protected UnmarshallableObject owner() {
						return outer;
					}

					protected void attribute(int i, String value) {
						if (i == 0) {
							outer._Code = value;
						} else {
							outer._Value = value;
						}
					}

					protected void child(int j, Object value) {
					}

					private final MatchingCoupleTypeImpl outer;
				}
			}
		}
	}
}
