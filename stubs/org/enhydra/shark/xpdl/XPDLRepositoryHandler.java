/*
 * Stand-in for the Shark XPDL model class of the same name, written from the calls in nc.ui.sm.flow
 * (no Shark release is served by a registry): reads an XPDL document into the element classes of
 * org.enhydra.shark.xpdl.elements. Kept: Package, WorkflowProcesses, WorkflowProcess, ActivitySets, ActivitySet,
 * Activities, Activity, Transitions, Transition (with Id, Name, From, To); other elements are skipped. Element
 * names are matched without namespace prefix, so the prefix setting only records the caller's choice.
 */
package org.enhydra.shark.xpdl;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.enhydra.shark.xpdl.elements.Activities;
import org.enhydra.shark.xpdl.elements.Activity;
import org.enhydra.shark.xpdl.elements.ActivitySet;
import org.enhydra.shark.xpdl.elements.ActivitySets;
import org.enhydra.shark.xpdl.elements.Package;
import org.enhydra.shark.xpdl.elements.Transition;
import org.enhydra.shark.xpdl.elements.Transitions;
import org.enhydra.shark.xpdl.elements.WorkflowProcess;
import org.enhydra.shark.xpdl.elements.WorkflowProcesses;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XPDLRepositoryHandler {

	protected boolean xpdlPrefixEnabled;

	public void setXPDLPrefixEnabled(Boolean enabled) {
		this.xpdlPrefixEnabled = enabled != null && enabled.booleanValue();
	}

	public Package fromXML(byte[] xpdl) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Element root = f.newDocumentBuilder().parse(new ByteArrayInputStream(xpdl)).getDocumentElement();
		XMLElement pkg = create(root);
		if (!(pkg instanceof Package)) {
			throw new IllegalArgumentException("not an XPDL package: <" + root.getNodeName() + ">");
		}
		read(root, pkg);
		return (Package) pkg;
	}

	private static void read(Element dom, XMLElement el) {
		el.id = attr(dom, "Id");
		el.name = attr(dom, "Name");
		if (el instanceof Transition) {
			((Transition) el).setFromTo(attr(dom, "From"), attr(dom, "To"));
		}
		for (Node n = dom.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				XMLElement child = create((Element) n);
				if (child != null) {
					read((Element) n, child);
					el.add(child);
				}
			}
		}
	}

	private static String attr(Element dom, String name) {
		return dom.hasAttribute(name) ? dom.getAttribute(name) : null;
	}

	private static XMLElement create(Element dom) {
		String n = dom.getLocalName() != null ? dom.getLocalName() : dom.getNodeName();
		if (n.equals("Package")) return new Package();
		if (n.equals("WorkflowProcesses")) return new WorkflowProcesses();
		if (n.equals("WorkflowProcess")) return new WorkflowProcess();
		if (n.equals("ActivitySets")) return new ActivitySets();
		if (n.equals("ActivitySet")) return new ActivitySet();
		if (n.equals("Activities")) return new Activities();
		if (n.equals("Activity")) return new Activity();
		if (n.equals("Transitions")) return new Transitions();
		if (n.equals("Transition")) return new Transition();
		return null;
	}
}
