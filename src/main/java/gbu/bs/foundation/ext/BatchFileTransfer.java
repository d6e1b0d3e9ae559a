/*
 * Uploads and downloads files to and from a Jolt remote service in blocks of at most 4096 bytes,
 * then reports the upload to an HTTP endpoint. All settings come from SMSEmailConfig through
 * getProperty. The first transfer calls init, which builds the session and the remote service.
 * Before each command, initPubParameter clears the shared request fields and reloads the common
 * ones. sendFile runs the full chain: upload a local file, download it back for logging, then post
 * an XML template and throw if the reply reports failure.
 */
package gbu.bs.foundation.ext;

import bea.jolt.JoltException;
import bea.jolt.JoltRemoteService;
import bea.jolt.JoltSession;
import bea.jolt.JoltSessionAttributes;
import bea.jolt.pool.SessionPool;
import bea.jolt.pool.SessionPoolManager;

import gbu.util.foundation.xml.ExchangeXMLRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 提供电子银行的前置机与核心短信/邮件文件的上传下载.(not thread safe)
 * 
 */
public class BatchFileTransfer {
	private final Log _logger = LogFactory.getLog(getClass());
	
	public static final String       DEFAULT_POOL_NAME = "EctipTuxedoPool";
	public static final String 		 TUX_SVR_NAME = "TUXFSVR";

	/**
	 * 最大文件块传输字符块长度
	 */
	public static final int 		 MAX_BLOCK_SIZE = 4096;
	/**
	 * 文件上传操作代码
	 */
	public static final int 		 FILE_UPLOAD = 1;
	/**
	 * 文件下载操作代码
	 */
	public static final int 		 FILE_DOWNLOAD = 2;
	
	protected String	             _poolName = DEFAULT_POOL_NAME;

	/**
	 * init reads this once when it creates nbAdapter, so setSvrName only takes effect if it is
	 * called before the first transfer.
	 */
	protected String	             _tuxSvrName = TUX_SVR_NAME;

	protected SessionPool            _joltSession;

	/**
	 * Set only at the end of init, so an init that throws leaves it false and the next transfer
	 * tries again.
	 */
	protected boolean _initialized = false;
	
	protected String sendFileName="";
	
	protected String sendFilePath="";
	
	protected String fileType="";
	
	/**
	 * Filled on the first getBranchNo call and returned from then on, so a later setFileType does
	 * not change it.
	 */
	protected String branchNo;
	
	Properties properties;
	
	/**远程操作状态：失败*/
	public static final String MSG_STATUS_FAILED = "FAILURE";

	/**远程操作状态：完成*/
	public static final String MSG_STATUS_COMPLETE = "COMPLETE";
	
	JoltSession session;
	
	JoltSessionAttributes sattr;
	
	/**
	 * One request buffer reused by every call; fields added for one command stay in it until
	 * cleared or deleted.
	 */
	JoltRemoteService nbAdapter;
	
	public BatchFileTransfer(String dir) throws FileNotFoundException, IOException{
	
		// The path and the name come from the config keys DIR and FILE.
		sendFilePath = (String) getProperty("DIR");
		sendFileName = (String) getProperty("FILE");
		
	}
	
	public BatchFileTransfer()
	{
		
	}
	
	public void setFileType(String fileType){
		this.fileType=fileType;
	}
	
	public final void init() throws JoltException{
		// Credentials and the Tuxedo address are read from SMSEmailConfig. The remote service is
		// created under _tuxSvrName.
		final String userName = (String) getProperty("USER_NAME");
		final String  userPassword = (String) getProperty("USER_PASSWORD");
		final String  appPassword = (String) getProperty("APP_PASSWORD");
		final String  userRole = (String) getProperty("USER_ROLE");
		final String appAddress = (String) getProperty("ECTIP_TUXSVRADDR");
		sattr = new JoltSessionAttributes();
		// APPADDRESS gives the Jolt session the Tuxedo address to connect to.
		sattr.setString("APPADDRESS", appAddress);
		System.out.println("初始化 JoltSession>>>>>");		
		session = new JoltSession(sattr, userName, userRole, userPassword,appPassword);
		System.out.println("初始化 JoltRemoteService>>>>>");		
		nbAdapter = new JoltRemoteService(_tuxSvrName, session);	
		// This needs nbAdapter and so must follow its creation.
		initPubParameter();
		_initialized = true;
		System.out.println("初始化完成 >>>>>");	
	}
	
