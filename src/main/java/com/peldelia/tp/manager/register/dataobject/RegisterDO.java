/*
 * Holds one package registration as attribute values in the DataObject base, keyed by the seven
 * string constants declared here. The constructor registers those names as the attribute list,
 * getPKs and getPKValues expose package_name and uint_id as a composite key, and the typed getters
 * and setters read and write the same keys with a String cast.
 */
package com.peldelia.tp.manager.register.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

/**
 * 远程构件注册管理对象
 */

public class RegisterDO extends DataObject {

    /**
     * Each constant's value equals its own name, and presentation code uses these strings
     * directly, e.g. setItemReadOnly("package_name") in RegModifyPage, so changing a value breaks
     * those references.
     */
    public static final String package_name = "package_name";

    public static final String uint_id = "uint_id";

    public static final String ip = "ip";

    public static final String port = "port";

    public static final String protocol = "protocol";

    public static final String data_source = "data_source";

    public static final String remark = "remark";

    /**
     * 构造方法
     */
    public RegisterDO() {
        super();
        // These names become the attribute list of the base object, and they must be the same keys
        // the accessors below read and write.
        setAttrNames(new String[] { package_name, uint_id, ip, port, protocol, data_source,
            remark });
    }

    /**
     * 设置属性值
     * @param key 键
     * @param value 值
     */
    public void set(String key, Object value) {
        super.put(key, value);
    }

    /**
     * 主键名称
     * @return String[]
     */
    public String[] getPKs() {
        // The key has two parts, so a package is identified only together with its unit ID, the
        // same pair removePackage and queryOnePackage take.
        return new String[] { package_name, uint_id };
    }

    /**
     * 主键值
     * @return String[]
     */
    public String[] getPKValues() {
        // Values come back in the same order as getPKs, and a value that is not a String would
        // throw ClassCastException.
        return new String[] { (String) super.get(package_name), (String) super.get(uint_id) };
    }

    /**
     * @return 构件包名称
     */
    public String getPackageName() {
        return (String) this.get(package_name);
    }

    /**
     * @param package_name 构件包名称
     */
    public void setPackageName(String package_name) {
        // The parameter shadows the constant, so the qualified RegisterDO.package_name is needed
        // to use the key rather than the argument.
        this.put(RegisterDO.package_name, package_name);
    }

    /**
     * @return 应用单元Id
     */
    public String getUintId() {
        return (String) this.get(uint_id);
    }

    /**
     * @param uint_id 应用单元Id
     */
    public void setUintId(String uint_id) {
        this.put(RegisterDO.uint_id, uint_id);
    }

    /**
     * @return IP地址
     */
    public String getIP() {
        return (String) this.get(ip);
    }

    /**
     * @param value IP地址
     */
    public void setIP(String value) {
        this.put(ip, value);
    }

    /**
     * @return 端口
     */
    public String getPort() {
        return (String) this.get(port);
    }

    /**
     * @param port 端口
     */
    public void setPort(String port) {
        this.put(RegisterDO.port, port);
    }

    /**
     * @return 构件包类型
     */
    public String getProtocol() {
        return (String) this.get(protocol);
    }

    /**
     * @param protocol 构件包类型
     */
    public void setProtocol(String protocol) {
        this.put(RegisterDO.protocol, protocol);
    }

    /**
     * @return 数据源
     */
    public String getDataSource() {
        return (String) this.get(data_source);
    }

    /**
     * @param data_source 数据源
     */
    public void setDataSource(String data_source) {
        this.put(RegisterDO.data_source, data_source);
    }

    /**
     * @return 备注
     */
    public String getRemark() {
        return (String) this.get(remark);
    }

    /**
     * @param remark 备注
     */
    public void setRemark(String remark) {
        this.put(RegisterDO.remark, remark);
    }
}
