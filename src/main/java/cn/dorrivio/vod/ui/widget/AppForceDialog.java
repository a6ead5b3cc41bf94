package cn.dorrivio.vod.ui.widget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.dorrivio.vod.R;
import cn.dorrivio.vod.bean.CheckAppInfo;
import cn.dorrivio.vod.ui.browser.BrowserActivity;

import com.blankj.utilcode.util.ScreenUtils;

import app.support.ApiConfig;
import app.support.core.text.StringHelper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = {"\u0000$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\u0018\u00002\u00020\u0001B\u0017\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005¢\u0006\u0002\u0010\u0006J\u0012\u0010\t\u001a\u00020\n2\b\u0010\u000b\u001a\u0004\u0018\u00010\fH\u0014R\u0013\u0010\u0004\u001a\u0004\u0018\u00010\u0005¢\u0006\b\n\u0000\u001a\u0004\b\u0007\u0010\b¨\u0006\r"}, d2 = {"Lcn/dorrivio/vod/ui/widget/AppForceDialog;", "Landroid/app/Dialog;", "context", "Landroid/content/Context;", "data", "Lcn/dorrivio/vod/bean/CheckAppInfo;", "(Landroid/content/Context;Lcn/dorrivio/vod/bean/CheckAppInfo;)V", "getData", "()Lcn/dorrivio/vod/bean/CheckAppInfo;", "onCreate", "", "savedInstanceState", "Landroid/os/Bundle;", "app_release"}, k = 1, mv = {1, 1, 15})
public final class AppForceDialog extends Dialog {
    @Nullable
    public final CheckAppInfo data;

    public AppForceDialog(@NonNull Context context, @Nullable CheckAppInfo checkAppInfo) {
        super(context, R.style.DefaultDialogStyle);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.data = checkAppInfo;
        setContentView(R.layout.dialog_check_app_tip);
        if (this.data != null) {
            TextView newVersionView = findViewById(R.id.new_version);
            Intrinsics.checkExpressionValueIsNotNull(newVersionView, "findViewById<TextView>(R.id.new_version)");
            newVersionView.setText(StringHelper.instance.decode("1A706EE771B0E669B0E77677"));
            TextView updateView = findViewById(R.id.tvUpdate);
            Intrinsics.checkExpressionValueIsNotNull(updateView, "findViewById<TextView>(R.id.tvUpdate)");
            updateView.setText(StringHelper.instance.decode("197674E575A8E664B4E6694F"));
            return;
        }
        TextView newVersionView = findViewById(R.id.new_version);
        Intrinsics.checkExpressionValueIsNotNull(newVersionView, "findViewById<TextView>(R.id.new_version)");
        newVersionView.setText(StringHelper.instance.decode("184345E55BB1E55297E4426C1969781B44B6"));
        TextView updateView = findViewById(R.id.tvUpdate);
        Intrinsics.checkExpressionValueIsNotNull(updateView, "findViewById<TextView>(R.id.tvUpdate)");
        updateView.setText(StringHelper.instance.decode("184345E55BB1E74CBBE744601A407A175981199678E444B6EFBC8CE8AF481687721969B01AAE8917A38519525C187677"));
    }

    @Nullable
    public final CheckAppInfo getData() {
        return this.data;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = getWindow();
        if (window == null) {
            Intrinsics.throwNpe();
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (attributes != null) {
            attributes.gravity = Gravity.CENTER;
            attributes.width = (int) (ScreenUtils.getScreenWidth() * 0.98);
        }
        if (this.data == null) {
            // No update info: fall back to fixed texts
            final String title = StringHelper.instance.decode("184345E55BB1E55297E4426C1969781B44B6");
            TextView newVersionView = findViewById(R.id.new_version);
            Intrinsics.checkExpressionValueIsNotNull(newVersionView, "new_version");
            newVersionView.setText(title);
            TextView msgView = findViewById(R.id.tvMsg);
            Intrinsics.checkExpressionValueIsNotNull(msgView, "tvMsg");
            msgView.setText(StringHelper.instance.decode("CE1C7F8117AFB71882B91A7844FF1B4774E842BD19AD5CE7898800E68C761692511748B317BDAC1A88B0194A701758771A9957E4478B17BDBD202032E37F7EE6685F19B36AE5AE76E8A37A18657B175048E57A881A8D47E8BDBDE697A7187688196353E5798DE77DB9E55176175C7A"));
            TextView updateView = findViewById(R.id.tvUpdate);
            Intrinsics.checkExpressionValueIsNotNull(updateView, "tvUpdate");
            updateView.setText(StringHelper.instance.decode("1B4774E842BDE652A3E77677"));
            updateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    Intent intent = new Intent(getContext(), BrowserActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("url", ApiConfig.getBaseUrl() + StringHelper.instance.decode("D09B9077916C6F9E642E978B9293"));
                    getContext().startActivity(intent);
                }
            });
            return;
        }
        TextView newVersionView = findViewById(R.id.new_version);
        Intrinsics.checkExpressionValueIsNotNull(newVersionView, "new_version");
        newVersionView.setText(this.data.getNewVersion());
        TextView msgView = findViewById(R.id.tvMsg);
        Intrinsics.checkExpressionValueIsNotNull(msgView, "tvMsg");
        msgView.setText(this.data.getMsg());
        TextView updateView = findViewById(R.id.tvUpdate);
        Intrinsics.checkExpressionValueIsNotNull(updateView, "tvUpdate");
        updateView.setText(this.data.getUpdateText());
        updateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent intent = new Intent(getContext(), BrowserActivity.class);
                intent.putExtra("title", getData().getNewVersion());
                intent.putExtra("url", ApiConfig.getBaseUrl() + StringHelper.instance.decode("D09B9077916C6F9E642E978B9293"));
                getContext().startActivity(intent);
            }
        });
    }
}
