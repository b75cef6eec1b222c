package com.peldelia.tp.core.license;

import com.peldelia.tp.common.util.InstallationInfo;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.common.xml.XmlUtilException;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * LICENSE工厂。<br>
 * 负责提供所有的LICENSE对象。<br>
 *
 */

public class LicenseFactory {
	private static LicenseFactory licenseFactory = new LicenseFactory(); //工厂
	private Hashtable allLicenses;

	protected LicenseFactory() {
	}

   /**
    * 取得LicenseFactory工厂单一实例。
    * 
    * @return
    */
	public static LicenseFactory theOne() {
		return licenseFactory;
	}

    /**
     * 取得licenseFile文件的路径。
     * 
     * @return 取得licenseFile文件的路径
     */
	public static String getLicenseFilePath() {
		String path = System.getProperty("EOS_HOME", ".");
		String file =
			path + File.separator + "primetonlicense.xml";
		return file;
	}
   /**
    * 初始化 LICENSE工厂类
    * 
    */
	public void clear(){
		if(allLicenses!=null){
			allLicenses.clear();
		}
		allLicenses = null;
	}
	/**
	 * 对占有文件的LICENSE进行读入，并在LicenseFactory工厂中保存。
	 * 
	 * @param fileName
	 * @throws EOSLicenseException
	 */
	public synchronized void getInatances(String fileName)throws EOSLicenseException {
		
		if (allLicenses == null) 
		{
			Hashtable hash = new Hashtable();
			File file = new File(fileName);
			if(!file.exists())
			{
				String error=Util.getPrompt("rPyO2dJOAun1KwevOt3KTY1wYw2f9RAB")+fileName;
				throw new EOSLicenseException(error);
			}
			Document doc = null;
            try {
				doc = XmlUtil.parseFile(fileName);
                Util.trace(XmlUtil.node2String(doc));
            } catch (XmlUtilException xue) {
                throw new EOSLicenseException(xue.toString());
            }
			if(doc==null){
				String error=Util.getPrompt("rPyO2dJOAun1KwevOt3KTY1wYw2f9RAB")+fileName;
				throw new EOSLicenseException(error);
			}
			NodeList nodeList = null;
			Element root = doc.getDocumentElement();

			Element licenseGroup = null;

			nodeList = root.getChildNodes();
			int length = nodeList.getLength();

			for (int i = 0; i < length; i++) 
			{
				Node node = nodeList.item(i);
				if (node.getNodeType() != Node.ELEMENT_NODE) 
				{
					continue;
				}
				Element element = (Element)node;
				String name = element.getNodeName();
				if (name.equals("license-group")) 
				{
					licenseGroup = selectLicenseGroup(element);
				}
			}

			if (licenseGroup == null) 
			{
				String str =Util.formatString("1.0","Peldelia EOS","5.0",
				Util.getPrompt("+Fs3S+iq/z+1na5aTbobNGRrcEVG7Zk/H0qIrcHADhnU7Gcr4hNHNntodXGvndvmopgl4ghn1sJEjrtcnYg8yaI7S4cH2GCy1LQJ3zWlYhE="));
				throw new EOSLicenseException(str);
			}

			nodeList = licenseGroup.getChildNodes();
			length = nodeList.getLength();

			for (int i = 0; i < length; i++) {
				Node node = nodeList.item(i);
				if (node.getNodeType() != Node.ELEMENT_NODE) {
					continue;
				}
				Element element = (Element)node;
				String name = element.getNodeName();
				if (name.equals("license")) 
				{
					License license = element2License(element);
					String componentName = license.getName();
					hash.put(componentName, license);
				}
			}
			allLicenses = hash;		
		}
	}
       /**
        * 读入LICENSE文件并将所有的LICENSE信息保存到LICENSE工厂类中
        */
	   public void getInatances()throws EOSLicenseException{
		   String fileName = getLicenseFilePath();
		   getInatances(fileName);
	   }
	/**
	 * 检查组属性的正确性。
	 * 
	 * @param anElement
	 * @return
	 */
	private Element selectLicenseGroup(Element anElement) {
		if (anElement == null) {
			return null;
		}

		String value = "";
		value = anElement.getAttribute("format");
		if (!"1.0".equals(value)) {
			return null;
		}

		value = anElement.getAttribute("product");
		if (!"Peldelia EOS".equals(value)) {
			return null;
		}

		value = anElement.getAttribute("release");
		if (!"5.0".equals(value)) {
			return null;
		}

		return anElement;
	}

