package com.ibm.itcins.ica1.utils;

import com.installshield.wizard.RunnableWizardBeanState;
import com.installshield.wizard.service.OperationState;

/**
* This is a wizard action time based percent estimator class. It can be used with the 
* Wizard services.
* A WizardActionTimeBasedPercentEstimator is meant for _one single activity / action_.
* The estimation can be suspended and resumed.
* The percent of completion is estimated from the time elapsed since the start of the
* activity, compared to the estimated time supplied for it.
* The estimated percent can be passed to an underlying RunnableWizardBeanState state
* with the methods updateOperationState / completeOperationState.
* A WizardActionTimeBasedPercentEstimator can also be used without an underlying 
* RunnableWizardBeanState state (null state); then only the estimation is done.
* The estimated percent never decreases and stays inside the interval
* (initialPercent, finalPercent). The finalPercent is reached only on completion.
* The time computations and percent estimations are synchronized.
*/
public class WizardActionTimeBasedPercentEstimator implements ActionTimeBasedPercentEstimator {
      private RunnableWizardBeanState state;
      /**
       * A positive value is the start time in ms of a running estimation. Zero or a negative value
       * means the estimation is suspended, and its magnitude is the time already elapsed in ms.
       */
      private long operationStartTime;
      private int estimatedTimeTenths;
      private double estimatedTimeMillisFloat;
      /**
       * This 200 ms default stays in force when estimatedTimeTenths is not positive.
       */
      private long sleepInterval = 200;


      private int initialPercentInt;
      private int finalPercentInt;
      private double initialPercentDouble;
      private double finalPercentDouble;
      /**
       * This is the width of the percent range. When it is 0 (initialPercent == finalPercent), no
       * estimation is done.
       */
      private double totalRelativePercent;
      /**
       * This is the progress above initialPercent that was last accepted. It only ever grows.
       */
      private double updatedRelativePercent;


      /*
      * If estimatedTimeTenths > 0 then the operation will be set for time based
      * percent estimation; otherwise no percent will be estimated.
      * The percents initialPercent and finalPercent are limited to the interval (0, 100),
      * and initialPercent is lowered to finalPercent if it is bigger.
      * The time already elapsed for the activity can be given by alreadyElapsedTimeTenths.
      * If the operation must be suspended immediately after initialization, then the parameter
      * suspendOperation must be set on true.<br>
      * If the parameter sent to state is null,
      * then the percent estimation is still done (as no part of its computation relies
      * on a non-null state), but no state percent is updated.
      */
      public WizardActionTimeBasedPercentEstimator(RunnableWizardBeanState state, int estimatedTimeTenths, int initialPercent, int finalPercent, int alreadyElapsedTimeTenths, boolean suspendOperation) {


            this.state = state;

            //verify percent data - and set up correctly
            if (initialPercent < 0) {
               initialPercent = 0;
            }
            if (initialPercent > 100) {
               initialPercent = 100;
            }
            if (finalPercent < 0) {
               finalPercent = 0;
            }
            if (finalPercent > 100) {
               finalPercent = 100;
            }
            // After the clamps above, 0 <= initialPercent <= finalPercent <= 100.
            if (initialPercent > finalPercent) {
               initialPercent = finalPercent;
            }
            
            initialPercentInt = initialPercent;
            initialPercentDouble = initialPercentInt;
            finalPercentInt = finalPercent;
            finalPercentDouble = finalPercentInt;
            totalRelativePercent = finalPercentDouble - initialPercentDouble;
            updatedRelativePercent = 0.0;
            
            //verify alreadyElapsedTimeTenths data - and set up correctly
            this.operationStartTime = System.currentTimeMillis() - (alreadyElapsedTimeTenths * 100);
            // The start time must stay positive, because a non-positive value would read as
            // suspended. This can happen when the given elapsed time reaches back past the epoch.
            if (this.operationStartTime <= 0) {
               this.operationStartTime = 1;
            }

            // Otherwise estimatedTimeTenths stays 0. Estimation is then skipped, but the state
            // percent is still written.
            if (estimatedTimeTenths > 0) {
               this.estimatedTimeTenths = estimatedTimeTenths;

               //update the estimatedTimeMillisFloat 
               this.estimatedTimeMillisFloat = estimatedTimeTenths * 100.0;
               
               // The sleep interval (for computes) will be estimatedTimeTenths/16, but with an integer div conversion
               int sleepHelperIntVar = (int) (estimatedTimeTenths / 16);

               // The interval is limited to 2..20 tenths. For example, 50 tenths (5 s) / 16 = 3
               // gives 300 ms, 20 tenths gives 1, raised to 2 (200 ms), and 400 tenths gives 25,
               // lowered to 20 (2000 ms).
               if (sleepHelperIntVar < 2) {
                  sleepHelperIntVar = 2;
               }
               else {
                  if (sleepHelperIntVar > 20) {
                     sleepHelperIntVar = 20;
                  }
               }

               //set up recommended sleep interval in (200 - 2000) ms.
               this.sleepInterval = sleepHelperIntVar * 100;
            }

            // Suspending after the start time is set keeps the already elapsed time, so that
            // resumeEstimation continues from it.
            if (suspendOperation) {
               suspendEstimation();
            }
      }

