/*
 * Downloads a migration archive over HTTPS and unpacks it. getter sends a GET whose only inputs
 * are the sequence number and exchange key headers, saves the returned zip under the base
 * directory and extracts it with the password from the response headers. It then checks each
 * top-level XML file's embedded SHA-256 checksum through getDocumentFromString, checkSumXmlFile,
 * hash256 and bytesToHex. A failed check removes the extracted tree with deleteFile, while a
 * passing set is renamed to a mig directory. Each outcome is a map whose key 0 holds an ErrorCode
 * value and key 1 a message, and several failure paths also write an error file.
 */
package migration;

import common.ErrorCode;
import common.ErrorFileMaker;
import common.HttpsClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import org.apache.commons.io.IOUtils;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class MigFileGetter implements MigrationConstants{

	private Logger log = Logger.getLogger(MigFileGetter.class);
	private String serverUrl;
	/**
	 * Writes error files under ERROR_FILE_DIRECTORY from the implemented MigrationConstants, and
	 * is shared by every getter call on this instance.
	 */
	private ErrorFileMaker errorFileMaker = new ErrorFileMaker(ERROR_FILE_DIRECTORY);
	
	/**
	 * Leaves serverUrl null, while getter builds its HttpGet from serverUrl.
	 */
	public MigFileGetter() {
		
	}
	
	public MigFileGetter(String url) {
		// Puts the given base URL into the MIGRATION_RESPONSE_BASE_URL format, giving the single
		// endpoint that every getter call requests.
		this.serverUrl = String.format(MIGRATION_RESPONSE_BASE_URL, url);
	}
	/***
	 * 
	 * @param exchangeKey : 기관 연합키
	 * @param baseDir : 다운로드 파일 저장 위치
	 * @param infoKey : 전송된 seq_no 
	 * @return 결과코드(0) 및 메시지(1)
	 */
	public Map<Integer, String> getter(String exchangeKey, String baseDir, InfoKey infoKey) {
		// Key 0 holds the result code and key 1 the message; the queue consumer treats only
		// SUCCESS_CODE_000 at key 0 as success.
		Map<Integer,String> getResult = new HashMap<Integer,String>();
		// Declared outside the try so the finally block can consume the entity and close the
		// client on every return path, early returns included.
		HttpEntity resEntity = null;
		HttpClient httpClient = null;

		try{

			httpClient = HttpsClient.getHttpsClient();
			HttpGet get = new HttpGet(serverUrl);
			
			//CONNECTION TIMEOUT 2분
			RequestConfig config = RequestConfig.custom().setConnectTimeout(MIGRATION_REQUEST_TIMEOUT).setSocketTimeout(MIGRATION_REQUEST_TIMEOUT).build();
			get.setConfig(config);
			// The request has no query or body, so these two headers are the only way the server
			// learns which archive to send.
			get.addHeader("seq_no", infoKey.seq_no);
			get.addHeader("echg_key",exchangeKey);
			
			log.info("API \uc11c\ubc84\ub85c Request \ubcf4\ub0c4. ");
			HttpResponse response = httpClient.execute(get);			
			StatusLine sl = response.getStatusLine();
			int statusCode = sl.getStatusCode();
			log.info("Response \ubc1b\uc74c StatusCode : "+statusCode);
			
			String fileDir = baseDir;
			String zipName = "";
			// Overwritten before any use, because the password is read only when both the zipName
			// and zipPw headers are present.
			String zipPw = "Unknown";
			// STATUS_CODE_OK comes from MigrationConstants, and only that status leads to reading
			// the headers and body.
			if(statusCode == STATUS_CODE_OK){
				System.out.println("[FISS Migration] [OK] API \uc11c\ubc84\ub85c \ubd80\ud130 \uc751\ub2f5\uc744 \ubc1b\uc558\uc2b5\ub2c8\ub2e4.");
				
				Header[] zipNameHeader = response.getHeaders("zipName");
				Header[] zipPwHeader = response.getHeaders("zipPw");
				resEntity = response.getEntity();
				// Both headers are required. If either is missing, the body is treated as a text
				// message and printed instead of saved.
				if(zipNameHeader.length > 0 && zipPwHeader.length>0){
					zipName = zipNameHeader[0].getValue();
					System.out.println("[FISS Migration] [INFO] \ub2e4\uc6b4\ub85c\ub4dc \ud30c\uc77c\uba85 \t: "+zipName);
					zipPw = zipPwHeader[0].getValue();
					
					try{
						if(resEntity != null){
							// The archive name and the directory name derived from it must each be
							// a single non-empty path component. For example, '.zip' passes the
							// first test but strips to an empty name and is rejected. Throwing
							// here lands in the IOException handler below with ERROR_CODE_171.
							if(!isPlainFileName(zipName) || !isPlainFileName(zipName.replace(".zip", ""))){
								throw new IOException("Invalid zip file name: " + zipName);
							}
							File outFile = new File(fileDir, zipName);
							FileOutputStream fs = new FileOutputStream(outFile);
							
							// replace removes every '.zip' occurrence, not only the suffix. So
							// 'data_01.zip' extracts to 'data_01', and 'a.zip.zip' extracts to
							// 'a'.
							String zipPath = new File(fileDir, zipName.replace(".zip", "")).getPath();
							// The whole body is written to a file before extraction, because the
							// zip4j ZipFile reads from a file on disk.
							IOUtils.copy(resEntity.getContent(), fs);
							if (fs != null){ 
								fs.close();
							}
							
							//압축해제 
							try{
								ZipFile zipFile = new ZipFile(outFile);
								// The zipPw value is applied only when the archive reports
								// encryption; an unencrypted archive extracts without it.
								if (zipFile.isEncrypted()) {
									zipFile.setPassword(zipPw);
								}
								zipFile.extractAll(zipPath);
								
								// 압축해제 후 압축파일 삭제
								outFile.delete();
								
							}catch(ZipException e){
								// A zip failure is only logged and the code still goes on to list
								// zipPath. The archive file stays, since outFile.delete runs only
								// after a successful extractAll.
								log.error(e.getMessage(), e);
							}
							
							File zipDirectory = new File(zipPath);
							
							// 경로 하위 파일 갯수
							String[] file = zipDirectory.list();
							// The count covers only direct entries of the extracted directory.
							// Subdirectories are not searched, so only top-level .xml files get
							// verified.
							System.out.println("[FISS Migration] [INFO] \uc555\ucd95 \ud574\uc81c\ud6c4 \ud30c\uc77c \uac1c\uc218 : "+file.length);
							System.out.println("[FISS Migration] [INFO] \ud30c\uc77c \uccb4\ud06c\uc12c \ud655\uc778 \uc911..."); 
							
							String xmlFileCheckSum;
							for(int i=0;i<file.length;i++){
								// Files not ending in .xml are not checked and move into the mig
								// directory as they are.
								if(file[i].endsWith(".xml")){
									String xmlStr = IOUtils.toString(new FileInputStream(new File(zipPath, file[i])),"UTF-8");
									Document doc = getDocumentFromString(xmlStr);
									NodeList nodeList = doc.getElementsByTagName("sfix:Checksum");
									// Each XML must hold exactly one sfix:Checksum element. Zero
									// or several fail the whole extraction with ERROR_CODE_121,
									// and the extracted directory is deleted.
									if(nodeList.getLength() != 1){
										deleteFile(zipDirectory);
										System.out.println("[FISS Migration] [INFO] \uccb4\ud06c\uc12c \uacb0\uacfc\uac00 \ub2e4\ub985\ub2c8\ub2e4, \ubb38\uc81c \ud655\uc778 \ud6c4 \uc7ac\uc2dc\ub3c4 \ubc14\ub78d\ub2c8\ub2e4.");
										getResult.put(0, ErrorCode.ERROR_CODE_121);
										getResult.put(1, "SFIX checksum\uacfc, \uacf5\uc720\ud30c\uc77c\uc758 checksum \uac12\uc774 \ub2e4\ub985\ub2c8\ub2e4");
										return getResult;
									}else{
										// getTextContent returns the element text exactly, so any
										// whitespace around the hex value makes the later equals
										// comparison fail.
										xmlFileCheckSum = nodeList.item(0).getTextContent();
										// The hash is taken over the raw XML text, not the parsed
										// DOM, so the formatting inside the SFIX_Data block
										// changes the result.
										boolean result = checkSumXmlFile(xmlStr, xmlFileCheckSum);
										if(result == false){
											deleteFile(zipDirectory);
											System.out.println("[FISS Migration] [INFO] \uccb4\ud06c\uc12c \uacb0\uacfc\uac00 \ub2e4\ub985\ub2c8\ub2e4, \ubb38\uc81c \ud655\uc778 \ud6c4 \uc7ac\uc2dc\ub3c4 \ubc14\ub78d\ub2c8\ub2e4.");
											getResult.put(0, ErrorCode.ERROR_CODE_121);
											getResult.put(1, "SFIX checksum\uacfc, \uacf5\uc720\ud30c\uc77c\uc758 checksum \uac12\uc774 \ub2e4\ub985\ub2c8\ub2e4");
											return getResult;
										}
									}
								}
							}
							
							System.out.println("[FISS Migration] [INFO] \ud30c\uc77c \uccb4\ud06c\uc12c \ud655\uc778 \uc644\ub8cc");
							
							// The verified directory becomes the sibling baseDir/mig, so every
							// accepted download ends up at the same path whatever the archive was
							// named.
							File reMigName = new File(zipDirectory.getParent().concat("/mig"));
							zipDirectory.renameTo(reMigName);
							
							getResult.put(0, ErrorCode.SUCCESS_CODE_000);
							return getResult;
						}else{
							log.info("response Entity ");
							// Reached when both headers were present but the response carried no
							// entity; reported as ERROR_CODE_131.
							getResult.put(0, ErrorCode.ERROR_CODE_131);
							getResult.put(1,"API \uc11c\ubc84 \uc751\ub2f5\uc5d0 \ubb38\uc81c\uac00 \uc788\uc2b5\ub2c8\ub2e4");
							return getResult;
						}
					}catch(IOException e){
						// This handler covers the name check, writing the archive, reading the XML
						// files and deleteFile. Each of these becomes ERROR_CODE_171, and an error
						// file is written.
						System.out.println("[FISS Migration] [ERROR] \ud30c\uc77c\uc744 \uc800\uc7a5\ud558\ub294\ub370 \ubb38\uc81c\uac00 \ubc1c\uc0dd \ud588\uc2b5\ub2c8\ub2e4");
						errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_171,"\ud30c\uc77c\uc744 \uc800\uc7a5\ud558\ub294\ub370 \ubb38\uc81c\uac00 \ubc1c\uc0dd \ud588\uc2b5\ub2c8\ub2e4");
						log.error(e.getMessage(), e);
						
						getResult.put(0, ErrorCode.ERROR_CODE_171);
						getResult.put(1, "\ud30c\uc77c\uc744 \uc800\uc7a5\ud558\ub294\ub370 \ubb38\uc81c\uac00 \ubc1c\uc0dd \ud588\uc2b5\ub2c8\ub2e4");
						return getResult;
					}
					
				}else{
					//200 response이나, HEADER에 zipName 또는 zipPw가 없음
					InputStreamReader is = null;
					BufferedReader br = null;
					
					// Opening the stream and reading its lines sit in separate tries, so an open
					// failure (ERROR_CODE_034) is told apart from a read failure (ERROR_CODE_033).
					try{
						is = new InputStreamReader(resEntity.getContent());
					}catch(IOException e){
						System.out.println("[FISS Migration] [ERROR] \uc11c\ubc84\ub85c \ubd80\ud130 \uc751\ub2f5\uc744 \uc77d\ub294\ub370 \uc624\ub958\uac00 \uc788\uc2b5\ub2c8\ub2e4");
						errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_034,"\uc11c\ubc84\ub85c \ubd80\ud130 \uc751\ub2f5\uc744 \uc77d\ub294\ub370 \uc624\ub958\uac00 \uc788\uc2b5\ub2c8\ub2e4");
						log.error(e.getMessage(),e);
						
						getResult.put(0, ErrorCode.ERROR_CODE_034);
						getResult.put(1,"\uc11c\ubc84\ub85c \ubd80\ud130 \uc751\ub2f5\uc744 \uc77d\ub294\ub370 \uc624\ub958\uac00 \uc788\uc2b5\ub2c8\ub2e4");
						return getResult;
					}

					try{
						br = new BufferedReader(is);
						String output = null;
						while ((output = br.readLine()) != null) {
							System.out.println(output);
						}
						
						br.close();
						
						// Returns the map with no entries, so get(0) is null and the consumer
						// counts the delivery as not processed.
						return getResult;
					}catch(IOException e){
						System.out.println("[FISS Migration] [ERROR] \uc11c\ubc84\ub85c \uc751\ub2f5\uc5d0 \uc624\ub958\uac00 \uc788\uc2b5\ub2c8\ub2e4. ");
						errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_033,"\uc11c\ubc84\ub85c \uc751\ub2f5\uc5d0 \uc624\ub958\uac00 \uc788\uc2b5\ub2c8\ub2e4");
						log.error(e.getMessage(),e);
						
						getResult.put(0, ErrorCode.ERROR_CODE_033);
						getResult.put(1,"\uc11c\ubc84\ub85c \uc751\ub2f5\uc5d0 \uc624\ub958\uac00 \uc788\uc2b5\ub2c8\ub2e4");
						return getResult;
					}
				}// end if 
			}else{
				// Any status other than STATUS_CODE_OK is reported as ERROR_CODE_033 without
				// reading the body.
				System.out.println("[FISS Migration] [ERROR] \uc11c\ubc84\ub85c \uc751\ub2f5\uc5d0 \uc624\ub958\uac00 \uc788\uc2b5\ub2c8\ub2e4");
				log.error("\uc11c\ubc84\ub85c \uc751\ub2f5\uc5d0 \uc624\ub958\uac00 \uc788\uc2b5\ub2c8\ub2e4");
				errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_033,"\uc11c\ubc84\ub85c \uc751\ub2f5\uc5d0 \uc624\ub958\uac00 \uc788\uc2b5\ub2c8\ub2e4");
				getResult.put(0, ErrorCode.ERROR_CODE_033);
				getResult.put(1, "\uc11c\ubc84\ub85c \uc751\ub2f5\uc5d0 \uc624\ub958\uac00 \uc788\uc2b5\ub2c8\ub2e4");
				return getResult;
			}// end if
		}catch(KeyStoreException e){
			// Each security exception from this try maps to its own code (041, 043, 044 or 042).
			// The code is written to an error file and returned.
			System.out.println("[FISS Migration] [ERROR] API \uc11c\ubc84 \uc778\uc99d\uc11c \ubb38\uc81c\uac00 \uc788\uc2b5\ub2c8\ub2e4.");
			errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_041,"API \uc11c\ubc84 \uc778\uc99d\uc11c \ubb38\uc81c\uac00 \uc788\uc2b5\ub2c8\ub2e4.");
			log.error(e.getMessage(),e);
			
			getResult.put(0, ErrorCode.ERROR_CODE_041);
			getResult.put(1, "API \uc11c\ubc84 \uc778\uc99d\uc11c \ubb38\uc81c\uac00 \uc788\uc2b5\ub2c8\ub2e4.");
			return getResult;
		}catch(KeyManagementException e){
			System.out.println("[FISS Migration] [ERROR] \uc778\uc99d\uc11c \ud0a4\uac00 \ud68c\uc6d0\uc2dc\uc2a4\ud15c \ud658\uacbd\uc5d0 \ub3d9\uc77c\ud558\uac8c \uc874\uc7ac\ud569\ub2c8\ub2e4");
			errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_043,"\uc778\uc99d\uc11c \ud0a4\uac00 \ud68c\uc6d0\uc2dc\uc2a4\ud15c \ud658\uacbd\uc5d0 \ub3d9\uc77c\ud558\uac8c \uc874\uc7ac\ud569\ub2c8\ub2e4");
			log.error(e.getMessage(),e);
			
			getResult.put(0, ErrorCode.ERROR_CODE_043);
			getResult.put(1,"\uc778\uc99d\uc11c \ud0a4\uac00 \ud68c\uc6d0\uc2dc\uc2a4\ud15c \ud658\uacbd\uc5d0 \ub3d9\uc77c\ud558\uac8c \uc874\uc7ac\ud569\ub2c8\ub2e4");
			return getResult;
		}catch(UnrecoverableKeyException e){
			System.out.println("[FISS Migration] [ERROR] \uc778\uc99d\ud0a4\ub97c \ubcf5\uc6d0\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4");
			errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_044,"\uc778\uc99d\ud0a4\ub97c \ubcf5\uc6d0\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4");
			log.error(e.getMessage(),e);
			
			getResult.put(0, ErrorCode.ERROR_CODE_044);
			getResult.put(1,"\uc778\uc99d\ud0a4\ub97c \ubcf5\uc6d0\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4");
			return getResult;
		}catch(NoSuchAlgorithmException e){
			System.out.println("[FISS Migration] [ERROR] \uc778\uc99d\uc11c \uc800\uc7a5\uc774 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4. (\uc778\uc99d\uc11c \uc54c\uace0\ub9ac\uc998 \uc801\uc6a9\uc2e4\ud328)");
			errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_042,"\uc778\uc99d\uc11c \uc800\uc7a5\uc774 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4. (\uc778\uc99d\uc11c \uc54c\uace0\ub9ac\uc998 \uc801\uc6a9\uc2e4\ud328)");
			log.error(e.getMessage(),e);

			getResult.put(0, ErrorCode.ERROR_CODE_042);
			getResult.put(1,"\uc778\uc99d\uc11c \uc800\uc7a5\uc774 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4. (\uc778\uc99d\uc11c \uc54c\uace0\ub9ac\uc998 \uc801\uc6a9\uc2e4\ud328)");
			return getResult;
		}catch(IOException e){
			// IOExceptions not handled by the inner catches, such as a failed execute, become
			// ERROR_CODE_191.
			System.out.println("[FISS Migration] [ERROR] \uacf5\uc720 \uc815\ubcf4 \uc694\uccad\uc5d0 \uc2e4\ud328 \ud558\uc600\uc2b5\ub2c8\ub2e4");
			log.error(e.getMessage(), e);
			errorFileMaker.makeErrorFile(ErrorCode.ERROR_CODE_191,"\uacf5\uc720 \uc815\ubcf4 \uc694\uccad\uc5d0 \uc2e4\ud328 \ud558\uc600\uc2b5\ub2c8\ub2e4");

			getResult.put(0, ErrorCode.ERROR_CODE_191);
			getResult.put(1,"\uacf5\uc720 \uc815\ubcf4 \uc694\uccad\uc5d0 \uc2e4\ud328 \ud558\uc600\uc2b5\ub2c8\ub2e4");
			return getResult;
		}finally{
			// Runs after every return above. resEntity is set only for STATUS_CODE_OK responses,
			// so other statuses skip consume and only close the client.
			if(resEntity != null){
				try {
					EntityUtils.consume(resEntity);
				} catch (IOException e) {
					log.error(e.getMessage(), e);
				}
			}
			HttpClientUtils.closeQuietly(httpClient);
		}
	}
	
	/**
	 * True only for a non-empty name that is not '.' or '..', holds no '/' or '\\', and comes back
	 * unchanged from File.getName.
	 */
	private static boolean isPlainFileName(String name) {
		return name != null && !name.isEmpty()
				&& !".".equals(name) && !"..".equals(name)
				&& name.indexOf('/') < 0 && name.indexOf('\\') < 0
				&& new File(name).getName().equals(name);
	}
	
	/**
	 * Takes the text from the first <sfix:SFIX_Data> to the end of the last </sfix:SFIX_Data>,
	 * tags included, and compares its hash exactly with checkSum. Case therefore matters, since
	 * bytesToHex yields lowercase. Returns false when the opening tag is missing or the closing
	 * tag is absent or comes before it.
	 */
	public boolean checkSumXmlFile(String xml, String checkSum) {
		boolean result = true;
		int sidx = xml.indexOf("<sfix:SFIX_Data>");
		int eidx = xml.lastIndexOf("</sfix:SFIX_Data>");
		if (sidx < 0 || eidx < sidx) {
			return false;
		}
		String shaString = xml.substring(sidx, eidx + "</sfix:SFIX_Data>".length());
		String sha256Value = "";
		try {
			sha256Value = hash256(shaString);
			if (sha256Value.equals(checkSum)) {
				return true;
			}else {
				result = false;
				return false;
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Hashes the UTF-8 bytes of data with SHA-256 and returns 64 lowercase hex characters.
	 */
	public String hash256(String data) throws NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance("SHA-256");
		md.update(data.getBytes(StandardCharsets.UTF_8));
		return bytesToHex(md.digest());
	}

	public String bytesToHex(byte[] bytes) {
		StringBuffer result = new StringBuffer();
		// Adding 0x100 forces three hex digits, so substring(1) keeps exactly two, with a leading
		// zero. Byte 0x0a gives 10+256=266, then '10a', then '0a'. Byte -1 masks to 255, then 511,
		// '1ff' and 'ff'.
		for (byte byt : bytes)
			result.append(Integer.toString((byt & 0xff) + 0x100, 16).substring(1));
		return result.toString();
	}
	
	/**
	 * Parses the string into a DOM with external general and parameter entities, external DTD
	 * loading and entity expansion turned off. Returns null when setup or parsing throws, because
	 * those exceptions are caught without rethrowing.
	 */
	public static Document getDocumentFromString(String xmlContent) {

		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();

		Document doc = null;

		try {
			// 외부 엔티티 로딩 차단
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			documentBuilderFactory.setExpandEntityReferences(false);
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			InputSource inputSource = new InputSource(new StringReader(xmlContent));
			doc = documentBuilder.parse(inputSource);

		} catch (SAXException | IOException | ParserConfigurationException e) {
		} 

		return doc;
	}
	
	/**
	 * Deletes depth-first: a directory's children go first, and the directory itself is deleted
	 * only once its listing is empty. A plain file is deleted directly, and each deletion is
	 * printed with its absolute path.
	 */
	public void deleteFile(File file) throws IOException{
		if(file.isDirectory()){
		    if(file.list().length==0){
		       file.delete();
		       System.out.println("Directory is deleted : " + file.getAbsolutePath());
		     }else{ 
		        String files[] = file.list();
		        for (String temp : files) {
		           File fileDelete = new File(file, temp);
		          deleteFile(fileDelete);
		        }
		        if(file.list().length==0){
		           file.delete();
		           System.out.println("Directory is deleted : " + file.getAbsolutePath());
		        }
		     }
		} else {
		 file.delete();
		 System.out.println("File is deleted : " + file.getAbsolutePath());
		}
	}
}
