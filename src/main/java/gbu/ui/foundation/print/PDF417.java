package gbu.ui.foundation.print;

import java.awt.image.BufferedImage;

import net.sourceforge.barbecue.BarcodeImageHandler;
import net.sourceforge.barbecue.twod.pdf417.PDF417Barcode;

/**
 * PDF417 two-dimensional barcode of a text, drawn by the barbecue library. The number of data
 * columns is kept as asked for, but barbecue's encoder lays out the symbol with its own fixed
 * column count, so it does not change the picture. The text is encoded as its GBK bytes (byte
 * compaction), so Chinese text can be carried; barbecue itself only takes single-byte characters.
 */
public class PDF417 {

	private int pdfColumns = 10;

	private String dataToEncode = "";

	public void setPDFColumns(int columns) {
		this.pdfColumns = columns;
	}

	public int getPDFColumns() {
		return pdfColumns;
	}

	public void setDataToEncode(String data) {
		this.dataToEncode = data == null ? "" : data;
	}

	public String getDataToEncode() {
		return dataToEncode;
	}

	/** The symbol as an image, without a text line under it. */
	public BufferedImage getImage() throws Exception {
		PDF417Barcode barcode = new PDF417Barcode(new String(dataToEncode.getBytes("GBK"), "ISO-8859-1"));
		barcode.setDrawingText(false);
		return BarcodeImageHandler.getImage(barcode);
	}
}