      /*
      * Sets a time based percent estimation with the given percent interval, elapsed time 0
      * and not suspended.
      * See {@link #WizardActionTimeBasedPercentEstimator(RunnableWizardBeanState, int, int, int, int, boolean)}
      */
      public WizardActionTimeBasedPercentEstimator(RunnableWizardBeanState state, int estimatedTimeTenths, int initialPercent, int finalPercent) {
            this(state, estimatedTimeTenths, initialPercent, finalPercent, 0, false);
      }

      /*
      * Sets a time based percent estimation with default percent interval (0 - 100) and elapsed time 0.
      * See {@link #WizardActionTimeBasedPercentEstimator(RunnableWizardBeanState, int, int, int, int, boolean)}
      * See {@link #WizardActionTimeBasedPercentEstimator(RunnableWizardBeanState, int, int, int)} - the constructor
      * that this method construction relies on.
      */
      public WizardActionTimeBasedPercentEstimator(RunnableWizardBeanState state, int estimatedTimeTenths) {
            this(state, estimatedTimeTenths, 0, 100);
      }

      //public methods used for percent estimation
      /**
      * Computes and updates the current estimated percent completion of the activity. The
      * estimated percent never decreases and does not overpass finalPercent.
      * The percent is set to the underlying RunnableWizardBeanState only if it is distinct from the one
      * that the state currently has. Any exception in changing the state value is ignored.
      * @param completed if false, the estimated percent is kept below finalPercent, as the operation
      * continues; if true, the estimated percent is set to finalPercent.
      */
      public synchronized void updateOperationState(boolean completed) {
            /**
            * do percent updates only if they are correctly set - if not correctly set this operations will just
            * skip the estimation. 
            */
            if (estimatedTimeTenths > 0 && totalRelativePercent > 0.0 && operationStartTime > 0) {
               /**
               * The estimated percent of the activity will accept only non-decreasing updates
               */
               double estimatedRelativePercent = 0.0;
               // On completion the estimate jumps to the whole range, whatever the elapsed time.
               if (completed) {
                  estimatedRelativePercent = totalRelativePercent;
               } else {
                  double helperVar00 = 0.0;
                  // This is the elapsed time in ms. It can be negative if the system clock moves
                  // back, and the clamp below catches that.
                  double currentTime = System.currentTimeMillis() - operationStartTime;

                  // This is 2/3 of the estimated time. For example, 60 tenths = 6000 ms gives 4002
                  // ms.
                  double helperVar01 = estimatedTimeMillisFloat * 0.667;
                  /**
                  * Piecewise linear estimation: 67% is reached at 2/3 of the estimated time,
                  * 89% at 4/3 of it, and after that the percent grows slower
                  */
                  if (currentTime <= helperVar01) {
                       // The three pieces join without gaps. At ratio 1 both formulas give 67, and
                       // at ratio 2 both give 89. The last piece reaches 100 at ratio 3, which is
                       // about twice the estimated time, and is clamped after that.
                       helperVar00 = ((currentTime / helperVar01) * 67.0);
                  } else {
                      if (currentTime <= (helperVar01 * 2.0)) {
                           helperVar00 = (((currentTime / helperVar01) * 22.0) + 45.0);
                      } else {
                           helperVar00 = (((currentTime / helperVar01) * 11.0) + 67.0);
                      }
                  }
                  
                  // Scaled into the configured range. For example, with initial 20 and final 70
                  // the range is 50, so 67 becomes 33.5.
                  estimatedRelativePercent = (helperVar00 * totalRelativePercent)/100.0;
                  if (estimatedRelativePercent < 0.0) {
                     /**
                     * The percentage will not go lower than the initial one
                     */
                     estimatedRelativePercent = 0.0;
                  }
                  // The third piece goes past 100 after ratio 3, so the value is capped at the
                  // range width.
                  if (estimatedRelativePercent > totalRelativePercent) {
                     /**
                     * The percentage will not go higher than the final one
                     */
                     estimatedRelativePercent = totalRelativePercent;
                  }
               } //end completed == false

               //check for decreasing of the percent
               if (estimatedRelativePercent > updatedRelativePercent) {
                  /**
                  * Assign only percents bigger than the already assigned ones, so the percent
                  * never decreases.
                  */
                  updatedRelativePercent = estimatedRelativePercent;
               }
            }
            
            // Completion always takes the whole range, even when estimation was skipped or is suspended.
            if (completed) {
               updatedRelativePercent = totalRelativePercent;
            }

            // This block runs even when estimation was skipped or is suspended. It then writes the
            // percent from the last accepted updatedRelativePercent.
            if (state != null) {
               try {
                  // Any exception from the state, here or in setPercentComplete, is swallowed by
                  // the catch below.
                  int currentStatePercent = state.getPercentComplete();
                  /**
                  * Obtain the relative percent increment (relative to the initial percent)
                  * and convert this one to the corresponding absolute value (absolute with the
                  * absolute initial percent)
                  */
                  int updatedPercent = (int) (updatedRelativePercent + initialPercentDouble + 0.5);
                  // Before this check, + 0.5 rounds half up. For example, 33.5 + 20 + 0.5 = 54.0
                  // gives 54.
                  if (updatedPercent > finalPercentInt) {
                     /**
                     * Safety limit - never display more than the final percent
                     */
                     updatedPercent = finalPercentInt;
                  }
                  /**
                  * We will also consider the completed bool param
                  */
                  if (updatedPercent >= finalPercentInt && (!completed)) {
                      /**
                      * As the operation is not completed, the final percent is not shown yet
                      */
                      updatedPercent = finalPercentInt - 1;
                  }
                  // This runs after the finalPercent - 1 step, so initialPercent wins. When
                  // initial == final == 50 and the operation is not completed, 49 is raised back
                  // to 50.
                  if (updatedPercent < initialPercentInt) {
                      /**
                      * Safety limit - never display less than the initial percent
                      */
                      updatedPercent = initialPercentInt;
                  }
                  /**
                  * If necessary then this percent must be really altered in the state
                  */
                  if (updatedPercent != currentStatePercent) {
                     // The state is written only on a change, which avoids redundant updates on
                     // every call.
                     state.setPercentComplete(updatedPercent);
                  }
               }
               catch (Exception ex) {
                  //do nothing, in this case the state percent is not updated
               }
            }

      }

