package com.peldelia.tp.core.dataservice.map.xml.impl;

import com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType;
import com.sun.msv.datatype.xsd.IntType;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.serializer.XMLSerializable;
import com.sun.xml.bind.serializer.XMLSerializer;
import com.sun.xml.bind.unmarshaller.ContentHandlerEx;
import com.sun.xml.bind.unmarshaller.UnmarshallableObject;
import com.sun.xml.bind.unmarshaller.UnmarshallingContext;
import com.sun.xml.bind.unmarshaller.UnreportedException;
import com.sun.xml.bind.validator.ValidatableObject;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Content of EOS-Data-Mapping: Package elements holding EOSEntity elements, each with a JoinEntity,
 * Field and Relation children; a Relation holds Matching elements. Every property is an attribute
 * of its element:
 * 
 * <pre>
 * &lt;EOS-Data-Mapping&gt;
 *   &lt;Package name="demo" schema="" author="" version="1.0" displayName=""&gt;
 *     &lt;EOSEntity name="Customer" type="EOSEntity" tableName="T_CUSTOMER" deleteCascade="true" ...&gt;
 *       &lt;Field name="id" columnName="ID" defineType="int" isKey="true" length="0" precision="0" .../&gt;
 *       &lt;Relation targetEntity="Order" multiplicity="many" isLazyLoad="false"&gt;
 *         &lt;Matching sourceField="id" targetField="customerId" isReferenced="true"/&gt;
 *       &lt;/Relation&gt;
 *     &lt;/EOSEntity&gt;
 *   &lt;/Package&gt;
 * &lt;/EOS-Data-Mapping&gt;
 * </pre>
 */
public class EOSDataMappingTypeImpl implements EOSDataMappingType, UnmarshallableObject, XMLSerializable, ValidatableObject {

	protected ArrayList _Package = new ArrayList();

	public List getPackage() {
		return _Package;
	}

