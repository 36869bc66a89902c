package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.ICANotAllowedEmptyListener;
import com.ibm.itcins.ica1.utils.ICAPartitionsSpace;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.ICAWizardPanel;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utl;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizardx.ui.ChoiceComponent;
import com.installshield.wizardx.ui.DirectoryInputComponent;
import com.installshield.wizardx.ui.TextDisplayComponent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Stack;
import java.util.Vector;

/**
 * This panel will catch destination directory for installation.
 */
public class ICAInstallDestination extends ICAWizardPanel implements ActionListener {
  
  // --- Directory listener ---
  /**this component is a button like directory/file selectioncomponent*/
	protected DirectoryInputComponent  destinationField = null;
	/**if setted to true then this panel ask for drive, else is asking for directory*/
	protected  boolean   selectDrive = false;
	/**if sutted to true then user cant not how spaces in this directorynames*/
	protected boolean    noSpace     = false;
	/**choice component for driver selection*/
	protected ChoiceComponent drive    = null;
  // --- Directory listener end ---
	
	private FileService fileService = null;
	
	// Panel to display partitions inforamtions
	/**Disp exta ningormations for user*/
	protected TextDisplayComponent dispText     = null;
	/**test component in panel*/
	protected TextDisplayComponent dispLabel     = null;
	/**Object of class which can give informations about partitions*/
	protected ICAPartitionsSpace sps;
	/**Class for work with GUI on Awt*/
	private AWTWizardUI ui;

	
	/** holds the partition table, the description and the destination input */
	protected Container innerContainer;
	
	private static final String YES = "$L(com.installshield.wizard.i18n.WizardResources, yes)";
	private static final String NO = "$L(com.installshield.wizard.i18n.WizardResources, no)";
  
    /**
     * Constructor
     */
    public ICAInstallDestination() {
        this.setText("$L(com.ibm.itcins.ica1.ICAInstallResources, ICAInstallDestination.Nav2space)");
    } //ICAInstallDestination

    /**
     * Initializes the ICAInstallDestination panel.
     */
    public void initialize() {
        
        super.initialize();
        
        // The result of initialize is not checked; entered() builds a fresh ICAPartitionsSpace on
        // every entry anyway.
        this.sps = new ICAPartitionsSpace(this);
        
        try {
          this.sps.initialize();
        } catch(Exception e) {
          this.logEvent(this,"err",e);
        }
        

        this.innerContainer = new Panel(new ColumnLayout());
        try {
            this.fileService = (FileService) this.getService("fileService");
        } catch(ServiceException se) {
          // The panel cannot check or create directories without the file service, so a missing
          // service ends the wizard.
          ShowMessage.gi("ICAIns").fatalError0(this,null,"ICAInstallDestination.AppErr");
        }
        
       
	    this.dispText = new TextDisplayComponent();
	    this.dispText.setDisplayType(1);

        this.dispLabel = new TextDisplayComponent("\n"+ShowMessage.gi("ICAIns").resolve("ICAInstallDestination.Description1",null,null),true);
	    this.innerContainer.add(this.dispText, ColumnConstraints.createHorizontalFill());
	    this.innerContainer.add(this.dispLabel, ColumnConstraints.createHorizontalFill());

        // selectDrive is read only here, so it must be set before initialize. Only one of drive or
        // destinationField is ever created.
        if(selectDrive) {
          this.drive = new ChoiceComponent();
          // Each entry of the returned array is replaced in place by its drive form before it
          // becomes a choice option.
          String driver[] = this.sps.getPartitions();
          for(int i = 0; i < driver.length; i++) {
            driver[i] = ICAStringUtils.getDrive(driver[i]);
          }
          this.drive.setOptions(driver);
          this.drive.setComponentType(1);
          this.innerContainer.add(this.drive, ColumnConstraints.createHorizontalFill());
          
          // preselect the system drive
          int defaultDriver=0;
          Utl utl = Utl.instantiate(this);
          
          String tmp=utl.getSystemDrive();
          for(int i = 0; i < driver.length; i++) {
        	  if(tmp.equals(ICAStringUtils.removeLastSlash(driver[i]))) {defaultDriver=i;break;}
          }
          
          this.drive.setSelectedIndex(defaultDriver);
        } else {
          String resolvedDestination = "";
          // The field starts empty. The owning frame is found by walking up the parents and may be
          // null.
          this.destinationField = new DirectoryInputComponent(resolvedDestination, this.getParentFrame(this.getContentPane()), this.fileService);   
          this.innerContainer.add(this.destinationField, ColumnConstraints.createHorizontalFill());
        } //if
        
        this.getContentPane().add(this.innerContainer, BorderLayout.CENTER);
    
    } //initialize