     /**
     * Updates the percent of the underlying state, without completion.
     * Any exception in changing the state is ignored.
     */
      public void updateOperationState() {
            updateOperationState(false);
      }


      /**
      * Updates the percent of the underlying state, with completion.
      * Any exception in changing the state is ignored.
      */
      public void completeOperationState() {
            updateOperationState(true);
      }

      /**
      * Suspends the time based estimation of the current operation if it is not suspended already. 
      * The elapsed time is kept (as a non-positive value) to be used at resume.
      */
      public synchronized void suspendEstimation() {
            // If the estimation is already suspended, this does nothing, so a second suspend keeps
            // the stored elapsed time.
            if (this.operationStartTime > 0) {
                      long tmp = this.operationStartTime - System.currentTimeMillis();
                      // The value is -elapsed ms. If no time has elapsed it is 0, which still
                      // reads as suspended.
                      this.operationStartTime = (tmp < 0) ? tmp : 0;
            }
      }


      /**
      * Resumes the time based estimation of the current operation if it is suspended. Nothing happens if 
      * it is not suspended.
      */
      public synchronized void resumeEstimation() {
            if (this.operationStartTime <= 0) {
               // The stored value is -elapsed, so the new start is now - elapsed. For example,
               // -3000 resumed at T gives T - 3000, and the elapsed time carries over.
               this.operationStartTime = System.currentTimeMillis() + this.operationStartTime;
            }
      }

