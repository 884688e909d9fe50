/*
 * Applies queued changes listed in a tagged text file under the working directory's parent, then
 * removes that file. main builds an instance with an architecture string and calls sync. sync
 * reads the file through readTempFile and applies each key and value pair to the system
 * Preferences root. It then writes, deletes or appends each file entry whose name matches the
 * architecture. The data file is deleted only when allFilesValid confirms that every recorded file
 * under the base directory exists and is non-blank.
 */
package com.calvitia.magicbrush;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.prefs.Preferences;

public class SNTSRU {

	/**
	 * The name of the data file, resolved against getBaseDir in both readTempFile and sync.
	 */
	public static String 	tempFileName = "temp_data.txt";
	/**
	 * Cached once it is computed; it stays null if computing it failed, so the next call tries
	 * again.
	 */
	private static String 	baseDir = null;
	/**
	 * Only the exact value "64bits" selects files whose names contain "_64"; any other value
	 * selects the rest.
	 */
	private String architecture = "";
	private String logPath = "";

	public SNTSRU() {
		super();
	}

	public SNTSRU(String architecture) {
		this();
		this.architecture = architecture;
	}

	// Applies the registry and file instructions from the temp data file, then
	// clears it once every listed file under the base directory has content.
	private void sync() {
		String s 		= "";
		String key 		= "";
		String value 	= "";

		ArrayList<String> nameList = new ArrayList<String>();

		try
      	{
			s = this.readTempFile();
      		if (s == null || s.trim().length() == 0) {
      			return;
      		}
      		String wholeText = s;
      		// If either Reg tag is missing, nothing is applied and the data file is kept.
      		int reg_open 	= s.indexOf("<Reg>");
      		int reg_close 	= s.indexOf("</Reg>");

      		if (reg_open < 0 || reg_close < reg_open) {
      			return;
      		}
      		// Here s contains Registry data.
      		int ko 	= s.indexOf("<key>");
      		int kc 	= s.indexOf("</key>");
      		int vo 	= s.indexOf("<value>");
      		int vc 	= s.indexOf("</value>");
      		boolean deleted = false;
      		while (ko >= 0 && vo > 0 && kc > 0 && vc > 0) {
      			// Each pass handles the first pair left in s, then cuts s just after its closing
      			// value tag, so later pairs move to the front.
      			key = s.substring(ko + "<key>".length(), kc);
      			value = s.substring(vo + "<value>".length(), vc);

      			deleted = false;
      			// A value of exactly "D" removes the key, so it can never be stored as a value;
      			// for example, key a with value D deletes a.
      			if ("D".equals(value)) {
      				this.removePreference(key);
      				deleted = true;
      			}
   				if (!deleted) {
      				this.putPreference(key, value);
   				}
      			if (vc + "</value>".length() == s.length()) {
      				break;
      			} else {
      				s = s.substring(vc + "</value>".length());
      			}
      			ko = s.indexOf("<key>");
      			kc = s.indexOf("</key>");
      			vo = s.indexOf("<value>");
      			vc = s.indexOf("</value>");
      		}
      		// The file pass rescans the whole text from the start, not the remainder left by the
      		// key loop.
      		s = wholeText;

      		int file_open = s.indexOf("< file>");
      		int file_close  = s.indexOf("< /file>");
      		int name_open	= -1;
      		int name_close	= -1;
      		int act_open	= -1;
      		int act_close	= -1;
      		int cont_open	= -1;
      		int cont_close	= -1;
      		String name 	= "";
      		String action	= "";
      		String contents	= "";
      		while (file_open >= 0 && file_close > 0) {
      			name_open = s.indexOf("<name>", file_open);
      			name_close 	= s.indexOf("</name>", name_open);
      			// Tags count only when they open between this entry's file tags; otherwise the
      			// entry is skipped.
      			if (name_open > 0 && name_close > 0 && name_open > file_open && name_open < file_close) {
      				name = s.substring(name_open + "<name>".length(), name_close);
      				action = "";
      				contents = "";
      				// Names under the base directory are recorded before the architecture filter,
      				// so they are validated even when the entry is not applied.
      				if (toForwardSlashes(name).indexOf(toForwardSlashes(this.getBaseDir())) >= 0) {
      					nameList.add(name);
      				}
      				act_open = s.indexOf("<action>", file_open);
      				act_close = s.indexOf("</action>", act_open);
      				if (act_open > 0 && act_close > 0 && act_open > file_open && act_open < file_close) {
      					action = s.substring(act_open + "<action>".length(), act_close);
      				}
      				cont_open = s.indexOf("<contents>", file_open);
      				cont_close = s.indexOf("</contents>", cont_open);
      				if (cont_open > 0 && cont_close > 0 && cont_open > file_open && cont_open < file_close) {
      					contents = s.substring(cont_open + "<contents>".length(), cont_close);
      				}
      				// && binds tighter than ||, so with architecture "64bits" only names
      				// containing "_64" after their first character pass, and otherwise only names
      				// without it.
      				if (!"64bits".equals(this.architecture) && name.indexOf("_64") < 0 ||
      					"64bits".equals(this.architecture) && name.indexOf("_64") > 0) {
      					if ("S".equals(action)) {
      						this.writeFile(name, contents);
      					} else if ("D".equals(action)) {
      						this.deleteFile(name);
      					} else if ("A".equals(action)) {
      						this.appendFile(name, contents);
      					}
      				}
      			}
      			if (file_close + "< /file>".length() == s.length()) {
      				break;
      			} else {
      				s = s.substring(file_close + "< /file>".length());
      			}
      			file_open = s.indexOf("< file>");
      			file_close  = s.indexOf("< /file>");
      		}
        }
    	catch (Exception e1)
      	{
        	System.out.println("Exception2: " +e1.getMessage());
      	}

		// An exception above still reaches this check, with whatever names were recorded before
		// it.
		if (this.allFilesValid(nameList)) {
			try {
				String fn = this.getBaseDir() + "/" + this.tempFileName;
				// Rewriting the file with a single space before deleting it leaves it blank if the
				// delete does not succeed.
				this.writeFile(fn,  " ");
				this.deleteFile(fn);
			} catch (Exception e) {
				System.out.println("Exception1: " +e.getMessage());
			}
		}
	}

