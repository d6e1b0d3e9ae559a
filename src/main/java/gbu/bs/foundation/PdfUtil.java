/*
 * Builds a landscape A4 PDF in memory that shows a bill record before and after a change, laid out
 * by a bill definition read from an XML template. A constructor loads that definition, creates a
 * Chinese-capable font and opens the document on a byte buffer. genAltDoc then adds a "before"
 * chapter from the old value object and an "after" chapter from the new one, shading the cells
 * whose values differ, and returns the buffer's bytes. getColumns picks the fields for each table
 * index, and getCell turns each field value into a cell by its runtime type. genonAftAltPdf closes
 * the document, so it has to be the last chapter added.
 */
package gbu.bs.foundation;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Chapter;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Section;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;
import com.thoughtworks.xstream.XStream;

import gbu.ui.foundation.def.BillDef;
import gbu.ui.foundation.def.FieldDef;
import gbu.ui.foundation.util.ClientENV;
import gbu.util.foundation.config.ConfigFactory;
import gbu.vo.foundation.base.AbstractRefDataVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ParentValueObject;
import gbu.vo.foundation.util.BillDefXStreamFactory;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;

import jxl.write.NumberFormats;
import jxl.write.WritableCellFormat;

import org.springframework.core.enums.LabeledEnum;
import org.springframework.core.enums.LabeledEnumResolver;
import org.springframework.core.enums.StaticLabeledEnumResolver;

public class PdfUtil {
  
  /**
   * Built-in Asian font STSong-Light with the UniGB-UCS2-H encoding, so Chinese labels and values
   * can be drawn; FontChinese wraps it at 12pt and is used for every paragraph.
   */
  BaseFont bfChinese;
  Font FontChinese;
  /**
   * Layout read by every rendering method: the title, the field sources with their labels, and the
   * form and table definitions that give each table's columns.
   */
  BillDef billdef;
  Document document;
  /**
   * Receives the PDF bytes through writer; its contents form a complete PDF only after the
   * document has been closed.
   */
  ByteArrayOutputStream buffer;
  PdfWriter writer;
  ClientENV clientENV;
  
public PdfUtil(Object vo,ClientENV cenv) 
{
  try {
    //头信息和相关初始化
    bfChinese = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false);
    FontChinese = new Font(bfChinese, 12, Font.NORMAL);
    // Takes the simple class name with its leading dot, e.g. "a.b.OrderVO" gives ".OrderVO"; the
    // next line drops the dot and the last two characters, giving "Order", which names the
    // template file.
    String classname = vo.getClass().getName().substring(vo.getClass().getName().lastIndexOf("."));
    String billName = classname.substring(1, classname.length() - 2);
    billdef = getBillDef(billName);
    Rectangle rectPageSize = new Rectangle(PageSize.A4);
    // Rotating the A4 rectangle swaps width and height, so pages are landscape.
    rectPageSize = rectPageSize.rotate();
    document = new Document(rectPageSize, 25, 25, 25, 25); //include left margin 25

      //建立一个书写器（Writer）与document对象关联,文档写入内存缓冲区
      document.addTitle(billdef.getTitle() + "变更记录：");
      buffer = new ByteArrayOutputStream();
      // The writer is attached before open() so that everything added later goes into buffer.
      writer = PdfWriter.getInstance(document, buffer);
      document.open();
      clientENV = cenv;
  } catch (DocumentException de) {
    throw new RuntimeException(de);
  } catch (IOException ioe) {
    throw new RuntimeException(ioe);
  }
};
/**
 * Same setup as the other constructor, but the template name is given directly instead of being
 * taken from a value object's class.
 */
