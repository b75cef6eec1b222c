/*
 * Generates Java data-object classes, page-object classes and JSP files by merging Velocity
 * templates with definitions read from SamulateServer. The static block configures Velocity once
 * when the class loads. genAll runs the data objects, then the pages. Both passes walk the
 * packages stored under "WIDE_DO" and fetch each package's definitions under keys that join the
 * package name directly to a suffix. Each definition is handed to a gen*Code method, which creates
 * the output directory and writes one file through merge. A failure in one file is printed and
 * skipped, so the run continues.
 */
package com.peldelia.tp.manager.pfw.wide.business;

import com.peldelia.tp.manager.pfw.cache.SamulateServer;
import com.peldelia.tp.manager.pfw.constants.SysConstants;
import com.peldelia.tp.manager.pfw.wide.dataobject.ActionDO;
import com.peldelia.tp.manager.pfw.wide.dataobject.ComponentDO;
import com.peldelia.tp.manager.pfw.wide.dataobject.DataObjectDO;
import com.peldelia.tp.manager.pfw.wide.dataobject.FieldDO;
import com.peldelia.tp.manager.pfw.wide.dataobject.PageDO;
import com.peldelia.tp.manager.pfw.wide.dataobject.WideDO;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;

/**
 * WIDE代码自动生成系统的主控模块。
 * 
 * 根据Velocity模板生成DO类、PO类和JSP页面。
 */
public class Generator {
    /**
     * Template names are resolved by the file resource loader against SysConstants.TEMPLATE_PATH.
     */
    private static final String    DO_TEMPLATE  = "DO.template";
    private static final String    PO_TEMPLATE  = "PO.template";
    private static final String    JSP_TEMPLATE = "JSP.template";

    /**
     * 初始化Velocity引擎，制定模版目录的地址
     */
    static {
        try {
            Properties prop = new Properties();
            prop.setProperty("file.resource.loader.path",
                SysConstants.TEMPLATE_PATH);
            prop.setProperty("input.encoding", "GB2312");
            prop.setProperty("output.encoding", "GB2312");
            // Templates see the foreach counter as $loopCount, starting at 0.
            prop.setProperty("directive.foreach.counter.name", "loopCount");
            prop.setProperty("directive.foreach.counter.initial.value", "0");
            Velocity.init(prop);
        } catch (Exception ex) {
            // If init fails, only the trace is printed; each later getTemplate call then fails
            // inside its own try and is skipped.
            ex.printStackTrace();
        }
    }

    /**
     * 创建所有的自动代码。
     * 
     * @throws Exception
     */
    public void genAll() throws Exception {
        genAllDOs();
        genAllPages();
    }

    /**
     * 生成所有的DO。
     */
    @SuppressWarnings("unchecked")
    private void genAllDOs() throws Exception {
        // 需要枚举每一个包xx.xxx.xxx
        ArrayList<WideDO> packages = (ArrayList<WideDO>)SamulateServer.get("WIDE_DO");

        if (packages != null) {
            // 逐个包生成
            for (int i = 0; i < packages.size(); i++) {
                // Keys join the names with no separator, so package "a.b" reads its data objects
                // from "a.bDATA_OBJECT_DO".
                String packageName = packages.get(i)
                    .getPackageName();
                ArrayList<DataObjectDO> doList = (ArrayList<DataObjectDO>)SamulateServer
                    .get(packageName + "DATA_OBJECT_DO");

                // A package without a data object list is skipped.
                if (doList == null) {
                    continue;
                }

                // Each data object is stamped with its package, whose name its field key and path
                // start with.
                for (int j = 0; j < doList.size(); j++) {
                    doList.get(j).setPackageName(packageName);
                    genOneDO(doList.get(j));
                }
            }
        }
    }

    /**
     * 依据DO定义生成DO的实现类。
     * 
     * @param dataObject
     *            DO定义
     */
    @SuppressWarnings("unchecked")
    public void genOneDO(DataObjectDO dataObject) throws Exception {
        if (dataObject == null) {
            return;
        }

        // The field list key is package, data object name and "FIELD_DO", e.g. "a.buserFIELD_DO".
        // A data object without fields produces no file.
        ArrayList<FieldDO> fieldList = (ArrayList<FieldDO>)SamulateServer
            .get(dataObject.getPackageName() + dataObject.getDataObjectName()
                    + "FIELD_DO");

        if (fieldList == null) {
            return;
        }

        // Fields are attached before merging, so the DO template receives the object together with
        // its field list.
        dataObject.setFields(fieldList);

        genDOCode(dataObject, DO_TEMPLATE);
    }

