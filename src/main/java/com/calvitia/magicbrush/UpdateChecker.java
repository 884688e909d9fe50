/*
 * Queries an update server, keeps its decoded response, and applies the file changes it lists to a
 * local install folder. Construction derives every working path from the base folder. checkUpdate
 * then builds the request URL and fetches the response into serverResponse; readXmlFile can reload
 * a copy saved earlier by saveServerResponse. updateFiles parses that response and works in three
 * stages: it downloads into load_temp, moves replaced files into oldFiles_temp, and moves the new
 * files into the root, ending with vf.txt and oldFiles. restoreFiles later reads vf.txt and
 * oldFiles to undo those changes.
 */
package com.calvitia.magicbrush;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

import com.calvitia.magicbrush.FileSupport.FileHelper;
import com.calvitia.magicbrush.UpdateSupport.UpdateCallback;

/**
 * 版本更新检測服務器交換工具
 */
public class UpdateChecker implements UpdateCallback{
	/**
	 * Receives the name of each downloaded file when the updater jar is not the target; when null,
	 * that logging and the final flush are skipped.
	 */
	private Logger logger = null;
	/**
	 * Decoded body of the last fetch or of xml.txt. A null value means there is no response.
	 * extractTag, listFileNames, saveServerResponse and updateFiles all read it, so checkUpdate or
	 * readXmlFile must run first.
	 */
	private String serverResponse = null;
	private String channel = "";
	// 旧バージョンとして記録されるバージョン
	private String currentVersion = "";
	// ルートフォルダ
	private String rootDir = "";
	// vf.txtのパス
	private String versionFilePath = "";
	// サーバレスポンスXMLの保存パス
	private String xmlFilePath = "";
	// rootDir下の新ファイルの保存ディレクトリ
	private String loadTempDir = "";
	// ユーザID
	private String clientId = "";
	private String platform = "";
	/**
	 * Filled on first use by getBaseDir, so the file helper is asked only once.
	 */
	private String baseDir = null;
	private String caller = "";
	private Proxy proxy = null;
	private FileHelper fileManager = new FileHelper();
	private String locale = "";
	/**
	 * Sent as the t query parameter on every request made by this instance.
	 */
	private String requestId = "";
	/**
	 * Primary endpoint. When it is null or blank, checkUpdate tries alternateUrl and then
	 * fallbackUrl, and whichever one it tries last is stored here.
	 */
	private String serverUrl = null;
	private String alternateUrl = "";
	private String fallbackUrl = "";
	private boolean recheck = false;
	private String productCode = "";
	/**
	 * Sent as fcu=Y or fcu=N in the request URL.
	 */
	private boolean forceCheck = false;
	/**
	 * Used when the single-server constructor gets a null, blank or "null" URL. It already ends
	 * with "?" and contains no "=", so buildUrl appends the parameters directly.
	 */
	public final static String SERVER_URL = "https://cc.updates.example/service/vc?";

	/**
	 * The version, XML and staging paths are fixed here from rootDir. A later setRootDir call does
	 * not recompute them.
	 */
	public UpdateChecker() {
		this.rootDir = this.fileManager.getName(getBaseDir());
		this.versionFilePath = rootDir + "/vf.txt";
		this.xmlFilePath = rootDir + "/xml.txt";
		this.loadTempDir = rootDir + "/load_temp";
	}
	
	/**
	 * Single-server setup with client details. Delegation leaves productCode as "".
	 */
	public UpdateChecker(Logger logger, String serverUrl, String channel, String clientId, String platform, String caller, Proxy proxy, String locale, boolean recheck, String lastUpdateAppVersion, boolean forceCheck) {
		this(serverUrl, recheck, "", forceCheck);
		this.currentVersion = lastUpdateAppVersion;
		this.logger = logger;
		this.channel = channel;
		this.clientId = clientId;
		this.platform = platform;
		this.caller = caller;
		this.proxy = proxy;
		this.locale = locale;
		// Current epoch milliseconds times a random value in [0,1), truncated to long. For
		// example, 1000000 × 0.5 gives "500000".
		this.requestId = ((long) (new Date().getTime() * Math.random())) + "";
	}

	/**
	 * Two-server setup. serverUrl stays null, so checkUpdate goes down the alternate/fallback
	 * path.
	 */
	public UpdateChecker(Logger logger, String server1, String server2, String channel, String clientId, String platform, String caller, Proxy proxy, String locale, boolean recheck, String lastUpdateAppVersion, boolean forceCheck) {
		this(server1, server2, recheck, "", forceCheck);
		this.currentVersion = lastUpdateAppVersion;
		this.logger = logger;
		this.channel = channel;
		this.clientId = clientId;
		this.platform = platform;
		this.caller = caller;
		this.proxy = proxy;
		this.locale = locale;
		this.requestId = ((long) (new Date().getTime() * Math.random())) + "";
	}
	