    /**
     * Creates the ICAInstallDestination panel UI.
     * @param beanEvent WizardBeanEvent
     */
    public void createUI(WizardBeanEvent beanEvent) {
        super.createUI(beanEvent);

        if(this.selectDrive) {
          // Follows the same selectDrive branch as initialize; the other component is null.
          this.drive.createComponentUI();
        } else {
          this.destinationField.createComponentUI();
        }
        
        this.dispText.createComponentUI();
        this.dispLabel.createComponentUI();
        if(getWizard().getUI() instanceof AWTWizardUI) {
        	Component[] c = this.dispText.getComponents();

        	// size the partition table to the wizard window
        	for (int i=0; i< c.length; i++) {
    			Dimension d = c[i].getSize();
    			
				int width = d.width;
				// The table is at least 190 high and keeps its current width unless the window
				// leaves more room. For an 800x600 window: width max(current, 420), height 250.
				int height = 190;

				int nw = (((AWTWizardUI)getWizard().getUI()).getWidth()-380);
				int nh = (((AWTWizardUI)getWizard().getUI()).getHeight()-350);
				if (nw > width) 	width = nw;
				if (nh > height)	height= nh;

				// Direct children of a container get the same size so they fill the resized table.
				if (c[i] instanceof Container) {
					Container c1 = (Container) c[i];
					Component[] cl = c1.getComponents();
					for (int j=0; j<cl.length; j++) {
					    cl[j].setSize(width, height);
					}

				}

				c[i].setSize(width, height);

        	}
        	
        	
        	
			// Invalidate first so that validate lays the column out again with the new sizes.
			this.innerContainer.invalidate();
			this.innerContainer.validate();
        }  //if
        
    } //createUI
    
    
    /**
     * refresh navigation states (for example if someone user push next now then take effect when is end of eter policy)
     */
    private void refreshNavigationStates(boolean refresh) {
    	// ui is set only in entered() under an AWT interface; otherwise this does nothing.
    	if(this.ui != null) {
    		this.ui.getNavigationController().next().setEnabled(refresh);
        	this.ui.getNavigationController().back().setEnabled(refresh);
    	}
    }
    
    /**first levle used by this module -  in levels of ICAPartitionSpacesnclass*/
    private int[] previouslyNextPushedUsedByThisModule = null;
    /**if previuce push of next button ends with negative space*/
    private boolean previouslyNextPushedNotEnoughSpace = false;
    
