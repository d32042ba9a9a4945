package export;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Holder for the values decoded from a queue message. decodeBson never fills extra.
 */
public class InfoKey {
	/** 수신일련번호(seq_no) */
	public String seq_no;
	/** 파티션 time */
	public String partition_time;
	/** auto 여부 (Y or N) */
	public String auto_yn;

	/** infokey에 있는 기타 정보를 저장할 HashMap */
	public HashMap<String, String> extra = new LinkedHashMap<String, String>();

	/**
	 * This text is what handleDelivery logs for each decoded message.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("InfoKey [seq_no=");
		builder.append(seq_no);
		builder.append(", partition_time=");
		builder.append(partition_time);
		builder.append(", auto_yn=");
		builder.append(auto_yn);
		builder.append(", extra=");
		builder.append(extra);
		builder.append("]");
		return builder.toString();
	}

}
