/*
 * Sets up the flow editor's command table. init builds one action per command, each bound to the
 * inherited controller, and puts it in the inherited commands map under its key. Alongside the
 * standard JaWE editing actions it registers a ProcessRun action under the "执行" key.
 */
package nc.ui.sm.flow;

import org.enhydra.jawe.base.controller.JaWEActions;
import org.enhydra.jawe.base.controller.actions.defaultactions.Copy;
import org.enhydra.jawe.base.controller.actions.defaultactions.Cut;
import org.enhydra.jawe.base.controller.actions.defaultactions.Delete;
import org.enhydra.jawe.base.controller.actions.defaultactions.Duplicate;
import org.enhydra.jawe.base.controller.actions.defaultactions.EditProperties;
import org.enhydra.jawe.base.controller.actions.defaultactions.New;
import org.enhydra.jawe.base.controller.actions.defaultactions.Paste;
import org.enhydra.jawe.base.controller.actions.defaultactions.Redo;
import org.enhydra.jawe.base.controller.actions.defaultactions.References;
import org.enhydra.jawe.base.controller.actions.defaultactions.Undo;

public class NCFlowActions extends JaWEActions {

	/**
	 * Holds the same text as the key used for ProcessRun in init, so a lookup by this constant
	 * finds that action.
	 */
	public static final String PROCESS_RUN = "执行";

	public NCFlowActions(NCFlowController controller) {
		super(controller);
	}

	@Override
	public void init() {
		Undo undo = new Undo(this.controller);
		Redo redo = new Redo(this.controller);
		Cut cut = new Cut(this.controller);
		ProcessRun processRun = new ProcessRun(this.controller);
		Copy copy = new Copy(this.controller);
		Paste paste = new Paste(this.controller);
		Delete delete = new Delete(this.controller);
		EditProperties eprop = new EditProperties(this.controller);
		New n = new New(this.controller);
		Duplicate dp = new Duplicate(this.controller);
		References refs = new References(this.controller);
		this.commands.put("New", n);
		this.commands.put("Duplicate", dp);
		this.commands.put("References", refs);
		this.commands.put("Undo", undo);
		this.commands.put("Redo", redo);
		this.commands.put("Cut", cut);
		this.commands.put("Copy", copy);
		this.commands.put("Paste", paste);
		this.commands.put("Delete", delete);
		// This literal must stay equal to PROCESS_RUN, or lookups through the constant miss the
		// action.
		this.commands.put("执行", processRun);
		this.commands.put("EditProperties", eprop);
	}
}
