/*
 * Number cell editor for the contribution table's amount column, with the text field left-aligned
 * and set in the same 18-point Dialog font the table and its renderer use.
 */
package fr.ralvedor.tms.gui.dialogs2;

import java.text.NumberFormat;

import javax.swing.JFormattedTextField;

import org.jdesktop.swingx.table.NumberEditorExt;

final class AmountCellEditor extends NumberEditorExt
{
	AmountCellEditor(DistributorDialog dialog, NumberFormat instance, boolean b)
	{
		super(instance, true);
	}


	@Override
	public final JFormattedTextField getComponent()
	{
		JFormattedTextField jftf = super.getComponent();
		jftf.setHorizontalAlignment(JFormattedTextField.LEFT);
		jftf.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 18)); // NOI18N
		return jftf;
	}
}
