/*
 * Concatenates the string values of all its arguments into one string, but returns an empty string
 * when any argument other than a string literal is empty or whitespace-only.
 */
package net.sf.saxon.functions;

import net.sf.saxon.expr.XPathContext;
import net.sf.saxon.om.Item;
import net.sf.saxon.value.AtomicValue;
import net.sf.saxon.value.SequenceType;
import net.sf.saxon.value.StringValue;
import net.sf.saxon.trans.XPathException;

public class Concat2 extends SystemFunction {

    /**
     * Every argument position uses the type declared for the first argument.
     */
    protected SequenceType getRequiredType(int arg) {
        return getDetails().argumentTypes[0];
    }

    /**
     * Evaluate the expression
     */

	public String evaluateAsString(XPathContext c) throws XPathException {
		int numArgs = getNumberOfArguments();
		StringBuffer sb = new StringBuffer();
		
		for(int i = 0; i < numArgs; i++){
			AtomicValue val = (AtomicValue) argument[i].evaluateItem(c);
			// a non-literal argument that is empty makes the whole result empty
			if(argument[i].getClass() != StringValue.class && (val == null || val.getStringValue()==null || "".equals(val.getStringValue().trim()))){
				return "";
			}
			// Applies to literals too: a null string value empties the whole result.
			if(val != null && val.getStringValue()==null){
				return "";
			}
			// Whitespace-only literals are kept, so arguments 'a', ' ', 'b' give "a b", while 'a'
			// followed by an empty non-literal gives "".
			if(val!=null){
				sb.append(val.getStringValue());
			}
			
		}
		return sb.toString();
	}
	
	 public Item evaluateItem(XPathContext c) throws XPathException {
	   return new StringValue(evaluateAsString(c));
	 }
}