    /**
     * this method will refresh and create tabular view of partitions informations
     * Can called in on entered policy too ;-)
     * @param refresh if wants to refresh partitions informations, calls {@link ICAPartitionsSpace#refreshPartitionsFreeSpace()}
     * @param calledFromEntered this methos can called from on entered policy too
     * @return true if enough space for user options
     */
    protected boolean dispSpaceInf(boolean refresh,boolean calledFromEntered) {
      boolean rc=true;
      
      // This module reserves at level 2; level 1 totals what earlier modules took.
      int lev=2;
      
	  // Forces a first read when no partition data is loaded yet.
	  if(refresh || (sps.getSize()==0)) {
	  	try {
	  		sps.refreshPartitionsFreeSpace();
	  	} catch (Exception e) {
	  		this.logEvent(this,"err",e);
	  	}
	  }
	  
	  String[] partition=sps.getPartitions();
	  
	  int[] free=sps.getFreeSpace();
      

      int[] reservedForPreviousModules=sps.getTotalReserved(lev-1);
      
      int[] availableForThisModule = sps.getStillAvailable(lev-1);
      
      int[] usedByThisModule       = sps.getReserved(lev);
      
      int[] availableForNextModules= sps.getStillAvailable(lev);

      // On entry the check is whether anything is left for this module. Otherwise it checks what
      // is left after this module's own reservation.
      int[] forEval=(calledFromEntered)?
    		          (availableForThisModule):
    		          (availableForNextModules)
    		          ;
      boolean notEnoughSpace=ICAPartitionsSpace.countNegative(forEval) > 0;
      // Fails if the previous call found a shortage for next modules, even if space is now enough.
      rc=!(notEnoughSpace || previouslyNextPushedNotEnoughSpace);

      // If this module's per-partition usage changed since the previous call, or the partition
      // count changed, the result is false. The user sees the new table once, and a second call
      // with the same numbers can pass.
      if(rc && previouslyNextPushedUsedByThisModule!=null) {
          /* test for changes
           */
    	  if(previouslyNextPushedUsedByThisModule.length==usedByThisModule.length) {
    		  for(int i=0;i<usedByThisModule.length;i++) {
    			  if(previouslyNextPushedUsedByThisModule[i]!=usedByThisModule[i]) {
    				  rc=false;
    				  break;
    			  }
    		  }
    	  } else {
    		  rc=false;
    	  }
      }
      // Remembers the state for the next call. The array is kept by reference, not copied.
      previouslyNextPushedNotEnoughSpace=ICAPartitionsSpace.countNegative(availableForNextModules) > 0;
      previouslyNextPushedUsedByThisModule=usedByThisModule;
      
      // With nothing reserved by earlier modules, those two columns are passed to generateTable as
      // null.
      if(ICAPartitionsSpace.countPozitive(reservedForPreviousModules) ==0) {
    	  reservedForPreviousModules=null;
    	  availableForThisModule=null;
      }
      
	  String[] header={ShowMessage.gi("ICAIns").resolve("ICAInstallDestination.Partition" ,null,"Partition")
			  		  ,ShowMessage.gi("ICAIns").resolve("ICAInstallDestination.FreeSpace"  ,null,"Free space")
			  		  ,ShowMessage.gi("ICAIns").resolve("ICAInstallDestination.ReservedFoPrev",null,"Reserved for previous components")
			  		  ,'!'+ShowMessage.gi("ICAIns").resolve("ICAInstallDestination.AvailableForThis"  ,null,"Available for this component")
			  		  ,ShowMessage.gi("ICAIns").resolve("ICAInstallDestination.UsedByThis"  ,null,"Used by this component")
			  		  ,'!'+ShowMessage.gi("ICAIns").resolve("ICAInstallDestination.AvailableForNext"  ,null,"Available for next components")
                     };
	  String text=ICAPartitionsSpace.generateTable(true
			  									,header
    			  	                            ,partition
    			  	                            ,new int[][]{free,reservedForPreviousModules,availableForThisModule,usedByThisModule,availableForNextModules}
    			                    );
      
      // The display text is reset only when the table changed.
      if(!text.equals(this.dispText.getText())) {
    	  this.dispText.setText(text);
      }
      
      if(notEnoughSpace) {
    	  String txterr="";
    	  // Windows lists partitions after a space, other systems on a new indented line. Entries
    	  // after the first are comma-led, and each ends with a newline. Example on Windows: "
    	  // C:\n, D:\n".
    	  String partitionPrefix=System.getProperty("os.name","").toUpperCase().startsWith("WINDOWS")?(" "):("\n    ");
    	  for(int i=0,n=forEval.length;i<n;i++) {
    		  if(forEval[i]<0) {
    			  txterr+=((txterr.length()>0)?(","):(""))+partitionPrefix+partition[i]+"\n";
    		  }
    	  }
    	  // Picks the Win or Unix variant of the message key.
    	  String suffix=(ICAStringUtils.isWindows())?("Win"):("Unix");
    	  if(calledFromEntered) {
    	      //this error not allows continue installation process - not enought space
	      	  ShowMessage.gi("ICAIns").dispError1(this, null, "ICAInstallDestination.notEnoughSpace1"+suffix, txterr);
    	  } else {
    	      //this error not allows continue installation process - not enought space for sub components by selected sub componemt
	      	  ShowMessage.gi("ICAIns").dispError1(this, null, "ICAInstallDestination.notEnoughSpace2"+suffix, txterr);
    	  }
    	  // A shortage always gives false, whatever the checks above returned.
    	  rc=false;
      }

      return rc;
    } //dispSpaceInf(boolean)
    
