package com.ibm.itcins.ica1;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.Progress;
import com.installshield.wizard.AbstractCancelableProgressRenderer;
import com.installshield.wizard.awt.AWTProgressRenderer;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizardx.ui.TextDisplayComponent;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Progress renderer that shows fixed description text and a Cancel button but draws no progress
 * value. Its UI is built lazily on first use.
 */
public class CleanRenderer extends AbstractCancelableProgressRenderer implements AWTProgressRenderer, ActionListener
{

    /**
     * A null description throws here.
     */
    public CleanRenderer(String description)
    {
        desc = new String(description);
    }

    /**
     * Builds the UI first so the button exists before its visibility is set.
     */
    public void setCancelable(boolean cancelable)
    {
        this.cancelable = cancelable;

        if(this.content == null)
        {
            createUI();
        }

        cancelButton.setVisible(cancelable);
    }

    public boolean isCancelable()
    {
        return cancelable;
    }

    /**
     * Lays out one row of three columns weighted 0.25, 0.50 and 0.25, so the content sits in the
     * middle half of any extra width. Fill is NONE, so components keep their preferred size.
     */
    private void createUI()
    {
        int curRow = 1;

        content = new Panel();

        content.setLayout(new GridBagLayout());

        // Add panel to center.
        Panel spacerPane = new Panel();

        spacerPane.setLayout(new BorderLayout());

        content.add(new Panel(),
                    constrain(curRow, 0, 0.25));
        content.add(spacerPane,
                    constrain(curRow, 1, 0.50));
        content.add(new Panel(),
                    constrain(curRow, 2, 0.25));

        // Add a panel to hold the description.
        Panel animatorPane = new Panel(new ColumnLayout());
        // The three appended newlines reserve blank lines under the text.
        description = new TextDisplayComponent(desc + "\n\n\n", true);

        description.createComponentUI();
        animatorPane.add(description, ColumnConstraints.createLeftAlign());
        labText = new Label(" ");
        animatorPane.add(labText, ColumnConstraints.createLeftAlign());
        spacerPane.add(animatorPane, BorderLayout.NORTH);

        // Add cancel button at the bottom of the panel.
        Panel cancelPane = new Panel(new FlowLayout(FlowLayout.LEFT));

        // Uses the installer's own resource for the Cancel label.
        cancelButton = new Button(LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "cancel"));
        cancelButton.addActionListener(this);
        cancelPane.add(cancelButton);
        spacerPane.add(cancelPane, BorderLayout.SOUTH);
        cancelButton.setVisible(cancelable);
    }

    // From AWTProgressRenderer.
    public Component getComponent()
    {
        if(this.content == null)
        {
            createUI();
        }

        return content;
    }

    // From ProgressRenderer.
    public void startProgress()
    {        }

    // From ProgressRenderer.
    public void updateProgress(Progress progress)
    {
        if(this.content == null)
        {
            createUI();
        }
    }

    // From ProgressRenderer.
    public void updateLabel(String text)
    {
        labText.setText(text);
    }

    // From ProgressRenderer.
    public void updateDescription(String text)
    {
        // Needs the UI to have been built already; before that, description is null.
        description.setText(text);
    }

    // From ProgressRenderer.
    public void endProgress()
    {        }

    private GridBagConstraints constrain(int row, int col, double weightx)
    {
        GridBagConstraints constr = new GridBagConstraints();

        constr.gridx = col;
        constr.gridy = row;

        constr.weightx = weightx;

        // Centered, no stretching.
        constr.anchor = GridBagConstraints.CENTER;
        constr.fill = GridBagConstraints.NONE;

        return constr;
    }

    /**
     * Only the cancel button registers this listener, so any action here means cancel.
     */
    public void actionPerformed(ActionEvent event)
    {
        fireCancelPerformed();
    }

    // Whether or not the inline progress renderer can be canceled.
    private boolean cancelable = true;

    // The cancel button.
    private Button cancelButton = null;

    // Content of the renderer's UI.
    private Container content = (Container) null;

    // Text area component re-used for all instances that we're updating the description.
    private TextDisplayComponent description = null;

    // Use a label for instances where we update the label.
    private Label labText = null;

    private String desc = null;
} // !!!!!!!!!!!!!!!! End public class CleanRenderer extends AbstractCancelableProgressRenderer implements AWTProgressRenderer, ActionListener
