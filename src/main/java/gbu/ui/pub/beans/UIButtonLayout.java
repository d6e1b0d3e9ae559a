package gbu.ui.pub.beans;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

import javax.swing.JButton;

/**
 * Places the visible children that are not UISeparator in one row or one column. Every button gets
 * the size of the largest button preferred size.
 */
public class UIButtonLayout implements LayoutManager, Serializable 
{
    boolean isHorizontal = true;
    int gap =0 ;
    /**
     * A value of -1 means unset. A negative gap means the free space is spread evenly between
     * children.
     */
    int left = -1 ;
    int right= -1;
    int top = -1;
    int bottom = -1;

    /**
     * ButtonLayout constructor comment.
     */
    public UIButtonLayout() {
    	this(true,0,-1,-1,-1,-1);
    }

    /**
     * ButtonLayout constructor comment.
     * @param isHorizontal
     * @param gap the vertical or horizontal gap between components
     * @param left the add to left
     * @param right the add to right
     * @param top the add to top
     * @param bottom the add to bottom
     */
    public UIButtonLayout(boolean isHorizontal,int gap,int left,int right,int top,int bottom) {
        this.isHorizontal = isHorizontal;
        this.gap = gap;
        this.left = left;
    	this.right = right;
        this.top = top;
        this.bottom = bottom;    	
    }
    
    /**
     * ButtonLayout method comment.
     * @param s java.lang.String
     * @param comp Component
     */
    public void addLayoutComponent(java.lang.String s, Component comp)
    {
      
    }

    /**
    *   Return the bottom 
    * @return the bottom
   */
 	public int getBottom()
 	{
 	  return bottom;  
 	}

    /**
    *   Return the vertical or horizontal gap between components
    * @return the gap
   */
 	public int getGap()
 	{
 	  return gap;  
 	}

    /**
    *   Return if the components are layouted horizontal or vertical
    * @return boolean
   */
 	public boolean getIsHorizontal()
 	{
 	  return isHorizontal;  
 	}
 	

     /**
     *   Return the left 
     * @return int
    */
 	public int getLeft()
 	{
 	  return left;  
 	}

     /**
     *   Return the right 
     * @return int
    */
 	public int getRight()
 	{
 	  return right;  
 	}	

     /**
     *   Return the top 
     * @return int
    */
 	public int getTop()
 	{
 	  return top;  
 	}		
 	
