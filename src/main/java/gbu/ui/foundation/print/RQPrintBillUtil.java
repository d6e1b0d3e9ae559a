/*
 * Turns value objects into report DataSets, one for each field definition source of the bill.
 * These go with a parameter map to RQPrintUtil.show, which uses a template under print/. Columns
 * follow the source's field order, and each cell value passes through getFormatData, which maps
 * references to a name or code, Short codes to enum labels, and rounds BigDecimals. The helpers
 * use the same logic as DataSourceTools but take the source itself instead of an index.
 */
package gbu.ui.foundation.print;

import com.runqian.report4.dataset.DataSet;
import com.runqian.report4.dataset.Row;

import gbu.ui.foundation.def.BillDef;
import gbu.ui.foundation.def.FieldDef;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.vo.foundation.base.AbstractRefDataVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ParentValueObject;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.core.enums.LabeledEnumResolver;
import org.springframework.core.enums.StaticLabeledEnumResolver;

/**
 * 介绍：使用RQPrint 打印单据的工具类。
 */
public class RQPrintBillUtil {

  BillDef billdef; //单据定义
  /**
   * The template file is print/<templet>.raq, so templet order opens print/order.raq.
   */
  String  templet; //模板名称

  public RQPrintBillUtil(final String templet ,final BillDef billdef) {
    this.templet = templet;
    this.billdef = billdef;
  }

  /**
   * Only the first field source is used, as dataset ds0, so detail sources are not printed from a
   * list.
   */
  public void printList(final Component parentComponent ,final List list, final  Map map) {
    final DataSet ds = createDataSet(list,billdef.getFieldDefSources()[0],"ds0");
    RQPrintUtil.show(parentComponent, "print/"+templet+".raq", new DataSet[] {ds }, map);
  }


  /**
   * 将一个AbstractValueObject（可能仅包含ParentVO，也有可能含有ChildVO）的数据生成数据集并打印
   *
   * @param vo
   *            AbstractValueObject
   */
  public void printList(final Component parentComponent ,final AbstractValueObject vo, final Map map) {
    // Dataset ds0 holds the single vo. Dataset i, for i ≥ 1, comes from the vo's child collection
    // i-1, so three sources give ds0, then ds1 from children[0] and ds2 from children[1]. With two
    // or more sources the vo must be a ParentValueObject with enough children, else
    // ClassCastException or ArrayIndexOutOfBoundsException.
    final ArrayList list = new ArrayList();
    list.add(vo);
    final DataSet ds = createDataSet(list,billdef.getFieldDefSources()[0],"ds0");
    final DataSet[] dataSets = new DataSet[billdef.getFieldDefSources().length];
    dataSets[0] = ds;
    for (int i = 1; i < billdef.getFieldDefSources().length; i++) {
      final ParentValueObject pvo = (ParentValueObject)vo;
      final DataSet dataSet = createDataSet(pvo.getChildren()[i-1],billdef.getFieldDefSources()[i],"ds"+i);
      dataSets[i] = dataSet;
    }
    RQPrintUtil.show(parentComponent,"print/"+templet+".raq", dataSets, map);
  }

  public DataSet createDataSet(final Collection vos, final FieldDefSource fds, final String dsname) {
    //根据单据的数据源定义，将数据集合初始化到一个DataSet对象中
    final DataSet ds = new DataSet(dsname);

    //设定表头信息
    for (int i = 0; i < fds.getFieldDefs().length; i++) {
      final FieldDef fd = fds.getFieldDefs()[i];
      // Columns are added in field definition order, and the row loop depends on this: field i
      // goes to the 1-based row index i + 1.
      ds.addCol(fd.getField());
    }

    //逐行设定数据
    for (final Iterator iterator = vos.iterator(); iterator.hasNext(); ) {
      // Every element must be an AbstractValueObject, else ClassCastException. An empty collection
      // gives a dataset with columns only.
      final AbstractValueObject vo = (AbstractValueObject) iterator.next();
      final Row row = ds.addRow();
      for (int i = 0; i < fds.getFieldDefs().length; i++) {
        final FieldDef fd = fds.getFieldDefs()[i];
        row.setData(i + 1, getFormatData(vo, fd.getField(),  fds));
      }
    }
    return ds;
  }

