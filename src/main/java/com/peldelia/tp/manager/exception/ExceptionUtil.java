/*
 * Logs exceptions as XML entries in numbered files Exceptions<n>.xml under the application's
 * exceptions directory, and searches them by code, layer and time range. Record.xml holds the
 * current file name in LastFile and, for each data file, a File element whose StartTime and
 * EndTime are epoch milliseconds. save finds the current file, starts the next numbered file once
 * the current one grows past maxFileLength, appends the entry and updates Record.xml.
 * findException asks getSearchFile for the files whose time span overlaps the query, then filters
 * each file's Exception elements through compareCondition. A time bound of -1 means unbounded
 * throughout.
 */
package com.peldelia.tp.manager.exception;

import com.peldelia.tp.core.config.EOSAppConfiguration;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ExceptionUtil {
	private static String fileException = "Exceptions.xml";
	private static String fileRecord = "Record.xml";
	/**
	 * Byte threshold checked against File.length() in save; once a file is larger than this, new
	 * entries go to the next numbered file.
	 */
	private static long maxFileLength = 8290304;  //设置文件大小

	public static String filePath = EOSAppConfiguration.getDefaultApp().getPath() + "/exceptions";
	public static String fileNameException;
	public static String fileNameRecord;
	
	static {
		// mkdir creates only the last directory level, so the application path itself must already
		// exist.
		if (!(new File(filePath)).exists()){
			(new File(filePath)).mkdir();
		}
		fileNameException = filePath +"/"+ fileException;
		fileNameRecord = filePath + "/"+ fileRecord;
	}
	
	/**
	 * Prefers the LastFile value from Record.xml and scans the directory only when Record.xml is
	 * absent. If the record cannot be read or has no LastFile, the empty result falls back to
	 * "Exceptions1.xml".
	 */
	private static String getLastFileName(){
		String lastFileName = "";
		File f = new File(fileNameRecord);
		if (!f.exists()) {
			lastFileName = getLastFileName(filePath);
		} else {
		    lastFileName = getLastFileNameFromDoc(fileNameRecord);
		}
		if (lastFileName.length() == 0){
			lastFileName = "Exceptions1.xml";
		}
		return lastFileName;
	}
	
	private static String getLastFileNameIndex() {
		String index = "1";
		String lastFileName = getLastFileName();
		if (lastFileName.length() > 0){
			// Drops the 10-character "Exceptions" prefix and the ".xml" suffix, so
			// "Exceptions12.xml" gives "12".
			index = lastFileName.substring(10, lastFileName.length() - 4);
		}
		return index;
	}
	
	/**
	 * Returns "" when the file cannot be parsed or has no LastFile child.
	 */
	public static String getLastFileNameFromDoc(String file){
		String lastFileName = "";
		Document doc = null;
		try {
			doc = UtilXml.readXmlDocument(file);
		} catch (Exception e) {
			return "";
		}
		if (doc == null){
			return "";
		}
		Element ele = doc.getDocumentElement();
		UtilXml.firstChildElement(ele, "LastFile");
		lastFileName = UtilXml.childElementValue(ele, "LastFile") == null ? "" :UtilXml.childElementValue(ele, "LastFile");
		return lastFileName;
	}
	
	/**
	 * Picks the highest numeric index among Exceptions<n>.xml files, never below 1. Names such as
	 * "ExceptionsOld.xml" fail parseInt and are skipped. Example: Exceptions3.xml and
	 * Exceptions7.xml give "Exceptions7.xml"; an empty directory gives "Exceptions1.xml".
	 */
	private static String getLastFileName(String filePath){
		String lastFileName = "";
		File f = new File(filePath);
		if (!f.exists()){
			return "";
		}
		File[] files = f.listFiles();
		int num = 1;
		for (int i = 0; i < files.length; i++){
			File file = files[i];
			if (file.isFile()){
				String name = file.getName();
				name = name.replace('\\', '/');
				name = name.substring(name.lastIndexOf("/") + 1);
				if (name.startsWith("Exceptions") && name.endsWith(".xml")){
					String index = name.substring(10, name.length() - 4);
					try{
						int indexNum = Integer.parseInt(index);
						if (num < indexNum){
							num = indexNum;
						}
					} catch (Exception e) {
						
					}
				}
			}
		}
		return "Exceptions" + num + ".xml";
	}
	
	public static void save(String errorCode,String errorLayer,String desc,String exceptionStack) throws Exception{
		long time = System.currentTimeMillis();
		String strTime = String.valueOf(time);
		Document document = null;
		Document documentRecord = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Turns on the Xerces feature that makes the parser reject any document containing a
		// DOCTYPE declaration.
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		String lastFileName = getLastFileName();
		// Reads the record a second time, so index matches lastFileName only while nothing else
		// changes the record between the two calls.
		String index = getLastFileNameIndex();	
		String fileNameEx = filePath + "/" + lastFileName;
		File f = new File(fileNameEx);
		if (!(new File(fileNameRecord)).exists()){
			documentRecord = UtilXml.makeEmptyXmlDocument("Record");
		} else {
			documentRecord = builder.parse(fileNameRecord);
		}
		if(!f.exists()){
			document = UtilXml.makeEmptyXmlDocument("Exceptions");
		} else if (f.length() > maxFileLength){
			// Rollover example: index "3" gives Exceptions4.xml with a fresh document. The full
			// file is left as it is, and the record's LastFile moves to the new name below.
			lastFileName = "Exceptions" + String.valueOf(Integer.parseInt(index) + 1) + ".xml";
			fileNameEx = filePath + "/" + lastFileName;
			document = UtilXml.makeEmptyXmlDocument("Exceptions"); 
		} else {
			document = builder.parse(fileNameEx);
		}
		// The entry is added in memory only; nothing reaches disk until the writes at the end.
		appendChild(document, errorCode, errorLayer, desc, exceptionStack, time);
		Element root = documentRecord.getDocumentElement();
		//修改最后文件的节点
		Element lastFileElement = UtilXml.firstChildElement(root, "LastFile");
		if (lastFileElement == null){
			UtilXml.addChildElementValue(root, "LastFile", lastFileName, documentRecord);
		} else {
			// Overwrites the existing text node, so the element is expected to already hold a text
			// child.
			lastFileElement.getFirstChild().setNodeValue(lastFileName);
		}
		//修改文件名与文件 起始时间的对应关系
		Element eleFile = UtilXml.firstChildElement(root, "File", "name", lastFileName);
		//新增加一个文件存放处
		if (eleFile == null){
			// On the first write into a file, StartTime and EndTime both get this write's time;
			// later writes only move EndTime forward.
			eleFile = UtilXml.addChildElement(root, "File", "name", lastFileName, documentRecord);
			UtilXml.addChildElementValue(eleFile, "StartTime", strTime, documentRecord);
			UtilXml.addChildElementValue(eleFile, "EndTime", strTime, documentRecord);
		} 
		//在现有文件存放处利用信息
		else {
			Element endtimeEle = UtilXml.firstChildElement(eleFile, "EndTime");
			if (endtimeEle == null){
				UtilXml.addChildElementValue(eleFile, "EndTime", strTime, documentRecord);
			} else {
				endtimeEle.getFirstChild().setNodeValue(strTime);
			}
		}
		//写入文件中
		UtilXml.writeXmlDocument(fileNameEx, document);
		// The data file is written first; if that write throws, the record is not updated.
		UtilXml.writeXmlDocument(fileNameRecord, documentRecord);
	}
	
	//在文档中增加节点
	public static void appendChild(Document doc,String errorCode,String errorLayer,String desc,String exceptionStack,long time){
		// Builds one Exception element with five text children. The time is stored as an
		// epoch-millisecond string, which findException reads back with Long.parseLong.
		Element exceptionsNode = doc.getDocumentElement();
		Element exceptionNode = UtilXml.addChildElement(exceptionsNode,"Exception",doc);
		UtilXml.addChildElementValue(exceptionNode,"errorCode",errorCode,doc);
		UtilXml.addChildElementValue(exceptionNode,"time",String.valueOf(time),doc);
		UtilXml.addChildElementValue(exceptionNode,"errorLayer",errorLayer,doc);
		UtilXml.addChildElementValue(exceptionNode,"errorDesc",desc,doc);	
		UtilXml.addChildElementValue(exceptionNode,"exceptionStack",exceptionStack,doc);
	}
	
	/**
	 * Converts the bounds with getDate, so null, empty or unparsable strings become -1
	 * (unbounded).
	 */
	public static int getCount(String errorCode,String errorLayer,String startTime,String endTime){
		long start = getDate(startTime);
		long end = getDate(endTime);
		return getCount(errorCode,errorLayer,start,end);
	}
	
	public static int getCount(String errorCode,String errorLayer,long start,long end){
		return 0;
	}
	
	
	/**
	 * Adds matches to the caller's results list and returns how many this file contributed. Any
	 * read or parse error ends the scan of this file, but matches already added stay in results.
	 */
	public static int findException(String errorCode,String errorLayer,long start,long end,String documentFile,ArrayList results){
		int count = 0;
		try{
			Document doc = UtilXml.readXmlDocument(documentFile);
			if (doc == null) return count;
			Element ele = doc.getDocumentElement();
			List list = UtilXml.childElementList(ele, "Exception");
			Iterator ite = list.iterator();
			while (ite.hasNext()){
				Element eleSub = (Element)ite.next();
				String code = UtilXml.childElementValue(eleSub, "errorCode");
				String layer = UtilXml.childElementValue(eleSub, "errorLayer");
				String desc = UtilXml.childElementValue(eleSub, "errorDesc");
				// A missing or non-numeric time throws here and stops the scan of this file.
				long time = Long.parseLong(UtilXml.childElementValue(eleSub, "time"));
				String stack = UtilXml.childElementValue(eleSub, "exceptionStack");
				if (compareCondition(code, layer, time, errorCode, errorLayer, start, end)){
					ExceptionBean exceptionBean = new ExceptionBean();
					exceptionBean.setErrorCode(code);
					exceptionBean.setErrorLayer(layer);
					exceptionBean.setTime(time);
					exceptionBean.setDesc(desc);
					exceptionBean.setExceptionStack(stack);
					results.add(exceptionBean);
					count++;
				}
			}
		} catch (Exception e) {
		}
		return count;
	}
	/**
	 * Returns paths of data files listed in Record.xml that still exist on disk. A missing EndTime
	 * counts as Long.MAX_VALUE. Example: query 100..200 and a file spanning 150..300 give 100 <=
	 * 300 and 150 <= 200, so the file is picked.
	 */
	public static List getSearchFile(long start, long end) {
		ArrayList files = new ArrayList();
		try{
			Document doc = UtilXml.readXmlDocument(fileNameRecord);
			if (doc == null) return files;
			Element ele = doc.getDocumentElement();
			List list = UtilXml.childElementList(ele, "File");
			Iterator ite = list.iterator();
			while (ite.hasNext()){
				Element eleSub = (Element)ite.next();
				String startTime = UtilXml.childElementValue(eleSub, "StartTime");
				String fileName = eleSub.getAttribute("name");
				long startF = Long.parseLong(startTime);
				String endTime = UtilXml.childElementValue(eleSub, "EndTime");
				long endF = endTime == null ? Long.MAX_VALUE : Long.parseLong(endTime);
				// A file is picked when its StartTime to EndTime span overlaps the range. An end of
				// -1 means no upper bound, and a start of -1 admits every file with a non-negative EndTime.
				if (start <= endF && (end == -1 || startF<= end)){
					if (new File(filePath + "/"+ fileName).exists()){
						files.add(filePath + "/"+ fileName);
					}
				}
			}
		} catch (Exception e) {
			
		}
		return files;
	}
	public static ArrayList findException(String errorCode,String errorLayer,String startTime,String endTime){
		long start = getDate(startTime);
		long end = getDate(endTime);
		return findException(errorCode,errorLayer,start,end);
	}
	
	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone into epoch milliseconds. Null, empty
	 * or unparsable input gives -1, which the searches treat as no bound.
	 */
	public static long getDate(String date){
		if (date == null || date.equalsIgnoreCase("")){
			return -1;
		}
		long cur = -1 ;
		SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try{
			Date d = sim.parse(date);
			cur = d.getTime();
		}catch(ParseException e){
			cur = -1;
		}
		return cur;
	}
	
	/**
	 * Gathers matches from every selected file into one list, in the order the files appear in
	 * Record.xml.
	 */
	public static ArrayList findException(String errorCode,String errorLayer,long start,long end){
		ArrayList results = new ArrayList();
		List files = getSearchFile(start,end);
		for (int i = 0 ; i < files.size() ; i++){
			String fileName = (String)files.get(i);
			findException(errorCode,errorLayer,start,end,fileName,results);
		}
		return results;
	}
	
	/**
	 * All three checks must pass; a null or empty errorCode or errorLayer matches any value.
	 */
	public static boolean compareCondition(String code,String layer,long time,String errorCode,String errorLayer,long startTime,long endTime){
		boolean flag = false;
		if (compare(code,errorCode) && compare(layer,errorLayer) && compare(time,startTime,endTime)){
			flag = true;
		}
		return flag;	
	}
	
	/**
	 * destintion为空时视为匹配，否则忽略大小写比较
	 * @param source
	 * @param destintion
	 * @return
	 */
	private static boolean compare(String source,String destintion){
		boolean flag = false;
		if (destintion == null || destintion.equals("") ){
			flag = true;
		} else{
			if (source.equalsIgnoreCase(destintion)){
				flag = true;
			}
		}
		return flag;	
	}
	
	/**
	 * 判断source是否在start与end之间，值为-1的一端不作限制
	 * @param source
	 * @param start
	 * @param end
	 * @return
	 */
	private static boolean compare(long source,long start,long end){
		// Both bounds are inclusive. Example: start 100, end -1, source 100 gives true; start 100,
		// end 200, source 201 gives false.
		boolean flag = false;
		if (start == -1){
			if (end == -1){
				flag = true;
			}else if (source <= end){
				flag = true;
			}
		} else if (end == -1){
			if(source >= start){
			  flag = true;
			}
		} else if(source >= start && source <=end){
			flag = true;
		}
		return flag;	
	}
	
	public static void main (String args[]) throws Exception {
		List arr = getSearchFile(1104220782609l, -1);
		System.out.println(arr.size());
	}
}