	public UpdateChecker(String serverUrl, boolean recheck, String productCode, boolean forceCheck) {
		this();
		this.serverUrl = serverUrl;
		// A literal "null" string is treated the same as a missing URL.
		if (this.serverUrl == null || this.serverUrl.trim().length() == 0 || "null".equalsIgnoreCase(this.serverUrl)) {
			this.serverUrl = SERVER_URL;
		}
		this.recheck = recheck;
		this.productCode = productCode;
		this.forceCheck = forceCheck;
	}
	
	/**
	 * Unlike the single-server form, no default URL is substituted here.
	 */
	public UpdateChecker(String serverUrl1, String serverUrl2, boolean recheck, String productCode, boolean forceCheck) {
		this();
		alternateUrl = serverUrl1;
		fallbackUrl = serverUrl2;
		this.recheck = recheck;
		this.productCode = productCode;
		this.forceCheck = forceCheck;
	}
	
	/**
	 * Returns the text after the first "new_version:" label in vf.txt. It returns "" when the file
	 * is missing, no such line exists, or reading fails.
	 */
	public String getNewVersion() {
		String newVersion = "";
		File vfFile = new File(versionFilePath);
		if (!vfFile.exists()) {
			return newVersion;
		}
		try {
			FileReader fReader = new FileReader(vfFile);
			BufferedReader reader = new BufferedReader(fReader);
			String line = "";
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() > 0) {
					if (line.indexOf("new_version:") >= 0) {
						// For example, the line "new_version:2.1" yields "2.1".
						newVersion = line.trim().substring(line.indexOf("new_version:")
								+ "new_version:".length());
						break;
					}
				}
			}
			reader.close();
		} catch (Exception e) {
		}
		return newVersion;
	}

	/**
	 * Joins all lines of xml.txt with no separator and also stores the result as serverResponse. A
	 * missing file therefore leaves the response as "", not null.
	 */
	String readXmlFile() {
		String xmlStr = "";
		try {
			File xmlFile = new File(xmlFilePath);
			if (xmlFile.exists()) {
				FileReader fReader = new FileReader(xmlFile);
				BufferedReader reader = new BufferedReader(fReader);
				String line = "";
				while ((line = reader.readLine()) != null) {
					xmlStr += line;
				}
				reader.close();
			}
		} catch (Exception e) {

		}
		this.serverResponse = xmlStr;
		return xmlStr;
	}

	/**
	 * Throws when the response is null or blank, or when xml.txt cannot be created. Any previous
	 * xml.txt is deleted first.
	 */
	void saveServerResponse() throws Exception {
		String frontServerResponse = getServerResponse();
		if (frontServerResponse == null || frontServerResponse.trim().length() == 0) {
			throw new Exception("No update content.");
		}
		File xmlFile = new File(xmlFilePath);
		if (xmlFile.exists()) {
			xmlFile.delete();
		}
		xmlFile.createNewFile();
		xmlFile.setWritable(true);
		xmlFile.setReadable(true);
		if (!xmlFile.exists()) {
			throw new Exception("Cannot create file: " + xmlFilePath);
		}
		// Opened in append mode, but the file was just recreated, so it ends up holding only this
		// response.
		FileWriter fWriter = new FileWriter(xmlFilePath, true);
		BufferedWriter writer = new BufferedWriter(fWriter);
		writer.write(frontServerResponse);
		writer.flush();
		writer.close();
	}

	/**
	 * ベースディレクトリを一度だけ取得してキャッシュする
	 */
	private String getBaseDir() {
		if (this.baseDir == null) {
			baseDir = this.fileManager.getBaseDir();
		}
		return this.baseDir;
	}

	public String getUrl() {
		return this.serverUrl;
	}

	/**
	 * Same label scan as getNewVersion, but for "old_version:".
	 */
	private String getOldVersion() {
		String oldVersion = "";
		File vfFile = new File(versionFilePath);
		if (!vfFile.exists()) {
			return oldVersion;
		}
		try {
			FileReader fReader = new FileReader(vfFile);
			BufferedReader reader = new BufferedReader(fReader);
			String line = "";
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() > 0) {
					if (line.indexOf("old_version:") >= 0) {
						oldVersion = line.trim().substring(line.indexOf("old_version:")
								+ "old_version:".length());
						break;
					}
				}
			}
			reader.close();
		} catch (Exception e) {
		}
		return oldVersion;
	}

	/**
	 * Returns every line after the first line containing "contents:", each trimmed and joined with
	 * no separator. Text on the label line itself is dropped. For example, "contents:", "<a>", "
	 * <b>" gives "<a><b>".
	 */
	private String readContents() {
		StringBuilder contentsStr = new StringBuilder();
		File vfFile = new File(versionFilePath);
		if (!vfFile.exists()) {
			return contentsStr.toString();
		}
		try {
			FileReader fReader = new FileReader(vfFile);
			BufferedReader reader = new BufferedReader(fReader);
			String line = "";
			boolean foudContentLabel = false;
			while ((line = reader.readLine()) != null) {
				if (foudContentLabel) {
					contentsStr.append(line.trim());
					continue;
				}
				if (line.trim().length() > 0) {
					if (line.indexOf("contents:") >= 0) {
						foudContentLabel = true;
					}
				}
			}
			reader.close();
		} catch (Exception e) {
		}
		return contentsStr.toString();
	}

	/**
	 * Rewrites vf.txt in the labelled layout that getNewVersion, getOldVersion and readContents
	 * parse. A null newVersion is printed as the text "null", and all exceptions are swallowed.
	 */
	public void writeVersionInfo(final String checkTime, final String oldVersion, final String newVersion, final String contents, final boolean reCheckUpdate) {
		try {
			File vfFile = null;
			vfFile = new File(this.versionFilePath);
			if (vfFile.exists()) {
				vfFile.delete();
			}
			String oldVer = oldVersion;
			if (oldVer == null) {
				oldVer = "";
			}
			this.fileManager.copy("", this.versionFilePath);
			vfFile = new File(this.versionFilePath);
			vfFile.createNewFile();
			FileWriter fWriter = new FileWriter(vfFile, true);
			BufferedWriter bWriter = new BufferedWriter(fWriter);
			PrintWriter pWriter = new PrintWriter(bWriter);
			pWriter.println("check_time:" + checkTime);
			pWriter.println("old_version:" + oldVer);
			pWriter.println("new_version:" + newVersion);
			// Stored as Y/N; no method in this class reads it back.
			pWriter.println("recheck_update:" + (reCheckUpdate ? "Y" : "N"));
			pWriter.println("contents:");
			pWriter.println(contents);
			pWriter.flush();
			pWriter.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Undoes the last update using the file list saved in vf.txt: D and C files come back from
	 * oldFiles and A files are deleted. Returns "" on success or when there is nothing to do, and
	 * MSG_ID_FAILED_ON_RESTORING_FILES on failure. Skipped entirely for the updater jar.
	 */
	public String restoreFiles(boolean isUpdaterJar) {
		if (isUpdaterJar) {
			return "";
		}
		String versionStr = "";
		String errorMsgId = "";
		// The recorded old version is written back as new_version afterwards, so getNewVersion
		// reports the restored version.
		versionStr = getOldVersion();
		// 更新ファイルのステータスを取得（A、D、C、N、事前定義のNull値）
		String contentStr = readContents();
		// The contents section holds the raw "< file>" blocks that updateFiles saved from the
		// response, so the same parser applies.
		Hashtable<String, String> fileStatus = parseFileStatus(contentStr,
				isUpdaterJar);
		if (fileStatus != null && fileStatus.size() > 0) {
			try {
				for (Enumeration<?> e = fileStatus.keys(); e.hasMoreElements();) {
					String key = (String) e.nextElement();
					String statusVal = fileStatus.get(key);
					if ("D".equals(statusVal) || "C".equals(statusVal)) {
						this.fileManager.copy(rootDir, key);
						File newFile = new File(rootDir + "/oldFiles/" + key);
						if (newFile.exists()) {
							File oldFile = new File(rootDir + "/" + key);
							// A failed rename aborts the loop, and files already moved back stay
							// in the root.
							if (!newFile.renameTo(oldFile)) {
								throw new Exception("Failed to rename file '" + key + "' into directory '" + rootDir + "'");
							}
						}
					} else if ("A".equals(statusVal)) {
						File oldFile = new File(rootDir + "/" + key);
						if (oldFile.exists()) {
							oldFile.delete();
						}
					}
				}
				long checkTime = (new Date()).getTime();
				// Empty contents mean a second restoreFiles call finds no files to undo.
				writeVersionInfo((checkTime + ""), "", versionStr, "", false);
			} catch (Exception e) {
				System.out.println(e.toString());
				errorMsgId = "MSG_ID_FAILED_ON_RESTORING_FILES";
				return errorMsgId;
			}
		}
		return errorMsgId;
	}

	/**
	 * Message
	 */
	protected String getSourceDescription() {
		return extractTag("message");
	}

	protected String getRequestId() {
		return this.requestId;
	}

	protected String getTimeTag() {
		return extractTag("t");
	}
	
	protected String getGcTag() {
		return extractTag("gc");
	}
	
	/**
	 * サーバレスポンスから指定タグの内容を取り出す
	 * @param tag
	 */
	protected String extractTag(String tag) {
		// Returns the trimmed text between the first opening tag and the first closing tag of that
		// name. For example, "<t>42</t>" with tag "t" gives "42". Returns "" when there is no
		// response, the response is "null", or the opening tag is absent.
		String tagVal = "";
		String responseVal = this.serverResponse;
		if (responseVal == null || responseVal.trim().equalsIgnoreCase("null")) {
			return "";
		}
		String startTag = "<" + tag + ">";
		String endTag = "</" + tag + ">";
		if (responseVal.indexOf(startTag) >= 0) {
			int startIndex = responseVal.indexOf(startTag) + (startTag).length();
			int endIndex = responseVal.indexOf(endTag);
			tagVal = responseVal.substring(startIndex, endIndex).trim();
		}
		return tagVal;
	}

	/**
	 * @return the recheck
	 */
	public boolean isRecheck() {
		return recheck;
	}

	/**
	 * @param recheck the recheck to set
	 */
	public void setRecheck(boolean recheck) {
		this.recheck = recheck;
	}

	/**
	 * localAddress is passed on as the m_version parameter. Returns "" on success,
	 * FAILED_SERVER_CONNECTION when no usable body arrives, or the text inside the response's
	 * error tag.
	 */
	public String checkUpdate(String localAddress) throws IOException {
		String versionStr = getNewVersion();
		if (versionStr == null) {
			versionStr = "";
		}
		// Cleared first so a failed request cannot leave an earlier response in place.
		this.serverResponse = null;
		//能提交的时候才提交
		if (this.serverUrl != null && this.serverUrl.trim().length() > 0) {
			try {
				this.serverResponse = fetch(this.serverUrl, versionStr, localAddress);
			} catch (final IOException e) {
			}
		} else if (this.alternateUrl != null && this.alternateUrl.trim().length() > 0){
			try {
				this.serverResponse = fetch(this.alternateUrl, versionStr, localAddress);
				// Remembers the endpoint used. fetch returns null rather than throwing for non-I/O
				// errors, so fallback is tried only when fetch throws.
				this.serverUrl = this.alternateUrl;
			} catch (Exception ex) {
				if (this.fallbackUrl != null && this.fallbackUrl.trim().length() > 0) {
					try {
						this.serverResponse = fetch(this.fallbackUrl, versionStr, localAddress);
						this.serverUrl = this.fallbackUrl;
					} catch (Exception ex2) {
					}
				}
			}

		} else if (this.fallbackUrl != null && this.fallbackUrl.trim().length() > 0) {
			try {
				this.serverResponse = fetch(this.fallbackUrl, versionStr, localAddress);
				this.serverUrl = this.fallbackUrl;
			} catch (Exception ex) {
			}
		}
		//能提交完之后的处理
		if (this.serverResponse == null
				|| this.serverResponse.trim().equalsIgnoreCase("null")) {
			return "FAILED_SERVER_CONNECTION";
		}
		// The server's own error text is returned unchanged to the caller.
		if (this.serverResponse.indexOf("<error>") >= 0) {
			int startIndex = this.serverResponse.indexOf("<error>") + ("<error>").length();
			int endIndex = this.serverResponse.indexOf("</error>");
			return this.serverResponse.substring(startIndex, endIndex).trim();
		}
		
		return "";
	}
	
	public String getServerResponse() {
		return this.serverResponse;
	}

	/**
	 * Collects names from both parser modes, general files and the updater jar. The result holds
	 * every entry that passed the folder check, in unspecified Hashtable order.
	 */
	public ArrayList<String> listFileNames() {
		ArrayList<String> results = new ArrayList<String>();
		if (getServerResponse() != null && getServerResponse().trim().length() > 0) {
			Hashtable<String, String> allFileStatus = parseFileStatus(getServerResponse(), false);
			for (Enumeration<?> e = allFileStatus.keys(); e.hasMoreElements();) {
				String key = (String) e.nextElement();
				if (key != null && key.trim().length() > 0) {
					results.add(key);
				}
			}
			allFileStatus = parseFileStatus(getServerResponse(), true);
			for (Enumeration<?> e = allFileStatus.keys(); e.hasMoreElements();) {
				String key = (String) e.nextElement();
				if (key != null && key.trim().length() > 0) {
					results.add(key);
				}
			}

		}
		
		return results;
	}
	
	/**
	 * @param isUpdaterJar
	 * @return
	 */
	public String updateFiles(boolean isUpdaterJar) throws Exception {
		// Constant false, so every block guarded by it is skipped. When true, each step is logged
		// and followed by a pause.
		final boolean LOG_PROGRESS = false;
		if (this.serverResponse == null || this.serverResponse.trim().equalsIgnoreCase("null")) {
			throw new Exception("No file can be updated.");
		}
		// In updater-jar mode only mbrushupdater.jar is handled; otherwise it is excluded.
		Hashtable<String, String> fileStatus = parseFileStatus(this.serverResponse, isUpdaterJar);
		// ソースルート
		String sourceRootPath = extractSourceRoot(this.serverResponse);
		// 新しいバージョン情報
		String newVerVal = extractNewVersion(this.serverResponse);
		// With no source root or no listed files, the method returns "" without touching the disk.
		if (sourceRootPath != null && sourceRootPath.trim().length() > 0 && fileStatus != null && fileStatus.size() > 0) {
			String key = "";
			String statusVal = "";
			String fileUrl = "";
			boolean success = true;
			try {
				// Stage 1 starts from an empty load_temp, so leftovers from an earlier run cannot
				// be installed.
				File targetDir = new File(this.loadTempDir);
				if (targetDir.exists()) {
					success = deleteDirectory(targetDir);
					if (!success) {
						throw new Exception("Failed to remove directory '" + this.loadTempDir + "'");
					}
				}
				targetDir.mkdir();
				targetDir.setWritable(true);
				// 更新ファイルロード
				success = true;
				// Each A or C file is downloaded from the source root into load_temp. The first
				// attempt passes true as the last argument, a retry passes false, and the loop
				// stops at the first file that fails both.
				for (Enumeration<?> e = fileStatus.keys(); e.hasMoreElements();) {
					key = (String) e.nextElement();
					statusVal = fileStatus.get(key);
					if ("A".equals(statusVal) || "C".equals(statusVal)) {
						if (this.logger != null && !isUpdaterJar) {
							this.logger.log(key);
							if (LOG_PROGRESS) {
								try {
									Thread.currentThread();
									Thread.sleep(3000L);
								} catch (Exception ex) {
									
								}
							}
						}
						fileUrl = sourceRootPath + "/" + key;
						try {
							success = this.fileManager.download(sourceRootPath, this.loadTempDir, key, -1L, this.proxy, true);
							if (LOG_PROGRESS) {
								this.logger.log("decoded=true; success=" + success + ": " + fileUrl);
								Thread.currentThread();
								Thread.sleep(5000L);
							}
						} catch (Exception ex) {
							if (LOG_PROGRESS) {
								this.logger.log("decoded=true:" + ex.toString() + ": " + fileUrl);
								Thread.currentThread();
								Thread.sleep(5000L);
							}
							success = false;
						}
						if (!success) {
							// This content is used only in progress log messages.
							String fileContent = readFile(fileUrl);
							try {
									success = this.fileManager.download(sourceRootPath, this.loadTempDir, key, -1L, this.proxy, false);
									if (LOG_PROGRESS) {
										this.logger.log("decoded=false; success=" + success + ": " + fileContent);
										Thread.currentThread();
										Thread.sleep(5000L);
									}
							} catch (final Exception ex) {
								if (LOG_PROGRESS) {
									this.logger.log("decode=false:" + ex.toString() + ": " + fileContent);
									Thread.currentThread();
									Thread.sleep(5000L);
								}
								success = false;
							}
						}
						if (!success) {
							// key keeps the failing name for the exception message below.
							break;
						}
					}
				}
				if (this.logger != null && !isUpdaterJar) {
					this.logger.flush();
				}
				if (!success) {
					throw new Exception("Failed to load file: " + key);
				}
			} catch (Exception e) {
				// 失敗時は更新ファイルをクリア
				deleteOldFilesDir();
				return "FAILED_ON_LOADING_FILES" + "(" + e.toString() + ")";
			}

			try {
				// Stage 2 moves each D or C file out of the root into oldFiles_temp by rename, so
				// it can be put back if a later step fails.
				File oldFilesTempDir = new File(rootDir + "/oldFiles_temp");
				if (oldFilesTempDir.exists()) {
					success = deleteDirectory(oldFilesTempDir);
					if (!success) {
						throw new Exception("Failed to move files to directory '" + this.rootDir + "/oldFiles_temp'");
					}
				}
				oldFilesTempDir.mkdir();
				oldFilesTempDir.setWritable(true);
				// 置き換えるファイルを一時的に置き換え
				for (Enumeration<?> e = fileStatus.keys(); e.hasMoreElements();) {
					key = this.fileManager.getName((String) e.nextElement());
					statusVal = fileStatus.get(key);
					if (LOG_PROGRESS) {
						this.logger.log("move the files being replaced to a temp dir: file name = " + key + "; file status =" + statusVal);
						Thread.currentThread();
						Thread.sleep(5000L);
					}
					if ("D".equals(statusVal) || "C".equals(statusVal)) {
						if ("sntmagicbrush.jar".equalsIgnoreCase(key)) {
							Thread.currentThread();
							Thread.sleep(3000L);
						}
						this.fileManager.copy(this.rootDir + "/oldFiles_temp", key);
						File oldFile = new File(rootDir + "/" + key);
						if (oldFile.exists()) {
							File newFile = new File(rootDir + "/oldFiles_temp/" + key);
							if (!oldFile.renameTo(newFile)) {
								throw new Exception("Failed to rename file '" + key + "' into directory '" + this.rootDir + "/oldFiles_temp" + "'");
							}
						}
					}
				}
			} catch (Exception e) {
				// 失敗時は以前のファイルを再度置き換え
				restoreOldFilesFlag();
				deleteOldFilesDir();
				String msg = "FAILED_ON_UPDATING_FILES" + "(1," + e.toString() + ")";
				if (LOG_PROGRESS) {
					this.logger.log(msg);
					Thread.currentThread();
					Thread.sleep(5000L);
				}
				return msg;
			}
			// ロードしたファイルでローカルのファイルを更新
			try {
				for (Enumeration<?> e = fileStatus.keys(); e.hasMoreElements();) {
					key = this.fileManager.getName((String) e.nextElement());
					statusVal = fileStatus.get(key);
					if (LOG_PROGRESS) {
						this.logger.log("move the files from loading dir to replace the files: file name = " + key + "; file status =" + statusVal);
						Thread.currentThread();
						Thread.sleep(5000L);
					}
					if ("A".equals(statusVal) || "C".equals(statusVal)) {
						this.fileManager.copy(this.rootDir, key);
						File newFile = new File(loadTempDir + "/" + key);
						File oldFile = new File(rootDir + "/" + key);
						// The target is removed first because File.renameTo may fail onto an
						// existing file on some platforms.
						if (oldFile.exists()) {
							oldFile.delete();
						}
						newFile.setWritable(true);
						// A listed file missing from load_temp is skipped without error.
						if (newFile.exists()) {
							if (!newFile.renameTo(oldFile)) {
								throw new Exception("Failed to rename file '" + key + "' into directory '" + this.rootDir + "'");
							}
						}
					} else if ("D".equals(statusVal)) {
						File oldFile = new File(rootDir + "/" + key);
						if (oldFile.exists()) {
							oldFile.delete();
						}
					}
				}
				// The backups become oldFiles, replacing any earlier set; restoreFiles reads from
				// there.
				File oldTempDir = new File(rootDir + "/oldFiles_temp");
				if (oldTempDir.exists()) {

					File oldFilesDir = new File(rootDir + "/oldFiles");
					if (oldFilesDir.exists()) {
						success = deleteDirectory(oldFilesDir);
						if (!success) {
							throw new Exception("Failed to remove directory '" + this.rootDir + "/oldFiles'");
						}
					}
					oldTempDir.setWritable(true);
					if (!oldTempDir.renameTo(oldFilesDir)) {
						throw new Exception("Failed to rename directory '" + rootDir
								+ "/oldFiles_temp" + "' to directory '" + rootDir + "/oldFiles"
								+ "'");
					}
				}
				// Not done for the updater jar, so its run leaves vf.txt as it was. Otherwise the
				// saved contents start at the first "< file>" marker, which is exactly what
				// parseFileStatus scans.
				if (!isUpdaterJar) {
					//変更の履歴をローカルに保存
					writeVersionInfo((new Date().getTime()+""), this.currentVersion, newVerVal, this.serverResponse.substring(this.serverResponse.indexOf("< file>")),
							true);
				}
			} catch (final Exception e) {
				// 失敗時は以前のファイルを再度置き換え
				for (Enumeration<?> e1 = fileStatus.keys(); e1.hasMoreElements();) {
					// Added files are deleted first because the backups hold only replaced and
					// deleted files.
					key = this.fileManager.getName((String) e1.nextElement());
					statusVal = fileStatus.get(key);
					if ("A".equals(statusVal)) {
						File oldFile = new File(rootDir + "/" + key);
						if (oldFile.exists()) {
							oldFile.delete();
						}
					}
				}
				if (LOG_PROGRESS) {
					this.logger.log("Exception when moving the files from loading dir to replace the files," + e.toString());
					Thread.currentThread();
					Thread.sleep(10000L);
				}
				restoreOldFilesFlag();
				deleteOldFilesDir();
				return "FAILED_ON_UPDATING_FILES" + "(2," + e.toString() + ")";

			}
			// On success only load_temp is removed; oldFiles stays in place for restoreFiles.
			deleteOldFilesDir();
		}
		return "";
	}

	/**
	 * @param filePath
	 * @return
	 */
	private String readFile(final String filePath) {
		return this.fileManager.readFile(filePath);
	}

	/**
	 * ディレクトリを中身ごと削除する
	 * @param dir
	 * @return
	 */
	private boolean deleteDirectory(final File dir) {
		// Deletes depth-first and stops at the first child that fails, which can leave the tree
		// partly deleted. Returns true when the folder is already gone, and false for null, a
		// plain file, or any failure.
		if (dir == null) {
			return false;
		}
		if (!dir.exists()) {
			return true;
		}
		if (!dir.isDirectory()) {
			return false;
		}
		String[] children = dir.list();
		boolean dirRemoved = true;
		if (children != null) {
			File f;
			for (int i = 0; i < children.length; i++) {
				f = new File(dir, children[i]);
				if (f.isDirectory()) {
					if (!deleteDirectory(f)) {
						dirRemoved = false;
						break;
					}
				}
				else {
					if (!f.delete()) {
						dirRemoved = false;
						break;
					}
				}
			}
		}
		if (!dirRemoved) {
			return dirRemoved;
		}
		return dir.delete();
	}

	/**
	 * ロード用の一時ディレクトリを削除する
	 * @return
	 */
	private boolean deleteOldFilesDir() {
		// Returns true when load_temp does not exist.
		File oldFilesDir = new File(this.loadTempDir);
		if (oldFilesDir.exists()) {
			return this.deleteDirectory(oldFilesDir);
		}
		return true;
	}

	/**
	 * oldFiles_temp内のファイルをrootDirに戻す
	 * @return
	 */
	private boolean restoreOldFilesFlag() {
		// Renames each entry of oldFiles_temp into rootDir under the same name, stopping at the
		// first failure. The folder itself is deleted only when every entry moved. Returns true
		// when there is no backup folder.
		boolean restored = true;
		File oldFilesTempDir = new File(rootDir + "/oldFiles_temp");
		if (oldFilesTempDir.exists()) {
			File[] children = oldFilesTempDir.listFiles();
			String currentDir = "";
			for (int i = 0; i < children.length; i++) {
				String fileNameStr = children[i].getName();
				currentDir = this.rootDir + "/"
						+ fileNameStr;
				File newFile = new File(currentDir);
				restored = children[i].renameTo(newFile);
				if (!restored) {
					break;
				}
			}
			if (restored) {
				restored = oldFilesTempDir.delete();
			}
		}
		return restored;
	}

	/**
	 * @param contentStr
	 * @return
	 */
	private String extractSourceRoot(String contentStr) {
		// Returns null when either tag is missing; updateFiles then treats that as nothing to
		// install.
		String srcRoot = null;
		int startIndex = contentStr.indexOf("<source_root>");
		int endIndex = contentStr.indexOf("</source_root>");
		if (startIndex >= 0 && endIndex > 0) {
			srcRoot = contentStr.substring(startIndex + ("<source_root>").length(), endIndex).trim();
		}
		return srcRoot;
	}

	/**
	 * @param contentStr
	 * @return
	 */
	private String extractNewVersion(String contentStr) {
		// Returns null when the tags are absent. That null is later written into vf.txt as the
		// text "null".
		String srcRoot = null;
		int startIndex = contentStr.indexOf("<new_version>");
		int endIndex = contentStr.indexOf("</new_version>");
		if (startIndex >= 0 && endIndex > 0) {
			srcRoot = contentStr.substring(startIndex + ("<new_version>").length(), endIndex).trim();
		}
		return srcRoot;
	}


	/**
	 * @param contentStr
	 * @param isUpdaterJar
	 * @return
	 */
	protected Hashtable<String, String> parseFileStatus(String contentStr,
			boolean isUpdaterJar) {
		// Each "< file>" marker, with its space, starts one entry. The entry's name and status are
		// the first name and status tags after that marker. A repeated name keeps the later
		// status.
		Hashtable<String, String> fileStatus = new Hashtable<String, String> ();
		if (contentStr == null || contentStr.trim().length() == 0) {
			return fileStatus;
		}
		String nameStr = "<name>";
		String nameEndStr = "</name>";
		String statusStr = "<status>";
		String statusEndStr = "</status>";
		// Must match the exact marker text in the response, including the space after "<".
		String fileTagStr = "< file>";
		String mbrushJarStr = "mbrushupdater.jar";
		int fileIndex = contentStr.indexOf(fileTagStr);
		while (fileIndex >= 0) {
			int nameIndex = contentStr.indexOf(nameStr, fileIndex);
			nameIndex += nameStr.length();
			int nameEndIndex = contentStr.indexOf(nameEndStr, nameIndex);
			String name = contentStr.substring(nameIndex, nameEndIndex);
			name = this.fileManager.getName(name.trim());

			int statusIndex = contentStr.indexOf(statusStr, fileIndex);
			statusIndex += statusStr.length();
			int statusEndIndex = contentStr.indexOf(statusEndStr, statusIndex);
			// ファイルの変更タイプ（A or D or C or N or Null）
			String status = contentStr.substring(statusIndex, statusEndIndex);
			status = status.trim();
			boolean needInclude;
			// Names whose canonical path leaves rootDir or loadTempDir are dropped, so an entry
			// such as "../x" cannot write outside those folders.
			if (!isWithinDir(this.rootDir, name) || !isWithinDir(this.loadTempDir, name)) {
				needInclude = false;
			} else if (isUpdaterJar) {
				needInclude = name.equals(mbrushJarStr);
				if (needInclude) {
					fileStatus.put(name, status);
				}
			} else {
				needInclude = !name.equals(mbrushJarStr);
				if (needInclude) {
					fileStatus.put(name, status);
				}
			}
			// Searching resumes after the status end tag, so each block is read once and the loop
			// ends when no marker follows.
			fileIndex = contentStr.indexOf(fileTagStr, statusEndIndex);
		}
		return fileStatus;
	}

	/**
	 * 指定ファイル名がディレクトリ配下に収まるかを判定する
	 */
	private boolean isWithinDir(String dir, String name) {
		try {
			String base = new File(dir + "/").getCanonicalPath();
			String target = new File(dir + "/" + name).getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base += File.separator;
			}
			return target.startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * @param requestUrl
	 * @param fromVersion
	 * @return
	 */
	public String buildUrl(String requestUrl, String fromVersion, String appVersion) {
		// Channel, client id, platform and product code are URL-encoded as UTF-8, and the raw
		// value is kept if encoding throws. caller, appVersion, fromVersion and locale are
		// appended as they are.
		String clientChannel = this.channel;
		String clientIdParam = this.clientId;
		String thisPlatform = this.platform;
		String productCodeParam = this.productCode;
		try {
			clientChannel = URLEncoder.encode(this.channel, "UTF-8");
		} catch (Exception e) {
			
		}
		try {
			clientIdParam = URLEncoder.encode(this.clientId, "UTF-8");
		} catch (Exception e) {
			
		}
		try {
			thisPlatform = URLEncoder.encode(this.platform, "UTF-8");
		} catch (Exception e) {
			
		}
		try {
			productCodeParam = URLEncoder.encode(this.productCode, "UTF-8");
		} catch (Exception e) {
			
		}
		String url = requestUrl;
		if (url != null && url.indexOf("=") > 0) {
			if (!url.endsWith("&")) {
				url += "&";
			}
		} else if (!url.endsWith("?")) {
			url += "?";
		}
		url += "caller=" + caller
			+ "&m_version=" + appVersion
			// バージョン取得
			+ "&version=" + fromVersion
			//チャンネル名
			+ "&pc=" + clientChannel
			// ロケール
			+ "&locale=" + this.locale
			// ユーザID
			+ "&ca=" + clientIdParam
			+ "&t=" + this.requestId
			+ "&cu=" + thisPlatform
			// force-check?
			+ "&fcu=" + (this.forceCheck ? "Y" : "N")
			// product code
			+ "&ia=" + productCodeParam
			;
		return url;
	}

	/**
	 * @param requestUrl
	 * @param fromVersion
	 * @param appVersion
	 * @return
	 */
	private String fetch(final String requestUrl, final String fromVersion, String appVersion) throws IOException {
		// Keeps only non-blank lines, each followed by "\n", then URL-decodes the whole body as
		// UTF-8, which also turns "+" into spaces. I/O errors are rethrown so checkUpdate can try
		// another server; any other error yields null.
		String fetched = null;
		try {
			final String url = buildUrl(requestUrl, fromVersion, appVersion);
			URL openUrl = new URL(url);
			URLConnection connection = null;
			if (this.proxy != null) {
				// Goes through the configured proxy only when one was given.
				connection = openUrl.openConnection(this.proxy);
			} else {
				connection = openUrl.openConnection();
			}
			if (connection != null) {
				connection.setConnectTimeout(5 * 60 * 1000);
				// A read timeout of 0 means reads wait with no limit; only connecting is capped,
				// at 5 minutes.
				connection.setReadTimeout(0);
				connection.setUseCaches(false);
				// Decoded with the platform default charset before the UTF-8 URL decoding below.
				InputStreamReader inputReader = new InputStreamReader(connection.getInputStream());
				BufferedReader reader = new BufferedReader(inputReader);
				String readStr = "";
				StringBuilder resultStr = new StringBuilder(200);
				while (true) {
					readStr = reader.readLine();
					if (readStr != null && readStr.trim().length() > 0) {
						resultStr.append(readStr + '\n');
					}
					if (readStr != null) {
						continue;
					}
					break;
				}
				fetched = resultStr.toString();
				inputReader.close();
				fetched = URLDecoder.decode(fetched, "UTF-8");
			}
		} catch(final IOException e) {
			throw e;
		} catch (Exception e) {
		}
		return fetched;
	}

	/**
	 * @return
	 */
	public String getRootDir() {
		return rootDir;
	}

	/**
	 * @param rootDir
	 */
	public void setRootDir(String rootDir) {
		// Changes only rootDir. The version, XML and staging paths keep the values set at
		// construction.
		this.rootDir = rootDir;
	}

	public String getLoadTempDir() {
		return loadTempDir;
	}

	/**
	 * @param loadTempDir
	 */
	public void setLoadTempDir(String loadTempDir) {
		// Affects where updateFiles stages downloads and which names pass the parser's folder
		// check.
		this.loadTempDir = loadTempDir;
	}

	/**
	 * @return
	 */
	public String getChannel() {
		return this.channel;
	}
	
	/**
	 * @param channel
	 */
	public void setChannel(String channel) {
		this.channel = channel;
	}

	/**
	 * @param url
	 */
	public void setServerUrl(String url) {
		// A non-blank value makes checkUpdate use this endpoint alone.
		this.serverUrl = url;
	}

	/**
	 * @return
	 */
	public String getVersionFilePath() {
		return this.versionFilePath;
	}
	
	/**
	 * @param versionFilePath
	 */
	public void setVersionFilePath(String versionFilePath) {
		// Redirects all later vf.txt reads and writes.
		this.versionFilePath = versionFilePath;
	}

	/**
	 * @return
	 */
	public String getProductCode() {
		return productCode;
	}

	/**
	 * @param productCode
	 */
	public void setProductCode(String productCode) {
		// Sent, URL-encoded, as the ia parameter.
		this.productCode = productCode;
	}
}
