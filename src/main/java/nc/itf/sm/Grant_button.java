/*
 * Declares reading granted Grant_buttonVO entries and saving a raw List of buttons.
 */
package nc.itf.sm;

import gbu.itf.foundation.BaseBusiness;
import gbu.vo.sm.Grant_buttonVO;

import java.util.List;

public interface Grant_button extends BaseBusiness{

	public Grant_buttonVO[] findGrantedButton();

	public void save(List saveButton);	
}
