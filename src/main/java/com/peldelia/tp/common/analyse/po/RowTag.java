/*
 * Writes one log entry, or the column header, as a single-row HTML table with seven fixed-width
 * cells. TreeTag calls buildHtml for each data node and buildTitle for the root. Both use the same
 * WIDTH constants, so header and data columns line up. Every cell's text passes through escapeHtml
 * except the numeric time cost.
 */
package com.peldelia.tp.common.analyse.po;

import com.peldelia.tp.common.analyse.EOSLog;

public class RowTag {
	
	private static final String _TD_START = "<TD align=center width=";
	private static final String _TD_START_1 = "<TD align=center bgcolor=\"";
	private static final String _TD_START_2 = "\" width=";
	private static final String _TD_END = "</TD>";
	private static final String _BASE_FRAME_1 = "<TABLE cellpadding=0 cellspacing=0 border=0 width=97% bgcolor=#6699CC>" +
			"<TD><TABLE cellpadding=2 cellspacing=1 border=0 width=100%><TR class=listRow2>";
	private static final String _BASE_FRAME_11 = "<TABLE cellpadding=0 cellspacing=0 border=0 width=97% bgcolor=#6699CC>" +
	"<TD><TABLE cellpadding=2 cellspacing=1 border=0 width=100%><TR class= list_title >";
	private static final String _BASE_FRAME_2 = "</TR></TABLE></TABLE>";	
	private static final String _INPUT_1 = "<input type=\"hidden\"  disabled=\"disabled\" name = \"curFile\" id=\"";
	private static final String _INPUT_12 = "<input type=\"hidden\"  disabled=\"disabled\" name = \"curPosition\" id=\"";
	private static final String _INPUT_2 = "\" >";
	private static final int WIDTH_1 = 70;
	private static final int WIDTH_2 = 60;
	private static final int WIDTH_3 = 30;
	private static final int WIDTH_4 = 170;
	private static final int WIDTH_5 = 170;
	private static final int WIDTH_6 = 160;
	private static final int WIDTH_7 = 20;
	
	public RowTag(){
		
	}
	
	/**
	 * name prefixes the hidden inputs' ids, for example EOSLog$1.2_curFile. dataObject is changed
	 * in place (blName and timeConsume), and tree nodes hold the caller's EOSLog objects, so those
	 * changes stay visible after rendering.
	 */
	public static void buildHtml(StringBuffer strBuff, EOSLog dataObject, String name, String color){
		strBuff.append(_BASE_FRAME_1);
		strBuff.append(_INPUT_1).append(name + "_curFile" + "\" value=\"").append(escapeHtml(dataObject.getCurLogFile())).append(_INPUT_2);
		strBuff.append(_INPUT_12).append(name + "_curPosition" + "\" value=\"").append(escapeHtml(dataObject.getCurPosition())).append(_INPUT_2);
		
		

		strBuff.append(_TD_START_1 + color + "\" width=" + WIDTH_1 + ">").append(escapeHtml(dataObject.getRequestID())).append(_TD_END);
		strBuff.append(_TD_START_1 + color + "\" width=" + WIDTH_2 + ">").append(escapeHtml(dataObject.getLevel())).append(_TD_END);
		strBuff.append(_TD_START_1 + color + "\" width=" + WIDTH_3 + ">").append(escapeHtml(dataObject.getModule())).append(_TD_END);
		// bizName is preferred, and prName is used when bizName is empty. getBizName must not
		// return null, because equals is called on it.
		String bpname = dataObject.getBizName().equals("")?dataObject.getPrName():dataObject.getBizName();
		if(bpname!=null){
			// Keeps only the text after the last dot, so com.a.OrderBiz becomes OrderBiz. The
			// pos>0 test leaves names with no dot, or with only a leading dot, unchanged.
			int pos = bpname.lastIndexOf(".");
			if(pos>0){
				bpname = bpname.substring(pos + 1);
			}
		}

		strBuff.append(_TD_START_1 + color + "\" width=" + WIDTH_4 + ">").append(escapeHtml(bpname)).append(_TD_END);
		
		if(dataObject.getBlName()!=null){
			int pos = dataObject.getBlName().lastIndexOf(".");
			if(pos>0){
				// Unlike bpname, the trimmed name is written back into the log entry itself.
				dataObject.setBlName(dataObject.getBlName().substring(pos + 1));
			}
		}		
		
		strBuff.append(_TD_START_1 + color + "\" width=" + WIDTH_5 + ">").append(escapeHtml(dataObject.getBlName())).append(_TD_END);
		strBuff.append(_TD_START_1 + color + "\" width=" + WIDTH_6 + ">").append(escapeHtml(dataObject.getTimeStr())).append(_TD_END);
		// Values over 1000 are stored and shown as 0, while 1000 itself is kept.
		if(dataObject.getTimeConsume() > 1000){
			dataObject.setTimeConsume(0);
		}
		strBuff.append(_TD_START_1 + color + "\" width=" + WIDTH_7 + ">").append(dataObject.getTimeConsume()).append(_TD_END);
		strBuff.append(_BASE_FRAME_2);
	}
	
	/**
	 * String.valueOf turns null into the text "null", so a missing field shows as null instead of
	 * failing. The five HTML-special characters become entities.
	 */
	private static String escapeHtml(Object value){
		String s = String.valueOf(value);
		StringBuffer out = new StringBuffer(s.length());
		for(int i=0; i<s.length(); i++){
			char c = s.charAt(i);
			switch(c){
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
	
	/**
	 * dataObject is not read. The labels are fixed, and the row uses the list_title class instead
	 * of listRow2.
	 */
	public static void buildTitle(StringBuffer strBuff, EOSLog dataObject){
		strBuff.append(_BASE_FRAME_11);
		strBuff.append(_TD_START + WIDTH_1 + ">").append("RequestID").append(_TD_END);
		strBuff.append(_TD_START + WIDTH_2 + ">").append("日志类型").append(_TD_END);
		strBuff.append(_TD_START + WIDTH_3 + ">").append("模块").append(_TD_END);
		strBuff.append(_TD_START + WIDTH_4 + ">").append("自动机").append(_TD_END);
		strBuff.append(_TD_START + WIDTH_5 + ">").append("构件名称").append(_TD_END);
		strBuff.append(_TD_START + WIDTH_6 + ">").append("开始时间").append(_TD_END);
		strBuff.append(_TD_START + WIDTH_7 + ">").append("耗时").append(_TD_END);
		strBuff.append(_BASE_FRAME_2);
	}
}
