/*
 * Uploads a file to a Tuxedo service over Jolt, reads it back, and then posts mail_request.xml to
 * the ECTIP_MAILURL address, throwing when the reply header reports failure. The constructor loads
 * config.ini, and init opens the Jolt session and remote service on the first transfer. Upload and
 * download share the nbAdapter buffer: each resets it to the fixed fields, adds its command and
 * file name, then sends or fetches the file in offset-keyed blocks. In sendFile the downloaded
 * bytes are fetched but not kept.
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

public class FileTransfer_Email {
	/**
	 * 默认连接池名称
	 */
	public static final String DEFAULT_POOL_NAME = "EctipTuxedoPool";

	/**
	 * 默认的 Tuxedo 服务器名称
	 */
	public static final String TUX_SVR_NAME = "TUXFSVR";

	/**
	 * 预置最大数据块的字节数
	 */
	public static final int MAX_BLOCK_SIZE = 4096;

	/**
	 * 文件上传，即本地文件放到Tuxedo服务器端。
	 */
	public static final int FILE_UPLOAD = 1;

	/**
	 * 文件下载，即将Tuxedo服务器端文件放到本地。
	 */
	public static final int FILE_DOWNLOAD = 2;

	/**
	 * 连接池名
	 */
	protected String _poolName = DEFAULT_POOL_NAME;

	/**
	 * Tuxedo 服务器名
	 */
	protected String _tuxSvrName = TUX_SVR_NAME;

	/**
	 * 缺省的 Jolt 连接池
	 */
	protected SessionPool _joltSession;

	/**
	 * 是否初始化
	 */
	protected boolean _initialized = false;

	/**
	 * Starts from the FILE property; setFilePathName replaces it together with the directory.
	 */
	protected String sendFileName = "";

	/**
	 * Directory of both the file to send and mail_request.xml, from the DIR property.
	 */
	protected String sendFilePath = "";
	
	/**
	 * Each load call swaps in a new Properties object.
	 */
	Properties properties;

	public static final String MSG_STATUS_FAILED = "FAILURE";

	public static final String MSG_STATUS_COMPLETE = "COMPLETE";

	/**
	 * Null until init; nbAdapter keeps fields across calls, so transfers manage them with clear
	 * and delete.
	 */
	JoltSession session;

	JoltSessionAttributes sattr;

	JoltRemoteService nbAdapter;

	/**
	 * With a null dir, config.ini is taken from the root of this class's classpath location.
	 */
	public FileTransfer_Email(String dir) throws FileNotFoundException, IOException {

		if(dir != null){
			load(dir + "/config.ini");
		}else{
			load(this.getClass().getResource("/").getPath() + "config.ini");
		}
		sendFilePath = (String) getProperty("DIR");
		sendFileName = (String) getProperty("FILE");
		
		
	}

	/**
	 * 初始化一些连接参数
	 * @throws JoltException
	 */
	public final void init() throws JoltException {
		String userName = (String) getProperty("USER_NAME");
		String userPassword = (String) getProperty("USER_PASSWORD");
		String appPassword = (String) getProperty("APP_PASSWORD");
		String userRole = (String) getProperty("USER_ROLE");
		String appAddress = (String) getProperty("ECTIP_TUXSVRADDR");

		sattr = new JoltSessionAttributes();
		sattr.setString("APPADDRESS", appAddress);
		System.out.println("初始化 JoltSession>>>>>");
		session = new JoltSession(sattr, userName, userRole, userPassword, appPassword);
		System.out.println("初始化 JoltRemoteService>>>>>");
		// Binds the service name now, so later setSvrName calls do not reach an initialised
		// object.
		nbAdapter = new JoltRemoteService(_tuxSvrName, session);

		initPubParameter();
		// Flagged only after every step succeeds, so a failed init is retried on the next
		// transfer.
		_initialized = true;
	}

	/**
	 * 一些不变的参数
	 */
	private void initPubParameter() {
		// Wipes fields from any earlier request, including a FILE_OFFSET left by ectipGetFile.
		nbAdapter.clear();
		nbAdapter.addInt("ECREPTNEED", 1);
		nbAdapter.addString("BRANCHNO", getBranchNo());
		nbAdapter.addInt("SAVEASBRCH", 0);
	}

	/**
	 * 设置 Tuxedo 服务器名
	 */
	public void setSvrName(String svrName) {
		_tuxSvrName = svrName;
	}

	/**
	 * 获取 Tuxedo 服务器名
	 */
	public String getSvrName() {
		return _tuxSvrName;
	}

	/** 
	 * 设置连接池名 
	 * @param poolName 连接池名称         
	 */
	public void setPoolName(String poolName) {
		_poolName = poolName;
	}

	/**
	 * 获取连接池名   
	 */
	public String getPoolName() {
		return _poolName;
	}

	public void setFilePathName(String filePath, String fileName) {
		sendFilePath = filePath;
		sendFileName = fileName;
	}

	/**
	 *  初始化一个 Jolt 连接池
	 */
	protected SessionPool initJoltPool(String poolName) throws JoltException {
		// Fetches a named pool from the shared pool manager; an unknown name raises JoltException.
		SessionPoolManager sPoolManager = SessionPoolManager.poolmgr;
		SessionPool joltSession = sPoolManager.getSessionPool(poolName);
		if (joltSession == null) {
			throw new JoltException("Error intializing Jolt session pool " + poolName);
		}
		return joltSession;
	}

	/**
	 * 上传文件
	 */
	public void ectipSendFile(java.io.InputStream fis, String fileName) throws Exception {
		// Streams the input in blocks of up to 4096 bytes, each labelled with its start offset; a
		// 5000-byte input becomes 4096 at 0 and 904 at 4096.
		int offset = 0;
		//若未初始化则进行初始化工作
		if (!_initialized) {
			init();
		}

		initPubParameter();

		nbAdapter.addInt("COMMAND", FILE_UPLOAD);
		nbAdapter.addString("FILE_NAME", fileName);

		try {
		while (true) {
			byte in[] = new byte[MAX_BLOCK_SIZE];
			// The count read, which may be under 4096 before the end, drives FILE_LEN, the copy
			// size and the offset step.
			int bufsize = fis.read(in);
			if (bufsize == -1)
				break;
			//将要上传的问文件放到Tuxedo服务器
			nbAdapter.addInt("FILE_LEN", bufsize);
			nbAdapter.addInt("FILE_OFFSET", offset);
			byte in2[] = new byte[bufsize];
			// Trims the block to the bytes actually read, so a short last block carries no
			// leftover bytes.
			System.arraycopy(in, 0, in2, 0, bufsize);
			nbAdapter.addBytes("FILE_DATA", in2, in2.length);

			nbAdapter.call(null);
			// Clears the per-block fields while COMMAND, FILE_NAME and the fixed fields stay for
			// the next block.
			nbAdapter.delete("FILE_LEN");
			nbAdapter.delete("FILE_OFFSET");
			nbAdapter.delete("FILE_DATA");
			offset += bufsize;
		}
		} finally {
		// The stream is closed here, also when a block fails, even when the caller opened it.
		fis.close();
		}
		System.out.println("完成传输。");
	}

	/**
	 * 下载文件  
	 */
	public ByteArrayOutputStream ectipGetFile(String fileName) throws Exception {
		//若未初始化则进行初始化工作
		if (!_initialized) {
			init();
		}
		// Downloads by asking at offset 0, then at the total received so far, until a reply lacks
		// FILE_DATA; an empty remote file returns an empty stream.
		initPubParameter();
		nbAdapter.addInt("COMMAND", FILE_DOWNLOAD);
		nbAdapter.addString("FILE_NAME", fileName);
		int offset = 0;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte buf[] = null;
		int count = 0;
		while (true) {
			nbAdapter.addInt("FILE_OFFSET", offset);
			nbAdapter.call(null);
			//文件流
			buf = nbAdapter.getBytesDef("FILE_DATA", null);
			// Stops when the reply has no FILE_DATA.
			if (buf == null)
				break;
			// Dropped before re-adding so the next request holds one offset.
			nbAdapter.delete("FILE_OFFSET");

			//将远处的读取的文件放到本地

			out.write(buf);

			offset += buf.length;
			count++;
		}

		if (buf == null) {
			System.out.println("读取文件完成");
		}
		return out;
	}

	/**
	 * 获取单位标识
	 */
	public String getBranchNo() {
		String fileType = (String) this.getProperty("FILE_TYPE");
		// Replaced on both branches; a missing FILE_TYPE key makes equals throw
		// NullPointerException.
		String sendFileType = "SMSFILE";
		if (fileType.equals("SMS"))
			sendFileType = (String) this.getProperty("SMS_FILE_TYPE");
		else
			sendFileType = (String) this.getProperty("EMAIL_FILE_TYPE");
		return sendFileType;
	}

	public void sendFile() throws Exception {
		String myfilnm = sendFilePath + "/" + sendFileName;
		File file = new File(myfilnm);
		FileInputStream fis = new FileInputStream(file);
		this.ectipSendFile(fis, sendFileName);
		// The returned bytes are discarded; a failed download still stops sendFile before the HTTP
		// post.
		this.ectipGetFile(sendFileName);
		System.out.println("发送文件成功!");
		System.out.println("发送报文地址："+(String) this.getProperty("ECTIP_MAILURL"));
		String result = this.sendHttpPostRequest((String) this.getProperty("ECTIP_MAILURL"));
		// result is null on success, otherwise the service's failure message or an IOException
		// message.
		if (result != null) {
			throw new Exception(result);
		}
		System.out.println("发送报文成功!");
	}
	
	public String createXML() throws Exception{
		
		// Loads mail_request.xml fully into memory and decodes it with the platform default
		// charset.
		String xml = sendFilePath+"/"+"mail_request.xml";
		FileInputStream file = new FileInputStream(new File(xml));
		ByteArrayOutputStream out = new ByteArrayOutputStream(); 
		int sz;
		byte[] buf = new byte[1024];
		
		try {
		while((sz = file.read(buf,0,buf.length))>0){
			out.write(buf,0,sz);
		}
		} finally {
			file.close();
		}
		
		
		return out.toString();
		
	}
	
	/**
	 * 发送http post请求
	 * @param theURL
	 * @return
	 * @throws Exception 
	 */
	public String sendHttpPostRequest(String theURL) throws Exception
	{
		
		String result = null;
		PostMethod method = null;
		try
		{
			method = new PostMethod(theURL);
			String reportdata = createXML(); 
			// Sent as a single form field named xml.
			NameValuePair[] data = { new NameValuePair("xml",reportdata)};
			System.out.println("发送请求XML：");
			System.out.println(reportdata);
			method.setRequestBody(data);
			HttpClient client = new HttpClient();
			// A 120000-millisecond, two-minute, socket read timeout.
			client.getParams().setSoTimeout(120000); //设置超时时间
			client.executeMethod(method);
			// 从 POST 请求返回的流对象
			InputStream in=method.getResponseBodyAsStream();
			//公共解析
			Map resultMap = ExchangeXMLRequest.parseRespondXML(in);
			// 获取请求公共接出的数据
			Map header = (Map) resultMap.get("header");

			String msg_status = (String) header.get("msg_status");
			// Only the FAILURE status sets a message; other statuses return null.
			if (msg_status.equals(MSG_STATUS_FAILED)) {
				result = (String) header.get("msg_resp_msg");
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// IOException is turned into a return value; other exceptions reach the caller.
			result = e.getMessage();
		}
		finally
		{
			// method stays null if the PostMethod constructor throws, so release is skipped then.
			if (method != null) {
				method.releaseConnection();
			}
		}
		return result;
	}

	/**
	 * 上传文件
	 */
	public void putFile(String fileName, byte[] context) throws Exception {
		// Empty content makes no service call.
		ByteArrayInputStream fis = new ByteArrayInputStream(context);
		this.ectipSendFile(fis, fileName);
	}
	
	public void putFile(String fileName, InputStream input) throws Exception {
		this.ectipSendFile(input, fileName);
	}
	
	/**
	 * 读取文件
	 */
	public byte[] getFile(String fileName) throws Exception {
		return this.ectipGetFile(fileName).toByteArray();
	}
	
	public Object getProperty(String key){
		return properties.get(key);
	}
	
	public void load(String fileName) throws FileNotFoundException, IOException{
		InputStream file = new FileInputStream(new File(fileName));
		properties = new Properties();
		properties.load(file);
		file.close();
	}

	public static void main(String[] args) throws Exception {
		// args[0] names the directory holding config.ini.
		FileTransfer_Email test = new FileTransfer_Email(args[0]);
		test.sendFile();
	}
}
