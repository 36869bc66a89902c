/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard.swing;

import com.installshield.util.UserInputRequest;
import com.installshield.util.UserInputResponse;
import com.installshield.wizard.Wizard;
import com.installshield.util.Progress;
import com.installshield.wizard.AbstractCancelableProgressRenderer;
import com.installshield.wizard.CancelableWizardAction;
import com.installshield.wizard.ProgressRenderer;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.awt.AWTProgressRenderer;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.awt.AWTWizardUI;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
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
	// AWT buttons: the beans relabel and enable them as java.awt.Button
	private final Button back = new Button("< Back"), next = new Button("Next >"), cancel = new Button("Cancel");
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

	/** The wizard's title, shown as the window's title and its heading. */
	public void setTitle(final String t)
	{
		if (frame != null) SwingUtilities.invokeLater(() -> { ((JFrame) frame).setTitle(t); heading.setText("<html><b>" + t + "</b></html>"); });
	}

	/** Puts the buttons back as a new panel or action needs them, before its beans change them. */
	/** Sets the buttons for the next panel, before it is asked whether it enters (it may change them then). */
	public void resetButtons(boolean canBack, boolean last) { resetButtons(canBack, last, true); }

	private void resetButtons(final boolean canBack, final boolean last, final boolean buttons)
	{
		run(() -> {
			window();
			setStopped(false);
			back.setEnabled(buttons && canBack);
			next.setEnabled(buttons);
			cancel.setEnabled(true);
			next.setLabel(last ? "Finish" : "Next >");
		});
	}

	private void show(final String title, final java.awt.Component c)
	{
		run(() -> {
			JFrame f = window();
			heading.setText("<html><b>" + (title == null ? "" : title) + "</b></html>");
			body.removeAll();
			body.add(c, BorderLayout.CENTER);
			f.validate();
			f.repaint();
		});
	}

	private static void run(Runnable r)
	{
		try
		{
			if (SwingUtilities.isEventDispatchThread()) r.run();
			else SwingUtilities.invokeAndWait(r);
		}
		catch (Exception e) { throw new RuntimeException(e); }
	}

	/**
	 * Builds the panel's view (the first time), enters the panel and shows it until the user
	 * leaves it; Next leaves it only once its queryExit agrees.
	 */
	public int showPanel(WizardPanel p, WizardBeanEvent ev)
	{
		DefaultSwingWizardPanelImpl view = (DefaultSwingWizardPanelImpl) p.getWizardPanelImpl();
		view.prepare(ev);
		p.entered(ev);
		view.entering(ev);
		String title = wizard.getServices().resolveString(p.getTitle());
		show(title.length() > 0 ? title : wizard.getTitle(), view);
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

	/**
	 * Shows an action's progress while it runs: the window's progress bar, or the renderer the
	 * action gives for this window; cancelling that renderer cancels the action.
	 */
	public void showAction(final WizardAction a)
	{
		final JProgressBar bar = new JProgressBar(0, 100);
		final JLabel detail = new JLabel(" ");
		final JPanel p = new JPanel(new BorderLayout());
		final ProgressRenderer r = a.getProgressRendererImpl(AWTProgressRenderer.class);
		actionRenderer = r;
		if (r instanceof AWTProgressRenderer)
		{
			run(() -> p.add(((AWTProgressRenderer) r).getComponent(), BorderLayout.CENTER));
			if (r instanceof AbstractCancelableProgressRenderer && a instanceof CancelableWizardAction)
				((AbstractCancelableProgressRenderer) r).addCancelListener(() -> {
					try { ((CancelableWizardAction) a).cancel(); } catch (Exception e) { a.logEvent(a, "wrn", e); }
				});
			r.startProgress();
		}
		else
		{
			p.add(bar, BorderLayout.NORTH);
			p.add(detail, BorderLayout.CENTER);
		}
		a.getState().addChangeListener(() -> SwingUtilities.invokeLater(() -> {
			bar.setValue(a.getState().getPercentComplete());
			detail.setText(a.getState().getStatusDescription() + " " + a.getState().getStatusDetail());
			if (r != null)
			{
				Progress pr = new Progress();
				pr.percentComplete = a.getState().getPercentComplete();
				pr.statusDescription = a.getState().getStatusDescription();
				pr.statusDetail = a.getState().getStatusDetail();
				r.updateLabel(pr.statusDescription);
				r.updateProgress(pr);
			}
		}));
		resetButtons(false, false, false);
		show(wizard.getTitle(), p);
	}

	/** Ends the renderer of an action that has run. */
	public void endAction(WizardAction a)
	{
		if (actionRenderer != null) actionRenderer.endProgress();
		actionRenderer = null;
	}

	private ProgressRenderer actionRenderer;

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
