package common;

public interface ErrorCode {

	/**
	 *  Success Code
	 */
	public static final String SUCCESS_CODE_000 = "000";

	/**
	 *  Error Code
	 * @desc '011':전송할 파일이 존재하지 않거나 내용이 없습니다.
	 */
	public static final String ERROR_CODE_011 = "011";
		
	/** '011':전송할 파일이 존재하지 않거나 내용이 없습니다. */
	public static final String ERROR_CODE_011_MSG = "전송할 파일이 존재하지 않거나, 내용이 없습니다.";

	/** '041':API서버 인증서에 문제가 있습니다. */
	public static final String ERROR_CODE_041 = "041";

	/** '041':API서버 인증서에 문제가 있습니다. */
	public static final String ERROR_CODE_041_MSG = "API 서버 인증서 문제가 있습니다.";

	/** '043':인증서 키가 회원시스템 환경에 동일하게 존재합니다 */
	public static final String ERROR_CODE_043 = "043";

	/** '043':인증서 키가 회원시스템 환경에 동일하게 존재합니다 */
	public static final String ERROR_CODE_043_MSG = "인증서 키가 회원시스템 환경에 동일하게 존재합니다";

	/** '044':인증키를 복원할 수 없습니다 */
	public static final String ERROR_CODE_044 = "044";

	/** '044':인증키를 복원할 수 없습니다 */
	public static final String ERROR_CODE_044_MSG = "인증키를 복원할 수 없습니다";

	/**
	 * '042':인증서 저장 실패
	 */
	public static final String ERROR_CODE_042= "042";

	/** '042':인증서 저장 실패 */
	public static final String ERROR_CODE_042_MSG = "인증서 저장이 실패하였습니다. (인증서 알고리즘 적용실패)";

	/**
	 * '032':FISS 로 공유정보 전송시 오류
	 */
	public static final String ERROR_CODE_032= "032";

	/**
	 * '032':FISS 로 공유정보 전송시 오류
	 */
	public static final String ERROR_CODE_032_MSG = "FISS 로 공유정보 전송시 오류가 있습니다";

	/**
	 * '033':서버로 응답에 오류
	 */
	public static final String ERROR_CODE_033 = "033";

	/**
	 * '033':서버로 응답에 오류
	 */
	public static final String ERROR_CODE_033_MSG = "서버로 응답에 오류가 있습니다";

	/**
	 * '034':서버로 부터 응답을 읽는데 오류
	 */
	public static final String ERROR_CODE_034 = "034";

	/**
	 * '034':서버로 부터 응답을 읽는데 오류
	 */
	public static final String ERROR_CODE_034_MSG = "서버로 부터 응답을 읽는데 오류가 있습니다";

	/**
	 * '021':URL protocol의 형식이 잘못되었습니다.
	 */
	public static final String ERROR_CODE_021 = "021";

	/**
	 * '021':URL protocol의 형식이 잘못되었습니다.
	 */
	public static final String ERROR_CODE_021_MSG = "URL protocol의 형식이 잘못되었습니다";

	/**
	 * '045':인증서 초기화 실패
	 */
	public static final String ERROR_CODE_045 = "045";

	/**
	 * '045':인증서 초기화 실패
	 */
	public static final String ERROR_CODE_045_MSG = "인증서 초기화 실패 하였습니다";

	/**
	 * '050':해당 전문의 Indentification 값이 없습니다.
	 */
	public static final String ERROR_CODE_050 = "050";

	/**
	 * '050':해당 전문의 Indentification 값이 없습니다.
	 */
	public static final String ERROR_CODE_050_MSG = "해당 전문의 Indentification 값이 없습니다";

	/**
	 * '051':해당 전문의 처리요청에 실패 하였습니다.
	 */
	public static final String ERROR_CODE_051 = "051";

	/**
	 * '051':해당 전문의 처리요청에 실패 하였습니다.
	 */
	public static final String ERROR_CODE_051_MSG = "해당 전문의 처리요청에 실패 하였습니다";

	/**
	 * '052':해당 전문의 공유요청에 실패 하였습니다.
	 */
	public static final String ERROR_CODE_052 = "052";

	/**
	 * '052':해당 전문의 공유요청에 실패 하였습니다.
	 */
	public static final String ERROR_CODE_052_MSG = "해당 전문의 공유요청에 실패 하였습니다";
	
	/**
	 * '121':SFIX checksum과, 공유파일의 checksum 값이 다릅니다.
	 */
	public static final String ERROR_CODE_121 = "121";
	
	/**
	 * '121':SFIX checksum과, 공유파일의 checksum 값이 다릅니다.
	 */
	public static final String ERROR_CODE_121_MSG = "SFIX checksum과, 공유파일의 checksum 값이 다릅니다";

	/**
	 * '111':checksum 확인이 실패 하였습니다.
	 */
	public static final String ERROR_CODE_111 = "111";
	
	/**
	 * '111':checksum 확인이 실패 하였습니다.
	 */
	public static final String ERROR_CODE_111_MSG = "checksum 확인이 실패 하였습니다";
	
	/**
	 * '122':SFIX 공유정보에 checksum 값이 없습니다.
	 */
	public static final String ERROR_CODE_122 = "122";
	
	/**
	 * '122':SFIX 공유정보에 checksum 값이 없습니다.
	 */
	public static final String ERROR_CODE_122_MSG = "SFIX 공유정보에 checksum 값이 없습니다";	
	