	private void initPubParameter(){
		// Clearing drops COMMAND, FILE_NAME and block fields left by the previous transfer. The
		// branch number depends on fileType, so setFileType must be called before the first
		// transfer.
		nbAdapter.clear();
		nbAdapter.addInt("ECREPTNEED", 1); // 提交方式：1-前置 2-核心
		nbAdapter.addString("BRANCHNO", getBranchNo());
		nbAdapter.addInt("SAVEASBRCH",0);
	}
	
	
	/**
	 * 设置对应的 sever名 
	 * @param svrName
	 */
	public void setSvrName(String svrName)
	{
		this._tuxSvrName = svrName;
	}
	public String getSvrName()
	{
		return this._tuxSvrName ;
	}
	/**
	 * 设置jolt session pool名称
	 * @param poolName
	 */
	public void setPoolName(String poolName)
	{
		this._poolName = poolName;
	}
	public String getPoolName()
	{
		return this._poolName ;
	}
	

	
	/**
	 * 设置要转移的存储路径和文件名
	 * @param filePath
	 * @param fileName
	 */
	public void setFilePathName(String filePath,String fileName){
		this.sendFilePath=filePath;
		this.sendFileName=fileName;
	}
	
	
	

	/**
	 * Looks the pool up in the process-wide SessionPoolManager and throws a JoltException rather
	 * than returning null.
	 */
	protected SessionPool initJoltPool(String poolName) throws JoltException
	{
		SessionPoolManager  sPoolManager = SessionPoolManager.poolmgr;
		SessionPool joltSession = sPoolManager.getSessionPool(poolName);
		if (joltSession == null)
		{
			throw new JoltException("Error intializing Jolt session pool "+ poolName);
		}
		return joltSession;
	}
	

	
	public void ectipSendFile(InputStream fis, String fileName) throws Exception 
	  {
	    // Example: a 10000-byte stream is sent as three calls with offsets 0, 4096 and 8192 and
	    // lengths 4096, 4096 and 1808. An empty stream makes no call at all.
	    int offset = 0;
	    if(!_initialized) init();
	    
	    _logger.info("准备传输文件 >>>>>");
	    initPubParameter();
	    nbAdapter.addInt("COMMAND",FILE_UPLOAD);
	    nbAdapter.addString("FILE_NAME", fileName);
	    
	    for(;;) {
	    	byte in[] = new byte[MAX_BLOCK_SIZE];
	        int bufsize = fis.read(in);
	        if (bufsize == -1) {
	          _logger.info("关闭数据流.........");
	          // The stream is closed here only when it reaches its end.
	          fis.close();
	          _logger.info(fileName + " 完成传输。");
	          break;
	        } 
	        nbAdapter.addInt("FILE_LEN", bufsize);
	        
	        nbAdapter.addInt("FILE_OFFSET", offset);
	        byte in2[] = new byte[bufsize];
	        // The short final block is copied so that FILE_DATA carries exactly bufsize bytes.
	        System.arraycopy(in, 0, in2, 0, bufsize);
	        nbAdapter.addBytes("FILE_DATA", in2, in2.length);
	        nbAdapter.call(null);
	        // These three fields are deleted so the next block's add calls do not append a second
	        // occurrence; COMMAND and FILE_NAME stay for every block.
	        nbAdapter.delete("FILE_LEN");
	        nbAdapter.delete("FILE_OFFSET");
	        nbAdapter.delete("FILE_DATA");
	        offset = offset + bufsize;
	    }
	  }
	
