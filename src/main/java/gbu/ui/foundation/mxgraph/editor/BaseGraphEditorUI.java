/*
 * Loads the flow graph named by the panel's flow_code parameter, shows it read-only, and lets the
 * user switch to editing, save the graph or discard the changes with three toolbar buttons.
 * postInit builds the GraphEditor, and openFile fills its graph from stored XML. When there is no
 * stored XML, openFile renders a FreeMarker template from the definition's step set or, failing
 * that, from the flow's default operates. Save serializes the whole model back to XML through the
 * same adaptor. A "modified" property event from the editor reaches propertyChange, which enables
 * or locks the graph component and passes the flag to CustomGraphCellEditor so cell dialogs open
 * editable or read-only.
 */
package gbu.ui.foundation.mxgraph.editor;

import com.mxgraph.io.mxCodec;
import com.mxgraph.swing.mxGraphComponent;
import com.mxgraph.swing.view.mxICellEditor;
import com.mxgraph.util.mxConstants;
import com.mxgraph.util.mxUtils;
import com.mxgraph.view.mxGraph;

import freemarker.cache.ClassTemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.Template;

import gbu.ui.foundation.export.ExportDocument;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.frame.ToftPanel;
import gbu.ui.foundation.mxgraph.GraphEditor;
import gbu.vo.foundation.BusinessException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JScrollBar;

import nc.vo.eprk.Workflow_defineVO;

import org.apache.commons.lang.StringUtils;

/**
 * 流程编辑UI
 * 
 */
public class BaseGraphEditorUI extends ToftPanel implements PropertyChangeListener {

	/**
	 * Created in postInit; every other method dereferences it, so none of them may run before
	 * postInit.
	 */
	GraphEditor editor;

	ButtonObject editbtn = new ButtonObject("修改","edit","edit");

	ButtonObject savebtn = new ButtonObject("保存","save","save");
	ButtonObject cancelbtn = new ButtonObject("取消","cancel","cancel");

	/**
	 * Read once from the panel parameter in postInit and reused by the cancel branch to reload the
	 * same flow.
	 */
	private String flow_code;

	@Override
	public String getTitle() {
		return getParameter("funName");
	}

	/**
	 * Each branch sets its own buttons, then changeButtonState adds the rest and refreshes the
	 * toolbar; e.g. Edit disables Edit and enables Cancel here, and Save is enabled there.
	 */
	@Override
	public void onButtonClicked(ButtonObject bo) {
		if (bo.equals(editbtn)) {
			editor.getGraphComponent().setEnabled(true);
			editbtn.setEnabled(false);

			cancelbtn.setEnabled(true);
			
			
			editor.setModified(true);
		} else if (bo.equals(savebtn)) {
			mxGraphComponent graphComponent = editor.getGraphComponent();
			mxGraph graph = graphComponent.getGraph();
			mxCodec codec = new mxCodec();
			// The whole model, not only changed cells, is encoded into one XML string and handed
			// to the adaptor under the flow code.
			String xml = mxUtils.getXml(codec.encode(graph.getModel()));
			GraphUtils.getInstance().getGraphAdaptor().save(getParameter("flow_code"), xml);

			savebtn.setEnabled(false);
			editbtn.setEnabled(true);
			cancelbtn.setEnabled(false);
			
			editor.setModified(false);
		} else if (bo.equals(cancelbtn)) {
			cancelbtn.setEnabled(false);
			savebtn.setEnabled(false);
			editbtn.setEnabled(true);
			
			// The flag is reset and the stored flow is reloaded, so cells changed since Edit
			// are discarded.
			editor.setModified(false);
			openFile(flow_code);
			
		}
		this.changeButtonState(bo);
	}

	
	/**
	 * A null button gives the start state with only Edit enabled. For a real button it only
	 * enables what onButtonClicked left off, and Cancel adds nothing. updateButtons must run last
	 * so the toolbar shows the new states.
	 */
	private void changeButtonState(ButtonObject btn){
		
		if (btn == null) {
			this.savebtn.setEnabled(false);
			cancelbtn.setEnabled(false);

			this.editbtn.setEnabled(true);
		} else {
			if (btn.equals(this.savebtn)) {
				this.editbtn.setEnabled(true);
			} else if (btn.equals(this.cancelbtn)){

			} else if (btn.equals(this.editbtn)) {
				this.savebtn.setEnabled(true);
			}
		}
		
		updateButtons();
	}
	
	
	@Override
	public ButtonObject[] getButtons() {
		return new ButtonObject[] { editbtn,savebtn,cancelbtn };
	}

