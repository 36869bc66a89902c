/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard.swing;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.WizardPanelImpl;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/** The Swing view of a panel: its description on top and its content pane below. */
public class DefaultSwingWizardPanelImpl extends JPanel implements WizardPanelImpl
{
	private WizardPanel panel;
	private final JPanel contentPane = new JPanel();
	private final SwingText description = new SwingText("");
	private boolean initialized;

	public DefaultSwingWizardPanelImpl()
	{
		super(new BorderLayout());
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		add(description, BorderLayout.NORTH);
		add(contentPane, BorderLayout.CENTER);
	}

	public void setPanel(WizardPanel p) { panel = p; }
	public WizardPanel getPanel() { return panel; }
	public JPanel getContentPane() { return contentPane; }
	public String resolveString(String s) { return panel.resolveString(s); }

	protected void createUI(WizardBeanEvent event) {}

	public void initialize(WizardBeanEvent event)
	{
		if (getClass() == DefaultSwingWizardPanelImpl.class) panel.createSwingContent(this);
	}

	public void entering(WizardBeanEvent event) {}
	public void exiting(WizardBeanEvent event) {}

	public void propertyChanged(String property)
	{
		if ("description".equals(property)) description.setText(panel.resolveString(panel.getDescription()));
	}

	protected void registerFocusListener(Object listener, JComponent c) {}

	/** Called by the window before the panel is shown. */
	public void prepare(WizardBeanEvent event)
	{
		if (!initialized)
		{
			initialized = true;
			createUI(event);
			initialize(event);
		}
		propertyChanged("description");
	}

	/** Called by the window when the user presses Next. */
	public void readBack() { panel.readSwingContent(this); }

	public void addRow(Component c)
	{
		if (c instanceof JComponent) ((JComponent) c).setAlignmentX(Component.LEFT_ALIGNMENT);
		contentPane.add(c);
	}
}