    /**
     * 生成所有的PO。
     */
    @SuppressWarnings("unchecked")
    private void genAllPages() throws Exception {
        // 需要枚举每一个包xx.xxx.xxx
        ArrayList<WideDO> packages = (ArrayList<WideDO>)SamulateServer.get("WIDE_DO");

        if (packages != null) {
            // 逐个包生成
            for (int k = 0; k < packages.size(); k++) {
                String packageName = packages.get(k)
                    .getPackageName();
                ArrayList<PageDO> pageList = (ArrayList<PageDO>)SamulateServer
                    .get(packageName + "PAGE_DO");

                // As in genAllDOs, a package without pages is skipped.
                if (pageList == null) {
                    continue;
                }

                for (int i = 0; i < pageList.size(); i++) {
                    PageDO poe = pageList.get(i);
                    poe.setPackageName(packageName);
                    // Names are split on commas and not trimmed. An empty name string gives one
                    // empty name, and a null name string throws and ends the whole run.
                    String[] actionNames = poe.getActionNames().split(",");
                    String[] cptNames = poe.getComponentNames().split(",");

                    ArrayList<ActionDO> actionDOs = new ArrayList<ActionDO>();
                    ArrayList<ComponentDO> cptDOs = new ArrayList<ComponentDO>();

                    for (int j = 0; j < actionNames.length; j++) {
                        // A lookup with a name array returns a single definition; names with no
                        // definition are dropped.
                        ActionDO actionDO = (ActionDO)SamulateServer.get(
                            packageName + "ACTION_DO", new String[]{actionNames[j]});

                        if (actionDO != null) {
                            actionDOs.add(actionDO);
                        }
                    }

                    for (int j = 0; j < cptNames.length; j++) {
                        ComponentDO cptDO = (ComponentDO)SamulateServer.get(packageName
                                + "COMPONENT_DO", new String[]{cptNames[j]});
                        if (cptDO == null) {
                            continue;
                        }
                        // A component is kept only when both its data object and that object's
                        // field list exist.
                        DataObjectDO dataObject = (DataObjectDO)SamulateServer.get(
                            packageName + "DATA_OBJECT_DO",
                            new String[]{cptDO.getDataObjectName()});

                        ArrayList<FieldDO> fieldList = (ArrayList<FieldDO>)SamulateServer.get(packageName
                                + cptDO.getDataObjectName() + "FIELD_DO");
                        if (dataObject == null || fieldList == null) {
                            continue;
                        }

                        // struct lists the displayed fields as ClassName.field, joined by commas.
                        // For example, data object user_info with displayed fields id and name
                        // gives "UserInfo.id,UserInfo.name". It stays empty when no field is
                        // displayed.
                        String struct = "";
                        for (int l = 0; l < fieldList.size(); l++) {
                            FieldDO fieldDO = fieldList.get(l);
                            if (fieldDO.isDisplay()) {
                                // 如果显示的话
                                struct += firstCharToUpper(dataObject.getDataObjectName())
                                        + "." + fieldDO.getFieldName() + ",";
                            }
                        }

                        // 去掉末尾的逗号
                        if (struct.length() > 0) {
                            struct = struct.substring(0, struct.length() - 1);
                        }

                        if (cptDO != null) {
                            dataObject.setFields(fieldList);
                            cptDO.setDataObject(dataObject);
                            cptDO.setStruct(struct);
                            cptDOs.add(cptDO);
                        }
                    }

                    poe.setActions(actionDOs);
                    poe.setCpts(cptDOs);

                    // 首先生成PO类
                    genPOCode(poe, PO_TEMPLATE);
                    // 然后生成JSP
                    genJspCode(poe, JSP_TEMPLATE);
                }
            }
        }
    }

