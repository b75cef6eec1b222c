/*
 * Caches one parsed tactic configuration in a static Tactics object and lets callers read and edit
 * it, then write it back to the XML file. All methods except saveToConfigFile load lazily: if the
 * shared field is null they call loadConfig. loadConfig creates a minimal file when none exists,
 * parses it with XmlUtil and turns the DOM into Tactic, DateBean and IPBean objects through
 * parseDocument. Edits change only memory until saveToConfigFile rebuilds the whole document from
 * the cache and overwrites the file, escaping tactic names with escapeXml.
 */
package com.peldelia.tp.core.config;

import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.common.xml.XmlUtilException;
import com.peldelia.tp.core.config.tactic.DateBean;
import com.peldelia.tp.core.config.tactic.IPBean;
import com.peldelia.tp.core.config.tactic.Tactic;
import com.peldelia.tp.core.config.tactic.Tactics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 策略配置文件缓存类，内部每次第一次调用getTactic方法的时候缓存所有的Tactic信息
 */
public class TacticConfigCacher extends AbstractConfigCacher {

	/**
	 * 内存中保存的Tactics的实例
	 */
	public static Tactics tactics = null;

	/**
	 * Nothing is read here; parsing waits for the first accessor call.
	 */
	public TacticConfigCacher(String configFilePath) {
		super(configFilePath);
	}

	/**
	 * 取得指定名称的tactic策略配置
	 * 
	 * @param tacticName -
	 *            策略名称
	 * @return 配置的策略
	 */
	public Tactic getTacticByName(String tacticName) {
		// Lazy load used by every public method here except saveToConfigFile: the first call
		// triggers loadConfig, and later calls reuse the shared object.
		if (tactics == null)
			loadConfig();
		return tactics.getTactic(tacticName);
	}

	/**
	 * 删除指定名称的tactic策略
	 * 
	 * @param tacticName -
	 *            策略名称
	 */
	public void deleteTactic(String tacticName) {
		if (tactics == null)
			loadConfig();
		tactics.deleteTactic(tacticName);
	}

	/**
	 * 添加策略 .
	 * 
	 */
	public void addTactic(Tactic tactic) {
		if (tactics == null)
			loadConfig();
		tactics.add(tactic);
	}

	/**
	 * 设置tactic策略的启用/禁用
	 * 
	 * @param tacticName -
	 *            策略的名称
	 * @param enable -
	 *            是否启用
	 */
	public void enableTactic(String tacticName, boolean enable) {
		if (tactics == null)
			loadConfig();
		tactics.setTacticEnable(tacticName, enable);
	}

	/**
	 * 添加或修改tactic策略下的日期项
	 * 
	 * @param tacticName -
	 *            策略名
	 * @param enabled -
	 *            是否启用
	 * @param dateBean -
	 *            日期的bean
	 */
	public void addOrModifyTacticDate(String tacticName, String enabled,
			DateBean dateBean) {
		if (tactics == null)
			loadConfig();
		Tactic tactic = tactics.getTactic(tacticName);
		// An unknown name creates a new tactic whose enable flag comes from Boolean.valueOf, so
		// "true" in any case enables it and null or any other text disables it; for an existing
		// tactic the enabled argument is ignored and its flag is kept.
		if (tactic == null) {
			Tactic tac = new Tactic();
			tac.setName(tacticName);
			tac.setEnable(Boolean.valueOf(enabled));
			tac.addOrModifyDateBean(dateBean);
			tactics.add(tac);
		} else {
			tactic.addOrModifyDateBean(dateBean);
		}
	}

	/**
	 * 添加或修改tactic策略下的IP项
	 * 
	 * @param tacticName -
	 *            策略名
	 * @param enabled -
	 *            是否启用
	 * @param ipBean -
	 *            IP的bean
	 */
	public void addOrModifyTacticIp(String tacticName, String enabled,
			IPBean ipBean) {
		if (tactics == null)
			loadConfig();
		Tactic tactic = tactics.getTactic(tacticName);
		// Same creation rule as addOrModifyTacticDate, with the IP bean in place of the date bean.
		if (tactic == null) {
			Tactic tac = new Tactic();
			tac.setName(tacticName);
			tac.setEnable(Boolean.valueOf(enabled));
			tac.addOrModifyIPBean(ipBean);
			tactics.add(tac);
		} else {
			tactic.addOrModifyIPBean(ipBean);
		}
	}

