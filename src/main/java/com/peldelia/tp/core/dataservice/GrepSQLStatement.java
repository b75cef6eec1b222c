/*
 * Command-line filter that copies every log line containing a search string to an output file.
 * main calls init, which reads the grepName, log and out system properties and opens the static
 * reader and writer. It then calls readFile, which scans line by line and writes matches through
 * printFile.
 */
package com.peldelia.tp.core.dataservice;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;

public class GrepSQLStatement {

    static BufferedWriter out = null;
    static BufferedReader in = null;
    void printFile(String msg) throws Exception{
        out.write(msg);
        out.newLine();
    }
    
    static String strName = "com.peldelia.tp.core.dataservice.sql.SQLStatement";
    void readFile() throws Exception {
        String line = null;
        while( (line = in.readLine()) != null){
            if ( line.indexOf(strName) != -1){
                printFile(line);
            }
        }
        
    }
    
    void init() throws Exception {
        // A grepName property replaces the default search string.
        strName = System.getProperty("grepName", strName);
        String fileName = System.getProperty("log");
        // The log property is required; without it init throws before any file is opened.
        if ( fileName == null ) throw new Exception("必须输入 log param : (-Dlog=eoslog.log)!");
        if ( in == null ) in  = new BufferedReader(new FileReader(fileName));

        fileName = System.getProperty("out", "SQLStatement.log");
        // The writer appends, so repeated runs add to the output file, SQLStatement.log by
        // default.
        if ( out == null ) out =  new BufferedWriter(new FileWriter(fileName, true));
    }

    public static void main(String[] args) {
        try {
        GrepSQLStatement grep = new GrepSQLStatement();
        grep.init();
        grep.readFile();
        out.close();
        } catch(Exception ex){
            ex.printStackTrace();
        } finally {
            try {
                if ( in != null ) in.close();
            } catch(Exception e){
                e.printStackTrace();
            }
            in = null;
        }

    }

}
