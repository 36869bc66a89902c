/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard.swing;

import com.installshield.util.UserInputRequest;
import com.installshield.util.UserInputResponse;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.awt.AWTWizardUI;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/** The Swing wizard window: a title, the current panel or action progress, and Back, Next and Cancel. */
public class SwingWizardUI extends AWTWizardUI
{
	public static final int BACK = 0, NEXT = 1, CANCEL = 2;

	private final JLabel heading = new JLabel();
	private final JPanel body = new JPanel(new BorderLayout());
	private final JButton back = new JButton("< Back"), next = new JButton("Next >"), cancel = new JButton("Cancel");
	private int pressed = -1;

	public SwingWizardUI(Wizard wizard) { super(wizard); }

	private JFrame window()
	{
		if (frame == null)
		{
			final JFrame f = new JFrame();
			f.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			f.addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent e) { press(CANCEL); } });
			heading.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
			body.setBorder(BorderFactory.createEmptyBorder(4, 12, 4, 12));
			JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			buttons.add(back); buttons.add(next); buttons.add(cancel);
			back.addActionListener(e -> press(BACK));
			next.addActionListener(e -> press(NEXT));
			cancel.addActionListener(e -> press(CANCEL));
			f.getContentPane().add(heading, BorderLayout.NORTH);
			f.getContentPane().add(body, BorderLayout.CENTER);
			f.getContentPane().add(buttons, BorderLayout.SOUTH);
			f.setSize(640, 480);
			f.setTitle(wizard.getTitle());
			f.setLocationRelativeTo(null);
			f.setVisible(true);
			navigation.back = back; navigation.next = next; navigation.cancel = cancel;
			frame = f;
		}
		return (JFrame) frame;
	}

	private synchronized void press(int b) { pressed = b; notifyAll(); }

	private synchronized int waitForButton() throws InterruptedException
	{
		pressed = -1;
		while (pressed < 0) wait();
		return pressed;
	}

	public void setTitle(final String t) { if (frame != null) SwingUtilities.invokeLater(() -> ((JFrame) frame).setTitle(t)); }

	private void show(final String title, final java.awt.Component c, final boolean canBack, final boolean last, final boolean buttons)
	{
		try
		{
			SwingUtilities.invokeAndWait(() -> {
				JFrame f = window();
				heading.setText("<html><b>" + (title == null ? "" : title) + "</b></html>");
				body.removeAll();
				body.add(c, BorderLayout.CENTER);
				back.setEnabled(buttons && canBack);
				next.setEnabled(buttons);
				next.setText(last ? "Finish" : "Next >");
				f.validate();
				f.repaint();
			});
		}
		catch (Exception e) { throw new RuntimeException(e); }
	}

	/** Shows the panel until the user leaves it; Next leaves it only once its queryExit agrees. */
	public int showPanel(WizardPanel p, WizardBeanEvent ev, boolean canBack, boolean last)
	{
		DefaultSwingWizardPanelImpl view = (DefaultSwingWizardPanelImpl) p.getWizardPanelImpl();
		view.prepare(ev);
		show(wizard.getServices().resolveString(p.getTitle()), view, canBack, last, true);
		try
		{
			while (true)
			{
				int b = waitForButton();
				if (b == BACK) view.exiting(ev);
				if (b != NEXT) return b;
				view.readBack();
				if (p.queryExit(ev)) { view.exiting(ev); p.exited(ev); return NEXT; }
			}
		}
		catch (InterruptedException e) { return CANCEL; }
	}

	/** Shows an action's progress while it runs. */
	public void showAction(WizardAction a)
	{
		final JProgressBar bar = new JProgressBar(0, 100);
		final JLabel detail = new JLabel(" ");
		JPanel p = new JPanel(new BorderLayout());
		p.add(bar, BorderLayout.NORTH);
		p.add(detail, BorderLayout.CENTER);
		a.getState().addChangeListener(() -> SwingUtilities.invokeLater(() -> {
			bar.setValue(a.getState().getPercentComplete());
			detail.setText(a.getState().getStatusDescription() + " " + a.getState().getStatusDetail());
		}));
		show(a.getBeanId(), p, false, false, false);
	}

	public void setBusy(String text) {}

	public void close()
	{
		if (frame != null) SwingUtilities.invokeLater(() -> frame.dispose());
	}

	public UserInputResponse userInputRequested(final UserInputRequest r)
	{
		final Object[] answer = new Object[1];
		try
		{
			SwingUtilities.invokeAndWait(() -> {
				int i = JOptionPane.showOptionDialog(frame, r.getMessage(), r.getTitle(), JOptionPane.DEFAULT_OPTION,
					r.getMessageType(), null, r.getOptions(), r.getDefaultOption());
				answer[0] = i >= 0 && r.getOptions() != null ? r.getOptions()[i] : r.getDefaultOption();
			});
		}
		catch (Exception e) { answer[0] = r.getDefaultOption(); }
		return new UserInputResponse(answer[0]);
	}
}