    /**
     * this method will refresh and create tabular view of partitions informations
     * Can called in on entered policy too ;-)
     * Calls {@link #dispSpaceInf(boolean, boolean)} with parameters true (enforce refresh)
     */
    protected boolean dispSpaceInf() {
    	// Forces a partition refresh and evaluates the space left for next modules.
    	return this.dispSpaceInf(true,false);
    }
    
    /**used on in on entred policy - must be overrided in sub mdules*/
    protected void reservePartitionSpace() {
    	
    }

    /**
     * Events are accepted but trigger no action.
     */
    public void actionPerformed(ActionEvent actionEvent) {
    } //actionPerformed

    /**
     * Specifies that this panel can be entered.
     *
     * This policy will give informations about partition space and ask the user to make corrections if needed.
     *
     * @param beanEvent WizardBeanEvent
     * @return true
     */
    public boolean entered(WizardBeanEvent beanEvent) {
    	
      // The ready mark is cleared on entry and set again only at the end of this method.
      clearRdy();
      super.entered(beanEvent);
      
      if(beanEvent.getUserInterface() instanceof AWTWizardUI) {
          this.ui = (AWTWizardUI)beanEvent.getUserInterface();
          // Next and Back are disabled while partition data is rebuilt, then enabled again below.
          this.refreshNavigationStates(false);
      }
      
      try {
    	// The new instance is kept even when initialize fails; the failure is only logged.
    	this.sps = new ICAPartitionsSpace(this);
        this.sps.initialize();
      } catch (Exception e) {
    	this.logEvent(this,"err",e);
      }
      
      
      // Reservations must be made before the table is computed. The result is not used here, and
      // entry always succeeds.
      this.reservePartitionSpace();
	  this.dispSpaceInf(false,true);
      
      if(this.ui != null) {
    	  this.refreshNavigationStates(true);
    	  this.ui.setDefaultCursor();
    	  
        // The listener is created once; later entries only replace its component list.
        // destinationField is null in drive mode.
        if(icaNotAllowedEmptyListener == null) {
            icaNotAllowedEmptyListener = new ICANotAllowedEmptyListener(
                  this
                , this.ui
                , new Component[] { this.destinationField }
                , true
                );
        } else {
            icaNotAllowedEmptyListener.setComponentList(
                new Component[] { this.destinationField }
                );
        } //if
      } //if
      setRdy(ICAInstallDestination.class.getName());
      
      return true;
    } //entered
    
