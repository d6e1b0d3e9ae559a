// Stand-in for RunQian report4's com.runqian.report4.model.expression.graph.StatisticGraph: encodes
// an image for a report cell. type: 0 GIF, 1 JPEG, 2 PNG.
package com.runqian.report4.model.expression.graph;

import com.runqian.base4.util.ReportError;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class StatisticGraph {
	public static byte[] getImageBytes(BufferedImage image, byte type) throws IOException {
		if (image == null)
			throw new ReportError("No image");
		String format = type == 0 ? "gif" : type == 1 ? "jpg" : "png";
		if (type == 1 && image.getColorModel().hasAlpha()) {
			BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
			rgb.createGraphics().drawImage(image, 0, 0, java.awt.Color.WHITE, null);
			image = rgb;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (!ImageIO.write(image, format, out))
			throw new ReportError("No " + format + " image writer");
		return out.toByteArray();
	}
}
