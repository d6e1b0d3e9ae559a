/*
 * Defines a ToftPanel screen that registers four toolbar buttons and then places a Panel3 form
 * inside itself; the constructor runs init, which does both in that order.
 */
package gbu.ui.test;

import gbu.ui.foundation.beans.BaseButton;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.frame.ToftPanel;

  public class Untitled1 extends ToftPanel
  {
    public Untitled1()
    {
      init();

    }

    public String getTitle()
    {
      return "11111";
    }

    public void onButtonClicked(ButtonObject bo)
    {
    }

    Panel3 panel = null;

    public void init()
    {

      setButtonObjects();
      panel = new Panel3();
      add(panel);
    }

    protected void setButtonObjects()
    {

      BaseButton[] bos = new BaseButton[] {
          new BaseButton("保存", "", 0,
                         "save", "", true),
          new BaseButton("编辑", "", 0,
                         "edit", "", true),
          new BaseButton("复核", "", 0,
                         "check", "", true),
          new BaseButton("删除", "", 0,
                         "delete", "", true)
      };

      // getResource looks for the image relative to this class's package and returns null when the
      // file is absent, so getPath would then throw a NullPointerException.
      bos[0].setIconURL(this.getClass().getResource("images/save.gif").
                        getPath());
      bos[1].setIconURL(this.getClass().getResource("images/delete.gif").
                        getPath());
      bos[2].setIconURL(this.getClass().getResource("images/check.gif").
                        getPath());
      bos[3].setIconURL(this.getClass().getResource("images/delete.gif").
                        getPath());
      // The last button gets the first three as children before the whole array is passed to
      // setButtons.
      bos[3].addChildButton(bos[0]);
      bos[3].addChildButton(bos[1]);
      bos[3].addChildButton(bos[2]);
      setButtons(bos);
    }

  }
