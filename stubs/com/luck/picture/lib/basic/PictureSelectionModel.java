// Stand-in for PictureSelector (com.luck.picture.lib, not served here): forResult opens the system
// document picker for the chosen media kind (several files when more than one may be chosen); the
// picked uris come back as LocalMedia, each given its sandbox copy through the sandbox engine when set.
// The album grid, camera and language options have no picker of their own here and are kept only.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelectionModel {
    private static final String TAG = "PictureSelectionModel";
    private static final int REQUEST_CODE = 0x5e1e;

    private final Activity activity;
    private final int mimeType;
    private int maxSelectNum = 1;
    private UriToFileTransformEngine sandboxEngine;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel setImageEngine(ImageEngine engine) {
        // The engine is dropped because the system picker draws its own thumbnails, while
        // PictureSelector loads its album grid through it.
        return this;
    }

    public PictureSelectionModel setSandboxFileEngine(UriToFileTransformEngine engine) {
        sandboxEngine = engine;
        return this;
    }

    public PictureSelectionModel setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel setImageSpanCount(int spanCount) {
        return this;
    }

    public PictureSelectionModel setLanguage(int language) {
        return this;
    }

    public PictureSelectionModel isDisplayCamera(boolean displayCamera) {
        return this;
    }

    public PictureSelectionModel setCameraImageFormat(String format) {
        return this;
    }

    public PictureSelectionModel setSelectedData(List<LocalMedia> selected) {
        // Ignored here; PictureSelector shows these items as already chosen.
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            if (listener != null) {
                listener.onCancel();
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(SelectMimeType.toMimePattern(mimeType));
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        PickerFragment fragment = new PickerFragment();
        fragment.request = intent;
        fragment.maxSelectNum = maxSelectNum;
        fragment.mimeType = SelectMimeType.toMimePattern(mimeType);
        fragment.sandboxEngine = sandboxEngine;
        fragment.listener = listener;
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /** A view-less fragment that asks the system picker and hands its answer on. */
    public static final class PickerFragment extends Fragment {
        Intent request;
        int maxSelectNum;
        String mimeType;
        UriToFileTransformEngine sandboxEngine;
        OnResultCallbackListener<LocalMedia> listener;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                finish();
                return;
            }
            try {
                startActivityForResult(request, REQUEST_CODE);
            } catch (Exception e) {
                deliverCancel();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<Uri> uris = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK && data != null) {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    // The system picker has no cap on a multiple choice, so picks past
                    // maxSelectNum are dropped here; PictureSelector stops the user at the limit.
                    for (int i = 0; i < clip.getItemCount() && uris.size() < maxSelectNum; i++) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
            }
            if (uris.isEmpty()) {
                deliverCancel();
                return;
            }
            ArrayList<LocalMedia> result = new ArrayList<>();
            for (Uri uri : uris) {
                LocalMedia media = new LocalMedia(uri.toString());
                if (sandboxEngine != null) {
                    sandboxEngine.onUriToFileAsyncTransform(requireContext(), uri.toString(), mimeType,
                            (src, path) -> media.setSandboxPath(path));
                }
                result.add(media);
            }
            // onResult runs without waiting for the engine's callbacks, so with an engine that
            // answers later getSandboxPath can still be null there; PictureSelector waits for
            // every copy first.
            OnResultCallbackListener<LocalMedia> l = listener;
            finish();
            if (l != null) {
                l.onResult(result);
            }
        }

        private void deliverCancel() {
            OnResultCallbackListener<LocalMedia> l = listener;
            finish();
            if (l != null) {
                l.onCancel();
            }
        }

        private void finish() {
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
