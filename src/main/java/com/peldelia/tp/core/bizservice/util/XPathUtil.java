package com.peldelia.tp.core.bizservice.util;

import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.bizservice.EOSParameter;
import com.peldelia.tp.core.bizservice.ProcessException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * XPathUtil
 */
public class XPathUtil {
    /**
     * if the xPath not begin with NPR element, optimize xPath expression
     */
    public static String checkRoot(String xPath) {
    	if (xPath == null || xPath.equals("") || xPath.equals("/"))
        	xPath = "/root/data";
        else if(xPath.startsWith("/root")) {
            //说明是完整的根路径，不做处理
        } else if(xPath.startsWith("/")) {
            xPath = "/root/data".concat(xPath);
        } else {
            xPath = "/root/data/".concat(xPath);
        }
        return xPath;
    }

    /**
     * get the value of the node in the bizContext located by xPath
     * @param xPath1 the expression in XPath language
     * @param eosPara EOSParameter to iterate object been located if
     *        the xPath contains iterate string.
     * @return the value of the located node, or null if none is found
     */
    public static String getNodeValue(Document bizContext, String xPath1, EOSParameter eosPara) throws ProcessException {
        // normalize xPath
        String xPath = checkRoot(xPath1);
        // get Node
        Node n = null;
        if (xPath.indexOf("ITERATION") != -1) {
            n = getIterParaNode(xPath,eosPara);
        } else {
            try {
                n = XmlUtil.findNode(bizContext, xPath);
            } catch (Exception e) {
                ProcessException pe = new ProcessException(e);
                pe.setErrorCode("00062_biz");
                pe.setParameters(new Object[]{xPath});
                throw pe;
            }
        }
        // get node value (string):
        if (n == null)
            return null;
        return XmlUtil.getNodeValue(n);
    }

    /**
     * get a node from the bizContext located by xPath
     * @param xPath1 the expression in XPath language
     * @param eosPara EOSParameter to iterate object been located if
     *        the xPath contains iterate string.
     * @return a Node object located 
     */
    public static Node getNode(Document bizContext, String xPath1, EOSParameter eosPara) throws ProcessException {
        // normalize xPath
        String xPath = checkRoot(xPath1);
        // get Node
        Node n = null;
        if (xPath.indexOf("ITERATION") != -1) {
            n = getIterParaNode(xPath,eosPara);
        } else {
            try {
                n = XmlUtil.findNode(bizContext, xPath);
            } catch (Exception e) {
                ProcessException pe = new ProcessException(e);
                pe.setErrorCode("00062_biz");
                pe.setParameters(new Object[]{xPath});
                throw pe;
            }
        }
        // return node :
        return n;
    }

    /**
     * obtain the iteration parameter node located by xPath
     * @param xPath
     * @param eosPara
     * @return Node
     */
    //获取迭代参数节点
    private static Node getIterParaNode(String xPath, EOSParameter eosPara) throws ProcessException {

    	
    	//如果XPath就是"ITERATION" 直接返回迭代节点
        if (xPath.equals("ITERATION")) {
            return eosPara.getIterateObject();
        }
        if (xPath.equals("/root/data/"+"ITERATION")) {
            return eosPara.getIterateObject();
        }
        
        //如果XPath是"ITERATION/xxx" 说明是在迭代对象下面的节点
        if (xPath.indexOf("ITERATION"+"/") != -1) {
            //将iterateObject元素的节点名称加在"ITERATION/"后面的子串前： iterateObjectName/PAR1/PAR2
        	String tagName = (eosPara.getIterateObject()).getNodeName();
        	String newXPath = tagName+ "/"+xPath.substring(xPath.indexOf("ITERATION"+"/") + "ITERATION".length() + 1);
        	Node n = null;
            try {
                n = XmlUtil.findNode(eosPara.getIterateObject(), newXPath);
            } catch (Exception e) {
                ProcessException pe = new ProcessException(e);
                pe.setErrorCode("00062_biz");
                pe.setParameters(new Object[]{newXPath});
                throw pe;
            }
            if (n == null) {
                ProcessException pe = new ProcessException( "xPath '".concat(newXPath.concat("' can't locate any iteration element!")));
                pe.setErrorCode("00063_biz");
                pe.setParameters(new Object[]{newXPath});
                throw pe;
            }
            return n;
        } else {
            ProcessException pe = new ProcessException("xPath '".concat(xPath).concat("' can't locate any iteration element!"));
            pe.setErrorCode("00063_biz");
            pe.setParameters(new Object[]{xPath});
            throw pe;
        }
    }

}
