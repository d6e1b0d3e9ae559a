package gbu.ui.sm.desktop;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXImagePanel;

/**
 * A simple Panel for displaying images. The {@code Image} is set
 * by invoking {@code setImage}. Images can be displayed directly
 * with {@code setImage(Image)} or automatically scaled by
 * the {@code Style} set using {@code setStyle}. {@code setStyle}
 * is a bound property.<p>
 *
 * JXImagePanel does not support children components. Any children added
 * to the JXImagePanel will not be painted.<p>
 * 
 * @see #setImage
 * @see #setStyle
 * @see #getStyle
 */
public class MyJxImagePanel extends JXImagePanel {

    /**
     * Extends JXImagePanel with fixed offsets for CENTERED and a width-only stretch for SCALED.
     */
    private static final Logger LOG = Logger.getLogger(
            JXImagePanel.class.getName());


    /**
     * Offsets from the inner edge used only by CENTERED. A value above 0 replaces centring on that
     * axis; 0 or a negative value keeps centring.
     */
    private int leftmark;
    private int topmark;
    
    /**
     * When true, SCALED stretches the image to the panel width but keeps its natural height.
     */
    private boolean notRatioH;

    public static final String SCALED_HORIZON = "SCALED_HORIZON";

	public boolean isNotRatioH() {
		return notRatioH;
	}

	public void setNotRatioH(boolean notRatioH) {
		this.notRatioH = notRatioH;
	}

	@Override
	/**
     * {@inheritDoc}
     */
    protected void paintComponent(Graphics g) {
        if (getBackgroundPainter() != null) {
            if (isOpaque()) {
                super.paintComponent(g);
            }
            // The painter draws on a copy, so the inset translation does not leak into the image
            // painting below.
            Graphics2D g2 = (Graphics2D) g.create();
            if (isPaintBorderInsets()) {
                getBackgroundPainter().paint(g2, this, getWidth(), getHeight());
            } else {
                Insets ins = getInsets();
                g2.translate(ins.left, ins.top);
                getBackgroundPainter().paint(g2, this,
                        getWidth() - ins.left - ins.right,
                        getHeight() - ins.top - ins.bottom);
            }
            g2.dispose();
        }

        Graphics2D g2 = (Graphics2D) g;

        if (getImage() != null) {
            int imgWidth = getImage().getWidth(null);
            int imgHeight = getImage().getHeight(null);
            if (imgWidth == -1 || imgHeight == -1) return;  // no scaling yet
            Insets insets = getInsets();
            int pw = getWidth() - insets.left - insets.right;
            int ph = getHeight() - insets.top - insets.bottom;

            switch (getStyle()) {
            case CENTERED: {

            	 
                // center the image on the panel on the panel
                // only draw the visible part of the image for better performance
                Rectangle clipRect = g2.getClipBounds(); 
                
                //original image x,y
                int imageX = (pw - imgWidth) / 2 + insets.left;
                int imageY = (ph - imgHeight) / 2 + insets.top;
                
            
                
                // Example: pw=400 and imgWidth=100 centre at x=150+insets.left. With leftmark=20
                // the image starts at 20+insets.left instead.
                if(leftmark>0){
                	imageX=leftmark+insets.left;
                }                
                if(topmark>0){
                	imageY=topmark+insets.top;
                }
                // intersection of clip and image, always >= 0
                Rectangle r = SwingUtilities.computeIntersection(imageX, imageY,
                        imgWidth, imgHeight, clipRect);
                // An empty intersection means no part of the image lies in the clip, so there is
                // nothing to draw.
                if (r.x == 0 && r.y == 0 && (r.width == 0 || r.height == 0)) return;
                
                clipRect = r;
    
                // The source rectangle is the clip shifted by the image origin. Only the visible
                // part is copied, at 1:1 scale.
                int txClipX = clipRect.x - imageX;
                int txClipY = clipRect.y - imageY;
                int txClipW = clipRect.width;
                int txClipH = clipRect.height;
                g2.drawImage(getImage(),clipRect.x, clipRect.y,
                      clipRect.x + clipRect.width, clipRect.y + clipRect.height,
                      txClipX, txClipY, txClipX + txClipW, txClipY + txClipH, 
                      null);
                  

                break;
            }

            case TILED: {
                // copy orig graphics and apply clipping, coordinate translation
                // being careful not to mod the orig g
                g2.translate(insets.left, insets.top);
                Rectangle clip = g2.getClipBounds();
                // shrink clipping for insets
                g2.setClip(0, 0, pw, ph);
                // tile the image throughout the panel
                int totalH = 0;
                // Tiles start at the inner top-left corner. The last row and column overhang and
                // are cut off by the clip set above.
                while (totalH < ph) {
                    int totalW = 0;
                    while (totalW < pw) {
                        g2.drawImage(getImage(), totalW, totalH, null);
                        totalW += getImage().getWidth(null);
                    }
                    totalH += getImage().getHeight(null);
                }
                g2.setClip(clip);  // restore original clip
                g2.translate(-insets.left, -insets.top); // restore orig trans
                break;
            }

            case SCALED:
                // scale the image to fill the panel; with notRatioH only the width is stretched
            	if(notRatioH){
            		// With notRatioH the height is imgHeight, not ph, so the image may not fill
            		// the panel vertically.
            		g2.drawImage(getImage(), insets.left, insets.top,  pw, imgHeight, null);            		
            	}else{
            		g2.drawImage(getImage(), insets.left, insets.top,  pw, ph, null);
            	}
            	
                break;

            case SCALED_KEEP_ASPECT_RATIO:
                // scale the image to fill the panel in at least one dimension
                int w, h;
                // Fits the dimension that overflows more proportionally. Example: an 800x300 image
                // in a 400x400 area gives 800*400 > 300*400, so it fits width. Ratio 0.5 gives
                // h=150, centred at y=125.
                if ((long) imgWidth * ph > (long) imgHeight * pw) {
                    // scale to fit width
                    w = pw;
                    float ratio = (float) w / imgWidth;
                    h = (int) (imgHeight * ratio);
                } else {
                    // scale to fit height
                    h = ph;
                    float ratio = (float) h / imgHeight;
                    w = (int) (imgWidth * ratio);
                }
                // center the image
                int x = (pw - w) / 2 + insets.left;
                int y = (ph - h) / 2 + insets.top;
                g2.drawImage(getImage(), x, y, w, h, null);
                break;
                
                
            default:
                LOG.fine("unimplemented");
                // Any other style draws the image at natural size, with the panel as observer.
                g2.drawImage(getImage(), insets.left, insets.top, this);
                break;

            }
        }
    }

	public int getLeftmark() {
		return leftmark;
	}

	public void setLeftmark(int leftmark) {
		this.leftmark = leftmark;
	}

	public int getTopmark() {
		return topmark;
	}

	public void setTopmark(int topmark) {
		this.topmark = topmark;
	}
}
