package com.dravelin.CTID.facelivedetection;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Drives the countdown and first-action prompt as a state machine on pendingCount, one step per
 * message 1.
 */
class StepHandler extends Handler {
    final CTIDLiveDetectActivity activity;

    StepHandler(CTIDLiveDetectActivity paramActivity) {
        this.activity = paramActivity;

    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the activity stops being alive are dropped, so no views are
        // touched then.
        if (!activity.isAlive) {
            return;
        }
        // Only message 1 is handled; other message codes are ignored.
        if (msg.what == 1) {
            // Steps 0 to 2 show the three countdown images in turn, each rescheduling itself 420
            // ms later.
            if (activity.pendingCount == 0) {
             
                // An exit request stops the chain without incrementing pendingCount, so no further
                // steps are posted.
                if (activity.exitRequested) {
                    return;
                }
                Log.d("FaceLiveDetectSDK70", "通过1");
                activity.countdownAnimLayout.setVisibility(0);
                activity.countPicLayout.setVisibility(0);
             
                activity.uiHandler.sendEmptyMessageDelayed(1, 420L);

                activity.countImageView.setVisibility(0);
                activity.countImageView1.setVisibility(8);
                activity.countImageView2.setVisibility(8);
         
                Log.d("FaceLiveDetectSDK23", "mCount2 ==" + 0);
            } else if (activity.pendingCount == 1) {
             
                if (activity.exitRequested) {
                    return;
                }
                Log.d("FaceLiveDetectSDK70", "通过2");
               
                activity.uiHandler.sendEmptyMessageDelayed(1, 420L);
                activity.countImageView.setVisibility(8);
                activity.countImageView2.setVisibility(0);
                activity.countImageView1.setVisibility(8);
          
                Log.d("FaceLiveDetectSDK23", "mCount2 ==" + 1);
            } else if (activity.pendingCount == 2) {
             
                if (activity.exitRequested) {
                    return;
                }
                Log.d("FaceLiveDetectSDK70", "通过3");
              
                activity.uiHandler.sendEmptyMessageDelayed(1, 420L);
                activity.countImageView.setVisibility(8);
                activity.countImageView2.setVisibility(8);
                activity.countImageView1.setVisibility(0);
            } else if (activity.pendingCount == 3) {
             
                if (activity.exitRequested) {
                    return;
                }
             
                if (activity.isUpDownMode) {
                    if ((activity.isUpDownMode) && (activity.actionMode.equalsIgnoreCase("0"))) {
                        activity.headAnimLayout.setVisibility(0);
                        activity.countdownAnimLayout.setVisibility(8);
                        activity.countPicLayout.setVisibility(8);
                        activity.nodLayout.setVisibility(0);
                        activity.facemakeSecondView.setVisibility(4);
                        activity.facemakeFirstView.setVisibility(0);

                        activity.facemakeFirstView.startAnimation(activity.scaleAnim);
                        activity.messageText.setText("请上下小幅晃动手机");
                        // The intro sound is released at most once, since the field is nulled
                        // afterwards and every branch checks for null.
                        if (activity.faceInSound != null) {
                            activity.faceInSound.release();
                            activity.faceInSound = null;
                        }
                        activity.nodSound.start();
                
                        Log.d("FaceLiveDetectSDK33", "33");
                        Log.d("FaceLiveDetectSDK23", "mCount2 == " + 3);
                    } else if ((activity.isUpDownMode) && (activity.actionMode.equalsIgnoreCase("1"))) {
                        if (activity.actionSequence[0] == 2) {
                            activity.headAnimLayout.setVisibility(0);
                            activity.countdownAnimLayout.setVisibility(8);
                            activity.countPicLayout.setVisibility(8);
                            activity.rightLayout.setVisibility(0);
                            activity.facemakeSecondView.setVisibility(4);
                            activity.facemakeFirstView.setVisibility(0);

                            activity.facemakeFirstView.startAnimation(activity.scaleAnim);
                            activity.messageText.setText("请缓慢点头");
                            if (activity.faceInSound != null) {
                                activity.faceInSound.release();
                                activity.faceInSound = null;
                            }
                            activity.slowNodSoundSecond.start();
                     
                            Log.d("FaceLiveDetectSDK33", "33");
                            Log.d("FaceLiveDetectSDK23", "mCount2 == " + 3);
                        } else if (activity.actionSequence[0] == 1) {
                            activity.headAnimLayout.setVisibility(0);
                            activity.countdownAnimLayout.setVisibility(8);
                            activity.countPicLayout.setVisibility(8);
                            activity.shakeLayout.setVisibility(0);
                            activity.facemakeSecondView.setVisibility(4);
                            activity.facemakeFirstView.setVisibility(0);
                      
                            activity.facemakeFirstView.startAnimation(activity.scaleAnim);
                            activity.messageText.setText("请缓慢摇头");
                            if (activity.faceInSound != null) {
                                activity.faceInSound.release();
                                activity.faceInSound = null;
                            }
                            activity.shakeSoundSecond.start();
               
                            Log.d("FaceLiveDetectSDK33", "摇头 ===================");
                            Log.d("FaceLiveDetectSDK23", "mCount2 == " + 3);
                        }
                   
                    }
                } else if (activity.isUpDownMode) {
                } else if (activity.actionSequence[0] == 2) {
                    activity.headAnimLayout.setVisibility(0);
                    activity.countdownAnimLayout.setVisibility(8);
                    activity.countPicLayout.setVisibility(8);
                    activity.rightLayout.setVisibility(0);
                    activity.facemakeSecondView.setVisibility(4);
                    activity.facemakeFirstView.setVisibility(0);
              
                    activity.facemakeFirstView.startAnimation(activity.scaleAnim);
                    activity.messageText.setText("请缓慢点头");
                    if (activity.faceInSound != null) {
                        activity.faceInSound.release();
                        activity.faceInSound = null;
                    }
                    activity.slowNodSoundSecond.start();
         
                    Log.d("FaceLiveDetectSDK33", "33");
                    Log.d("FaceLiveDetectSDK23", "mCount2 == " + 3);
                } else if (!activity.isUpDownMode) {
                    if (activity.actionSequence[0] == 1) {
                        activity.headAnimLayout.setVisibility(0);
                        activity.countdownAnimLayout.setVisibility(8);
                        activity.countPicLayout.setVisibility(8);
                        activity.shakeLayout.setVisibility(0);
                        activity.facemakeSecondView.setVisibility(4);
                        activity.facemakeFirstView.setVisibility(0);
            
                        activity.facemakeFirstView.startAnimation(activity.scaleAnim);
                        activity.messageText.setText("请缓慢摇头");
                        if (activity.faceInSound != null) {
                            activity.faceInSound.release();
                            activity.faceInSound = null;
                        }
                        activity.shakeSoundSecond.start();
                
                        Log.d("FaceLiveDetectSDK33", "摇头 ===================");
                        Log.d("FaceLiveDetectSDK23", "mCount2 == " + 3);
                    }
                }
                // Step 4 is scheduled one second later whether or not any prompt branch matched.
                activity.uiHandler.sendEmptyMessageDelayed(1, 1000L);

            } else if (activity.pendingCount == 4) {
               
                if (activity.exitRequested) {
                    return;
                }
                activity.checkFaceRegion = false;
                return;
            } else {
                return;
            }
            // Reached only after steps 0 to 3, each of which already posted the next message.
            activity.pendingCount++;
        }
    }

}