	public ByteArrayOutputStream ectipGetFile(String fileName) throws Exception 
	  {
	    if(!_initialized) init();
	    
	    initPubParameter();
	    nbAdapter.addInt("COMMAND",FILE_DOWNLOAD);
	    nbAdapter.addString("FILE_NAME", fileName);
	    int offset = 0;
	    ByteArrayOutputStream out = new ByteArrayOutputStream();
	    int count = 0;
	    byte[] buf;
	    for(;;) {
	      // Each call asks for data at the running offset, which grows by the length of each
	      // returned block.
	      nbAdapter.addInt("FILE_OFFSET", offset);
	      // 建立与服务器的连接，并执行远程方法    
	      nbAdapter.call(null);
	      // FML 数组中从前往后访问BYTE型数据
	      buf = nbAdapter.getBytesDef("FILE_DATA" ,null);
	      // Blocks are appended until the service returns no FILE_DATA.
	      if(buf == null)
	    	  break;
	      
	      // This clears the offset so the next iteration holds only the new value.
	      nbAdapter.delete("FILE_OFFSET");
	      out.write(buf);
	      offset = offset + buf.length;
	      count++;	      
	    } 
	    if(buf == null)
	    	_logger.info("读取文件完成");
	    
	    return out;
	  }

	
	/**
	 * 获取发送短信 /邮件文件类型名
	 * @return
	 */
	public  String getBranchNo(){
		String sendFileType="SMSFILE";
		if(branchNo!=null)return branchNo;
		// fileType defaults to an empty string, so any value other than "SMS" selects
		// EMAIL_FILE_TYPE.
		if(fileType.equals("SMS")){
			sendFileType=(String) getProperty("SMS_FILE_TYPE");
		}else{
			sendFileType=(String) getProperty("EMAIL_FILE_TYPE");
		}
	_logger.info("=================================================================");
	_logger.info("上传服务器存储路径：" + sendFileType);
	this.branchNo=sendFileType;
	
		return this.branchNo;
	}
	/**
	 * 发送邮件 / 短信文件
	 */
	public void sendFile() throws Exception {
		
		String myfilnm = sendFilePath + "/" + sendFileName;
		File file = new File(myfilnm);
		FileInputStream fis = new FileInputStream(file);
		// finally closes the file even if the upload throws partway.
		try {
			ectipSendFile(fis, sendFileName);
		} finally {
			fis.close();
		}
		// The uploaded file is read back and logged as text in the platform default charset.
		ByteArrayOutputStream out = ectipGetFile(sendFileName);
		_logger.info("取得文件：" + sendFileName + "\n" + out.toString());
		// A null result means success, and any non-null message becomes the thrown exception.
		String result = sendHttpPostRequest((String) getProperty("ECTIP_SMSURL"));
		if (result != null)
			throw new Exception(result);
	}
	/**
	 * 根据模板生成请求xml
	 * @return
	 */
	public String createXML() throws Exception{
		
		// The request template is always request.xml in the same directory as the file being sent.
		String xml= sendFilePath + "/" + "request.xml";

		FileInputStream file = new FileInputStream(new File(xml));
		
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int sz = 0;
		try {
			// The file is read in 1024-byte chunks; toString decodes them with the platform
			// default charset.
			while((sz = file.read(buf, 0, 1024)) > 0)
				out.write(buf, 0, sz);
		} finally {
			file.close();
		}
		
		return out.toString();
	}
	
	/**
	 * 发送 http请求
	 * @param theURL
	 * @return
	 */
	public String sendHttpPostRequest(String theURL) throws Exception	{
		String result=null;
		try { 
		 
		PostMethod method=new PostMethod(theURL);
		String reportdata=createXML();
		// The template goes out as a single form field named "xml".
		NameValuePair[] data={new NameValuePair("xml",reportdata)};
		
		
		_logger.info("发送请求XML：");
		_logger.info(reportdata);
		method.setRequestBody(data);		
		
		HttpClient client = new HttpClient();
		// The socket read timeout is 120000 ms, which is two minutes.
		client.getParams().setSoTimeout(120000);  
		try {
		client.executeMethod(method);  
		
		InputStream in=method.getResponseBodyAsStream();
		
		Map resultMap=ExchangeXMLRequest.parseRespondXML(in);
		
		//解析返回的 XML
		Map header=(Map)resultMap.get("header");
		String msg_status=(String)header.get("msg_status"); 
		// Only a FAILURE status yields a message; any other status leaves result null.
		if(msg_status.equals(MSG_STATUS_FAILED)){
			result=(String)header.get("msg_resp_msg");
		}
		_logger.info((String)header.get("msg_resp_msg"));
		} finally {
		// The connection is released whether parsing succeeds or throws.
		method.releaseConnection();		
		}
		} catch (IOException e) {
		e.printStackTrace();
		result=e.getMessage();
		}		
		return result;
	}
	
	public void putFile(String fileName, byte[] context) throws Exception{
		ByteArrayInputStream fis = new ByteArrayInputStream(context);
		ectipSendFile(fis, fileName);
	}
	
	public void putFile(String fileName, InputStream input) throws Exception{		
		ectipSendFile(input, fileName); 
	}
	
	public byte[] getFile(String fileName) throws Exception {
		// The whole downloaded file is held in memory before the copy to an array.
		return ectipGetFile(fileName).toByteArray();
	}
		
	public Object getProperty(String key) {
		return SMSEmailConfig.getInstance().getProperty(key);
	}
	
	public static void main(String[] args) throws Exception{		
		// main needs one argument; the file path and name still come from config.
		BatchFileTransfer test=new BatchFileTransfer(args[0]);
		
		test.sendFile();
	}
}