	public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
		return new Unmarshaller(this, context);
	}

	public Class getPrimaryInterfaceClass() {
		return getPrimaryInterface();
	}

	public Class getPrimaryInterface() {
		return EOSDataMappingType.class;
	}

	public DocumentDeclaration createRawValidator() {
		return new REDocumentDeclaration(schemaFragment);
	}

	public void serializeElements(XMLSerializer ___out) throws SAXException {
		for (int i = 0; i < _Package.size(); i++) {
			___out.childAsElements((XMLSerializable) _Package.get(i));
		}
	}

	public void serializeAttributes(XMLSerializer ___out) throws SAXException {
	}

	public void serializeAttributeBodies(XMLSerializer ___out) throws SAXException {
	}

	private final static Grammar schemaFragment = null;

	static final String[] NO_ATTRIBUTES = new String[0];

	/** Writes one attribute when it has a value. */
	static void attribute(XMLSerializer ___out, String name, String value) throws SAXException {
		if (value != null) {
			___out.startAttribute("", name);
			___out.text(value);
			___out.endAttribute();
		}
	}

	/** Writes a child of a content type, whose tag is written here. */
	static void element(XMLSerializer ___out, String name, Object child) throws SAXException {
		___out.startElement("", name);
		___out.childAsAttributes((XMLSerializable) child);
		___out.endAttributes();
		___out.childAsElements((XMLSerializable) child);
		___out.endElement();
	}

	static int toInt(String value) {
		return IntType.load(WhiteSpaceProcessor.collapse(value)).intValue();
	}

	/** Consumes the first of the named attributes still pending on the current element. */
	static void consumeNext(UnmarshallingContext context, String[] names) throws UnreportedException {
		for (int i = 0; i < names.length; i++) {
			int idx = context.getAttribute("", names[i]);
			if (idx >= 0) {
				context.consumeAttribute(idx);
				return;
			}
		}
	}

	static int indexOf(String[] names, String ___uri, String ___local) {
		if ("".equals(___uri)) {
			for (int i = 0; i < names.length; i++) {
				if (names[i].equals(___local)) {
					return i;
				}
			}
		}
		return -1;
	}

	static String textTypes(int length) {
		StringBuffer types = new StringBuffer();
		for (int i = 0; i < length; i++) {
			types.append('-');
		}
		return types.toString();
	}

	/**
	 * Unmarshaller of a content type: its attributes, then its child elements. States: 0 content;
	 * 2i+1 and 2i+2 attribute i entered and read; for child element j, 2n+2j+1 its start tag read
	 * (for a child of a content type, whose tags the parent reads) and 2n+2j+2 its content read. A
	 * child of an element class reads its own tags and returns to state 0.
	 */
	public abstract static class ContentUnmarshaller extends ContentHandlerEx {

		private final String[] attributes;

		private final String[] elements;

		private final Class[] types;

		private final String[][] typeAttributes;

		/**
		 * @param typeAttributes for each child element the attribute names of its content type, or
		 *            null when the child is an element class
		 */
		protected ContentUnmarshaller(UnmarshallingContext context, String[] attributes, String[] elements, Class[] types,
				String[][] typeAttributes) {
			super(context, textTypes(2 * attributes.length + 2 * elements.length + 1));
			this.attributes = attributes;
			this.elements = elements;
			this.types = types;
			this.typeAttributes = typeAttributes;
		}

		/** Stores the text of attribute i. */
		protected abstract void attribute(int i, String value);

		/** Stores the object read from child element j. */
		protected abstract void child(int j, Object value);

		private int first() {
			return 2 * attributes.length + 1;
		}

		/** The child whose start tag was just read, or -1. */
		private int startTag() {
			int n = this.state - first();
			return (n >= 0 && n % 2 == 0) ? n / 2 : -1;
		}

		public void enterElement(String ___uri, String ___local, Attributes __atts) throws UnreportedException {
			if (this.state == 0) {
				int j = indexOf(elements, ___uri, ___local);
				if (j < 0) {
					revertToParentFromEnterElement(___uri, ___local, __atts);
				} else if (typeAttributes[j] == null) {
					child(j, spawnChildFromEnterElement(types[j], 0, ___uri, ___local, __atts));
				} else {
					context.pushAttributes(__atts);
					this.state = first() + 2 * j;
					consumeNext(context, typeAttributes[j]);
				}
				return;
			}
			int j = startTag();
			if (j >= 0) {
				child(j, spawnChildFromEnterElement(types[j], this.state + 1, ___uri, ___local, __atts));
				return;
			}
			super.enterElement(___uri, ___local, __atts);
		}

		public void leaveElement(String ___uri, String ___local) throws UnreportedException {
			if (this.state == 0) {
				revertToParentFromLeaveElement(___uri, ___local);
				return;
			}
			int j = startTag();
			if (j >= 0) {
				child(j, spawnChildFromLeaveElement(types[j], this.state + 1, ___uri, ___local));
				return;
			}
			int n = this.state - first();
			if (n > 0 && indexOf(elements, ___uri, ___local) == n / 2) {
				context.popAttributes();
				goto0();
				return;
			}
			super.leaveElement(___uri, ___local);
		}

		public void enterAttribute(String ___uri, String ___local) throws UnreportedException {
			if (this.state == 0) {
				int i = indexOf(attributes, ___uri, ___local);
				if (i < 0) {
					revertToParentFromEnterAttribute(___uri, ___local);
				} else {
					this.state = 2 * i + 1;
				}
				return;
			}
			int j = startTag();
			if (j >= 0) {
				child(j, spawnChildFromEnterAttribute(types[j], this.state + 1, ___uri, ___local));
				return;
			}
			super.enterAttribute(___uri, ___local);
		}

		public void leaveAttribute(String ___uri, String ___local) throws UnreportedException {
			if (this.state == 0) {
				revertToParentFromLeaveAttribute(___uri, ___local);
				return;
			}
			if (this.state < first() && this.state % 2 == 0) {
				goto0();
				return;
			}
			super.leaveAttribute(___uri, ___local);
		}

		public void text(String value) throws UnreportedException {
			try {
				if (this.state == 0) {
					revertToParentFromText(value);
					return;
				}
				if (this.state < first() && this.state % 2 == 1) {
					attribute(this.state / 2, value);
					this.state++;
					return;
				}
				int j = startTag();
				if (j >= 0) {
					child(j, spawnChildFromText(types[j], this.state + 1, value));
				}
			} catch (RuntimeException e) {
				handleUnexpectedTextException(value, e);
			}
		}

		public void leaveChild(int nextState) throws UnreportedException {
			this.state = nextState;
		}

		private void goto0() throws UnreportedException {
			this.state = 0;
			consumeNext(context, attributes);
		}
	}

	/**
	 * Unmarshaller of an element class: 0 before its start tag, 1 start tag read, 2 content read by
	 * the unmarshaller of its type, 3 end tag read.
	 */
	public abstract static class ElementUnmarshaller extends ContentHandlerEx {

		private final String tag;

		private final String[] attributes;

		protected ElementUnmarshaller(UnmarshallingContext context, String tag, String[] attributes) {
			super(context, "----");
			this.tag = tag;
			this.attributes = attributes;
		}

		/** A new unmarshaller of the content type. */
		protected abstract ContentHandlerEx content();

		public void enterElement(String ___uri, String ___local, Attributes __atts) throws UnreportedException {
			switch (this.state) {
			case 0:
				if ("".equals(___uri) && tag.equals(___local)) {
					context.pushAttributes(__atts);
					this.state = 1;
					consumeNext(context, attributes);
					return;
				}
				break;
			case 1:
				spawnSuperClassFromEnterElement(content(), 2, ___uri, ___local, __atts);
				return;
			case 3:
				revertToParentFromEnterElement(___uri, ___local, __atts);
				return;
			}
			super.enterElement(___uri, ___local, __atts);
		}

		public void leaveElement(String ___uri, String ___local) throws UnreportedException {
			switch (this.state) {
			case 1:
				spawnSuperClassFromLeaveElement(content(), 2, ___uri, ___local);
				return;
			case 2:
				if ("".equals(___uri) && tag.equals(___local)) {
					context.popAttributes();
					this.state = 3;
					return;
				}
				break;
			case 3:
				revertToParentFromLeaveElement(___uri, ___local);
				return;
			}
			super.leaveElement(___uri, ___local);
		}

		public void enterAttribute(String ___uri, String ___local) throws UnreportedException {
			switch (this.state) {
			case 1:
				spawnSuperClassFromEnterAttribute(content(), 2, ___uri, ___local);
				return;
			case 3:
				revertToParentFromEnterAttribute(___uri, ___local);
				return;
			}
			super.enterAttribute(___uri, ___local);
		}

		public void leaveAttribute(String ___uri, String ___local) throws UnreportedException {
			if (this.state == 3) {
				revertToParentFromLeaveAttribute(___uri, ___local);
				return;
			}
			super.leaveAttribute(___uri, ___local);
		}

		public void text(String value) throws UnreportedException {
			try {
				switch (this.state) {
				case 1:
					spawnSuperClassFromText(content(), 2, value);
					return;
				case 3:
					revertToParentFromText(value);
					return;
				}
			} catch (RuntimeException e) {
				handleUnexpectedTextException(value, e);
			}
		}

		public void leaveChild(int nextState) throws UnreportedException {
			if (nextState == 2) {
				this.state = 2;
				return;
			}
			super.leaveChild(nextState);
		}
	}

	/** States: see ContentUnmarshaller; the only child element is Package. */
	public static class Unmarshaller extends ContentUnmarshaller {

		public Unmarshaller(EOSDataMappingTypeImpl outer, UnmarshallingContext context) {
			super(context, NO_ATTRIBUTES, new String[] { "Package" }, new Class[] { PackageImpl.class },
					new String[][] { null });
			this.outer = outer;
		}

		protected UnmarshallableObject owner() {
			return outer;
		}

		protected void attribute(int i, String value) {
		}

		protected void child(int j, Object value) {
			outer._Package.add(value);
		}

		private final EOSDataMappingTypeImpl outer;
	}

	/**
	 * A Package element.
	 */
	public static class PackageImpl extends PackageTypeImpl implements EOSDataMappingType.Package, RIElement {

		public String ____jaxb_ri____getNamespaceURI() {
			return "";
		}

		public String ____jaxb_ri____getLocalName() {
			return "Package";
		}

		public Class getPrimaryInterfaceClass() {
			return getPrimaryInterface();
		}

		public Class getPrimaryInterface() {
			return EOSDataMappingType.Package.class;
		}

		public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
			return new Unmarshaller(this, context);
		}

		public void serializeElements(XMLSerializer ___out) throws SAXException {
			___out.startElement("", "Package");
			super.serializeAttributes(___out);
			___out.endAttributes();
			super.serializeElements(___out);
			___out.endElement();
		}

		public void serializeAttributes(XMLSerializer ___out) throws SAXException {
		}

		public static class Unmarshaller extends ElementUnmarshaller {

			public Unmarshaller(PackageImpl outer, UnmarshallingContext context) {
				super(context, "Package", PackageTypeImpl.ATTRIBUTES);
				this.outer = outer;
			}

			protected UnmarshallableObject owner() {
				return outer;
			}

			protected ContentHandlerEx content() {
				return new PackageTypeImpl.Unmarshaller(outer, context);
			}

			private final PackageImpl outer;
		}
	}

	/**
	 * Content of a Package: name, displayName, version, schema and author, and EOSEntity elements.
	 */
	public static class PackageTypeImpl implements EOSDataMappingType.PackageType, UnmarshallableObject, XMLSerializable,
			ValidatableObject {

		static final String[] ATTRIBUTES = { "name", "displayName", "version", "schema", "author" };

		protected String _Name;

		protected String _DisplayName;

		protected String _Version;

		protected String _Schema;

		protected String _Author;

		protected ArrayList _EOSEntity = new ArrayList();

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

		public String getVersion() {
			return _Version;
		}

		public void setVersion(String value) {
			_Version = value;
		}

		public String getSchema() {
			return _Schema;
		}

		public void setSchema(String value) {
			_Schema = value;
		}

		public String getAuthor() {
			return _Author;
		}

		public void setAuthor(String value) {
			_Author = value;
		}

		public List getEOSEntity() {
			return _EOSEntity;
		}

		public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
			return new Unmarshaller(this, context);
		}

		public Class getPrimaryInterfaceClass() {
			return getPrimaryInterface();
		}

		public Class getPrimaryInterface() {
			return EOSDataMappingType.PackageType.class;
		}

		public DocumentDeclaration createRawValidator() {
			return new REDocumentDeclaration(schemaFragment);
		}

		public void serializeElements(XMLSerializer ___out) throws SAXException {
			for (int i = 0; i < _EOSEntity.size(); i++) {
				___out.childAsElements((XMLSerializable) _EOSEntity.get(i));
			}
		}

		public void serializeAttributes(XMLSerializer ___out) throws SAXException {
			attribute(___out, "name", _Name);
			attribute(___out, "displayName", _DisplayName);
			attribute(___out, "version", _Version);
			attribute(___out, "schema", _Schema);
			attribute(___out, "author", _Author);
		}

		public void serializeAttributeBodies(XMLSerializer ___out) throws SAXException {
		}

		public static class Unmarshaller extends ContentUnmarshaller {

			public Unmarshaller(PackageTypeImpl outer, UnmarshallingContext context) {
				super(context, ATTRIBUTES, new String[] { "EOSEntity" }, new Class[] { EOSEntityImpl.class },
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
					outer._Version = value;
					break;
				case 3:
					outer._Schema = value;
					break;
				case 4:
					outer._Author = value;
					break;
				}
			}

			protected void child(int j, Object value) {
				outer._EOSEntity.add(value);
			}

			private final PackageTypeImpl outer;
		}

		/**
		 * An EOSEntity element.
		 */
		public static class EOSEntityImpl extends EOSEntityTypeImpl implements EOSDataMappingType.PackageType.EOSEntity,
				RIElement {

			public String ____jaxb_ri____getNamespaceURI() {
				return "";
			}

			public String ____jaxb_ri____getLocalName() {
				return "EOSEntity";
			}

			public Class getPrimaryInterfaceClass() {
				return getPrimaryInterface();
			}

			public Class getPrimaryInterface() {
				return EOSDataMappingType.PackageType.EOSEntity.class;
			}

			public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
				return new Unmarshaller(this, context);
			}

			public void serializeElements(XMLSerializer ___out) throws SAXException {
				___out.startElement("", "EOSEntity");
				super.serializeAttributes(___out);
				___out.endAttributes();
				super.serializeElements(___out);
				___out.endElement();
			}

			public void serializeAttributes(XMLSerializer ___out) throws SAXException {
			}

			public static class Unmarshaller extends ElementUnmarshaller {

				public Unmarshaller(EOSEntityImpl outer, UnmarshallingContext context) {
					super(context, "EOSEntity", EOSEntityTypeImpl.ATTRIBUTES);
					this.outer = outer;
				}

				protected UnmarshallableObject owner() {
					return outer;
				}

				protected ContentHandlerEx content() {
					return new EOSEntityTypeImpl.Unmarshaller(outer, context);
				}

				private final EOSEntityImpl outer;
			}
		}

		/**
		 * Content of an EOSEntity: its attributes, an optional JoinEntity, and Field and Relation
		 * children.
		 */
		public static class EOSEntityTypeImpl implements EOSDataMappingType.PackageType.EOSEntityType, UnmarshallableObject,
				XMLSerializable, ValidatableObject {

			static final String[] ATTRIBUTES = { "name", "displayName", "type", "tableName", "schema", "isSegment",
					"inMemory", "deleteCascade", "isVirtualView", "createSQL", "filter", "description", "timeStamp" };

			protected String _Name;

			protected String _DisplayName;

			protected String _Type;

			protected String _TableName;

			protected String _Schema;

			protected String _IsSegment;

			protected String _InMemory;

			protected String _DeleteCascade;

			protected String _IsVirtualView;

			protected String _CreateSQL;

			protected String _Filter;

			protected String _Description;

			protected String _TimeStamp;

			protected JoinEntityType _JoinEntity;

			protected ArrayList _Field = new ArrayList();

			protected ArrayList _Relation = new ArrayList();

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

			public String getTableName() {
				return _TableName;
			}

			public void setTableName(String value) {
				_TableName = value;
			}

			public String getSchema() {
				return _Schema;
			}

			public void setSchema(String value) {
				_Schema = value;
			}

			public String getIsSegment() {
				return _IsSegment;
			}

			public void setIsSegment(String value) {
				_IsSegment = value;
			}

			public String getInMemory() {
				return _InMemory;
			}

			public void setInMemory(String value) {
				_InMemory = value;
			}

			public String getDeleteCascade() {
				return _DeleteCascade;
			}

			public void setDeleteCascade(String value) {
				_DeleteCascade = value;
			}

			public String getIsVirtualView() {
				return _IsVirtualView;
			}

			public void setIsVirtualView(String value) {
				_IsVirtualView = value;
			}

			public String getCreateSQL() {
				return _CreateSQL;
			}

			public void setCreateSQL(String value) {
				_CreateSQL = value;
			}

			public String getFilter() {
				return _Filter;
			}

			public void setFilter(String value) {
				_Filter = value;
			}

			public String getDescription() {
				return _Description;
			}

			public void setDescription(String value) {
				_Description = value;
			}

			public String getTimeStamp() {
				return _TimeStamp;
			}

			public void setTimeStamp(String value) {
				_TimeStamp = value;
			}

			public JoinEntityType getJoinEntity() {
				return _JoinEntity;
			}

			public void setJoinEntity(JoinEntityType value) {
				_JoinEntity = value;
			}

			public List getField() {
				return _Field;
			}

			public List getRelation() {
				return _Relation;
			}

			public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
				return new Unmarshaller(this, context);
			}

			public Class getPrimaryInterfaceClass() {
				return getPrimaryInterface();
			}

			public Class getPrimaryInterface() {
				return EOSDataMappingType.PackageType.EOSEntityType.class;
			}

			public DocumentDeclaration createRawValidator() {
				return new REDocumentDeclaration(schemaFragment);
			}

			public void serializeElements(XMLSerializer ___out) throws SAXException {
				if (_JoinEntity != null) {
					element(___out, "JoinEntity", _JoinEntity);
				}
				for (int i = 0; i < _Field.size(); i++) {
					element(___out, "Field", _Field.get(i));
				}
				for (int i = 0; i < _Relation.size(); i++) {
					element(___out, "Relation", _Relation.get(i));
				}
			}

			public void serializeAttributes(XMLSerializer ___out) throws SAXException {
				attribute(___out, "name", _Name);
				attribute(___out, "displayName", _DisplayName);
				attribute(___out, "type", _Type);
				attribute(___out, "tableName", _TableName);
				attribute(___out, "schema", _Schema);
				attribute(___out, "isSegment", _IsSegment);
				attribute(___out, "inMemory", _InMemory);
				attribute(___out, "deleteCascade", _DeleteCascade);
				attribute(___out, "isVirtualView", _IsVirtualView);
				attribute(___out, "createSQL", _CreateSQL);
				attribute(___out, "filter", _Filter);
				attribute(___out, "description", _Description);
				attribute(___out, "timeStamp", _TimeStamp);
			}

			public void serializeAttributeBodies(XMLSerializer ___out) throws SAXException {
			}

			public static class Unmarshaller extends ContentUnmarshaller {

				public Unmarshaller(EOSEntityTypeImpl outer, UnmarshallingContext context) {
					super(context, ATTRIBUTES, new String[] { "JoinEntity", "Field", "Relation" }, new Class[] {
							JoinEntityTypeImpl.class, FieldTypeImpl.class, RelationTypeImpl.class }, new String[][] {
							JoinEntityTypeImpl.ATTRIBUTES, FieldTypeImpl.ATTRIBUTES, RelationTypeImpl.ATTRIBUTES });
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
					case 3:
						outer._TableName = value;
						break;
					case 4:
						outer._Schema = value;
						break;
					case 5:
						outer._IsSegment = value;
						break;
					case 6:
						outer._InMemory = value;
						break;
					case 7:
						outer._DeleteCascade = value;
						break;
					case 8:
						outer._IsVirtualView = value;
						break;
					case 9:
						outer._CreateSQL = value;
						break;
					case 10:
						outer._Filter = value;
						break;
					case 11:
						outer._Description = value;
						break;
					case 12:
						outer._TimeStamp = value;
						break;
					}
				}

				protected void child(int j, Object value) {
					switch (j) {
					case 0:
						outer._JoinEntity = (JoinEntityType) value;
						break;
					case 1:
						outer._Field.add(value);
						break;
					case 2:
						outer._Relation.add(value);
						break;
					}
				}

				private final EOSEntityTypeImpl outer;
			}

			/**
			 * Content of a JoinEntity: entityJoinCriteria and tableSaveOrder.
			 */
			public static class JoinEntityTypeImpl implements EOSDataMappingType.PackageType.EOSEntityType.JoinEntityType,
					UnmarshallableObject, XMLSerializable, ValidatableObject {

				static final String[] ATTRIBUTES = { "entityJoinCriteria", "tableSaveOrder" };

				protected String _EntityJoinCriteria;

				protected int _TableSaveOrder;

				public String getEntityJoinCriteria() {
					return _EntityJoinCriteria;
				}

				public void setEntityJoinCriteria(String value) {
					_EntityJoinCriteria = value;
				}

				public int getTableSaveOrder() {
					return _TableSaveOrder;
				}

				public void setTableSaveOrder(int value) {
					_TableSaveOrder = value;
				}

				public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
					return new Unmarshaller(this, context);
				}

				public Class getPrimaryInterfaceClass() {
					return getPrimaryInterface();
				}

				public Class getPrimaryInterface() {
					return EOSDataMappingType.PackageType.EOSEntityType.JoinEntityType.class;
				}

				public DocumentDeclaration createRawValidator() {
					return new REDocumentDeclaration(schemaFragment);
				}

				public void serializeElements(XMLSerializer ___out) throws SAXException {
				}

				public void serializeAttributes(XMLSerializer ___out) throws SAXException {
					attribute(___out, "entityJoinCriteria", _EntityJoinCriteria);
					attribute(___out, "tableSaveOrder", Integer.toString(_TableSaveOrder));
				}

				public void serializeAttributeBodies(XMLSerializer ___out) throws SAXException {
				}

				public static class Unmarshaller extends ContentUnmarshaller {

					public Unmarshaller(JoinEntityTypeImpl outer, UnmarshallingContext context) {
						super(context, ATTRIBUTES, NO_ATTRIBUTES, new Class[0], new String[0][]);
						this.outer = outer;
					}

					protected UnmarshallableObject owner() {
						return outer;
					}

					protected void attribute(int i, String value) {
						if (i == 0) {
							outer._EntityJoinCriteria = value;
						} else {
							outer._TableSaveOrder = toInt(value);
						}
					}

					protected void child(int j, Object value) {
					}

					private final JoinEntityTypeImpl outer;
				}
			}

			/**
			 * Content of a Field: the field's name, column, data type and flags.
			 */
			public static class FieldTypeImpl implements EOSDataMappingType.PackageType.EOSEntityType.FieldType,
					UnmarshallableObject, XMLSerializable, ValidatableObject {

				static final String[] ATTRIBUTES = { "name", "displayName", "columnName", "defineType", "length",
						"precision", "isKey", "isNullable", "isPersistence", "isSerialNo", "description", "timeStamp" };

				protected String _Name;

				protected String _DisplayName;

				protected String _ColumnName;

				protected String _DefineType;

				protected int _Length;

				protected int _Precision;

				protected String _IsKey;

				protected String _IsNullable;

				protected String _IsPersistence;

				protected String _IsSerialNo;

				protected String _Description;

				protected String _TimeStamp;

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

				public String getColumnName() {
					return _ColumnName;
				}

				public void setColumnName(String value) {
					_ColumnName = value;
				}

				public String getDefineType() {
					return _DefineType;
				}

				public void setDefineType(String value) {
					_DefineType = value;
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

				public String getIsKey() {
					return _IsKey;
				}

				public void setIsKey(String value) {
					_IsKey = value;
				}

				public String getIsNullable() {
					return _IsNullable;
				}

				public void setIsNullable(String value) {
					_IsNullable = value;
				}

				public String getIsPersistence() {
					return _IsPersistence;
				}

				public void setIsPersistence(String value) {
					_IsPersistence = value;
				}

				public String getIsSerialNo() {
					return _IsSerialNo;
				}

				public void setIsSerialNo(String value) {
					_IsSerialNo = value;
				}

				public String getDescription() {
					return _Description;
				}

				public void setDescription(String value) {
					_Description = value;
				}

				public String getTimeStamp() {
					return _TimeStamp;
				}

				public void setTimeStamp(String value) {
					_TimeStamp = value;
				}

				public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
					return new Unmarshaller(this, context);
				}

				public Class getPrimaryInterfaceClass() {
					return getPrimaryInterface();
				}

				public Class getPrimaryInterface() {
					return EOSDataMappingType.PackageType.EOSEntityType.FieldType.class;
				}

				public DocumentDeclaration createRawValidator() {
					return new REDocumentDeclaration(schemaFragment);
				}

				public void serializeElements(XMLSerializer ___out) throws SAXException {
				}

				public void serializeAttributes(XMLSerializer ___out) throws SAXException {
					attribute(___out, "name", _Name);
					attribute(___out, "displayName", _DisplayName);
					attribute(___out, "columnName", _ColumnName);
					attribute(___out, "defineType", _DefineType);
					attribute(___out, "length", Integer.toString(_Length));
					attribute(___out, "precision", Integer.toString(_Precision));
					attribute(___out, "isKey", _IsKey);
					attribute(___out, "isNullable", _IsNullable);
					attribute(___out, "isPersistence", _IsPersistence);
					attribute(___out, "isSerialNo", _IsSerialNo);
					attribute(___out, "description", _Description);
					attribute(___out, "timeStamp", _TimeStamp);
				}

				public void serializeAttributeBodies(XMLSerializer ___out) throws SAXException {
				}

				public static class Unmarshaller extends ContentUnmarshaller {

					public Unmarshaller(FieldTypeImpl outer, UnmarshallingContext context) {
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
							outer._ColumnName = value;
							break;
						case 3:
							outer._DefineType = value;
							break;
						case 4:
							outer._Length = toInt(value);
							break;
						case 5:
							outer._Precision = toInt(value);
							break;
						case 6:
							outer._IsKey = value;
							break;
						case 7:
							outer._IsNullable = value;
							break;
						case 8:
							outer._IsPersistence = value;
							break;
						case 9:
							outer._IsSerialNo = value;
							break;
						case 10:
							outer._Description = value;
							break;
						case 11:
							outer._TimeStamp = value;
							break;
						}
					}

					protected void child(int j, Object value) {
					}

					private final FieldTypeImpl outer;
				}
			}

			/**
			 * Content of a Relation: its target and multiplicity, and Matching elements.
			 */
			public static class RelationTypeImpl implements EOSDataMappingType.PackageType.EOSEntityType.RelationType,
					UnmarshallableObject, XMLSerializable, ValidatableObject {

				static final String[] ATTRIBUTES = { "targetEntity", "targetPackage", "multiplicity", "isLazyLoad" };

				protected String _TargetEntity;

				protected String _TargetPackage;

				protected String _Multiplicity;

				protected String _IsLazyLoad;

				protected ArrayList _Matching = new ArrayList();

				public String getTargetEntity() {
					return _TargetEntity;
				}

				public void setTargetEntity(String value) {
					_TargetEntity = value;
				}

				public String getTargetPackage() {
					return _TargetPackage;
				}

				public void setTargetPackage(String value) {
					_TargetPackage = value;
				}

				public String getMultiplicity() {
					return _Multiplicity;
				}

				public void setMultiplicity(String value) {
					_Multiplicity = value;
				}

				public String getIsLazyLoad() {
					return _IsLazyLoad;
				}

				public void setIsLazyLoad(String value) {
					_IsLazyLoad = value;
				}

				public List getMatching() {
					return _Matching;
				}

				public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
					return new Unmarshaller(this, context);
				}

				public Class getPrimaryInterfaceClass() {
					return getPrimaryInterface();
				}

				public Class getPrimaryInterface() {
					return EOSDataMappingType.PackageType.EOSEntityType.RelationType.class;
				}

				public DocumentDeclaration createRawValidator() {
					return new REDocumentDeclaration(schemaFragment);
				}

				public void serializeElements(XMLSerializer ___out) throws SAXException {
					for (int i = 0; i < _Matching.size(); i++) {
						___out.childAsElements((XMLSerializable) _Matching.get(i));
					}
				}

				public void serializeAttributes(XMLSerializer ___out) throws SAXException {
					attribute(___out, "targetEntity", _TargetEntity);
					attribute(___out, "targetPackage", _TargetPackage);
					attribute(___out, "multiplicity", _Multiplicity);
					attribute(___out, "isLazyLoad", _IsLazyLoad);
				}

				public void serializeAttributeBodies(XMLSerializer ___out) throws SAXException {
				}

				public static class Unmarshaller extends ContentUnmarshaller {

					public Unmarshaller(RelationTypeImpl outer, UnmarshallingContext context) {
						super(context, ATTRIBUTES, new String[] { "Matching" }, new Class[] { MatchingImpl.class },
								new String[][] { null });
						this.outer = outer;
					}

					protected UnmarshallableObject owner() {
						return outer;
					}

					protected void attribute(int i, String value) {
						switch (i) {
						case 0:
							outer._TargetEntity = value;
							break;
						case 1:
							outer._TargetPackage = value;
							break;
						case 2:
							outer._Multiplicity = value;
							break;
						case 3:
							outer._IsLazyLoad = value;
							break;
						}
					}

					protected void child(int j, Object value) {
						outer._Matching.add(value);
					}

					private final RelationTypeImpl outer;
				}

				/**
				 * A Matching element.
				 */
				public static class MatchingImpl extends MatchingTypeImpl implements
						EOSDataMappingType.PackageType.EOSEntityType.RelationType.Matching, RIElement {

					public String ____jaxb_ri____getNamespaceURI() {
						return "";
					}

					public String ____jaxb_ri____getLocalName() {
						return "Matching";
					}

					public Class getPrimaryInterfaceClass() {
						return getPrimaryInterface();
					}

					public Class getPrimaryInterface() {
						return EOSDataMappingType.PackageType.EOSEntityType.RelationType.Matching.class;
					}

					public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
						return new Unmarshaller(this, context);
					}

					public void serializeElements(XMLSerializer ___out) throws SAXException {
						___out.startElement("", "Matching");
						super.serializeAttributes(___out);
						___out.endAttributes();
						super.serializeElements(___out);
						___out.endElement();
					}

					public void serializeAttributes(XMLSerializer ___out) throws SAXException {
					}

					public static class Unmarshaller extends ElementUnmarshaller {

						public Unmarshaller(MatchingImpl outer, UnmarshallingContext context) {
							super(context, "Matching", MatchingTypeImpl.ATTRIBUTES);
							this.outer = outer;
						}

						protected UnmarshallableObject owner() {
							return outer;
						}

						protected ContentHandlerEx content() {
							return new MatchingTypeImpl.Unmarshaller(outer, context);
						}

						private final MatchingImpl outer;
					}
				}

				/**
				 * Content of a Matching: sourceField, targetField and isReferenced.
				 */
				public static class MatchingTypeImpl implements
						EOSDataMappingType.PackageType.EOSEntityType.RelationType.MatchingType, UnmarshallableObject,
						XMLSerializable, ValidatableObject {

					static final String[] ATTRIBUTES = { "sourceField", "targetField", "isReferenced" };

					protected String _SourceField;

					protected String _TargetField;

					protected String _IsReferenced;

					public String getSourceField() {
						return _SourceField;
					}

					public void setSourceField(String value) {
						_SourceField = value;
					}

					public String getTargetField() {
						return _TargetField;
					}

					public void setTargetField(String value) {
						_TargetField = value;
					}

					public String getIsReferenced() {
						return _IsReferenced;
					}

					public void setIsReferenced(String value) {
						_IsReferenced = value;
					}

					public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
						return new Unmarshaller(this, context);
					}

					public Class getPrimaryInterfaceClass() {
						return getPrimaryInterface();
					}

					public Class getPrimaryInterface() {
						return EOSDataMappingType.PackageType.EOSEntityType.RelationType.MatchingType.class;
					}

					public DocumentDeclaration createRawValidator() {
						return new REDocumentDeclaration(schemaFragment);
					}

					public void serializeElements(XMLSerializer ___out) throws SAXException {
					}

					public void serializeAttributes(XMLSerializer ___out) throws SAXException {
						attribute(___out, "sourceField", _SourceField);
						attribute(___out, "targetField", _TargetField);
						attribute(___out, "isReferenced", _IsReferenced);
					}

					public void serializeAttributeBodies(XMLSerializer ___out) throws SAXException {
					}

					public static class Unmarshaller extends ContentUnmarshaller {

						public Unmarshaller(MatchingTypeImpl outer, UnmarshallingContext context) {
							super(context, ATTRIBUTES, NO_ATTRIBUTES, new Class[0], new String[0][]);
							this.outer = outer;
						}

						protected UnmarshallableObject owner() {
							return outer;
						}

						protected void attribute(int i, String value) {
							switch (i) {
							case 0:
								outer._SourceField = value;
								break;
							case 1:
								outer._TargetField = value;
								break;
							case 2:
								outer._IsReferenced = value;
								break;
							}
						}

						protected void child(int j, Object value) {
						}

						private final MatchingTypeImpl outer;
					}
				}
			}
		}
	}
}
