/*
 * Contract for a reference dialog. It is bound to an AbstractRefModel and set up through the
 * selection and multi-company setters. showModal displays it and returns an int result, and
 * destroy releases it.
 */
package gbu.ui.bd.ref;

public interface IRefUI {

  public abstract void destroy();

  public abstract AbstractRefModel getRefModel();

  public abstract void setIncludeSubShow(boolean p0);

  public abstract void setMultiCorpRef(boolean p0);

  public abstract void setMultiSelectedEnabled(boolean newMultiSelectedEnabled);

  public abstract void setNotLeafSelectedEnabled(boolean p0);

  public abstract void setRefModel(AbstractRefModel refModel);

  public abstract void setTreeGridNodeMultiSelected(boolean isMultiTree);

  int showModal();

}
