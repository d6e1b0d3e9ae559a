/*
 * Builds a screen for returning or auditing information collection packages. A checkbox tree of
 * Info_manageVO packages sits on the left. On the right is a CardLayout with one card per business
 * type, holding a read-only header form above a detail panel. Bill definitions, forms and detail
 * panels are built lazily, once per BusinesstypeRefVO, through CachingMapDecorator maps. Handing
 * in packages stores them in infovos and copies the first one's business type into rootVO and
 * businesstypeValue, whose listener switches the card before the tree is rebuilt. Ticked package
 * keys live in selectedInfos; BackAll and AuditAll send the ticked packages through infoManage and
 * then drop them from the tree.
 */
package gbu.ui.foundation.base.clpc;

import com.l2fprod.common.swing.JTaskPane;
import com.thoughtworks.xstream.XStream;

import gbu.itf.foundation.RunnableWithReturn;
import gbu.ui.foundation.base.BaseQueryTreeManageUI;
import gbu.ui.foundation.base.MyTaskPanelGroup;
import gbu.ui.foundation.beans.BaseQueryDialog;
import gbu.ui.foundation.beans.BillFaceDescriptorSource;
import gbu.ui.foundation.beans.BillForm;
import gbu.ui.foundation.beans.FieldChangeListener;
import gbu.ui.foundation.beans.TabBillForm;
import gbu.ui.foundation.def.BillDef;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.def.FormItemDef;
import gbu.ui.foundation.def.TableDef;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.frame.FramePanel;
import gbu.ui.foundation.rule.BillRuleSource;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.foundation.util.BannerDialog;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.util.foundation.config.ConfigFactory;
import gbu.vo.eprk.refvo.BusinesstypeRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.CachedIntrospectionResults;
import gbu.vo.foundation.util.BillDefXStreamFactory;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import nc.itf.eprk.InfoManage;
import nc.vo.eprk.Info_manageVO;

import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.binding.value.ValueModel;
import org.springframework.binding.value.support.ValueHolder;
import org.springframework.richclient.form.FormModelHelper;
import org.springframework.util.CachingMapDecorator;

public class AuditBackUI extends BaseQueryTreeManageUI {
  /**
   * Business type to BillDef cache; a miss calls getBillDef, so each type's definition XML is
   * fetched and parsed once per screen.
   */
  private Map billDefMap;

  /**
   * Cache of header-form definitions; a miss calls getInfoBillDef, which reads a per-type template
   * or the base template.
   */
  private Map infoformbillDefMap;

  /**
   * Cache of TabBillForm per business type, filled by createBillForm and used by setFormVO for the
   * detail dialog.
   */
  private Map formMap;

  /**
   * Cache of header BillForm per business type, filled by createInfoBillForm; businesstypeChanged
   * takes currentInfoForm from here.
   */
  private Map infoformMap;

  /**
   * Cache of AuditBackDetailPanel per business type; each panel is built on the same cached
   * BillDef as billDefMap and gets a double-click listener on its table.
   */
  private Map detailPanelMap;

  /**
   * Remote service used for the startup query, the operation count check and the backAll/auditAll
   * calls.
   */
  public InfoManage infoManage = (InfoManage) RemoteObjectUtil.getRemoteObjec(
      "infoManage",
      InfoManage.class);

  /**
   * One container reused for every business type: businesstypeChanged empties and refills it, then
   * adds it as the card for the new type.
   */
  private JTaskPane editMainTaskPanel;

  /**
   * Shared no-op listener handed to every form this screen builds.
   */
  private NullFieldChangeListener nullFieldChangeListener = new NullFieldChangeListener();

  protected String currentView;

  /**
   * CardLayout of rightPanel, whose cards are keyed by business type pk.
   */
  protected CardLayout layout;

  /**
   * User object of the hidden tree root, made in createRootObject; it carries the business type of
   * the current package list and is what the header form shows after each change.
   */
  private Info_manageVO rootVO;

  /**
   * Packages currently listed in the tree; it stays null until packages are handed in, which
   * postInit uses to decide whether to query.
   */
  private Object[] infovos;

  /**
   * Holds the current business type; its change listener drives businesstypeChanged.
   */
  private ValueModel businesstypeValue;

  // 业务单据的总是在右边的一个容器里添加一个视图的
  private JPanel rightPanel;

  /**
   * Header form of the current business type; setInfoFormVO writes only to this form, so
   * businesstypeChanged must have set it first.
   */
  private BillForm currentInfoForm;

  /**
   * pk_info_manage values of the ticked packages, in tick order; the renderer and onButtonClicked
   * both read it.
   */
  private LinkedHashSet selectedInfos = new LinkedHashSet();

