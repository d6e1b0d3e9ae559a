/*
 * Holds one row of a contract's document list: a link to the contract, the document name, an
 * attachment string, an upload date string and a reference to a stored blob. The key lives in
 * pk_document_list and is reached through either getPrimaryKey or getPk_document_list. The
 * accessors do no checking or conversion.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.ref.Pub_blobRefVO;

public class Document_listVO extends AbstractValueObject
{

    public String getPrimaryKey() {
        return pk_document_list;
    }

    public void setPrimaryKey(String key) {
    	pk_document_list=key;
    }

	/**
	 * 主键
	 */
	public String pk_document_list;

	/**
	 * 合同信息
	 */
	public ContractVO pk_contract;

	/**
	 * 文件名称
	 */
	public String document_name;

	/**
	 * 文件附件
	 */
	public String document_annex;

	/**
	 * 上传时间
	 */
	public String upload_date;

	/**
	 * 文件附件oss地址
	 */
	public Pub_blobRefVO pk_pub_blob;

	/**
	 *获取属性值 主键
	 *@param 主键
	 */
	public String getPk_document_list() 
	{
		return pk_document_list;
	}

	public void setPk_document_list(String pk_document_list) 
	{
		this.pk_document_list = pk_document_list;
	}

	/**
	 *获取属性值 合同信息
	 *@param 合同信息
	 */
	public ContractVO getPk_contract() 
	{
		// The full ContractVO object is stored, so a row can carry its whole contract, not just a
		// key.
		return pk_contract;
	}

	public void setPk_contract(ContractVO pk_contract) 
	{
		this.pk_contract = pk_contract;
	}

	/**
	 *获取属性值 文件名称
	 *@param 文件名称
	 */
	public String getDocument_name() 
	{
		return document_name;
	}

	public void setDocument_name(String document_name) 
	{
		this.document_name = document_name;
	}

	/**
	 *获取属性值 文件附件
	 *@param 文件附件
	 */
	public String getDocument_annex() 
	{
		// document_annex is a plain string kept apart from pk_pub_blob. Nothing here keeps the two
		// in step, so updating one leaves the other unchanged.
		return document_annex;
	}

	public void setDocument_annex(String document_annex) 
	{
		this.document_annex = document_annex;
	}

	/**
	 *获取属性值 上传时间
	 *@param 上传时间
	 */
	public String getUpload_date() 
	{
		return upload_date;
	}

	public void setUpload_date(String upload_date) 
	{
		this.upload_date = upload_date;
	}

	/**
	 *获取属性值 文件附件oss地址
	 *@param 文件附件oss地址
	 */
	public Pub_blobRefVO getPk_pub_blob() 
	{
		// The Pub_blobRefVO reference is returned exactly as stored and may be null.
		return pk_pub_blob;
	}

	public void setPk_pub_blob(Pub_blobRefVO pk_pub_blob) 
	{
		this.pk_pub_blob = pk_pub_blob;
	}


}
