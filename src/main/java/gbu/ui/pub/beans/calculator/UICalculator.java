/*
 * Implements a calculator dialog in which the keypad buttons and keyboard keys all drive one
 * shared set of state: the current entry text, a stored left operand, a pending operator code, a
 * memory value, and flags for a finished entry, a pending dot and an error. Two action listeners
 * route clicks by their source. Digits and the four operators go to inputProcess and
 * operationProcess, and every other button goes to a handler wrapped in a catch-all. keyTyped and
 * keyPressed map characters and the Alt/Esc shortcuts onto the same handlers. Arithmetic runs
 * through BigDecimal built from the entry text, and each result is written back as Double text. OK
 * finishes any pending operation, stores the value for getResultData and sets processOk before
 * clearing and closing; Cancel clears and closes with processOk false.
 */
package gbu.ui.pub.beans.calculator;

import gbu.ui.pub.beans.UIDialog;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

/**
 * Handlers read and write the state fields below and set text on the display field directly, so
 * they rely on initialize having already built every component through the lazy getters.
 */
public class UICalculator extends UIDialog
{
	// digit and operator buttons
	private javax.swing.JButton ivjJButton0 = null;
	private javax.swing.JButton ivjJButton1 = null;
	private javax.swing.JButton ivjJButton2 = null;
	private javax.swing.JButton ivjJButton3 = null;
	private javax.swing.JButton ivjJButton4 = null;
	private javax.swing.JButton ivjJButton5 = null;
	private javax.swing.JButton ivjJButton6 = null;
	private javax.swing.JButton ivjJButton7 = null;
	private javax.swing.JButton ivjJButton8 = null;
	private javax.swing.JButton ivjJButton9 = null;
	private javax.swing.JButton ivjJButtonDOT = null;
	private javax.swing.JButton ivjJButtonAdd = null;
	private javax.swing.JButton ivjJButtonMinus = null;
	private javax.swing.JButton ivjJButtonMultiply = null;
	private javax.swing.JButton ivjJButtonDivide = null;

	// function buttons
	private javax.swing.JButton ivjJButtonInverse = null;
	private javax.swing.JButton ivjJButtonPercentage = null;
	private javax.swing.JButton ivjJButtonSqrt = null;

	// clear buttons
	private javax.swing.JButton ivjJButtonC = null;
	private javax.swing.JButton ivjJButtonCE = null;

	// memory buttons
	private javax.swing.JButton ivjJButtonM = null;
	private javax.swing.JButton ivjJButtonMC = null;
	private javax.swing.JButton ivjJButtonMR = null;
	private javax.swing.JButton ivjJButtonMS = null;

	// other
	private javax.swing.JButton ivjJButtonTG = null;
	/**
	 * The TG button is labelled Backspace and removes the last typed character; the ZF button is
	 * labelled +/- and flips the sign of the entry.
	 */
	private javax.swing.JButton ivjJButtonZF = null;
	private javax.swing.JButton ivjJButtonEqualTo = null;

	// OK / Cancel buttons
	private javax.swing.JButton ivjJButtonOk = null;
	private javax.swing.JButton ivjJButtonCancel = null;

	// display
	private javax.swing.JTextField ivjJTextFieldDisplay = null;
	/**
	 * Small indicator field that holds saveFlag while memory has a value and is blank after MC or
	 * a full clear.
	 */
	private javax.swing.JTextField ivjJTextFieldSaved = null;

	// flag
	private String saveFlag = new String("  M");
	/**
	 * Shown in the display when square root is asked of an entry whose first character is '-'.
	 */
	private String sqrtError = new String("负数不能开方!");
	/**
	 * Shown for a zero divisor in = or in a chained operator, and for 1/X on the empty "0." entry.
	 */
	private String divideError = new String("错误，分母为零!");

	/**
	 * Current entry as text. "0." means empty or zero. It can also be an error message while
	 * errorState is set.
	 */
	private String inputDigit = new String("0.");
	/**
	 * Left operand as text, where "0." means no left operand yet. A digit, zero or dot typed after
	 * an operator copies the finished entry here; a left operand of zero is stored as "0" so it is
	 * not read as none.
	 */
	private String tempDigit = new String("0.");
	/**
	 * Memory value as text: null before the first store and "" after MC or clearCalculator, and
	 * both are treated as empty memory.
	 */
	private String savedData = null;
	/**
	 * Pending operator code: 0 none, 1 add, 2 subtract, 3 multiply, 4 divide, the same codes
	 * DigitEventHandler and keyTyped pass to operationProcess.
	 */
	private int operationSymbol = 0;
	/**
	 * Set by a zero divisor, by 1/X on the empty entry, and by square root of a negative entry.
	 * While set, nearly every handler does nothing until C or CE clears it.
	 */
	private boolean errorState = false;
	/**
	 * True when the shown entry is finished (a result, a recalled or stored memory value, or the
	 * operand before an operator), so the next digit starts a new entry instead of appending to
	 * it.
	 */
	private boolean inputTransfer = false;
	/**
	 * Records a dot pressed while the entry is the "0." marker, so the next digit is appended to
	 * "0." (5 gives "0.5") instead of replacing it. Each digit resets it.
	 */
	private boolean dotState = false;
	/**
	 * Value handed out by getResultData; only JButtonOk_ActionPerformed writes it, so it stays 0.0
	 * until OK succeeds.
	 */
	private double resultData = 0.0;

	/**
	 * True only after OK finished without an error; Cancel sets it back to false.
	 */
	public boolean processOk = false;	// process flag
	private boolean pressEnterCmd = false;

	// calculator window
	private javax.swing.JPanel ivjUIDialogContentPane = null;
	// event handler
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	// digit key handler
	DigitEventHandler digitEventHandler = new DigitEventHandler();

