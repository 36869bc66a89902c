package com.ibm.itcins.ica1.utils;

/**
* A time based percent estimator of one activity: the percent of completion is estimated from
* the time elapsed, compared with the time estimated for the activity, and handed to the state
* of the action that runs it.
*/
public interface ActionTimeBasedPercentEstimator {
      public void updateOperationState();
      public void updateOperationState(boolean completed);
      public void completeOperationState();
      public void suspendEstimation();
      public void resumeEstimation();
      public long getReccomendedSleepInterval();
      public void sleep(long sleepTime);
      public void sleep();
      public boolean isSuspended();
}
