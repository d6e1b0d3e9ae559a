/*
 * Builds the manager screen for business summary records (Business_sumVO): a list view with a
 * query panel on top, and a card view whose form binds six attachment fields to blob columns of
 * the eprk_business_sum table. When the node map sets showInfo to "true", the card becomes a
 * two-tab pane whose second tab embeds an InfoManageSumUI, and that UI is re-queried with the
 * shown record's key each time the card opens. The actions call the businessSum service.
 * Downloading the application package records handler details and then exports report or zip
 * files. Uploading sends the submitted and other attachments to saveApply after name and size
 * checks, and onDownloadBlob writes the stored blobs into a chosen directory. The list and card
 * button sets both depend on the account administrator of the group organisation's plan.
 */
package nc.ui.eprk;

import com.l2fprod.common.swing.JTaskPane;
import com.runqian.report4.usermodel.IReport;
import com.runqian.report4.util.ReportUtils;

import gbu.itf.foundation.RunnableWithReturn;
import gbu.ui.foundation.base.BaseBillUI;
import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.base.clpc.Pub_blobRefVOToStringConverter;
import gbu.ui.foundation.base.clpc.ToPub_blobRefVOConverter;
import gbu.ui.foundation.beans.BillFaceDescriptorSource;
import gbu.ui.foundation.beans.BillForm;
import gbu.ui.foundation.beans.BlobRefPane;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.export.ExportFilter;
import gbu.ui.foundation.frame.FramePanel;
import gbu.ui.foundation.rule.BillRuleSource;
import gbu.ui.foundation.util.BannerDialog;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.pub.beans.UIComboBox;
import gbu.util.foundation.EnumUtil;
import gbu.vo.eprk.refvo.BusinesstypeSupRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.sm.UserVO;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import nc.itf.eprk.BusinessSum;
import nc.itf.eprk.InfoManageSum;
import nc.ui.eprk.dialog.BusinessSumDownApplyDialog;
import nc.ui.eprk.dialog.BusinessUploadDialog;
import nc.vo.eprk.Business_setVO;
import nc.vo.eprk.Business_sumVO;
import nc.vo.eprk.Info_processVO;
import nc.vo.eprk.PlanVO;
import nc.vo.eprk.enumtype.AccountAdminEnum;
import nc.vo.eprk.enumtype.BusinessTypeEnum;
import nc.vo.eprk.enumtype.IsUpload;
import nc.vo.eprk.enumtype.Sum_process_status;

import org.apache.commons.lang.StringUtils;
import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;
import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.richclient.form.FormModelHelper;

/**
 * Extends BaseManagerUI and reuses its inherited fields: it assigns layout, managerPanel,
 * cardScrollPane, listScrollPane and billForm, and it reads billObject and billTable.
 */
public class BusinessUploadUI extends BaseManagerUI {
    // 业务方法接口
    public BusinessSum businessSum;

    /**
     * The embedded linkui reads this where clause through getInfoInitWhere. switchToCardView
     * rewrites it to the shown record's key before each detail query.
     */
    private String infosInitWhere;
    /**
     * Created only in createControl when showInfo is on. switchToCardView tests it for null to
     * tell which card layout is in use.
     */
    private InfoManageSumUI linkui;
    /**
     * Holds the form at tab index 0 and the detail list at tab index 1. It exists only together
     * with linkui.
     */
    private JTabbedPane detialtabpane;// 卡片上的包明细
    private boolean showInfo = false;// 卡片是否显示包信息
    /**
     * onDownloadApply uses this to build the bytes of the zip application package.
     */
    public InfoManageSum infoManageSum;

    @Override
    public Object newFormObject() {
        // Each new form object starts bound to the client's current organisation. getBillForm also
        // uses this method to build its template object.
        Business_sumVO vo = new Business_sumVO();
        vo.setPk_org(this.getClientENV().getCurOrg());// 增加机构
        return vo;
    }

    /**
     * 界面初使化
     */
    @Override
    protected JComponent createControl() {
        // The task pane puts the optional query panel in NORTH and the list in CENTER, so the list
        // takes the remaining space.
        JTaskPane tablePanel = new JTaskPane();
        tablePanel.setLayout(new BorderLayout());
        tablePanel.setOpaque(false);

        // 增加查询面板到列表上方
        if (this.getQueryPanel() != null) {
            tablePanel.add(this.getQueryPanel(), java.awt.BorderLayout.NORTH);
        }
        tablePanel.add(getListMainPanel(), java.awt.BorderLayout.CENTER);

        // The card names "VIEW" and "FORM" are the keys that layout.show uses to flip between the
        // list and the form.
        layout = new CardLayout();
        managerPanel = new JPanel(layout);

        cardScrollPane = new JScrollPane(getBillForm().getControl());
        // The entry must be exactly the string "true". A missing node map or any other value keeps
        // the plain form card.
        if (this.getNodeMap() != null && "true".equals(this.getNodeMap().get("showInfo"))) {
            showInfo = true;
        }
        if (showInfo) {
            // The anonymous subclass reads infosInitWhere when each query runs instead of copying
            // it, so the value set later in switchToCardView takes effect.
            linkui = new InfoManageSumUI() {
                @Override
                public String getInfoInitWhere() {
                    return infosInitWhere;
                }

                @Override
                public String getBillDefName() {
                    return "InfoManageSum";
                }
            };

            FramePanel fp = this.createUIFramePanel(linkui);
            // The embedded detail list hides its own query panel, because its filter comes only
            // from infosInitWhere.
            linkui.getInfoQueryPanel().setVisible(false);
            detialtabpane = new JTabbedPane();
            detialtabpane.add(cardScrollPane, "申请包信息");
            detialtabpane.add(fp, "申请包明细");
            managerPanel.add(detialtabpane, "FORM");
        } else {
            managerPanel.add(cardScrollPane, "FORM");
        }

        listScrollPane = new JScrollPane(tablePanel);
        // The list card is the task pane itself, and the screen starts on this list card.
        managerPanel.add(tablePanel, "VIEW");
        layout.show(managerPanel, "VIEW");
        // A zero minimum size lets the enclosing container shrink this panel without limit.
        setMinimumSize(new Dimension(0, 0));
        return managerPanel;
    }

