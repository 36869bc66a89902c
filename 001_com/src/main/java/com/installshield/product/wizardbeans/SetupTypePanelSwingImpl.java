/*
 * Shows the owning panel's setup types as a scrollable list of rows, each a radio button, a 32x32
 * image and a wrapped description, and writes the chosen type's id back to the panel on item
 * events. initialize builds the rows and must run before entering or any layout, as both use the
 * scroll pane it creates. The class is also the view's layout manager: layoutView groups
 * components by index in threes, so the view must hold exactly these triples in order, and the
 * same method measures the preferred size without moving anything.
 */
package com.installshield.product.wizardbeans;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.MnemonicString;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.installshield.wizard.swing.SwingText;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.MemoryImageSource;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/**
 * Swing implementation of the SetupTypePanel.
 */

public class SetupTypePanelSwingImpl extends DefaultSwingWizardPanelImpl
	implements ItemListener, LayoutManager
{
	private JComponent view = null;
	private JScrollPane scroll = null;
	/**
	 * Maps each radio button to its SetupType; filled in initialize and read in itemStateChanged.
	 */
	private Hashtable setupTypesPerCheckbox = new Hashtable();

	public void addLayoutComponent(String name, Component component)
	{
	}

	/**
	 * Returns the view to its top-left corner each time the panel is entered.
	 */
	public void entering(WizardBeanEvent event)
	{
		scroll.getHorizontalScrollBar().setValue(0);
		scroll.getVerticalScrollBar().setValue(0);
	}

	private SetupTypePanel getSTP()
	{
		return (SetupTypePanel) getPanel();
	}

	public void initialize(WizardBeanEvent event)
	{
		super.initialize(event);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(scroll = new JScrollPane());
		scroll.setViewportView(view = new JPanel());
		scroll.getVerticalScrollBar().setUnitIncrement(20);
		view.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		// Makes layoutContainer and preferredLayoutSize below drive placement of everything added
		// to the view.
		view.setLayout(this);

		SetupType[] setupTypes = getSTP().getSetupTypes();
		SetupType selectedSetupType = getSTP().getSelectedSetupType();
		ButtonGroup group = new ButtonGroup();
		setupTypesPerCheckbox.clear();

		// each setup type adds a radio button, an image and a description to the view
		for (int i = 0; i < setupTypes.length; i++)
		{
			MnemonicString string = new MnemonicString(resolveString(setupTypes[i].getDisplayName()));
			JRadioButton button = new JRadioButton(string.toString());
			// Each pass adds button, label and text in that order, which is what layoutView's
			// index % 3 test relies on.
			view.add(button);
			group.add(button);
			button.getAccessibleContext().setAccessibleName(string.toString());
			button.getAccessibleContext().setAccessibleParent(scroll);
			// With no selected setup type, every button starts unselected.
			button.setSelected(selectedSetupType != null && selectedSetupType.equals(setupTypes[i]));
			button.addItemListener(this);
			setupTypesPerCheckbox.put(button, setupTypes[i]);
			if (string.isMnemonicSpecified())
			{
				button.setMnemonic(string.getMnemonicChar());
			}

			Image image;
			// The id "typical" gets typicalImage and every other id gets customImage, each read as
			// 32 pixels per row from offset 0.
			if (setupTypes[i].getId().equals("typical"))
			{
				image = Toolkit.getDefaultToolkit()
					.createImage(new MemoryImageSource(32, 32, SetupTypePanel.typicalImage, 0, 32));
			}
			else
			{
				image = Toolkit.getDefaultToolkit()
					.createImage(new MemoryImageSource(32, 32, SetupTypePanel.customImage, 0, 32));
			}
			JLabel label = new JLabel(new ImageIcon(image));
			view.add(label);
			label.getAccessibleContext().setAccessibleName(string.toString());
			label.getAccessibleContext().setAccessibleDescription(string.toString() + " "
				+ LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources",
					"SetupTypePanelSwingImpl.SetupTypeImage"));

			SwingText text = new SwingText(resolveString(setupTypes[i].getDescription()));
			view.add(text);
		}
		registerFocusListener(this, view);
	}

	public void itemStateChanged(ItemEvent event)
	{
		// Runs for both selection and deselection events, writing the source button's type id in
		// either case.
		SetupType type = (SetupType) setupTypesPerCheckbox.get(event.getSource());
		getSTP().setSelectedSetupTypeId(type.getId());
	}

	public void layoutContainer(Container container)
	{
		layoutView(container, true);
	}

	/**
	 * Lays out the components in rows of three (radio button, image, description)
	 * and returns the resulting size. Components are only moved if doLayout is true.
	 */
	private Dimension layoutView(Container container, boolean doLayout)
	{
		int y = 4;
		int x = 6;
		int imageHeight = 0;

		for (int index = 0; index < container.getComponentCount(); index++)
		{
			Component component = container.getComponent(index);
			// Index 0, 3, 6 and so on starts a row: x is reset, rows after the first get a 6-pixel
			// gap, and y moves below the button so image and text sit under it; e.g. from y=4 a
			// 20-pixel button leaves y=24.
			if (index % 3 == 0)
			{
				x = 6;
				if (index > 0)
				{
					y += 6;
				}
				if (doLayout)
				{
					component.setLocation(6, y);
				}
				// setSize runs even when doLayout is false, so measuring the preferred size also
				// resizes components.
				component.setSize(component.getPreferredSize());
				y += component.getSize().height;
			}
			else if (index % 3 == 1)
			{
				x += 10;
				if (doLayout)
				{
					component.setLocation(x, y);
				}
				component.setSize(component.getPreferredSize());
				x += component.getSize().width;
				imageHeight = component.getSize().height;
			}
			else if (index % 3 == 2)
			{
				x += 6;
				if (doLayout)
				{
					component.setLocation(x, y);
				}
				// The description fills the viewport width minus its left edge and a 6-pixel
				// margin, e.g. viewport 400 and image width 32 give x=6+10+32+6=54 and width
				// 400-54-6=340.
				int width = scroll.getViewport().getSize().width - x - 6;
				component.setSize(width, component.getPreferredSize().height);
				// the preferred height depends on the width, so size again once the width is set
				if (component.getSize().height != component.getPreferredSize().height)
				{
					component.setSize(width, component.getPreferredSize().height);
				}
				// The row ends below the taller of image and description, e.g. image 32 and text
				// 48 move y from 24 to 72.
				y += Math.max(imageHeight, component.getSize().height);
			}
		}
		y += 6;
		// The width returned is always the current viewport width, so only the height follows the
		// content.
		return new Dimension(scroll.getViewport().getSize().width, y);
	}

	public Dimension minimumLayoutSize(Container container)
	{
		// The minimum size equals the preferred size.
		return preferredLayoutSize(container);
	}

	public Dimension preferredLayoutSize(Container container)
	{
		return layoutView(container, false);
	}

	public void removeLayoutComponent(Component component)
	{
	}

}