     /**
     * This is called when the panel is first displayed, and
     * every time it is resized.
     * @param parent Container 
    */
    public void layoutContainer(Container parent)
    {
    	// Holds the tree lock so children cannot change while bounds are set.
    	synchronized(parent.getTreeLock())
        {

        	Insets insets = parent.getInsets();
        	
        	int ncomponents = parent.getComponentCount();
        	if(ncomponents == 0)
        	{
        		return;
        	}
            
            int iGap = gap;
        	//If left, right, top or bottom parameter values are set, just
        	//calculates them in the parent component insets
        	if(left >= 0) insets.left = left;
        	if(right >= 0) insets.right = right;
        	if(top >= 0) insets.top = top;
        	if(bottom >= 0) insets.bottom = bottom;
        	
        	//If less than zero
        	if(insets.left < 0)
        	{
        		insets.left = 0;
        	}
        	
        	if(insets.right < 0)
        	{
        		insets.right = 0;
        	}
        	
        	if(insets.top < 0)
        	{
        		insets.top = 0;
        	}
        	
        	if(insets.bottom < 0)
        	{
        		insets.bottom = 0;
        	}
            
            //Must know the biggest dimension for the components
            //Each button will have the size of the biggest component
        	int w = 0,h = 0,notVisible = 0; 
        	// Separators and hidden children are counted in notVisible and left out of all sizing
        	// and placement.
        	for (int i = 0; i < ncomponents ; i++)
        	{
                if ((parent.getComponent(i) instanceof UISeparator)||(!parent.getComponent(i).isVisible()))
                {
                  notVisible++;
                  continue;
                }
                else
                {
                  
            	  // UIButton is a JButton, so the second test alone covers both. Other children
            	  // never affect w or h.
            	  if(parent.getComponent(i) instanceof UIButton || parent.getComponent(i) instanceof JButton)
            	  {
            	  	if(parent.getComponent(i).getPreferredSize().width > w)
                		{
                			w = parent.getComponent(i).getPreferredSize().width;
                		}
                	if(parent.getComponent(i).getPreferredSize().height > h)
                		{
                			h = parent.getComponent(i).getPreferredSize().height;
                		}
            	  }            	
                }
        	}
          
            //If no size defined, set default sizes to these values.
            //Default size for buttons = 52
            if(w == 0)
            {
              // Used when there are no visible buttons.
              w = 52;
            }
            
            if(h == 0)
            {
              h = 22;
            }
        		
        	if(isHorizontal)
        	{
        		//Calculates the start y position 
        		int y = insets.top + (parent.getHeight() - insets.top - insets.bottom - h)/2;
                int x = 0;
                
                //If the gap parameter is negative, distributes the components
                //along all the width
                if(iGap < 0)
                {
                  if(ncomponents-notVisible-1 != 0)
                  {
                    // Example: width 300, insets 0, three visible, w 52 gives (300 - 156) / 2 =
                    // 72, so x = 0, 124, 248. With one visible child the divisor would be zero, so
                    // the step is skipped and the gap clamps to 0.
                    iGap = (parent.getWidth() - (insets.left + insets.right) - (ncomponents - notVisible)*w)/(ncomponents-notVisible-1);
                  }
                  x = insets.left;
                  
                  
                  if(iGap<0)
                  {
                    iGap=0;
                  }
                }
                else
                {
                  //If right is defined
                  if(right >= 0)
                  {
                    // Example: width 300, right 10, two buttons, w 52, gap 5 gives x = 300 - 10 -
                    // 104 - 5 = 181.
                    x = parent.getWidth() - insets.right - (w * (ncomponents-notVisible)) - (iGap * (ncomponents-notVisible-1)) ;
                  }
                  else
                    //If left is defined
                    if(left >= 0)
                    {
                      x = insets.left;
                    }
                    else
                    {
                      // Centering here ignores the insets.
                      x = (parent.getWidth()  - (w * (ncomponents-notVisible)) - (iGap * (ncomponents-notVisible-1)))/2 ;
                    }
              }

            
            	for(int i = 0; i < ncomponents; i++)
            	{
                
                  if ((parent.getComponent(i) instanceof UISeparator)||(!parent.getComponent(i).isVisible()))
                  {
                    continue;
                  }
                  else
                  {
                    
                      if(parent.getComponent(i) instanceof UIButton  || parent.getComponent(i) instanceof JButton)
                      {
                          //If it is a button, assign its location with the calculated size (w,h)
                      	parent.getComponent(i).setBounds(x, y, w, h);
                      }
                      else
                      {
                          //If it is not a button, assign its location with the preferred size
                      	parent.getComponent(i).setBounds(x, y, parent.getComponent(i).getPreferredSize().width, parent.getComponent(i).getPreferredSize().height);                
                      }
                      
                      // Steps by w even after a child that is not a button, so a wider child can
                      // overlap the next one.
                      x += w + iGap;
                  }
        	  	}
        	}
        	else
        	{

                int x = insets.left + (parent.getWidth() - insets.left - insets.right - w)/2;
                int y = 0;
                
                //If the gap parameter is negative, distributes the components
                //along all the height
                if(iGap < 0)
                {
                    if(ncomponents-notVisible-1 != 0)
                    {
                      iGap = (parent.getHeight() - (insets.top + insets.bottom) - (ncomponents-notVisible)*h) / (ncomponents-notVisible-1);
                    }
                    if(iGap<0)
                    {
                      iGap=0;
                    }
                    y = insets.top;
                }
                else
                {
                  //If top is defined
                  if(top >= 0)
                  {
                    y = insets.top;
                  }
                    else
                        //If bottom is defined
                        if(bottom >= 0)
                        {
                          // Mirrors the right-aligned case along the height.
                          y = parent.getHeight() - insets.bottom - h * (ncomponents-notVisible)- iGap*(ncomponents-notVisible-1);
                          
                       }
                      else
                      {
                         y = (parent.getHeight()  - h * (ncomponents-notVisible)- iGap*(ncomponents-notVisible-1))/2;
                      }
              }

            	for(int i = 0; i < ncomponents;i++)
            	{
                  
                                    
                    if ((parent.getComponent(i) instanceof UISeparator)||(!parent.getComponent(i).isVisible()))
                    {
                      continue;
                    }
                    else
                    {
                    
                      if(parent.getComponent(i) instanceof UIButton || parent.getComponent(i) instanceof JButton)
                      {
                        //If it is a button, assign its location with the calculated size (w,h)
                      	parent.getComponent(i).setBounds(x, y, w, h);
                      }
                      else
                      {
                          //If it is not a button, assign its location with the preferred size
                      	parent.getComponent(i).setBounds(x, y, parent.getComponent(i).getPreferredSize().width, parent.getComponent(i).getPreferredSize().height);                
                      }
                      
                      y += h + iGap;
                    }
                      
                      
        		}
        	}
        }
    
    }
    
