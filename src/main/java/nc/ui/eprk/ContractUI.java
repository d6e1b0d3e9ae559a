/*
 * Maintains contracts and their attached document rows in a master-detail screen. onAddline
 * records a chosen local file as a new document row, and onDownload writes a stored attachment's
 * bytes into a user-chosen directory after checking that the target path stays inside it.
 * afterFieldChanger and onEdit keep two field rules. A TRUSTEE contract type fills base_info_a
 * with the group organisation's name and locks it, and the continued-signing flag controls whether
 * pre_contract_code can be edited. validate requires pre_contract_code whenever that flag is set.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseMasterDetailUI;
import gbu.ui.foundation.util.ClientENV;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.ArraySet;
import gbu.vo.sm.OrgVO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import nc.itf.eprk.Contract;
import nc.vo.eprk.ContractVO;
import nc.vo.eprk.Document_listVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Contract_type;
import nc.vo.eprk.enumtype.Datastatus;

public class ContractUI extends BaseMasterDetailUI {
    //合同
    public Contract contract;
    
    
    public Object newFormObject() {
        ContractVO obj = new ContractVO();
        obj.setBillstatus(Billstatus.NORMAL.getShort());
        obj.setDatastatus(Datastatus.NORMAL.getShort());
        // 默认使用当前机构
        obj.setPk_org(this.getClientENV().getPk_org());
        obj.setDocument_listset(new ArraySet());
        // The flag starts false, so pre_contract_code starts out as not required by validate.
        obj.setIs_sign_continue(false);//设置初始值为false
        return obj;
    }
    
    public Object newChildFormObject(Object obj, int row) {
        Document_listVO child = new Document_listVO();
        child.setPk_contract((ContractVO) obj);
        return child;
    }
    
    public void onEdit() {
        super.onEdit();
        // Re-applies the field rules when an existing contract is opened, since afterFieldChanger
        // only runs on changes.
        if(getBillForm().getValue("contract_type") != null && getBillForm().getValue("contract_type").equals(Contract_type.TRUSTEE.getShort())){
            getBillForm().setFieldEditable("base_info_a", false);
        }
        if(getBillForm().getValue("is_sign_continue") != null && (Boolean)getBillForm().getValue("is_sign_continue") == true){
            getBillForm().setFieldEditable("pre_contract_code", true);
        }
    }
    
    public String getInitWhere() {        
        // Lists contracts whose organisation appears in OrgSub under the current root organisation
        // with BACK bill status.
        return "vo.pk_org in (select sub.pk_org from OrgSub sub where sub.root_org =  '" + this.getClientENV().getPk_org()+ "' and sub.billstatus = " + Billstatus.BACK.getShort()  +") ";
    }
    
    /**
     * 附件添加
     */
    public void onAddline(){
        //选择模式为：仅文件
        final JFileChooser jFileChooser = new JFileChooser();
        jFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        //showSaveDialog:JFileChooser.CANCEL_OPTION=1 选择“取消”就关闭该窗口
        if ( jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION ) return;
        //什么都没选择就关闭
        if(jFileChooser.getSelectedFile() == null) return;
        //获取tab标签
        int index = (this.getBillForm().getTab() == null) ? 0 : this.getBillForm().getTab().getSelectedIndex();
        Document_listVO obj = new Document_listVO();
        //显示文件名
        obj.setDocument_name(jFileChooser.getSelectedFile().getName());
        //显示文件绝对路径
        obj.setDocument_annex(jFileChooser.getSelectedFile().getAbsolutePath());
        //上传日期
        obj.setUpload_date(getClientENV().getWorkDate());
        this.getBillForm().addLine(index, obj);
    }
    
    /**
     * 合同类型选中受托时将base_info_a设为集团机构名称并锁定，否则清空
     */
    public void afterFieldChanger(String fieldName){
        Contract contract = this.contract;
        // The group organisation's name is queried on every field change. With no match, groupName
        // stays empty.
        List list = contract.query("from OrgVO so where so.pk_org = '"+this.getClientENV().getValue("group_org")+"'");
        String groupName = "";
        if(list.size() > 0){
            groupName = ((OrgVO)list.get(0)).getOrg_name();
        }
        // When the type changes away from TRUSTEE, base_info_a is cleared and unlocked only if it
        // still holds the group name, so a value the user typed is kept.
        if(fieldName.equals("contract_type")){
            if(getBillForm().getValue("contract_type") != null && getBillForm().getValue("contract_type").equals(Contract_type.TRUSTEE.getShort())){
                getBillForm().setValue("base_info_a",groupName);
                getBillForm().setFieldEditable("base_info_a", false);
            }else if(getBillForm().getValue("base_info_a") != null && getBillForm().getValue("base_info_a").equals(groupName)){
                getBillForm().setValue("base_info_a","");
                getBillForm().setFieldEditable("base_info_a", true);
            }
        }
        
        if(fieldName.equals("is_sign_continue")){
            // A null flag counts as false. Turning the flag off also clears pre_contract_code so
            // no stale number remains.
            boolean is_sign_continue = getBillForm().getValue("is_sign_continue") != null && (Boolean)getBillForm().getValue("is_sign_continue");
            if(getBillForm().getValue("is_sign_continue") != null && is_sign_continue == true){
                getBillForm().setFieldEditable("pre_contract_code", true);
            }else{
                getBillForm().setFieldEditable("pre_contract_code", false);
                getBillForm().setValue("pre_contract_code",null);
            }
        }

    }
    
    /**
     * 下载
     */
    public void onDownload(){
        //获取下载文件信息
        if(getChildBillTable()[0].getSelectedObjects().length == 0){
            // Only the first selected row of the first child table is downloaded.
            throw new BusinessException("请选择要下载的文档附件！");
        }
        Document_listVO vo = (Document_listVO)(getChildBillTable()[0].getSelectedObjects())[0];
        if(null == vo.getPk_pub_blob()){
            throw new BusinessException("此条记录没有附件信息！");
        }
        //打开目录选择窗口
        final JFileChooser jFileChooser = new JFileChooser();
        jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        //showSaveDialog:JFileChooser.CANCEL_OPTION=1 选择“取消”就关闭该窗口
        if ( jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION ) return;
        //是否选择了保存路径
        if(jFileChooser.getSelectedFile() == null) return;
        //获取文件保存路径
        String path = jFileChooser.getSelectedFile().getPath();
        //如果路径不存在就创建一个
        File dir = new File(path);
        // A chosen directory that does not exist yet is created before writing.
        if (!dir.exists()){
            dir.mkdirs();
        }
        if(null != vo.getPk_pub_blob()){
            try {
                //保存的文件名称
                String refcode = (vo.getPk_pub_blob()).getName();
                //构成文件
                File file = null;
                // The file is named after the blob reference's name inside the chosen directory.
                file = new File(dir, refcode);
                // A name whose resolved path leaves the chosen directory is refused. The
                // BusinessException thrown here is caught by the outer catch and rethrown wrapped
                // in a RuntimeException.
                if(!isInsideDir(dir, file)){
                    throw new BusinessException("附件文件名称无效！");
                }
                //如果文件已存在，提示是否覆盖
                if(file.exists()){
                    // Declining the overwrite prompt ends the download without writing or showing
                    // the success message.
                    int subResult = JOptionPane.showConfirmDialog(this, "文件已存在,是否覆盖?", "请注意!",JOptionPane.YES_NO_OPTION);
                    if(subResult != JOptionPane.YES_OPTION){
                        return;
                    }
                }
                FileOutputStream out = null;
                try {
                    //输出文件
                    out = new FileOutputStream(file);
                    //获得文件主键
                    String pk = (vo.getPk_pub_blob()).getPk();
                    //输出字节输出
                    out.write(contract.getBytesFromDirOrData("eprk_pub_blob", "pk_pub_blob", "data", pk, "filepath"));
                    out.close();
                }
                catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
                finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }catch (Exception ex) {
                throw new RuntimeException(ex);
            }
            this.show_MSG_DLG("文件下载成功!");
            return;
        }
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        // Both paths are canonicalised so "..", "." and symbolic links are resolved before the
        // prefix comparison.
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            // The trailing separator stops a sibling such as /tmp/ab from passing as inside
            // /tmp/a.
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    public void validate(){
        boolean flag =false;
        if(getBillForm().getValue("is_sign_continue") != null){
            flag= (Boolean)getBillForm().getValue("is_sign_continue");
        }
        // The continued-signing flag counts as false when null, and when it is true a null
        // original contract number stops the save.
        if(flag && getBillForm().getValue("pre_contract_code") == null){
            throw new gbu.vo.foundation.BusinessException("原合同编号不可为空！");
        }
    }

    
}
