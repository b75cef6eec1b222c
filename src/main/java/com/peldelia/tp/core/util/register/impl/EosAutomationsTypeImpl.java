package com.peldelia.tp.core.util.register.impl;

import com.peldelia.tp.core.util.register.EosAutomationsType;
import com.sun.msv.datatype.xsd.BooleanType;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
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
 * Content of eosAutomations: the name, type and version attributes and the automationMap
 * children, each with its id, path, dominated flag and parameter children.
 */
public class EosAutomationsTypeImpl implements EosAutomationsType, UnmarshallableObject, XMLSerializable, ValidatableObject {

  protected String _Name;

  protected String _Type;

  protected String _Version;

  protected ArrayList _AutomationMap = new ArrayList();

  public String getName() {
    return _Name;
  }

  public void setName(String value) {
    _Name = value;
  }

  public String getType() {
    return _Type;
  }

  public void setType(String value) {
    _Type = value;
  }

  public String getVersion() {
    return _Version;
  }

  public void setVersion(String value) {
    _Version = value;
  }

  public List getAutomationMap() {
    return _AutomationMap;
  }

  public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
    return new Unmarshaller(this, context);
  }

  public Class getPrimaryInterfaceClass() {
    return getPrimaryInterface();
  }

  public Class getPrimaryInterface() {
    return eosAutomationsTypeClass == null
        ? (eosAutomationsTypeClass = loadClass("com.peldelia.tp.core.util.register.EosAutomationsType"))
        : eosAutomationsTypeClass;
  }

  public DocumentDeclaration createRawValidator() {
    return new REDocumentDeclaration(schemaFragment);
  }

  public void serializeElements(XMLSerializer ___out) throws SAXException {
    for (int i = 0; i < _AutomationMap.size(); i++) {
      ___out.startElement("", "automationMap");
      ___out.childAsAttributes((XMLSerializable) _AutomationMap.get(i));
      ___out.endAttributes();
      ___out.childAsElements((XMLSerializable) _AutomationMap.get(i));
      ___out.endElement();
    }
  }

  public void serializeAttributes(XMLSerializer ___out) throws SAXException {
    attribute(___out, "name", _Name);
    attribute(___out, "type", _Type);
    attribute(___out, "version", _Version);
  }

  public void serializeAttributeBodies(XMLSerializer ___out) throws SAXException {
  }

  /** Writes one attribute when it has a value. */
  static void attribute(XMLSerializer ___out, String name, String value) throws SAXException {
    if (value != null) {
      ___out.startAttribute("", name);
      ___out.text(value);
      ___out.endAttribute();
    }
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

  private final static Grammar schemaFragment = null;

  static Class eosAutomationsTypeClass;
  static Class automationMapTypeClass;
  static Class automationMapTypeImplClass;
  static Class parameterTypeClass;
  static Class parameterTypeImplClass;

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * States: 0 content of eosAutomations, 1/3/5 reading name/type/version, 7 automationMap start
   * tag seen, 8 automationMap read.
   */
  public static class Unmarshaller extends ContentHandlerEx {

    private static final String[] ATTRIBUTES = { "name", "type", "version" };

    private static final String[] MAP_ATTRIBUTES = { "id", "path", "dominated" };

    public Unmarshaller(EosAutomationsTypeImpl outer, UnmarshallingContext context) {
      super(context, "---------");
      this.outer = outer;
    }

    protected UnmarshallableObject owner() {
      return outer;
    }

    private Class mapClass() {
      return automationMapTypeImplClass == null
          ? (automationMapTypeImplClass = loadClass("com.peldelia.tp.core.util.register.impl.EosAutomationsTypeImpl$AutomationMapTypeImpl"))
          : automationMapTypeImplClass;
    }

    public void enterElement(String ___uri, String ___local, Attributes __atts) throws UnreportedException {
      switch (this.state) {
      case 0 :
        if (("".equals(___uri)) && ("automationMap".equals(___local))) {
          context.pushAttributes(__atts);
          this.state = 7;
          consumeNext(context, MAP_ATTRIBUTES);
          return;
        }
        revertToParentFromEnterElement(___uri, ___local, __atts);
        return;
      case 7 :
        outer._AutomationMap.add(spawnChildFromEnterElement(mapClass(), 8, ___uri, ___local, __atts));
        return;
      }
      super.enterElement(___uri, ___local, __atts);
    }

    public void leaveElement(String ___uri, String ___local) throws UnreportedException {
      switch (this.state) {
      case 0 :
        revertToParentFromLeaveElement(___uri, ___local);
        return;
      case 7 :
        outer._AutomationMap.add(spawnChildFromLeaveElement(mapClass(), 8, ___uri, ___local));
        return;
      case 8 :
        if (("".equals(___uri)) && ("automationMap".equals(___local))) {
          context.popAttributes();
          goto0();
          return;
        }
        break;
      }
      super.leaveElement(___uri, ___local);
    }

    public void enterAttribute(String ___uri, String ___local) throws UnreportedException {
      switch (this.state) {
      case 0 :
        if (("".equals(___uri)) && ("name".equals(___local))) {
          this.state = 1;
          return;
        }
        if (("".equals(___uri)) && ("type".equals(___local))) {
          this.state = 3;
          return;
        }
        if (("".equals(___uri)) && ("version".equals(___local))) {
          this.state = 5;
          return;
        }
        revertToParentFromEnterAttribute(___uri, ___local);
        return;
      case 7 :
        outer._AutomationMap.add(spawnChildFromEnterAttribute(mapClass(), 8, ___uri, ___local));
        return;
      }
      super.enterAttribute(___uri, ___local);
    }

    public void leaveAttribute(String ___uri, String ___local) throws UnreportedException {
      switch (this.state) {
      case 0 :
        revertToParentFromLeaveAttribute(___uri, ___local);
        return;
      case 2 :
      case 4 :
      case 6 :
        goto0();
        return;
      }
      super.leaveAttribute(___uri, ___local);
    }

    public void text(String value) throws UnreportedException {
      try {
        switch (this.state) {
        case 0 :
          revertToParentFromText(value);
          return;
        case 1 :
          outer._Name = value;
          this.state = 2;
          return;
        case 3 :
          outer._Type = value;
          this.state = 4;
          return;
        case 5 :
          outer._Version = value;
          this.state = 6;
          return;
        }
      } catch (RuntimeException e) {
        handleUnexpectedTextException(value, e);
      }
    }

    public void leaveChild(int nextState) throws UnreportedException {
      if (nextState == 8) {
        this.state = 8;
        return;
      }
      super.leaveChild(nextState);
    }

    private void goto0() throws UnreportedException {
      this.state = 0;
      consumeNext(context, ATTRIBUTES);
    }

    private final EosAutomationsTypeImpl outer;
  }

  /**
   * One automationMap: an automaton's id and file path in the package.
   */
  public static class AutomationMapTypeImpl implements EosAutomationsType.AutomationMapType, UnmarshallableObject, XMLSerializable, ValidatableObject {

    protected String _Id;

    protected boolean has_Dominated;

    protected boolean _Dominated;

    protected String _Path;

    protected ArrayList _Parameter = new ArrayList();

    public String getId() {
      return _Id;
    }

    public void setId(String value) {
      _Id = value;
    }

    public boolean isDominated() {
      return _Dominated;
    }

    public void setDominated(boolean value) {
      _Dominated = value;
      has_Dominated = true;
    }

    public String getPath() {
      return _Path;
    }

    public void setPath(String value) {
      _Path = value;
    }

    public List getParameter() {
      return _Parameter;
    }

    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
      return new Unmarshaller(this, context);
    }

    public Class getPrimaryInterfaceClass() {
      return getPrimaryInterface();
    }

    public Class getPrimaryInterface() {
      return automationMapTypeClass == null
          ? (automationMapTypeClass = loadClass("com.peldelia.tp.core.util.register.EosAutomationsType$AutomationMapType"))
          : automationMapTypeClass;
    }

    public DocumentDeclaration createRawValidator() {
      return new REDocumentDeclaration(schemaFragment);
    }

    public void serializeElements(XMLSerializer ___out) throws SAXException {
      for (int i = 0; i < _Parameter.size(); i++) {
        ___out.startElement("", "parameter");
        ___out.childAsAttributes((XMLSerializable) _Parameter.get(i));
        ___out.endAttributes();
        ___out.childAsElements((XMLSerializable) _Parameter.get(i));
        ___out.endElement();
      }
    }

    public void serializeAttributes(XMLSerializer ___out) throws SAXException {
      attribute(___out, "id", _Id);
      attribute(___out, "path", _Path);
      if (has_Dominated) {
        attribute(___out, "dominated", BooleanType.save(Boolean.valueOf(_Dominated)));
      }
    }

    public void serializeAttributeBodies(XMLSerializer ___out) throws SAXException {
    }

    /**
     * States: 0 content, 1/3/5 reading id/path/dominated, 7 parameter start tag seen, 8 parameter
     * read.
     */
    public static class Unmarshaller extends ContentHandlerEx {

      private static final String[] ATTRIBUTES = { "id", "path", "dominated" };

      private static final String[] PARAMETER_ATTRIBUTES = { "name", "value" };

      public Unmarshaller(AutomationMapTypeImpl outer, UnmarshallingContext context) {
        super(context, "---------");
        this.outer = outer;
      }

      protected UnmarshallableObject owner() {
        return outer;
      }

      private Class parameterClass() {
        return parameterTypeImplClass == null
            ? (parameterTypeImplClass = loadClass("com.peldelia.tp.core.util.register.impl.EosAutomationsTypeImpl$AutomationMapTypeImpl$ParameterTypeImpl"))
            : parameterTypeImplClass;
      }

      public void enterElement(String ___uri, String ___local, Attributes __atts) throws UnreportedException {
        switch (this.state) {
        case 0 :
          if (("".equals(___uri)) && ("parameter".equals(___local))) {
            context.pushAttributes(__atts);
            this.state = 7;
            consumeNext(context, PARAMETER_ATTRIBUTES);
            return;
          }
          revertToParentFromEnterElement(___uri, ___local, __atts);
          return;
        }
        super.enterElement(___uri, ___local, __atts);
      }

      public void leaveElement(String ___uri, String ___local) throws UnreportedException {
        switch (this.state) {
        case 0 :
          revertToParentFromLeaveElement(___uri, ___local);
          return;
        case 7 :
          outer._Parameter.add(spawnChildFromLeaveElement(parameterClass(), 8, ___uri, ___local));
          return;
        case 8 :
          if (("".equals(___uri)) && ("parameter".equals(___local))) {
            context.popAttributes();
            goto0();
            return;
          }
          break;
        }
        super.leaveElement(___uri, ___local);
      }

      public void enterAttribute(String ___uri, String ___local) throws UnreportedException {
        switch (this.state) {
        case 0 :
          if (("".equals(___uri)) && ("id".equals(___local))) {
            this.state = 1;
            return;
          }
          if (("".equals(___uri)) && ("path".equals(___local))) {
            this.state = 3;
            return;
          }
          if (("".equals(___uri)) && ("dominated".equals(___local))) {
            this.state = 5;
            return;
          }
          revertToParentFromEnterAttribute(___uri, ___local);
          return;
        case 7 :
          outer._Parameter.add(spawnChildFromEnterAttribute(parameterClass(), 8, ___uri, ___local));
          return;
        }
        super.enterAttribute(___uri, ___local);
      }

      public void leaveAttribute(String ___uri, String ___local) throws UnreportedException {
        switch (this.state) {
        case 0 :
          revertToParentFromLeaveAttribute(___uri, ___local);
          return;
        case 2 :
        case 4 :
        case 6 :
          goto0();
          return;
        }
        super.leaveAttribute(___uri, ___local);
      }

      public void text(String value) throws UnreportedException {
        try {
          switch (this.state) {
          case 0 :
            revertToParentFromText(value);
            return;
          case 1 :
            outer._Id = value;
            this.state = 2;
            return;
          case 3 :
            outer._Path = value;
            this.state = 4;
            return;
          case 5 :
            outer._Dominated = BooleanType.load(WhiteSpaceProcessor.collapse(value));
            outer.has_Dominated = true;
            this.state = 6;
            return;
          }
        } catch (RuntimeException e) {
          handleUnexpectedTextException(value, e);
        }
      }

      public void leaveChild(int nextState) throws UnreportedException {
        if (nextState == 8) {
          this.state = 8;
          return;
        }
        super.leaveChild(nextState);
      }

      private void goto0() throws UnreportedException {
        this.state = 0;
        consumeNext(context, ATTRIBUTES);
      }

      private final AutomationMapTypeImpl outer;
    }

    /**
     * One parameter of an automationMap: a name and a value.
     */
    public static class ParameterTypeImpl implements EosAutomationsType.AutomationMapType.ParameterType, UnmarshallableObject, XMLSerializable, ValidatableObject {

      protected String _Name;

      protected String _Value;

      public String getName() {
        return _Name;
      }

      public void setName(String value) {
        _Name = value;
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
        return parameterTypeClass == null
            ? (parameterTypeClass = loadClass("com.peldelia.tp.core.util.register.EosAutomationsType$AutomationMapType$ParameterType"))
            : parameterTypeClass;
      }

      public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
      }

      public void serializeElements(XMLSerializer ___out) throws SAXException {
      }

      public void serializeAttributes(XMLSerializer ___out) throws SAXException {
        attribute(___out, "name", _Name);
        attribute(___out, "value", _Value);
      }

      public void serializeAttributeBodies(XMLSerializer ___out) throws SAXException {
      }

      /** States: 0 content, 1/3 reading name/value. */
      public static class Unmarshaller extends ContentHandlerEx {

        private static final String[] ATTRIBUTES = { "name", "value" };

        public Unmarshaller(ParameterTypeImpl outer, UnmarshallingContext context) {
          super(context, "-----");
          this.outer = outer;
        }

        protected UnmarshallableObject owner() {
          return outer;
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts) throws UnreportedException {
          if (this.state == 0) {
            revertToParentFromEnterElement(___uri, ___local, __atts);
            return;
          }
          super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local) throws UnreportedException {
          if (this.state == 0) {
            revertToParentFromLeaveElement(___uri, ___local);
            return;
          }
          super.leaveElement(___uri, ___local);
        }

        public void enterAttribute(String ___uri, String ___local) throws UnreportedException {
          if (this.state == 0) {
            if (("".equals(___uri)) && ("name".equals(___local))) {
              this.state = 1;
              return;
            }
            if (("".equals(___uri)) && ("value".equals(___local))) {
              this.state = 3;
              return;
            }
            revertToParentFromEnterAttribute(___uri, ___local);
            return;
          }
          super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local) throws UnreportedException {
          switch (this.state) {
          case 0 :
            revertToParentFromLeaveAttribute(___uri, ___local);
            return;
          case 2 :
          case 4 :
            this.state = 0;
            consumeNext(context, ATTRIBUTES);
            return;
          }
          super.leaveAttribute(___uri, ___local);
        }

        public void text(String value) throws UnreportedException {
          try {
            switch (this.state) {
            case 0 :
              revertToParentFromText(value);
              return;
            case 1 :
              outer._Name = value;
              this.state = 2;
              return;
            case 3 :
              outer._Value = value;
              this.state = 4;
              return;
            }
          } catch (RuntimeException e) {
            handleUnexpectedTextException(value, e);
          }
        }

        private final ParameterTypeImpl outer;
      }
    }
  }
}
