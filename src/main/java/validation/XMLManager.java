/*
 * Parses XML from a file path or from a string into a JDOM document and reports failure as a list
 * instead of throwing: an empty list means success, otherwise the list holds a code ("130" for a
 * JDOM parse failure, "120" for an I/O failure) and a reason. One SAXBuilder, with external entity
 * features turned off, serves every parse. A read stores the document in a field, and readFile
 * also stores the file, which the getters then expose. So getXMLRoot, getParentPath and
 * getFileDesciptor need an earlier read, and a failed build leaves the previous document in place.
 */
package validation;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

public class XMLManager {
	
	/**
	 * Shared by both read methods, so the entity settings made in the constructor apply to every
	 * parse this instance does.
	 */
	private SAXBuilder builder = new SAXBuilder();
	
	private File fd = null;
	private String xml_body = "";
	private Document doc = null;
	
	
	public XMLManager(){
		// Do not resolve external entities
		this.builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		this.builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	}
	
	public List<String> readFile(String xml_file){
		
		List<String> result = new ArrayList<String>();
		try {
			
			// The file is recorded before parsing, so getFileDesciptor and getParentPath name it
			// even when the build below fails.
			this.fd = new File(xml_file);
			this.doc = this.builder.build(fd);
			
		} catch (JDOMException jde) {
			// The reason is the text of the exception's cause, not the exception's own message.
			result.add("130");
			result.add(jde.getCause().toString());

		} catch (IOException ie) {
			result.add("120");
			result.add(ie.getMessage());
		}
		
		return result;
	}
	
	
	public List<String> readString(String xml_string){
		
		List<String> result = new ArrayList<String>();
		
		// Cleared on each call, so getBody reflects only the latest string.
		this.xml_body = "";
		StringReader reader = null;
		BufferedReader buffer = null;
		
		try{
			reader = new StringReader(xml_string);
			buffer = new BufferedReader(reader);
			
			String line;
			
			while((line = buffer.readLine()) != null){
				this.xml_body += line;
			}
			
			
			//Convert xml string to org.jdom2.Document
			StringReader xmlReader = new StringReader(this.xml_body);
			// fd is not touched here, so getParentPath still names the last file given to
			// readFile.
			this.doc = this.builder.build(xmlReader);
		
		} catch (JDOMException jde) {
			result.add("130");
			result.add(jde.getCause().toString());

		} catch (IOException ie) {
			result.add("120");
			result.add(ie.getMessage());
		}
		
		try{
			if(buffer != null){
				buffer.close();
			}
		}
		catch(Exception e){
			// close failures are ignored
		}
		
		if(reader != null){
			reader.close();
		}
		
		return result;
	}
	
	public String getBody(){
		return this.xml_body;
	}

	public Element getXMLRoot(){
		// doc starts null, so this needs at least one successful read on this instance.
		return this.doc.getRootElement();
	}
	
	public String getParentPath(){
		// fd is null until readFile has been called.
		return this.fd.getParent();		
	}
	
	public File getFileDesciptor(){
		return this.fd;
	}
	
	/**
	 * Runs each sample file through readFile, then loads the same file's bytes as UTF-8 and passes
	 * them to readString, printing the code and reason or the root element name each time.
	 */
	public static void main(String args[]) throws JDOMException, IOException{
		
		List<String> xml_list = new ArrayList<String>();
		xml_list.add("xml_sample/Bank.xml");
		xml_list.add("xml_sample/Card.xml");
		xml_list.add("xml_sample/NPKI.xml");

		for(String test_xml : xml_list){
			
			//ReadFile Test
			XMLManager manager = new XMLManager();
			
			System.out.format("Read file : %s\n",test_xml);
			List<String> state = manager.readFile(test_xml);
			if ( state.isEmpty() ){
				System.out.format("XML validation : True\n");
				Element root = manager.getXMLRoot();
				System.out.println("Root Element : " + root.getName());
			}
			else{
				System.out.format("XML validation : False\n");
				String error_code = state.get(0);
				String reason = state.get(1);
				System.out.format("ErrorCode : %s, Reason : %s\n",error_code,reason);
			}
			
			System.out.println();
			
			//ReadString Test
			System.out.format("Read String in file : %s\n",manager.getFileDesciptor().getAbsoluteFile());
			// The file is parsed again, and its bytes are read below only if this second parse
			// succeeds.
			List<String> error_str = manager.readFile(test_xml);
			if(!error_str.isEmpty()){
				System.out.format("XML read : False\n");
				String error_code = error_str.get(0);
				String reason = error_str.get(1);
				System.out.format("ErrorCode : %s, Reason : %s\n",error_code,reason);
			}
			else{
				String xml_body = new String(Files.readAllBytes(manager.getFileDesciptor().toPath()), "UTF-8");
				List<String> error_body = manager.readString(xml_body);
				if ( error_body.isEmpty() ){
					System.out.format("XML validation : True\n");
					Element root = manager.getXMLRoot();
					System.out.println("Root Element : " + root.getName());
				}
				else{
					System.out.format("XML validation : False\n");
					String error_code = error_body.get(0);
					String reason = error_body.get(1);
					System.out.format("ErrorCode : %s, Reason : %s\n",error_code,reason);
				}
			}
			System.out.println();
			System.out.println("####################");
			System.out.println();
		}
	}
}
