/*
 * Binds the XML element eosAutomations, in the empty namespace, to the EosAutomations interface,
 * building on the inherited type class for its content. Reading XML goes through the nested
 * Unmarshaller, a state machine that matches the start tag and hands the name, version and type
 * attributes and the automationMap child to the parent type's unmarshaller. It finishes on the end
 * tag. Writing XML wraps the parent's attributes and elements in the eosAutomations tag. The
 * interface Class is loaded by name on first use and cached in a static field that both the static
 * initializer and getPrimaryInterface read and fill.
 */
package com.peldelia.tp.core.util.register.impl;

import com.peldelia.tp.core.util.register.EosAutomations;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.serializer.XMLSerializable;
import com.sun.xml.bind.serializer.XMLSerializer;
import com.sun.xml.bind.unmarshaller.ContentHandlerEx;
import com.sun.xml.bind.unmarshaller.UnmarshallableObject;
import com.sun.xml.bind.unmarshaller.UnmarshallingContext;
import com.sun.xml.bind.unmarshaller.UnreportedException;
import com.sun.xml.bind.validator.SchemaDeserializer;
import com.sun.xml.bind.validator.ValidatableObject;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The element-level half of the binding; all data fields and their parsing and writing live in
 * EosAutomationsTypeImpl, and this class only adds the surrounding tag.
 */
public class EosAutomationsImpl extends EosAutomationsTypeImpl implements EosAutomations, RIElement, UnmarshallableObject, XMLSerializable, ValidatableObject {

  /** The "primary" interface implemented by this class. */
  private final static Class PRIMARY_INTERFACE_CLASS = EosAutomationsImpl.eosAutomationsClass == null
      ? (EosAutomationsImpl.eosAutomationsClass = classForName("com.peldelia.tp.core.util.register.EosAutomations"))
      : EosAutomationsImpl.eosAutomationsClass;

  // -------------------------------------------------
  // Es folgen die Implementierungen fuer RIElement
  // -------------------------------------------------

  /** Returns {@link #PRIMARY_INTERFACE_CLASS}. */
  public Class getPrimaryInterfaceClass() {
    // Filled during class initialization through the same eosAutomationsClass cache that
    // getPrimaryInterface uses.
    return PRIMARY_INTERFACE_CLASS;
  }

  /** Returns <b><tt>""</tt></b>. */
  public String ____jaxb_ri____getNamespaceURI() {
    return "";
  }

  /** Returns <b><tt>"eosAutomations"</tt></b>. */
  public String ____jaxb_ri____getLocalName() {
    return "eosAutomations";
  }

  // -------------------------------------------
  // Implementations for the static validator
  // -------------------------------------------
  public DocumentDeclaration createRawValidator() {
    // Each call wraps the class-wide schemaFragment in a new declaration; the static block below
    // sets that fragment.
    return new REDocumentDeclaration(schemaFragment);
  }

  /**
   * Schema-Fragment, das zur Validierung dieser Klasse und eventuell deren Kind-Klassen
   * herangezogen wird.
   */
  private final static Grammar schemaFragment;

  static {
    schemaFragment = null;
  }

  // -------------------------------------------------
  // Laden des Interface-Typs per Klassenname
  // -------------------------------------------------