  /*
   * 主要用于处理一些字段的特殊处理（如编码转名称，数字的格式化，枚举类型的可视化等）
   */
  public Object getFormatData(final AbstractValueObject vo, final String jRField, final FieldDefSource fds) {
    // Null stays null, and types not handled below are returned unchanged.
    final Object obj = vo.get(jRField);
    if (obj == null)
      return null;
    if (obj instanceof AbstractRefDataVO)
      return (getRefData(jRField, obj, fds));
    else if (obj instanceof Short)
      return (getLabel(jRField, (Short) obj,fds));
      else if (obj instanceof BigDecimal)
      return (getFormatBigDecimal(jRField, obj,fds));
    else
      return obj;
  }
  /**
   * 根据字段的显示格式，选择显示编码还是名称
   * @param jRField,obj,fds
   * @return String
   */
  private String getRefData(final String jRField, final Object obj, final FieldDefSource fds) {
    // The name is shown only when the matching field's digit is 0. Any other digit, or no match,
    // gives the code.
    boolean flag = false;
    final FieldDef[] fd = fds.getFieldDefs();//获取数据源的所有字段
    if(fd!=null){
      for (int i = 0 ;i < fd.length ;i++) {
        final String fdName = fd[i].getField();
        if (fdName.equals(jRField)) {
          final int fdDigit = fd[i].getDigit();
          flag = (fdDigit == 0);
          break;
        }
      }
    }
    final AbstractRefDataVO ref = (AbstractRefDataVO) obj;
    return flag?ref.getName():ref.getCode();
  }

   /**
    * <p>转换枚举的label</p>
    */
   private String getLabel(final String key ,final Short code,final FieldDefSource fds){
     final LabeledEnumResolver labeledEnumResolver = new StaticLabeledEnumResolver();
     final FieldDef[] fieldDefs = fds.getFieldDefs();
     final Map fildDefMap = new HashMap();
     // The map is rebuilt on each call, and the last duplicate name wins. A missing key leads to
     // NullPointerException, and failures in class loading or enum lookup are rethrown as
     // RuntimeException.
     for (int i = 0;i<fieldDefs.length;i++ ) {
       fildDefMap.put(fieldDefs[i].getField(),fieldDefs[i]);
     }
     final FieldDef fieldDef = (FieldDef)fildDefMap.get(key);
     final String param = fieldDef.getParameter();
     try {
      return labeledEnumResolver.getLabeledEnumByCode(Class.forName(param),code).getLabel();
     }
     catch (final Exception ex) {
      throw new RuntimeException(ex);
     }
   }
   /**
     * 格式化小数
     * @param key
     * @param obj
     * @param fds
     */
    private BigDecimal getFormatBigDecimal(final String key, final Object obj,final FieldDefSource fds){
      final FieldDef[] fieldDefs = fds.getFieldDefs();
      final Map fieldDigitMap = new HashMap();
      // The digit of each field is boxed into the map, and a later duplicate field name replaces
      // an earlier one.
      for (int i = 0;i<fieldDefs.length;i++ ) {
        fieldDigitMap.put(fieldDefs[i].getField(), new Integer(fieldDefs[i].getDigit()));
      }
      final Integer xiaoshu = (Integer) fieldDigitMap.get(key);
      // Rounds to the nearest value, halves away from zero. With digit 2, 1.235 becomes 1.24. An
      // undefined field uses scale 0, so 2.5 becomes 3.
      return  ((BigDecimal)obj).setScale(xiaoshu==null?0:xiaoshu.intValue(),BigDecimal.ROUND_HALF_UP);
    }
}
