/*
 * Moves LOB data between database rows and byte arrays, files or strings, using JdbcTemplate
 * connection callbacks and, for inserts, Hibernate. Reads select one row by id and drain its Blob
 * or Clob, or load a file whose path is stored in a column. Writes follow the Oracle locator
 * pattern: the row must already hold an empty LOB, select ... for update locks it, bytes are
 * streamed into the locator, and the row is then re-selected. Table and column names are
 * concatenated into the SQL, and only the id value is bound as a parameter.
 */
package gbu.bs.foundation.util;

import gbu.bs.foundation.SimpleBusinessBO;
import gbu.util.foundation.FileUtils;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.Pub_blobVO;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Method;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sql.BLOB;
import oracle.sql.CLOB;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.ConnectionCallback;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.hibernate3.HibernateTemplate;

public class BlobUtils {

	/**
	 * Sizes the array from blob.length() cast to int, then loops because one read may return fewer
	 * bytes than asked. For example, a 10-byte blob read as 6 and then 4 moves off from 0 to 6 to
	 * 10, and the loop stops. If the stream ends early, the unfilled tail stays zero, and checked
	 * errors come back wrapped in RuntimeException.
	 */
	public static byte[] getByte(Blob blob){
		byte[] bytes = null;
		try{
			bytes = new byte[(int) blob.length()];
			InputStream is = blob.getBinaryStream();
			try{
				int off = 0;
				int len;
				while(off < bytes.length && (len = is.read(bytes, off, bytes.length - off)) != -1){
					off += len;
				}
			}finally{
				is.close();
			}
		}catch(Exception ex){
			throw new RuntimeException(ex);
		}
		return bytes;
	}
	
