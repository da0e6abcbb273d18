/*
 * Holds one detected face's box, pose, landmarks, quality scores and optional images as public
 * mutable fields. The evaluation call fills them through the constructor. When liveness is
 * enabled, Factory.evalFace then overwrites the first face's mLiveness with a liveness probability
 * or -1. LivenessCheck reads mHasPortalImage and mPortalImage to pick the image it analyses.
 */
package com.ralvanor.camerakit;

import android.graphics.Bitmap;

public class FaceBox {
    /**
     * These are the box edges; the constructor takes them in left, top, right, bottom order, which
     * differs from the field order.
     */
    public int mLeft;
    public int mRight;
    public int mTop;
    public int mBottom;
    /**
     * Receives the constructor's yaw argument.
     */
    public float mPan;
    public float mPitch;
    public float mRoll;

    /**
     * Set by the evaluation call. When liveness is enabled, evalFace replaces it for the first
     * face with the genuine probability, or with -1 when no score could be made.
     */
    public float mLiveness;
    public float mBrisque;
    public int mFaceState;

    public float mEyeDist;
    public float mMask;
    public float mHorizontalGaze;
    public float mVerticalGaze;
    public float mAnyGlass;
    public float mSunGlass;
    public float mLeftEyeClose;
    public float mRightEyeClose;
    public float mLeftEyeX;
    public float mLeftEyeY;
    public float mRightEyeX;
    public float mRightEyeY;

    public float mFaceScore;
    public float mBlurScore;
    public float mExposureScore;
    public float mHotspotScore;
    public float mRedEyesScore;
    public float mMouthOpenScore;
    public float mLaughScore;
    public float mHatScore;
    public float mHeadphonesScore;
    public float mHandOcclusion;
    public float mSkinToneScore;

    public float mUniformBackgroundScore;
    public float mBrightnessScore;
    public float mUniformBackgroundColorScore;
    public float mUniformIlluminationScore;
    public float mFaceBackDiffScore;

    /**
     * In each flag pair, the int says whether the Bitmap beside it was produced. LivenessCheck
     * uses the portal image only when its flag is 1 and the bitmap is non-null.
     */
    public int mHasPortalImage;
    public Bitmap mPortalImage;

    public int mHasCroppedFace;
    public Bitmap mCroppedFace;
    public int mHasPortalImageSegmented;
    public Bitmap mPortalImageSegmented;
    /**
     * The constructor does not set this field, so it stays false unless assigned afterwards.
     */
    public boolean mGoodQuality;

    /**
     * Copies each argument into its field without checks or conversion. Most parameters share the
     * types int, float or Bitmap, so the compiler cannot catch a swapped argument. Callers must
     * match this order exactly: liveness and faceState follow the box, and the cropped face comes
     * before the portal image.
     */
    public FaceBox(int left, int top, int right, int bottom, float liveness, int faceState,
                   float yaw, float pitch, float roll, float brisque,
                   float eyeDist, float mask, float horizontalGaze, float verticalGaze,
                   float anyGlass, float sunGlass, float leftEyeClose, float rightEyeClose,
                   float leftEyeX, float leftEyeY, float rightEyeX, float rightEyeY,
                   float faceScore, float blurScore, float exposureScore, float hotspotScore,
                   float redEyesScore, float mouthOpenScore, float laughScore, float hatScore,
                   float headphonesScore, float handOcclusion, float skinToneScore,
                   float uniformBackgroundScore, float brightnessScore, float uniformBackgroundColorScore,
                   float uniformIlluminationScore, float faceBackDiffScore, int hasCroppedFace, Bitmap croppedFace,
                   int hasPortalImage, Bitmap portalImage, int hasPortalImageSegmented, Bitmap portalImageSegmented)
    {
        mLeft = left;
        mTop = top;
        mRight = right;
        mRoll = roll;
        mBottom = bottom;
        mLiveness = liveness;
        mFaceState = faceState;
        mPan = yaw;
        mPitch = pitch;
        mBrisque = brisque;
        mEyeDist = eyeDist;
        mMask = mask;
        mHorizontalGaze = horizontalGaze;
        mVerticalGaze = verticalGaze;
        mAnyGlass = anyGlass;
        mSunGlass = sunGlass;
        mLeftEyeClose = leftEyeClose;
        mRightEyeClose = rightEyeClose;
        mLeftEyeX = leftEyeX;
        mLeftEyeY = leftEyeY;
        mRightEyeX = rightEyeX;
        mRightEyeY = rightEyeY;
        mFaceScore = faceScore;
        mBlurScore = blurScore;
        mExposureScore = exposureScore;
        mHotspotScore = hotspotScore;
        mRedEyesScore = redEyesScore; mMouthOpenScore = mouthOpenScore; mLaughScore = laughScore; mHatScore = hatScore; mHeadphonesScore = headphonesScore; mHandOcclusion = handOcclusion; mSkinToneScore = skinToneScore; mUniformBackgroundScore = uniformBackgroundScore;
        mBrightnessScore = brightnessScore; mUniformBackgroundColorScore = uniformBackgroundColorScore; mUniformIlluminationScore = uniformIlluminationScore; mFaceBackDiffScore = faceBackDiffScore;

        mPortalImage = portalImage;
        mHasPortalImage=hasPortalImage;
        mCroppedFace = croppedFace;
        mHasCroppedFace = hasCroppedFace;

        mHasPortalImageSegmented = hasPortalImageSegmented;
        mPortalImageSegmented = portalImageSegmented;
    }

}