	/**
	 * 删除tactic策略下的日期项
	 * 
	 * @param tacticName -
	 *            策略名
	 * @param dateName -
	 *            日期名称
	 */
	public void deleteTacticDate(String tacticName, String dateName) {
		if (tactics == null)
			loadConfig();
		Tactic tactic = tactics.getTactic(tacticName);
		// The looked-up tactic is used without a null check, so tacticName must name a tactic
		// already in the cache.
		tactic.deleteDate(dateName);
	}

	/**
	 * 删除tactic策略下的IP项
	 * 
	 * @param tacticName -
	 *            策略名
	 * @param ipName -
	 *            IP名称
	 */
	public void deleteTacticIP(String tacticName, String ipName) {
		if (tactics == null)
			loadConfig();
		Tactic tactic = tactics.getTactic(tacticName);
		// As in deleteTacticDate, the named tactic must already exist.
		tactic.deleteIP(ipName);
	}

	public HashMap getEnableTactic() {
		if (tactics == null)
			loadConfig();
		return tactics.getEnableTactic();
	}

	public HashMap getAllTactic() {
		if (tactics == null)
			loadConfig();
		return tactics.getTactics();
	}

	/**
	 * 取得Tactics的对象
	 */
	public Tactics getTactics() {
		if (tactics == null)
			loadConfig();
		return tactics;
	}