    /**
     * minimumLayoutSize method comment.
     * @param parent Container 
     */
    public Dimension minimumLayoutSize(Container parent) 
    {
        synchronized(parent.getTreeLock())
        {
        	Insets insets = parent.getInsets();
            // Reports the current size minus the insets. It never asks for more than the parent
            // already has, and an unsized parent gives zero or less.
            return new Dimension(parent.getSize().width - (insets.left + insets.right), 
    			parent.getSize().height - (insets.top + insets.bottom));
        }
    }
    
    /**
     * preferredLayoutSize method comment.
     * @param parent Container 
     */
    public Dimension preferredLayoutSize(Container parent) 
    {
        synchronized(parent.getTreeLock())
        {
        	Insets insets = parent.getInsets();
            return new Dimension(parent.getSize().width - (insets.left + insets.right), 
        		parent.getSize().height - (insets.top + insets.bottom));
        }
    }
    
    /**
     * removeLayoutComponent method comment.
     * @param comp Component
    */
    public void removeLayoutComponent(Component comp)
    {
        //Does nothing
    }

    /**
    *   Sets the bottom
    * @param newBottom the bottom
   */
 	public void setBottom(int newBottom)
 	{
 		bottom = newBottom;
 	}

     /**
     *   Sets the vertical or horizontal gap between components
     * @param g the gap
    */
 	public void setGap(int g)
 	{
 		gap = g;
 	}

     /**
     *   Sets the if the components are layouted horizontal or vertical
     * @param iH boolean
    */
 	public void setisHorizontal(boolean iH)
 	{
 		isHorizontal = iH;
 	}

    /**
     * Sets the left
     * @param newLeft the left
     */
	public void setLeft(int newLeft)
	{
	  	left = newLeft;
	}
 	
    /**
     * Sets the right
     * @param newRight the right
     */
	public void setRight(int newRight)
	{
	  	right = newRight;
	}

    /**
     * Sets the top
     * @param newTop the top
     */
	public void setTop(int newTop)
	{
	  top = newTop;
	}

	/**
    * Returns a string representation of a panel layout
    * @return java.lang.String
   */
    public String toString()
     {
       return (this.getClass().getName() + ",isHorizontal=" + isHorizontal +  ",gap=" + gap + ",left=" + left + ",right=" + right + ",top=" + top + ",bottom=" + bottom + "]");
     }
    
};
