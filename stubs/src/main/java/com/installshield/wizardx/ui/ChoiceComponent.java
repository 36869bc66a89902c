/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizardx.ui;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.GridLayout;
import java.awt.Panel;

/** Options shown as a drop-down list (component type 1) or as check boxes, one a row (type 2). */
public class ChoiceComponent extends Panel
{
	private String[] options;
	private int componentType = 1, selected = 0;
	private Choice choice;
	private Checkbox[] boxes;

	public ChoiceComponent() { this(new String[0]); }
	public ChoiceComponent(String[] options) { super(new GridLayout(0, 1)); this.options = options; }

	public void setOptions(String[] o) { options = o; }
	public void setComponentType(int t) { componentType = t; }

	public void createComponentUI()
	{
		removeAll();
		if (componentType == 1)
		{
			choice = new Choice();
			for (int i = 0; i < options.length; i++) choice.add(options[i]);
			if (selected < options.length) choice.select(selected);
			add(choice);
			return;
		}
		boxes = new Checkbox[options.length];
		CheckboxGroup g = componentType == 3 ? new CheckboxGroup() : null;
		for (int i = 0; i < options.length; i++) add(boxes[i] = new Checkbox(options[i], g, i == selected && g != null));
	}

	/** The chosen option (the first checked box), or -1. */
	public int getSelectedIndex()
	{
		if (choice != null) return choice.getSelectedIndex();
		for (int i = 0; boxes != null && i < boxes.length; i++) if (boxes[i].getState()) return i;
		return boxes == null ? selected : -1;
	}

	public void setSelectedIndex(int i)
	{
		selected = i;
		if (choice != null) choice.select(i);
		if (boxes != null && i >= 0 && i < boxes.length) boxes[i].setState(true);
	}
}