public PdfUtil(ClientENV cenv,String billName) 
{
  try {
    //头信息和相关初始化
    bfChinese = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false);
    FontChinese = new Font(bfChinese, 12, Font.NORMAL);
    billdef = getBillDef(billName);
    Rectangle rectPageSize = new Rectangle(PageSize.A4);
    rectPageSize = rectPageSize.rotate();
    document = new Document(rectPageSize, 25, 25, 25, 25); //include left margin 25
    
      //建立一个书写器（Writer）与document对象关联,文档写入内存缓冲区
      document.addTitle(billdef.getTitle() + "变更记录：");
      buffer = new ByteArrayOutputStream();
      writer = PdfWriter.getInstance(document, buffer);
      document.open();
      clientENV = cenv;
  } catch (DocumentException de) {
    throw new RuntimeException(de);
  } catch (IOException ioe) {
    throw new RuntimeException(ioe);
  }
};
/** 获取需要输出的字段
 */
private String[] getColumns(int index)
{
  // With equal counts, field source i lines up with table definition i. Otherwise the first offset
  // sources line up with form definitions and the rest with table definitions shifted down by
  // offset, e.g. 3 sources and 2 tables give offset 1: index 0 reads formDefs[0], index 2 reads
  // tableDefs[1].
  if(billdef.getFieldDefSources().length==billdef.getTableDefs().length)
    return billdef.getTableDefs()[index].getProperties();
  else
  {
    int offset=billdef.getFieldDefSources().length-billdef.getTableDefs().length;
    if(index<offset)
    {
      ArrayList list=new ArrayList();
      for(int i=0;i<billdef.getFormDefs()[index].getFormItemDefs().length;i++)
      {
        String field=billdef.getFormDefs()[index].getFormItemDefs()[i].getField();
        // Form items with a null or blank field are left out, so they get no label or value cell.
        if(field !=null && field.trim().length()>0)
         list.add(billdef.getFormDefs()[index].getFormItemDefs()[i].getField());
      }
      return (String [])list.toArray(new String[list.size()]);
    }
    else
      return billdef.getTableDefs()[index-offset].getProperties();
  }
}

public void genonBefAltPdf(Object vo) {
  try {
    Paragraph chapterTitle = new Paragraph(billdef.getTitle() + "变更记录：", FontChinese);
    Chapter chapter = new Chapter(chapterTitle, 0);
    chapter.setNumberDepth(0);
    Paragraph title = new Paragraph("变更前记录：", FontChinese);
    Section section = chapter.addSection(title);
    // Four columns hold two fields per row, because each field adds a label cell followed by its
    // value cell.
    Table master = new Table(4, billdef.getTableDefs()[0].getProperties().length / 4 + 1);
    String[] column = getColumns(0);
    for (int i = 0; i < column.length; i++) {
      Cell headCell = new Cell(new Paragraph(billdef.getFieldDefSources()[0].getFieldDef(column[i]).getLabel(), FontChinese));
      headCell.setHeader(true);
      headCell.setBackgroundColor(new Color(232, 232, 232));
      master.addCell(headCell);
      Object value = "";
      // A null value object returns before document.add, so no "before" chapter is written at all;
      // only the first label cell was built by then.
      if (vo == null) {
        return;
      }
      // The "selected" column keeps the empty string and is never read from the value object.
      if(!"selected".equals(column[i]))
      {
        value = ((AbstractValueObject)vo).get(column[i]);
        if ("operate_time".equals(column[i])) {
          // Keeps text from index 11 on, so a value printed as yyyy-MM-dd HH:mm:ss shows only
          // HH:mm:ss.
          value = value.toString().substring(11);
        }
      }
      Cell bodyCell = getCell(value, billdef.getFieldDefSources()[0].getFieldDef(column[i]));
      master.addCell(bodyCell);
    }
    Set[] children=null;

     section.add(master);
//  细表
   if(billdef.getFieldDefSources().length>1)
   {
     children = ((ParentValueObject) vo).getChildren();

      for (int j = 0; j < children.length; j++) {
        if(children[j] !=null){
        String[] columns = getColumns(j+1);
        Iterator iter = children[j].iterator();
        while (iter.hasNext()) {
          AbstractValueObject element = (AbstractValueObject) iter.next();
          // Each child record gets its own table, with label and value cells in the same pairs as
          // the master.
          Table details = new Table(4, columns.length / 4 + 1);
          for (int m = 0; m < columns.length; m++) {
            Cell headCell = new Cell(new Paragraph(billdef.getFieldDefSources()[j+1].getFieldDef(columns[m]).getLabel(), FontChinese));
            headCell.setHeader(true);
            headCell.setBackgroundColor(new Color(232, 232, 232));
            details.addCell(headCell);
            Cell bodyCell = getCell(element.get(columns[m]), billdef.getFieldDefSources()[j+1].getFieldDef(columns[m]));
            details.addCell(bodyCell);
          }
          section.add(details);
        }
      }
     }
    }

    document.add(chapter);
  } catch (DocumentException e) {
    throw new RuntimeException(e);
  } catch (IllegalArgumentException ie) {
    throw new RuntimeException(ie);
  } catch (ClassNotFoundException ce) {
    throw new RuntimeException(ce);
  }

}

