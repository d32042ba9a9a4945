/*
 * Plain holder for the seq_no, partition_time and auto_yn strings decoded from a queue message,
 * plus an insertion-ordered extra map, all printed by toString.
 */
package migration;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class InfoKey {
	public String seq_no;
	public String partition_time;
	public String auto_yn;
	public HashMap<String, String> extra = new LinkedHashMap<String, String>();
	
	@Override
	public String toString() {
		return 	"InfoKey [" 
				+ "seq_no=" + seq_no 
				+ ", partition_time=" + partition_time
				+ ", auto_yn=" + auto_yn
				+ ", extra=" + extra
				+ "]";
	}
	
}
