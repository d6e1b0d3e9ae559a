/*
 * Renders text as a barbecue PDF417 barcode image. Bar width, bar height and the printed text are
 * optional. The four-argument overload passes an empty identifier and zero sizes, so the library's
 * default sizes stay in place.
 */
package gbu.ui.foundation.print;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeFactory;
import net.sourceforge.barbecue.BarcodeImageHandler;

public class BcImage {

	public BcImage() {

	}

	public static BufferedImage getBarcodeImage(int type, String text,
			boolean showText, boolean checkSum) throws Exception {
		return getBarcodeImage(type, text, showText, checkSum, "", 0, 0);
		
	}

	public static BufferedImage getBarcodeImage(int type, String text,
			boolean showText, boolean checkSum, String applicationIdentifier,
			int width, int height) {
		try {
			// The text is encoded with the platform default charset and those bytes are read back
			// as ISO-8859-1, one char per byte. A character that takes two bytes becomes two
			// chars.
			text = new String(text.getBytes(), "iso-8859-1");
			Barcode bc = null;
			bc = BarcodeFactory.createPDF417(text);
			
			
			if (width > 0) {
				bc.setBarWidth(width);
			}
			if (height > 0) {
				bc.setBarHeight(height);
			}
			bc.setDrawingText(showText);
			BarcodeImageHandler.writeJPEG(bc, new ByteArrayOutputStream());
			return BarcodeImageHandler.getImage(bc);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
}