  /** <font color='red'><b>Generated field</b></font> */
  static Class eosAutomationsClass;
  /** <font color='red'><b>Generated method</b></font> */
  static Class classForName(String className) {
    try {
      // Turning the checked ClassNotFoundException into NoClassDefFoundError, an Error, lets the
      // static field initializer and getPrimaryInterface call this without handling it.
      return Class.forName(className);
    }catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  // ----------------------
  // -----Der Unmarshaller
  // ----------------------

  /**
   * Der Inhalt-Handler zum Unmarshallen des Objekts aus dem XML.
   */
  public static class Unmarshaller extends ContentHandlerEx {

    // -------------------------
    // Konstruktoren
    // -------------------------
    public Unmarshaller(EosAutomationsImpl outer, UnmarshallingContext context) {
      // The state field starts at 0, where only the eosAutomations start tag is matched.
      super(context, "----");
      this.outer = outer;
    }

    // ----------------------------------------------
    // Es folgen SAX-Callbacks, die uns interessieren
    // ----------------------------------------------

    /**
     * Returns the object being unmarshalled.
     */
    protected UnmarshallableObject owner() {
      return outer;
    }

    public void enterElement(String ___uri, String ___local, Attributes __atts) throws UnreportedException {
      switch(this.state) {
      case 0 :
        // Both namespace and local name must match; an empty namespace string is compared, so a
        // namespaced element of the same name falls through to the superclass handler.
        if(("".equals(___uri)) && ("eosAutomations".equals(___local))) {
          // Attributes are pushed here and popped at the matching end tag in leaveElement, so the
          // pushes and pops stay paired one to one.
          context.pushAttributes(__atts);

          goto1();
          return;
        }
        break;
      case 1 :
        if(("".equals(___uri)) && ("automationMap".equals(___local))) {
          // automationMap -> forward to parent class
          spawnSuperClassFromEnterElement(new EosAutomationsTypeImpl.Unmarshaller(outer, context), 2, ___uri, ___local, __atts);
          return;
        }
        break;
      case 3 :
        // State 3 means the element is complete, so any further event goes back to the enclosing
        // handler.
        revertToParentFromEnterElement(___uri, ___local, __atts);
        return;
      }
      super.enterElement(___uri, ___local, __atts);
    }

    public void leaveElement(String ___uri, String ___local) throws UnreportedException {
      switch(this.state) {
      case 2 :
        // Only in state 2, after the parent content is done, does the closing eosAutomations tag
        // end this element; it moves to state 3 instead of returning control at once.
        if(("".equals(___uri)) && ("eosAutomations".equals(___local))) {
          context.popAttributes();
          // revert without passing control to parent

          this.state = 3;
          return;
        }
        break;
      case 3 :
        revertToParentFromLeaveElement(___uri, ___local);
        return;
      }
      super.leaveElement(___uri, ___local);
    }

    public void enterAttribute(String ___uri, String ___local) throws UnreportedException {
      switch(this.state) {
      case 1 :
        // Each of these three attributes starts the same parent unmarshaller with return state 2,
        // just as automationMap does.
        if(("".equals(___uri)) && ("name".equals(___local))) {
          // @name -> forward to parent class
          spawnSuperClassFromEnterAttribute(new EosAutomationsTypeImpl.Unmarshaller(outer, context), 2, ___uri, ___local);
          return;
        }
        if(("".equals(___uri)) && ("type".equals(___local))) {
          // @type -> forward to parent class
          spawnSuperClassFromEnterAttribute(new EosAutomationsTypeImpl.Unmarshaller(outer, context), 2, ___uri, ___local);
          return;
        }
        if(("".equals(___uri)) && ("version".equals(___local))) {
          // @version -> forward to parent class
          spawnSuperClassFromEnterAttribute(new EosAutomationsTypeImpl.Unmarshaller(outer, context), 2, ___uri, ___local);
          return;
        }
        break;
      case 3 :
        revertToParentFromEnterAttribute(___uri, ___local);
        return;
      }
      super.enterAttribute(___uri, ___local);
    }

    public void leaveAttribute(String ___uri, String ___local) throws UnreportedException {
      switch(this.state) {
      case 3 :
        revertToParentFromLeaveAttribute(___uri, ___local);
        return;
      default:
        super.leaveAttribute(___uri, ___local);
      }
    }

    public void text(String value) throws UnreportedException {
      // Text is only acted on in state 3; in states 0 to 2 it is ignored by this handler.
      try {
        switch(this.state) {
        case 3 :
          revertToParentFromText(value);
          return;
        default:
          break;
        }
      }catch(RuntimeException e) {
        // A runtime failure while passing text to the enclosing handler is reported through the
        // context's unexpected-text path.
        handleUnexpectedTextException(value, e);
      }
    }

    public void leaveChild(int nextState) throws UnreportedException {
      switch(nextState) {
      case 2 :
        // Rueckkehr aus dem Unmarshaller der Super-Klasse
        this.state = 2;
        return;
      }
      super.leaveChild(nextState);
    }

    private void goto1() throws UnreportedException {
      // In state 1, enterAttribute forwards these attributes to the parent unmarshaller.
      this.state = 1;
      {
        // The lookups run in the order name, version, type, and the method returns after the first
        // one found, so at most one attribute is consumed per call.
        int idx = this.context.getAttribute("", "name");
        if( idx >= 0 ) {
          this.context.consumeAttribute(idx);
          return;
        }
      }
      {
        int idx = this.context.getAttribute("", "version");
        if( idx >= 0 ) {
          this.context.consumeAttribute(idx);
          return;
        }
      }
      {
        int idx = this.context.getAttribute("", "type");
        if( idx >= 0 ) {
          this.context.consumeAttribute(idx);
          return;
        }
      }
    }

    /** The outer object of this. */
    private final EosAutomationsImpl outer;
  }
  public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
    // A new handler is made per call, so each unmarshalling run starts in state 0 with its own
    // context.
    return new Unmarshaller(this, context);
  }

  // ----------------------
  // -----Der Marshaller
  // ----------------------

  public void serializeElements(XMLSerializer ___out) throws SAXException {
    ___out.startElement("", "eosAutomations");
    // The parent's attributes are written explicitly because this class's own serializeAttributes
    // is empty, which keeps them inside the tag opened here.
    super.serializeAttributes(___out);
    // Attributes have to come before endAttributes and child elements after it; switching these
    // calls would put attributes after content.
    ___out.endAttributes();
    super.serializeElements(___out);
    ___out.endElement();
  }

  /**
   * Left empty on purpose, since serializeElements already writes the attributes inside its own
   * start tag.
   */
  public void serializeAttributes(XMLSerializer ___out) throws SAXException {
  }

  public void serializeAttributeBodies(XMLSerializer ___out) throws SAXException {
  }

  public Class getPrimaryInterface() {
    // Shares the eosAutomationsClass cache with PRIMARY_INTERFACE_CLASS, so the class is looked up
    // by name at most once after the field has been set.
    return eosAutomationsClass == null
        ? (eosAutomationsClass = classForName("com.peldelia.tp.core.util.register.EosAutomations"))
        : eosAutomationsClass;
  }

}
