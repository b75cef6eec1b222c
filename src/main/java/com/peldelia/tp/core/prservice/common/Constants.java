/*
 * Presentation-layer string constants: entity names, context and menu keys, page paths, action and
 * use-case names, page suffixes and init-parameter names. It extends the common Constants class,
 * so those inherited members are also reachable through it. Three methods resolve the hci,
 * businesslogic and workflow root paths. Each passes an init key, a short name and a fallback path
 * to the inherited getEOSConfigPath.
 */
package com.peldelia.tp.core.prservice.common;

/**
 * 常量管理类 这里定义了presentation层常用的常量
 */
public class Constants extends com.peldelia.tp.common.Constants {
    
    public static final String INIT_INPUT_TYPE_FILE = "inputTagTypeConfig";
    
    /**
     * Together with PATH_PI and PATH_WF, this is the last argument that getHCIPath passes to
     * getEOSConfigPath.
     */
    public static final String PATH_HCI = "/eos/hci";
    
    public static final String PATH_PI = "/eos/businesslogic";
    
    public static final String PATH_WF = "/eos/workflow";
    
    public static final String ENTITY_RETURN = "return";
    
    public static final String ENTITY_RETCODE = "code";
    
    public static final String ENTITY_RETINFO = "information";
    
    public static final String ENTITY_DATA = "data";
    
    public static final String ENTITY_ROOT = "root";
    
    public static final String ENTITY_RESULT = "EOSResult";
    
    public static final String ENTITY_USER = "SMUser";
    
    public static final String ENTITY_SESSION = "SessionEntity";
    
    public static final String ENTITY_USERID = "userID";
    
    public static final String ENTITY_PERSONID = "personID";
    
    public static final String ENTITY_HCI_INDEX = "hciTagIndex";
    
    public static final String ENTITY_MENU = "menu";
    
    public static final String ENTITY_MENU_MAIN = "mainMenu";
    
    public static final String ENTITY_MENU_QUICK = "quickAccess";
    
    /**
     * INFO_SYSERR and INFO_SUCCESS are Chinese message texts, so they keep their non-ASCII
     * content.
     */
    public static final String INFO_SYSERR = "系统忙, 请稍候...";
    
    public static final String INFO_SUCCESS = "运行成功...";
    
    public static final String CONTEXT_ROOT_PRCONTEXT = "prContext";
    
    public static final String CONTEXT_ROOT_ACTIONDOM = "actionDom";
    
    public static final String CONTEXT_ROOT_APPDATA = "appData";
    
    public static final String CONTEXT_ROOT_SYSDATA = "sysData";
    
    public static final String CONTEXT_ACTION = "hciAction";
    
    public static final String CONTEXT_FUNCTION = "hciFunction";
    
    public static final String CONTEXT_NEXT = "hciNext";
    
    public static final String CONTEXT_SESSION_ID = "hciSessionId";
    
    public static final String CONTEXT_SESSION_TIMEOUT = "hciSessionTimeout";
    
    public static final String CONTEXT_EMPTY = "hciCreateEmptyNode";
    
    public static final String CONTEXT_ACTIONDOM = "hciActionDom";
    
    public static final String CONTEXT_FRAME_FLAG = "hciFrameFlag";
    
    public static final String CONTEXT_PASSWORD_TYPE = "hciPasswordType";
    
    public static final String CONTEXT_MENU_TYPE = "hciMenuType";
    
    public static final String CONTEXT_DROP_MENU_TOP_PATH = "hciTopMenuPath";
    
    public static final String CONTEXT_DROP_MENU_CUR_PATH = "hciCurMenuPath";
    
    /**
     * Has the same value as ENTITY_MENU, so the two names are interchangeable wherever only the
     * string matters.
     */
    public static final String CONTEXT_MENU_ROOT = "menu";
    
    public static final String CONTEXT_MENU_TOP = "topMenu";
    
    public static final String CONTEXT_MENU_CURRENT = "current";
    
    public static final String CONTEXT_MENU_LEFT = "leftMenu";
    
    public static final String CONTEXT_MENU_ITEM = "item";
    
    public static final String CONTEXT_MENU_ATTR_NAME = "name";
    
    public static final String CONTEXT_MENU_ATTR_POP = "pop";
    
    public static final String CONTEXT_MENU_ATTR_ACTION = "action";
    
    public static final String CONTEXT_MENU_ATTR_ID = "id";
    
    public static final String CONTEXT_MENU_ATTR_VIEW = "view";
    
    public static final String CONTEXT_MENU_ATTR_INPUTKEY = "inputKey";
    
    public static final String CONTEXT_MENU_ATTR_INPUTVALUE = "inputValue";
    
    /**
     * Has the same value as USECASE_GETMENU.
     */
    public static final String CONTEXT_MENU_USECASE = "getMenu";
    
    public static final String CONTEXT_MENU_LEAF_ID = "hciLeafMenuId";
    
    public static final String CONTEXT_MENU_SUB_KEY = "hciSubMenuId";
    
    public static final String CONTEXT_MENU_TOP_PAGE = "page";
    
