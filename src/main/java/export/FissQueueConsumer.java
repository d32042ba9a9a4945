package export;

import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;

import common.ErrorCode;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.bson.BSONDecoder;
import org.bson.BSONObject;
import org.bson.BasicBSONDecoder;

/**
 * Handles one InfoKey per delivery and acknowledges it on the channel only after the file was
 * downloaded and verified.
 */
public class FissQueueConsumer extends DefaultConsumer {
	
	/**
	 * log4j Logger
	 */
	private Logger m_log = Logger.getLogger(FissQueueConsumer.class);

	/**
	 * MQ 채널
	 */
	private Channel m_channel = null;

	/**
	 * 설정 정보
	 */
	private HashMap<String, String> m_hmConf = null;

	/** API 서버 접속 URL */
	private String base_url = null;
	/** 파일 저장될 디렉토리 명 */
	private String base_dir = null;
	/**
	 * The same exchange key is sent with every download request and every ack.
	 */
	private String exchange_key = null;
	
	/**
	 * API 서버 파일 수신기
	 */
	private FileGetter fileGetter = null;
	/**
	 * FissQueueConsumer 생성자
	 * 
	 * @param channel : RabbitMQ 채널
	 * @param hmConf : 설정값들.
	 */
	public FissQueueConsumer(Channel channel, HashMap<String, String> hmConf) {
		super(channel);

		m_channel = channel;
		m_hmConf = hmConf;

		base_url =  m_hmConf.get("REST_BASE_URL");
		base_dir = m_hmConf.get("EXPORT_PATH");
		exchange_key = m_hmConf.get("EXCHANGE_KEY");
		
		fileGetter = new FileGetter(base_url);		

	}

	/** MQ 로부터 메시지를 전달 받음
	* @param consumeTag 소비자 태그
	* @param envelope 전송된 메시지의 실제 정보를 제공하는 클래스
	* @param properties 메시지 속성을 나타내는 클래스
	* @param body 바이트 배열로 전달된 데이터 
	*/
	public void handleDelivery(String consumeTag, Envelope envelope, AMQP.BasicProperties properties, byte[] body) throws IOException {
		
		long deliveryTag = envelope.getDeliveryTag();		
		InfoKey infoKey = null;
		try {	
			//org.bson.BSONObject 디코딩
			infoKey = decodeBson(body);
			m_log.info(infoKey);
		} catch (Exception e) {
			m_log.error(e.getMessage(), e);
		}		
		
		// A body that fails to decode is only logged. Neither an ack nor a reject is sent for it.
		if (infoKey != null) {
			if (onInfokeyMessage(infoKey)) {
				System.out.println("[FISS Export] [OK] File Download OK.");
				// Passing false acknowledges only this delivery tag, not earlier ones.
				m_channel.basicAck(deliveryTag, false);
				m_log.info("MQ ACK");
			} else {
				System.out.println("[FISS Export] [ERROR] File Download Fail.");
				// No ack or reject is sent for a failed download.
				m_log.info("MQ No ACK");			
			}
		} 
	}
	 
	/** decodeBson : byte[]을 org.bson.BSONObject 디코딩
	* @param encBson : 인코딩된 Bson
	* @return 디코딩된 InfoKey
	*/
	public InfoKey decodeBson(byte[] encBson) {
		BSONDecoder decoder = new BasicBSONDecoder();
		BSONObject bsonObj = decoder.readObject(encBson);
		InfoKey infoKey = new InfoKey();
		// A missing key leaves the field null. A non-string value throws ClassCastException, which
		// handleDelivery catches.
		infoKey.seq_no = (String)bsonObj.get("seq_no");
		infoKey.partition_time = (String)bsonObj.get("partition_time");
		infoKey.auto_yn = (String)bsonObj.get("auto_yn"); 

		return infoKey;
	}

	/** infokey 정보 처리 
	* @param infoKey
	* @return boolean
	*/
	private boolean onInfokeyMessage(InfoKey infoKey){
		System.out.println("[FISS Export] [OK] 파일을 다운로드 시작합니다.");
		Map<Integer, String> result =  fileGetter.getter(exchange_key, base_dir, infoKey);
		// Only "000" counts as success. In both cases the server ack is sent before handleDelivery
		// acts on the MQ message.
		if (ErrorCode.SUCCESS_CODE_000.equals(result.get(0))) {
			fileGetter.ackGetFile(exchange_key, infoKey, "Y");
			return true;
		} else {
			fileGetter.ackGetFile(exchange_key, infoKey, "N");
			return false;
		}
	}
}