    @Override
    public void switchToCardView(Object formObject) {
        // The base class switches to the card first. In the tabbed layout the detail UI is then
        // put back to its list view and the first tab is selected before the detail list is
        // reloaded.
        super.switchToCardView(formObject);
        if (linkui != null) {
            linkui.switchToListView();
            detialtabpane.setSelectedIndex(0);// 每次都要初始化一下。不然会出现列表数据增加的时候，取list.get(i)的越界
            // Without a current bill object the detail list keeps its earlier contents.
            if (billObject != null) {
                Business_sumVO sumvo = (Business_sumVO) getBillObject();
                // Example: a record keyed K1 gives " pk_business_sum = 'K1' ", and the onInfoQuery
                // call below then reads this clause.
                this.infosInitWhere = " pk_business_sum = '" + sumvo.getPk_business_sum() + "' ";
                linkui.onInfoQuery();
            }
        }
    }

    /**
     * Wraps a bill UI in a read-only FramePanel. The steps run in the order add, initialize,
     * addClientPanel, postInit, the same order onInfoManageSum uses for its dialog.
     */
    private FramePanel createUIFramePanel(BaseBillUI linkui) {
        final FramePanel fp = new FramePanel();
        fp.setBButtonPower(true);

        // Splitting on commas turns "Query" into the one-element set {Query}, which is passed to
        // setFilterButtons.
        String button = "Query";
        HashSet buttonset = new HashSet();
        if (button != null) {
            String buttons[] = button.split(",");
            for (int i = 0; i < buttons.length; i++) {
                buttonset.add(buttons[i]);
            }
        }

        fp.setFilterButtons(buttonset);

        fp.setReadonly(true);
        fp.add(linkui);
        fp.initialize();

        fp.addClientPanel(linkui);

        linkui.postInit();

        return fp;
    }

    @Override
    public void init() {
        // After the base init, each BlobRefPane on the form is given its table, blob column and
        // key column. Four of the panes also get a file path column; the two confirm panes get
        // none.
        super.init();
        BlobRefPane refPane = (BlobRefPane) getBillForm().getFormComponent("blob_filename");
        refPane.setTable_name("eprk_business_sum");
        refPane.setBlob_fieldName("sum_blob");
        refPane.setPk_fieldName("pk_business_sum");
        refPane.setFile_path("blob_filepath");
        BlobRefPane blob_2 = (BlobRefPane) getBillForm().getFormComponent("blob_filename_2");
        blob_2.setTable_name("eprk_business_sum");
        blob_2.setBlob_fieldName("sum_blob_2");
        blob_2.setPk_fieldName("pk_business_sum");
        blob_2.setFile_path("blob_filepath_2");

        BlobRefPane confirmrefPane = (BlobRefPane) getBillForm().getFormComponent("confirm_filename");
        confirmrefPane.setTable_name("eprk_business_sum");
        confirmrefPane.setBlob_fieldName("confirm_blob");
        confirmrefPane.setPk_fieldName("pk_business_sum");
        BlobRefPane confirmrefPane2 = (BlobRefPane) getBillForm().getFormComponent("confirm_filename2");
        confirmrefPane2.setTable_name("eprk_business_sum");
        confirmrefPane2.setBlob_fieldName("confirm_blob2");
        confirmrefPane2.setPk_fieldName("pk_business_sum");

        BlobRefPane other_blobname = (BlobRefPane) getBillForm().getFormComponent("other_blobname");
        other_blobname.setTable_name("eprk_business_sum");
        other_blobname.setBlob_fieldName("other_blob");
        other_blobname.setPk_fieldName("pk_business_sum");
        other_blobname.setFile_path("other_blob_filepath");

        BlobRefPane submit_blobname = (BlobRefPane) getBillForm().getFormComponent("submit_blobname");
        submit_blobname.setTable_name("eprk_business_sum");
        submit_blobname.setBlob_fieldName("submit_blob");
        submit_blobname.setPk_fieldName("pk_business_sum");
        submit_blobname.setFile_path("submit_filepath");

        // The return value is discarded. setInitByPara later looks up the pk_businesstype field on
        // this same query card panel.
        this.getQueryCardPanel();
    }

