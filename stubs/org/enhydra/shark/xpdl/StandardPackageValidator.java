/*
 * Stand-in for the Shark XPDL model class of the same name, written from the calls in nc.ui.sm.flow
 * (no JaWE/Shark release is served by a registry). Only constructed; the stand-in validates nothing.
 */
package org.enhydra.shark.xpdl;

public class StandardPackageValidator {

	public StandardPackageValidator(java.util.Properties settings) {
	}
}
