/*
 * Exposes an arbitrary object as a JMX dynamic MBean whose interface comes from a ClassInfo.
 * setMBeanInfo stores the object and builds the MBeanInfo. After that, attribute reads and writes
 * and all operations are routed through invoke, which finds the Java method by reflection.
 * setMBeanInfo must run before any other call, since every lookup walks the stored info.
 * Attributes work only by calling operations named get or set plus the attribute name, so those
 * must be declared as methods too.
 */
package com.peldelia.tp.manager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.ReflectionException;
import javax.management.RuntimeErrorException;
import javax.management.RuntimeMBeanException;
import javax.management.modelmbean.DescriptorSupport;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;

class DynBean implements DynamicMBean {
    /**
     * Built from the ClassInfo; null until setMBeanInfo is called.
     */
    MBeanInfo info;
    Object obj;
    
    public DynBean () {
        
    }
    
    public void setMBeanInfo (Object obj, ClassInfo classinfo) {
        this.obj = obj;
        info = createMBeanInfo(classinfo);
    }
    
    /**
     * The attribute and operation arrays stay null when the class declares none, and MBeanInfo
     * accepts null as empty; constructors and notifications are always passed as null.
     */
    private MBeanInfo createMBeanInfo (ClassInfo c) {
        
        ModelMBeanAttributeInfo mmbai[] = null;
        if (c.getAttribcnt() > 0) {
            mmbai = new ModelMBeanAttributeInfo[c.getAttribcnt()];
            for(int i = 0; i < c.getAttribcnt();i++) {
                DescriptorSupport atDesc = new DescriptorSupport();
                atDesc.setField("name", c.getAttrib(i).name);
                atDesc.setField("descriptorType", "attribute");
                atDesc.setField("displayName", c.getAttrib(i).desc);
                // An attribute is readable only if its get value is non-empty and writable only if
                // its set value is; only then is that method name recorded in the descriptor. The
                // is-getter flag is always false.
                boolean readable;
                if(readable = (c.getAttrib(i).get.length() != 0))
                    atDesc.setField("getMethod", c.getAttrib(i).get);
                boolean writable;
                if(writable = (c.getAttrib(i).set.length() != 0))
                    atDesc.setField("setMethod", c.getAttrib(i).set);
                mmbai[i] = new ModelMBeanAttributeInfo( c.getAttrib(i).name,
                                                 c.getAttrib(i).type,
                                                 c.getAttrib(i).desc,
                                                 readable,
                                                 writable,
                                                 false,
                                                 atDesc);
            }
        }
        ModelMBeanOperationInfo mmboi[] = null;
        if (c.getMethodcnt() > 0) {
            mmboi = new ModelMBeanOperationInfo [c.getMethodcnt()];
            for( int i=0; i < c.getMethodcnt(); i++) {
                MBeanParameterInfo [] mbpi = null;
                if (c.getMethod(i).getParamcnt() > 0) {
                    mbpi = new MBeanParameterInfo[c.getMethod(i).getParamcnt()];
                    // Every parameter gets the same name inVal; only its type and description come
                    // from the XML.
                    for(int j = 0; j < c.getMethod(i).getParamcnt(); j++)
                        mbpi[j] = new MBeanParameterInfo("inVal",c.getMethod(i).getParam(j).type, c.getMethod(i).getParam(j).desc);
                }
                mmboi[i] = new ModelMBeanOperationInfo(c.getMethod(i).name,
                                                c.getMethod(i).desc,
                                                mbpi,
                                                c.getMethod(i).type,
                                                c.getMethod(i).optype);
            }
        }
        return new MBeanInfo(c.name, 
                             c.desc,
                             mmbai,
                             null,
                             mmboi,
                             null);
    }
    
    /**
     * Looks the name up among the declared attributes and, on a match, calls the no-argument
     * operation get plus that name; for example, attribute Count calls operation getCount. An
     * undeclared name returns null rather than throwing.
     */
    public Object getAttribute (String inAttrName)
        throws AttributeNotFoundException, MBeanException,
        ReflectionException {
        if (inAttrName == null) {
            throw new AttributeNotFoundException("Attribute " + inAttrName + 
                                                 " not found");
        }
        for(int i = 0; i < info.getAttributes().length; i ++ ) {
            MBeanAttributeInfo ai = info.getAttributes()[i];
            if (ai.getName().equals(inAttrName)) {
                return this.invoke("get"+inAttrName,null, null);
            }
        }
        return null;
    }
    
