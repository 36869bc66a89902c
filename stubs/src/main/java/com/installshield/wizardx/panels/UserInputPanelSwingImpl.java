/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizardx.panels;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.installshield.wizard.swing.SwingText;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/** Shows a UserInputPanel's fields, one a row, and reads the entered values back on Next. */
public class UserInputPanelSwingImpl extends DefaultSwingWizardPanelImpl
{
	private final Map components = new HashMap();

	private UserInputPanel uip() { return (UserInputPanel) getPanel(); }

	public void initialize(WizardBeanEvent event)
	{
		super.initialize(event);
		build();
	}

	private void build()
	{
		getContentPane().removeAll();
		components.clear();
		UserInputField[] f = uip().getFields();
		for (int i = 0; i < f.length; i++)
		{
			String caption = uip().resolveString(f[i].getCaption());
			if (f[i].getType() == 1)
			{
				addRow(new SwingText(uip().resolveString(f[i].getValue())));
				continue;
			}
			if (caption != null && caption.length() > 0) addRow(new JLabel(new com.installshield.util.MnemonicString(caption).toString()));
			Component c;
			if (f[i].getType() == 2 || f[i].getType() == 3 || f[i].getType() == 5)
			{
				JTextField t = f[i].getType() == 3 ? new JPasswordField(f[i].getValue(), 30) : new JTextField(f[i].getValue(), 30);
				t.setMaximumSize(t.getPreferredSize());
				c = t;
			}
			else if (f[i].getType() == 10)
			{
				UserInputFieldChoice[] ch = f[i].getChoices();
				String[] names = new String[ch.length];
				int sel = -1;
				for (int k = 0; k < ch.length; k++)
				{
					names[k] = uip().resolveString(ch[k].getDisplayName());
					if (f[i].isChoiceSelected(k)) sel = k;
				}
				JComboBox box = new JComboBox(names);
				if (sel >= 0) box.setSelectedIndex(sel);
				box.setMaximumSize(box.getPreferredSize());
				c = box;
			}
			else
			{
				JPanel p = new JPanel();
				p.setLayout(new javax.swing.BoxLayout(p, javax.swing.BoxLayout.Y_AXIS));
				ButtonGroup g = f[i].getType() == 7 ? null : new ButtonGroup();
				UserInputFieldChoice[] ch = f[i].getChoices();
				for (int k = 0; k < ch.length; k++)
				{
					AbstractButton b = g == null ? (AbstractButton) new JCheckBox() : new JRadioButton();
					b.setText(uip().resolveString(ch[k].getDisplayName()));
					b.setSelected(f[i].isChoiceSelected(k));
					if (g != null) g.add(b);
					p.add(b);
				}
				c = p;
			}
			components.put(f[i], c);
			addRow(c);
		}
		getContentPane().revalidate();
		getContentPane().repaint();
	}

	public void propertyChanged(String property)
	{
		super.propertyChanged(property);
		if ("fields".equals(property) && getPanel() != null) build();
	}

	public void readBack()
	{
		UserInputField[] f = uip().getFields();
		for (int i = 0; i < f.length; i++)
		{
			Component c = (Component) components.get(f[i]);
			if (c instanceof JTextComponent) f[i].setValue(((JTextComponent) c).getText());
			else if (c instanceof JComboBox) f[i].setChoiceSelected(((JComboBox) c).getSelectedIndex(), true);
			else if (c instanceof JPanel)
				for (int k = 0; k < ((JPanel) c).getComponentCount(); k++)
					f[i].setChoiceSelected(k, ((AbstractButton) ((JPanel) c).getComponent(k)).isSelected());
		}
		super.readBack();
	}

	public void selectField(UserInputField f)
	{
		Component c = (Component) components.get(f);
		if (c != null) c.requestFocusInWindow();
	}
}
