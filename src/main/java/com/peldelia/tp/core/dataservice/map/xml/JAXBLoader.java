/*
 * Unmarshals the two XML configuration documents, data type settings and data mappings, through
 * one Unmarshaller shared by all callers. Both load methods check that the file exists, hold the
 * lock on JAXBLoader.class around unmarshal, and wrap every failure in MapException.
 */
package com.peldelia.tp.core.dataservice.map.xml;

import com.peldelia.tp.core.dataservice.MapException;

import java.io.File;
import java.io.FileNotFoundException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

/**
 * JAXB辅助类.
 */
public class JAXBLoader {
    private static Unmarshaller unmarshaller = null;

    /**
     * The Unmarshaller is created on first use from the context for this package, then cached.
     * Being static synchronized, this method locks the same class object used around unmarshal.
     */
    private static synchronized Unmarshaller getUnmarshaller() throws JAXBException {
        if (unmarshaller != null)
            return unmarshaller;
        JAXBContext jc =
            JAXBContext.newInstance("com.peldelia.tp.core.dataservice.map.xml");
        unmarshaller = jc.createUnmarshaller();
        return unmarshaller;
    }

    public static EOSDataSetting loadDefineSetting(File defineTypeFile)
            throws MapException {
        EOSDataSetting result = null;
        if (!defineTypeFile.exists()) {
            throw new MapException(new StringBuffer().append(
                    "Can't find dict datatype file:").append(
                    defineTypeFile.getName()).toString());
        }
        try {
            Unmarshaller unmarshaller = getUnmarshaller();
            // An Unmarshaller is not thread-safe and one instance serves all threads, so each
            // unmarshal runs under the class lock.
            synchronized (JAXBLoader.class) {
                result = (EOSDataSetting) unmarshaller.unmarshal(defineTypeFile);
            }
        } catch (Exception ex) {
            throw new MapException(ex);
        }
        return result;
    }

    /**
     * 装载数据元素映射信息
     * 
     * @throws MapException
     */
    public static EOSDataMapping loadDictMapping(File file) throws MapException {
        EOSDataMapping result = null;
        try {
            // This is thrown inside the try, so the catch wraps it in MapException like any
            // parsing error.
            if (!file.exists()) {
                throw new FileNotFoundException(new StringBuffer().append(
                        "Can't find datadict mapping file:").append(
                        file.getName()).toString());
            }
            Unmarshaller unmarshaller = getUnmarshaller();
            synchronized (JAXBLoader.class) {
                result = (EOSDataMapping) unmarshaller.unmarshal(file);
            }
        } catch (Exception ex) {
            throw new MapException(ex);
        }
        return result;
    }
}