	/**
	 * '131':API 서버 응답에 문제가 있습니다.
	 */
	public static final String ERROR_CODE_131 = "131";
	
	/**
	 * '131':API 서버 응답에 문제가 있습니다.
	 */
	public static final String ERROR_CODE_131_MSG = "API 서버 응답에 문제가 있습니다";
	
	/**
	 * '141':API 서버 인증서에 문제가 있습니다.
	 */
	public static final String ERROR_CODE_141 = "141";
	
	/**
	 * '141':API 서버 인증서에 문제가 있습니다.
	 */
	public static final String ERROR_CODE_141_MSG = "API 서버 인증서 문제가 있습니다";
	
	/**
	 * '142':인증서 저장 실패
	 */
	public static final String ERROR_CODE_142 = "142";
	
	/**
	 * '142':인증서 저장 실패
	 */
	public static final String ERROR_CODE_142_MSG = "인증서 저장이 실패하였습니다. (인증서 알고리즘 적용실패)";
	
	/**
	 * '143':인증서 키가 회원시스템 환경에 동일하게 존재합니다
	 */
	public static final String ERROR_CODE_143 = "143";
	
	/**
	 * '143':인증서 키가 회원시스템 환경에 동일하게 존재합니다
	 */
	public static final String ERROR_CODE_143_MSG = "인증서 키가 회원시스템 환경에 동일하게 존재합니다";
	
	/**
	 * '144':인증키를 복원할 수 없습니다
	 */
	public static final String ERROR_CODE_144 = "144";
	
	/**
	 * '144':인증키를 복원할 수 없습니다
	 */
	public static final String ERROR_CODE_144_MSG = "인증키를 복원할 수 없습니다";
	
	/**
	 * '171':파일을 저장하는데 문제가 발생 했습니다.
	 */
	public static final String ERROR_CODE_171 = "171";
	
	/**
	 * '171':파일을 저장하는데 문제가 발생 했습니다.
	 */
	public static final String ERROR_CODE_171_MSG = "파일을 저장하는데 문제가 발생 했습니다";
	
	/**
	 * '001':api.properties 파일이 존재하지 않습니다.
	 */
	public static final String ERROR_CODE_001 = "001";
	
	/**
	 * '001':api.properties 파일이 존재하지 않습니다.
	 */
	public static final String ERROR_CODE_001_MSG = "api.properties 파일이 존재하지 않습니다";
	
	/**
	 * '002':api.properties 파일을 읽을수 없습니다.
	 */
	public static final String ERROR_CODE_002 = "002";
	
	/**
	 * '002':api.properties 파일을 읽을수 없습니다.
	 */
	public static final String ERROR_CODE_002_MSG = "api.properties 파일을 읽을수 없습니다";	
	/**
	 * '003':설정 파일의 다운로드 폴더가 기입되지 않았거나, application.export.basedir 명칭이 변형되었습니다.
	 */
	public static final String ERROR_CODE_003 = "003";
	
	/**
	 * '003':설정 파일의 다운로드 폴더가 기입되지 않았거나, application.export.basedir 명칭이 변형되었습니다.
	 */
	public static final String ERROR_CODE_003_MSG = "설정 파일의 다운로드 폴더가 기입되지 않았거나, application.export.basedir 명칭이 변형되었습니다";	
	/**
	 * '004':설정 파일의 다운로드 폴더를 생성후 실행해 주십시오.
	 */
	public static final String ERROR_CODE_004 = "004";
	
	/**
	 * '004':설정 파일의 다운로드 폴더를 생성후 실행해 주십시오.
	 */
	public static final String ERROR_CODE_004_MSG = "설정 파일의 다운로드 폴더를 생성후 실행해 주십시오";	
	/**
	 * '005':설정 파일의 에러 폴더를 기입, 생성후 실행해 주십시오.
	 */
	public static final String ERROR_CODE_005 = "005";
	
	/**
	 * '005':설정 파일의 에러 폴더를 기입, 생성후 실행해 주십시오.
	 */
	public static final String ERROR_CODE_005_MSG = "설정 파일의 에러 폴더를 기입, 생성후 실행해 주십시오";
	/**
	 * '180':RabbitMQ에 접속할 수 없습니다.
	 */
	public static final String ERROR_CODE_180 = "180";
	
	/**
	 * '180':RabbitMQ에 접속할 수 없습니다.
	 */
	public static final String ERROR_CODE_180_MSG = "RabbitMQ에 접속할 수 없습니다";
	
	/**
	 * '181':Channel을 생성할 수 없습니다.
	 */
	public static final String ERROR_CODE_181 = "181";
	
	/**
	 * '181':Channel을 생성할 수 없습니다.
	 */
	public static final String ERROR_CODE_181_MSG = "Channel을 생성할 수 없습니다";
	
	/**
	 * '190':조회 정보를 전송하는데 실패 하였습니다.
	 */
	public static final String ERROR_CODE_190 = "190";
	
	/**
	 * '190':조회 정보를 전송하는데 실패 하였습니다.
	 */
	public static final String ERROR_CODE_190_MSG = "조회 정보를 전송하는데 실패 하였습니다";

	/**
	 * '191':공유 정보 요청에 실패 하였습니다.
	 */
	public static final String ERROR_CODE_191 = "191";
	
	/**
	 * '191':공유 정보 요청에 실패 하였습니다.
	 */
	public static final String ERROR_CODE_191_MSG = "공유 정보 요청에 실패 하였습니다";
}
