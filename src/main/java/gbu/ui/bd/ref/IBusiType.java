/*
 * Integer codes for the grid, tree and combined grid-tree reference layouts.
 */
package gbu.ui.bd.ref;

public interface IBusiType {
  public static final int GRID = 0;

  public static final int TREE = 1;

  public static final int GRIDTREE = 2;

}