      /**
      * Gets the recommended sleep interval between two percent updates.
      * @return the recommended sleep interval in ms.
      */
      public long getReccomendedSleepInterval() {
        return this.sleepInterval;
      }


      /**
      * Thread.sleep invoker with interruption compensation (if current time of sleep was interrupted,
      * continue with the sleep for the exact remaining time).
      * If the operation is suspended then do not sleep
      * @param sleepTime - the time to sleep in ms
      */
      public void sleep(long sleepTime) {
            // No sleep while suspended or for a non-positive time.
            if (this.operationStartTime > 0 && sleepTime > 0) {
               long startTime = System.currentTimeMillis();
               long elapsedSleep = 0;
               try {
                 Thread.sleep(sleepTime);
               }
               catch (InterruptedException ex3) {
                    // elapsedSleep is measured only on interruption. A second interruption ends
                    // the sleep early, and the interrupt status is not restored.
                    elapsedSleep = System.currentTimeMillis() - startTime;
               }
               if (elapsedSleep > 0 && elapsedSleep < sleepTime) {
                 try {
                      Thread.sleep(sleepTime - elapsedSleep);
                 }
                 catch (InterruptedException ex2) {
                 }
               }
            }
      }

      /**
      * Thread.sleep invoker with interruption compensation (if current time of sleep was interrupted,
      * continue with the sleep for the exact remaining time). Use the reccomended sleep interval as such.
      */
      public void sleep() {
            sleep(sleepInterval);
      }


      /**
      * Checks whether the operation is suspended.
      * @return true if operation suspended;
      * false if operation needs percents to be estimated (is not suspended).
      */
      public boolean isSuspended() {
            // The sign encoding of operationStartTime decides this: a value <= 0 means suspended.
            if (this.operationStartTime <= 0) {
               return true;
            }
            return false;
      }

      /**
       * Used to check if there's need to suspend or continue with the percent estimation. 
       * Uses the action's operation state to check the state of the action.
       * If the action's operation state is suspended, then also suspend current estimation
       * and wait for the action to continue. 
       * If the action's operation state is canceled then suspend the estimation and return false. 
       * If the estimation was suspended but the operation can go ahead, then resume it.
       * @param operationState - the action's state of the activity
       * @return true - continue with the percent estimation; <br>
       *        false - the action was canceled
       */
      private boolean checkOperationState(OperationState operationState) {
            boolean rez = true;
            if (operationState == null) {
              /*
              * nothing to check - we will continue
              */
               return rez;
            }
            // Estimation is suspended before waiting, so the time spent suspended is not counted
            // as progress.
            if (operationState.isSuspended()) {
                 /**
                 * Suspend also current percent computer
                 */
                 suspendEstimation();
                 //if the operation is suspended then we must sync with it
                 while (operationState.isSuspended()) {
                     // wait() needs the monitor of operationState. The loop checks again after
                     // every wakeup or interruption and leaves only when isSuspended() is false.
                     synchronized (operationState) {
                           try {
                                 //wait without timeout
                                 operationState.wait();
                           }
                           catch (InterruptedException ex3) {
                                 /*
                                 * while the operation is suspended, the wait is repeated
                                 */
                           }
                     }
                }
            }
            //check for wizard interrupt
            rez = !operationState.isCanceled();
            //if the process can not continue then we will finish the estimation for it
            if (!rez) {
               //stop the estimation
               suspendEstimation();
            } else {
               //process can continue
               if (isSuspended()) {
                  //restart the percent estimation, as the operation continues 
                  resumeEstimation();
               }
            }
            // Cancelling leaves the estimation suspended. Otherwise the estimation has been
            // resumed.
            return rez;
      }

}
