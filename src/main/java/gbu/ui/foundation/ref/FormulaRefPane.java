/*
 * Provides a reference field whose button opens a FormulaSetDialog for editing a rule expression.
 * The expression (formulaRule) is kept apart from the description (formulaDesc) shown in the
 * read-only text field. init loads field-name mappings (propertie), dropdown options (paramitem)
 * and per-field parameters (topicParams) for the bill type. It falls back to the
 * "rule_expressions" set when no field mapping exists, then fills options from reference models
 * named in topicParams. setBusinesstype and setRuleParameter fire property changes that this pane
 * handles itself, merging custom-field and rule entries into those shared maps and telling a built
 * dialog to reload its parameters.
 */
package gbu.ui.foundation.ref;

import gbu.itf.foundation.SimpleBusiness;
import gbu.ui.bd.ref.AbstractRefModel;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.ref.dialog.FormulaSetDialog;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.ui.pub.beans.UIDialog;
import gbu.ui.pub.beans.ValueChangedEvent;
import gbu.util.foundation.FormulaUtils;
import gbu.vo.foundation.base.AbstractRefDataVO;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import nc.ui.eprk.ref.Custom_refdataRef;
import nc.vo.eprk.Custom_fieldVO;
import nc.vo.eprk.Rule_setVO;
import nc.vo.eprk.enumtype.Field_type;

/**
 * Description: 规则参照类
 * 
 */
