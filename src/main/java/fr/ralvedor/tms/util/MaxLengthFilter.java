/*
 * Document filter that caps a text document at maxLength characters. An insert or replace that
 * would go over the cap is rejected whole with a beep, not truncated.
 */
package fr.ralvedor.tms.util;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public final class MaxLengthFilter extends DocumentFilter {
	
	private int maxLength;
	
	
	private boolean blocked = false;
	
	public MaxLengthFilter(int maxLength) {
		this.maxLength = maxLength;
	}
	
	
	public final void insertString(DocumentFilter.FilterBypass fb, int offset, String string,
	            AttributeSet attr) throws BadLocationException {


		if ((fb.getDocument().getLength() + string.length()) <= maxLength) {
			super.insertString(fb, offset, string, attr); 
		} else { 
			Toolkit.getDefaultToolkit().beep(); 
		}
	}

	public final void replace(DocumentFilter.FilterBypass fb, int offset, int length, String text, AttributeSet attrs) 
			throws BadLocationException {

		// The new length subtracts the replaced span: with a limit of 10 and 9 characters present,
		// replacing 2 characters with 3 gives 10, which is allowed.
		if ((fb.getDocument().getLength() + text.length() - length) <= maxLength) {
			super.replace(fb, offset, length, text, attrs); 
		} else {
			Toolkit.getDefaultToolkit().beep(); 
		}
	}
}
