/*
 * Shows an update prompt whose text and cancel rules come from setUpdateEntity; views are bound
 * once in the constructor via initView, so the setters work any time after it. autoCheck is read
 * only when cancel is tapped, to decide whether this version is skipped.
 */
package update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanmenix.base.widget.BaseDialog2;
import com.lanmenix.store.R;
import com.lanmenix.store.app.base.UserSessionManager;
import com.lanmenix.store.common.other.RmActivityStartHelper;
import com.lanmenix.store.setting.model.entity.SettingCheckUpdateEntity;

/**
 * App升级弹框：展示新版本说明，去应用市场升级；强制升级时不能关闭。启动时自动检查弹出的，
 * 选择放弃后此版本不再提示
 */
public class UpdateDialog extends BaseDialog2 {

    private TextView versionView;
    private TextView contentView;
    private TextView cancelView;

    private SettingCheckUpdateEntity updateEntity;

    private boolean autoCheck;

    public UpdateDialog(@NonNull Context context) {
        super(context);
        setContentView(initView());
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_update, null, false);
        versionView = view.findViewById(R.id.tv_version_new);
        contentView = view.findViewById(R.id.tv_content);
        cancelView = view.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(v -> {
            // Only automatic-check prompts with an entity store the skip; a cancelled manual check
            // does not.
            if (autoCheck && updateEntity != null) {
                UserSessionManager.getInstance().setSkipUpdate(true, updateEntity.latestVersion);
            }
            cancel();
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> toAppStore());
        return view;
    }

    /**
     * @param autoCheck true：启动时自动检查弹出；false：用户手动检查
     */
    public void setAutoCheck(boolean autoCheck) {
        this.autoCheck = autoCheck;
    }

    public void setUpdateEntity(SettingCheckUpdateEntity entity) {
        this.updateEntity = entity;
        // A null entity is kept but leaves the previous text and cancelability untouched.
        if (entity == null) {
            return;
        }
        versionView.setText(entity.getVersion());
        contentView.setText(entity.newVersionDesc);
        boolean force = entity.isCoercionUpdate();
        // A forced update hides cancel and turns off back and outside-touch closing, so no control
        // of the dialog closes it.
        cancelView.setVisibility(force ? View.GONE : View.VISIBLE);
        setCancelable(!force);
    }

    private void toAppStore() {
        Intent intent = RmActivityStartHelper.get().getAppStoreIntent(getContext());
        // With no store intent the tap does nothing and the dialog stays.
        if (intent == null) {
            return;
        }
        if (!(getContext() instanceof Activity)) {
            // Starting an activity from a non-Activity context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
        // A forced update leaves the dialog showing after the store opens.
        if (updateEntity == null || !updateEntity.isCoercionUpdate()) {
            cancel();
        }
    }
}
