/*
 * Report function that turns its first argument into a barcode image and returns that image as
 * bytes. calculate evaluates the argument expressions against the report context. getBarCode
 * builds the image and converts it to bytes with StatisticGraph. getBarcodeImage does the encoding
 * through the PDF417 class, set to ten columns.
 */
package gbu.ui.foundation.print;

import com.runqian.base4.util.ReportError;
import com.runqian.report4.model.expression.Expression;
import com.runqian.report4.model.expression.Function;
import com.runqian.report4.model.expression.Variant2;
import com.runqian.report4.model.expression.graph.StatisticGraph;
import com.runqian.report4.usermodel.Context;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

public class BarCode
    extends Function {
  public BarCode() {}

  /**
   * Needs at least one argument, and arguments two and three are read only when present, so width
   * and height default to 0. The first argument must evaluate to a String and the others to an
   * Integer, else the casts throw ClassCastException. A null Integer throws NullPointerException
   * when unboxed.
   */
  public Object calculate(Context ctx, boolean calculateUnloaded) {
    if (paramList.size() < 1) {
      throw new ReportError("getBarCode()至少需要一个参数");
    }

    Expression paramTextValue = (Expression) paramList.get(0);
    Expression paramWidth = null;
    Expression paramHeight = null;
    Expression paramColumns = null;

    if (paramTextValue == null) {
      throw new ReportError("getBarCode()函数出现无效参数");
    }

    if (paramList.size() >= 2) {
      paramWidth = (Expression) paramList.get(1);
    }
    if (paramList.size() >= 3) {
      paramHeight = (Expression) paramList.get(2);
    }
    if (paramList.size() >= 4) {
      paramColumns = (Expression) paramList.get(3);
    }

    String textValue = (String) Variant2.getValue(paramTextValue.calculate(ctx, calculateUnloaded), false, false);
    int width = 0;
    if (paramWidth != null) {
      Integer temp = (Integer) Variant2.getValue(paramWidth.calculate(ctx, calculateUnloaded), false, false);
      width = temp;
    }
    int height = 0;
    if (paramHeight != null) {
      Integer temp = (Integer) Variant2.getValue(paramHeight.calculate(ctx, calculateUnloaded), false, false);
      height = temp;
    }

    return getBarCode(textValue, width, height);
  }

  /**
   * If building the image fails, the exception is printed and image stays null when it is
   * converted. If the conversion fails, it is printed too and the method returns null.
   */
  public byte[] getBarCode(String content, int weith, int height){
	  BufferedImage image = null;
	  try {
		image =getBarcodeImage(16, content, false, false, null, weith, height) ;
	} catch (Exception e) {
		e.printStackTrace();
	}
	  byte[] value = null;
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      try {
                    value = StatisticGraph.getImageBytes(image, (byte)2);
          baos.close();
      } catch (Exception e) {
          e.printStackTrace();
      }
      return value;
  }

  /**
   * A new PDF417 object is created and filled on each call. Any exception from it is rethrown
   * wrapped in RuntimeException, which getBarCode catches.
   */
  public static BufferedImage getBarcodeImage(int type,
       String text, boolean showText, boolean checkSum, String applicationIdentifier, int width, int height) {
   try {
    	PDF417 pdf=new PDF417();
    	pdf.setPDFColumns(10);
    	pdf.setDataToEncode(text);
    	return pdf.getImage();
   } catch (Exception ex) {
       throw new RuntimeException(ex);
   }
}
}