    /**
     * 在工程中，创建DO类
     * 
     * @param dataObject
     * @param template
     */
    private void genDOCode(DataObjectDO dataObject, String template) {
        VelocityContext context = new VelocityContext();
        context.put("do",
            dataObject);

        try {
            Template tpl = Velocity.getTemplate(template);
            // Dots in the package become slashes, so package a.b and data object user_info are
            // written to OUT_JAVA_PATH + "a/b/dataobject/UserInfo.java".
            String fileName = SysConstants.OUT_JAVA_PATH
                    + dataObject.getPackageName().replace('.',
                        '/') + "/dataobject/";
            File f = new File(fileName);
            if (!f.exists()) {
                // The mkdirs result is not checked; a directory that cannot be made surfaces as a
                // FileWriter error, which the catch below prints.
                f.mkdirs();
            }
            merge(tpl, context, fileName
                    + firstCharToUpper(dataObject.getDataObjectName()) + ".java");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 在工程中，创建PO文件
     * 
     * @param pageDO
     * @param template
     */
    private void genPOCode(PageDO pageDO, String template) {
        VelocityContext context = new VelocityContext();
        context.put("po",
            pageDO);

        try {
            Template tpl = Velocity.getTemplate(template);
            // Page objects go to the package's presentation directory and are named from the page
            // name through firstCharToUpper.
            String fileName = SysConstants.OUT_JAVA_PATH + pageDO.getPackageName().replace('.', '/') + "/presentation/";
            File f = new File(fileName);
            if (!f.exists()) {
                f.mkdirs();
            }
            merge(tpl, context, fileName + firstCharToUpper(pageDO.getPageName()) + ".java");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在工程中，生成JSP
     * 
     * @param pageDO
     * @param template
     */
    private void genJspCode(PageDO pageDO, String template) {
        VelocityContext context = new VelocityContext();
        context.put("po",
            pageDO);

        try {
            Template tpl = Velocity.getTemplate(template);
            String fileName = SysConstants.OUT_JSP_PATH;
            File f = new File(fileName);
            if (!f.exists()) {
                f.mkdirs();
            }
            // The JSP goes directly under OUT_JSP_PATH, under the name the page definition
            // supplies.
            merge(tpl, context, fileName + pageDO.getCurrentPageJsp());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Merges the template into the file and closes it, also when the merge fails.
     */
    private static void merge(Template tpl, VelocityContext context, String file) throws Exception {
        // FileWriter writes with the platform default charset, because no charset is passed to it.
        FileWriter w = new FileWriter(file);
        try {
            tpl.merge(context,
                w);
            w.flush();
        } finally {
            w.close();
        }
    }

    /**
     * 按下划线拆分字符串，把每段的第一个字母变大写后拼接
     * 
     * @param name
     *            字符
     * @return 变化以后的字符
     */
    private String firstCharToUpper(String name) {
        if (name == null || name.length() == 0) {
            return name;
        }

        // Splits on underscores and capitalises the first letter of each piece, so "user_info"
        // becomes "UserInfo" and "_a__b" becomes "AB". Null or empty input is returned unchanged.
        StringTokenizer tokes = new StringTokenizer(name,
            "_");
        StringBuffer result = new StringBuffer();

        String token;

        while (tokes.hasMoreTokens()) {
            token = tokes.nextToken();

            if (token.length() == 0) {
                continue;
            }

            result.append(Character.toUpperCase(token.charAt(0))).append(
                token.substring(1));
        }

        return result.toString();
    }

    /**
     * 按下划线拆分字符串，把每段的第一个字母变小写后拼接
     * 
     * @param name
     *            字符
     * @return 变化以后的字符
     */
    private String firstCharToLower(String name) {
        // Works like firstCharToUpper but lowercases the first letter of each piece, so
        // "User_Info" becomes "userInfo".
        if (name == null || name.length() == 0) {
            return name;
        }
        StringTokenizer tokes = new StringTokenizer(name,
            "_");
        StringBuffer result = new StringBuffer();

        String token;
        while (tokes.hasMoreTokens()) {
            token = tokes.nextToken();

            if (token.length() == 0) {
                continue;
            }

            result.append(Character.toLowerCase(token.charAt(0))).append(
                token.substring(1));
        }

        return result.toString();
    }

}
