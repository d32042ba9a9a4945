/*
 * Checks XML documents against an XSD schema and reports the outcome in XMLManager's list form: an
 * empty list, or a code and a reason. Each entry point first parses the schema file with an
 * XMLManager kept in the manager field. validationFile and validationString then build a
 * validating SAXBuilder from that manager's file, so they depend on a schema having been read.
 * read instead collects the schema's import elements into import_schema_map and checks that each
 * imported file exists and parses. Besides "120" and "130", "140" marks a missing imported file
 * and "150" a validation failure, whose reason parseException turns into user text.
 */
package validation;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom2.Attribute;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.input.sax.XMLReaderJDOMFactory;
import org.jdom2.input.sax.XMLReaderXSDFactory;
import org.xml.sax.SAXParseException;

public class XSDManager {

	private static final String IMPORT_ATTR_NAME = "IMPORT";
	private XMLManager manager = null;
	/**
	 * Maps each namespace to a resolved file path; it is filled by loadImportSchema, read by
	 * importSchemaValidation, and null until read has run.
	 */
	private Map<String, String> import_schema_map = null;

	public XSDManager() {

	}

	public List<String> validationByWeb(String xsd_file, String xml_file) {
		List<String> error = new ArrayList<String>();

		this.manager = new XMLManager();
		List<String> xsd_error = manager.readFile(xsd_file);

		// A schema that is not well-formed XML stops here, and the document itself is never
		// checked.
		if (!xsd_error.isEmpty()) {
			error = xsd_error;
		} else {
			List<String> xml_error = this.validationFile(xml_file);

			if (!xml_error.isEmpty()) {
				error = xml_error;
			}
		}

		return error;
	}

	public List<String> validationByString(String xsd_file, String xml_body) {

		List<String> error = new ArrayList<String>();

		this.manager = new XMLManager();
		List<String> xsd_error = this.manager.readFile(xsd_file);

		if (xsd_error.isEmpty()) {
			// Same flow as validationByWeb, except that the document arrives as text and skips the
			// file-based well-formedness pass.
			List<String> xml_error = this.validationString(xml_body);

			if (!xml_error.isEmpty()) {
				error = xml_error;
			}
		} else
			error = xsd_error;

		return error;
	}

	public List<String> read(String xsd_file) {
		List<String> error = new ArrayList<String>();

		this.manager = new XMLManager();
		List<String> xml_error = this.manager.readFile(xsd_file);

		if (!xml_error.isEmpty()) {
			error = xml_error;
		} else {
			// Import loading needs the schema's root element, so it runs only after the schema has
			// parsed.
			loadImportSchema();
			List<String> schema_error = importSchemaValidation();

			if (!schema_error.isEmpty()) {
				error = schema_error;
			}
		}

		return error;
	}

	/**
	 * Only direct children of the root named import, in any case, are considered. The first
	 * attribute is taken as the namespace and the second as the file name, so such elements with
	 * fewer than two attributes are skipped. The name is resolved against the schema's directory:
	 * for xsd/a.xsd and "b.xsd" the location is xsd/b.xsd. A repeated namespace keeps the last
	 * location.
	 */
	private void loadImportSchema() {

		this.import_schema_map = new HashMap<String, String>();
		Element root = this.manager.getXMLRoot();

		for (Element e : root.getChildren()) {
			List<Attribute> attrs = e.getAttributes();
			if (attrs.size() > 1) {
				if (e.getName().toUpperCase().equals(XSDManager.IMPORT_ATTR_NAME)) {
					String name_space = attrs.get(0).getValue();
					String schema_name = attrs.get(1).getValue();					
					String schema_location = this.manager.getParentPath() + File.separator
							+ schema_name;
					this.import_schema_map.put(name_space, schema_location);
				}
			}
		}
	}

	/**
	 * Public, but it needs import_schema_map, which only read fills through loadImportSchema.
	 */
	public List<String> importSchemaValidation() {

		List<String> error = new ArrayList<String>();

		// HashMap order is unspecified and the loop stops at the first problem, so when several
		// imports fail, which one gets reported can vary.
		for (Map.Entry<String, String> entry : this.import_schema_map.entrySet()) {
			String name_space = entry.getKey();
			String schema_location = entry.getValue();

			boolean is_file = false;
			try{
				is_file = (new File(schema_location)).isFile();
			} catch(NullPointerException nep){
				error.add("120");
				error.add(nep.getMessage());
				return error;
			}
			
			// A missing file yields "140" with a reason such as "[NameSpace] urn:x [FileLocation]
			// xsd/b.xsd".
			if (!is_file) {
				error.add("140");
				error.add(String.format("[NameSpace] %s [FileLocation] %s", name_space, schema_location));
				break;
			}
			
			XMLManager xml_manager = new XMLManager();
			// Only well-formedness of the imported file is checked here, not whether it is a
			// usable schema.
			List<String> schema_error = xml_manager.readFile(schema_location);

			// 130 or 120
			if (!schema_error.isEmpty()) {
				error = schema_error;
				break;
			}

		}

		return error;
	}

