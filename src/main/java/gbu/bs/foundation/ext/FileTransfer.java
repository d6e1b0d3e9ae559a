/*
 * Moves files to and from a Tuxedo service through a Jolt session pool, in blocks of at most 4096
 * bytes. Download calls the service repeatedly with a growing FILE_OFFSET and appends each
 * returned FILE_DATA to a local file in the directory named by filedir in $HOME/etc/filecli.ini,
 * stopping at the first empty block. Upload reads the caller's stream in 4096-byte blocks and
 * sends each one with its offset and length. The target service name comes from getSvrName. The
 * pool is looked up on the first transfer through init, so setPoolName takes effect only if called
 * before that; testSendFile uses its own direct JoltSession instead.
 */
package gbu.bs.foundation.ext;

import bea.jolt.ApplicationException;
import bea.jolt.JoltException;
import bea.jolt.JoltRemoteService;
import bea.jolt.JoltSession;
import bea.jolt.JoltSessionAttributes;
import bea.jolt.pool.DataSet;
import bea.jolt.pool.Result;
import bea.jolt.pool.SessionPool;
import bea.jolt.pool.SessionPoolManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 *  文件交换。
 * @功能描述
 *   描述 ：FileTransfer.java <br> 
 */
public class FileTransfer {
	public static final String DEFAULT_POOL_NAME="EctipTuxedoPool";
	public static final String TUX_SVR_NAME="TUXFSVR";

	/**
	 * Upper bound on the bytes sent per service call by both upload methods.
	 */
	public static final int MAX_BLOCK_SIZE=4096;
	
	/**
	 * Values for the COMMAND field that tell the service which direction a call goes.
	 */
	public static final int FILE_UPLOAD = 1;
	public static final int FILE_DOWNLOAD = 2;
	
	
	protected String _poolName = DEFAULT_POOL_NAME;
	protected String _tuxSvrName = TUX_SVR_NAME;
	protected SessionPool _joltSession;
	protected boolean _initialized = false;
	
	/**
	 * Throws when no pool has that name; _initialized then stays false, so the next transfer tries
	 * again.
	 */
	public final void init() throws JoltException 
	{
		_joltSession = initJoltPool(_poolName);
		_initialized = true;
	}
	
	public void setSvrName(String svrName){
		_tuxSvrName = svrName;
	}
	
	public String getSvrName(){
		return _tuxSvrName;	
	}
	
	public void setPoolName(String poolName){
		_poolName = poolName;
	}
	
	public String getPoolName(){
		return _poolName;
	}
	
	/**
	 * tranType '0' gives the bare name, e.g. "TUXFSVR"; otherwise nodeType '0' gives
	 * "B000_TUXFSVR" and any other nodeType gives "B310_TUXFSVR". Only tranType, nodeType and
	 * _tuxSvrName affect the result, which is why tuxedoPutFile can pass a null config.
	 */
	protected String getSvrName(Properties cliCfg,String branchNo,char nodeType,char tranType){
		String svrName;		
		// 交换服务器上彩虹端的交易
		if (tranType == '0'){
			svrName = _tuxSvrName;
		}else{// 总行上
			if (nodeType == '0'){ //总行的交易
				svrName = "B000_"+_tuxSvrName;
			}else{ // 取对应的分行号
				String brchId = "310";
				svrName = "B"+brchId+ "_"+_tuxSvrName;					
			}
		}
		return svrName;
	}
	