	@Override
	public void postInit() {
		flow_code = getParameter("flow_code");
		
		// A blank or missing code stops initialization before any component is built.
		if (StringUtils.isBlank(flow_code)) {
			throw new BusinessException("未指定流程编码");
		}

        setLayout(new BorderLayout());

        // This is a static library field, so the shadow colour changes for every graph component
        // in the JVM, not just this one.
        com.mxgraph.swing.util.mxSwingConstants.SHADOW_COLOR = Color.LIGHT_GRAY;
		
		editor = new GraphEditor();
		editor.addPropertyChangeListener(this);
		editor.getGraphComponent().getConnectionHandler().setCreateTarget(false);//禁止创建连线节点
		
		add(editor, BorderLayout.CENTER);
		editor.getGraphComponent().getGraph().setSwimlaneNesting(true);
		
		// Loading follows adding the editor and enabling swimlane nesting, and
		// changeButtonState(null) comes after so the buttons match the read-only graph openFile
		// leaves.
		openFile(flow_code);
		this.changeButtonState(null);
		placementOptimalPosition();
	}

	/**
	 * Zooms to 95%, switches to fitting the page width and centres both axes, then sets the
	 * vertical scroll bar to a fixed position, which overrides the vertical centring.
	 */
	public void placementOptimalPosition(){
		editor.getGraphComponent().zoomTo(0.95, false);
		editor.getGraphComponent().setZoomPolicy(mxGraphComponent.ZOOM_POLICY_WIDTH);
		editor.getGraphComponent().scrollToCenter(true);
		editor.getGraphComponent().scrollToCenter(false);

		JScrollBar bar = editor.getGraphComponent().getVerticalScrollBar();
		bar.setValue(839);
	}
	/**
	 * Opens the flow definition with the given code.
	 * 
	 * @param flow_code
	 *            code of the flow definition to load.
	 */
	public void openFile(String flow_code) {
		mxGraph graph = editor.getGraphComponent().getGraph();
		// With no graph on the component nothing is loaded and the modified and enabled states
		// stay as they were.
		if (graph != null) {
			Workflow_defineVO define = GraphUtils.getInstance().getGraphAdaptor().loadDefine(flow_code);
			
			if (define == null) {
				throw new BusinessException("没有流程号为 " + flow_code + " 的流程定义");
			}
			// XML is taken in this order: stored XML, then a template from the step set, then one
			// from the default operates. A stored value of only spaces skips the step template
			// because isEmpty is false, but still gets the operate template because isBlank is
			// true.
			String xml = GraphUtils.getInstance().getGraphAdaptor().read(define);
			if (StringUtils.isEmpty(xml)) {
				if (define.getWorkflow_stepset() != null && define.getWorkflow_stepset().size() > 0) {
					xml = loadDefaultXml(define.getWorkflow_stepset());
				}
			}
			if (StringUtils.isBlank(xml)) {
				List list = GraphUtils.getInstance().getGraphAdaptor().loadDefaultOperate(flow_code);
				xml = loadDefaultOperateXml(list);
			}
			
			GraphUtils.getInstance().installGraphModelFromXml(xml, graph);

			// Every load ends unmodified with the component disabled, which is why cancel can
			// reuse this method to drop edits.
			editor.setModified(false);
			editor.getGraphComponent().setEnabled(false);
		}
	}
	
	/**
	 * Renders default.xml from the classpath root with the step set bound as "steps". A new
	 * Configuration is built on each call, and any template or rendering error is rethrown
	 * unchecked.
	 */
	private String loadDefaultXml(Set steps) {
		try {
			Configuration config = new Configuration();
			ClassTemplateLoader loader = new ClassTemplateLoader(ExportDocument.class, "/");
			config.setTemplateLoader(loader);
			Template template = config.getTemplate("gbu/ui/foundation/mxgraph/editor/default.xml");
			
			Map data = new LinkedHashMap();
			data.put("steps", steps);

			StringWriter sw = new StringWriter();
			template.process(data, sw);
			return sw.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Works like loadDefaultXml but renders default_operate.xml with the list bound as "operates";
	 * what a null or empty list yields is up to the template.
	 */
	private String loadDefaultOperateXml(List operates) {
		try {
			Configuration config = new Configuration();
			ClassTemplateLoader loader = new ClassTemplateLoader(ExportDocument.class, "/");
			config.setTemplateLoader(loader);
			Template template = config.getTemplate("gbu/ui/foundation/mxgraph/editor/default_operate.xml");
			
			Map data = new LinkedHashMap();
			data.put("operates", operates);

			StringWriter sw = new StringWriter();
			template.process(data, sw);
			return sw.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Only "modified" events matter here: the flag goes to the custom cell editor, the component
	 * is enabled to match it, and leaving edit mode drops the selection.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("modified")) {
			
			mxICellEditor cellEditor = editor.getGraphComponent().getCellEditor();
			if (cellEditor instanceof CustomGraphCellEditor) {
				((CustomGraphCellEditor)cellEditor).fireModifiedChanged(editor.isModified());
			}
			
			editor.getGraphComponent().setEnabled(editor.isModified());
			if (!editor.isModified()) {
				editor.getGraphComponent().getGraph().clearSelection();
			}
		}
	}

}
