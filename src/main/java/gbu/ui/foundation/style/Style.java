package gbu.ui.foundation.style;

import java.awt.Color;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

import com.jgoodies.looks.plastic.PlasticLookAndFeel;

/**
 * Colours and images of the client's look. The static colours are the palette the panels paint
 * with; getColor and getImage look keys up in the current style, which refreshStyle installs
 * together with the Plastic look and feel (theme MyPlasticTheme). A style subclass fills its
 * tables in initStyle for an organisation; images are files named after their key under
 * /style/&lt;folder&gt;/images/ on the class path (png, gif or jpg).
 */
public abstract class Style {
	/** Light end of panel gradients and bars. */
	public static Color Color0 = new Color(255, 255, 255);
	/** Band colour of group headers and highlighted labels. */
	public static Color Color1 = new Color(214, 232, 245);
	/** Dark end of the title panel gradient. */
	public static Color Color2 = new Color(190, 217, 237);
	/** Background of bar buttons. */
	public static Color Color3 = new Color(236, 244, 250);
	/** Panel background; also the Plastic theme's secondary colour. */
	public static Color Color5 = new Color(228, 239, 248);
	/** Border lines. */
	public static Color Color8 = new Color(159, 201, 215);

	private static Style current = null;

	/** Style colours by key; keys not found here fall back to the look and feel's colours. */
	protected Map colors = new HashMap();
	/** Image folder under /style/, "0000" for the default look. */
	protected String imageFolder = "0000";
	private final Map imageCache = new HashMap();

	public Style() {
		this(null);
	}

	public Style(String pk_org) {
		colors.put("按钮条.焦点", new Color(37, 96, 133));
		initStyle(pk_org);
	}

	/**
	 * Sets this style's colours and image folder for the organisation (null: no organisation).
	 */
	protected abstract void initStyle(String pk_org);

	/**
	 * Installs the default style and the Plastic look and feel; runs before the first window.
	 */
	public static void refreshStyle() {
		current = new DefaultStyle();
		try {
			PlasticLookAndFeel.setPlasticTheme(new MyPlasticTheme());
			UIManager.setLookAndFeel(new PlasticLookAndFeel());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static Style getCurrent() {
		if (current == null)
			current = new DefaultStyle();
		return current;
	}

	/**
	 * The style's colour for key, else the look and feel's (UIManager) colour, else null.
	 */
	public static Color getColor(String key) {
		Color c = (Color) getCurrent().colors.get(key);
		return c != null ? c : UIManager.getColor(key);
	}

	/**
	 * The image named key (e.g. "登录.背景" → /style/0000/images/登录.背景.png), or null when the
	 * style has no such image.
	 */
	public static ImageIcon getImage(String key) {
		Style style = getCurrent();
		synchronized (style.imageCache) {
			if (style.imageCache.containsKey(key))
				return (ImageIcon) style.imageCache.get(key);
			ImageIcon icon = null;
			String[] exts = { ".png", ".gif", ".jpg" };
			for (int i = 0; i < exts.length && icon == null; i++) {
				URL url = Style.class.getResource("/style/" + style.imageFolder + "/images/" + key + exts[i]);
				if (url != null)
					icon = new ImageIcon(url);
			}
			if (icon == null)
				System.err.println("Style: no image " + key + " under /style/" + style.imageFolder + "/images/");
			style.imageCache.put(key, icon);
			return icon;
		}
	}
}
