/*
 * Manages notebook records in the standard manager screen. Adding a record clears the table
 * selection and prefills a new record with the current user as operator, the unreplied status and
 * a leave name. It then shows that record, editable, in the card view.
 */
package gbu.ui.eprk;

import gbu.itf.eprk.NoteBook;
import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.util.ClientENV;
import gbu.vo.eprk.NoteBookVO;
import gbu.vo.eprk.enumtype.Leave_status;

public class NoteBookUI extends BaseManagerUI {

	public NoteBook noteBook; // no initialiser: it would undo the wiring of the BaseBillUI constructor

	public void onAdd() {
		this.getBillTable().getTable().getSelectionModel().clearSelection();
		setCreatingNew(true);
		NoteBookVO vo = (NoteBookVO) newFormObject();
		vo.setPk_operator(ClientENV.getInstance().getCurUser());
		vo.setLeave_status(Leave_status.UNREPLY.getShort());
		// Person and corporation logins take the leave name from the session value "pk"; other
		// logins use the current user's pk.
		if(ClientENV.getInstance().isPersonlogin()||ClientENV.getInstance().isCorporationlogin()){
			vo.setLeave_name((String)ClientENV.getInstance().getValue("pk"));
		}else{
			vo.setLeave_name((ClientENV.getInstance().getCurUser()).getPk());
		}
		switchToCardView(vo);
		getBillForm().setFormObject(vo);
		getBillForm().setEditable(true);
	}

	public Object newFormObject() {
		return new NoteBookVO();
	}

}