    /**
     * Each declared attribute with the given name triggers the operation set plus that name, with
     * the attribute's declared type as the one-element signature; for example, Count of type int
     * calls setCount(int). Undeclared names are ignored without error.
     */
    public void setAttribute (Attribute attr)
        throws AttributeNotFoundException, MBeanException,
        ReflectionException {
        if (attr == null) {
            throw new AttributeNotFoundException("Attribute " + attr + 
                                                 " not found");
        }
        for(int i = 0; i < info.getAttributes().length; i ++ ) {
            MBeanAttributeInfo ai = info.getAttributes()[i];
            if (ai.getName().equals(attr.getName())) {
                Object [] p = new Object[1];
                String [] s = new String[1];
                p[0] = attr.getValue();
                s[0] = ai.getType();
                this.invoke("set"+ai.getName(),p,s);
            }
        }
    }
    
    /**
     * Failed reads are printed and left out, so the returned list can be shorter than the request;
     * a null array throws at the length check.
     */
    public AttributeList getAttributes (String [] attributeNames) {
        AttributeList resultList = new AttributeList();
        if (attributeNames.length == 0) {
            return resultList;
        }
        for (int i = 0; i < attributeNames.length; i++) {
            try {
                Object value = getAttribute(attributeNames[i]);
                resultList.add(new Attribute(attributeNames[i], value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return(resultList);
    }
    
    /**
     * Each attribute is written and then read back, so the result holds the values as the getter
     * reports them. Any attribute whose write or read fails is printed and skipped.
     */
    public AttributeList setAttributes (AttributeList attributes) {
        AttributeList resultList = new AttributeList();
        if (attributes.size() == 0)
            return resultList;
        for (int i = 0; i < attributes.size(); i++) {
            Attribute attr = (Attribute) attributes.get(i);
            try {
                setAttribute(attr);
                String name = attr.getName();
                Object value = getAttribute(name);
                resultList.add(new Attribute(name, value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return(resultList);
    }
    
    /**
     * A null params or signature counts as empty, which means a no-argument call.
     */
    public Object invoke (String opName, Object[] params, String[] signature) 
        throws MBeanException, ReflectionException {
        if (params == null) {
            params = new Object[0];
        }
        if (signature == null) {
            signature = new String[0];
        }
        // special operation that hands out the wrapped object itself
        if(opName.equals("getMBeanObj"))
            return obj;
        // The operation is matched by name only, taking the first match. The signature then
        // selects the overload among the wrapped object's public methods.
        int i;
        MBeanOperationInfo oi = null;
        for(i = 0; i < info.getOperations().length; i ++) {
            oi = info.getOperations()[i];
            if (oi.getName().equals(opName))  break;
        }
        // If the loop ran to the end, no operation matched: the miss is printed and null is
        // returned.
        if (i ==  info.getOperations().length) {
            System.out.println("Method \"" + opName + "\" not found in class \"" + 
                               info.getClassName() + '"');
            return null;
        } 
        
        Class[] classList = new Class[signature.length];
        Method method = null;
        try {
            for (i=0; i < signature.length; i++) { 
                classList[i] = classForName(signature[i]);
            }   
            method = obj.getClass().getMethod(oi.getName(), classList);
            return method.invoke(obj, params);            
        } catch (ClassNotFoundException x) {
            throw new ReflectionException(x);
        } catch (NoSuchMethodException x) {
            throw new ReflectionException(x);
        } catch (IllegalAccessException x) {
            throw new ReflectionException(x);
        } catch (InvocationTargetException x) {
            // Exceptions thrown by the target method are unwrapped. Runtime exceptions become
            // RuntimeMBeanException, other exceptions become MBeanException, and anything else is
            // treated as an Error.
            Throwable t = x.getTargetException();
            if (t instanceof RuntimeException) {
                throw new RuntimeMBeanException((RuntimeException) t);
            } else if (t instanceof Exception) {
                throw new MBeanException((Exception) t);                
            }
            throw new RuntimeErrorException((Error)t);
        }
    }
    
    public MBeanInfo getMBeanInfo () {
        return info;
    }
    
    /**
     * Maps the eight primitive names to their primitive classes, since Class.forName cannot
     * resolve them. Any other name must be fully qualified, such as java.lang.String.
     */
    private static Class classForName (String name) throws ClassNotFoundException {
        if (name.equals("int")) return Integer.TYPE;
        if (name.equals("long")) return Long.TYPE;
        if (name.equals("boolean")) return Boolean.TYPE;
        if (name.equals("double")) return Double.TYPE;
        if (name.equals("float")) return Float.TYPE;
        if (name.equals("short")) return Short.TYPE;
        if (name.equals("byte")) return Byte.TYPE;
        if (name.equals("char")) return Character.TYPE;
        return Class.forName(name);
    }
}