/**
 * The order matters: the before chapter, then the after chapter, then closing, so that buffer
 * holds a finished PDF when its bytes are taken.
 */
public byte [] genAltDoc(Object oldVO,Object newVO)
{
  genonBefAltPdf(oldVO);
  genonAftAltPdf(newVO, oldVO);
  afterGenPDF();
  return  buffer.toByteArray() ;//有可能会出现异常

}
/**
 * Returns false when there is no old record or no field name, so nothing is shaded in those cases.
 * It returns true when exactly one of the two values is null, and otherwise compares them with
 * equals.
 */
private boolean isChange(AbstractValueObject newVO ,AbstractValueObject oldVO , String field)
{
  if(oldVO==null || field == null || "".equals(field))
  return false;
  Object newValue=newVO.get(field);
  Object oldValue=oldVO.get(field);
  if(newValue == null && oldValue == null)
    return false;
  else if(newValue == null || oldValue == null)
  {
    return true;
  }
  else
  {
    if(!newValue.equals(oldValue))
      return true;
    else
      return false;
  }
}
/**
 * Searches every child set of the old record for an element whose primary key equals sub_pk. A
 * null or blank key returns null at the first element checked, and no match also returns null,
 * which leaves that child row unshaded in isChange.
 */
private Object getVOfromOldVO(ParentValueObject oldVO,String sub_pk)
{
  Set[] sets= oldVO == null ? null : oldVO.getChildren();
  if(sets == null || sets.length <1)
    return null;
  for(int i=0;i<sets.length;i++)
  {
    Set set=sets[i];
    if(set == null)
      continue;
    Iterator iter =set.iterator();
    while(iter.hasNext())
    {
      AbstractValueObject element=(AbstractValueObject)iter.next();
      if(sub_pk!=null && !"".equals(sub_pk))
      {
        if(sub_pk.equals(element.getPrimaryKey()))
          return element;
      }
      else
        return null ;
    }

  }
  return null;
}
public void genonAftAltPdf(Object vo,Object oldVO) {
  try {
    Paragraph chapterTitle = new Paragraph(billdef.getTitle() + "变更记录：", FontChinese);
    
    Chapter chapter = new Chapter(chapterTitle,0);
    chapter.setNumberDepth(0);
    Paragraph  title = new Paragraph("变更后记录：",FontChinese);  
    Section section = chapter.addSection(title);  
    // Same master table layout as the before chapter, so the two chapters can be compared cell by
    // cell.
    Table master = new Table(4, (billdef.getTableDefs()[0].getProperties().length / 4 + 1));
    String[] column = getColumns(0);
    for (int i = 0; i < column.length; i++) {
      Cell headCell = new Cell(new Paragraph(billdef.getFieldDefSources()[0].getFieldDef(column[i]).getLabel(),FontChinese));
      headCell.setHeader(true);
      headCell.setBackgroundColor(new Color(232, 232, 232));
      // Top alignment keeps the label and value cells of a row lined up when one of them wraps
      // onto more lines.
      headCell.setVerticalAlignment(Element.ALIGN_TOP);
      master.addCell(headCell);
      Object value = "";
      
      if (!"selected".equals(column[i])) {
        value = ((AbstractValueObject)vo).get(column[i]);
        if ("operate_time".equals(column[i])) {
          value = value.toString().substring(11);
        }
        // alterate_time is trimmed at index 11 in the same way as operate_time.
        if ("alterate_time".equals(column[i]))
          value = value.toString().substring(11);
      }
      
      Cell bodyCell = getCell(value, billdef.getFieldDefSources()[0].getFieldDef(column[i]));
      if (!"selected".equals(column[i])) {
        // Only master fields whose value differs from the old record get the olive-grey
        // background; "selected" is never compared.
        if (isChange((AbstractValueObject)vo, (AbstractValueObject)oldVO, column[i])) {
          bodyCell.setBackgroundColor(new Color(150, 150, 100));
        }
      }
      bodyCell.setVerticalAlignment(Element.ALIGN_TOP);
      master.addCell(bodyCell);
    }
    Set[] children=null;

     section.add(master);
     
//  细表
   if(billdef.getFieldDefSources().length>1)
   {
     children = ((ParentValueObject) vo).getChildren();

      // Child rows are matched to old rows by primary key, not by position in the set, so
      // reordering the set does not shade anything by itself.
      for (int j = 0; billdef.getFieldDefSources().length > 1 && j < children.length; j++) {
        if(children[j] !=null){
        String[] columns = getColumns(j+1);
        Iterator iter = children[j].iterator();
        while (iter.hasNext()) {
          AbstractValueObject element = (AbstractValueObject) iter.next();
          Table details = new Table(4, (columns.length / 4 + 1));
          
          for (int m = 0; m < columns.length; m++) {
            Cell headCell = new Cell(new Paragraph(billdef.getFieldDefSources()[j+1].getFieldDef(columns[m]).getLabel(), FontChinese));
            headCell.setHeader(true);
            headCell.setBackgroundColor(new Color(232, 232, 232));
            
            details.addCell(headCell);
            Cell bodyCell = getCell(element.get(columns[m]), billdef.getFieldDefSources()[j+1].getFieldDef(columns[m]));
            if (isChange(element, (AbstractValueObject)getVOfromOldVO((ParentValueObject)oldVO, element.getPrimaryKey()), columns[m])) {
              bodyCell.setBackgroundColor(new Color(150, 150, 100));
            }
            details.addCell(bodyCell);
          }
          section.add(details);
        }
      }
     }
    }
    // The operator row is appended below the last detail table of the after section.
    Table operateInfo = genOperateInfo();
    section.add(operateInfo);
    document.add(chapter);
    
    // Closes the document, so nothing can be added to it after this chapter.
    afterGenPDF();
  } catch (DocumentException de) {
    throw new RuntimeException(de);
  } catch (IllegalArgumentException ie) {
    throw new RuntimeException(ie);
  } catch (ClassNotFoundException ce) {
    throw new RuntimeException(ce);
  }
}

