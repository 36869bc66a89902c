/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

/** Lays components out one a row, top to bottom, each aligned as its ColumnConstraints says. */
public class ColumnLayout implements LayoutManager2
{
	private final Map constraints = new HashMap();

	public void addLayoutComponent(Component c, Object cons) { if (cons != null) constraints.put(c, cons); }
	public void addLayoutComponent(String name, Component c) {}
	public void removeLayoutComponent(Component c) { constraints.remove(c); }
	public Dimension maximumLayoutSize(Container t) { return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE); }
	public float getLayoutAlignmentX(Container t) { return 0; }
	public float getLayoutAlignmentY(Container t) { return 0; }
	public void invalidateLayout(Container t) {}
	public Dimension minimumLayoutSize(Container t) { return preferredLayoutSize(t); }

	public Dimension preferredLayoutSize(Container t)
	{
		int w = 0, h = 0;
		for (int i = 0; i < t.getComponentCount(); i++)
		{
			Dimension d = t.getComponent(i).getPreferredSize();
			w = Math.max(w, d.width);
			h += d.height + 4;
		}
		Insets in = t.getInsets();
		return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
	}

	public void layoutContainer(Container t)
	{
		Insets in = t.getInsets();
		int y = in.top, width = t.getWidth() - in.left - in.right;
		for (int i = 0; i < t.getComponentCount(); i++)
		{
			Component c = t.getComponent(i);
			Dimension d = c.getPreferredSize();
			ColumnConstraints cc = (ColumnConstraints) constraints.get(c);
			int align = cc == null ? ColumnConstraints.FILL : cc.align;
			int w = align == ColumnConstraints.FILL ? width : Math.min(d.width, width);
			int x = align == ColumnConstraints.RIGHT ? in.left + width - w : in.left;
			c.setBounds(x, y, w, d.height);
			y += d.height + 4;
		}
	}
}
