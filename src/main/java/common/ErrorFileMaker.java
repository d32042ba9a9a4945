/*
 * Writes one small UTF-8 XML file per reported error, holding its code and message, into the
 * directory given at construction.
 */
package common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.io.IOUtils;

public class ErrorFileMaker {

	/**
	 * Stays empty when built with the no-argument constructor.
	 */
	private String fileDir = "";
	
	
	public ErrorFileMaker(){
		super();
	}
	
	public ErrorFileMaker(String fileDir){
		super();
		this.fileDir = fileDir;
	}
	
	public void makeErrorFile(String errorCode, String errorMsg) {
		
		// 오류 코드별 xml 파일 생성
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		
		String dateStr = sdf.format(date);
		
		File errorDir = new File(fileDir);
		// Creates the directory and any missing parents before the first write.
		if (!errorDir.exists()) {
			errorDir.mkdirs();
		}
		
		FileOutputStream fs = null;
		
		try {
			// The name is the current time to the second plus the code, e.g. <timestamp>_021.xml,
			// so two errors with one code in the same second write one file, the later replacing
			// the earlier.
			File errorFile = new File( fileDir, String.format("%s_%s.xml", dateStr, errorCode) );
			
			StringBuilder sb = new StringBuilder();
			
			fs = new FileOutputStream(errorFile);
			
			String startHead = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
			
			String startBody = "<Error>\n\t<ErrorCode>%s</ErrorCode>\n\t<ErrorMessage>\n\t%s\n\t</ErrorMessage>\n</Error>";
			
			sb.append(startHead);					
			// Code and message are inserted as they are, directly after the XML declaration with
			// no line break.
			sb.append(String.format(startBody, errorCode, errorMsg));
			
			IOUtils.write(sb, fs, "UTF-8");
			
			
		} catch (IOException e) {
			
		} finally {
			// fs stays null if the file could not be opened, so only an opened stream is closed.
			if (fs != null) {
				try {
					fs.close();
				} catch (IOException e) {}	
			}
		}
		
	}
	
}
