package com.peldelia.tp.core.dataservice.management.dbinit;

import java.io.BufferedReader;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;

/**
 * informix 数据库初始化脚本类
 * 
 */
public class InformixScript extends Script{

	private String pending = null;

	/**
	 * Create an InformixScript instance
	 */
	public InformixScript(){}

	/* (non-Javadoc)
	 * @see Script#getScriptType()
	 */
	public int getScriptType() {
		// The type code maps to "informix" in getDBTypeName, which selects the matching group in
		// each package's sqlscripts.xml.
		return INFORMIX_TYPE;
	}


	/* (non-Javadoc)
	 * @see Script#run(java.io.File, boolean, java.sql.Connection)
	 */
	public boolean run(
		File f,
		boolean single,
		Connection conn) {
		
		boolean isEnd = false;
		boolean succ = true;
		String strStmt = null;
		try {
			if (!single) {
				pending = null;
				BufferedReader r = new BufferedReader(new FileReader(f));
				try {
				while (!isEnd) {
					strStmt = getNextStatement(r);
					if (strStmt != null) {
						// Chunks shorter than five characters, including the empty string returned
						// for a blank chunk, are skipped rather than sent to the database.
						if ( strStmt.length()<5 || (strStmt.length() == 0)) continue;
						execStmt(strStmt,conn);
					} else isEnd=true;	
				}
				} finally {
					r.close();
				}
				return succ;
			} else {
				try{
					BufferedReader r = new BufferedReader(new FileReader(f));
					String str = "";
					try {
						for (String line = r.readLine();line != null;line = r.readLine())
							str += line + "\n";
					} finally {
						r.close();
					}
					// In single mode the whole file, its lines kept, goes out as one statement,
					// with any semicolons and comments left in place.
					if ( str.length() >0 ) execStmt(str,conn);
					return true;
				} catch (Exception e) {
					logMsg("read file "+f+" error, exception: "+e.getMessage());
				}
				return false;
			}
		} catch (IOException ioe) {
			logMsg("read file "+f+" error, exception: "+ioe.getMessage());
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see Script#run(java.lang.String, boolean, java.sql.Connection)
	 */
	public boolean run(
		String filePath,
		boolean single,
		Connection conn) {
			
		return run(new File(filePath), single, conn);
	}
	
	/**
	 * read next statement from a BufferedReader
	 * informix version
	 * @param r the input BufferedReader
	 */
	protected String getNextStatement(BufferedReader r) throws IOException{

		int i = 0;
		boolean isEnd = false;
		boolean inString = false;
		boolean bComment = false;
		int count = 0;
		String line = null;
		int lineLength = 0;
	
		CharArrayWriter caw = new CharArrayWriter();
		while (!isEnd) {
			line = (pending != null) ? pending : r.readLine();
			pending = null;
			if (line == null) {
				isEnd = true;
			} else {
				line = line.trim();
				lineLength = line.length();
				i = 0;
				while (i < lineLength) {
					char c = line.charAt(i);
					if (bComment) {
						if (c == '*' && i < lineLength - 1) {
							if (line.charAt(i + 1) == '/') {
								bComment = false;
								i = i + 2;
								continue;
							}
						}
						i++;
						continue;
					} //end if - in comment
					
					// Inside a literal, count pairs up quotes so a doubled quote stays in the
					// string: in 'it''s' the first inner quote sets count to 1 and the second
					// resets it to 0.
					if (c == '\'') //this is char const, skip to next '
						{
						
						caw.write(c);
						if (inString) {
							count++;
							if (count >= 2)
								count=0;
						} else {
							inString = true;
							count=0;
						}
					} // end '
					else {
						if (inString) {
							// A non-quote character after an odd count means the previous quote
							// closed the literal.
							if (count==1) inString=false;
						} // end count==1
						if (!inString) { //not in string
							if (c == '/') { //may be this line is end line
								if (i == lineLength -1) isEnd=true;
								else if (line.charAt(i + 1) == '*')
									//is begin to matching comment now
									bComment = true;
								else
									caw.write(c);
							} else if (c == ';') { //this is end
								isEnd=true;
							}
							else if (c == '-') {
								if ( i<lineLength-1 && line.charAt(i+1)=='-') {
								// Outside a literal, "--" drops the rest of the line.
								break;
								}
								caw.write(c);
							}
							else { //not begin of comment
								caw.write(c);
							}
						} else // this is in the string
							caw.write(c);
					}
					i++;
					// Anything after the terminator on this line is kept for the next call.
					if (isEnd) {
						if (i < lineLength) pending = line.substring(i);
						break;
					}
				} //end while - for current line matching
			} //end else/loop

			// Each line break becomes one space so tokens on adjacent lines stay apart.
			caw.write(' ');
		} //end while - for all matching
		
		// At end of file this returns null only when no text was collected, so a last statement
		// without ';' or '/' is still returned.
		if (line == null && caw.toString().trim().length() == 0) 
			return null;
		if (caw.size()<1)
			return new String("");
		return caw.toString();
	}

}
