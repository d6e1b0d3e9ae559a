/*
 * Infers an import layout from the first sheet of a jxl workbook. Scanning column by column, the
 * first cell whose right and lower neighbours are also non-empty is taken as the start of the
 * header row. Every non-empty header cell from there rightwards becomes a string field of a single
 * entry named "entry", under a worksheet named "page".
 */
package gbu.bs.eai.excel;

import gbu.bs.eai.model.DataEntity;
import gbu.bs.eai.util.EaiUtility;

import jxl.Sheet;
import jxl.Workbook;

public class ExcelAnalyzer{    
    public ExcelAnalyzer(){
         
    }
    public static DataEntity convertXmlNodeToDataEntity(Workbook workbook){
        Worksheet worksheet = new Worksheet();
        worksheet.setName("page");
        WorksheetEntry we = new WorksheetEntry();
        we.setName("entry");
        worksheet.addChildDataEntity(we);
        Sheet sheet = workbook.getSheet(0);
        int row = ExcelToXml.getTrueRowNum(sheet);
        int col = sheet.getColumns();
        boolean find = false;
        // find stops the outer scan after a match, and break ends the inner one.
        for(int i=0;i<col-1 && ! find; i++){
            for(int j=0;j<row-1;j++){
                String s = sheet.getCell(i,j).getContents().trim();
                String s1 = sheet.getCell(i+1,j).getContents().trim();
                String s2 = sheet.getCell(i,j+1).getContents().trim();
                if(s.length()>0 && s1.length()>0 && s2.length()>0){
                    find = true;
                    we.setFromcol(i+1);
                    // Data starts on the row after the header, counted from one: a header at row
                    // index 0 gives fromrow 2, and torow -1 counts from the end of the sheet.
                    we.setFromrow(j+2);
                    we.setTorow(-1);
                    for(int k=i;k<col;k++){
                        String name = sheet.getCell(k,j).getContents().trim();
                        if(name.length()>0){
                            WorksheetEntryItem de = new WorksheetEntryItem();
                            // The field name comes from EaiUtility.getXmlName, while the header
                            // text stays as the display name that file headers are matched
                            // against.
                            de.setName(EaiUtility.getXmlName(name));
                            de.setDisplay(name);
                            de.setDataType("string");
                            de.setEntityType(DataEntity.ELEMENT_FIELD);
                            we.addChildDataEntity(de);
                        }
                    }
                    break;
                }
            }
        }
        return worksheet;
    }

    public static void main(String args[]){
       
    }
}
