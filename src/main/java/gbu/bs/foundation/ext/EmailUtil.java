/*
 * Builds MIME email messages from Email objects and writes them either as .eml files or as
 * in-memory byte streams. createMailEML assembles a multipart message (text body plus one
 * attachment part per listed file, taken from cached data or read from disk) into a
 * ByteArrayOutputStream. createMailPackage maps a list of Email objects to these streams in order;
 * saveToFileSystem writes them out as numbered .eml files, and createMailPackages hands them to
 * FileUtils.compresses. createMail and createMail1 instead write one message straight to a file
 * named in the same EML_0001_<subno>_S_<yyyyMMdd>_<seqno>.eml pattern that getEmlFileName
 * produces.
 */
package gbu.bs.foundation.ext;

import gbu.util.foundation.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;
import javax.mail.util.ByteArrayDataSource;

import org.springframework.orm.hibernate3.HibernateTemplate;

/**邮件发送工具类
 * 描述 ：EmailUtil.java <br> 
 */
public class EmailUtil {
	public	EmailUtil(){}

	/** seqno_start:文件序号的起始值 */
	public static int seqno_start = 100001;
	/**
	 * Synchronized so concurrent callers each get a distinct number: it returns the current value,
	 * then increments it, so the first call yields 100001 and the next 100002. The counter is
	 * static and shared by every caller; assigning seqno_start directly changes the next value
	 * handed out.
	 */
	public static synchronized int getMailSeqno(){
		return seqno_start++;
	}
	
	/** 创建一个EML文件
	 * @param email 
	 * @param path
	 * @param subno
	 * @param seqno
	 * @return
	 */
	public static File createMail1(Email email,String path,String subno,String seqno){
		Session session	= null;
		// Session.getDefaultInstance returns one JVM-wide default session, so later calls reuse
		// the session made from the properties present at the first call.
		Properties props = java.lang.System.getProperties();
		String date = new SimpleDateFormat("yyyyMMdd").format(new Date());
		// For example, subno "1111" and seqno "10000000001" give
		// EML_0001_1111_S_<yyyyMMdd>_10000000001.eml under path.
		File f = new File(path + "/EML_0001_"+subno+"_S_"+date+"_"+seqno+".eml");

		FileOutputStream fo = null;
		try{
			// The file is created or truncated before the message is built; because errors below
			// are only printed, the returned File can be empty or partly written.
			fo = new FileOutputStream(f);
			session = Session.getDefaultInstance(props, null);

			session.setDebug(false);
			Message msg = new MimeMessage(session);
			try {
				Address from_address = new InternetAddress(email.getFrom(),email.getDisplayName());
				msg.setFrom(from_address);
			} catch (UnsupportedEncodingException e) {
				// If the display name cannot be encoded, no From address is set and building
				// carries on.
				e.printStackTrace();
			}
			InternetAddress[] address = { new InternetAddress(email.getTo()) };
			msg.setRecipients(Message.RecipientType.TO, address);
			
			msg.setSubject(email.getSubject());
			
			Multipart mp = new MimeMultipart();
			MimeBodyPart mbp = new MimeBodyPart();
			mbp.setContent(email.getContent().toString(),email.getContentType()+"; charset="+ email.getCharset());
			mp.addBodyPart(mbp);
			
			// Each path in the list is stored via setFilename before use, so afterwards the Email
			// holds the last attachment path; the list is then cleared, so a second call with the
			// same Email adds no attachments.
			if (!email.getFile().isEmpty()) {
				Enumeration efile = email.getFile().elements();
				while (efile.hasMoreElements()) {
					mbp = new MimeBodyPart();
					email.setFilename(efile.nextElement().toString());
					FileDataSource fds = new FileDataSource(email.getFilename());
					mbp.setDataHandler(new DataHandler(fds));
					// The attachment name is written as an RFC 2047 "B" (base64) encoded word in
					// the email's charset, which keeps non-ASCII names such as Chinese file names
					// intact.
					mbp.setFileName(MimeUtility.encodeText(fds.getName(), email.getCharset(),"B"));
					mp.addBodyPart(mbp);
				}
				email.getFile().removeAllElements();
			}
				
			msg.setContent(mp);
			msg.setSentDate(new Date());
			// saveChanges fills in derived headers such as Message-ID and MIME-Version, so it must
			// run before writeTo.
			msg.saveChanges();
			msg.writeTo(fo);
			fo.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeQuietly(fo);
		}
		
		return f;
	}
	
