/*
 * Sends one business record as an authenticated SMTP mail. The record supplies the server, port,
 * sender, password, recipients, subject and body, and up to four stored files are fetched through
 * a lazily looked-up remote service and attached. send returns "NO" when the sender is empty or
 * both recipient fields are empty. When building or sending fails, it returns a message starting
 * with the record's application number. Otherwise it returns the current value of msg, which
 * starts empty and is assigned only on those paths.
 */
package gbu.util.foundation;

import gbu.itf.foundation.SimpleBusiness;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.util.foundation.encode.Encode;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.AuthenticationFailedException;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;
import javax.mail.util.ByteArrayDataSource;

import nc.vo.eprk.Business_sumVO;

import org.apache.commons.lang.StringUtils;

import java.util.Base64;

public class SendEmail { 
	public Business_sumVO vo;
	/**
	 * Cached remote service, filled on first use by getSimpleBusiness.
	 */
	SimpleBusiness simpleBusiness;
	String msg =  "";
	public SendEmail(){}
	
	public SendEmail(Business_sumVO vo) {
		this.vo = vo;
	}
   
    
   public String send() {
    	if(StringUtils.isNotEmpty(vo.getEmail_sender()) && (StringUtils.isNotEmpty(vo.getReceivers_mail()) || StringUtils.isNotEmpty(vo.getReceivers()))){
	        try {
	        	Properties props = new Properties(); 
	    		props.put("mail.smtp.host",vo.getSend_server());
	    		// A null port falls back to the standard SMTP port 25; an empty string is passed
	    		// through as it is.
	    		if(vo.getEmail_srv_port() == null)
	    			props.put("mail.smtp.port","25");
	    		else
	    			props.put("mail.smtp.port",vo.getEmail_srv_port());
	    		props.put("mail.smtp.auth", "true");
	    		Session s = Session.getInstance(props);
	    		MimeMessage message = new MimeMessage(s);
	    		//发件人 
	    		String emailSend = vo.getEmail_sender();
	    		// 使用 Base64 对 name 进行编码
	    		Base64.Encoder encode = Base64.getEncoder();
	    		String name = "=?gb2312?B?" + encode.encodeToString(emailSend.getBytes()) + "?=";
	    		// 使用附有个人信息的地址对象
	    		name = "\"" + name + "\" <" + emailSend + ">";
	    		// From and reply-to both use the bare sender address.
	    		message.setFrom(new InternetAddress(vo.getEmail_sender()));
	    		InternetAddress from = new InternetAddress(vo.getEmail_sender());
	    		message.setReplyTo(new InternetAddress[]{from});// 设置邮件回复人
	    		//收件人 
	    		String receivers = vo.getReceivers();
	    		// The receivers field takes precedence over receivers_mail, which is read only
	    		// when receivers is empty.
	    		if(StringUtils.isNotEmpty(receivers)){
	    			// For a comma-separated list, each non-blank entry is parsed on its own and
	    			// skipped when all its addresses are already collected, so "a@x,a@x" yields
	    			// one recipient. If no entry is kept, no TO recipients are set.
	    			if(receivers.contains(",")){
	    				String[] receive = receivers.split(",");
	    				List<InternetAddress> list = new ArrayList<InternetAddress>();
	        			for(int i = 0;i<receive.length;i++){
	        				String res = receive[i];
	        				if(res != null && !res.trim().equals("") && !list.containsAll(Arrays.asList(InternetAddress.parse(res)))){
	        					list.addAll(Arrays.asList(InternetAddress.parse(res)));	
	        				}
	        			}
	        			if(list != null && list.size() > 0){
	        				message.setRecipients(Message.RecipientType.TO,list.toArray(new InternetAddress[] {}));
	        			}
	    			}else{
	    				message.setRecipients(Message.RecipientType.TO,InternetAddress.parse(receivers)); 
	    			}
	    		}else{
	    			message.setRecipients(Message.RecipientType.TO,InternetAddress.parse(vo.getReceivers_mail()));
	    		}
	    		
	    		
				// The subject goes through MimeUtility.encodeText so non-ASCII text is encoded for
				// the header.
				message.setSubject(MimeUtility.encodeText(vo.getSubject()));
	    		// 下面的是真正 的发送信息内容
	    		MimeMultipart content = new MimeMultipart("mixed");//邮件内容和附件是同一级
	    		String mailContent = vo.getContent() ==null  ? "":vo.getContent();
	    		MimeBodyPart htmlBody = new MimeBodyPart();
	    		htmlBody.setText(mailContent);
	    		content.addBodyPart(htmlBody);//添加内容到内容模板
	    		String pk = vo.getPk_business_sum();
	    		if(StringUtils.isNotBlank(vo.getBlob_filename())){
	    			// Each attachment's bytes come from the remote service, which is given the
	    			// table, key column, blob column, record key and file-path column. The bytes
	    			// are sent as application/octet-stream under the stored filename.
	    			byte[] blobByte = getSimpleBusiness().getBytesFromDirOrData("eprk_business_sum","pk_business_sum","sum_blob",pk,"blob_filepath");
	    			BodyPart affixBody = new MimeBodyPart();
	    			javax.activation.DataSource source = new ByteArrayDataSource(blobByte, "application/octet-stream");
	    			DataHandler dh = new DataHandler(source);
	    			affixBody.setDataHandler(dh);
	    			affixBody.setFileName(MimeUtility.encodeText(vo.getBlob_filename()));
	    			content.addBodyPart(affixBody);
	    		}
	    		if(StringUtils.isNotBlank(vo.getBlob_filename_2())){
	    			byte[] blob_filename_2Byte = getSimpleBusiness().getBytesFromDirOrData("eprk_business_sum","pk_business_sum","SUM_BLOB_2",pk,"BLOB_FILEPATH_2");
	    			BodyPart affixBody2 = new MimeBodyPart();
	    			javax.activation.DataSource source2 = new ByteArrayDataSource(blob_filename_2Byte, "application/octet-stream");
	    			DataHandler dh2 = new DataHandler(source2);
	    			affixBody2.setDataHandler(dh2);
	    			affixBody2.setFileName(MimeUtility.encodeText(vo.getBlob_filename_2()));
	    			content.addBodyPart(affixBody2);
	    		}
               
	    		if(StringUtils.isNotBlank(vo.getOther_blobname())){
	    			byte[]  OTHER_BLOBByte = getSimpleBusiness().getBytesFromDirOrData("eprk_business_sum","pk_business_sum","OTHER_BLOB",pk,"other_blob_filepath"); 
	    			// This attachment is left out when the service returns no bytes.
	    			if(OTHER_BLOBByte != null){
	    				BodyPart affixBody4 = new MimeBodyPart();
		    			javax.activation.DataSource source4 = new ByteArrayDataSource(OTHER_BLOBByte, "application/octet-stream");
		    			DataHandler dh4 = new DataHandler(source4);
		    			affixBody4.setDataHandler(dh4);
		    			affixBody4.setFileName(MimeUtility.encodeText(vo.getOther_blobname()));
		    			content.addBodyPart(affixBody4);
	    			}
	    		}
	    		if(StringUtils.isNotBlank(vo.getSubmit_blobname())){
	    			byte[] submitBlobBytes = getSimpleBusiness().getBytesFromDirOrData("eprk_business_sum","pk_business_sum","submit_blob",pk,"submit_filepath"); 
	    			BodyPart attachPart = new MimeBodyPart();
	    			DataSource src = new ByteArrayDataSource(submitBlobBytes, "application/octet-stream");
	    			// 将DataSource加入到数据处理器
	    			DataHandler dataHandler = new DataHandler(src);
	    			// 将数据处理器添加到附件中
	    			attachPart.setDataHandler(dataHandler); 
	    			attachPart.setFileName(MimeUtility.encodeText(vo.getSubmit_blobname()));
	    			content.addBodyPart(attachPart);
	    		}
	    		
	    		message.setContent(content); //添加内容
	    		//设置邮件的内容体 
	    		message.setSentDate(new Date());//发送邮件时间 
	    		// saveChanges updates the message headers from the assembled content before
	    		// sending.
	    		message.saveChanges(); 
	    		//发送邮件 
	    		Transport transport = s.getTransport("smtp");
	    		// The login name is the part of the sender address before "@"; an address without
	    		// "@" gives index -1, and substring then throws, which lands in the generic catch
	    		// below.
	    		int position = emailSend.indexOf("@");
	    		String emailCount = emailSend.substring(0,position);
	    		new Encode();
	    		transport.connect(vo.getSend_server(),emailCount,vo.getEmail_password());
	    		// The transport is closed in finally, whether sending succeeds or throws.
	    		try {
	    			transport.sendMessage(message, message.getAllRecipients()); 
	    		} finally {
	    			transport.close(); 
	    		}
        	} catch (MessagingException e) {
    		   // Maps the nested cause to a user message. ConnectException is a subclass of
    		   // SocketException, so it must be tested first to get its own text. Authentication
    		   // failure is checked on the caught exception itself, not on its cause.
    		   Exception ex = e.getNextException(); 
    		   e.printStackTrace();
           if(ex instanceof UnknownHostException)
        	   msg = vo.getBusiness_apply_no()+" 邮件发送失败：邮箱服务器不识别！\n";
           else if(ex instanceof ConnectException)
        	   msg = vo.getBusiness_apply_no()+" 邮件发送失败：服务器连接失败！\n";
           else if(ex instanceof SocketException)
        	   msg = vo.getBusiness_apply_no()+" 邮件发送失败：网络连接失败！\n";
           else if(ex instanceof SocketTimeoutException)
        	   msg = vo.getBusiness_apply_no()+" 邮件发送失败：服务器连接超时！\n";
          else if (e instanceof AuthenticationFailedException)
        	   msg = vo.getBusiness_apply_no()+" 邮件发送失败：邮箱账号或密码错误！\n";
           else 
        	   msg = vo.getBusiness_apply_no()+" 邮件发送失败！\n"+ e.getMessage();
        }catch(Exception e){
    		   e.printStackTrace();
    		   msg = vo.getBusiness_apply_no()+" 邮件发送失败！\n"+ e.getMessage();
        }
	    		
    }else{
    	msg = "NO";
    }
    	return msg;
    }


	/**
	 * Looks up the remote SimpleBusiness once and reuses it for every later attachment fetch.
	 */
	public SimpleBusiness getSimpleBusiness() {
		if (simpleBusiness == null) {
			simpleBusiness = (SimpleBusiness) RemoteObjectUtil.getRemoteObjec(
					"simpleBusiness", SimpleBusiness.class);
		}
		return simpleBusiness;
	}
}
