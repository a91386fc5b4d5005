/*
 * Builds an "about" screen inside the frame that BaseActivity provides. initViews styles the
 * status bar and the shared title bar, initEvent wires each row of the layout to an action, and
 * getLayoutId names the layout the bound views come from. The rows open three web pages in
 * CommonH5Activiy through the "h5_url" extra, dial the number shown in telePhoneTv once the call
 * permission is granted, or show a logout dialog. A long press on an image opens
 * KlPaySuccessActivity. The @BindView fields are assigned by AboutActivity_ViewBinding, which must
 * run before any listener here touches them.
 */
package com.talbedex.kunlun.activity;

import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.mainfragment.LogoutDialogFragment;
import com.talbedex.kunlun.utils.ToastHelper;
import com.galrelor.utils.PlayPhoneUtils;

import java.util.List;

public class AboutActivity extends BaseActivity {


    @BindView(R.id.ll_play_phone_about)
    LinearLayout playPhoneLl;

    /**
     * Its displayed text is the number handed to the dialer, so editing this text in the layout
     * changes the number that is called.
     */
    @BindView(R.id.tv_telephone_about)
    TextView telePhoneTv;

    @BindView(R.id.rl_protocol_about)
    RelativeLayout protocolAboutRl;

    @BindView(R.id.rl_solitude_about)
    RelativeLayout solitudeRl;

    @BindView(R.id.rl_copyright_about)
    RelativeLayout copyRightRl;

    @BindView(R.id.iv_test_longclick)
    ImageView logTestIv;

    @BindView(R.id.tv_logout_activity_about)
    TextView logoOutTv;

    private static final int REQUEST_CODE = 30;


    @Override
    protected void initViews() {
        // The status bar is painted white, and the true flag asks for dark status-bar content so
        // it stays readable on white.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);//状态栏颜色
        // supportActionBar, backIv and titleTv belong to the base class; the custom action-bar
        // view is repainted white to match the status bar.
        supportActionBar.getCustomView().setBackgroundColor(Color.parseColor("#FFFFFF"));
        backIv.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("关于我们");
        titleTv.setTextColor(Color.parseColor("#333333"));
        // COMPLEX_UNIT_DIP makes the 17 density-independent, so the title keeps its physical size
        // across screen densities.
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
    }

    @Override
    protected void initEvent() {
        //后退
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //联系老师
        playPhoneLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CALL_PHONE is a runtime permission, so the dial happens only inside the
                // callback, after the user answers the request.
                XXPermissions.with(AboutActivity.this).permission(Permission.CALL_PHONE
                ).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is true only when every requested permission was granted; with just
                        // CALL_PHONE requested, a false here means the call permission itself is
                        // missing, so no dial is attempted.
                        if (all) {
                            // The number is trimmed so that leading or trailing spaces in the
                            // layout text do not reach the dialer.
                            PlayPhoneUtils.getInstance().playPhone(telePhoneTv.getText().toString().trim(), AboutActivity.this);
                        } else {
                            ToastHelper.show("获取部分权限成功，但部分权限未正常授予");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never is true when the user chose not to be asked again; the app can
                        // then no longer prompt, so it opens the system permission settings for
                        // the denied permissions instead.
                        if (never) {
                            ToastHelper.show("被永久拒绝授权，请手动授予拨打电话权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(AboutActivity.this, permissions);
                        } else {
                            ToastHelper.show("获取拨打电话权限失败");
                        }
                    }
                });
            }
        });
        //用户协议
        protocolAboutRl.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                // All three agreement rows start the same web activity and differ only in the page
                // placed under "h5_url", the key CommonH5Activiy has to read.
                Intent intent = new Intent(AboutActivity.this, CommonH5Activiy.class);
                intent.putExtra("h5_url", "http://h5.school-portal.example/agreement/User-agreement/index.html");
                startActivity(intent);
            }
        });
        //隐私协议
        solitudeRl.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutActivity.this, CommonH5Activiy.class);
                intent.putExtra("h5_url", "http://h5.school-portal.example/agreement/Privacy-agreement/index.html");
                startActivity(intent);
            }
        });
        //版权信息
        copyRightRl.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutActivity.this, CommonH5Activiy.class);
                intent.putExtra("h5_url", "http://h5.school-portal.example/agreement/bq/index.html");
                startActivity(intent);
            }
        });
        //支付结果提示页面
        logTestIv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(AboutActivity.this, KlPaySuccessActivity.class);
                startActivity(intent);
                // Returning false leaves the long press unconsumed, so the view's own handling of
                // the gesture still runs after this activity starts.
                return false;
            }
        });
        //退出账号
        logoOutTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives two empty arguments and an empty tag; what logging out does
                // is decided inside LogoutDialogFragment.
                LogoutDialogFragment.newInstance("", "").show(getSupportFragmentManager(), "");
            }
        });
    }


    @Override
    protected int getLayoutId() {
        // Every id bound in AboutActivity_ViewBinding must exist in this layout, or the lookup
        // there throws.
        return R.layout.activity_about;
    }
}
