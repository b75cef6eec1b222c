/*
 * Provides string conversions: a charset re-decode for text read as ISO-8859-1, and a reversible
 * escape scheme. In that scheme, encode writes every character that is not an ASCII letter or
 * digit as a hex code, and decode turns those codes back into characters. reverse applies decode
 * to a file line by line, and main round-trips a sample through both methods.
 */
package com.peldelia.tp.manager.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public class Code {


	/**
	 * Takes the ISO-8859-1 bytes of the string and rebuilds it with the platform default charset;
	 * returns an empty string if that charset name is unsupported.
	 */
	public static String ISO2GB(String iso){ 
     	String gb = ""; 
     	try{ 
     		gb = new String(iso.getBytes("ISO8859-1")); 
     	}catch(UnsupportedEncodingException e){
     		e.printStackTrace();
     	} 
     
    	 return gb; 
     } 


    // reverses encode: "~xx" and "^xxxx" are hex character codes
    public static String decode(String stringTmp) {
        if (stringTmp == null) {
            return "";
        }
        String stringname = "";

        for (int i = 0; i < stringTmp.length(); i++) {
            char charint = stringTmp.charAt(i);

            switch (charint) {
            case '~':

                // Assumes two hex digits follow; a shorter tail throws
                // StringIndexOutOfBoundsException and non-hex digits throw NumberFormatException,
                // while "~3d" yields '='.
                String stringtmp = stringTmp.substring(i + 1, i + 3);
                stringname += (char) Integer.parseInt(stringtmp, 16);
                // Skips the consumed digits; the loop's own increment then moves past the marker.
                i += 2;

                break;

            case '^':

                // Four hex digits follow a caret, as in "^0100" for character 256.
                String stringtmp2 = stringTmp.substring(i + 1, i + 5);
                stringname += (char) Integer.parseInt(stringtmp2, 16);
                i += 4;

                break;

            default:
                stringname += charint;
            }
        }

        return stringname;
    }

	// letters and digits stay, other chars up to 255 become "~xx", larger ones "^xxxx"
	public static String encode(String stringname) {
		if (stringname == null) {
			return "";
		}
		String stringTmp = "";

		for (int i = 0; i < stringname.length(); i++) {
			int charat = stringname.charAt(i);

			// Above 255 the code is padded to four hex digits, so 256 becomes "100" and then
			// "^0100".
			if (charat > 255) {
				String tmp = Integer.toString(charat, 16);
				for (int j = tmp.length(); j < 4; j++) {
					tmp = "0" + tmp;
				}

				stringTmp += "^" + tmp;
			} else if ((charat < '0')
					|| (((charat > '9') && (charat < 'A'))
							|| ((charat > 'Z') && (charat < 'a')) || (charat > 'z'))) {
				// The markers '~' and '^' fall in the escaped ranges themselves, so decode never
				// mistakes a literal for a code; '=' (0x3d) becomes "~3d" and a newline becomes
				// "~0a".
				String stringat = Integer.toString(charat, 16);

				for (int j = stringat.length(); j < 2; j++) {
					stringat = "0" + stringat;
				}

				stringTmp += "~" + stringat;
			} else {
				stringTmp += stringname.charAt(i);
			}
		}

		return stringTmp;
	}
	/**
	 * Reads a fixed input file and writes each decoded line, followed by a newline, to a fixed
	 * output file using the default charset.
	 */
	void reverse() throws IOException{
		File fs = new File("e:\\a.txt");
		BufferedReader bf = new BufferedReader(new FileReader(fs));
		File fd = new File("e:\\b.txt");
		OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(fd));
		String ss = "";
		while((ss=bf.readLine())!=null){
			out.write(Code.decode(ss));
			out.write("\n");
		}
		out.close();
		bf.close();	
	}
	public static void main(String[] args) {
		// Prints "asfas~3d~3d" and then the restored text.
		String ss = encode("asfas==");
		System.out.println(ss);
		System.out.println(decode(ss));
	}

	
}
