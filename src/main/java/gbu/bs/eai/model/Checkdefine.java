/*
 * Plain bean of four strings (checkwhen, checkexpression, checkmessage and checklevel) and three
 * Object fields named after the first three with a Tree suffix; EntryInputCheck holds an array of
 * these. Every setter stores its value as given. Nothing here parses a string into its Tree field
 * or keeps the two in step.
 */
package gbu.bs.eai.model;

public class Checkdefine{
    private String checkwhen;
    private String checkexpression;
    private String checkmessage;
    private String checklevel;
    /**
     * Typed only as Object, so readers must cast to whatever type the writer stored; it stays null
     * until set.
     */
    private Object checkwhenTree;
    private Object checkexpressionTree;
    private Object checkmessageTree;

    public String getCheckwhen() {
        return checkwhen;
    }

    public void setCheckwhen(String checkwhen) {
        this.checkwhen = checkwhen;
    }

    public String getCheckexpression() {
        return checkexpression;
    }

    public void setCheckexpression(String checkexpression) {
        this.checkexpression = checkexpression;
    }

    public String getCheckmessage() {
        return checkmessage;
    }

    public void setCheckmessage(String checkmessage) {
        this.checkmessage = checkmessage;
    }

    public String getChecklevel() {
        return checklevel;
    }

    public void setChecklevel(String checklevel) {
        this.checklevel = checklevel;
    }

    public Object getCheckwhenTree() {
        return checkwhenTree;
    }

    public void setCheckwhenTree(Object checkwhenTree) {
        this.checkwhenTree = checkwhenTree;
    }

    public Object getCheckexpressionTree() {
        return checkexpressionTree;
    }

    public void setCheckexpressionTree(Object checkexpressionTree) {
        this.checkexpressionTree = checkexpressionTree;
    }

    public Object getCheckmessageTree() {
        return checkmessageTree;
    }

    public void setCheckmessageTree(Object checkmessageTree) {
        this.checkmessageTree = checkmessageTree;
    }

}