/**
 * Builds a borderless six-cell row of label and value pairs: operator name and work date from
 * clientENV, then the current time of day.
 */
private Table genOperateInfo() {
  try {
    Table operateInfo = new Table(6, 1);
    operateInfo.setBorder(Rectangle.NO_BORDER);
    Cell cell = new Cell(new Paragraph("变更员", FontChinese));
    cell.setBorder(Rectangle.NO_BORDER);
    cell.setHeader(true);
    operateInfo.addCell(cell);
    Cell cell2 = new Cell(new Paragraph(clientENV.getCurUser().getName(), FontChinese));
    cell2.setBorder(Rectangle.NO_BORDER);
    operateInfo.addCell(cell2);
    Cell cell3 = new Cell(new Paragraph("变更日期", FontChinese));
    cell3.setHeader(true);
    cell3.setBorder(Rectangle.NO_BORDER);
    
    operateInfo.addCell(cell3);
    Cell cell4 = new Cell(new Paragraph(clientENV.getWorkDate(), FontChinese));
    cell4.setBorder(Rectangle.NO_BORDER);
    operateInfo.addCell(cell4);
    Cell cell5 = new Cell(new Paragraph("变更时间", FontChinese));
    cell5.setHeader(true);
    cell5.setBorder(Rectangle.NO_BORDER);
   
    operateInfo.addCell(cell5);
    
    // Date.toString has the form "EEE MMM dd HH:mm:ss zzz yyyy", so characters 10 to 18 give the
    // time with a leading space, e.g. " 12:30:00".
    Cell cell6 = new Cell(new Paragraph(new Date().toString().substring(10,19), FontChinese));
    cell6.setBorder(Rectangle.NO_BORDER);
    operateInfo.addCell(cell6);
    return operateInfo;
  } catch (BadElementException be) {
    throw new RuntimeException(be);
  }
}

