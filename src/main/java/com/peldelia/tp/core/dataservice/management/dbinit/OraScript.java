package com.peldelia.tp.core.dataservice.management.dbinit;

import java.io.BufferedReader;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;

/**
 * 数据库初始化脚本类
 * 
 */
public class OraScript extends Script{

	private String pending = null;

	

	/**
	 * create an OraScript instance
	 */
	public OraScript(){
		super();
	}

	/* (non-Javadoc)
	 * @see Script#getScriptType()
	 */
	public int getScriptType() {
		// The type code maps to "oracle", used to select the script group in sqlscripts.xml.
		return ORACLE_TYPE;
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
				while (!isEnd) {
					strStmt = getNextStatement(r);
					if (strStmt != null) {
						// Chunks under five characters, such as the empty string from a blank
						// chunk, are not executed.
						if ( strStmt.length()<5 || (strStmt.length() == 0)) continue;
						execStmt(strStmt,conn);
					} else isEnd=true;	
				}
				r.close();
				return succ;
			} else {
				try{
					BufferedReader r = new BufferedReader(new FileReader(f));
					String str = "";
					for (String line = r.readLine();line != null;line = r.readLine())
						str += line + "\n";
					r.close();
					// Single mode sends the whole file as one statement, its lines kept, with
					// semicolons and comments left in.
					if ( str.length() >0 ) execStmt(str,conn);
					return true;
				} catch (Exception e) {
					logMsg("read file "+f+" error, exception: "+e.getMessage());
				}
				
			}
		} catch (IOException ioe) {
			logMsg("read file "+f+" error, exception: "+ioe.getMessage());
			return false;
		}
		
		return false;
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
	 * Oracle version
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
					// count pairs quotes inside a literal so that a doubled quote, as in 'it''s',
					// does not end the string.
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
							// A non-quote character after an odd count means the last quote closed
							// the literal.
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
								// Outside a literal, "--" discards the rest of the line.
								if ( i<lineLength-1 && line.charAt(i+1)=='-') {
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

			// Line breaks become single spaces so words on adjacent lines stay separated.
			caw.write(' ');
		} //end while - for all matching
		
		// At end of file this returns null only when no text was gathered, so an unterminated last
		// statement is still run.
		if (line == null && caw.toString().trim().length() == 0) 
			return null;
		if (caw.size()<1)
			return new String("");
	
		return caw.toString();
	}
}