public class FormulaRefPane
        extends UIRefPane
        implements PropertyChangeListener
{
    /**
     * init registers this pane as its own listener under this name and the next one, so the
     * setters below route into propertyChange.
     */
    private static final String PK_BUSINESSTYPE = "pk_businesstype";//业务类型变更的属性名

    private static final String RULE_PARAMETER = "rule_parameter";//规则参数变更的属性名

    /**
     * Changed only by setFormulaRule, which onButtonClicked calls on OK; setVO does not reset it.
     */
    private String formulaRule = null;//传入的规则表达式

    /**
     * Key for every FormulaUtils lookup; init may replace it with "rule_expressions", so
     * getPkBillType can differ from the constructor argument.
     */
    private String pkBillType = null;//模板字典pk

    /**
     * Built on the first button click and then reused, so later map changes reach it only through
     * initParameters in propertyChange.
     */
    private FormulaSetDialog dlg = null;//规则输入窗口

    private String formulaDesc;//规则表达式显示解析的字段

    /**
     * Read in init, in setVO and when the dialog is built, so changing it later only takes effect
     * at those points.
     */
    private int formulaMaxLen = 4000;//传入的最大规则表达式长度
    /**
     * Maps each field name to a Map of options; the keys read here are "ref" (reference model
     * class name) and "orgwhere", and the keys written here are "rule" (a regex) and "date".
     */
    public Map topicParams;//主题参数信息
    /**
     * Maps a display name to an expression key such as "p_<field>", "p_corp_<field>__name" or
     * "s_<pk_rule_set>".
     */
    public Map propertie;
    /**
     * Values written here are String arrays of quoted option names, one entry per reference row.
     */
    public Map paramitem;//弹出dialog框下拉表
    /**
     * Replaced on each business-type change by that type's map with the Corporation fields added,
     * and handed to the dialog when it is built.
     */
    public Map customFieldMap;//自定义字段map
    private String pk_businesstype;//自定义项管理pk
    /**
     * Kept so the next setRuleParameter call can send this array as the old value, letting
     * propertyChange remove its entries.
     */
    private Rule_setVO[] rule_parameters;//规则参数
    
    public Map getParamitem()
    {
        return paramitem;
    }

    public int getFormulaMaxLen()
    {
        return formulaMaxLen;
    }

    public void setFormulaMaxLen(int formulaMaxLen)
    {
        this.formulaMaxLen = formulaMaxLen;
    }

    public void setParamitem(Map paramitem)
    {
        this.paramitem = paramitem;
    }

    public Map getPropertie()
    {
        return propertie;
    }

    public void setPropertie(Map propertie)
    {
        this.propertie = propertie;
    }

    /**  
     * 构造模板解析规则参照控件
     * @param porpName 模板单据类型pk
     */
    public FormulaRefPane(String porpName)
    {
        super();
        this.pkBillType = porpName;
        // init has to run after pkBillType is assigned, because every lookup it makes uses that
        // key.
        init();//初始化构造方法
    }

   
    /**
     * 获取规则描述
     * @return String formulaDesc 
     */
    public String getFormulaDisp()
    {
        return formulaDesc;
    }

    /**
     * 获取规则表达式
     */
    public String getFormulaRule()
    {
        return formulaRule;
    }

    public String getPkBillType()
    {
        return pkBillType;
    }

    public void init()
    {
        this.getUITextField().setTextType("");
        this.setMaxLength(formulaMaxLen);
        getUITextField().setParameter("");
        // Each map is stored only when the lookup returns non-null, so a null result leaves the
        // field as it was (null on first construction).
        Map map = FormulaUtils.getTopicFields(pkBillType);//头体项目和编码的键值对
        if (map != null)
        {
            setPropertie(map);
        }
        Map map2 = FormulaUtils.getTopicFieldValues(pkBillType);//主体下拉选表的值
        if (map2 != null)
        {
            setParamitem(map2);
        }

        Map map3 = FormulaUtils.getTopicParams(pkBillType);//主体参数信息
        if (map3 != null)
        {
            setTopicParams(map3);
        }
        // Only a null field map triggers the fallback; for example, bill type "X" with no topic
        // fields becomes "rule_expressions" and all three lookups are repeated, each result again
        // stored only when non-null.
        if (map == null)//主题数据为空，则改用规则表达式模板
        {
            pkBillType = "rule_expressions";
            map = FormulaUtils.getTopicFields(pkBillType);
            if (map != null)
            {
                setPropertie(map);
            }
            map2 = FormulaUtils.getTopicFieldValues(pkBillType);
            if (map2 != null)
            {
                setParamitem(map2);
            }
            map3 = FormulaUtils.getTopicParams(pkBillType);
            if (map3 != null)
            {
                setTopicParams(map3);
            }
        }
        // Must be registered before any setBusinesstype or setRuleParameter call, or those changes
        // never update the maps.
        this.addPropertyChangeListener(PK_BUSINESSTYPE, this);//规则参数变更监听
        this.addPropertyChangeListener(RULE_PARAMETER, this);
        // Comes last because it reads topicParams and writes into paramitem, both loaded above.
        initRefOptionValues();
    }

    /**
     * For each topic field whose parameter map names a class under "ref", this creates that
     * reference model, narrows it by organization, reads its rows and stores the quoted name
     * column as the field's options.
     */
    private void initRefOptionValues()
    {
        try
        {
            Iterator iterator = topicParams.keySet().iterator();
            while (iterator.hasNext())
            {
                String item = (String) iterator.next();
                Map paramMap = (Map) topicParams.get(item);//获取当前字段的属性
                if (paramMap.get("ref") != null)
                {
                    String refclass = (String) paramMap.get("ref");
                    // The class named in topicParams must extend AbstractRefModel and be creatable
                    // through a no-argument constructor.
                    Class clazz = Class.forName(refclass);
                    //得到参照模型
                    AbstractRefModel refmodel = (AbstractRefModel) clazz.newInstance();
                    //将查询sql加上权限控制
                    if ("group".equals(paramMap.get("orgwhere")))
                    {

                        // "group" keeps orgs whose one_level_org is the current org, "org" keeps
                        // only the current org, and "suborgs" keeps the current org and its
                        // descendants through a hierarchical query; any other value adds no
                        // filter.
                        refmodel.addWherePart("pk_org in ( select pk_org from sm_org where one_level_org = '"
                                + ClientENV.getInstance().getPk_org() + "')");
                    }
                    else if ("org".equals(paramMap.get("orgwhere")))
                    {
                        refmodel.addWherePart("pk_org  = '" + ClientENV.getInstance().getPk_org() + "'");
                    }
                    else if ("suborgs".equals(paramMap.get("orgwhere")))
                    {
                        refmodel.addWherePart("pk_org in (select pk_org from sm_org so  start with so.pk_org = '"
                                + ClientENV.getInstance().getPk_org() + "' connect by prior so.pk_org = so.parent_pk)");
                    }
                    //获取参照数据
                    Vector vector = refmodel.getData();
                    //获取名称在data中的索引
                    int col = refmodel.getFieldIndex(refmodel.getRefNameField());
                    //给规则参照赋值选项

                    String[] optionDatas = new String[vector.size()];
                    // Each row gives the option at the same index, so the array length equals the
                    // row count; a null or empty row, or one too short for the name column, gives
                    // null. Example: row [pk, code, "Beijing"] with col 2 gives "'Beijing'".
                    for (int i = 0; i < vector.size(); i++)
                    {
                        Vector vRecord = (Vector) vector.elementAt(i);

                        if (vRecord == null || vRecord.size() == 0 || col >= vRecord.size())
                        {
                            optionDatas[i] = null;
                        }
                        else
                        {
                            optionDatas[i] = "'" + (String) vRecord.elementAt(col) + "'";
                        }
                    }
                    // Replaces any option list FormulaUtils already loaded for this field.
                    paramitem.put(item, optionDatas);
                }
            }
        }
        catch (ClassNotFoundException e)
        {
            // The catch sits outside the loop, so a reflection failure prints its trace and skips
            // every field after it.
            e.printStackTrace();
        }
        catch (InstantiationException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 触发按钮事件
     */
    @Override
    public void onButtonClicked()
    {
        //点击按钮出现规则解析窗口
        if (dlg == null)
        {
            // Built from whichever maps are present at the first click; missing ones are simply
            // not passed on, except customFieldMap, which is passed even when null.
            dlg = new FormulaSetDialog(this, getPkBillType());
            if (propertie != null)
            {
                dlg.setRef(getPropertie());

            }
            if (topicParams != null)
            {
                dlg.setTopicParams(topicParams);
            }
            dlg.setCustomFieldMap(customFieldMap);
            if (paramitem != null)
            {
                dlg.setM_paramitemscontext(getParamitem());
            }
            // initContext is called only after all maps have been handed over.
            dlg.initContext();
            dlg.setFormulaMaxLen(formulaMaxLen);
        }

        // The current text and expression are pushed in before every showing, so the dialog opens
        // with the pane's latest values, including ones cleared by setVO.
        dlg.setFormulaDesc(getUITextField().getText());//将控件值传入窗口
        dlg.setFormulaSql(getFormulaRule());//将表达式传入窗口
        dlg.showModal();//窗口生成
        // Only OK commits; any other result leaves the expression, description and text unchanged.
        if (dlg.getResult() == UIDialog.ID_OK)
        {//储存数据
            this.setFormulaRule(dlg.getFormulaSql());
            // setFormulaDisp also fires a value-changed event, so listeners are notified after the
            // new rule is already stored.
            this.setFormulaDisp(dlg.getFormulaDesc());
            getUITextField().setText(dlg.getFormulaDesc());
        }
    }

    /**
     * 设置业务类型
     * @param pk_businesstype
     */
    public void setBusinesstype(String pk_businesstype)
    {
        // The old value travels with the event; propertyChange reads only the new pk.
        String old_businesstype = this.pk_businesstype;
        this.pk_businesstype = pk_businesstype;
        this.firePropertyChange(PK_BUSINESSTYPE, old_businesstype, pk_businesstype);//自定义字段变更
    }

    /**
     * 设置规则参数
     * @param paramvos
     */
    public void setRuleParameter(Rule_setVO[] paramvos)
    {
        // The previous array becomes the event's old value, which propertyChange uses to remove
        // the previous rule names from propertie.
        Rule_setVO[] old_paramvos = this.rule_parameters;
        this.rule_parameters = paramvos;
        this.firePropertyChange(RULE_PARAMETER, old_paramvos, this.rule_parameters);//规则参数变更

    }

    /**
     * 设置当前数据类型
     * @param billType
     */
    public void setCurrBillType(String billType)
    {
        // Unlike the constructor, this reloads no maps; it changes only what getPkBillType returns
        // and what a dialog built later receives.
        pkBillType = billType;
    }

    /**
     * 设置规则的显示字段    
     */
    public void setFormulaDisp(String name)
    {
        this.formulaDesc = name;
        // The event source is the text field's parent, and the event fires even when name is null,
        // as setVO relies on.
        fireValueChanged(new ValueChangedEvent(this.getUITextField().getParent(), name));
    }

    /**
     * 设置规则的表达式
     */
    public void setFormulaRule(String newFormulaRule)
    {
        this.formulaRule = newFormulaRule;
    }

    public void setPkBillType(String pkBillType)
    {
        this.pkBillType = pkBillType;
    }

    /**
     * 设置控件可用状态，文本框始终不可编辑
     */
    @Override
    public void setEnabled(boolean param)
    {
        super.setEnabled(param);
        // Editing is switched off after the superclass call, so the text changes only through the
        // dialog or the setters, while the background follows the enabled flag.
        this.getUITextField().setEditable(false);
        this.getUITextField().setUseBackground(param);
    }

    /**
     * Ignores the given VO and resets the pane instead, clearing pk, code, name, the selection and
     * the text, and firing a null description change.
     */
    @Override
    public void setVO(AbstractRefDataVO refdatavo)
    {
        //PK，名称，编码都置空
        setRefPK(null);//pk未被设置
        setRefCode(null);//编码未被设置
        setRefName(null);//名称未被设置
        this.getRefModel().setSelectedData(new Vector());//清空选中数据
        this.getUITextField().setMaxLength(formulaMaxLen);//最大长度
        
        this.getUITextField().setText(null);//键入为空
        setFormulaDisp((String) null);//规则表达式为空

    }

    /**
     * Handles both property names this pane fires on itself; the two checks are independent, and
     * either one ends with an existing dialog reloading its parameters.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {

        if (evt.getPropertyName().equals(PK_BUSINESSTYPE))
        {//刷新自定义主題屬性跟參照屬性map
            // Fetches the business type's custom fields remotely; each key is a field code and
            // each value its Custom_fieldVO.
            String pk_businesstype = (String) evt.getNewValue();
            SimpleBusiness simpleBusiness = (SimpleBusiness) RemoteObjectUtil.getRemoteObjec("simpleBusiness",
                    SimpleBusiness.class);
            Map map = simpleBusiness.getCustomFieldMap(pk_businesstype);
            // customFieldMap becomes the returned map, and the Corporation entries are added into
            // it further down.
            customFieldMap = map;
            Iterator iterator = map.keySet().iterator();
            while (iterator.hasNext())
            {
                String field = (String) iterator.next();
                Custom_fieldVO fieldVO = (Custom_fieldVO) map.get(field);
                // Reference fields get two keys, a name column and a weight column under the name
                // plus "权重". Example: field "Def1" named "Grade" maps "Grade" to "p_def1__name"
                // and "Grade权重" to "p_def1__weight"; other types map straight to "p_def1".
                if (fieldVO.getField_type().equals(Field_type.REF.getShort()))
                {
                    propertie.put(fieldVO.getCustom_name(), "p_" + field.toLowerCase() + "__name");
                    propertie.put(fieldVO.getCustom_name() + "权重", "p_" + field.toLowerCase() + "__weight");
                    setCustomRefOptionValues(fieldVO.getCustom_name(), fieldVO);//设置参照下拉选框的值
                }
                else
                {
                    propertie.put(fieldVO.getCustom_name(), "p_" + field.toLowerCase());
                }
                // A parameter map is created only when the display name has none yet; reference
                // fields also get one under the weight key.
                if (topicParams == null || topicParams.get(fieldVO.getCustom_name()) == null)
                {
                    Map map11 = new HashMap();
                    topicParams.put(fieldVO.getCustom_name(), map11);
                    if (fieldVO.getField_type().equals(Field_type.REF.getShort()))
                    {
                        topicParams.put(fieldVO.getCustom_name() + "权重", new HashMap());
                    }
                }
                // Weights and numeric fields get a rule that accepts digits with up to eight
                // decimals, such as "12.5"; date fields get a year-month-day pattern plus the
                // "date" flag.
                Map map11 = (Map) topicParams.get(fieldVO.getCustom_name());
                if (fieldVO.getField_type().equals(Field_type.REF.getShort()))
                {
                    map11 = (Map) topicParams.get(fieldVO.getCustom_name() + "权重");
                    map11.put("rule", "^\\d+(\\.\\d{1,8})?$");
                }
                else if (fieldVO.getField_type().equals(Field_type.DATE.getShort()))
                {
                    map11.put("rule", "^([1-9]{1}\\d{3})-((0([1-9]{1}))|(1[0|1|2]))-((0[1-9])|([1-2]\\d)|(3[0|1]))$");
                    map11.put("date", "true");
                }
                else if (fieldVO.getField_type().equals(Field_type.NUM.getShort()))
                {
                    map11.put("rule", "^\\d+(\\.\\d{1,8})?$");
                }
            }
            // Corporation-level custom fields are merged the same way, but with a "p_corp_" prefix
            // so their keys differ from business-type fields with the same code.
            Map corpCustomMap = simpleBusiness.getCustomFieldMap("Corporation");
            customFieldMap.putAll(corpCustomMap);
            Iterator it = corpCustomMap.keySet().iterator();
            while (it.hasNext())
            {
                String field = (String) it.next();
                Custom_fieldVO fieldVO = (Custom_fieldVO) corpCustomMap.get(field);
                if (fieldVO.getField_type().equals(Field_type.REF.getShort()))
                {
                    propertie.put(fieldVO.getCustom_name(), "p_corp_" + field.toLowerCase() + "__name");
                    propertie.put(fieldVO.getCustom_name() + "权重", "p_corp_" + field.toLowerCase() + "__weight");
                    setCustomRefOptionValues(fieldVO.getCustom_name(), fieldVO);//设置参照下拉选框的值
                }
                else
                {
                    propertie.put(fieldVO.getCustom_name(), "p_corp_" + field.toLowerCase());
                }
                if (topicParams == null || topicParams.get(fieldVO.getCustom_name()) == null)
                {
                    Map map1 = new HashMap();
                    topicParams.put(fieldVO.getCustom_name(), map1);
                    if (fieldVO.getField_type().equals(Field_type.REF.getShort()))
                    {
                        topicParams.put(fieldVO.getCustom_name() + "权重", new HashMap());
                    }
                }
                Map map1 = (Map) topicParams.get(fieldVO.getCustom_name());
                if (fieldVO.getField_type().equals(Field_type.REF.getShort()))
                {
                    map1 = (Map) topicParams.get(fieldVO.getCustom_name() + "权重");
                    map1.put("rule", "^\\d+(\\.\\d{1,8})?$");
                }
                else if (fieldVO.getField_type().equals(Field_type.DATE.getShort()))
                {
                    map1.put("rule", "^([1-9]{1}\\d{3})-((0([1-9]{1}))|(1[0|1|2]))-((0[1-9])|([1-2]\\d)|(3[0|1]))$");
                    map1.put("date", "true");
                }
                else if (fieldVO.getField_type().equals(Field_type.NUM.getShort()))
                {
                    map1.put("rule", "^\\d+(\\.\\d{1,8})?$");
                }
            }
        }
        // Old rule names are removed before new ones are added, so a rule present in both arrays
        // stays mapped; each rule maps its name to "s_" plus its pk_rule_set.
        if (evt.getPropertyName().equals(RULE_PARAMETER))
        {//刷新规则map
            Rule_setVO[] oldrule_parames = (Rule_setVO[]) evt.getOldValue();
            Rule_setVO[] newrule_parames = (Rule_setVO[]) evt.getNewValue();
            if (oldrule_parames != null)
            {
                for (int i = 0; i < oldrule_parames.length; i++)
                {
                    propertie.remove(oldrule_parames[i].getRule_name());
                }
            }
            if (newrule_parames != null)
            {
                for (int i = 0; i < newrule_parames.length; i++)
                {
                    propertie.put(newrule_parames[i].getRule_name(), "s_" + newrule_parames[i].getPk_rule_set());
                }

            }
        }
        // A dialog that already exists is told to reload its parameters; one not yet built picks
        // up the maps on the first click.
        if (dlg != null)
        {
            dlg.initParameters();
        }

    }

    public Map getTopicParams()
    {
        return topicParams;
    }

    public void setTopicParams(Map topicParams)
    {
        this.topicParams = topicParams;
    }

    /**
     * 设置自定义参照属性值
     */
    public void setCustomRefOptionValues(String name, Custom_fieldVO fieldVO)
    {
        // Fetches the custom reference model remotely for the field's business type and field
        // name, then builds options with the same row rules as initRefOptionValues.
        SimpleBusiness simplebusiness = (SimpleBusiness) RemoteObjectUtil.getRemoteObjec("simpleBusiness",
                SimpleBusiness.class);
        Custom_refdataRef customref = simplebusiness.customRef(fieldVO.getPk_businesstype().getPk(),
                fieldVO.getField_name());
        //给规则参照赋值选项
        Vector vector = customref.getData();
        int col = customref.getFieldIndex(customref.getRefNameField());
        String[] optionDatas = new String[vector.size()];
        for (int i = 0; i < vector.size(); i++)
        {
            Vector vRecord = (Vector) vector.elementAt(i);

            if (vRecord == null || vRecord.size() == 0 || col >= vRecord.size())
            {
                optionDatas[i] = null;
            }
            else
            {
                optionDatas[i] = "'" + (String) vRecord.elementAt(col) + "'";
            }
        }
        // Keyed by the custom display name, the same key the field was given in propertie.
        paramitem.put(name, optionDatas);//设置规则属性值
    }
}