	public List<String> validationFile(String xml_file) {
		List<String> result = new ArrayList<String>();

		XMLManager xml_manager = new XMLManager();
		// A plain parse runs first, so a broken document is reported with XMLManager's "130" or
		// "120" instead of as a validation failure.
		List<String> xml_error = xml_manager.readFile(xml_file);

		if (xml_error.isEmpty()) {
			try {
				// Set Schema file
				File xsd_fd = this.manager.getFileDesciptor();
				// Needs this.manager to hold the schema file, as validationByWeb arranges; the
				// schema is compiled anew on every call.
				XMLReaderJDOMFactory factory = new XMLReaderXSDFactory(new File[] { xsd_fd });

				// Set Builder
				SAXBuilder builder = new SAXBuilder(factory);
				// Do not resolve external entities
				builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
				builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

				// Validation run
				builder.build(xml_file);
			} catch (JDOMException jde) {
				// (1)schema-validity or (2)exceptions
				result.add("150");
				// A SAXParseException cause is turned into user text by parseException; any other
				// failure, such as a schema that does not compile, keeps its own message.
				result.add(jde.getCause() instanceof SAXParseException
						? this.parseException((SAXParseException) jde.getCause()) : jde.getMessage());
			} catch (IOException e) {
				// Some I/O error occurs
				result.add("120");
				result.add(e.getMessage());
			}
		} else
			result = xml_error;

		return result;
	}

	public List<String> validationString(String xml_body) {
		
		List<String> result = new ArrayList<String>();
		InputStream stream = null;
		try {
			// There is no separate well-formedness pass here, so malformed XML comes back as "150"
			// rather than "130".
			stream = new ByteArrayInputStream(xml_body.getBytes("UTF-8"));

			try {
				// Set Schema file
				File xsd_fd = this.manager.getFileDesciptor();
				XMLReaderJDOMFactory factory = new XMLReaderXSDFactory(new File[] { xsd_fd });
				// Set Builder
				SAXBuilder builder = new SAXBuilder(factory);
				// Do not resolve external entities
				builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
				builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				// Validation run
				builder.build(stream);
			} catch (JDOMException jde) { // (1)schema-validity or
											// (2)exceptions
				result.add("150");
				result.add(jde.getCause() instanceof SAXParseException
						? this.parseException((SAXParseException) jde.getCause()) : jde.getMessage());
			} catch (IOException e) { // Some I/O error
										// occurs
				result.add("120");
				result.add(e.getMessage());
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	private String parseException(SAXParseException ex) {

		String str = ex.getMessage();
		String result = "";

		// The messages quote values in apostrophes, so splitting on them puts the quoted values at
		// odd indexes: "cvc-pattern-valid: Value 'ab' is not facet-valid with respect to pattern
		// '[0-9]+' for type 'T'." gives arr[1]="ab", arr[3]="[0-9]+" and arr[5]="T".
		if (str.startsWith("cvc-pattern-valid")) {

			String[] arr = str.split("'");

			// An empty value leaves nothing to show, so the text names the type from arr[5] and
			// reports that item as empty.
			if (arr[1].isEmpty())
				result = String.format("%s 항목이 비어있습니다.", arr[5]);
			else
				result = String.format("%s 값은 %s 패턴에 대해 적합하지 않습니다. ", arr[1], arr[3]);

		} else if (str.startsWith("cvc-complex-type")) {

			String[] arr = str.split("'");
			// Only this kind of message is also echoed in raw form to standard output.
			System.out.println(str);
			// Messages with fewer than two quoted values are returned unchanged.
			if (arr.length > 3) {
				// '{"namespace":name}' or, with no namespace, '{name}': the name is the last part
				String[] arr2 = arr[3].split(":");
				result = String.format("%s 해당위치에 %s 항목이 없습니다. ", arr[1],
						arr2[arr2.length - 1].replace("{", "").replace("}", ""));
			} else
				result = str;

		} else if (str.startsWith("cvc-datatype-valid")) {

			String[] arr = str.split("'");
			// Only arr[1], the offending value, appears in the text, which gives the accepted date
			// and date-time forms.
			result = String.format("%s 값은 YYYY-MM-DD 또는 YYYY-MM-DDTHH24:MI:SS 이어야 합니다. ", arr[1], arr[3]);

		} else if (str.startsWith("cvc-enumeration-valid")) {

			String[] arr = str.split("'");
			result = String.format("%s 값은 %s 목록의 값이어야 합니다. ", arr[1], arr[3]);

		} else {
			// Other kinds of message are returned exactly as the parser wrote them.
			result = str;
		}

		return result;

	}

}