	/**
	 * 每一个组件的LICENSE信息。
	 * 
	 * @param anElement
	 * @return
	 */
	private License element2License(Element anElement) {
		if (anElement == null) {
			return null;
		}

		License license = new License();
		String component = anElement.getAttribute("component");
		license.setName(component);
		int length = LicenseMacro.ELEMENT_LICENSE_ATTR.length;
		for (int i = 0; i < length; i++) 
		{
			String className = LicenseMacro.ELEMENT_LICENSE_ATTR[i][1];
			className = fullClassName(className);
				
			LicenseProperty property = null;
			try {
				property = (LicenseProperty)
					Class.forName(className).newInstance();
			} catch (Exception e)
			{
				e.printStackTrace();
				continue;
			}

			String required = LicenseMacro.ELEMENT_LICENSE_ATTR[i][2];
			if ("required".equals("required")) 
			{
				property.setRequired(true);
			} else {
				property.setRequired(false);
			}

			String name = LicenseMacro.ELEMENT_LICENSE_ATTR[i][0];
			String value = anElement.getAttribute(name);

			property.setName(name);
			property.setValue(value);
			license.put(property);
		}

		String sign = anElement.getAttribute("sign");
		license.setSignString(sign);

		return license;
	}
	    /**
	     * 根据组属性名返回对应的组属性
	     * @param propName 属性名
	     * @return  组属性
	     */
		private String[] fetchLicenseAttrArray(String propName) {
			for (int i = 0; i < LicenseMacro.ELEMENT_LICENSE_ATTR.length; i++) 
			{
				if (LicenseMacro.ELEMENT_LICENSE_ATTR[i][0].equals(propName)) 
				{
					return LicenseMacro.ELEMENT_LICENSE_ATTR[i];
				}
			}
			return null;
		}


	//返回LICENSE包下的完整类名
	private static Class licenseFactoryClass; //缓存
	private String fullClassName(String name) {
		String packageName =
			((licenseFactoryClass == null)
				?(licenseFactoryClass = classForName("com.peldelia.tp.core.license.LicenseFactory"))
				:licenseFactoryClass).getName();
				
		int op = packageName.lastIndexOf(".");
		if (op == -1) {
			return name;
		}
		packageName = packageName.substring(0, op + 1);

		return packageName.concat(name);
	}
	/**
	 * 根据名字取得LICENSE信息。
	 * @param aName LICENSE名字
	 * @return LICENSE对象
	 * @throws EOSLicenseException
	 */
	public static License getLicense(String aName) throws EOSLicenseException{
		return theOne().getCompomentLicense(aName);
	}

	/**
	 * 取得部件LICENSE对象。
	 * 
	 * @param aName
	 * @return
	 * @throws EOSLicenseException
	 */
    License getCompomentLicense(String aName) throws EOSLicenseException{
		if(allLicenses == null){
			getInatances();
		}
        return (License) allLicenses.get(aName);
    }

	/**
	 * 组件内存中的LICENSE信息P。
	 * 
	 * @param aName
	 * @throws EOSLicenseException 
	 * @return
	 */
	public static boolean memCheck(String aName) throws EOSLicenseException {
		
		String fileConfig = getLicenseFilePath();
		File fileCon = new File(fileConfig);
		if(!fileCon.exists()) 
		{		
			LicenseStartUp ls = new LicenseStartUp();  
			if(ls.compare(InstallationInfo.getInstallDate() , 365))
			{
				return true;
			}		
		 throw new EOSLicenseException("The License is expire!");
		}
		
		License license;
			license = getLicense(aName);
			if (license == null) 
			{		
				String str =Util.formatString(aName,
				    Util.getPrompt("+Fs3S+iq/z+mWfiC4h8qolY6/oa5w/Qg"));
				throw new EOSLicenseException(str);
			}
			return license.validate();
	}

	/**
	 * 欲了解系统拥有的组件。
	 * 
	 * @return 返回一个VECTOR
	 * @throws EOSLicenseException
	 */
	public Vector getAllComponntName() throws EOSLicenseException{
		if (theOne().allLicenses == null)
		{
			theOne().getInatances();
		} 			
		
		Vector v = new Vector();
		
		if (theOne().allLicenses == null) {
			return null;
		}
		
		Enumeration enu = theOne().allLicenses.keys();
		while (enu.hasMoreElements()) 
		{
			String component = (String)enu.nextElement();
			v.add(component);
		}
		return v;
	}

	/*获取公钥，目前未实现。
	 * 
	 * @return
	 */
	protected byte[] getPublicKey(){
		return null;
	}

	
	   /** 按类名加载类
	    * 
	    * @param className
	    * @return
	    */
		static Class classForName(String className) {
			try {
				return Class.forName(className);
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
	
}