	/**
	 * 派生类实现加载配置，获取配置信息的缓存类的实例 如果主配置文件为空，那么产生一个空的配置文件，配置文件的路径在最外部
	 */
	protected void loadConfig() {
		Document doc = null;
		try {
			File f = new File(configFilePath);
			// Writes a file holding only an empty Tactics root, so the parse below and a later
			// saveToConfigFile, which requires the file to exist, both find one.
			if (!f.exists()) {
				StringBuffer sb = new StringBuffer();
				sb.append("<?xml version=\"1.0\" encoding=\"GB2312\"?>");
				sb.append("\n<Tactics>");
				sb.append("\n</Tactics>");

				File file = new File(configFilePath);
				Writer writer = null;
				try {
					// Write errors are only printed; the parse below then runs against whatever
					// the path holds.
					writer = new FileWriter(file);
					writer.write(sb.toString());
				} catch (IOException e) {
					e.printStackTrace();
					System.out.println("错误：生成空的配置文件时出现错误");
				} finally {
					if (writer != null) {
						try {
							writer.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			doc = XmlUtil.parseFile(configFilePath);

		} catch (XmlUtilException e) {
			e.printStackTrace();
			System.out.println("错误：解析配置文件tactics.xml文件出现错误!");
		}
		// Replaces the shared cache for every instance, discarding any unsaved edits if called
		// again.
		tactics = parseDocument(doc);
	}

	/**
	 * 解析指定的XML文档内容，生成Tactics的对象
	 * 
	 * @param doc -
	 *            生成的XML文档对象
	 * @return 经过解析之后的Tactics对象
	 */
	private static Tactics parseDocument(Document doc) {
		Tactics tactics = new Tactics();
		// getElementsByTagName matches descendants at any depth, so each Tactic element anywhere
		// under the root becomes one tactic, in document order.
		NodeList tacticList = doc.getElementsByTagName("Tactic");
		for (int i = 0; i < tacticList.getLength(); i++) {
			Tactic tactic = new Tactic();
			String enable = ((Element) tacticList.item(i))
					.getAttribute("enable");
			String nameTactic = ((Element) tacticList.item(i))
					.getAttribute("name");
			// A missing enable attribute reads as the empty string, which Boolean.valueOf turns
			// into false.
			tactic.setEnable(Boolean.valueOf(enable));
			tactic.setName(nameTactic);

			// 读取Dates下所有的日期信息
			NodeList datesList = ((Element) tacticList.item(i))
					.getElementsByTagName("Dates");
			// Several Dates blocks in one tactic are all read; their Date entries are merged into
			// the same tactic through addOrModifyDateBean.
			for (int ii = 0; ii < datesList.getLength(); ii++) {
				NodeList dateList = ((Element) datesList.item(ii))
						.getElementsByTagName("Date");
				for (int j = 0; j < dateList.getLength(); j++) {
					DateBean dateBean = new DateBean();
					Element dateNode = (Element) dateList.item(j);
					String type = dateNode.getAttribute("type");
					String dateType = dateNode.getAttribute("dateType");
					String name = dateNode.getAttribute("name");
					String start = null;
					// Each Date must contain Start and End elements, since item(0) is dereferenced
					// directly; an element with no child, such as an empty Start, leaves the value
					// null instead of calling getNodeValue.
					if (dateNode.getElementsByTagName("Start").item(0)
							.getFirstChild() != null) {
						start = XmlUtil.getNodeValue(dateNode
								.getElementsByTagName("Start").item(0));
					}
					String end = null;
					if (dateNode.getElementsByTagName("End").item(0)
							.getFirstChild() != null) {
						end = XmlUtil.getNodeValue(dateNode
								.getElementsByTagName("End").item(0));
					}

					dateBean.setType(type);
					dateBean.setDateType(dateType);
					dateBean.setName(name);
					dateBean.setStart(start);
					dateBean.setEnd(end);
					tactic.addOrModifyDateBean(dateBean);
				}
			}

			// 读取所有的IP数据,可以读取多个IPs
			NodeList ipsList = ((Element) tacticList.item(i))
					.getElementsByTagName("IPs");
			// IPs blocks are handled like Dates: every IP under every IPs element is added, each
			// IP needs Start and End elements, and an empty one gives null.
			for (int ii = 0; ii < ipsList.getLength(); ii++) {
				NodeList ipList = ((Element) ipsList.item(ii))
						.getElementsByTagName("IP");
				for (int j = 0; j < ipList.getLength(); j++) {
					IPBean ipBean = new IPBean();
					Element ipNode = (Element) ipList.item(j);
					String type = ipNode.getAttribute("type");
					String name = ipNode.getAttribute("name");
					String start = null;
					if (ipNode.getElementsByTagName("Start").item(0)
							.getFirstChild() != null) {
						start = XmlUtil.getNodeValue(ipNode
								.getElementsByTagName("Start").item(0));
					}
					String end = null;
					if (ipNode.getElementsByTagName("End").item(0)
							.getFirstChild() != null) {
						end = XmlUtil.getNodeValue(ipNode
								.getElementsByTagName("End").item(0));
					}

					ipBean.setType(type);
					ipBean.setName(name);
					ipBean.setStart(start);
					ipBean.setEnd(end);
					tactic.addOrModifyIPBean(ipBean);
				}
			}
			tactics.add(tactic);
		}
		return tactics;
	}

	/**
	 * 将内存中修改的策略结果保存至策略配置文件中
	 */
	public synchronized void saveToConfigFile() throws Exception {
		// Rebuilds the whole file from the cache rather than patching it; tactics come out in
		// HashMap key order, not the order they were read, and the cache must already be loaded
		// because the shared field is dereferenced directly.
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"GB2312\"?>");
		sb.append("\n<Tactics>");
		HashMap hs = tactics.getTactics();
		Set set = hs.keySet();
		Iterator iterator = set.iterator();
		while (iterator.hasNext()) {
			Tactic tactic = (Tactic) hs.get(iterator.next());
			// Only the name is escaped; the enable value is a boolean and prints as true or false.
			sb.append("\n\t<Tactic enable=\"").append(tactic.isEnable())
					.append("\" name=\"").append(escapeXml(tactic.getName())).append("\">");
			sb.append("\n\t\t<Dates>");
			HashMap hsDate = tactic.getDates();
			Set setDate = hsDate.keySet();
			Iterator iteratorDate = setDate.iterator();
			while (iteratorDate.hasNext()) {
				DateBean dateBean = (DateBean) hsDate.get(iteratorDate.next());
				// Each date and IP bean is appended through its own toString, so its form in the
				// file is set by that bean class.
				sb.append(dateBean);
			}
			sb.append("\n\t\t</Dates>");

			sb.append("\n\t\t<IPs>");
			HashMap hsIP = tactic.getIPs();
			Set setIP = hsIP.keySet();
			Iterator iteratorIP = setIP.iterator();
			while (iteratorIP.hasNext()) {
				IPBean ipBean = (IPBean) hsIP.get(iteratorIP.next());
				sb.append(ipBean);
			}
			sb.append("\n\t\t</IPs>");
			sb.append("\n\t</Tactic>");
		}
		sb.append("\n</Tactics>");

		File file = new File(configFilePath);
		// The file must already exist, as it does after a loadConfig call; a missing file raises
		// an exception before anything is written.
		if (!file.exists())
			throw new Exception("The config file tactic.xml not exits!!");

		Writer writer = null;
		try {
			// The file is truncated and the whole in-memory set replaces its content, in GB2312 as
			// the header declares.
			writer = new OutputStreamWriter(new FileOutputStream(file), "GB2312");
			writer.write(sb.toString());
		} finally {
			if (writer != null)
				writer.close();
		}
	}

	/**
	 * Replaces the five XML special characters with entities so a name cannot end the attribute
	 * early; for example A&"B" becomes A&amp;&quot;B&quot;. Null is returned unchanged.
	 */
	private static String escapeXml(String s) {
		if (s == null)
			return s;
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&apos;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}
}
