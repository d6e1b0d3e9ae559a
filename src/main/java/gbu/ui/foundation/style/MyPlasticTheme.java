/*
 * Plastic theme whose secondary3 color is Style.Color5, wrapped anew on each call.
 */
package gbu.ui.foundation.style;

import com.jgoodies.looks.plastic.PlasticTheme;

import javax.swing.plaf.ColorUIResource;

public class MyPlasticTheme extends PlasticTheme {

	protected ColorUIResource getSecondary3(){
		return new ColorUIResource( Style.Color5);
	}
}