    public static final String APP_KEY_HCI_RES = "hciProperty";
    
    public static final String APP_KEY_RES_PARAM = "application";
    
    /**
     * Shares the value prContext with CONTEXT_ROOT_PRCONTEXT.
     */
    public static final String SESSION_KEY_CONTEXT = "prContext";
    
    /**
     * These three symbols are query-string separators. Joined with a page and parameters they give
     * text of the form page?a=1&b=2.
     */
    public static final String HTML_PARAM_SYMBOL = "?";
    
    public static final String HTML_EVAL_SYMBOL = "=";
    
    public static final String HTML_PARAM_DELIM = "&";
    
    public static final String HTML_SUBMIT = "Submit";
    
    /**
     * Unlike the other three page paths, this one has no leading slash.
     */
    public static final String PAGE_ERROR = "foundation/error";
    
    public static final String PAGE_NOPERMISSION = "/internet/foundation/noPermission";
    
    public static final String PAGE_NOAUTOMATION = "/internet/foundation/noAutomation";
    
    public static final String PAGE_EXCEEDIPNUMBER = "/internet/foundation/exceedIpNumber";
    
    /**
     * ACTION_LOGIN and USECASE_LOGIN hold the same string login.
     */
    public static final String ACTION_LOGIN = "login";
    
    public static final String ACTION_LOGOUT = "logout";
    
    public static final String ACTION_RELOGIN = "reLogin";
    
    public static final String ACTION_SUBMENU = "hciSubMenuAction";
    
    public static final String ACTION_INDEX = "index";
    
    /**
     * This is the only non-final field here. Any code can reassign it at runtime, and readers see
     * the current value. The final constants, by contrast, are compiled into the classes that use
     * them.
     */
    public static String POSTFIX_ACTION = ".do";
    
    /**
     * POSTFIX_PAGE, POSTFIX_PAGE2 and POSTFIX_PAGE3 are three page suffixes.
     */
    public static final String POSTFIX_PAGE = ".jsp";
    
    public static final String POSTFIX_PAGE2 = ".html";
    
    public static final String POSTFIX_PAGE3 = ".htm";
    
    public static final String USECASE_GETMENU = "getMenu";
    
    public static final String USECASE_LOGIN = "login";
    
    public static final String USECASE_CHECKPERMISSION = "authenHCIExec";
    
    public static final String USECASE_GETACTION = "getFunctionInfo";
    
    public static final String USECASE_GETACTIONMAPPING = "getActionMapping";
    
    public static final String CSS_TITLE = "title";
    
    public static final String CSS_HEAD = "head";
    
    public static final String CSS_BOTTOM = "bottom";
    
    public static final String INIT_PATH = "channelPath";
    
    public static final String INIT_MODE = "productMode";
    
    public static final String INIT_EOSSESSION_TIMEOUT = "EOSSessionTimeoutSeconds";
    
    public static final String INIT_MENU_MODE = "menuMode";
    
    public static final String INIT_PORTAL_MODE = "portalMode";
    
    public static final String INIT_TIMEOUT_PAGE = "timeoutPage";
    
    public static final String INIT_UPLOAD_ROOT = "uploadRoot";
    
    public static final String INIT_MAX_UPLOAD_SIZE = "maxFileSize";
    
    public static final String INIT_EXCLUDE_FILE = "excludeFile";
    
    public static final String UPLOAD_FILE_ERROR = "uploadFileError";

    public static final String STYLE_CONFIG_FILE = "styleConfigFile";
    
    public static final String POSTFIX_ACTION_PARAM = "actionPostfix";
    
    /**
     * INIT_HCI_HOME, INIT_PI_HOME and INIT_WF_HOME are the first arguments the three path getters
     * pass to getEOSConfigPath.
     */
    public static final String INIT_HCI_HOME = "HCI_HOME";
    
    public static final String INIT_PI_HOME = "PI_HOME";
    
    public static final String INIT_WF_HOME = "WF_HOME";
    
    public static final String REQUEST_REQUEST_CONTEXT = "reqContext";

    /**
     * 获得HCI的根节点路径。
     * 
     * @return String 返回获得的HCI根路径。
     */
    public static final String getHCIPath() {
        // Passes key HCI_HOME, name hci and fallback /eos/hci. The inherited getEOSConfigPath
        // decides how these three are combined.
        return getEOSConfigPath(INIT_HCI_HOME, "hci", PATH_HCI);
    }
    
    /**
     * 获得PI的根节点路径。
     * 
     * @return String 返回获得的PI根路径。
     */
    public static final String getPIPath() {
        // Passes key PI_HOME, name businesslogic and fallback /eos/businesslogic.
        return getEOSConfigPath(INIT_PI_HOME, "businesslogic", PATH_PI);
    }
    
    /**
     * 获得WF的根节点路径。
     * 
     * @return String 返回获得的WF根路径。
     */
    public static final String getWFPath() {
        // Passes key WF_HOME, name workflow and fallback /eos/workflow.
        return getEOSConfigPath(INIT_WF_HOME, "workflow", PATH_WF);
    }
}