    @Override
    public BillForm getBillForm() {
        // Builds the form on the first call and caches it in billForm, so every later call returns
        // that same instance.
        if (billForm == null) {
            FieldDefSource fds = getBillDef().getFieldDefSources()[0];
            FormDef formDef = getBillDef().getFormDefs()[0];
            AbstractValueObject initObject = (AbstractValueObject) newFormObject();
            initObject.setPrimaryKey("temp");// 必须加，否则差异化。
            DefaultFormModel formModel = (DefaultFormModel) FormModelHelper.createFormModel(initObject);
            formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
            // Each attachment name property gets a pair of converters. One reads the name from a
            // companion bytes property (here sum_blobbytes). The other maps the name back to a
            // blob reference on eprk_business_sum, keyed by pk_business_sum, for column sum_blob.
            // The five calls below repeat this for the other fields.
            formModel.registerPropertyConverter("blob_filename", new Pub_blobRefVOToStringConverter(formModel, "sum_blobbytes"),
                    new ToPub_blobRefVOConverter(formModel, "eprk_business_sum", "pk_business_sum", "sum_blob"));

            formModel.registerPropertyConverter("blob_filename_2", new Pub_blobRefVOToStringConverter(formModel, "sum_blobbytes_2"),
                    new ToPub_blobRefVOConverter(formModel, "eprk_business_sum", "pk_business_sum", "sum_blob_2"));

            formModel.registerPropertyConverter("confirm_filename", new Pub_blobRefVOToStringConverter(formModel, "confirm_blobbytes"),
                    new ToPub_blobRefVOConverter(formModel, "eprk_business_sum", "pk_business_sum", "confirm_blob"));
            formModel.registerPropertyConverter("confirm_filename2", new Pub_blobRefVOToStringConverter(formModel, "confirm_blobbytes2"),
                    new ToPub_blobRefVOConverter(formModel, "eprk_business_sum", "pk_business_sum", "confirm_blob2"));

            formModel.registerPropertyConverter("other_blobname", new Pub_blobRefVOToStringConverter(formModel, "other_blobbytes"),
                    new ToPub_blobRefVOConverter(formModel, "eprk_business_sum", "pk_business_sum", "other_blob"));
            formModel.registerPropertyConverter("submit_blobname", new Pub_blobRefVOToStringConverter(formModel, "submit_blobbytes"),
                    new ToPub_blobRefVOConverter(formModel, "eprk_business_sum", "pk_business_sum", "submit_blob"));
            BillRuleSource billRuleSource = this.createRulesSource(); // 创建校验源
            billRuleSource.setFieldDefSource(fds);
            RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource);// 创建校验
            formModel.setValidator(rulesValidator);// 设置校验
            // The form is built only after the validator is attached, so the BillForm receives a
            // model that already validates.
            billForm = new BillForm(formDef, fds, formModel, this);
        }
        return billForm;
    }

    @Override
    public String getInitWhere() {
        // Lists records of the logged-in organisation whose isUpload differs from IsUpload.No. A
        // record is kept only when a Billstatus_setVO row exists for the group organisation with
        // is_need_org_upload_affirm_file 'Y' and a pk_type equal to the largest pk_businesstype
        // among the record's Info_manageVO rows.
        return " vo.pk_org = '" + this.getClientENV().getPk_org() + "' and vo.isUpload !=" + IsUpload.No.getShortCode() + " "
                + "and exists(select s.pk_billstatus_set from Billstatus_setVO s where "
                // 业务类型
                + "s.pk_type=(select max(eim.pk_businesstype) from Info_manageVO eim where eim.pk_business_sum=vo.pk_business_sum) "
                // 是否机构上传
                + "and s.is_need_org_upload_affirm_file='Y' " + "and s.pk_org='" + this.getClientENV().getValue("group_org") + "')";
    }

    /**
     * 根据key=value set来初始化界面 para格式key1=value1 and key2=value2
     * 如：pk_reg+"=0001A110000000000CSA and
     * billstate="+IPfBusiOperType.Order_Submit
     *
     * @param para
     */
    @Override
    public void setInitByPara(String para) {
        // A para is parsed only when it contains '=' after its first character. It is split on "
        // and ", and each piece is split on '='. Example: "pk_businesstype='PaySum' and x=1" gives
        // key pk_businesstype and, once the quotes are stripped, value PaySum; the x piece is
        // ignored.
        super.setInitByPara(para);
        if (para.indexOf("=") > 0) {
            String paraArray[] = para.split(" and ");
            for (int i = 0; i < paraArray.length; i++) {
                String wherepart = paraArray[i];
                String strs[] = wherepart.split("=");
                if (strs[0].trim().equals("pk_businesstype")) {
                    if (this.getQueryCardPanel().getFieldJComponent("pk_businesstype") != null && this.getQueryCardPanel()
                            .getFieldJComponent("pk_businesstype") instanceof UIRefPane) {
                        // A reference pane takes the value directly as its primary key.
                        UIRefPane businesstypeRefPane = (UIRefPane) this.getQueryCardPanel().getFieldJComponent("pk_businesstype");
                        // 直接传入参照主键
                        businesstypeRefPane.setPK(strs[1].trim().replaceAll("'", ""));
                    } else if (this.getQueryCardPanel().getFieldJComponent("pk_businesstype") != null && this.getQueryCardPanel()
                            .getFieldJComponent("pk_businesstype") instanceof UIComboBox) {
                        // A combo box is set by label: the value goes to EnumUtil.getLabel
                        // together with BusinessTypeEnum, and the returned label is selected.
                        UIComboBox businesstypeRefPane = (UIComboBox) this.getQueryCardPanel().getFieldJComponent("pk_businesstype");
                        businesstypeRefPane.setSelectedItem(EnumUtil.getLabel(BusinessTypeEnum.class, strs[1].trim().replaceAll("'", "")));
                    }
                }
            }
        }
    }

    @Override
    protected String[] getFilterListButton() {
        // The plan's account_admin is compared only when the group organisation has exactly one
        // PlanVO. ADMIN_CCB drops ExportData. ADMIN_BC, ADMIN_CLPC_ABC, any other code, and zero
        // or several plans all give ExportData, Query and Card.
        String pk_group = businessSum.getGroup_org(getClientENV().getPk_org());
        List planList = businessSum.query("from PlanVO vo where vo.pk_org = '" + pk_group + "'");// 由集团节点拥有此管理方
        boolean isBC = false;
        boolean isCCb = false;
        if (planList.size() == 1) {
            PlanVO plan = (PlanVO) planList.get(0);
            if (AccountAdminEnum.ADMIN_BC.getCode().toString().equals(plan.getAccount_admin()) || AccountAdminEnum.ADMIN_CLPC_ABC.getCode()
                    .toString().equals(plan.getAccount_admin())) {
                isBC = true;
            }
            if (AccountAdminEnum.ADMIN_CCB.getCode().toString().equals(plan.getAccount_admin())) {
                isCCb = true;
            }
        }
        if (isBC) {
            return new String[] { "ExportData", "Query", "Card" };
        }
        if (isCCb) {
            return new String[] { "Query", "Card" };
        }
        if (!isBC && !isCCb) {
            return new String[] { "ExportData", "Query", "Card" };
        }
        return new String[] { "Query", "Card" };
    }

    @Override
    protected String[] getFilterCardButton() {
        // Makes the same decision as getFilterListButton, so the card and the list show the same
        // buttons. A change to the rule has to be made in both methods.
        String pk_group = businessSum.getGroup_org(getClientENV().getPk_org());
        List planList = businessSum.query("from PlanVO vo where vo.pk_org = '" + pk_group + "'");// 由集团节点拥有此管理方
        boolean isBC = false;
        boolean isCCb = false;
        if (planList.size() == 1) {
            PlanVO plan = (PlanVO) planList.get(0);
            if (AccountAdminEnum.ADMIN_BC.getCode().toString().equals(plan.getAccount_admin()) || AccountAdminEnum.ADMIN_CLPC_ABC.getCode()
                    .toString().equals(plan.getAccount_admin())) {
                isBC = true;
            }
            if (AccountAdminEnum.ADMIN_CCB.getCode().toString().equals(plan.getAccount_admin())) {
                isCCb = true;
            }
        }
        if (isBC) {
            return new String[] { "ExportData", "Query", "Card" };
        }
        if (isCCb) {
            return new String[] { "Query", "Card" };
        }
        if (!isBC && !isCCb) {
            return new String[] { "ExportData", "Query", "Card" };
        }
        return new String[] { "Query", "Card" };
    }

    /**
     * 下载附件
     **/
    public void onDownloadBlob() {
        // Uses the rows selected in the list. With nothing selected, downloadFiles still asks for
        // a directory and then writes nothing and shows no message.
        Object[] selectedvos = getBillTable().getSelectedObjects();
        downloadFiles(selectedvos);
    }

    /**
     * 下载申请包附件和提交处理附件到所选目录
     *
     * @param selectedvos
     */
    private void downloadFiles(Object[] selectedvos) {
        // With isZip false, files are written one by one into a directory. Setting it to true
        // would instead collect them into one zip file through downloadToZipFile.
        boolean isZip = false; // 默认false
        if (isZip) {
            downloadToZipFile(selectedvos);
            return;
        }
        JFileChooser jFileChooser = new JFileChooser();
        jFileChooser.setCurrentDirectory(ClientENV.getInstance().getUserExportDir());
        // The filter hides plain files, which matches the DIRECTORIES_ONLY mode set below.
        FileFilter filerfilter = new FileFilter() {
            @Override
            public boolean accept(File f) {
                return !f.isFile();
            }

            @Override
            public String getDescription() {
                return "目录";
            }

        };
        jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        jFileChooser.setFileFilter(filerfilter);
        // Only CANCEL_OPTION returns here; a null selection is checked separately on the next
        // lines.
        if (jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION) {
            return;
        }
        if (jFileChooser.getSelectedFile() == null) {
            return;
        }
        String path = jFileChooser.getSelectedFile().getPath();
        // The chosen directory becomes the start directory for the next export.
        ClientENV.getInstance().setUserExportDir(jFileChooser.getSelectedFile());

        boolean hasExport = false;
        for (int i = 0; i < selectedvos.length; i++) {
            Business_sumVO logvo = (Business_sumVO) selectedvos[i];
            // A row without a package attachment name is skipped entirely, and its submitted
            // attachment is skipped with it.
            String refcode = logvo.getBlob_filename();
            if (refcode == null) {
                continue;
            }
            // Keeps only the last path segment, so "a\b\apply.pdf" becomes "apply.pdf", which is
            // then joined to the directory with a backslash.
            refcode = fileNameOf(refcode);
            File file = null;
            file = new File(path + "\\" + refcode);
            if (file.exists()) {
                // Declining to overwrite skips this row.
                int subResult = JOptionPane.showConfirmDialog(this, refcode + "文件已存在,是否覆盖?", "请注意!", JOptionPane.YES_NO_OPTION);
                if (subResult != JOptionPane.OK_OPTION) {
                    continue;
                }
            }
            boolean flag = true;
            File file1 = null;
            String submit_blobname = logvo.getSubmit_blobname();
            // A null or empty submitted name means only the package attachment is written for this
            // row.
            if ("".equals(submit_blobname) || null == submit_blobname) {
                flag = false;
            }
            if (flag) {
                submit_blobname = fileNameOf(submit_blobname);
                file1 = new File(path + "\\" + submit_blobname);
                if (file1.exists()) {
                    int subResult = JOptionPane.showConfirmDialog(this, submit_blobname + "文件已存在,是否覆盖?", "请注意!", JOptionPane.YES_NO_OPTION);
                    if (subResult != JOptionPane.OK_OPTION) {
                        // Declining to overwrite the submitted file skips the whole row, including
                        // the package file.
                        continue;
                    }
                }
            }
            FileOutputStream out2 = null;
            FileOutputStream out3 = null;
            byte[] b2 = null;
            byte[] b3 = null;
            try {
                // The package file is opened, and so created or truncated, before its bytes are
                // fetched.
                out2 = new FileOutputStream(file);
                String pk = logvo.getPk_business_sum();
                // Arguments are the table, key column, blob column, key value and file path
                // column. The submitted file below passes SUBMIT_FILEPATH as its path column.
                b2 = getBusinessProxy().getBytesFromDirOrData("eprk_business_sum", "pk_business_sum", "sum_blob", pk, "blob_filepath");
                if (flag) {
                    out3 = new FileOutputStream(file1);
                    b3 = getBusinessProxy().getBytesFromDirOrData("eprk_business_sum", "pk_business_sum", "submit_blob", pk, "SUBMIT_FILEPATH");
                }
                // If both fetches return null, the file already created stays empty and a
                // no-attachment message appears. hasExport is set back to false, so the final
                // message shows only if a later row writes data.
                if (b2 != null || b3 != null) {
                    // Null or zero-length arrays are not written.
                    if (b3 != null && b3.length > 0) {
                        out3.write(b3);
                    }
                    if (b2 != null && b2.length > 0) {
                        out2.write(b2);
                    }
                    hasExport = true;
                } else {
                    JOptionPane.showMessageDialog(this, "无附件下载!");
                    hasExport = false;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                JOptionPane.showMessageDialog(this, e.getMessage());
            } catch (BusinessException ex) {
                ex.printStackTrace();
                throw new BusinessException("没有找到文件");
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new BusinessException("下载失败");

            } finally {
                // Both streams of a row are closed whichever branch ran; errors while closing are
                // only printed.
                if (out2 != null) {
                    try {
                        out2.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (out3 != null) {
                    try {
                        out3.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (hasExport) {
            JOptionPane.showMessageDialog(this, "下载完毕!");
        }
    }

    /**
     * 选择 zip 包下载
     *
     * @param selectedvos
     */
    private void downloadToZipFile(Object[] selectedvos) {
        // Asks for a zip target and stores the package attachment of each selected row as one
        // entry, named by fileNameOf.
        JFileChooser jFileChooser = new JFileChooser();
        jFileChooser.setCurrentDirectory(ClientENV.getInstance().getUserExportDir());
        FileFilter filerfilter = new FileFilter() {
            @Override
            public boolean accept(File file) {
                // Directories stay visible for navigation. A file passes only when it has a
                // non-empty extension equal to zip, ignoring case: "a.ZIP" passes, while ".zip"
                // and "a." do not.
                if (file.isDirectory()) {
                    return true;
                }
                String filename = file.getName();
                int index = filename.lastIndexOf('.');
                if (index > 0 && index < filename.length() - 1) {
                    String suffix = filename.substring(index + 1).toLowerCase();
                    if (suffix.equals("zip")) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public String getDescription() {
                return "zip文件 (*.zip)";
            }

        };
        jFileChooser.setFileFilter(filerfilter);
        if (jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION) {
            return;
        }
        if (jFileChooser.getSelectedFile() == null) {
            return;
        }
        String path = jFileChooser.getSelectedFile().getPath();
        // Example: choosing "out" gives "out.zip", and "out.zip" stays as it is.
        if (!path.endsWith(".zip")) {
            path += ".zip";
        }
        // The parent directory, not the zip file itself, becomes the next start directory.
        ClientENV.getInstance().setUserExportDir(jFileChooser.getSelectedFile().getParentFile());

        boolean hasExport = false;
        try {
            // One stream holds all entries. An entry is opened for each row, and the whole stream
            // is closed after the loop.
            OutputStream outstream = new ZipOutputStream(new FileOutputStream(path));
            for (int i = 0; i < selectedvos.length; i++) {
                Business_sumVO logvo = (Business_sumVO) selectedvos[i];
                String refcode = logvo.getBlob_filename();
                if (refcode == null) {
                    continue;
                }
                ((ZipOutputStream) outstream).putNextEntry(new ZipEntry(fileNameOf(refcode)));
                try {

                    String pk = logvo.getPk_business_sum();
                    outstream.write(getBusinessProxy().getBytesFromDirOrData("eprk_business_sum", "pk_business_sum", "sum_blob", pk, "blob_filepath"));
                    hasExport = true;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    JOptionPane.showMessageDialog(this, e.getMessage());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Any failure other than a missing file aborts the whole zip with a
                    // RuntimeException.
                    throw new RuntimeException(ex);
                }
            }
            ((ZipOutputStream) outstream).closeEntry();
            ((ZipOutputStream) outstream).flush();
            ((ZipOutputStream) outstream).close();
            if (hasExport) {
                JOptionPane.showMessageDialog(this, "下载完毕!");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }

    }

    /**
     * 申请包上传
     */
    public void onUploadApply() {
        // The record is reloaded from the service by its key, so the isUpload check below uses the
        // stored state rather than the list copy.
        final Business_sumVO sumvo = (Business_sumVO) getBillObject();
        final Business_sumVO sumVOB = businessSum.getBusinesssumVO(sumvo.getPk_business_sum());
        // 只有是已经下载过申请包的文件才可以进行上传
        if (IsUpload.YES.getShort().equals(sumVOB.getIsUpload())) {
            this.show_MSG_DLG("您还没有下载申请书，不能上传申请书");
            return;
        }
        BusinesstypeSupRefVO businesstype = sumVOB.getPk_businesstype();
        // For the business types BasePay and PaySum, beforeUploadApply runs first behind an
        // auto-closing progress banner. The record is loaded again on the next line, so the dialog
        // opens on the state after that call.
        if (businesstype != null && ("BasePay".equals(businesstype.getPk()) || "PaySum".equals(businesstype.getPk()))) {// 仅对补缴时使用
            final Business_sumVO returnsumvo = (Business_sumVO) BannerDialog.processAutoClose(new RunnableWithReturn() {
                @Override
                public Object run() {
                    return businessSum.beforeUploadApply(sumVOB);
                }
            }, this);
        }
        final Business_sumVO sumVO = businessSum.getBusinesssumVO(sumvo.getPk_business_sum());
        // The dialog is modal. If it is closed without executing, the method returns before the
        // form values are used.
        BusinessUploadDialog dialog = new BusinessUploadDialog(this, sumVO);
        dialog.showModal();
        Business_sumVO dialogvo = dialog.getFormVO();
        if (!dialog.isExe()) {
            return;
        }
        // "提交处理" 必传项
        if (dialogvo.getSubmit_blobname() == null || "".equals(dialogvo.getSubmit_blobname().trim())) {
            this.show_MSG_DLG("没有选择要上传的申请书");
            this.onUploadApply();
            return;
        }
        // 附件支持格式校验或处理分支判断
        if ((dialogvo != null && dialogvo.getSubmit_blobname() != null && dialogvo.getSubmit_blobname().lastIndexOf(".") == -1) || (dialogvo != null
                && dialogvo.getOther_blobname() != null && dialogvo.getOther_blobname().lastIndexOf(".") == -1)) {

            this.show_MSG_DLG("您上传的附件不支持,请重新选择");
            this.onUploadApply();
            return;
        }
        // m tells saveApply, for each attachment, whether a new file was chosen (true) or cleared
        // (null name, false). An empty but non-null other name adds no entry for that attachment.
        final Map m = new HashMap();
        if (dialogvo.getSubmit_blobname() != null && !"".equals(dialogvo.getSubmit_blobname())) {
            sumVO.setSubmit_blobbytes(dialogvo.getSubmit_blobbytes());
            sumVO.setSubmit_blobname(dialogvo.getSubmit_blobname());
            m.put("submit_blobname", true);
        }
        if (dialogvo.getSubmit_blobname() == null) {
            sumVO.setSubmit_blobname(null);
            sumVO.setSubmit_blobbytes(null);
            sumVO.setSubmit_filepath(null);
            m.put("submit_blobname", false);
        }
        if (dialogvo.getOther_blobname() != null && !"".equals(dialogvo.getOther_blobname())) {
            sumVO.setOther_blobname(dialogvo.getOther_blobname());
            sumVO.setOther_blobbytes(dialogvo.getOther_blobbytes());
            m.put("other_blobname", true);
        }
        if (dialogvo.getOther_blobname() == null) {
            sumVO.setOther_blobname(null);
            sumVO.setOther_blobbytes(null);
            sumVO.setOther_blob_filepath(null);
            m.put("other_blobname", false);
        }
        // Only the submitted file's size is tested. Example: 6,291,456 bytes divided by 1,048,576
        // is 6.0 MB, which is over 5 and rejected; exactly 5,242,880 bytes gives 5.0 and passes.
        if (sumVO.getSubmit_blobbytes() != null || sumVO.getOther_blobbytes() != null) {
            int submitFile = sumVO.getSubmit_blobbytes() == null ? 0 : sumVO.getSubmit_blobbytes().length;
            int otherFile = sumVO.getOther_blobbytes() == null ? 0 : sumVO.getOther_blobbytes().length;
            double length = submitFile;
            double size = length / (1024 * 1024);
            // 单个上传附件大小不能超过5M
            if (size > 5d) {
                this.show_MSG_DLG("您上传申请书附件大小超过5MB,请重新选择");
                sumVO.setSubmit_blobname(null);
                sumVO.setSubmit_filepath(null);
                sumVO.setSubmit_blobbytes(null);
                sumVO.setSubmit_blob(null);
                // An oversized submitted file is cleared, and onUploadApplyFromVO reopens the
                // dialog on this same record, so the other attachment choice is kept.
                this.onUploadApplyFromVO(sumVO);
                return;
            }
        }
        // isUpload becomes UP before saving. The path column of each attachment that now carries
        // bytes is cleared.
        sumVO.setIsUpload(IsUpload.UP.getShort());// 申请包上传标志
        if (sumVO.getSubmit_blobbytes() != null) {
            sumVO.setSubmit_filepath(null);// 上传成功后置空虚拟路径
        }
        if (sumVO.getOther_blobbytes() != null) {
            sumVO.setOther_blob_filepath(null);// 上传成功后置空虚拟路径
        }
        // saveApply runs behind a progress banner, and its result replaces the shown record.
        final Object returnobj = BannerDialog.process(new RunnableWithReturn() {
            @Override
            public Object run() {
                return businessSum.saveApply(sumVO, m);
            }
        }, this);
        refreshBillObject(returnobj);

    }

    /**
     * 其实是onUploadApply方法的复制和改写 保留上一次选择的附件，以便于再次上传
     *
     * @param sumvo
     */
    public void onUploadApplyFromVO(Business_sumVO sumvo) {
        // Runs the same checks and save steps as onUploadApply, but starts from the given record
        // without reloading it or calling beforeUploadApply; a null record does nothing. A missing
        // or dotless name goes back to onUploadApply, while an oversized file recurses into this
        // method.
        if (sumvo == null) {
            return;
        }
        Business_sumVO sumVO = sumvo;
        BusinessUploadDialog dialog = new BusinessUploadDialog(this, sumVO);
        dialog.showModal();
        Business_sumVO dialogvo = dialog.getFormVO();
        if (!dialog.isExe()) {
            return;
        }
        // "提交处理" 必传项
        if (dialogvo.getSubmit_blobname() == null || "".equals(dialogvo.getSubmit_blobname().trim())) {
            this.show_MSG_DLG("没有选择要上传的申请书");
            this.onUploadApply();
            return;
        }
        // 附件支持格式校验或处理分支判断
        if ((dialogvo != null && dialogvo.getSubmit_blobname() != null && dialogvo.getSubmit_blobname().lastIndexOf(".") == -1) || (dialogvo != null
                && dialogvo.getOther_blobname() != null && dialogvo.getOther_blobname().lastIndexOf(".") == -1)) {

            this.show_MSG_DLG("您上传的附件不支持,请重新选择");
            this.onUploadApply();
            return;
        }
        final Map m = new HashMap();
        if (dialogvo.getSubmit_blobname() != null && !"".equals(dialogvo.getSubmit_blobname())) {
            sumVO.setSubmit_blobbytes(dialogvo.getSubmit_blobbytes());
            sumVO.setSubmit_blobname(dialogvo.getSubmit_blobname());
            m.put("submit_blobname", true);
        }
        if (dialogvo.getSubmit_blobname() == null) {
            sumVO.setSubmit_blobname(null);
            sumVO.setSubmit_blobbytes(null);
            sumVO.setSubmit_filepath(null);
            m.put("submit_blobname", false);
        }
        if (dialogvo.getOther_blobname() != null && !"".equals(dialogvo.getOther_blobname())) {
            sumVO.setOther_blobname(dialogvo.getOther_blobname());
            sumVO.setOther_blobbytes(dialogvo.getOther_blobbytes());
            m.put("other_blobname", true);
        }
        if (dialogvo.getOther_blobname() == null) {
            sumVO.setOther_blobname(null);
            sumVO.setOther_blobbytes(null);
            sumVO.setOther_blob_filepath(null);
            m.put("other_blobname", false);
        }
        // The same 5 MB limit on the submitted bytes applies here. Each oversized pick recurses
        // again with the cleared record.
        if (sumVO.getSubmit_blobbytes() != null || sumVO.getOther_blobbytes() != null) {
            int submitFile = sumVO.getSubmit_blobbytes() == null ? 0 : sumVO.getSubmit_blobbytes().length;
            double length = submitFile;
            double size = length / (1024 * 1024);
            // 单个上传附件大小不能超过5M
            if (size > 5d) {
                this.show_MSG_DLG("您上传申请书附件大小超过5MB,请重新选择");
                sumVO.setSubmit_blobname(null);
                sumVO.setSubmit_filepath(null);
                sumVO.setSubmit_blobbytes(null);
                sumVO.setSubmit_blob(null);
                this.onUploadApplyFromVO(sumVO);
                return;
            }
        }
        // The flag, the path clearing and the banner-wrapped saveApply call match the last steps
        // of onUploadApply.
        sumVO.setIsUpload(IsUpload.UP.getShort());// 申请包上传标志
        if (sumVO.getSubmit_blobbytes() != null) {
            sumVO.setSubmit_filepath(null);// 上传成功后置空虚拟路径
        }
        if (sumVO.getOther_blobbytes() != null) {
            sumVO.setOther_blob_filepath(null);// 上传成功后置空虚拟路径
        }
        final Object returnobj = BannerDialog.process(new RunnableWithReturn() {
            @Override
            public Object run() {
                return businessSum.saveApply(sumVO, m);
            }
        }, this);
        refreshBillObject(returnobj);

    }

    /**
     * 申请包下载
     */
    public void onDownloadApply() {

        // Runs only when exactly one row is selected; with any other count nothing happens and no
        // message is shown.
        try {
            Object[] vos = getBillTable().getSelectedObjects();
            if (vos.length == 1) {
                String pk_user = this.getClientENV().getCurUser().getPk();
                // The user and the current organisation's Business_setVO are loaded first, because
                // the flags of the set later decide which files are produced.
                UserVO user = (UserVO) businessSum.load(UserVO.class, pk_user);

                Business_setVO business_setVO = businessSum.getBusinessSet(this.getClientENV().getCurOrg().getPk());
                Business_sumVO curvo = (Business_sumVO) getBillObject();

                // An empty list would make get(0) throw, and the generic catch below would report
                // that as a download error.
                Info_processVO infovo = (Info_processVO) businessSum.getInfoList(curvo.getPk_business_sum()).get(0);// 一定会有一条

                BusinessSumDownApplyDialog dialog = new BusinessSumDownApplyDialog(this, user, infovo);
                dialog.showModal();
                if (!dialog.isExe()) {
                    return;
                }

                Business_sumVO dialogvo = dialog.getFormVO();
                // 申请包下载标志
                curvo.setIsUpload(IsUpload.DOWN.getShort());
                // 设置经办人、经办人联系电话、经办人证件类型、经办人证件号码、申请包流水号、缴费周期
                curvo.setProcessor(dialogvo.getProcessor());
                curvo.setProcessor_phone(dialogvo.getProcessor_phone());
                curvo.setProcessor_identitytype(dialogvo.getProcessor_identitytype());
                curvo.setProcessor_identity_no(dialogvo.getProcessor_identity_no());
                curvo.setApply_serialno(dialogvo.getApply_serialno());
                curvo.setContr_period(dialogvo.getContr_period());

                // The record is saved as DOWN with the handler fields before any target file is
                // chosen. Cancelling a later save dialog therefore still leaves it marked as
                // downloaded.
                Business_sumVO vo = businessSum.save(curvo);
                this.refreshBillObject(vo);
                ClientENV clientENV = this.getClientENV();
                this.getClientENV();
                String group_org = (String) clientENV.getValue("group_org");
                // Here group_org comes from a client environment value. With zero or several plans
                // no file is produced and only the success message is shown.
                List planList = businessSum.query("from PlanVO vo where vo.pk_org = '" + group_org + "'");
                if (planList.size() == 1) {
                    PlanVO plan = (PlanVO) planList.get(0);// 下载只能单独下载
                    if (AccountAdminEnum.ADMIN_BC.getCode().toString().equals(plan.getAccount_admin()) || AccountAdminEnum.ADMIN_CLPC_ABC
                            .getCode().toString().equals(plan.getAccount_admin())) {
                        // flag is true when the unite sum file option is on, or when both options
                        // are off. Example: unite false and accmanage true give false, so only the
                        // later .doc export runs.
                        boolean flag = business_setVO.getIs_create_clpc_unite_sumfile() || !business_setVO.getIs_create_accmanage_sumfile() && !business_setVO
                                .getIs_create_clpc_unite_sumfile();
                        if (flag) { // 默认下载申请包
                            String title = "";
                            // These five type keys select the first title string, and every other
                            // type uses the second; both are followed by business_apply_no.
                            if ("RetireManyDraw".equals(vo.getPk_businesstype().getPk()) || "Pay".equals(vo.getPk_businesstype().getPk()) || "RamDraw"
                                    .equals(vo.getPk_businesstype().getPk()) || "PayMonths".equals(vo.getPk_businesstype().getPk()) || "DeadDraw"
                                    .equals(vo.getPk_businesstype().getPk())) {
                                title = "企业年金计划领取申请书" + vo.getBusiness_apply_no();
                            } else {
                                title = "企业年金计划维护申请书" + vo.getBusiness_apply_no();
                            }
                            // getDestPath returns an empty string when its dialog is cancelled and
                            // null when overwriting is declined. isBlank catches both and ends the
                            // method before the success message.
                            String dest_path = getDestPath(title, "pdf");
                            if (StringUtils.isBlank(dest_path)) {
                                return;
                            }
                            Object obj = businessSum.downloadCLPCApply(vo);
                            if (obj != null) {
                                IReport iReport = (IReport) obj;
                                // A deep clone of the returned report is exported to PDF. A null
                                // result writes nothing but still ends with the success message.
                                ReportUtils.exportToPDF(dest_path, (IReport) iReport.deepClone());
                                ClientENV.getInstance().setUserExportDir(new File(dest_path));
                            }
                        }
                    } else {
                        // Other account administrators get a zip named with apply_serialno. Its
                        // bytes come from createExportApplyFile with false as the second argument,
                        // and the stream is closed even if writing fails.
                        String dest_path = this.getDestPath("企业年金计划申请书" + vo.getApply_serialno(), "zip");
                        if (StringUtils.isBlank(dest_path)) {
                            return;
                        }
                        OutputStream os = new FileOutputStream(dest_path);
                        try {
                            byte[] b = infoManageSum.createExportApplyFile(vo.getPk_business_sum(), false);
                            os.write(b);
                            os.flush();
                        } finally {
                            os.close();
                        }
                    }
                    // This runs separately from the branch above, for ADMIN_BC or ADMIN_CLPC_ABC
                    // plans whose accmanage sum file option is on. A single download can therefore
                    // produce both a PDF and a DOC, each with its own save dialog.
                    if (business_setVO.getIs_create_accmanage_sumfile() && (AccountAdminEnum.ADMIN_BC.getCode().toString()
                            .equals(plan.getAccount_admin()) || AccountAdminEnum.ADMIN_CLPC_ABC.getCode().toString().equals(plan.getAccount_admin()))) {
                        String title = "";
                        // Only RamDraw and DeadDraw select the first title here, a smaller set
                        // than in the PDF branch.
                        if ("RamDraw".equals(vo.getPk_businesstype().getPk()) || "DeadDraw".equals(vo.getPk_businesstype().getPk())) {
                            title = "企业年金计划领取申请书" + vo.getBusiness_apply_no();
                        } else {
                            title = "企业年金计划维护申请书" + vo.getBusiness_apply_no();
                        }
                        String dest_path = this.getDestPath(title, "doc");
                        if (StringUtils.isBlank(dest_path)) {
                            return;
                        }
                        Object obj = businessSum.downloadApply(vo);
                        if (obj != null) {
                            IReport iReport = (IReport) obj;
                            ReportUtils.exportToDOC(dest_path, (IReport) iReport.deepClone());
                            ClientENV.getInstance().setUserExportDir(new File(dest_path));
                        }
                    }
                }
                this.show_MSG_DLG("文件下载成功!");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            this.show_MSG_DLG("有打开的同名文件，请关闭该文件并重新下载!");
        } catch (Exception e) {
            e.printStackTrace();
            this.show_MSG_DLG("文件下载异常!");
        }
    }

    // 选择导出文件路径，不覆盖已存在文件时返回null
    private String getDestPath(String fileName, String type) {
        // Suggests fileName.type in the last export directory, and addSuffix appends the type when
        // the chosen name lacks it, so "report" becomes "report.pdf". Only an approved overwrite
        // updates the export directory here.
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setCurrentDirectory(ClientENV.getInstance().getUserExportDir());
        fileChooser.setSelectedFile(new File(fileName + "." + type));
        fileChooser.setFileFilter(new ExportFilter(type));
        int result = fileChooser.showSaveDialog(this);
        File file = fileChooser.getSelectedFile();
        String fPath = "";
        if (file != null && result == JFileChooser.APPROVE_OPTION) {
            File tFile = new File(this.addSuffix(file, type));
            if (tFile.exists()) {
                int subResult = JOptionPane.showConfirmDialog(this, "文件已存在,是否覆盖?", "请注意!", JOptionPane.YES_NO_OPTION);
                if (subResult == JOptionPane.OK_OPTION) {
                    fPath = tFile.getPath();
                    ClientENV.getInstance().setUserExportDir(tFile);
                } else if (subResult == JOptionPane.NO_OPTION) {
                    // 点击取消返回空的输出路径
                    fPath = null;
                }
            } else {
                fPath = tFile.getPath();
            }
        }
        return fPath;

    }

    // 取附件名中的文件名部分，去掉目录部分
    private String fileNameOf(String name) {
        // Both separators count: "x/y\z.txt" gives "z.txt". A name with neither gives index -1 and
        // is returned whole.
        int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return name.substring(index + 1);
    }

    /**
     * The comparison ignores case, so "A.PDF" is kept as it is, while "a.pdf.bak" gets ".pdf"
     * appended.
     */
    private String addSuffix(File file, String type) {
        String suffix = "." + type;
        if (!file.getPath().toLowerCase().endsWith(suffix)) {
            return file.getPath() + suffix;
        } else {
            return file.getPath();
        }
    }

    /**
     * 汇总明细
     */
    public void onInfoManageSum() {
        // 关联包明细UI
        final InfoManageSumUI linkui = new InfoManageSumUI() {

            @Override
            public String getInfoInitWhere() {
                // Reads the current bill object's primary key each time a query runs. This local
                // linkui hides the field of the same name, so the embedded UI of the card tab is
                // not touched.
                return " pk_business_sum = '" + BusinessUploadUI.this.getBillObject().getPrimaryKey() + "' ";
            }

            @Override
            public String getBillDefName() {
                return "InfoManageSum";
            }
        };
        try {

            // Opens a non-modal 800x622 dialog offset 100 pixels right and down from the window
            // that holds this UI. It uses the same read-only, Query-only frame setup as
            // createUIFramePanel and runs the first query before the dialog is shown.
            JDialog dialog = ComponentUtil.createDialog(this, "汇总明细界面", false);
            dialog.setSize(800, 622);
            Window window = ComponentUtil.getWindowForComponent(this);
            dialog.setLocation(window.getLocation().x + 100, window.getLocation().y + 100);

            final FramePanel fp = new FramePanel();
            dialog.getContentPane().add(fp);
            fp.setBButtonPower(true);

            String button = "Query";
            HashSet buttonset = new HashSet();
            if (button != null) {
                String buttons[] = button.split(",");
                for (int i = 0; i < buttons.length; i++) {
                    buttonset.add(buttons[i]);
                }
            }

            fp.setFilterButtons(buttonset);

            fp.setReadonly(true);
            fp.add(linkui);
            fp.initialize();

            fp.addClientPanel(linkui);

            linkui.postInit();

            linkui.onInfoQuery();
            dialog.setVisible(true);
        } catch (BusinessException ex1) {
            JOptionPane.showMessageDialog(BusinessUploadUI.this, ex1.getMessage());
        }

    }

    /**
     * True only when at least one row is selected and every selected row has sum_process_status
     * SUMED. The first row with another status stops the scan, and an empty selection gives false.
     */
    public boolean isSumed() {
        boolean backable = true;
        if (this.billTable.getSelectedObjects().length > 0) {
            for (int i = 0; i < billTable.getSelectedObjects().length; i++) {
                Business_sumVO vo = (Business_sumVO) billTable.getSelectedObjects()[i];
                if (vo.getSum_process_status().shortValue() != Sum_process_status.SUMED.getShortCode()) {
                    backable = false;
                    break;
                }
            }
        } else {
            backable = false;
        }
        return backable;
    }

    /**
     * Returns false in every case.
     */
    public boolean isBackAble() {
        return false;
    }

    /**
     * Returns false in every case.
     */
    public boolean isSumSubmitAble() {
        return false;
    }

    /**
     * 撤销汇总
     */
    public void onCancelSum() {
        // Asks for a reason in a 200x25 text field. Cancelling either prompt ends with no change,
        // and a blank reason shows a warning and asks again until text is entered.
        JTextField field = new JTextField();
        JPanel panel = new JPanel();
        panel.setOpaque(false);
        field.setPreferredSize(new Dimension(200, 25));
        panel.add(field);
        if (JOptionPane.showConfirmDialog(this, panel, " 请填写拆分原因！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
            return;
        }
        while (StringUtils.isBlank(field.getText())) {
            this.show_MSG_DLG("请填写拆分原因!");
            if (JOptionPane.showConfirmDialog(this, panel, " 请填写拆分原因！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
                return;
            }
        }

        // The current record and the reason go to the generic process call under the action name
        // cancelsumWithRemark, and the result replaces the shown record.
        Object newobj = this.process("cancelsumWithRemark", new Object[] { getBillObject(), field.getText() });
        this.refreshBillObject(newobj);
    }

    /**
     * 对处理岗的联合提交
     */
    public void onSubmitProcess() {
        // After confirmation, the first selected row must already have a submitted attachment
        // name. updateIsUpload returns the updated record, which is shown, and onQuery then
        // reloads the list.
        int subResult = JOptionPane.showConfirmDialog(this, "您是否向处理岗提交此笔业务?", "请注意!", JOptionPane.YES_NO_OPTION);
        if (subResult != JOptionPane.OK_OPTION) {
            return;
        }
        Business_sumVO vo = (Business_sumVO) getBillTable().getSelectedObjects()[0];
        if (vo.getSubmit_blobname() == null) {
            this.show_MSG_DLG("您还没有上传申请书，不能提交");
            return;
        }
        vo = businessSum.updateIsUpload(vo);
        this.refreshBillObject(vo);
        onQuery();// 必须查询一下
    }

}
