/*
 * Drives a timed sequence on message 1, using the activity's pendingCount as the step number.
 * Steps 0 to 2 each show one countdown image and repost the message after 420 ms. Step 3 shows the
 * first head-action prompt with its sound and reposts after 1000 ms. Step 4 clears checkFaceRegion
 * and ends the chain without reposting. Messages are ignored once the activity is no longer alive,
 * and exitRequested halts the chain at any step.
 */
package com.dravelin.CTID.facelivedetection;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.dravelin.CTID.facedetectv1small.MovementType;

class StepHandler extends Handler {
    /**
     * Every step reads and writes the activity's fields directly on this handler's thread.
     */
    final CTIDLiveDetectActivity activity;

    StepHandler(CTIDLiveDetectActivity liveDetectionActivity) {
        this.activity = liveDetectionActivity;

    }

    @Override
    public void handleMessage(Message msg) {
        // Returning here also ends the chain, because no further message is posted.
        if (!activity.isAlive) {
            return;
        }
        // Other message codes are ignored.
        if (msg.what == 1) {
            // Step 0 shows the first countdown image. The layouts made visible here are hidden
            // again when step 3 shows an action prompt.
            if (activity.pendingCount == 0) {
             
                // An exit request returns before the repost and before the increment, so the
                // sequence halts at this step.
                if (activity.exitRequested) {
                    return;
                }
                Log.d("FaceLiveDetectSDK70", "通过1");
                activity.countdownAnimLayout.setVisibility(View.VISIBLE);
                activity.countPicLayout.setVisibility(View.VISIBLE);
             
                // Reposting before the increment at the end is fine. The delayed message cannot be
                // delivered until this call returns, and by then pendingCount has advanced to 1.
                activity.uiHandler.sendEmptyMessageDelayed(1, 420L);

                // Exactly one of the three count images is visible at each countdown step.
                activity.countImageView.setVisibility(View.VISIBLE);
                activity.countImageView1.setVisibility(View.GONE);
                activity.countImageView2.setVisibility(View.GONE);
         
                Log.d("FaceLiveDetectSDK23", "mCount2 ==" + 0);
            } else if (activity.pendingCount == 1) {
             
                if (activity.exitRequested) {
                    return;
                }
                Log.d("FaceLiveDetectSDK70", "通过2");
               
                // Step 1 shows the second countdown image, again 420 ms before the next step.
                activity.uiHandler.sendEmptyMessageDelayed(1, 420L);
                activity.countImageView.setVisibility(View.GONE);
                // countImageView2 is shown at step 1 and countImageView1 at step 2, so the view
                // numbering does not follow the step order.
                activity.countImageView2.setVisibility(View.VISIBLE);
                activity.countImageView1.setVisibility(View.GONE);
          
                Log.d("FaceLiveDetectSDK23", "mCount2 ==" + 1);
            } else if (activity.pendingCount == 2) {
             
                if (activity.exitRequested) {
                    return;
                }
                Log.d("FaceLiveDetectSDK70", "通过3");
              
                // Step 2 shows the last countdown image before the action prompt.
                activity.uiHandler.sendEmptyMessageDelayed(1, 420L);
                activity.countImageView.setVisibility(View.GONE);
                activity.countImageView2.setVisibility(View.GONE);
                activity.countImageView1.setVisibility(View.VISIBLE);
            } else if (activity.pendingCount == 3) {
             
                if (activity.exitRequested) {
                    return;
                }
             
                // Step 3 picks the prompt. In up-down mode, actionMode chooses between the
                // phone-movement prompt ("0") and a head action ("1"). Otherwise
                // actionSequence[0], a MovementType ordinal, chooses between nod and shake.
                if (activity.isUpDownMode) {
                    // actionMode must be non-null here because equalsIgnoreCase is called on it. A
                    // value other than 0 or 1 shows no prompt, but the chain still continues.
                    if ((activity.isUpDownMode) && (activity.actionMode.equalsIgnoreCase("0"))) {
                        // Each prompt branch hides the countdown layouts and swaps
                        // facemakeSecondView for facemakeFirstView before starting scaleAnim.
                        activity.headAnimLayout.setVisibility(View.VISIBLE);
                        activity.countdownAnimLayout.setVisibility(View.GONE);
                        activity.countPicLayout.setVisibility(View.GONE);
                        activity.nodLayout.setVisibility(View.VISIBLE);
                        activity.facemakeSecondView.setVisibility(View.INVISIBLE);
                        activity.facemakeFirstView.setVisibility(View.VISIBLE);

                        activity.facemakeFirstView.startAnimation(activity.scaleAnim);
                        activity.messageText.setText("请上下小幅晃动手机");
                        // faceInSound is released and cleared before the action sound starts, and
                        // the null check lets a later step skip the release once it has happened.
                        if (activity.faceInSound != null) {
                            activity.faceInSound.release();
                            activity.faceInSound = null;
                        }
                        // nodSound, slowNodSoundSecond and shakeSoundSecond must be ready players,
                        // since start is called on them without a null check.
                        activity.nodSound.start();
                
                        Log.d("FaceLiveDetectSDK33", "33");
                        Log.d("FaceLiveDetectSDK23", "mCount2 == " + 3);
                    } else if ((activity.isUpDownMode) && (activity.actionMode.equalsIgnoreCase("1"))) {
                        // Nod uses rightLayout and the slow nod sound, and shake uses shakeLayout
                        // and shakeSoundSecond, the same pairing as outside up-down mode.
                        if (activity.actionSequence[0] == MovementType.NodHead.ordinal()) {
                            activity.headAnimLayout.setVisibility(View.VISIBLE);
                            activity.countdownAnimLayout.setVisibility(View.GONE);
                            activity.countPicLayout.setVisibility(View.GONE);
                            activity.rightLayout.setVisibility(View.VISIBLE);
                            activity.facemakeSecondView.setVisibility(View.INVISIBLE);
                            activity.facemakeFirstView.setVisibility(View.VISIBLE);

                            activity.facemakeFirstView.startAnimation(activity.scaleAnim);
                            activity.messageText.setText("请缓慢点头");
                            if (activity.faceInSound != null) {
                                activity.faceInSound.release();
                                activity.faceInSound = null;
                            }
                            activity.slowNodSoundSecond.start();
                     
                            Log.d("FaceLiveDetectSDK33", "33");
                            Log.d("FaceLiveDetectSDK23", "mCount2 == " + 3);
                        } else if (activity.actionSequence[0] == MovementType.ShakeHead.ordinal()) {
                            activity.headAnimLayout.setVisibility(View.VISIBLE);
                            activity.countdownAnimLayout.setVisibility(View.GONE);
                            activity.countPicLayout.setVisibility(View.GONE);
                            activity.shakeLayout.setVisibility(View.VISIBLE);
                            activity.facemakeSecondView.setVisibility(View.INVISIBLE);
                            activity.facemakeFirstView.setVisibility(View.VISIBLE);
                      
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
                } else if (activity.actionSequence[0] == MovementType.NodHead.ordinal()) {
                    // Outside up-down mode, a NodHead first action gets the nod prompt.
                    activity.headAnimLayout.setVisibility(View.VISIBLE);
                    activity.countdownAnimLayout.setVisibility(View.GONE);
                    activity.countPicLayout.setVisibility(View.GONE);
                    activity.rightLayout.setVisibility(View.VISIBLE);
                    activity.facemakeSecondView.setVisibility(View.INVISIBLE);
                    activity.facemakeFirstView.setVisibility(View.VISIBLE);
              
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
                    // A first action other than NodHead or ShakeHead shows no prompt here, yet
                    // step 4 is still scheduled.
                    if (activity.actionSequence[0] == MovementType.ShakeHead.ordinal()) {
                        activity.headAnimLayout.setVisibility(View.VISIBLE);
                        activity.countdownAnimLayout.setVisibility(View.GONE);
                        activity.countPicLayout.setVisibility(View.GONE);
                        activity.shakeLayout.setVisibility(View.VISIBLE);
                        activity.facemakeSecondView.setVisibility(View.INVISIBLE);
                        activity.facemakeFirstView.setVisibility(View.VISIBLE);
            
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
                // Step 3 waits a full second before step 4, longer than the 420 ms countdown
                // steps.
                activity.uiHandler.sendEmptyMessageDelayed(1, 1000L);

            } else if (activity.pendingCount == 4) {
               
                if (activity.exitRequested) {
                    return;
                }
                // Step 4 is the last one. It returns without reposting or incrementing, so the
                // chain ends here.
                activity.checkFaceRegion = false;
                return;
            } else {
                // Counts outside 0 to 4 do nothing, which also ends the chain.
                return;
            }
            // Only steps 0 to 3 reach this line, which advances pendingCount to the step the
            // posted message will run.
            activity.pendingCount++;
        }
    }

}