    /** not allowed empty value on enter destination folder */
    protected ICANotAllowedEmptyListener icaNotAllowedEmptyListener = null;
    /**
     * Validate the destination selection.
     * @param event wizard bean event
     */
    protected boolean validateDestination(WizardBeanEvent event) {

      // Drive mode has no directory field, so this check always fails there.
      if(this.destinationField == null) {
        return false;
      } //if

      // get destination value from GUI and put into error message text
      String dirName = this.destinationField.getDirectoryName();

      boolean exists = false;
      if(dirName != null && dirName.trim().length() > 0 && (!dirName.equals(""))) {
        dirName = dirName.trim();
        // --- correct path ---
        dirName = this.remBlanksFromDirName(dirName);
        if(this.noSpace && (dirName.indexOf(" ") >= 0)) {
          ShowMessage.gi("ICAIns").dispError0(this, null, "ICAInstallDestination.dirCantContainSpace");
          return false;
        } //if
        // The directory must lie on a partition known to ICAPartitionsSpace.
        if(!this.sps.isValidDirectory(dirName)) {
        	ShowMessage.gi("ICAIns").dispError1(this, null, "ICAInstallDestination.dirNotInValidPartition",dirName);
            return(false);
        }

        try {
          // The probe creates missing directories and removes them again. A directory that does
          // not exist is valid if that succeeds, and an existing path must be a directory.
          if(this.isDirectoryWritable(dirName, this.fileService)) {
            exists = this.fileService.fileExists(dirName);
            if(!exists) {
              return(true);
            } else {
              if(this.fileService.isDirectory(dirName)) {
                return(true);
              } else {
                ShowMessage.gi("ICAIns").dispError1(this, null, "ICAInstallDestination.outDirRegular" ,dirName);
                return(false);
              } //if
            } //if
          } else {
            // show that specified directory is not writable
            ShowMessage.gi("ICAIns").dispError1(this, null, "ICAInstallDestination.notWritable",dirName);
            return(false);
          } //if
        } catch(ServiceException se) {
          // A service failure is only logged and falls through to false.
          this.logEvent(this,"err",se);
        }
      }
      return(false);
    } //validateDestination
    
    
    /**
     * Each pattern is replaced until the text stops changing, so runs of blanks go too. "C:\
     * Program Files \ app" becomes "C:\Program Files\app". The result is always written to
     * destinationField, so that field must exist.
     */
    private String remBlanksFromDirName(String dirName) {
        String patterns[]={"/ "," /","\\ "," \\"};
        String replacements[]={"/"  ,"/","\\"  ,"\\"};
        String previous="";
        if(dirName != null) {
        	// Stops early once no space is left.
        	for(int i=0;(dirName.indexOf(' ')>=0)&&i<patterns.length;i++) {
				do {
		          previous=dirName;
		          dirName=ICAStringUtils.globalReplace(dirName,patterns[i],replacements[i]);
				} while (!dirName.equals(previous));
        	}
        }
        this.destinationField.setDirectoryName(dirName);
    	return dirName;
    }


    /**
     * Returns the parent frame of the specified component.
     * @param component component for which we search parent frame
     * @return if there is some parrent we return it else return null.
     */
    public Frame getParentFrame(Component component) {

      // Returns null when no ancestor is a Frame.
      if(component == null) {
        return(null);
      }

      Component parent = component.getParent();
      if(parent == null) {
        return(null);
      }

      if(parent instanceof java.awt.Frame) {
        return((java.awt.Frame)parent);
      } else {
        return(this.getParentFrame(parent));
      } //if

    } //getParentFrame

    /**
     * Specifies whether a destination directory is writable or not.
     * @param dirName String
     * @param fileService FileService
     */
    private boolean isDirectoryWritable(String dirName, FileService fileService) {
      // Any failure of the probe, including a read-only directory, counts as not writable and is
      // logged as a warning.
      boolean ok = true;
      try {
        this.createDirs(dirName, fileService);
      }
      catch(Exception e) {
        this.logEvent(this, "wrn", e);
        ok = false;
      } //try
      return(ok);

    } //isDirectoryWritable

    /**
     * Tries to create the directory with its missing parents and removes the created ones again.
     * @param dirName String
     * @param fileService FileService
     * @throws ServiceException
     * @throws IOException if an existing directory is read-only
     */
    private void createDirs(String dirName, FileService fileService) throws ServiceException, IOException {

      // not existing directories
      Stack parentNames = new Stack();
      // go up until an existing directory is found
      String parent = dirName;
      // Missing paths are pushed deepest first. The loop stops at the first existing ancestor or
      // when there is no parent.
      while(parent != null && !fileService.fileExists(parent)) {
        parentNames.push(parent);
        parent = fileService.getParent(parent);
      }
      // directory already exists, it only has to be writable
      if(parentNames.isEmpty() && dirName != null) {
        if(fileService.isDirectoryWritable(dirName)) {
          return;
        } else {
          throw new IOException("Directory exists and its read-only");
        } //if
      } //if
      Vector allCreatedDirs = new Vector();
      // Pops from the topmost missing ancestor downward, so each parent exists before its child is
      // created.
      while(!parentNames.isEmpty()) {
        parent = (String)parentNames.pop();
        if(!fileService.fileExists(parent)) {
          fileService.createDirectory(parent);
          allCreatedDirs.addElement(parent);
        } else {
          // A path that exists by now is not created but must be writable.
          if(!fileService.isDirectoryWritable(parent)) {
            throw new IOException("Directory is read-only");
          } //if
        } //if
      }
      // clean all created dirs.
      for(int i = allCreatedDirs.size() - 1; i >= 0; i--)  {
        if(fileService.fileExists((String)allCreatedDirs.elementAt(i)))  {
          fileService.deleteDirectory((String)allCreatedDirs.elementAt(i));
        }
      }

    } //createDirs