	/**
	 * Routes clicks on all buttons except digits and the four operators. Each test compares the
	 * source with the button returned by its getter, which after initialize is the same stored
	 * instance, so at most one branch fires per event.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent e)
		{
			if (e.getSource() == UICalculator.this.getJButtonEqualTo())
				connEtoC27(e);

			if (e.getSource() == UICalculator.this.getJButtonDOT())
				connEtoC25(e);

			if (e.getSource() == UICalculator.this.getJButtonZF())
				connEtoC24(e);

			if (e.getSource() == UICalculator.this.getJButtonMS())
				connEtoC16(e);

			if (e.getSource() == UICalculator.this.getJButtonInverse())
				connEtoC21(e);

			if (e.getSource() == UICalculator.this.getJButtonPercentage())
				connEtoC15(e);

			if (e.getSource() == UICalculator.this.getJButtonMR())
				connEtoC10(e);

			if (e.getSource() == UICalculator.this.getJButtonMC())
				connEtoC4(e);

			if (e.getSource() == UICalculator.this.getJButtonSqrt())
				connEtoC9(e);

			if (e.getSource() == UICalculator.this.getJButtonC())
				connEtoC3(e);

			if (e.getSource() == UICalculator.this.getJButtonCE())
				connEtoC2(e);

			if (e.getSource() == UICalculator.this.getJButtonTG())
				connEtoC1(e);

			if (e.getSource() == UICalculator.this.getJButtonM())
				connEtoC5(e);

			if (e.getSource() == UICalculator.this.getJButtonOk())
				connEtoC6(e);

			if (e.getSource() == UICalculator.this.getJButtonCancel())
				connEtoC7(e);
		}
	}

	/**
	 * Digit buttons pass their face value 0 to 9 to inputProcess; operator buttons pass codes 1 to
	 * 4 to operationProcess. Unlike IvjEventHandler, these calls are not wrapped in a catch-all.
	 */
	class DigitEventHandler implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent e)
		{
			if (e.getSource() == UICalculator.this.getJButton0())
				inputProcess(0);

			if (e.getSource() == UICalculator.this.getJButton1())
				inputProcess(1);

			if (e.getSource() == UICalculator.this.getJButton2())
				inputProcess(2);

			if (e.getSource() == UICalculator.this.getJButton3())
				inputProcess(3);

			if (e.getSource() == UICalculator.this.getJButton4())
				inputProcess(4);

			if (e.getSource() == UICalculator.this.getJButton5())
				inputProcess(5);

			if (e.getSource() == UICalculator.this.getJButton6())
				inputProcess(6);

			if (e.getSource() == UICalculator.this.getJButton7())
				inputProcess(7);

			if (e.getSource() == UICalculator.this.getJButton8())
				inputProcess(8);

			if (e.getSource() == UICalculator.this.getJButton9())
				inputProcess(9);

			if (e.getSource() == UICalculator.this.getJButtonAdd())
				operationProcess(1);

			if (e.getSource() == UICalculator.this.getJButtonMinus())
				operationProcess(2);

			if (e.getSource() == UICalculator.this.getJButtonMultiply())
				operationProcess(3);

			if (e.getSource() == UICalculator.this.getJButtonDivide())
				operationProcess(4);
		}
	}

	/**
	 * Starts with the empty "0." entry set by the field initialisers and the display getter.
	 */
	public UICalculator(java.awt.Container parent)
	{
		super(parent);
		initialize();
	}

	/**
	 * Double.toString gives "12.0" for 12 and "0.0" for 0, so the start value is never the "0."
	 * marker. It is marked finished, so a digit typed next starts a new entry.
	 */
	public UICalculator(java.awt.Container parent, double value)
	{
		super(parent);
		initialize();

		inputDigit = Double.toString(value);
		inputTransfer = true;
		ivjJTextFieldDisplay.setText(inputDigit);
	}

	/**
	 * inputTransfer stays false here, so digits typed next are appended to the given text: "12"
	 * followed by 3 becomes "123". Later handlers parse the entry with Double.valueOf or
	 * BigDecimal, so initValue needs to be number text or the "0." marker.
	 */
	public UICalculator(java.awt.Container parent, String initValue)
	{
		super(parent);
		initialize();

		inputDigit = initValue;
		ivjJTextFieldDisplay.setText(inputDigit);
	}

	/**
	 * JComponent overloads mirror the Container ones: build the dialog first, then seed the entry.
	 */
	public UICalculator(javax.swing.JComponent parent)
	{
		super(parent);
		initialize();
	}

	/**
	 * Same seeding as the Container double constructor: the value is shown as Double text and
	 * marked finished.
	 */
	public UICalculator(javax.swing.JComponent parent, double value)
	{
		super(parent);
		initialize();

		inputDigit = Double.toString(value);
		inputTransfer = true;
		ivjJTextFieldDisplay.setText(inputDigit);
	}

	/**
	 * As with the Container String constructor, the text is shown as given and stays open for
	 * appending.
	 */
	public UICalculator(javax.swing.JComponent parent, String initValue)
	{
		super(parent);
		initialize();

		inputDigit = initValue;
		ivjJTextFieldDisplay.setText(inputDigit);
	}

	/**
	 * Full reset used by C in the error state, by Cancel and by OK. Unlike plain C, it also
	 * empties memory and blanks the memory indicator.
	 */
	private void clearCalculator()
	{
		errorState = false;
		inputDigit = "0.";
		tempDigit = "0.";
		savedData = "";
		ivjJTextFieldSaved.setText("");
		operationSymbol = 0;
		inputTransfer = false;
		ivjJTextFieldDisplay.setText("0.");
	}

	/**
	 * connEtoC1: (JButtonTG.action.actionPerformed(java.awt.event.ActionEvent) -->
	 * UICalculator.JButtonTG_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * 
	 */
	private void connEtoC1(ActionEvent arg1)
	{
		// Any Throwable from the handler is caught and printed by handleException, so a parse
		// failure in a button handler does not propagate out of the listener; the state is left as
		// far as the handler got.
		try
		{
			JButtonTG_ActionPerformed(arg1);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC10: (JButtonMR.action.actionPerformed(java.awt.event.ActionEvent) -->
	 * UICalculator.JButtonMR_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * 
	 */
	private void connEtoC10(ActionEvent arg1)
	{
		try
		{
			JButtonMR_ActionPerformed(arg1);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC15: (JButtonPercentage.action.actionPerformed(java.awt.event.ActionEvent) -->
	 * UICalculator.JButtonPercentage_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * 
	 */
	private void connEtoC15(ActionEvent arg1)
	{
		try
		{
			JButtonPercentage_ActionPerformed(arg1);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC16: (JButtonMS.action.actionPerformed(java.awt.event.ActionEvent) -->
	 * UICalculator.JButtonMS_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * 
	 */
	private void connEtoC16(ActionEvent arg1)
	{
		try
		{
			JButtonMS_ActionPerformed(arg1);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC2: (JButtonCE.action.actionPerformed(java.awt.event.ActionEvent) -->
	 * UICalculator.JButtonCE_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * 
	 */
	private void connEtoC2(ActionEvent arg1)
	{
		try
		{
			JButtonCE_ActionPerformed(arg1);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC21: (JButtonInverse.action.actionPerformed(java.awt.event.ActionEvent) -->
	 * UICalculator.JButtonInverse_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * 
	 */
	private void connEtoC21(ActionEvent arg1)
	{
		try
		{
			JButtonInverse_ActionPerformed(arg1);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC24: (JButtonZF.action.actionPerformed(java.awt.event.ActionEvent) -->
	 * UICalculator.JButtonZF_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * 
	 */
	private void connEtoC24(ActionEvent arg1)
	{
		try
		{
			JButtonZF_ActionPerformed(arg1);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC25: (JButtonDOT.action.actionPerformed(java.awt.event.ActionEvent) -->
	 * UICalculator.JButtonDOT_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * 
	 */
	private void connEtoC25(ActionEvent arg1)
	{
		try
		{
			JButtonDOT_ActionPerformed(arg1);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC27: (JButtonEqualTo.action.actionPerformed(java.awt.event.ActionEvent) -->
	 * UICalculator.JButtonEqualTo_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * 
	 */
	private void connEtoC27(ActionEvent arg1)
	{
		try
		{
			JButtonEqualTo_ActionPerformed(arg1);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC3: (JButtonC.action.actionPerformed(java.awt.event.ActionEvent) -->
	 * UICalculator.JButtonC_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * 
	 */
	private void connEtoC3(ActionEvent arg1)
	{
		try
		{
			JButtonC_ActionPerformed(arg1);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC4: (JButtonMC.action.actionPerformed(java.awt.event.ActionEvent) -->
	 * UICalculator.JButtonMC_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * 
	 */
	private void connEtoC4(ActionEvent arg1)
	{
		try
		{
			JButtonMC_ActionPerformed(arg1);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC5: (JButtonM.action.actionPerformed(java.awt.event.ActionEvent) -->
	 * UICalculator.JButtonM_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * 
	 */
	private void connEtoC5(ActionEvent arg1)
	{
		try
		{
			JButtonM_ActionPerformed(arg1);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC6: (JButtonOk.action.actionPerformed(java.awt.event.ActionEvent) -->
	 * UICalculator.JButtonOk_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * 
	 */
	private void connEtoC6(ActionEvent arg1)
	{
		try
		{
			JButtonOk_ActionPerformed(arg1);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC7: (JButtonCancel.action.actionPerformed(java.awt.event.ActionEvent) -->
	 * UICalculator.JButtonCancel_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * 
	 */
	private void connEtoC7(ActionEvent arg1)
	{
		try
		{
			JButtonCancel_ActionPerformed(arg1);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC9: (JButtonSqrt.action.actionPerformed(java.awt.event.ActionEvent) -->
	 * UICalculator.JButtonSqrt_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * 
	 */
	private void connEtoC9(ActionEvent arg1)
	{
		try
		{
			JButtonSqrt_ActionPerformed(arg1);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * Return the JButton0 property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButton0()
	{
		// Each getter creates its component once and returns the same instance afterwards. Bounds
		// are absolute because the content pane has a null layout.
		if (ivjJButton0 == null)
		{
			try
			{
				ivjJButton0 = new javax.swing.JButton();
				ivjJButton0.setName("JButton0");
				ivjJButton0.setText("0");
				ivjJButton0.setForeground(java.awt.Color.blue);
				ivjJButton0
						.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
				ivjJButton0.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				// Keypad columns step by 41 pixels (37 wide plus a 4-pixel gap): 58, 99, 140. Rows
				// step by 34 (26 high plus 8): 84, 118, 152, 186. The 0 key sits at the bottom of
				// the first column.
				ivjJButton0.setBounds(58, 186, 37, 26);
				ivjJButton0.setMargin(new java.awt.Insets(0, 0, 0, 0));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButton0;
	}

	/**
	 * Return the JButton1 property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButton1()
	{
		if (ivjJButton1 == null)
		{
			try
			{
				ivjJButton1 = new javax.swing.JButton();
				ivjJButton1.setName("JButton1");
				ivjJButton1.setText("1");
				ivjJButton1.setForeground(java.awt.Color.blue);
				ivjJButton1
						.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
				ivjJButton1.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				// Row 152 is the third keypad row, holding 1, 2 and 3 under 4, 5 and 6.
				ivjJButton1.setBounds(58, 152, 37, 26);
				ivjJButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButton1;
	}

	/**
	 * Return the JButton2 property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButton2()
	{
		if (ivjJButton2 == null)
		{
			try
			{
				ivjJButton2 = new javax.swing.JButton();
				ivjJButton2.setName("JButton2");
				ivjJButton2.setText("2");
				ivjJButton2.setForeground(java.awt.Color.blue);
				ivjJButton2
						.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
				ivjJButton2.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				// One column right of 1: 58 + 37 + 4 = 99.
				ivjJButton2.setBounds(99, 152, 37, 26);
				ivjJButton2.setMargin(new java.awt.Insets(0, 0, 0, 0));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButton2;
	}

	/**
	 * Return the JButton3 property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButton3()
	{
		if (ivjJButton3 == null)
		{
			try
			{
				ivjJButton3 = new javax.swing.JButton();
				ivjJButton3.setName("JButton3");
				ivjJButton3.setText("3");
				ivjJButton3.setForeground(java.awt.Color.blue);
				ivjJButton3
						.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
				ivjJButton3.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				ivjJButton3.setBounds(140, 152, 37, 26);
				ivjJButton3.setMargin(new java.awt.Insets(0, 0, 0, 0));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButton3;
	}

	/**
	 * Return the JButton4 property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButton4()
	{
		if (ivjJButton4 == null)
		{
			try
			{
				ivjJButton4 = new javax.swing.JButton();
				ivjJButton4.setName("JButton4");
				ivjJButton4.setText("4");
				ivjJButton4.setForeground(java.awt.Color.blue);
				ivjJButton4
						.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
				ivjJButton4.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				// Row 118 lies between 7 at 84 and 1 at 152.
				ivjJButton4.setBounds(58, 118, 37, 26);
				ivjJButton4.setMargin(new java.awt.Insets(0, 0, 0, 0));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButton4;
	}

	/**
	 * Return the JButton5 property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButton5()
	{
		if (ivjJButton5 == null)
		{
			try
			{
				ivjJButton5 = new javax.swing.JButton();
				ivjJButton5.setName("JButton5");
				ivjJButton5.setText("5");
				ivjJButton5.setForeground(java.awt.Color.blue);
				ivjJButton5
						.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
				ivjJButton5.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				ivjJButton5.setBounds(99, 118, 37, 26);
				ivjJButton5.setMargin(new java.awt.Insets(0, 0, 0, 0));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButton5;
	}

	/**
	 * Return the JButton6 property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButton6()
	{
		if (ivjJButton6 == null)
		{
			try
			{
				ivjJButton6 = new javax.swing.JButton();
				ivjJButton6.setName("JButton6");
				ivjJButton6.setText("6");
				ivjJButton6.setForeground(java.awt.Color.blue);
				ivjJButton6
						.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
				ivjJButton6.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				ivjJButton6.setBounds(140, 118, 37, 26);
				ivjJButton6.setMargin(new java.awt.Insets(0, 0, 0, 0));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButton6;
	}

	/**
	 * Return the JButton7 property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButton7()
	{
		if (ivjJButton7 == null)
		{
			try
			{
				ivjJButton7 = new javax.swing.JButton();
				ivjJButton7.setName("JButton7");
				ivjJButton7.setText("7");
				ivjJButton7.setForeground(java.awt.Color.blue);
				ivjJButton7
						.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
				ivjJButton7.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				// 7, 8 and 9 occupy the top keypad row at y = 84.
				ivjJButton7.setBounds(58, 84, 37, 26);
				ivjJButton7.setMargin(new java.awt.Insets(0, 0, 0, 0));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButton7;
	}

	/**
	 * Return the JButton8 property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButton8()
	{
		if (ivjJButton8 == null)
		{
			try
			{
				ivjJButton8 = new javax.swing.JButton();
				ivjJButton8.setName("JButton8");
				ivjJButton8.setText("8");
				ivjJButton8.setForeground(java.awt.Color.blue);
				ivjJButton8
						.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
				ivjJButton8.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				ivjJButton8.setBounds(99, 84, 37, 26);
				ivjJButton8.setMargin(new java.awt.Insets(0, 0, 0, 0));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButton8;
	}

	/**
	 * Return the JButton9 property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButton9()
	{
		if (ivjJButton9 == null)
		{
			try
			{
				ivjJButton9 = new javax.swing.JButton();
				ivjJButton9.setName("JButton9");
				ivjJButton9.setText("9");
				ivjJButton9.setForeground(java.awt.Color.blue);
				ivjJButton9
						.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
				ivjJButton9.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				ivjJButton9.setBounds(140, 84, 37, 26);
				ivjJButton9.setMargin(new java.awt.Insets(0, 0, 0, 0));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButton9;
	}

	/**
	 * Return the JButtonAdd property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonAdd()
	{
		if (ivjJButtonAdd == null)
		{
			try
			{
				ivjJButtonAdd = new javax.swing.JButton();
				ivjJButtonAdd.setName("JButtonAdd");
				ivjJButtonAdd.setText("+");
				ivjJButtonAdd.setForeground(java.awt.Color.magenta);
				ivjJButtonAdd
						.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
				ivjJButtonAdd.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				// Operator column at 181 = 140 + 37 + 4, with + in the bottom row beside the dot.
				ivjJButtonAdd.setBounds(181, 186, 37, 26);
				ivjJButtonAdd.setMargin(new java.awt.Insets(0, 0, 0, 0));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButtonAdd;
	}

	/**
	 * Return the JButtonC property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonC()
	{
		if (ivjJButtonC == null)
		{
			try
			{
				ivjJButtonC = new javax.swing.JButton();
				ivjJButtonC.setName("JButtonC");
				ivjJButtonC.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
				ivjJButtonC.setText("C");
				// Top row buttons are 64 wide with a 4-pixel gap: Backspace at 58, CE at 58 + 64 +
				// 4 = 126, C at 126 + 64 + 4 = 194.
				ivjJButtonC.setBounds(194, 46, 64, 26);
				ivjJButtonC.setForeground(java.awt.Color.red);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButtonC;
	}

	private javax.swing.JButton getJButtonCancel()
	{
		if (ivjJButtonCancel == null)
		{
			try
			{
				ivjJButtonCancel = new javax.swing.JButton();
				ivjJButtonCancel.setName("JButtonCancel");
				ivjJButtonCancel.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN,
						12));
				ivjJButtonCancel.setText("取消(C)");
				// OK and Cancel sit in a separate row at y = 223, below the keypad's last row,
				// which ends at 186 + 26 = 212.
				ivjJButtonCancel.setBounds(163, 223, 59, 25);
				ivjJButtonCancel.setForeground(java.awt.Color.black);
				ivjJButtonCancel.setActionCommand("退格");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButtonCancel;
	}

	/**
	 * Return the JButtonCE property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonCE()
	{
		if (ivjJButtonCE == null)
		{
			try
			{
				ivjJButtonCE = new javax.swing.JButton();
				ivjJButtonCE.setName("JButtonCE");
				ivjJButtonCE.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
				ivjJButtonCE.setText("cE");
				ivjJButtonCE.setBounds(126, 46, 64, 26);
				ivjJButtonCE.setForeground(java.awt.Color.red);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButtonCE;
	}

	/**
	 * Return the JButtonDivide property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonDivide()
	{
		if (ivjJButtonDivide == null)
		{
			try
			{
				ivjJButtonDivide = new javax.swing.JButton();
				ivjJButtonDivide.setName("JButtonDivide");
				ivjJButtonDivide.setText("/");
				ivjJButtonDivide.setForeground(java.awt.Color.magenta);
				ivjJButtonDivide
						.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
				ivjJButtonDivide.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				// Divide tops the operator column, above *, - and +.
				ivjJButtonDivide.setBounds(181, 84, 37, 26);
				ivjJButtonDivide.setMargin(new java.awt.Insets(0, 0, 0, 0));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButtonDivide;
	}

	/**
	 * Return the JButtonDOT property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonDOT()
	{
		if (ivjJButtonDOT == null)
		{
			try
			{
				ivjJButtonDOT = new javax.swing.JButton();
				ivjJButtonDOT.setName("JButtonDOT");
				ivjJButtonDOT.setText(".");
				ivjJButtonDOT.setForeground(java.awt.Color.blue);
				ivjJButtonDOT
						.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
				ivjJButtonDOT.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				// The dot is at the bottom of the third digit column, after 0 and +/-.
				ivjJButtonDOT.setBounds(140, 186, 37, 26);
				ivjJButtonDOT.setMargin(new java.awt.Insets(0, 0, 0, 0));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButtonDOT;
	}

	/**
	 * Return the JButtonEqualTo property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonEqualTo()
	{
		if (ivjJButtonEqualTo == null)
		{
			try
			{
				ivjJButtonEqualTo = new javax.swing.JButton();
				ivjJButtonEqualTo.setName("JButtonEqualTo");
				ivjJButtonEqualTo.setText("=");
				ivjJButtonEqualTo.setForeground(java.awt.Color.magenta);
				ivjJButtonEqualTo
						.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
				ivjJButtonEqualTo.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				// = is at the bottom of the function column at 222 = 181 + 37 + 4, so its right
				// edge is 259, matching the display's.
				ivjJButtonEqualTo.setBounds(222, 186, 37, 26);
				ivjJButtonEqualTo.setMargin(new java.awt.Insets(0, 0, 0, 0));
				ivjJButtonEqualTo.setCursor(new java.awt.Cursor(
						java.awt.Cursor.DEFAULT_CURSOR));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButtonEqualTo;
	}

	/**
	 * Return the JButtonInverse property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonInverse()
	{
		if (ivjJButtonInverse == null)
		{
			try
			{
				ivjJButtonInverse = new javax.swing.JButton();
				ivjJButtonInverse.setName("JButtonInverse");
				ivjJButtonInverse.setText("1/X");
				ivjJButtonInverse.setForeground(java.awt.Color.magenta);
				ivjJButtonInverse
						.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
				ivjJButtonInverse.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				// 1/X sits in the function column below % and above =.
				ivjJButtonInverse.setBounds(222, 152, 37, 26);
				ivjJButtonInverse.setMargin(new java.awt.Insets(0, 0, 0, 0));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButtonInverse;
	}

	/**
	 * Return the JButtonM property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonM()
	{
		if (ivjJButtonM == null)
		{
			try
			{
				ivjJButtonM = new javax.swing.JButton();
				ivjJButtonM.setName("JButtonM");
				ivjJButtonM.setText("M+");
				ivjJButtonM.setForeground(java.awt.Color.magenta);
				ivjJButtonM
						.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
				ivjJButtonM.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				// Memory buttons use the leftmost column at x = 11: MC 84, MR 118, MS 152, M+ 186.
				ivjJButtonM.setBounds(11, 186, 37, 26);
				ivjJButtonM.setMargin(new java.awt.Insets(0, 0, 0, 0));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButtonM;
	}

	/**
	 * Return the JButtonMC property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonMC()
	{
		if (ivjJButtonMC == null)
		{
			try
			{
				ivjJButtonMC = new javax.swing.JButton();
				ivjJButtonMC.setName("JButtonMC");
				// keyTyped reaches this button with 'l' or 'L'.
				ivjJButtonMC.setText("MC(L)");
				ivjJButtonMC.setForeground(java.awt.Color.magenta);
				ivjJButtonMC
						.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
				ivjJButtonMC.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				ivjJButtonMC.setBounds(11, 84, 37, 26);
				ivjJButtonMC.setMargin(new java.awt.Insets(0, 0, 0, 0));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButtonMC;
	}

	/**
	 * Return the JButtonMinus property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonMinus()
	{
		if (ivjJButtonMinus == null)
		{
			try
			{
				ivjJButtonMinus = new javax.swing.JButton();
				ivjJButtonMinus.setName("JButtonMinus");
				ivjJButtonMinus.setText("-");
				ivjJButtonMinus.setForeground(java.awt.Color.magenta);
				ivjJButtonMinus
						.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
				ivjJButtonMinus.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				ivjJButtonMinus.setBounds(181, 152, 37, 26);
				ivjJButtonMinus.setMargin(new java.awt.Insets(0, 0, 0, 0));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButtonMinus;
	}

	/**
	 * Return the JButtonMR property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonMR()
	{
		if (ivjJButtonMR == null)
		{
			try
			{
				ivjJButtonMR = new javax.swing.JButton();
				ivjJButtonMR.setName("JButtonMR");
				// keyTyped reaches this button with 'r' or 'R'.
				ivjJButtonMR.setText("mR");
				ivjJButtonMR.setForeground(java.awt.Color.magenta);
				ivjJButtonMR
						.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
				ivjJButtonMR.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				ivjJButtonMR.setBounds(11, 118, 37, 26);
				ivjJButtonMR.setMargin(new java.awt.Insets(0, 0, 0, 0));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButtonMR;
	}

	/**
	 * Return the JButtonMS property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonMS()
	{
		if (ivjJButtonMS == null)
		{
			try
			{
				ivjJButtonMS = new javax.swing.JButton();
				ivjJButtonMS.setName("JButtonMS");
				// keyTyped reaches this button with 's' or 'S'.
				ivjJButtonMS.setText("mS");
				ivjJButtonMS.setForeground(java.awt.Color.magenta);
				ivjJButtonMS
						.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
				ivjJButtonMS.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				ivjJButtonMS.setBounds(11, 152, 37, 26);
				ivjJButtonMS.setMargin(new java.awt.Insets(0, 0, 0, 0));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButtonMS;
	}

	/**
	 * Return the JButtonMultiply property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonMultiply()
	{
		if (ivjJButtonMultiply == null)
		{
			try
			{
				ivjJButtonMultiply = new javax.swing.JButton();
				ivjJButtonMultiply.setName("JButtonMultiply");
				ivjJButtonMultiply.setText("*");
				ivjJButtonMultiply.setForeground(java.awt.Color.magenta);
				ivjJButtonMultiply
						.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
				ivjJButtonMultiply.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				ivjJButtonMultiply.setBounds(181, 118, 37, 26);
				ivjJButtonMultiply.setMargin(new java.awt.Insets(0, 0, 0, 0));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButtonMultiply;
	}

	/**
	 * Return the JButtonOk property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonOk()
	{
		if (ivjJButtonOk == null)
		{
			try
			{
				ivjJButtonOk = new javax.swing.JButton();
				ivjJButtonOk.setName("JButtonOk");
				ivjJButtonOk.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
				ivjJButtonOk.setText("确认(O)");
				// OK at 48 and Cancel at 163 share the bottom row; keyPressed also triggers them
				// with Alt+O and Alt+C.
				ivjJButtonOk.setBounds(48, 223, 59, 25);
				ivjJButtonOk.setForeground(java.awt.Color.black);
				ivjJButtonOk.setActionCommand("退格");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButtonOk;
	}

	/**
	 * Return the JButtonPercentage property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonPercentage()
	{
		if (ivjJButtonPercentage == null)
		{
			try
			{
				ivjJButtonPercentage = new javax.swing.JButton();
				ivjJButtonPercentage.setName("JButtonPercentage");
				ivjJButtonPercentage.setText("%");
				ivjJButtonPercentage.setForeground(java.awt.Color.magenta);
				ivjJButtonPercentage
						.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
				ivjJButtonPercentage.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				ivjJButtonPercentage.setBounds(222, 118, 37, 26);
				ivjJButtonPercentage.setMargin(new java.awt.Insets(0, 0, 0, 0));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButtonPercentage;
	}

	/**
	 * Return the JButtonSqrt property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonSqrt()
	{
		if (ivjJButtonSqrt == null)
		{
			try
			{
				ivjJButtonSqrt = new javax.swing.JButton();
				ivjJButtonSqrt.setName("JButtonSqrt");
				// keyTyped reaches this button with 'q' or 'Q'.
				ivjJButtonSqrt.setText("sQrt");
				ivjJButtonSqrt.setForeground(java.awt.Color.magenta);
				ivjJButtonSqrt
						.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
				ivjJButtonSqrt.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				ivjJButtonSqrt.setBounds(222, 84, 37, 26);
				ivjJButtonSqrt.setMargin(new java.awt.Insets(0, 0, 0, 0));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButtonSqrt;
	}

	/**
	 * Return the JButtonTG property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonTG()
	{
		if (ivjJButtonTG == null)
		{
			try
			{
				ivjJButtonTG = new javax.swing.JButton();
				ivjJButtonTG.setName("JButtonTG");
				ivjJButtonTG.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
				ivjJButtonTG.setText("Backspace");
				// Backspace is leftmost in the top row, level with the memory indicator at y = 46.
				ivjJButtonTG.setBounds(58, 46, 64, 26);
				ivjJButtonTG.setForeground(java.awt.Color.red);
				ivjJButtonTG.setActionCommand("退格");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButtonTG;
	}

	/**
	 * Return the JButtonZF property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonZF()
	{
		if (ivjJButtonZF == null)
		{
			try
			{
				ivjJButtonZF = new javax.swing.JButton();
				ivjJButtonZF.setName("JButtonZF");
				ivjJButtonZF.setText("+/-");
				ivjJButtonZF.setForeground(java.awt.Color.blue);
				ivjJButtonZF
						.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
				ivjJButtonZF.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				// +/- sits between 0 and the dot in the bottom row; no typed key maps to it.
				ivjJButtonZF.setBounds(99, 186, 37, 26);
				ivjJButtonZF.setMargin(new java.awt.Insets(0, 0, 0, 0));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButtonZF;
	}

	/**
	 * Return the JTextFieldDisplay property value.
	 * 
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getJTextFieldDisplay()
	{
		if (ivjJTextFieldDisplay == null)
		{
			try
			{
				ivjJTextFieldDisplay = new javax.swing.JTextField();
				ivjJTextFieldDisplay.setName("JTextFieldDisplay");
				// Starts with the same "0." marker that inputDigit holds initially, so display and
				// state agree before any input.
				ivjJTextFieldDisplay.setText("0.");
				ivjJTextFieldDisplay.setBackground(java.awt.Color.white);
				// Spans x = 11 to 11 + 248 = 259, the full width of the keypad from the memory
				// column to the function column.
				ivjJTextFieldDisplay.setBounds(11, 8, 248, 26);
				// Not editable, so the shown text changes only through the handlers' setText
				// calls.
				ivjJTextFieldDisplay.setEditable(false);
				ivjJTextFieldDisplay.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
				// With request-focus disabled, clicking the display does not pull keyboard focus
				// into it.
				ivjJTextFieldDisplay.setRequestFocusEnabled(false);
				ivjJTextFieldDisplay.setCursor(new java.awt.Cursor(
						java.awt.Cursor.DEFAULT_CURSOR));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJTextFieldDisplay;
	}

	/**
	 * Return the JTextFieldSaved property value.
	 * 
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getJTextFieldSaved()
	{
		if (ivjJTextFieldSaved == null)
		{
			try
			{
				ivjJTextFieldSaved = new javax.swing.JTextField();
				ivjJTextFieldSaved.setName("JTextFieldSaved");
				ivjJTextFieldSaved.setDisabledTextColor(new java.awt.Color(153, 153, 153));
				ivjJTextFieldSaved.setBackground(java.awt.SystemColor.controlHighlight);
				// Placed in the memory column in the top row, above MC.
				ivjJTextFieldSaved.setBounds(16, 46, 27, 26);
				ivjJTextFieldSaved.setEditable(false);
				ivjJTextFieldSaved.setRequestFocusEnabled(false);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJTextFieldSaved;
	}

	/**
	 * 
	 * @return double
	 */
	public double getResultData()
	{
		// Holds the value from the last successful OK; a later Cancel does not reset it.
		return resultData;
	}

	/**
	 * Return the UIDialogContentPane property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getUIDialogContentPane()
	{
		if (ivjUIDialogContentPane == null)
		{
			try
			{
				ivjUIDialogContentPane = new javax.swing.JPanel();
				ivjUIDialogContentPane.setName("UIDialogContentPane");
				// A null layout makes the setBounds values in each getter the final positions.
				ivjUIDialogContentPane.setLayout(null);
				// This call and the ones below re-enter getUIDialogContentPane, but the field is
				// already assigned above, so they return the same panel instead of recursing. Each
				// add also triggers the child's lazy creation.
				getUIDialogContentPane().add(getJButtonEqualTo(),
						getJButtonEqualTo().getName());
				getUIDialogContentPane()
						.add(getJButtonAdd(), getJButtonAdd().getName());
				getUIDialogContentPane().add(getJButtonDOT(),
						getJButtonDOT().getName());
				getUIDialogContentPane().add(getJButtonZF(), getJButtonZF().getName());
				getUIDialogContentPane().add(getJButton0(), getJButton0().getName());
				getUIDialogContentPane().add(getJButtonM(), getJButtonM().getName());
				getUIDialogContentPane().add(getJButtonMS(), getJButtonMS().getName());
				getUIDialogContentPane().add(getJButton1(), getJButton1().getName());
				getUIDialogContentPane().add(getJButton2(), getJButton2().getName());
				getUIDialogContentPane().add(getJButton3(), getJButton3().getName());
				getUIDialogContentPane().add(getJButtonMinus(),
						getJButtonMinus().getName());
				getUIDialogContentPane().add(getJButtonInverse(),
						getJButtonInverse().getName());
				getUIDialogContentPane().add(getJButtonPercentage(),
						getJButtonPercentage().getName());
				getUIDialogContentPane().add(getJButtonMultiply(),
						getJButtonMultiply().getName());
				getUIDialogContentPane().add(getJButton6(), getJButton6().getName());
				getUIDialogContentPane().add(getJButton5(), getJButton5().getName());
				getUIDialogContentPane().add(getJButton4(), getJButton4().getName());
				getUIDialogContentPane().add(getJButtonMR(), getJButtonMR().getName());
				getUIDialogContentPane().add(getJButtonMC(), getJButtonMC().getName());
				getUIDialogContentPane().add(getJButton7(), getJButton7().getName());
				getUIDialogContentPane().add(getJButton8(), getJButton8().getName());
				getUIDialogContentPane().add(getJButton9(), getJButton9().getName());
				getUIDialogContentPane().add(getJButtonDivide(),
						getJButtonDivide().getName());
				getUIDialogContentPane()
						.add(getJButtonSqrt(), getJButtonSqrt().getName());
				getUIDialogContentPane().add(getJButtonC(), getJButtonC().getName());
				getUIDialogContentPane()
						.add(getJButtonCE(), getJButtonCE().getName());
				getUIDialogContentPane().add(getJButtonTG(), getJButtonTG().getName());
				getUIDialogContentPane().add(getJTextFieldSaved(),
						getJTextFieldSaved().getName());
				getUIDialogContentPane().add(getJTextFieldDisplay(),
						getJTextFieldDisplay().getName());
				getUIDialogContentPane()
						.add(getJButtonOk(), getJButtonOk().getName());
				getUIDialogContentPane().add(getJButtonCancel(),
						getJButtonCancel().getName());
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjUIDialogContentPane;
	}

	private void handleException(Throwable exception)
	{
		// Prints the message and stack trace to standard output and does not rethrow, so a failing
		// getter returns its field as far as it was set up.
		System.out.println(exception.toString());
		exception.printStackTrace(System.out);
	}

	/**
	 * Attaches the digit and operator buttons to digitEventHandler; it runs after initConnections
	 * in initialize.
	 */
	private void initCalculator()
	{
		// digit
		getJButton0().addActionListener(digitEventHandler);
		getJButton1().addActionListener(digitEventHandler);
		getJButton2().addActionListener(digitEventHandler);
		getJButton3().addActionListener(digitEventHandler);
		getJButton4().addActionListener(digitEventHandler);
		getJButton5().addActionListener(digitEventHandler);
		getJButton6().addActionListener(digitEventHandler);
		getJButton7().addActionListener(digitEventHandler);
		getJButton8().addActionListener(digitEventHandler);
		getJButton9().addActionListener(digitEventHandler);

		// calc
		getJButtonAdd().addActionListener(digitEventHandler);
		getJButtonMinus().addActionListener(digitEventHandler);
		getJButtonMultiply().addActionListener(digitEventHandler);
		getJButtonDivide().addActionListener(digitEventHandler);
		// Hides the focus outline on = even though keyTyped moves focus to it for Enter and '='.
		getJButtonEqualTo().setFocusPainted(false);
	}

	/**
	 * addActionListener (IvjEventHandler,java.awt.event.ActionListener)
	 * 
	 */
	private void initConnections() throws java.lang.Exception
	{
		// Removing before adding keeps the dialog registered at most once as its own key listener
		// if this runs again.
		removeKeyListener(this);
		addKeyListener(this);
		getJButtonEqualTo().addActionListener(ivjEventHandler);
		getJButtonDOT().addActionListener(ivjEventHandler);
		getJButtonZF().addActionListener(ivjEventHandler);
		getJButtonMS().addActionListener(ivjEventHandler);
		getJButtonInverse().addActionListener(ivjEventHandler);
		getJButtonPercentage().addActionListener(ivjEventHandler);
		getJButtonMR().addActionListener(ivjEventHandler);
		getJButtonMC().addActionListener(ivjEventHandler);
		getJButtonSqrt().addActionListener(ivjEventHandler);
		getJButtonC().addActionListener(ivjEventHandler);
		getJButtonCE().addActionListener(ivjEventHandler);
		getJButtonTG().addActionListener(ivjEventHandler);
		getJButtonM().addActionListener(ivjEventHandler);
		getJButtonOk().addActionListener(ivjEventHandler);
		getJButtonCancel().addActionListener(ivjEventHandler);
	}

	/**
	 * Order matters: setContentPane builds every component through the getters before
	 * initConnections and initCalculator attach listeners to them. A failure at any step is
	 * printed and the remaining steps are skipped.
	 */
	private void initialize()
	{
		try
		{
			setName("UICalculator");
			// Closing from the window frame disposes the dialog without going through Cancel, so
			// processOk keeps its current value.
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			// Fixed 278 by 298 size, not resizable, sized to the absolute bounds above.
			setSize(278, 298);
			setResizable(false);
			setContentPane(getUIDialogContentPane());
			initConnections();
			initCalculator();
			setTitle("计算器");
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * Adds one digit to the entry. Trace: after 12 and +, inputTransfer is true and
	 * operationSymbol is 1, so typing 3 copies "12" into tempDigit, sets the entry to "3" and
	 * clears inputTransfer.
	 */
	private void inputProcess(int x)
	{
		// Digits are ignored while an error message is in the display.
		if (!errorState)
		{
			if (x != 0)
			{
				if (inputTransfer)
				{
					// Only with an operator pending does the finished entry become the left
					// operand; after =, operationSymbol is 0 and the result is simply replaced.
					if (operationSymbol != 0)
					{
						// A finished empty entry means zero and is stored as "0", because "0." in
						// tempDigit would mean no operand.
						tempDigit = inputDigit.equals("0.") ? "0" : inputDigit;
					}
					inputDigit = Integer.toString(x);
					inputTransfer = false;
				}
				else
				{
					// The marker is replaced by the digit unless a dot is pending, in which case
					// the digit is appended: "0." then 5 gives "0.5".
					if (inputDigit.equals("0.") && dotState == false)
					{
						inputDigit = Integer.toString(x);
					}
					else
					{
						inputDigit = inputDigit + Integer.toString(x);
					}
				}
			}
			else
			{
				// Zero on a non-empty entry either appends ("12" gives "120") or, when the entry
				// is finished, moves it to tempDigit and shows the empty marker, which already
				// reads as zero.
				if (!inputDigit.equals("0."))
				{
					if (inputTransfer)
					{
						// Trace "12 + 0": the entry "12" becomes the left operand and the new
						// right operand is the marker, which = later reads as 0, giving "12.0".
						tempDigit = inputDigit;
						inputDigit = "0.";
					}
					else
						inputDigit = inputDigit + Integer.toString(x);
				}
				else
				{
					// A zero left operand is kept as "0", since "0." in tempDigit means none.
					if (inputTransfer && operationSymbol != 0)
					{
						tempDigit = "0";
					}
					// With a dot pending, zero is kept as a decimal digit: "0." becomes "0.0" and
					// a following 5 gives "0.05". Without one, leading zeros are not added to the
					// marker.
					if (dotState)
					{
						inputDigit = inputDigit + Integer.toString(x);
					}
				}

				// Any zero key ends the finished state, so the next digit continues this entry.
				inputTransfer = false;
			}
			// A pending dot applies to one digit only.
			dotState = false;
			ivjJTextFieldDisplay.setText(inputDigit);
		}
	}

	/**
	 * In the error state C does a full reset, which also empties memory. Otherwise it drops the
	 * entry and the pending operator but keeps memory and tempDigit.
	 */
	public void JButtonC_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		if (errorState)
		{
			clearCalculator();
		}
		else
		{
			operationSymbol = 0;
			inputDigit = "0.";
			inputTransfer = false;
			ivjJTextFieldDisplay.setText("0.");
		}
	}

	/**
	 * Clears everything, memory included, before closing, so callers see processOk false.
	 */
	public void JButtonCancel_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		processOk = false;
		clearCalculator();
		close();
	}

	/**
	 * Clears the error and the entry only; the pending operator and tempDigit are kept, so a new
	 * right operand can be typed.
	 */
	public void JButtonCE_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		errorState = false;
		inputDigit = "0.";
		ivjJTextFieldDisplay.setText("0.");
	}

	/**
	 * Adds a decimal point, or records one to be added before the next digit.
	 */
	public void JButtonDOT_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		if (!errorState)
		{
			// On the empty marker the dot is only remembered in dotState, since the display "0."
			// already shows one; the next digit then makes "0.5".
			if (inputDigit.equals("0."))
			{
				// As with zero, a pending operator with an empty finished entry stores the left
				// operand as "0".
				if (inputTransfer && operationSymbol != 0)
				{
					tempDigit = "0";
				}
				dotState = true;
				inputTransfer = false;
			}
			else if (inputTransfer)
			{
				tempDigit = inputDigit;
				inputDigit = "0.";
				inputTransfer = false;
				dotState = true;
			}
			else
			{
				// append a dot only once
				if ((inputDigit.indexOf(".")) == -1)
				{
					inputDigit = inputDigit + ".";
				}
			}

			ivjJTextFieldDisplay.setText(inputDigit);
		}

		return;
	}

	/**
	 * Applies the pending operator to tempDigit and the entry. Trace "12 + 3 =": BigDecimal 12 add
	 * 3 is 15, written back as "15.0", which becomes the entry. The operator is then cleared and
	 * the entry marked finished.
	 */
	public void JButtonEqualTo_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		if (!errorState)
		{
			if (operationSymbol != 0)
			{
				// An empty entry counts as a right operand of 0.
				if (inputDigit.equals("0."))
				{
					inputDigit = "0";
				}

				double tempdata1 = 0;
				double inputdata1 = 0;
				inputdata1 = Double.valueOf(inputDigit).doubleValue();
				tempdata1 = Double.valueOf(tempDigit).doubleValue();
				BigDecimal tempBig;
				BigDecimal inputBig;
				// When either text is in exponent form, the operands are built from the parsed
				// double values instead of the text, so they carry the double's exact binary
				// expansion.
				if ((inputDigit.indexOf("E") != -1) || (tempDigit.indexOf("E") != -1))
				{
					tempBig = new BigDecimal(tempdata1);
					inputBig = new BigDecimal(inputdata1);
				}
				else
				{
					tempBig = new BigDecimal(tempDigit);
					inputBig = new BigDecimal(inputDigit);
				}

				switch (operationSymbol)
				{
					case 1:
						tempBig = tempBig.add(inputBig);
						tempDigit = String.valueOf(tempBig.doubleValue());
						break;
					case 2:
						tempBig = tempBig.subtract(inputBig);
						tempDigit = String.valueOf(tempBig.doubleValue());
						break;
					case 3:
						tempBig = tempBig.multiply(inputBig);
						// Products are rounded to 16 decimal places before conversion back to
						// double.
						tempBig = tempBig.setScale(16, BigDecimal.ROUND_HALF_UP);
						tempDigit = String.valueOf(tempBig.doubleValue());
						break;
					case 4:
						// The zero test uses the parsed double, so "0", "0.0" and "-0" are all
						// rejected.
						if (inputdata1 != 0)
						{
							// Quotient to 16 places, half up: 1 / 3 gives 0.3333333333333333,
							// shown as that Double text.
							tempBig = tempBig.divide(inputBig, 16, BigDecimal.ROUND_HALF_UP);
							tempDigit = String.valueOf(tempBig.doubleValue());
						}
						else
						{
							errorState = true;
							tempDigit = divideError;
						}
						break;
				}

				// On success the result, and on a zero divisor the error message, becomes the
				// entry shown below.
				inputDigit = tempDigit;
			}
		}

		// After an error the operator and tempDigit stay as they were until C or CE.
		if (!errorState)
		{
			operationSymbol = 0;
			inputTransfer = true;
			tempDigit = "0.";
			// A zero result such as 3 - 3 = "0.0" is turned back into the empty marker.
			if (inputDigit.equals("0") || inputDigit.equals("0.0"))
			{
				inputDigit = "0.";
			}
		}

		ivjJTextFieldDisplay.setText(inputDigit);
	}

	/**
	 * Replaces the entry with its reciprocal: "4" gives "0.25" and marks the entry finished. The
	 * empty marker is treated as division by zero.
	 */
	public void JButtonInverse_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		if (!errorState)
		{
			if (!inputDigit.equals("0."))
			{
				inputTransfer = true;

				double tempData = Double.valueOf(inputDigit).doubleValue();
				tempData = 1 / tempData;
				inputDigit = String.valueOf(tempData);
				ivjJTextFieldDisplay.setText(inputDigit);
			}
			else
			{
				errorState = true;
				ivjJTextFieldDisplay.setText(divideError);
			}
		}

		return;
	}

	/**
	 * M+ adds the entry to memory. Trace: memory "2.0" and entry "3" give "5.0"; with empty memory
	 * the entry is stored and the indicator is shown.
	 */
	public void JButtonM_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		if (!errorState && !inputDigit.equals("0."))
		{
			if (savedData != null && !savedData.equals(""))
			{
				double saveChange1 = Double.valueOf(savedData).doubleValue();
				double saveChange2 = Double.valueOf(inputDigit).doubleValue();
				savedData = Double.toString(saveChange1 + saveChange2);
			}
			else
			{
				double saveChange1 = Double.valueOf(inputDigit).doubleValue();
				savedData = Double.toString(saveChange1);

				// The indicator is set only on the first store; later additions leave it showing.
				ivjJTextFieldSaved.setText(saveFlag);
			}

			inputTransfer = true;
		}

		return;
	}

	/**
	 * Empties memory and hides the indicator; the entry itself is kept but marked finished.
	 */
	public void JButtonMC_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		if (!errorState && savedData != null && !savedData.equals(""))
		{
			inputTransfer = true;
			ivjJTextFieldSaved.setText("");
			savedData = "";
		}
	}

	/**
	 * Puts the memory text into the entry as a finished value, so the next digit starts a new
	 * number.
	 */
	public void JButtonMR_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		if (!errorState && savedData != null && !savedData.equals(""))
		{
			inputTransfer = true;
			inputDigit = savedData;
			ivjJTextFieldDisplay.setText(savedData);
		}
	}

	public void JButtonMS_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		// Stores the entry text as it stands, for example "-12" or "0.5"; the empty marker is not
		// stored.
		if (inputDigit != null && !inputDigit.equals("0.") && !errorState)
		{
			inputTransfer = true;
			savedData = inputDigit;

			ivjJTextFieldSaved.setText(saveFlag);
		}
	}

	/**
	 * Finishes the pending operation, stores the result and closes the dialog.
	 */
	public void JButtonOk_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		// The handlers never read their ActionEvent, so null is passed when they are called
		// directly.
		JButtonEqualTo_ActionPerformed(null);
		if (!errorState)
		{
			processOk = true;
			// A finished "0." entry parses to 0.0 here.
			resultData = Double.valueOf(inputDigit).doubleValue();
		}

		// Runs on both outcomes, so memory is emptied whenever the dialog closes through OK.
		clearCalculator();
		close();
	}

	/**
	 * Divides the entry by 100: "50" gives "0.5". inputTransfer is left unchanged, so an entry
	 * still being typed stays open for more digits.
	 */
	public void JButtonPercentage_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		if (!errorState && inputDigit != null && !inputDigit.equals("0."))
		{
			double inputdata1;
			inputdata1 = Double.valueOf(inputDigit).doubleValue();
			inputdata1 = inputdata1 / 100;
			inputDigit = Double.toString(inputdata1);
			ivjJTextFieldDisplay.setText(inputDigit);
		}

		return;
	}

	/**
	 * Replaces the entry with its square root: "9" gives "3.0", marked finished. A negative entry
	 * is detected by its first character and sets the error state.
	 */
	public void JButtonSqrt_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		if (!errorState && inputDigit != null && !inputDigit.equals("0."))
		{
			if (inputDigit.charAt(0) != '-')
			{
				inputTransfer = true;

				double tempData = Double.valueOf(inputDigit).doubleValue();
				tempData = Math.sqrt(tempData);
				inputDigit = String.valueOf(tempData);
				ivjJTextFieldDisplay.setText(inputDigit);
			}
			else
			{
				errorState = true;
				ivjJTextFieldDisplay.setText(sqrtError);
			}
		}

		return;
	}

	/**
	 * Deletes one character, but only while an entry is being typed; finished entries and the
	 * empty marker are left alone.
	 */
	public void JButtonTG_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		if (!errorState && inputDigit != null && inputDigit.length() > 0)
		{
			if (!inputTransfer && !inputDigit.equals("0."))
			{
				int x = -1;
				x = inputDigit.indexOf("-");

				// Without a minus: "123" gives "12", and a single "5" falls back to the empty
				// marker.
				if (x == -1)
				{
					if (inputDigit.length() >= 2)
					{
						inputDigit = inputDigit.substring(0, inputDigit.length() - 1);
						ivjJTextFieldDisplay.setText(inputDigit);
					}
					else
					{
						// The entry becomes the "0." marker, so the next digit starts a fresh
						// number.
						inputDigit = "0.";
						ivjJTextFieldDisplay.setText("0.");
					}
				}
				else
				{
					// With a minus, two characters is the shortest entry: "-12" gives "-1", while
					// "-5" gives the marker instead of a bare "-".
					if (inputDigit.length() > 2)
					{
						inputDigit = inputDigit.substring(0, inputDigit.length() - 1);
						ivjJTextFieldDisplay.setText(inputDigit);
					}
					else
					{
						inputDigit = "0.";
						ivjJTextFieldDisplay.setText("0.");
					}
				}
			}
		}

		return;
	}

	/**
	 * Flips the sign of any non-empty entry, results included: "12" gives "-12" and "-12" gives
	 * "12". inputTransfer is not changed.
	 */
	public void JButtonZF_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		if (!errorState && inputDigit != null && !inputDigit.equals("0."))
		{
			int x;
			// x is 0 when there is a leading minus to remove and -1 when one must be added.
			x = inputDigit.startsWith("-") ? 0 : -1;

			if (x != -1)
			{
				inputDigit = inputDigit.substring(1);
			}
			else
			{
				inputDigit = "-" + inputDigit;
			}

			ivjJTextFieldDisplay.setText(inputDigit);
		}

		return;
	}

	/**
	 * Handles dialog shortcuts. With the getModifiers masks (Shift 1, Ctrl 2, Meta 4, Alt 8), a
	 * value below CTRL_MASK means no modifier or Shift only, so plain keys other than Esc return
	 * early and are left to keyTyped.
	 */
	@Override
	public void keyPressed(KeyEvent e)
	{
		int keyCode = e.getKeyCode(), mdCode = e.getModifiers();

		// ignore plain keys other than Esc, and bare modifier keys
		if ((mdCode < KeyEvent.CTRL_MASK && keyCode != KeyEvent.VK_ESCAPE) ||
				keyCode == KeyEvent.VK_SHIFT ||
				keyCode == KeyEvent.VK_CONTROL ||
				keyCode == KeyEvent.VK_ALT)
			return;

		// check shortcut keys
		int kascii = -1;
		// Alt+O gives 0 (OK) and Alt+C gives 1 (Cancel); any other Ctrl or Alt combination leaves
		// -1 and does nothing.
		if ((mdCode & KeyEvent.ALT_MASK) != 0)
		{
			switch (keyCode)
			{
				case KeyEvent.VK_O:
					kascii = 0;
					break;
				case KeyEvent.VK_C:
					kascii = 1;
					break;
			}
		}
		else if (keyCode == KeyEvent.VK_ESCAPE)
			kascii = 1;

		switch (kascii)
		{
			case 0: // ok
				// Consuming the event stops it from being processed further once the dialog acts
				// on it.
				e.consume();
				JButtonOk_ActionPerformed(null);
				break;
			case 1: // cancel
				e.consume();
				JButtonCancel_ActionPerformed(null);
				break;
		}
	}

	/**
	 * Maps typed characters onto the button handlers, then moves focus to the matching button.
	 * Enter and '=' both compute, 'c' is C and 'e' is CE. No character maps to % or +/-.
	 */
	@Override
	public void keyTyped(KeyEvent e)
	{
		// Get the key character and run the appropriate callback, if found.
		// Afterwards check the event's parameter string for Backspace.
		char ca = e.getKeyChar();
		switch (ca)
		{
			case '\n':
				JButtonEqualTo_ActionPerformed(null);
				getJButtonEqualTo().requestFocus();
				break;
			// VK_BACK_SPACE has the value 8, the same as the '\b' character, so this case matches
			// a typed backspace character.
			case (char) KeyEvent.VK_BACK_SPACE:
			case 'B':
			case 'b':
				JButtonTG_ActionPerformed(null);
				getJButtonTG().requestFocus();
				break;
			case '=':
				JButtonEqualTo_ActionPerformed(null);
				getJButtonEqualTo().requestFocus();
				break;
			case '.':
				JButtonDOT_ActionPerformed(null);
				getJButtonDOT().requestFocus();
				break;
			case '+':
				operationProcess(1);
				getJButtonAdd().requestFocus();
				break;
			case '-':
				operationProcess(2);
				getJButtonMinus().requestFocus();
				break;
			case '*':
				operationProcess(3);
				getJButtonMultiply().requestFocus();
				break;
			case '/':
				operationProcess(4);
				getJButtonDivide().requestFocus();
				break;
			case '0':
				inputProcess(0);
				getJButton0().requestFocus();
				break;
			case '1':
				inputProcess(1);
				getJButton1().requestFocus();
				break;
			case '2':
				inputProcess(2);
				getJButton2().requestFocus();
				break;
			case '3':
				inputProcess(3);
				getJButton3().requestFocus();
				break;
			case '4':
				inputProcess(4);
				getJButton4().requestFocus();
				break;
			case '5':
				inputProcess(5);
				getJButton5().requestFocus();
				break;
			case '6':
				inputProcess(6);
				getJButton6().requestFocus();
				break;
			case '7':
				inputProcess(7);
				getJButton7().requestFocus();
				break;
			case '8':
				inputProcess(8);
				getJButton8().requestFocus();
				break;
			case '9':
				inputProcess(9);
				getJButton9().requestFocus();
				break;
			case 'x':
			case 'X':
				JButtonInverse_ActionPerformed(null);
				getJButtonInverse().requestFocus();
				break;
			case 's':
			case 'S':
				JButtonMS_ActionPerformed(null);
				getJButtonMS().requestFocus();
				break;
			case 'r':
			case 'R':
				JButtonMR_ActionPerformed(null);
				getJButtonMR().requestFocus();
				break;
			case 'c':
			case 'C':
				JButtonC_ActionPerformed(null);
				getJButtonC().requestFocus();
				break;
			case 'l':
			case 'L':
				JButtonMC_ActionPerformed(null);
				getJButtonMC().requestFocus();
				break;
			case 'q':
			case 'Q':
				JButtonSqrt_ActionPerformed(null);
				getJButtonSqrt().requestFocus();
				break;
			case 'm':
			case 'M':
				JButtonM_ActionPerformed(null);
				getJButtonM().requestFocus();
				break;
			case 'e':
			case 'E':
				JButtonCE_ActionPerformed(null);
				getJButtonCE().requestFocus();
				break;
		}

		// Runs Backspace again when the event's full paramString equals this exact text; this
		// check is separate from the switch above.
		String keyString = e.paramString();
		if (keyString.equals("KEY_TYPED,keyCode=0,Backspace"))
		{
			JButtonTG_ActionPerformed(null);
			getJButtonTG().requestFocus();
		}
	}

	/**
	 * Applies the pending operation and stores the new one.
	 */
	private void operationProcess(int operation)
	{
		// Applies the previous operator only when a left operand exists, that is, when a number
		// was typed after it. Trace "12 + 3 +": 12 + 3 gives entry "15.0" and code 1 is stored
		// again. Two operators in a row with no digit between them only replace the stored code.
		if (!errorState && !tempDigit.equals("0."))
		{
			// An empty right operand counts as 0, as in =.
			if (inputDigit.equals("0."))
			{
				inputDigit = "0";
			}

			double tempdata1 = 0;
			double inputdata1 = 0;
			tempdata1 = Double.valueOf(tempDigit).doubleValue();
			inputdata1 = Double.valueOf(inputDigit).doubleValue();
			BigDecimal tempBig;
			BigDecimal inputBig;
			if ((inputDigit.indexOf("E") != -1) || (tempDigit.indexOf("E") != -1))
			{
				tempBig = new BigDecimal(tempdata1);
				inputBig = new BigDecimal(inputdata1);
			}
			else
			{
				tempBig = new BigDecimal(tempDigit);
				inputBig = new BigDecimal(inputDigit);
			}

			// With operationSymbol 0 no case matches and the entry is kept unchanged.
			switch (operationSymbol)
			{
				case 1:
					// Unlike =, the result goes straight into the entry. tempDigit is reset below,
					// and the next digit moves this result into tempDigit as the new left operand.
					inputBig = tempBig.add(inputBig);
					inputDigit = String.valueOf(inputBig.doubleValue());
					break;
				case 2:
					inputBig = tempBig.subtract(inputBig);
					inputDigit = String.valueOf(inputBig.doubleValue());
					break;
				case 3:
					inputBig = tempBig.multiply(inputBig);
					inputBig = inputBig.setScale(16, BigDecimal.ROUND_HALF_UP);
					inputDigit = String.valueOf(inputBig.doubleValue());
					break;
				case 4:
					if (inputdata1 != 0)
					{
						inputBig = tempBig.divide(inputBig, 16, BigDecimal.ROUND_HALF_UP);
						inputDigit = String.valueOf(inputBig.doubleValue());
					}
					else
					{
						errorState = true;
						inputDigit = divideError;
					}
					break;
			}
		}

		// The new operator is stored only without an error; after a zero divisor the old code
		// stays and the message remains the entry.
		if (!errorState)
		{
			inputTransfer = true;
			tempDigit = "0.";
			operationSymbol = operation;
			// A zero intermediate result is shown as the empty marker; a digit typed next then
			// stores it as left operand "0".
			if (inputDigit.equals("0") || inputDigit.equals("0.0"))
			{
				inputDigit = "0.";
			}
		}

		ivjJTextFieldDisplay.setText(inputDigit);

		return;
	}

	// if process is ok
	public boolean processCheck()
	{
		// Gives the same answer as reading processOk: true only after OK completed without an
		// error.
		if (processOk)
		{
			return true;
		}
		else
			return false;
	}
}
