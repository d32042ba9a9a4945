package migration;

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

public class FissMigQueueConsumer extends DefaultConsumer {

	
	private Logger m_log = Logger.getLogger(FissMigQueueConsumer.class);
	private Channel m_channel = null;
	private HashMap<String, String> m_hmConf = null;
	private String base_url = null;
	private String base_dir = null;
	private String exchange_key = null;
	private MigFileGetter fileGetter = null;

	
	/**
	 * 핸들러 생성자
	 * @param channel RabbitMQ Channel
	 * @param hmConf 설정파일 객체
	 */
	public FissMigQueueConsumer(Channel channel, HashMap<String, String> hmConf) {
		super (channel);
		m_channel = channel;
		m_hmConf = hmConf;
		base_url = m_hmConf.get("REST_BASE_URL");
		base_dir = m_hmConf.get("MIGRATION_PATH");
		exchange_key = m_hmConf.get("EXCHANGE_KEY");
		fileGetter = new MigFileGetter(base_url);

	}
	
	
	/**
	 * <pre>
	 * RabbitMQ 메시지 처리
	 * 메시지를 수신하면 아래 메소드를 실행한다.
	 * 1. InfoKey 생성 및 디버깅
	 * 2. InfoKey 메시지 핸들링 
	 * </pre> 
	 */
	public void handleDelivery(String consumeTag, Envelope envelope, AMQP.BasicProperties properties, byte[] body) throws IOException {
		long deliveryTag = envelope.getDeliveryTag();
		InfoKey infoKey = null;
		boolean ack = false;
		
		try {
			infoKey = decodeBson(body);
			m_log.info(infoKey);
		} catch (Exception e) {
			m_log.error(e.getMessage(), e);
		}
		
		if(infoKey != null){
			ack = onInfokeyMessage(infoKey);
			
			if(ack){
				System.out.println("[FISS Migration] [OK] File Download OK.");
				m_channel.basicAck(deliveryTag, false);
				m_log.info("MQ ACK");
			} else {
				System.out.println("[FISS Migration] [ERROR] File Download Fail.");
				m_log.info("MQ No ACK");
			}
		}
	}
	
	/**
	 * MQ로 부터 전달받은 Message를 Bson decode 처리후
	 * seq_no, partition_time, auto_yn 값을 읽어 객체로 변환
	 * @param encBson MQ에서 수신한 메시지
	 * @return InfoKey (seq_no, partition_time, auto_yn 으로 생성된 객체)
	 */
	public InfoKey decodeBson(byte[] encBson) {
		BSONDecoder decoder = new BasicBSONDecoder();
		BSONObject bsonObj = decoder.readObject(encBson);
		InfoKey infoKey = new InfoKey();
		
		infoKey.seq_no = (String) bsonObj.get("seq_no");
		infoKey.partition_time = (String) bsonObj.get("partition_time");
		infoKey.auto_yn = (String) bsonObj.get("auto_yn");

		return infoKey;
	}
	
	
	/**
	 * <pre>
	 * InfoKey data 처리
	 * 1. InfoKey로 마이그레이션 파일 다운로드 요청
	 * 2. 결과코드가 000 이면 성공
	 * </pre>
	 * @param infoKey InfoKey 구조체
	 * @return true:성공, false:미처리
	 */
	private boolean onInfokeyMessage(InfoKey infoKey) {
		boolean bRet = true;
		
		System.out.println("[FISS Migration] [OK] \ud30c\uc77c\uc744 \ub2e4\uc6b4\ub85c\ub4dc \uc2dc\uc791\ud569\ub2c8\ub2e4.");
		
		Map<Integer,String> result = fileGetter.getter(exchange_key, base_dir, infoKey);
		if(ErrorCode.SUCCESS_CODE_000.equals(result.get(0))){
			bRet = true;
		} else {
			bRet = false;
		}
		
		return bRet;
	}

}
