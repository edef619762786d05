/*
 * Wraps one registered Activity Result launcher so that each launch can supply its own result
 * callback. The constructor registers once with the caller and forwards every result to whichever
 * callback the most recent launch stored.
 */
package com.android.realme.utils;

import android.annotation.SuppressLint;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityOptionsCompat;

/**
 * description : A simple wrapper around ActivityResultLauncher with a per-launch callback
 */
public class SimpleResultLauncher<Input, Result> {

  private ActivityResultLauncher<Input> mLauncher;

  private ActivityResultCallback<Result> mCallback;

  public SimpleResultLauncher(
      ActivityResultCaller caller, ActivityResultContract<Input, Result> contract) {
    // Registration happens in the constructor, so an instance must be created before the caller
    // reaches the started state, as the Activity Result API requires.
    mLauncher = caller.registerForActivityResult(contract, new ActivityResultCallback<Result>() {
      @Override
      public void onActivityResult(Result result) {
        // A result that arrives while no callback is set is dropped.
        if (mCallback != null) {
          mCallback.onActivityResult(result);
        }
      }
    });
  }

  /**
   * Creates a launcher for the plain start-activity-for-result contract, which takes an Intent and
   * returns an ActivityResult.
   */
  public static final SimpleResultLauncher<Intent, ActivityResult> get(ActivityResultCaller caller) {
    return new SimpleResultLauncher<>(caller, new ActivityResultContracts.StartActivityForResult());
  }

  public void launch(@SuppressLint("UnknownNullness") Input input,
      ActivityResultCallback<Result> callback) {
    launch(input, null ,callback);
  }

  public void launch(@SuppressLint("UnknownNullness") Input input, ActivityOptionsCompat options,
      ActivityResultCallback<Result> callback) {
    // The callback is kept in one field and replaced on each launch, so overlapping launches both
    // deliver to the later callback. It is not cleared after delivery.
    mCallback = callback;
    mLauncher.launch(input, options);
  }
}