	public static byte[] queryByteFromDir(String tablename,String fieldname,String id,String idName,JdbcTemplate jdbctemplate){
		File file = null;
		FileInputStream inStream = null;
		byte[] bs = null;
		
		// The column holds a file path rather than binary data; queryForObject expects exactly one
		// matching row.
		String querySql = "select "+ fieldname+ " from " + tablename+" where " + idName+" = ?";

		String filePath = jdbctemplate.queryForObject(querySql, new Object[]{id}, String.class);
		// A null or empty path and a path to a nonexistent file both end in the same "file not
		// found" RuntimeException.
		if(filePath == null || "".equals(filePath))
			throw new RuntimeException("文件不存在");
		file = new File(filePath.toString());
		if(!file.exists())
			throw new RuntimeException("文件不存在");
		
		try {
			 inStream = new FileInputStream(file);
			 bs = readFile(inStream);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}finally{
				try {
					if(inStream != null)
						inStream.close();
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
		}
		return bs;
	}
	
	/**
	 * Copies the stream through an 8192-byte buffer until read returns -1, then closes the input
	 * as well, so callers need not close it. Errors raised while closing are only printed.
	 */
	private static byte[] readFile(InputStream fis){
		try{
			byte[] buf = new byte[8192];
			ByteArrayOutputStream baos = null;
			try{
				baos = new ByteArrayOutputStream();
				int len = 0;
				while((len=fis.read(buf))!=-1){
					baos.write(buf,0,len);
				}
				return baos.toByteArray();
			}finally{
				try{
					if(fis!=null)fis.close();
					if(baos!=null)baos.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
		}catch(Exception ex){
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * Runs on the connection JdbcTemplate supplies, so any SQLException is translated into a
	 * DataAccessException by the template.
	 */
	public static byte[] queryByte(final String tablename,final String fieldname,final String id,final String idName,JdbcTemplate jdbctemplate){
		return (byte[]) jdbctemplate.execute(new ConnectionCallback(){
                public Object doInConnection(Connection con) throws SQLException,
                        DataAccessException {
    				PreparedStatement stmt = con.prepareStatement("select " + fieldname
    						+ " from " + tablename + " where " + idName + " = ?");
    				try {
    					stmt.setString(1, id);
    					ResultSet blobrs = stmt.executeQuery();
    					try {
    						// The result of next() is not checked; with no matching row, getBlob
    						// throws instead of returning null.
    						blobrs.next();
    						return getByte(blobrs.getBlob(fieldname));
    					} finally {
    						blobrs.close();
    					}
    				} finally {
    					stmt.close();
    				}
    			} 
         });
	}
	
	 /**
	  * Overwrites the LOB of an existing row and returns a fresh locator read back after the
	  * write. The for update lock keeps the row fixed while the locator is written, and it lasts
	  * as long as the surrounding transaction.
	  */
	 public static Blob setBlob(final String tablename,final String fieldname,final String id,final String idName,final byte[] bytes,JdbcTemplate jdbctemplate){
		 return (Blob)jdbctemplate.execute(new ConnectionCallback(){
			 public Object doInConnection(Connection con) throws SQLException,  DataAccessException {
				 PreparedStatement stmt = null;
				 String sql = "select " + fieldname + " from " + tablename
				 		+ " where " + idName + " = ? for update";
				 ResultSet rs = null;
				 Blob blob = null;
				 try {
					 	stmt = con.prepareStatement(sql);
					 	stmt.setString(1, id);
						rs = stmt.executeQuery();
						if (rs.next())
							blob = rs.getBlob(fieldname);
						
						//weblogic包装的BLOB通过反射取得输出流
						if(blob instanceof BLOB){
							OutputStream os = ((BLOB) blob).getBinaryOutputStream();
							os.write(bytes); 
							os.flush();
							os.close();
						}else if(blob.getClass().getName().equals("weblogic.jdbc.wrapper.Blob_oracle_sql_BLOB")){
							Class.forName("weblogic.jdbc.wrapper.Blob_oracle_sql_BLOB");
							Method met = blob.getClass().getMethod("getBinaryOutputStream");
							OutputStream outt = (OutputStream) met.invoke(blob);
							outt.write(bytes);
							outt.flush();
							outt.close();
						}else{
							System.out.println("--------------------------------------------");
							System.out.println("------------------"+blob.getClass().getName());
							blob.setBytes(1, bytes);
						}
						// Closing the statement also closes its result set, and the second select
						// without for update reads back the written value.
						stmt.close();
						stmt = con.prepareStatement("select " + fieldname + " from "+ tablename + " where " + idName + " = ?");
						stmt.setString(1, id);
						rs = stmt.executeQuery();
						rs.next();
						blob = rs.getBlob(fieldname);
				 } catch (Exception ex1) {
						throw new RuntimeException(ex1);
				 }finally{
					 if (rs != null)
						rs.close();
					 if (stmt != null)
						stmt.close();
				 }
				 return blob;
			 }
		 });
	 }
	
	/**
	 * 返回一个输出流用来向Blob中输入流
	 * @param blob
	 * @return os
	 */
	public static OutputStream getBlobOutStream(Blob blob){
		OutputStream os = null;
		try {
			if(blob instanceof BLOB){
				os = ((BLOB) blob).getBinaryOutputStream();
			}else if(blob.getClass().getName().equals("weblogic.jdbc.wrapper.Blob_oracle_sql_BLOB")){
				Class.forName("weblogic.jdbc.wrapper.Blob_oracle_sql_BLOB");
				Method met = blob.getClass().getMethod("getBinaryOutputStream");
				os = (OutputStream) met.invoke(blob);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return os;
    }

	 /**
	  * First replaces the column with empty_blob(), so a new value shorter than the old one leaves
	  * none of the old bytes behind. Then it writes and re-reads in the same way as setBlob.
	  */
	 public static Blob resetBlob(final String tablename,final String fieldname,final String id,final String idName,final byte[] bytes,JdbcTemplate jdbctemplate){
		 return (Blob)jdbctemplate.execute(new ConnectionCallback(){
			 public Object doInConnection(Connection con) throws SQLException,  DataAccessException {
				 PreparedStatement stmt = con.prepareStatement(" update " + tablename
							+ " set " + fieldname
							+ " =  empty_blob() " + " where " + idName + " = ?");
				 stmt.setString(1, id);
				 stmt.execute();
				 stmt.close();
				 
				 String sql = "select " + fieldname + " from " + tablename
				 		+ " where " + idName + " = ? for update";
				 stmt = con.prepareStatement(sql);
				 stmt.setString(1, id);
				 ResultSet rs = stmt.executeQuery();
				 Blob blob = null;
				 // If no row matched the id, the update changed nothing and blob stays null, so
				 // the branch below throws and is wrapped as RuntimeException.
				 if (rs.next())
					 blob = rs.getBlob(fieldname);
					try {
						if(blob instanceof BLOB){
							OutputStream os = ((BLOB) blob).getBinaryOutputStream();
							os.write(bytes);  
							os.close();
						}else if(blob.getClass().getName().equals("weblogic.jdbc.wrapper.Blob_oracle_sql_BLOB")){
							Class.forName("weblogic.jdbc.wrapper.Blob_oracle_sql_BLOB");
							Method met = blob.getClass().getMethod("getBinaryOutputStream");
							OutputStream outt = (OutputStream) met.invoke(blob);
							outt.write(bytes);  
							outt.close();
						}else{
							System.out.println("--------------------------------------------");
							System.out.println("------------------"+blob.getClass().getName());
							blob.setBytes(1, bytes);
						}
						stmt.close();
						stmt = con.prepareStatement("select " + fieldname + " from "+ tablename + " where " + idName + " = ?");
						stmt.setString(1, id);
						rs = stmt.executeQuery(); //得到设置好值的blob
						rs.next();
						blob = rs.getBlob(fieldname);
						stmt.close();
					} catch (Exception ex1) {
						throw new RuntimeException(ex1);
					} finally {
						if (rs != null)
							rs.close();
						stmt.close();
					}
					return blob;
			 }
		 });
	 }
	
	
	 /**
	  * Reads the whole file into memory and delegates to the byte[] overload.
	  */
	 public static void insertPublicBlob(Pub_blobVO vo,File file,HibernateTemplate hibernateTemplate,JdbcTemplate jdbctemplate){
			insertPublicBlob(vo,FileUtils.readFile(file), hibernateTemplate, jdbctemplate);			
	 }
	public static void insertPublicBlob(Pub_blobVO vo, byte[] bytes, HibernateTemplate hibernateTemplate, JdbcTemplate jdbctemplate) {
		try {
			// The placeholder LOB lets the insert create the row. flush forces the row into the
			// database so that setBlob's select for update can find it by the primary key
			// Hibernate assigned.
			vo.setData(BLOB.empty_lob());
			hibernateTemplate.saveOrUpdate(vo);
			hibernateTemplate.flush();
			BlobUtils.setBlob("EPRK_PUB_BLOB", "data", vo.getPk_pub_blob(), "PK_PUB_BLOB", bytes, jdbctemplate);
		} catch (Exception e) {
				throw new RuntimeException(e);
		}
	
	}
	
	 /**
	  * Reads the whole file into memory and delegates to the byte[] overload that takes the
	  * database type.
	  */
	 public static void insertPublicBlob(Pub_blobVO vo,File file,HibernateTemplate hibernateTemplate,JdbcTemplate jdbctemplate,String dbtype) throws BusinessException{
			insertPublicBlob(vo,FileUtils.readFile(file), hibernateTemplate, jdbctemplate,dbtype);			
	 }
	/**
	 * Inserts by plain JDBC instead of Hibernate and only accepts dbtype "ORACLE" or "DB2". DB2
	 * gets the bytes bound directly in the insert, while Oracle inserts an empty LOB and fills it
	 * with setBlob afterwards.
	 */
	public static void insertPublicBlob(Pub_blobVO vo, byte[] bytes, HibernateTemplate hibernateTemplate, JdbcTemplate jdbctemplate,String dbtype) throws BusinessException {
		try {
			if("ORACLE".equals(dbtype)){
				vo.setData(BLOB.empty_lob());
			}else if("DB2".equals(dbtype)){
				// DB2：不预置data
			}else{
				throw new BusinessException("未知的数据库类型");
			}
			// The primary key and timestamp are generated here, and the key is also written back
			// to vo so the caller can read it.
			String oid = new SimpleBusinessBO().getOID();
			String ts = new SimpleBusinessBO().getTs();
			
			vo.setPk_pub_blob(oid);
			// On DB2 the data column receives the bytes directly; on ORACLE they are written into the empty LOB afterwards.
			jdbctemplate.update(" insert into EPRK_PUB_BLOB(pk_pub_blob,pk_source,source_table,file_name,column_name,data,ts,filepath) values(?,?,?,?,?,?,?,?)",
		  					new Object[]{oid,vo.getPk_source(),vo.getSource_table(),vo.getFilename(),vo.getColumn_name(),"DB2".equals(dbtype) ? bytes : vo.getData(),ts,vo.getFilepath()});
			if("ORACLE".equals(dbtype)){
				BlobUtils.setBlob("EPRK_PUB_BLOB", "data", oid, "PK_PUB_BLOB", bytes, jdbctemplate);
			}
		} catch (Exception e) {
				throw new RuntimeException(e);
		}
	
	}
	
	 /**
	  * Reads a whole Clob into a String through an 8192-character buffer. As in queryByte, next()
	  * is not checked, so a missing row fails at getClob.
	  */
	 public static String queryClob(final String table_name,final String pk_field,final String clobfield,final String id,JdbcTemplate jdbctemplate){
			return (String)jdbctemplate.execute(new ConnectionCallback(){
				public Object doInConnection(Connection con) throws SQLException,  DataAccessException {
					 try {
						PreparedStatement stmt = con.prepareStatement(new StringBuilder()
									.append("select  ")
									.append(clobfield)
									.append(
											"  from ")
									.append(table_name)
									.append(" ")
									.append(
											" where ")
									.append(pk_field)
									.append(" = ?")
									.toString());
						ResultSet clobrs = null;
						BufferedReader bufferedReader = null;
						try {
						stmt.setString(1, id);
						clobrs = stmt.executeQuery();
				
						clobrs.next();
									Clob clob = clobrs.getClob(clobfield);
									bufferedReader = new BufferedReader(
											clob.getCharacterStream());
									StringWriter writer = new StringWriter();
									char[] buf = new char[8192];
									int n;
									// Characters are copied as read, so line terminators are kept.
									while ((n = bufferedReader.read(buf)) != -1) {
										writer.write(buf, 0, n);
									}
									
									return writer.toString();
						} finally {
							if (bufferedReader != null)
								bufferedReader.close();
							if (clobrs != null)
								clobrs.close();
							stmt.close();
						}
					} catch (IOException e) {
						throw new RuntimeException(e);
					}
				} 
			});
		}
	 
	 /**
	  * Locks the row and streams lobStr into its Clob, which must be an oracle.sql.CLOB for the
	  * cast to succeed. It writes nothing when no row matches, and in every case it returns null
	  * rather than the locator.
	  */
	 public static CLOB setCLOB(final String tablename,final String fieldname,final String id,final String idName,final String lobStr,JdbcTemplate jdbctemplate){
		 return (CLOB)jdbctemplate.execute(new ConnectionCallback(){
			 public Object doInConnection(Connection con) throws SQLException,  DataAccessException {
				 String sql = "select "+" "+fieldname+" "+" from "
							+ tablename + " where " + idName
							+ " = ? for update";
				 PreparedStatement stmt = con.prepareStatement(sql);
				 ResultSet rs = null;
				 CLOB clob = null;
				 try {
				 stmt.setString(1, id);
				 rs = stmt.executeQuery();
				 if (rs.next()) {
					 clob = (CLOB) rs.getClob(fieldname);
					 try {
						Writer characterOutputStream = clob.getCharacterOutputStream();
						characterOutputStream.write(lobStr);
						characterOutputStream.flush();
						characterOutputStream.close();
						stmt.close();
					} catch (IOException e) {
						throw new RuntimeException(e);
					}
				 }
				 } finally {
					 if (rs != null)
						 rs.close();
					 stmt.close();
				 }
				return null;
			 }
		 });
	 }
}