    /**
     * Add final directory to destination name.
     *
     * @param finalSubDir final sub directory
     * @return true if the destination name was changed
     */
    protected boolean addFinalSubDirToDestName(String finalSubDir) {

      // check if we have directory on panel to work with
      if(this.destinationField == null || finalSubDir == null || finalSubDir.trim().length() == 0) {
        return(false);
      } //if

      // --- change to non token separator name ---
      finalSubDir = finalSubDir.trim();
      // Strips one trailing and one leading separator. "/IBM/ICA/" becomes "IBM/ICA", and its last
      // segment "ICA" is kept in veryFinalSubDir.
      finalSubDir = (finalSubDir.endsWith("\\") || finalSubDir.endsWith("/"))?(finalSubDir.substring(0,finalSubDir.length()-1) ):(finalSubDir);
      finalSubDir = (finalSubDir.startsWith("\\") || finalSubDir.startsWith("/"))?(finalSubDir.substring(1) ):(finalSubDir);
      String veryFinalSubDir = finalSubDir;
      int poz=finalSubDir.lastIndexOf("/"), poz2=finalSubDir.lastIndexOf("\\");
      poz=(poz2>poz)?(poz2):(poz);
      veryFinalSubDir = (poz >= 0)? (finalSubDir.substring(poz+1)):veryFinalSubDir;

      // --- append final sub directory to destination field if it is not there yet
      boolean rc        = false;
      String destination= this.destinationField.getDirectoryName();

      // A null field value is treated as empty.
      destination = (destination == null)?(""):(destination);
      destination = destination.trim();
      destination = this.remBlanksFromDirName(destination);
      String destEndsWith="", destWithoutSlash=destination;
      // Keeps one trailing separator to put back after the appended name and strips all of them
      // for the comparison.
      if(destination.endsWith("\\") || destination.endsWith("/")) {
    	destEndsWith = destination.substring(destination.length()-1);
        destWithoutSlash = destination.substring(0,destination.length()-1);
        while(destWithoutSlash.endsWith("\\") || destWithoutSlash.endsWith("/")) {
        	destWithoutSlash = destWithoutSlash.substring(0,destWithoutSlash.length()-1);
        }
      }

      poz = destWithoutSlash.lastIndexOf("/");
      poz2 = destWithoutSlash.lastIndexOf("\\");
      poz = (poz2>poz)?(poz2):(poz);
      // If the destination contains a separator, only the last segment is appended; otherwise the
      // whole sub path is.
      finalSubDir = (poz >= 0)?(veryFinalSubDir):(finalSubDir);
      String destLastSubdir=destWithoutSlash.substring(poz+1);
      // Appends unless the last segment already matches, ignoring case. "C:\Program Files\" with
      // "IBM\ICA" gives "C:\Program Files\ICA\". "C:\apps\ica" with "ICA" stays unchanged.
      if(poz < 0 || !destLastSubdir.equalsIgnoreCase(finalSubDir)) {
          rc          = true;
          // Uses the platform separator only when the destination had no trailing one.
          destination += ((destEndsWith.length()==0)?(System.getProperty("file.separator")):(""))+finalSubDir+destEndsWith;
          this.destinationField.setDirectoryName(destination);
          try {
             Thread.currentThread().sleep(500);
          } catch(java.lang.InterruptedException ie) {}
      } //if

      return(rc);

    } //addFinalSubDirToDestName
    

  
}