	/**
	 * Reads the HOME Java system property (not the environment) and returns null when it is unset;
	 * a missing ini file throws FileNotFoundException, while a load error is printed and the
	 * possibly partial properties are returned.
	 */
	protected Properties getCfgInfo() throws  FileNotFoundException{
		Properties cliCfg = new Properties();
		String homePath=System.getProperty("HOME");
	    if(homePath==null){
	    	return null;
	    }
		File file = new File( homePath +"/etc/filecli.ini" );
		FileInputStream fis = new FileInputStream(file);
		try {
			cliCfg.load(fis);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return cliCfg;
	}
	
	protected SessionPool initJoltPool(String poolName) throws JoltException 
	{
		
		SessionPoolManager sPoolManager = SessionPoolManager.poolmgr;
		SessionPool joltSession = sPoolManager.getSessionPool(poolName);
		
		// A null pool means the pool manager has nothing registered under poolName.
		if (joltSession == null)
		{
			throw new JoltException("Error intializing Jolt session pool " + poolName);
		}
			
		return joltSession;	
	}
	
	public boolean tuxedoGetFile(String branchId,String fileName,int isEncrypted,char nodeType,char tranType,int flagSaveAsBrch) throws JoltException, IOException{
		boolean ret = true;	
		// An empty name returns false before any configuration or network access.
		if(fileName.length()==0){
			return false;
		}
		Properties cliCfg = getCfgInfo();
		if (cliCfg == null) {
			return false;
		}
		
		String filePath = cliCfg.getProperty("filedir");
		File file = new File(filePath+ "/"+fileName);
		if(_initialized == false)
		{
			init();
		}
		
		FileOutputStream fos = null;
		try {
			String finalSvrName = getSvrName(cliCfg,branchId,nodeType,tranType);
			fos = new FileOutputStream(file);
			int offSet=0;
			while(true){
				DataSet indata = new DataSet();
				// Each request is rebuilt in full with the current offset. For example, replies of
				// 4096, 4096 and 1000 bytes followed by an empty one use offsets 0, 4096 and 8192
				// and print a final offset of 9192.
				indata.setValue("COMMAND", new Integer(FILE_DOWNLOAD ));
				indata.setValue("ECREPTNEED", new Integer(0));
				indata.setValue("FILE_NAME", fileName);
				indata.setValue("BRANCHNO", branchId);
				indata.setValue("FILE_OFFSET", new Integer(offSet) );
				indata.setValue("SAVEASBRCH",new Integer(flagSaveAsBrch));
				byte[] in = new byte[MAX_BLOCK_SIZE];
				
				Result outdata = _joltSession.call(finalSvrName, indata, null);
				byte[] outbuf = (byte[]) outdata.getValue("FILE_DATA",(Object) null );
				// Null or empty FILE_DATA is the only end-of-file signal.
				if(outbuf ==null || outbuf.length==0) break;
				fos.write(outbuf);
				offSet += outbuf.length;
			}
			System.out.println("Over with offset "+offSet);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			ret = false;
		} finally {
			if (fos != null) {
				fos.close();
			}
		}
		
		return ret;
	}
	public boolean tuxedoPutFile(String branchId,String fileName,InputStream fis,int isEncrypted,char nodeType,char tranType,int flagSaveAsBrch) throws IOException{
		boolean ret = true;	
		if(_initialized == false)
		{
			init();
		}
		
		try {
			int offset = 0;
			while(true){
				byte[] in = new byte[MAX_BLOCK_SIZE];				
				// read returns -1 at end of stream, which also closes the caller's stream; a short
				// read sends a shorter block.
				int bufsize = fis.read(in);
				if( bufsize == -1){
					fis.close();
					break;
				}				
				DataSet indata = new DataSet();
				indata.setValue("COMMAND", new Integer(FILE_UPLOAD) );
				indata.setValue("ECREPTNEED", new Integer(isEncrypted));
				indata.setValue("FILE_NAME", fileName);
				indata.setValue("BRANCHNO",branchId );
				
				indata.setValue("FILE_LEN", new Integer(bufsize) );
				indata.setValue("FILE_OFFSET", new Integer(offset) );
				indata.setValue("SAVEASBRCH",new Integer(flagSaveAsBrch));
				// A full block is sent as is, and a partial block is copied to an exact-length
				// array so that FILE_DATA matches FILE_LEN. A 5000-byte stream sends offset 0 with
				// length 4096, then offset 4096 with length 904.
				if (bufsize == in.length)
				{
					indata.setValue("FILE_DATA", in );
				}else
				{
					byte[] in2 = new byte[bufsize];
					System.arraycopy(in, 0, in2, 0, bufsize);
					indata.setValue("FILE_DATA", in2 );
				}
				Result outdata = _joltSession.call(getSvrName(null,branchId,nodeType,tranType), indata, null);
				System.out.println("code="+outdata.getApplicationCode()+"\n"+outdata.toString());
				offset +=bufsize;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a failed service call, ends the upload with false; blocks
			// already sent are not undone.
			ret = false;
		}
		
		return ret;
	}
	public boolean testSendFile(String branchId,String fileName,int isEncrypted,char nodeType,char tranType) throws FileNotFoundException{
		boolean ret = true;	

		String userName = null;
		String userPassword=null;
		String appPassword=null;
		String userRole="myapp";
		JoltSessionAttributes sattr = new JoltSessionAttributes();
		// Connects directly to this fixed address with no user or passwords, and always calls
		// TUXFSVR whatever nodeType and tranType are.
		sattr.setString("APPADDRESS", "//203.0.113.10:5005");
		JoltSession session = new JoltSession(sattr, userName,
						userRole, userPassword, appPassword);
		JoltRemoteService nbAdapter = new JoltRemoteService("TUXFSVR", session);
	
		try{
			File file = new File(fileName);
			FileInputStream fis = new FileInputStream(file);
			
			// Fields that stay the same are added once; the per-block fields are deleted after
			// each call so each call carries only the current block's values.
			nbAdapter.addInt("COMMAND",FILE_UPLOAD);
			nbAdapter.addInt("ECREPTNEED",isEncrypted);
			nbAdapter.addString("FILE_NAME",fileName);
			nbAdapter.addString("BRANCHNO",branchId );
			
			int offset=0;
			while(true){
				byte[] in = new byte[MAX_BLOCK_SIZE];				
				int bufsize = fis.read(in);
				if( bufsize == -1){
					fis.close();
					break;
				}				
				nbAdapter.addInt("FILE_LEN",bufsize);
				nbAdapter.addInt("FILE_OFFSET",offset );
				byte[] in2 = new byte[bufsize];
				System.arraycopy(in, 0, in2, 0, bufsize);
				nbAdapter.addBytes("FILE_DATA", in2,in2.length );				
				try{
					// An ApplicationException from the service is ignored, so a rejected block
					// does not stop the upload.
					nbAdapter.call(null);
				}catch(ApplicationException e){
				}				
				nbAdapter.delete("FILE_LEN");
				nbAdapter.delete("FILE_OFFSET");
				nbAdapter.delete("FILE_DATA");								
				offset +=bufsize;
				in = new byte[MAX_BLOCK_SIZE];
			}
		}catch (Exception e) {
			e.printStackTrace();
			ret = false;
		}finally{
			// Ends the direct session on every path, success or failure.
			session.endSession();
		}
		
		return ret;
	}	
	
	public static void main(String[] args) throws IOException{
		String fileName="d:\\mutipage.fml.TXT";
		FileTransfer test = new FileTransfer() ;
		// Sends the fixed file for branch "110" with the encryption flag set to 1; the boolean
		// result is ignored.
		test.testSendFile("110", fileName, 1, '0', '1');
	}
}