  /**
   * 单击明细表加高事件,只有双击事件才进行
   */
  private class ShowDetailListener extends MouseAdapter {
    /**
     * Panel whose table this listener watches, and whose business type picks the TabBillForm to
     * open.
     */
    AuditBackDetailPanel detailPanel;

    public ShowDetailListener(AuditBackDetailPanel detailPanel) {
      this.detailPanel = detailPanel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
      // Consumed events and single clicks are ignored; only a double click (count 2 or more) with
      // at least one selected row opens the dialog.
      if (e.isConsumed())
        return;
      if (!(e.getClickCount() >= 2))
        return;
      if (detailPanel.getBillTable().getSelectedObjects().length < 1)
        return;

      AbstractValueObject valueObject = (AbstractValueObject) detailPanel
          .getBillTable().getSelectedObjects()[0];
      // Only the first selected row is shown, even when several are selected.
      setFormVO(detailPanel.getBusinesstype(), valueObject);
    }
  }

  /**
   * 创建一个业务UI,一个业务UI具有一个查询窗口,一个树,和一个或者多个
   * formpanel,和一个ValueObject类.
   */
  public AuditBackUI() {
    businesstypeValue = new ValueHolder();
    // Spring's CachingMapDecorator calls create on a get miss and keeps the result, so each map
    // below builds its value once per business type.
    billDefMap = new CachingMapDecorator() {
      protected Object create(Object key) {
        BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) key;
        return getBillDef(businesstypeVO);
      }
    };
    infoformbillDefMap = new CachingMapDecorator() {
      protected Object create(Object key) {
        BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) key;
        return getInfoBillDef(businesstypeVO);
      }
    };
    formMap = new CachingMapDecorator() {
      protected Object create(Object key) {
        BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) key;
        return createBillForm(businesstypeVO);
      }
    };
    infoformMap = new CachingMapDecorator() {
      protected Object create(Object key) {
        BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) key;
        return createInfoBillForm(businesstypeVO);
      }
    };
    detailPanelMap = new CachingMapDecorator() {
      protected Object create(Object key) {
        BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) key;
        AuditBackDetailPanel panel = new AuditBackDetailPanel(businesstypeVO,
            (BillDef) billDefMap.get(businesstypeVO));
        panel.getBillTable().getTable().addMouseListener(
            new ShowDetailListener(panel));
        return panel;
      }
    };
    // When the old and new types have the same pk, the card is left alone, so setting an equal
    // type again does not rebuild anything; a null new value reaches businesstypeChanged, which
    // returns.
    businesstypeValue.addValueChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getOldValue() != null && evt.getNewValue() != null) {
          BusinesstypeRefVO oldValue = (BusinesstypeRefVO) evt.getOldValue();

          BusinesstypeRefVO newValue = (BusinesstypeRefVO) evt.getNewValue();

          if (oldValue.getPk().equals(newValue.getPk())) {
            return;
          }
        }

        BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) evt.getNewValue();
        businesstypeChanged(businesstypeVO);
      }
    });

    // A press in the left part of a row toggles that package's tick instead of relying on the
    // tree's selection.
    tree.addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent e) {
        e.getPoint();
        // Presses outside any row give no path and are ignored.
        TreePath tp = tree.getPathForLocation(e.getX(), e.getY());
        if (tp == null) {
          return;
        }

        // 只有点击节点左侧的勾选框区域才切换勾选状态
        if (e.getX() > tree.getPathBounds(tp).x + 20)
          return;

        // The node's user object is cast to Info_manageVO, so every node must carry one, the root
        // included.
        DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) tp
            .getLastPathComponent();
        Info_manageVO node = (Info_manageVO) treeNode.getUserObject();

        // The root is not a package, so it can never be ticked.
        if (node == rootVO) {
          return;
        }
        // Toggle by key: a first press adds the package's pk, a second press on the same row
        // removes it.
        if (selectedInfos.contains(node.getPk_info_manage())) {
          selectedInfos.remove(node.getPk_info_manage());
        } else {
          selectedInfos.add(node.getPk_info_manage());
        }
        // updateUI makes the renderer draw every checkbox again from selectedInfos.
        tree.updateUI();
      }
    });

    tree.addTreeSelectionListener(new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent e) {
      }
    });

    // Rows are made 7 pixels taller than the default, leaving room for the panel the renderer
    // returns.
    tree.setRowHeight(tree.getRowHeight() + 7);
    tree.updateUI();
    managerjsplitpane.setDividerLocation(300);
  }

  /**
   * 设置BillForm显示的内容
   * 
   * @param businesstype
   *          业务类型
   * @param vo
   *          vo数据对象
   */
  public void setInfoFormVO(BusinesstypeRefVO businesstype,
      AbstractValueObject vo) {
    // The businesstype argument is not used. vo always goes into currentInfoForm, the header form
    // businesstypeChanged last installed, and the form is left read-only.
    BillForm billform = currentInfoForm;
    billform.setFormObject(null);
    billform.setFormObject(vo);
    billform.setEditable(false);
  }

  /**
   * Takes the cached TabBillForm for businesstype, or builds it on first use, binds vo read-only
   * and shows the form's control in a dialog titled 汇总明细界面.
   */
  public void setFormVO(BusinesstypeRefVO businesstype, AbstractValueObject vo) {
    TabBillForm billform = (TabBillForm) formMap.get(businesstype);
    billform.setFormObject(null);
    billform.setFormObject(vo);
    billform.setEditable(false);
    ComponentUtil.showDialog(this, billform.getControl(), "汇总明细界面");
  }

  /**
   * 创建一个查询对话框,这个查询对话框用于查询vo对象
   * 
   * @return 查询对话框
   */
  protected Object createQueryDialog(BusinesstypeRefVO businesstypeVO) {
    // Only the first query definition of the type's cached BillDef is used; initData runs before
    // the dialog is returned.
    BillDef billDef = (BillDef) billDefMap.get(businesstypeVO);
    BaseQueryDialog queryDialog = new BaseQueryDialog(this, null, billDef
        .getQueryDefs()[0]);
    queryDialog.initData();
    return queryDialog;
  }

  /**
   * 当业务类型变更时,调用该方法,这个方法是自动触发的
   */
  public void businesstypeChanged(BusinesstypeRefVO businesstypeVO) {
    // 删除原有的BillForm对象,添加新的BillForm对象
    if (businesstypeVO == null) {
      // A null type leaves the current card and header form unchanged.
      return;
    }
    currentInfoForm = (BillForm) infoformMap.get(businesstypeVO);
    // getControl runs before getCardHeaderPanel, as it also does in createInfoBillForm, so the
    // header panel is read from a form whose control has been built.
    currentInfoForm.getControl();
    MyTaskPanelGroup cardHeaderPanel = currentInfoForm.getCardHeaderPanel();
    editMainTaskPanel.add(cardHeaderPanel, BorderLayout.NORTH);
    // Clears the previous type's header and detail panel from the shared container before the new
    // ones are added.
    editMainTaskPanel.removeAll();
    editMainTaskPanel.add(cardHeaderPanel, BorderLayout.NORTH);
    AuditBackDetailPanel detailPanel = (AuditBackDetailPanel) detailPanelMap
        .get(businesstypeVO);
    editMainTaskPanel.add(detailPanel.getEditMainPanel(), BorderLayout.CENTER);
    // The card key is the type's pk, and layout.show uses the same key to bring the card to front.
    rightPanel.add(editMainTaskPanel, businesstypeVO.getPk());
    layout.show(rightPanel, businesstypeVO.getPk());
  }

  @Override
  protected JPanel createRightPanel() {
    // Keeps the base panel but swaps in a CardLayout and creates editMainTaskPanel here, so
    // businesstypeChanged depends on this having run first.
    JPanel panel = super.createRightPanel();
    layout = new CardLayout();
    panel.setLayout(layout);
    editMainTaskPanel = new JTaskPane();
    editMainTaskPanel.setLayout(new BorderLayout());
    editMainTaskPanel.setOpaque(false);
    rightPanel = panel;
    this.setMinimumSize(new Dimension(0, 0));
    return panel;
  }

  /**
   * 创建一个单据定义
   * 
   * @param businesstypeVO
   *          业务类型
   * @return 单据定义
   */
  private BillDef getInfoBillDef(BusinesstypeRefVO businesstypeVO) {
    // Tries billdef/InfoManage_<pk>.xml first and then billdef/<getBaseInfoDefName()>.xml. For pk
    // X1 it reads InfoManage_X1.xml if present, else InfoManageSum.xml; if neither exists it
    // throws.
    XStream xs = BillDefXStreamFactory.getBillDefXStream();
    InputStream ins = ConfigFactory.getInputStream("billdef/InfoManage_"
        + businesstypeVO.getPk() + ".xml");
    if (ins == null) {
      ins = ConfigFactory.getInputStream("billdef/" + getBaseInfoDefName()
          + ".xml");
    }
    if (ins == null) {
      throw new RuntimeException("找不到指定的模版:" + getBaseInfoDefName() + ".xml");
    }
    BillDef infBillDef;
    try {
      infBillDef = (BillDef) xs.fromXML(new InputStreamReader(ins));
    } finally {
      try {
        ins.close();
      } catch (IOException e) {
      }
    }
    // Every field definition source gets setFieldDefToMap after parsing, the same as in
    // getBillDef.
    for (int i = 0; i < infBillDef.getFieldDefSources().length; i++) {
      infBillDef.getFieldDefSources()[i].setFieldDefToMap();
    }
    return infBillDef;
  }

  /**
   * Name of the fallback template; a subclass that overrides it changes the file getInfoBillDef
   * falls back to.
   */
  public String getBaseInfoDefName() {
    return "InfoManageSum";
  }

  /**
   * Unlike getInfoBillDef, the XML text comes from simpleBusiness, keyed by the type's pk (passed
   * twice) and the client's org pk, and is parsed with the same XStream setup.
   */
  public BillDef getBillDef(BusinesstypeRefVO businesstypeVO) {
    XStream xs = BillDefXStreamFactory.getBillDefXStream();
    String xml = simpleBusiness.getBillDef(businesstypeVO.getPk(),
        businesstypeVO.getPk(), this.getClientENV().getPk_org());
    BillDef billDef = (BillDef) xs.fromXML(new StringReader(xml));
    for (int i = 0; i < billDef.getFieldDefSources().length; i++) {
      billDef.getFieldDefSources()[i].setFieldDefToMap();

    }
    return billDef;
  }

  /**
   * 创建一个卡片视图
   * 
   * @return 卡片视图
   */
  public TabBillForm createBillForm(BusinesstypeRefVO businesstypeVO) {
    // The first table and field definitions describe the main record, and the rest describe child
    // tables.
    BillDef billdef = (BillDef) billDefMap.get(businesstypeVO);
    FormDef formDef = billdef.getFormDefs()[0];
    FieldDefSource fds = billdef.getFieldDefSources()[0];
    TableDef[] childtabledef = null;
    FieldDefSource[] childFielddef = null;
    // With more than two table definitions, each one after the first becomes a child; for example,
    // 4 give children from indexes 1 to 3. Exactly two give one child and one gives none. At least
    // as many field sources as tables are needed.
    if (billdef.getTableDefs().length > 2) {
      childtabledef = new TableDef[billdef.getTableDefs().length - 1];
      childFielddef = new FieldDefSource[billdef.getFieldDefSources().length - 1];
      for (int i = 0; i < childtabledef.length; i++) {
        childtabledef[i] = billdef.getTableDefs()[i + 1];
        childFielddef[i] = billdef.getFieldDefSources()[i + 1];
      }
    } else if (billdef.getTableDefs().length > 1) {
      childtabledef = new TableDef[] { billdef.getTableDefs()[1], };
      childFielddef = new FieldDefSource[] { billdef.getFieldDefSources()[1], };
    } else {
      childtabledef = new TableDef[] {};
      childFielddef = new FieldDefSource[] {};
    }
    // A new instance of the type's VO class, keyed "temp", is the model's first form object.
    AbstractValueObject initvo = getBusinessObject(businesstypeVO);

    initvo.setPrimaryKey("temp");
    // Labels come from the main field source, and validation uses createRulesSource bound to that
    // same source.
    DefaultFormModel formModel = (DefaultFormModel) FormModelHelper
        .createFormModel(initvo);
    formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
    BillRuleSource billRuleSource = createRulesSource();

    billRuleSource.setFieldDefSource(fds);
    RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource);
    formModel.setValidator(rulesValidator);
    // One flag per child table from the two overridable methods; both return false here, so no
    // child toolbars or page bars are shown unless a subclass says so.
    boolean[] viewChildToolBars = new boolean[childtabledef.length];
    boolean[] viewChildPnBars = new boolean[childtabledef.length];
    for (int i = 0; i < viewChildPnBars.length; i++) {
      viewChildToolBars[i] = this.isViewChildToolsBar(i);
      viewChildPnBars[i] = this.isViewChildPagenavigationBar(i);
      if (viewChildPnBars[i])
        ;
    }

    TabBillForm billform = new TabBillForm(formDef, fds, formModel, childtabledef,
        childFielddef, viewChildToolBars, viewChildPnBars, nullFieldChangeListener);

    // The control is built here, before the form is cached, and the form starts read-only.
    billform.getControl();
    billform.setEditable(false);

    return billform;
  }

  /**
   * 创建一个表格
   */
  protected BillTable createBillTable(BusinesstypeRefVO businesstypeVO) {
    // The table shows the first table definition, and its rows are instances of the business
    // type's VO class.
    BillDef billdef = (BillDef) billDefMap.get(businesstypeVO);
    final BillTable billtable = new BillTable(billdef.getTableDefs()[0],
        billdef.getFieldDefSources()[0], getBusinessObject(businesstypeVO)
            .getClass());
    // A double click with a selected row passes the first selected object to onCard; onCard is
    // empty here, so a subclass has to supply what happens.
    billtable.getTable().addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent evt) {
        if (billtable.getSelectedObjects().length == 0)
          return;
        AbstractValueObject billObject = (AbstractValueObject) billtable
            .getSelectedObjects()[0];
        if (evt.isConsumed()) {
          return;
        }
        if (!(evt.getClickCount() >= 2)) {
          return;
        }
        if (billObject == null) {
          return;
        }

        // 如果找到了
        onCard(billObject);
      }
    });
    return billtable;
  }

  /**
   * 当卡片试图双击表格时,调用方法
   * 
   * @param billObject
   *          当前选择的vo
   */
  public void onCard(AbstractValueObject billObject) {

  }

  protected Object createInfoBillForm(BusinesstypeRefVO businesstypeVO) {
    // Header items are filtered: last_blob_name and any field Info_manageVO has no property for
    // are dropped. For example, 10 items with one of each leave 8, and formItemcount ends equal to
    // the list size.
    CachedIntrospectionResults cir = CachedIntrospectionResults
        .forClass(Info_manageVO.class);
    BillDef billDef = (BillDef) infoformbillDefMap.get(businesstypeVO);
    FieldDefSource fds = billDef.getFieldDefSources()[0];
    FormDef originalFormDef = billDef.getFormDefs()[0];
    FormItemDef[] formItemDefs = originalFormDef.getFormItemDefs();
    int formItemcount = formItemDefs.length;
    List<FormItemDef> modifiedItemsList = new ArrayList<FormItemDef>();
    for (int i = 0; i < formItemDefs.length; i++) {
      if (formItemDefs[i].getField().equals("last_blob_name")) {
        formItemcount--;
      } else {
        if (cir.getPropertyDescriptor(formItemDefs[i].getField()) == null) {
          formItemcount--;
        } else {
          modifiedItemsList.add(formItemDefs[i]);
        }
      }
    }

    FormItemDef[] modifiedformItemDefs = modifiedItemsList
        .toArray(new FormItemDef[formItemcount]);
    // The filtered items are written back into the FormDef held by the cached BillDef, so
    // infoformbillDefMap keeps the filtered form.
    FormDef formDef = originalFormDef;
    formDef.setFormItemDefs(modifiedformItemDefs);
    AbstractValueObject initObject = new Info_manageVO();
    initObject.setPrimaryKey("temp");
    DefaultFormModel formModel = (DefaultFormModel) FormModelHelper
        .createFormModel(initObject);
    formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
    BillRuleSource billRuleSource = createRulesSource();
    billRuleSource.setFieldDefSource(fds);
    RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource);
    formModel.setValidator(rulesValidator);

    // A plain BillForm, not a TabBillForm: only the header fields, with no child tables.
    BillForm infBillForm = new BillForm(formDef, fds, formModel,
        nullFieldChangeListener);
    infBillForm.getControl();

    return infBillForm;
  }

  private AbstractValueObject getBusinessObject(BusinesstypeRefVO businesstypeVO) {
    // Instantiates the class named by getVo_name through its no-argument constructor; any
    // reflection failure is rethrown unchecked.
    try {
      AbstractValueObject initObject = (AbstractValueObject) Class.forName(
          businesstypeVO.getVo_name()).newInstance();
      return initObject;
    } catch (Exception e) {

      throw new RuntimeException(e);
    }
  }

  /**
   * 说明从表是否显示按钮栏
   */
  public boolean isViewChildToolsBar(int subIndex) {
    // Returns false for every child index; a subclass can override this per index.
    return false;
  }

  /**
   * 说明从表是否显示分页条
   */
  public boolean isViewChildPagenavigationBar(int subIndex) {
    return false;
  }

  /**
   * 获得主表的外部类别
   */
  public Class getParentClass() {
    return Info_manageVO.class;
  }

  /**
   * 获得标题名字
   */
  public String getTitle() {
    return "信息采集明细";
  }

  /**
   * 处理回退(BackAll)和审核(AuditAll)按钮,操作对象为树上勾选的信息采集包
   */
  public void onButtonClicked(ButtonObject bo) {
    // Ticked packages are collected in infovos order, not tick order. If infovos is null the list
    // stays empty and the exception below is thrown.
    List seleObject = new ArrayList();
    for (int i = 0; infovos != null && i < infovos.length; i++) {
      Info_manageVO infovo = (Info_manageVO) infovos[i];
      if (selectedInfos.contains(infovo.getPk_info_manage())) {
        seleObject.add(infovo);
      }
    }
    if (seleObject.size() == 0) {
      throw new BusinessException("请勾选信息采集包!");
    }
    // From here on the local infovos holds only the ticked packages, while this.infovos still
    // holds the full list.
    Object[] infovos = seleObject.toArray();
    if (bo.getCode().equals("BackAll")) {// 如果是回退
    // 在进行任何操作之前,先确认所选择的业务对象的信息是否已经都属于相同的业务对象类型
    // 如果不是,则弹出提示按框
      if (infovos.length >= 2) {
        // Comparing each neighbour pair is enough, since equal adjacent types make every ticked
        // package share one type.
        for (int i = 1; i < infovos.length; i++) {
          Info_manageVO prevVo = (Info_manageVO) infovos[i - 1];
          Info_manageVO currVo = (Info_manageVO) infovos[i];
          if (!prevVo.getPk_businesstype().equals(
              currVo.getPk_businesstype())) {
            throw new BusinessException("必须是同一业务类型的信息采集包才能一起回退");
          }
        }
      }
      // 如果一切正常,需要用户输入退回意见,然后做一次提交
      // 先弹出一个框
      JTextField field = new JTextField();
      JPanel panel = new JPanel(new BorderLayout(0, 5));
      panel.setOpaque(false);
      field.setPreferredSize(new java.awt.Dimension(200, 25));
      panel.add(field, BorderLayout.CENTER);
      // Cancelling the prompt returns without any remote call and leaves the tree untouched.
      int result = JOptionPane.showConfirmDialog(this, panel, " 请填写退回意见！ ",
          JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null);
      if (result != JOptionPane.OK_OPTION) {
        return;
      }
      // The same panel is shown again while the trimmed text is empty, so whatever the user typed
      // stays in the field.
      while (field.getText().trim().equals("")) {
        this.show_MSG_DLG("请填写退回意见!");
        result = JOptionPane.showConfirmDialog(this, panel, " 请填写退回意见！ ",
            JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null);
        if (result != JOptionPane.OK_OPTION) {
          return;
        }
      }
      // The length check uses the untrimmed text: 511 characters pass and 512 are rejected,
      // although the trimmed text is what gets stored.
      if (field.getText().length() >= 512) {
        this.show_MSG_DLG("退回意见内容超过允许的最大长度512!");
        return;
      }
      for (int i = 0; i < infovos.length; i++) {
        Info_manageVO vo = (Info_manageVO) infovos[i];
        vo.setProcess_opinion(field.getText().trim());
        // Every ticked package gets the opinion and an empty blob before it is sent.
        vo.setBlobbytes(new byte[] {});
      }
      // Checked exceptions from the remote call are wrapped unchecked so they fit
      // RunnableWithReturn.
      RunnableWithReturn run = new RunnableWithReturn() {
        public Object run() {
          try {
            return infoManage.backAll(infovos);
          } catch (Exception ex) {
            throw new RuntimeException(ex);
          }
        }
      };
      Object[] newinfovos = (Object[]) BannerDialog.process(run, this);
    } else if (bo.getCode().equals("AuditAll")) {
      // 在进行这个操作之前,需要先确认的是总的提交数量是否在业务对象规定的
      // 范围内,在进行之前的操作和回退一样
      if (infovos.length >= 2) {
        for (int i = 1; i < infovos.length; i++) {
          Info_manageVO prevVo = (Info_manageVO) infovos[i - 1];
          Info_manageVO currVo = (Info_manageVO) infovos[i];
          if (!prevVo.getPk_businesstype().equals(
              currVo.getPk_businesstype())) {
            throw new BusinessException("必须是同一业务类型的信息采集包才能一起审核");
          }
        }
      }
      // The count check uses the first package's business type pk, which every package shares
      // after the loop above. A non-empty reply is shown as a message and stops the audit.
      String oper = ((Info_manageVO) infovos[0]).getPk_businesstype().getPk();
      String str = infoManage.getOperCount(infovos.length, oper);
      if (!str.equals("")) {
        this.show_MSG_DLG(str);
        return;
      } else {
        // 如果一切正常,需要用户输入审核意见,然后做一次提交
        // 先弹出一个框
        JTextField field = new JTextField();
        JPanel panel = new JPanel(new BorderLayout(0, 5));
        panel.setOpaque(false);
        field.setPreferredSize(new java.awt.Dimension(200, 25));
        panel.add(field, BorderLayout.CENTER);
        int result = JOptionPane.showConfirmDialog(this, panel, " 请填写审核意见！ ",
            JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null);
        if (result != JOptionPane.OK_OPTION) {
          return;
        }
        while (field.getText().trim().equals("")) {
          this.show_MSG_DLG("请填写审核意见!");
          result = JOptionPane.showConfirmDialog(this, panel, " 请填写审核意见！ ",
              JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null);
          if (result != JOptionPane.OK_OPTION) {
            return;
          }
        }
        if (field.getText().length() >= 512) {
          this.show_MSG_DLG("审核意见内容超过允许最大长度512!");
          return;
        }
        for (int i = 0; i < infovos.length; i++) {
          Info_manageVO vo = (Info_manageVO) infovos[i];
          vo.setProcess_opinion(field.getText().trim());
          vo.setBlobbytes(new byte[] {});
        }
        RunnableWithReturn run = new RunnableWithReturn() {
          public Object run() {
            try {
              return infoManage.auditAll(infovos);
            } catch (Exception ex) {
              throw new RuntimeException(ex);
            }
          }
        };
        Object[] newinfovos = (Object[]) BannerDialog.process(run, this);
      }
    }
    // After the call, every ticked package is removed from the full list, the tree is rebuilt and
    // the header form and detail panel are reset.
    List newInfos = new ArrayList();
    for (int i = 0; i < this.infovos.length; i++) {
      Info_manageVO infovo = (Info_manageVO) this.infovos[i];
      if (!selectedInfos.contains(infovo.getPk_info_manage())) {
        newInfos.add(infovo);
      }
    }
    this.infovos = newInfos.toArray();
    this.rebuildTree(Arrays.asList(this.infovos));
    afterInfoChanges();
  }

  private class NullFieldChangeListener implements FieldChangeListener {
    /**
     * Each callback is empty, so form field changes trigger nothing on this screen.
     */
    public void afterFieldChanger(String fieldName) {
    }

    public void setFieldState() {
    }

    public void changeFieldState(String fieldName) {
    }

  }

  /**
   * Opened from the menu (信息采集回退), no packages are handed in: the tree lists the packages whose
   * pending step is at this org past its Save step, the ones back can return to their earlier step, with
   * the back and audit buttons that 信息审核 otherwise hands in.
   * The base constructor calls this before the fields are set, when infoManage is still null.
   */
  public void postInit() {
    // Packages handed in earlier, or a null node map from the base class, also skip the query.
    if (infoManage == null || infovos != null || getNodeMap() == null)
      return;
    // The button codes match the two branches of onButtonClicked.
    setButtons(new ButtonObject[] { new ButtonObject("回退", "回退", "BackAll"), new ButtonObject("审核", "审核", "AuditAll") });
    List list = infoManage.query("from Info_manageVO vo where vo.pk_info_manage in (select wl.source_bill from Workflow_execute2VO wl"
        + " where wl.if_will_execute = 'Y' and wl.operate_code <> 'Save' and wl.pk_org = '" + getClientENV().getPk_org() + "')");
    // An empty result leaves infovos null and the tree empty, so a later call would run the query
    // again.
    if (!list.isEmpty())
      setInfo_manages(list.toArray());
  }

  public Info_manageVO getRootVO() {
    return rootVO;
  }

  public void setInfo_manages(Object[] infovos) {
    this.infovos = infovos;
    // The array must be non-empty: the first package's business type becomes rootVO's, and the
    // rest are taken to share it.
    rootVO.setPk_businesstype(((Info_manageVO) infovos[0]).getPk_businesstype());
    // Ticks are cleared because they refer to the previous list.
    this.selectedInfos.clear();
    afterInfoChanges();
  }

  private void afterInfoChanges() {
    // The business type is set first so that businesstypeChanged has installed currentInfoForm and
    // the card before setInfoFormVO writes to them.
    businesstypeValue.setValue(rootVO.getPk_businesstype());
    rebuildTree(Arrays.asList(this.infovos));
    setInfoFormVO(rootVO.getPk_businesstype(), rootVO);
    // The detail panel of the root's business type is pointed at rootVO and emptied.
    AuditBackDetailPanel panel = (AuditBackDetailPanel) detailPanelMap
        .get(rootVO.getPk_businesstype());
    panel.setInfoVO(rootVO);
    panel.clear();
  }

  /**
   * 重新创建树,list表示需要显示在树上的数据内容
   * 
   * @param list
   *          新建的数据列表
   */
  public void rebuildTree(java.util.List list) {
    // Every node is rebuilt from the list, so nodes from the previous list do not remain.
    treeRoot.removeAllChildren();
    expandeNode(treeRoot, list);
    if (tree != null) {
      tree.updateUI();
      // the root is hidden: its packages show only while it is expanded (it had none when the tree was made)
      tree.expandPath(new TreePath(treeRoot));
    }
  }

  /**
   * 创建根节点对象
   * 
   * @return 根节点对象
   */
  protected Object createRootObject() {
    // The root VO is kept so the tree listener, renderer and afterInfoChanges can recognise the
    // root and read its business type.
    Info_manageVO info_manageVO = new Info_manageVO();
    rootVO = info_manageVO;
    return info_manageVO;
  }

  /**
   * 创建树节点渲染器
   * 
   * @return 树节点渲染器
   */
  public TreeCellRenderer createTreeRenderer() {
    return new ThisTreeCellRender();
  }

  /**
   * 展开树节点,将数据列表中的信息采集包挂到父节点下
   * 
   * @param parentNode
   *          父节点
   * @param docItemlist
   *          数据列表
   */
  protected void expandeNode(DefaultMutableTreeNode parentNode, java.util.List docItemlist) {
    // pk_cur_parent is always empty, so a package is attached only when the parent key is empty,
    // which holds for treeRoot. For packages keyed "a" and "b", the root gets both; the recursion
    // under each adds nothing because their keys are not empty, so the tree is flat.
    for (int i = 0; i < docItemlist.size(); i++) {
      Info_manageVO vo = (Info_manageVO) docItemlist.get(i);
      DefaultMutableTreeNode node = new DefaultMutableTreeNode(vo);
      Info_manageVO parentvo = (Info_manageVO) parentNode.getUserObject();
      String pk_parent = parentNode == treeRoot ? "" : (parentvo == null ? "" : (parentvo
          .getPrimaryKey()));
      String pk_cur_parent = "";
      if (pk_parent.equals(pk_cur_parent)) {
        parentNode.add(node);
        expandeNode(node, docItemlist);
      } else {
        if (parentNode == treeRoot) {
          if (vo.getPk_info_manage().equals(rootVO.getPk_info_manage())) {
            parentNode.add(node);
            expandeNode(node, docItemlist);
          }
        }

      }

    }
  }

  /**
   * 创建树型组建
   */
  protected void createTree() {

  }

  /**
   * 当节点改变时,刷新明细面板和信息表单
   */
  protected void afterNodeChanged(DefaultMutableTreeNode oldNode,
      DefaultMutableTreeNode seleTreeNode) {
    // Always uses the detail panel of rootVO's business type, clears it, and loads it plus the
    // header form with the chosen package.
    AuditBackDetailPanel detailPanel = (AuditBackDetailPanel) detailPanelMap
        .get(rootVO.getPk_businesstype());
    detailPanel.clear();
    if (seleTreeNode.getUserObject() instanceof Info_manageVO) {
      Info_manageVO userVO = (Info_manageVO) seleTreeNode.getUserObject();
      detailPanel.setInfoVO(userVO);
      setInfoFormVO(userVO.getPk_businesstype(), userVO);

    }
  }

  /**
   * 自定义的树节点渲染器
   */
  private class UITreeRenderer extends DefaultTreeCellRenderer {
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value,
        boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
      super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row,
          hasFocus);
      // A package with no serial number, such as rootVO, shows " 所有 "; otherwise the text is "(org
      // name)serial", for example "(A)001".
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
      Info_manageVO processvo = (Info_manageVO) node.getUserObject();
      String text;
      if (processvo.getSerial_no() == null) {
        text = " 所有 ";
      } else {
        String originalOrg = processvo.getOperate_org().getName();
        text = "(" + originalOrg + ")" + processvo.getSerial_no();
      }
      this.setText(text);
      return this;
    }
  }

  protected boolean isRootVisible() {
    // The root stays hidden, and rebuildTree expands it so its packages still show.
    return false;
  }

  class ThisTreeCellRender extends UITreeRenderer {
    public JPanel panel;

    public JCheckBox checkbox;

    public ThisTreeCellRender() {
      super();

      // One panel holding a checkbox and this label is reused for every cell; only the checkbox
      // state changes per cell.
      JPanel renderPanel = new JPanel();
      renderPanel.setOpaque(false);
      JCheckBox box = new JCheckBox();
      box.setOpaque(false);
      renderPanel.add(box);
      renderPanel.add(this);
      panel = renderPanel;
      checkbox = box;
      this.setLeafIcon(new ImageIcon(getClass().getResource(
          "/style/0000/images/tree/2/2page.gif")));
      this.setClosedIcon(new ImageIcon(getClass().getResource(
          "/style/0000/images/tree/2/2folder.gif")));
      this.setOpenIcon(new ImageIcon(getClass().getResource(
          "/style/0000/images/tree/2/2folderopen.gif")));
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value,
        boolean selected, boolean expanded, boolean leaf, int row,
        boolean hasFocus) {
      JLabel label = (JLabel) super.getTreeCellRendererComponent(tree, value,
          selected, expanded, leaf, row, hasFocus);
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
      Info_manageVO vo = (Info_manageVO) node.getUserObject();
      // A node without pk_info_manage, such as the root, is drawn as a plain label with no
      // checkbox.
      if (vo.getPk_info_manage() == null)
        return label;

      JPanel panel = this.panel;
      // The tick shown comes from selectedInfos, which the mouse listener updates.
      checkbox.setSelected(selectedInfos.contains(vo.getPk_info_manage()));
      panel.add(label);
      return panel;
    }
  }

  public void showPanel(Container parent, ButtonObject[] buttons) {
    try {
      // Wraps this screen in a new FramePanel with the given buttons and shows it in a 1000 by 600
      // dialog; any failure is rethrown unchecked.
      FramePanel fp = new FramePanel();
      fp.initialize();
      this.setButtons(buttons);
      fp.addClientPanel(this);
      ComponentUtil.showDialog(parent, fp, "汇总明细界面", 1000, 600);
    } catch (Exception ee) {
      throw new RuntimeException(ee);
    }
  }

}