private void afterGenPDF() {
  document.close();
}

/**
 * A null value gives an empty cell; other values are rendered by type, and anything not matched
 * falls back to toString.
 */
private  Cell getCell(Object propertie,FieldDef fieldDef) throws ClassNotFoundException,
IllegalArgumentException, BadElementException
{
  if (propertie == null)
  {
// 空单元格
    return new Cell();
  } else if (propertie instanceof Short)
  {
    // A Short is taken as an enum code and shown as its label, which getLable looks up.
    String lable = getLable(propertie.toString(),(Short)propertie,fieldDef);
    return new Cell(new Paragraph(lable,FontChinese));
  } 
  else if(propertie instanceof Boolean)
  {
    // false shows 否 and true shows 是.
    String booleanvalue=((Boolean)propertie != null && !((Boolean)propertie).booleanValue() ? "否" : "是");
    return new Cell(new Paragraph(booleanvalue,FontChinese));
  }
  else if(propertie instanceof BigDecimal)
  {
    WritableCellFormat cellFormat =new WritableCellFormat(NumberFormats.PERCENT_FLOAT);
    BigDecimal number = (BigDecimal) propertie == null ? new BigDecimal(0.0) : (BigDecimal) propertie;
    // The number is printed with BigDecimal.toString, with no rounding or percent formatting
    // applied.
    return new Cell(new Paragraph(number.toString(),FontChinese));
  }
  else if (propertie instanceof AbstractRefDataVO)
  {
//    要不就用代码要不用名称
    String cellValue=(fieldDef.getDigit()==1)?((AbstractRefDataVO) propertie).getCode():((AbstractRefDataVO) propertie).getName();
    // A reference object shows its code when the field definition's digit is 1, and its name
    // otherwise.
    return new Cell(new Paragraph(cellValue,FontChinese));
   
  }
  else
  {
// 文本格式的单元格，写个串即可
    return new Cell(new Paragraph(propertie.toString(),FontChinese));
  }
}

private static String getLable(String key, Short code,FieldDef fielddef)
    throws IllegalArgumentException, ClassNotFoundException {
  LabeledEnumResolver labeledEnumResolver = new StaticLabeledEnumResolver();
  String param = fielddef.getParameter();

  // The field definition's parameter must be a loadable class name; if it is not,
  // ClassNotFoundException propagates and the calling chapter method rethrows it as a
  // RuntimeException.
  Class clazz = Class.forName(param);
  // Spring's StaticLabeledEnumResolver finds the enum instance of that class with this code, and
  // its label is returned.
  LabeledEnum type = labeledEnumResolver.getLabeledEnumByCode(clazz, code);

  return type.getLabel();
}

public BillDef getBillDef(String billName) {
       
        XStream xs = BillDefXStreamFactory.getBillDefXStream();

        // Templates are read from billdef/<name>.xml through ConfigFactory; a missing file gives a
        // null stream and the exception below.
        InputStream stream = ConfigFactory.getInputStream("billdef/"
                + billName + ".xml");

        if(stream == null) {
            throw new RuntimeException("找不到指定的模版");
        }
        BillDef billDef = (BillDef) xs.fromXML(new InputStreamReader(stream));

        // Each field source gets setFieldDefToMap before the definition is returned, ahead of the
        // getFieldDef lookups by field name that the rendering methods make.
        for (int i = 0; i < billDef.getFieldDefSources().length; i++) {
            billDef.getFieldDefSources()[i].setFieldDefToMap();
        }
        return billDef;
    }

  private String getOutputPath()
{
  return null;
  
}  
}