	/**
	 * Same steps as createMail1, but the optional single attachment comes from the in-memory bytes
	 * of getBytepdf, and failures are rethrown rather than swallowed.
	 */
	public static File createMail(Email email,String path,String subno,String seqno) throws Exception{
		Session session	= null;
		Properties props = java.lang.System.getProperties();
		String date = new SimpleDateFormat("yyyyMMdd").format(new Date());
		File f = new File(path + "/EML_0001_"+subno+"_S_"+date+"_"+seqno+".eml");

		FileOutputStream fo = null;
		try{
			fo = new FileOutputStream(f);
			session = Session.getDefaultInstance(props, null);

			session.setDebug(false);
			Message msg = new MimeMessage(session);
			try {
				Address from_address = new InternetAddress(email.getFrom(),email.getDisplayName());
				msg.setFrom(from_address);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			InternetAddress[] address = { new InternetAddress(email.getTo()) };
			msg.setRecipients(Message.RecipientType.TO, address);
			
			msg.setSubject(email.getSubject());
			
			Multipart mp = new MimeMultipart();
			MimeBodyPart mbp = new MimeBodyPart();
			mbp.setContent(email.getContent().toString(),email.getContentType()+"; charset="+ email.getCharset());
			mp.addBodyPart(mbp);
			
			// The PDF part is added only for a non-null, non-empty filename; its type is always
			// application/pdf, whatever the name.
			if (email.getFilename()!=null && !"".equals(email.getFilename())) {
				mbp = new MimeBodyPart();
				ByteArrayDataSource bds = new ByteArrayDataSource(email.getBytepdf(),"application/pdf");
				mbp.setDataHandler(new DataHandler(bds));
				mbp.setFileName(MimeUtility.encodeText(email.getFilename(), email.getCharset(),"B"));
				mp.addBodyPart(mbp);
			}
				
			msg.setContent(mp);
			msg.setSentDate(new Date());
			msg.saveChanges();
			msg.writeTo(fo);
			fo.close();
			return f;
		}catch(Exception e){
			e.printStackTrace();
			throw e;	
		}finally{
			closeQuietly(fo);
		}
		
	}
	
	
	
	/**
	 * Null-safe because fo stays null when the FileOutputStream constructor throws; a close error
	 * is ignored so it cannot hide the original exception.
	 */
	private static void closeQuietly(FileOutputStream fo){
		if(fo != null){
			try{
				fo.close();
			}catch(IOException ioe){
			}
		}
	}
	
	/**
	 * Takes the timestamp as an argument so that every file in one batch shares the same date part
	 * even if the batch runs across midnight.
	 */
	public static String getEmlFileName(long now,String subno,String seqno){
		String date = new SimpleDateFormat("yyyyMMdd").format(new Date(now));		
		return "EML_0001_"+subno+"_S_"+date+"_"+seqno+".eml";
	}

	/**
	 * Builds the whole message in memory. On any exception the error is printed and rethrown
	 * as a RuntimeException.
	 */
	public static ByteArrayOutputStream createMailEML(Email email){
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try{
			Properties props = java.lang.System.getProperties();
			Session session = Session.getDefaultInstance(props, null);
			session.setDebug(false);
			Message msg = new MimeMessage(session);
			Address from_address = new InternetAddress(email.getFrom(),email.getDisplayName());
			msg.setFrom(from_address);
			InternetAddress[] address = { new InternetAddress(email.getTo()) };
			msg.setRecipients(Message.RecipientType.TO, address);
			
			msg.setSubject(email.getSubject());
			
			Multipart mp = new MimeMultipart();
			MimeBodyPart textContext = new MimeBodyPart();
			textContext.setContent(email.getContent().toString(),email.getContentType()+"; charset="+ email.getCharset());
			mp.addBodyPart(textContext);
			
			ByteArrayOutputStream fileout = new ByteArrayOutputStream();
			byte[] temp = new byte[1024];
			int size = 0;
			for(int i=0;i<email.getFile().size();i++) {
				String filename = (String)email.getFile().get(i);
				// Cached bytes keyed by the path take priority; only a null result falls back to
				// reading the file.
				byte[] ds = email.getFileData(filename);

				// 没有缓存的数据时从文件读取
				if(ds == null){
					// The one buffer is reused for every attachment, so it is reset first to keep
					// the previous file's bytes out of this one.
					fileout.reset();
					FileInputStream fi = new FileInputStream(filename);
					while((size = fi.read(temp))>0) {
						fileout.write(temp, 0, size);					
					}
					fi.close();
					ds = fileout.toByteArray();
				}
				
				// Strips the directory: "D:/input/a.sql" becomes "a.sql", and "C:\dir\b.txt"
				// becomes "b.txt", since the backslash is searched only when no forward slash
				// exists. A name ending in a separator is kept whole.
				int idx = filename.lastIndexOf("/");
				if(idx<0)
				{
					idx = filename.lastIndexOf("\\");
				}
				if (idx>=0 && idx< filename.length()-1)
				{
					filename = filename.substring( idx+1);
				}
				// 把所有的附件加入邮件
				MimeBodyPart accessories = new MimeBodyPart();
						
				// Every attachment is labelled application/pdf regardless of its real content.
				ByteArrayDataSource bds = new ByteArrayDataSource(ds,"application/pdf");
				accessories.setDataHandler(new DataHandler(bds));
				accessories.setFileName(MimeUtility.encodeText(filename, email.getCharset(),"B"));
				mp.addBodyPart(accessories);
			}
				
			msg.setContent(mp);
			msg.setSentDate(new Date());
			msg.saveChanges();
			msg.writeTo(out);
			// Closing a ByteArrayOutputStream has no effect, so the returned stream's bytes remain
			// readable through toByteArray.
			out.close();
		}catch(Exception e){
			e.printStackTrace();
			// Wrapped as unchecked, so in createMailPackage the first failing email stops the
			// whole batch.
			throw new RuntimeException(e);
		}		
		return out;
	}
	
	public static List saveToFileSystem(List emaillist,String path,String subno)throws Exception{
		// Captured once so all files in this batch carry the same date.
		long now = System.currentTimeMillis();
		ArrayList filelist = new ArrayList();
		// All messages are built in memory before any file is written, so nothing is saved if
		// building any message fails.
		List list = createMailPackage(emaillist);
		// Eleven-digit sequence counter: the first file gets _10000000001, the second
		// _10000000002, following the order of emaillist. Existing files with the same name are
		// overwritten.
		BigInteger bi = new BigInteger("10000000001");
		BigInteger ONE = new BigInteger("1");		
		
		for(int i=0;i<list.size();i++){
			ByteArrayOutputStream out = (ByteArrayOutputStream)list.get(i);
			File file = new File(path+"/"+getEmlFileName(now,subno,bi.toString()));
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(out.toByteArray());
			fos.close();
			bi = bi.add(ONE);
			filelist.add(file);
		}
		return filelist;
	}
	
	/** 所有邮件创建打成一个包
	 * @param emaillist
	 * @param subno
	 * @param hibernateTemplate
	 * @return
	 * @throws Exception
	 */
	public static List createMailPackages(List emaillist,String subno,HibernateTemplate hibernateTemplate) throws Exception{
		// Builds one in-memory message per email and passes the list with subno to
		// FileUtils.compresses, returning whatever list that produces.
		List outlist = createMailPackage(emaillist);
		return FileUtils.compresses(outlist,subno);
	}	
	
	/**
	 * Returns one ByteArrayOutputStream per Email, in input order.
	 */
	public static List createMailPackage (List emaillist) throws Exception{
		List filelist = new ArrayList();
		Iterator iter = emaillist.iterator();
		while(iter.hasNext()){
			Email email = (Email) iter.next();
			filelist.add(createMailEML(email));
		}
		
		return filelist;
	}
	
	/**所有邮件创建打成一个包
	 * @param emaillist
	 * @param path
	 * @param subno
	 * @param seqno_start
	 * @return
	 * @throws Exception
	 */
	public static List createMailPackage (List emaillist,String path,String subno,int seqno_start) throws Exception{
		// Writes each email to disk through createMail with the counter from 10000000001, then
		// compresses the resulting files; the seqno_start parameter, not the static field of the
		// same name, is what gets passed on.
		List filelist = new ArrayList();
		MailPackage mp = new MailPackage();
		BigInteger bi = new BigInteger("10000000001");
		BigInteger ONE = new BigInteger("1");
		Iterator iter = emaillist.iterator();
		while(iter.hasNext()){
			Email email = (Email) iter.next();
			File file = EmailUtil.createMail(email, path, subno, bi.toString());				
			filelist.add(file);
			bi = bi.add(ONE);
		}
		return FileUtils.compresses((File[])filelist.toArray(new File[0]),subno,seqno_start);
	}	

	/**
	 * Demo that builds a plain mail and an HTML mail with attachments and writes them under d:/
	 * (args[0]) with subno "1111"; the attachments are read from D:/input (args[1]).
	 */
	public static void main(String args[]){
		// The output directory and the attachment directory default to d:/ and D:/input when no
		// arguments are given.
		String out = args.length > 0 ? args[0] : "d:/";
		String input = args.length > 1 ? args[1] : "D:/input";
		Email email = new Email();
		email.setFrom("sender@mail.example");
		email.setTo("receiver@mail.example");
		email.setContent("扩展名：目前邮件网关允许两种文件格式：.zip文件和.eml文件");
		email.setDisplayName("测试用户");
		email.setSubject("我的测试邮件");
		email.addFile(input+"/sql校验.sql");

		Email email1 = new Email();
		email1.setFrom("sender@mail.example");
		email1.setTo("receiver@mail.example");
		StringBuffer content = new StringBuffer();
		StringBuffer welcome = new StringBuffer();
		welcome.append("<p style='text-indent:18.4pt'>欢迎您登陆<span lang=EN-US style='font-size:15.0pt;font-family:彩虹粗仿宋;"+
		"color:blue'><a href='http://www.bank.example/'>http://www.bank.example</a></span></u><span style='font-family:宋体'>企业年金专栏，我们将为您提供最新的年金动态信息。</p>");
		
		String adobe = "<p style='text-indent:18.4pt'>本电子账户管理报告请用Acrobat Reader 6.0（或更高）版本" +
				"打开。您可以在<a href='http://www.adobe.com/products/acrobat/readstep2.html'>"+
				"http://www.adobe.com/products/acrobat/readstep2.html</a>下载该软件。</p>";
		String thanks = "<p align='right' style='text-indent:18.4pt'>感谢您一直以来对我们工作的支持!</p>";
		String ccb = "<p align='right' style='text-indent:18.4pt'>示例机构企业年金中心</p>";
		String curdate = "<p style='text-indent:18.4pt' align='right'>"+new SimpleDateFormat("yyyy年MM月dd日").format(new Date())+"</p>";
		String memo = "<p style='text-indent:18.4pt;line-height:150%'><span style='font-family:宋体'>本邮件（及任何附件）载有的信息，仅供邮件指明的收件人使用。如阁下不是本邮件的预定收件人，"+
		"便无权阅读、复印、打印、转发、分发或以其他方式使用本邮件中的信息。如阁下错误地收到本邮件，请通知寄件人并立即将本邮件及其所有备份（包括所有附件）删除及销毁。</span></p>"; 

		content.append(welcome);
		content.append(adobe);
		content.append(thanks);
		content.append(ccb);
		content.append(curdate);
		content.append(memo);
		email1.setContent(content.toString());
		email1.setDisplayName("测试用户");
		email1.setSubject("我的测试邮件");
		email1.addFile(input+"/sql校验.sql");
		email1.addFile(input+"/个人基本变更信息导入.txt");
		List emaillist = new ArrayList();
		emaillist.add(email);
		emaillist.add(email1);
		try {
			// Writes both messages as .eml files with subno "1111"; any error is only printed.
			EmailUtil.saveToFileSystem(emaillist,out,"1111");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
