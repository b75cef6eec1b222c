/*
 * Moves business entities between XML business contexts shaped as root/data, for passing
 * parameters into a subprocess and copying its results back. Lists of ParameterType definitions
 * pick entities by passing direction and an XPath value, and the value "ALLENTITY" stands for the
 * whole data section. getDOMByPara and cloneBizContext build a new context from a source, and
 * converToRetrunDOM cuts a context down to its out entities in place. handerSubOut, transferDOM
 * and handleSubProcessNoOut copy nodes into a target context, the last two through importEntity,
 * which removes matching entities before it appends the new one. handleOutParamter writes one
 * string value into each out path, and most failures surface as ProcessException with an error
 * code set.
 */
package com.peldelia.tp.core.bizservice.util;

import com.peldelia.tp.common.util.I18NUtil;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.common.xml.XmlUtilException;
import com.peldelia.tp.core.bizservice.BizServiceMacro;
import com.peldelia.tp.core.bizservice.ProcessException;
import com.peldelia.tp.core.util.automation.ParameterType;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 业务流程工具类
 * 
 */
public class BizContextUtil {

    /**
     * Keeps only element children of n, in document order, so text, comment and other node kinds
     * are skipped; an element with no element children gives an empty list.
     */
    public static List getChildNodeList(Node n) {
        NodeList nl = n.getChildNodes();
        List list = new ArrayList();
        for (int i = 0; i < nl.getLength(); i++) {
            if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) {
                list.add(nl.item(i));
            }
        }
        return list;
    }

    /**
     * 根据定义生成子流程封装DOM
     * 
     * @param parameterList
     * @return
     */
    public static Document getDOMByPara(List parameterList, Document bizContext, String passingType) throws ProcessException {
        // Starts from an empty root/data document and imports into its data node the node found at
        // the XPath of each parameter whose passing equals passingType and whose type is not
        // constant. A null type counts as non-constant because the literal is the receiver.
        Document doc = getNewBizDOM();
        for (int i = 0; i < parameterList.size(); i++) {
            ParameterType para = (ParameterType) parameterList.get(i);
            if (para.getPassing().equals(passingType) && !"constant".equals(para.getType())) {
                // "ALLENTITY" stops the loop and returns a clone of all of bizContext's data,
                // discarding anything imported for earlier parameters; for [in a, in ALLENTITY]
                // the result is the full clone, not a plus the clone.
                if (para.getValue().equals("ALLENTITY")) return cloneBizContext(bizContext);
                String xPath = XPathUtil.checkRoot(para.getValue());
                Node n = null;
                try {
                    n = XmlUtil.findNode(bizContext, xPath);
                } catch (Exception e) {
                    // An exception during lookup and a null result (below) both become error
                    // 00048_biz with the checked XPath as parameter, so callers get the same error
                    // for a bad path and a missing node.
                    String logStr1 = LogStringUtil.matchStr(I18NUtil.getString(BizServiceMacro.XPATH_LOCATE_ERROR), xPath);
                    ProcessException pe = new ProcessException(logStr1);
                    pe.setErrorCode("00048_biz");
                    pe.setParameters(new Object[] { xPath });
                    throw pe;
                }

                if (n == null) {
                    String logStr1 = LogStringUtil.matchStr(I18NUtil.getString(BizServiceMacro.XPATH_LOCATE_ERROR), xPath);
                    ProcessException pe = new ProcessException(logStr1);
                    pe.setErrorCode("00048_biz");
                    pe.setParameters(new Object[] { xPath });
                    throw pe;
                }

                try {
                    // The node must be imported because DOM does not allow a node owned by
                    // bizContext to be appended to another document. The Element cast means a
                    // non-element target also fails here, and any failure in this block becomes
                    // 00049_biz.
                    Element importNode = (Element) XmlUtil.importNode(doc, n);
                    //xpath :/root/data
                    Node dataNode = XmlUtil.findNode(doc, "/root/data");
                    dataNode.appendChild(importNode);
                } catch (Exception e) {
                    ProcessException pe = new ProcessException("import node into dom error!");
                    pe.setErrorCode("00049_biz");
                    throw pe;
                }
            }
        }
        return doc;
    }

    /**
     * 封装返回结果
     * 
     * @param parameterList
     * @param bizContext
     */
    public static Document converToRetrunDOM(List parameterList, Document bizContext) throws ProcessException {
        //xpath : /root
        Node root = null;
        //xpath : /root/data
        Node data = null;
        //遍历返回参数，把data数据项拷到到root节点下
        try {
            // root and data are captured before any node is moved, because data is later detached
            // and replaced by temp.
            root = XmlUtil.findNode(bizContext, "/root");
            data = XmlUtil.findNode(bizContext, "/root/data");
        } catch (Exception e) {
            ProcessException pe = new ProcessException(e);
            pe.setErrorCode("00065_biz");
            throw pe;
        }

        // First pass: if any out, non-constant parameter is ALLENTITY, the context is returned
        // unchanged before any node has been moved, so the document is never left half rebuilt.
        for (int i = 0; i < parameterList.size(); i++) {
            ParameterType para = (ParameterType) parameterList.get(i);
            if (para.getPassing().equals("out") && !"constant".equals(para.getType())
                    && para.getValue().equals("ALLENTITY")) {
                return bizContext;
            }
        }
        // temp is a detached data element owned by bizContext that collects the out nodes.
        // Example: data holds a, b and c and out parameters point at a and c; temp ends with a and
        // c, and b is dropped when the old data node is removed.
        Element temp = bizContext.createElement("data");
        for (int i = 0; i < parameterList.size(); i++) {

            ParameterType para = (ParameterType) parameterList.get(i);
            if (para.getPassing().equals("out") && !"constant".equals(para.getType())) {
                if (para.getValue().equals("ALLENTITY")) {
                    temp = null;
                    return bizContext;
                }
                String xPath = XPathUtil.checkRoot(para.getValue());
                //查找node
                Node n = null;

                try {
                    n = XmlUtil.findNode(bizContext, xPath);
                } catch (Exception e) {
                    String logStr1 = LogStringUtil.matchStr(I18NUtil.getString(BizServiceMacro.XPATH_LOCATE_ERROR), xPath);
                    ProcessException pe = new ProcessException(logStr1);
                    pe.setErrorCode("00048_biz");
                    pe.setParameters(new Object[] { xPath });
                    throw pe;
                }

                if (n == null) {
                    String logStr1 = LogStringUtil.matchStr(I18NUtil.getString(BizServiceMacro.XPATH_LOCATE_ERROR), xPath);
                    ProcessException pe = new ProcessException(logStr1);
                    pe.setErrorCode("00048_biz");
                    pe.setParameters(new Object[] { xPath });
                    throw pe;
                }
                // The found node is moved, not copied: removeChild detaches it from its current
                // parent in bizContext and appendChild puts it under temp. Any DOM failure becomes
                // 00050_biz.
                try {
                    //将n移到temp节点下
                    temp.appendChild(n.getParentNode().removeChild(n));
                } catch (Exception e) {
                    ProcessException pe = new ProcessException("move node error!");
                    pe.setErrorCode("00050_biz");
                    throw pe;
                }
            }
        }
        // appendChild places the new data element after every other child of root, so data ends as
        // root's last child.
        try {
            //将旧的data数据项删除，拷clear后的temp节点
            data.getParentNode().removeChild(data);
            root.appendChild(temp);
            return bizContext;
        } catch (Exception e) {
            ProcessException pe = new ProcessException(e);
            pe.setErrorCode("00060_biz");
            throw pe;
        }
    }

    /**
     * 处理子流程返回参数
     * 
     * @param dataDOM
     *            上下文
     * @param resultDOM
     *            返回参数
     * @param outputNode
     *            返回参数定义
     */
    public static String handerSubOut(Document dataDOM, Document resultDOM, List outputNode) throws Exception {
        // With no output definitions nothing is copied into dataDOM; only the text of the
        // subprocess return code is returned.
        if (outputNode == null || outputNode.size() == 0) {
            //xpath : /root/return/code
            Node resultReturnCode = XmlUtil.findNode(resultDOM, "/root/return/code");
            return XmlUtil.getNodeValue(resultReturnCode);
        }

        // Each out parameter copies one node from resultDOM into dataDOM at the parameter's path,
        // and the parameter type decides between the list branch and the single entity branch.
        for (int i = 0; i < outputNode.size(); i++) {
            ParameterType para = (ParameterType) outputNode.get(i);
            //处理out参数
            if (para.getPassing().equals("out")) {
                //判断返回参数是否为list是list
                boolean isList;
                if (para.getType().equals("EOSEntityList")) {
                    isList = true;
                } else {
                    isList = false;
                }
                //为了形成list,要判断该数据项名称是否为null和空
                String entityName = para.getName();
                // A null name becomes "", so the entity lookup then matches on element name alone
                // and the list lookup needs the name attribute to be empty or absent, because DOM
                // getAttribute returns "" for a missing attribute.
                if (entityName == null) {
                    entityName = "";
                }
                //获取数据项型别
                String paraType = para.getParaType();
                //获取value转为不带root的path
                String path = XPathUtil.checkRoot(para.getValue());
                //判断是否为list
                if (isList) {
                    //查找result list node
                    Node entityNode = findResultDOMEntityList(resultDOM, paraType, entityName);
                    // The list comes from the first data element of resultDOM and must be a list
                    // element whose name attribute equals entityName and whose type attribute
                    // equals paraType; error codes 00051_biz and 00052_biz tell a missing source
                    // from a missing target.
                    if (entityNode == null) {
                        ProcessException pe = new ProcessException("subProcess handler output can't find entity list:" + entityName);
                        pe.setErrorCode("00051_biz");
                        pe.setParameters(new Object[] { entityName });
                        throw pe;
                    }
                    //查找context child node
                    Node appendParent = XmlUtil.findNode(dataDOM, path);
                    // Unlike the entity branch, the list is appended without first removing a list
                    // already under path.
                    if (appendParent == null) {
                        ProcessException pe = new ProcessException("subProcess handler output can't find entity list:" + entityName);
                        pe.setErrorCode("00052_biz");
                        pe.setParameters(new Object[] { path, entityName });
                        throw pe;
                    }
                    //导入节点
                    appendParent.appendChild(dataDOM.importNode(entityNode, true));
                } else {
                    //查找result  node
                    Node entityNode = findResultDOMEntity(resultDOM, paraType, entityName, "/root/data");
                    // The single entity is looked up among the children of resultDOM's /root/data
                    // by element name equal to paraType, and by name attribute when a name is set.
                    if (entityNode == null) {
                        ProcessException pe = new ProcessException("subProcess handler output can't find entity :" + entityName);
                        pe.setErrorCode("00053_biz");
                        pe.setParameters(new Object[] { entityName });
                        throw pe;
                    }

                    //查找context child node
                    Node findNode = findResultDOMEntity(dataDOM, paraType, entityName, path);
                    //如果context中存在该节点则删除
                    if (findNode != null) {
                        // Only the first matching entity already under path is removed, so the
                        // import below replaces it instead of sitting next to it.
                        findNode.getParentNode().removeChild(findNode);
                    }
                    //查找context child node
                    Node appendParent = XmlUtil.findNode(dataDOM, path);
                    if (appendParent == null) {
                        ProcessException pe = new ProcessException("subProcess handler output can't find entity:" + entityName);
                        pe.setErrorCode("00054_biz");
                        pe.setParameters(new Object[] { path, entityName });
                        throw pe;
                    }
                    //导入节点
                    appendParent.appendChild(dataDOM.importNode(entityNode, true));
                }
            }
        }
        //xpath : /root/return/code
        Node resultReturnCode = XmlUtil.findNode(resultDOM, "/root/return/code");
        // The return code is read only after all outputs are copied, so a failure in any copy
        // throws before a code is returned.
        return XmlUtil.getNodeValue(resultReturnCode);
    }

    /**
     *  查找节点
     * 
     * @param resultDOM
     * @return
     */
    private static Node findResultDOMEntity(Document resultDOM, String entityType, String entityName, String path) throws Exception {
        //执行XPATH查找到节点
        //xpath : path
        Node dataNode = XmlUtil.findNode(resultDOM, path);
        // Returns the first direct child of the node at path whose node name equals entityType;
        // with an empty entityName any such child matches, otherwise its name attribute must match
        // too. Example: children <Order name="a"/><Order name="b"/>, type Order and name b give
        // the second child, and an empty name gives the first.
        NodeList nl = dataNode.getChildNodes();
        int length = nl.getLength();
        for (int i = 0; i < nl.getLength(); i++) {
            //名称和type都相同才返回该node
            if (nl.item(i).getNodeName().equals(entityType)) {
                if (entityName.equals("")) return nl.item(i);
                if (((Element) nl.item(i)).getAttribute("name").equals(entityName)) return nl.item(i);
            }
        }
        return null;
    }

    /**
     * 查找list
     * 
     * @param resultDOM
     * @param entityType
     * @param entityName
     * @return
     */
    private static Node findResultDOMEntityList(Document resultDOM, String entityType, String entityName) {

        // The data node is the first data element anywhere in resultDOM in document order, not a
        // fixed path. A child such as <list name="items" type="Order"> matches entityName items
        // and entityType Order.
        Node dataNode = resultDOM.getElementsByTagName("data").item(0);
        NodeList nl = dataNode.getChildNodes();
        int length = nl.getLength();
        for (int i = 0; i < nl.getLength(); i++) {
            if (nl.item(i).getNodeName().equals("list") && ((Element) nl.item(i)).getAttribute("name").equals(entityName)
                    && ((Element) nl.item(i)).getAttribute("type").equals(entityType)) {
                return nl.item(i);
            }
        }
        return null;
    }

    /**
     * 创建一个新的业务DOM
     * 
     */
    public static Document getNewBizDOM() {
        // Gives <root><data/></root>, the shape the other methods look up with /root and
        // /root/data.
        Document doc = XmlUtil.newDocument();
        Element inRoot = doc.createElement("root");
        doc.appendChild(inRoot);

        //<root><data/></root>
        Node dataNode = inRoot.appendChild(doc.createElement("data"));
        // data is already root's only child, so appending it again only moves it to the end and
        // leaves the same structure.
        inRoot.appendChild(dataNode);
        return doc;
    }

    /**
     * 处理参数
     * 
     * @param paraList
     *            参数定义
     * @param outValue
     *            传出值
     * @param bizDOM
     *            业务上下文
     * @throws ProcessException
     */
    public static void handleOutParamter(Document bizDOM, List paraList, String outValue) throws ProcessException {
        // For each out parameter the path is created when missing, and outValue becomes its only
        // text; the same value goes to every out path in the list.
        for (int i = 0; i < paraList.size(); i++) {
            ParameterType para = (ParameterType) paraList.get(i);
            if (para.getPassing().equals("out")) {
                //获得参数out配置的路径
                String outXpath = XPathUtil.checkRoot(para.getValue());
                try {
                    Node n = XmlUtil.findNode(bizDOM, outXpath);
                    if (n == null) {
                        //不存在路径创建
                        n = XmlUtil.appendNode(bizDOM, outXpath);
                    }
                    // A path that resolves to a non-element, such as an attribute, fails with
                    // 00055_biz.
                    if (n.getNodeType() != Node.ELEMENT_NODE) {
                        //非节点点，报错
                        String logStr1 = LogStringUtil.matchStr(I18NUtil.getString(BizServiceMacro.XPATH_LOCATE_ERROR), outXpath);
                        ProcessException pe = new ProcessException(logStr1);
                        pe.setErrorCode("00055_biz");
                        pe.setParameters(new Object[] { outXpath });
                        throw pe;
                    }
                    //是否有子节点
                    if (n.hasChildNodes()) {
                        // The target may hold at most one child, and that child must be text,
                        // which is then changed in place. Example: <amount>10</amount> becomes
                        // <amount>outValue</amount>, while <amount><x/></amount> or two children
                        // fail with 00056_biz.
                        if (n.getChildNodes().getLength() > 1) {
                            ProcessException pe = new ProcessException("Paramter's out path '" + outXpath + "' not locate  filed !");
                            pe.setErrorCode("00056_biz");
                            pe.setParameters(new Object[] { outXpath });
                            throw pe;
                        }
                        Node text = n.getFirstChild();
                        if (text.getNodeType() != Node.TEXT_NODE) {
                            ProcessException pe = new ProcessException("Paramter's out path '" + outXpath + "' not locate  filed !");
                            pe.setErrorCode("00056_biz");
                            pe.setParameters(new Object[] { outXpath });
                            throw pe;
                        }
                        text.setNodeValue(outValue);
                    } else {
                        //设定参数

                        n.appendChild(bizDOM.createTextNode(outValue));

                    }
                } catch (XmlUtilException e) {
                    // Only XmlUtilException is wrapped as 00057_biz; a ProcessException thrown
                    // inside the try passes through with its own code.
                    ProcessException pe = new ProcessException(e);
                    pe.setErrorCode("00057_biz");
                    throw pe;
                }
            }
        }
    }

    /**
     * 传数据项给父流程
     * 
     * @param inDOM
     *            父流程
     * @param outDOM
     *            子流程
     * @param paraList
     *            返回参数定义列表
     * @param passingType
     *            参数类型
     * @throws ProcessException
     */
    public static void transferDOM(Document inDOM, Document outDOM, List paraList, String passingType) throws ProcessException {
        // For each parameter whose passing equals passingType, the node at the value path in
        // outDOM is imported into inDOM at the in path by importEntity, which replaces a matching
        // entity already there.
        for (int i = 0; i < paraList.size(); i++) {
            ParameterType para = (ParameterType) paraList.get(i);
            if (para.getPassing().equals(passingType)) {

                String inPath = XPathUtil.checkRoot(para.getInPath());
                String outPath = XPathUtil.checkRoot(para.getValue());
                //实体
                String entityName = para.getName();
                // An empty name becomes null, so importEntity keeps the copied node's own name
                // attribute; a non-empty name overwrites it.
                if (entityName.equals("")) {
                    entityName = null;
                }

                try {
                    //在子流程中找到该节点
                    Node outNode = XmlUtil.findNode(outDOM, outPath);
                    // A value path with no node in outDOM fails with 00055_biz and the path as
                    // parameter.
                    if (outNode == null) {
                        String logStr1 = LogStringUtil.matchStr(I18NUtil.getString(BizServiceMacro.XPATH_LOCATE_ERROR), outPath);
                        ProcessException pe = new ProcessException(logStr1);
                        pe.setErrorCode("00055_biz");
                        pe.setParameters(new Object[] { outPath });
                        throw pe;
                    }

                    // The found node is cast to Element; only XmlUtilException is turned into
                    // 00057_biz here.
                    importEntity(inDOM, (Element) outNode, entityName, inPath);

                } catch (XmlUtilException e) {
                    ProcessException pe = new ProcessException(e);
                    pe.setErrorCode("00057_biz");

                    throw pe;
                }
            }
        }
    }

    /**
     * 子流程no out处理
     * 
     * @param pareDOM
     * @param subDOM
     * @throws ProcessException
     */
    public static void handleSubProcessNoOut(Document pareDOM, Document subDOM) throws ProcessException {
        //迭代数据项
        Element entity = null;
        // Each element child of the subprocess data is imported into the parent's /root/data under
        // its own name, so it replaces a matching parent entity and parent entities with no
        // counterpart stay.
        try {
            //xpath : /root/data
            Node dataNode = XmlUtil.findNode(subDOM, "/root/data");
            // This ProcessException is not caught by the XmlUtilException handler, so it leaves
            // without an error code.
            if (dataNode == null) throw new ProcessException("bizContext must have data node!");
            NodeList entitys = dataNode.getChildNodes();
            for (int i = 0; i < entitys.getLength(); i++) {
                if (entitys.item(i).getNodeType() == Node.ELEMENT_NODE) {
                    entity = (Element) entitys.item(i);
                    //xpath : /root/data
                    importEntity(pareDOM, entity, null, "/root/data");
                }
            }
        } catch (XmlUtilException e) {
            ProcessException pe = new ProcessException(e);
            pe.setErrorCode("00057_biz");
            throw pe;
        }

    }

    /**
     * 将某数据项导入至指定节点下
     * 
     * @param doc
     *            功能上下文
     * @param impEntity
     *            数据项
     * @param impEntityName
     *            数据项名称如果该值为null则使用节点的名称
     * @param inPath
     *            导入到的路径
     * @throws ProcessException
     */
    public static void importEntity(Document doc, Element impEntity, String impEntityName, String inPath) throws ProcessException {
        // Imports impEntity into doc, renames it when a name is given, creates inPath if absent,
        // removes existing children the import replaces, and appends the import last.
        Element rootEntity = null;
        try {
            //导入节点
            Element rootImport = (Element) XmlUtil.importNode(doc, impEntity);
            if (impEntityName != null) {
                rootImport.setAttribute("name", impEntityName);
            }
            Node dataNode = XmlUtil.findNode(doc, inPath);
            if (dataNode == null) {
                //如果inpath不存在生成
                dataNode = XmlUtil.appendNode(doc, inPath);
            }
            NodeList rootEntitys = dataNode.getChildNodes();
            // The loop runs from the last child to the first because removeChild shrinks the live
            // NodeList; going forward would skip the sibling after each removed node.
            for (int i = rootEntitys.getLength() - 1; i >= 0; i--) {
                if (rootEntitys.item(i).getNodeType() == Node.ELEMENT_NODE) {
                    rootEntity = (Element) rootEntitys.item(i);
                    // Only children with the same element name as impEntity are removed. For
                    // non-list elements, two unnamed elements or two equal name attributes cause
                    // removal, and a named element next to an unnamed one is kept. Example: <Order
                    // name="a"/> is replaced by an imported <Order name="a"/> but kept alongside
                    // an imported <Order/>.
                    if (rootEntity.getNodeName().equals(impEntity.getNodeName())) {
                        if (!rootImport.getNodeName().equals("list")) {
                            //非list型节点
                            if (!rootEntity.hasAttribute("name") && !rootImport.hasAttribute("name")) {
                                //都没name的节点直接删除
                                rootEntity.getParentNode().removeChild(rootEntity);

                            } else if (rootEntity.hasAttribute("name") && rootImport.hasAttribute("name")) {
                                if (rootEntity.getAttribute("name").equals(rootImport.getAttribute("name"))) {
                                    rootEntity.getParentNode().removeChild(rootEntity);
                                    //有name的节点删除
                                }
                            }
                        } else {
                            //list型节点
                            if (rootEntity.hasAttribute("name") && rootEntity.hasAttribute("type")) {//都有name，type的情况
                                // An existing list with name and type is removed only when both
                                // attributes equal the import's; a missing attribute on the import
                                // reads as "".
                                if (rootEntity.getAttribute("name").equals(rootImport.getAttribute("name"))
                                        && rootEntity.getAttribute("type").equals(rootImport.getAttribute("type"))) {
                                    //都有name,type，并且相同的删除。
                                    rootEntity.getParentNode().removeChild(rootEntity);
                                }
                            } else if (rootEntity.hasAttribute("name") && !rootEntity.hasAttribute("type")) {//都有name，无type的情况
                                // An existing list with a name and no type is removed only when
                                // the names are equal and the import has no type either.
                                if (rootEntity.getAttribute("name").equals(rootImport.getAttribute("name")) && !rootImport.hasAttribute("type")) {
                                    //都有name,无type，并都相同的删除。
                                    rootEntity.getParentNode().removeChild(rootEntity);
                                }
                            } else if (!rootEntity.hasAttribute("name") && rootEntity.hasAttribute("type")) {//都有type,无name的情况
                                // An existing list with a type and no name is removed only when
                                // the import also has no name and the types are equal.
                                if (!rootImport.hasAttribute("name")) {
                                    if (rootEntity.getAttribute("type") == null) {
                                        if (rootImport.getAttribute("type") == null) {
                                            rootEntity.getParentNode().removeChild(rootEntity);
                                        }
                                    } else {
                                        if (rootEntity.getAttribute("type").equals(rootImport.getAttribute("type"))) {
                                            //都没有name,有type，并且type相同才删除
                                            rootEntity.getParentNode().removeChild(rootEntity);
                                        }
                                    }

                                }
                            } else if (!rootEntity.hasAttribute("name") && !rootEntity.hasAttribute("type")) {//都无name和type的情况---cleardata数据
                                // An existing list with neither name nor type is removed whatever
                                // attributes the import has.
                                rootEntity.getParentNode().removeChild(rootEntity);
                            }
                        }
                    }
                }
            }

            // The import is appended after the removals, so it ends as the last child of the node
            // at inPath.
            dataNode.appendChild(rootImport);

        } catch (XmlUtilException e) {
            ProcessException pe = new ProcessException(e);
            pe.setErrorCode("00057_biz");
            throw pe;
        }

    }

    /**
     * Parses two sample documents, merges the subprocess data into the parent with
     * handleSubProcessNoOut, and prints the resulting parent.
     */
    public static void main(String[] args) throws Exception {
        Document pareDOM = XmlUtil.parseFile("c:\\sample\\parent.xml");
        Document subDOM = XmlUtil.parseFile("c:\\sample\\subProcess.xml");
        handleSubProcessNoOut(pareDOM, subDOM);
        System.out.println(XmlUtil.doc2String(pareDOM));
    }

    /**
     * Clone 传入的业务上下文生成新的业务上下文
     * 
     * @param context
     * @return
     * @throws ProcessException
     */
    public static Document cloneBizContext(Document context) throws ProcessException {
        // The new context holds a root with a deep copy of the source's data only; other children
        // of the source root are not copied.
        Document doc = XmlUtil.newDocument();
        try {
            Element inRoot = doc.createElement("root");
            doc.appendChild(inRoot);
            Node cotextData = XmlUtil.findNode(context, "/root/data");
            if (cotextData == null) {
                // When the source has no data node, one is appended to the source context itself
                // before copying, so the caller's document changes.
                cotextData = XmlUtil.appendNode(context, "/root/data");
            }
            Node dataNode = inRoot.appendChild(doc.importNode(cotextData, true));
            // dataNode is already the only child of inRoot, so this append leaves the structure as
            // it is.
            inRoot.appendChild(dataNode);
            return doc;
        } catch (Exception e) {
            // Any failure is wrapped without an error code.
            throw new ProcessException(e);
        }
    }
}