	/**
	 * Replaces each backslash in turn so paths compare alike on any system; for example, C:\a\b
	 * becomes C:/a/b, and a null or blank input becomes "".
	 */
	private String toForwardSlashes(String s) {
		if (s == null || s.trim().length() == 0) {
			return "";
		}
		int bs = s.indexOf("\\");
		while (bs >= 0) {
			int length = s.length();
			if (bs == 0) {
				s = "/" + s.substring(1);
			} else if (bs < length - 1) {
				s = s.substring(0,bs) + "/" + s.substring(bs+1);
			} else {
				s = s.substring(0, bs) + "/";
			}
			bs = s.indexOf("\\");
		}
		return s;
	}

	/**
	 * An empty list returns false, so the data file is kept when no recorded name lies under the
	 * base directory.
	 */
	private boolean allFilesValid(ArrayList<String> names) {
		if (names == null || names.size() == 0) {
			return false;
		}
		StringBuffer s;
		String l = "";
		for (String n : names) {
			s = new StringBuffer();
			try {
				File 			tempFile	= new File(n);
				if (!tempFile.exists()) {
					return false;
				}
			    FileReader 		fr 			= new FileReader(tempFile);
			    BufferedReader 	br 			= new BufferedReader(fr);

				// Lines are trimmed and joined, so a file holding only whitespace counts as
				// invalid; a read error leaves the buffer empty and also gives false.
				while((l =br.readLine())!=null) {
					s.append(l.trim());
				}
				br.close();
		    } catch(Exception e) {
		    }
			if (s.toString().trim().length() == 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Replaces any existing file; I/O errors propagate to the caller.
	 */
	private void writeFile(String name, String contents) throws Exception {
		//create the file anew with the given name, replacing any existing one
		File tempFile = new File(name);
		if (tempFile.exists()) {
			tempFile.delete();
		}
		tempFile.createNewFile();
		//create a buffered writer
		BufferedWriter output =	new BufferedWriter(new FileWriter(name));
		output.write(contents);
		//wriiting from buffer to file
		output.flush();
		//close file
		output.close();
	}

	public static String getBaseDir() {
		if (baseDir == null) {
			File startPath = new File(".");
		    String slash = File.separator;
		    try {
		    	// Takes the absolute path of "." up to its last separator; for example, /opt/app/.
		    	// gives /opt/app.
		    	baseDir = startPath.getAbsolutePath().substring(0, startPath.getAbsolutePath().lastIndexOf(slash));
		    } catch (StringIndexOutOfBoundsException e) {
		    	System.err.println("Caught Exception: " + e.getMessage() + "\n");
		    }
		}
		return baseDir;
	}

	private void writeLog(String s) {
		try {
	    	String lp = this.getLogPath();
	    	if (!this.logPath.equals(lp)) {
	    		this.logPath = lp;
	    	}
	    	appendFile(this.logPath, s);
		} catch (Exception e) {
		}
	}

	private String getLogPath() {
		Calendar cal 	= Calendar.getInstance();
		// Calendar.MONTH is zero-based, so January appears as 0 in the name.
		String date 	= "" + cal.get(Calendar.YEAR) + "_"+ cal.get(Calendar.MONTH) + "_" + cal.get(Calendar.DAY_OF_MONTH);
		return getBaseDir() + "/logs/log_" + date + ".txt";
	}

	private void appendFile(String name, String contents) throws Exception {
		//create new file (if it is not available in the folder) with the file name that we have chosen
		File tempFile = new File(name);
		if (!tempFile.exists()) {
			tempFile.createNewFile();
		}
		//create a buffered writer
		BufferedWriter output =	new BufferedWriter(new FileWriter(name, true));
		output.write(contents);
		//wriiting from buffer to file
		output.flush();
		//close file
		output.close();
	}

	private void putPreference(String key, String value) throws Exception {
		// Blank keys or values are skipped silently rather than stored.
		if (key == null || key.trim().length() == 0 || value == null || value.trim().length() == 0) {
			return;
		}
		Preferences.systemRoot().put(key, value);
	}

	private void removePreference(String key) {
		if (key == null || key.trim().length() == 0) {
			return;
		}
		Preferences.systemRoot().remove(key);
	}

	private void deleteFile(String name) {
		File fileref 	= null;
		try {
			fileref	= new File(name);
			if (fileref.exists()) {
				fileref.delete();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns "" when the file is missing or unreadable, and sync then stops early; each line is
	 * rejoined with CRLF.
	 */
	private String readTempFile() {
		StringBuffer s 				= new StringBuffer();
		try {
			String tempDataFileName 	= this.getBaseDir() + "/" + this.tempFileName;
			String line = "";
			File tempFile 	= new File(tempDataFileName);
			if (tempFile.exists()) {
		      FileReader fr = new FileReader(tempFile);
		      BufferedReader br = new BufferedReader(fr);
		      while ((line = br.readLine()) != null) {
		    	  s.append(line + "\r\n");
		      }
		      br.close();
			}
		} catch (Exception e) {
		}
		return s.toString();
	}

	public static void main(String[] args) {
		String architecture = "";
		// The first argument, if any, becomes the architecture; with none, the non-64-bit file
		// entries apply.
		if (args != null && args.length >= 1) {
			architecture = args[0];
		}
		SNTSRU t = new SNTSRU(architecture);
		t.sync();
	}

}
