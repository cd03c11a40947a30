/*
 * Hosts the app's four-tab main screen: a FragmentTabHost holds the fragments and a RadioGroup
 * serves as the visible tab bar. The two are kept in step through the static index, which onResume
 * reapplies. Tabs three and four need a nonzero MainApp user id and otherwise open LoginActivity
 * instead. On creation the activity tints the status bar, posts a version check whose
 * newer-version reply opens an update dialog backed by ApkDownLoad, and asks for location
 * permission before starting location through MainApp. Back returns to the first tab, then exits
 * on a second press within two seconds.
 */
package com.fenrivio.zytapp;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import obtenix.ApkDownLoad;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fenrivio.zytapp.JSONParams.BaseJson;
import com.fenrivio.zytapp.activity.LoginActivity;
import com.fenrivio.zytapp.bean.AppVersionInfo;
import com.fenrivio.zytapp.fragment.FragmentCategory;
import com.fenrivio.zytapp.fragment.FragmentHome;
import com.fenrivio.zytapp.fragment.FragmentMyCartMulti;
import com.fenrivio.zytapp.fragment.FragmentMyCenter;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.belvetor.zhj.mylibrary.utils.ActivityManager;
import com.belvetor.zhj.mylibrary.utils.MPackageInfo;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    private FragmentTabHost mTabHost;
  
    private RadioGroup mTabRg;
    
    /**
     * Filled from the version-check reply and only read inside that reply's callback.
     */
    private AppVersionInfo appInfo;
    
    /**
     * Kept in a field so the negative button can dismiss it before the app exits.
     */
    private MaterialDialog updateDialog;
    
    /**
     * Supplies the installed package code that getAppVersion compares against the server's
     * version.
     */
    private MPackageInfo versionInfo;
    
    /**
     * These buttons mirror the tab host's four tabs in order, and updateRadioButton checks exactly
     * one of them.
     */
    private RadioButton tab_rb_1,tab_rb_2,tab_rb_3,tab_rb_4;
  
    /**
     * fragments shown in the tabs
     */
    private final Class fragments[] = {
    		FragmentHome.class,
            FragmentCategory.class,
            FragmentMyCartMulti.class,
            FragmentMyCenter.class
    };
  
    /**
     * current tab index
     */
    public static int index = 0;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// The extra picks the starting tab and defaults to 0. It is only applied in onResume,
		// after initView has built the tabs, and it is not range-checked, so a value outside 0..3
		// leaves the radio buttons as they are.
		index = getIntent().getIntExtra("index", 0);
		initSystemBar();
		
		versionInfo = new MPackageInfo(MainActivity.this);
		initView();
		
		// The request runs asynchronously, so its reply may open the update dialog at any later
		// point.
		getAppVersion();
		// 附近的商家需要定位，运行时向用户申请一次
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			// The check looks only at coarse location, but both fine and coarse location are
			// requested under request code 1.
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Location starts whatever the request code or the user's answer, so a denied request
		// still reaches startLocation.
		MainApp.theApp.startLocation();
	}

	@Override
    protected void onResume() {
		super.onResume();
	
		// Reapplying the static index restores the last tab the user actually reached. A login
		// redirect leaves index unchanged, so returning from LoginActivity puts back the previous
		// tab and button.
		mTabHost.setCurrentTab(index);
		// Checking a button also fires the group's listener, which sets the tab again. For index 2
		// or 3 with user id 0, that listener opens LoginActivity.
		updateRadioButton(index);
	}
	
	private void initView(){
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
      
        // setup with (context, manager, containerID), containerID is the framelayout which contains the fragment
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
       
        // add tabs
        int count = fragments.length;
        // Each tab's tag and indicator are just its position as text, so tab 2 has tag "2". The
        // user taps the RadioGroup, not these indicators.
        for (int i = 0; i < count; i++) {
          TabHost.TabSpec tabSpec = mTabHost.newTabSpec("" + i).setIndicator("" + i);
          mTabHost.addTab(tabSpec, fragments[i], null);
        }
       
        mTabRg = (RadioGroup) findViewById(R.id.tab_rg_menu);
        tab_rb_1 = (RadioButton) findViewById(R.id.tab_rb_1);
        tab_rb_2 = (RadioButton) findViewById(R.id.tab_rb_2);
        tab_rb_3 = (RadioButton) findViewById(R.id.tab_rb_3);
        tab_rb_4 = (RadioButton) findViewById(R.id.tab_rb_4);

          
        // The listener switches the tab and also stores its position in the static index, so
        // onResume can restore it.
        mTabRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
          
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                case R.id.tab_rb_1:
                  mTabHost.setCurrentTab(0);
                  index = 0;
                  break;
                case R.id.tab_rb_2:
                  mTabHost.setCurrentTab(1);
                  index = 1;
                  break;
                case R.id.tab_rb_3:
                	// Tabs three and four need a logged-in user (user id not 0). Otherwise
                	// LoginActivity opens with index -1, and the current tab and index stay as
                	// they were.
                	if (MainApp.theApp.userid == 0) {
						Intent intent = new Intent();
						intent.setClass(MainActivity.this, LoginActivity.class);
						intent.putExtra("index", -1);
						MainActivity.this.startActivity(intent);
                	} else {
                		mTabHost.setCurrentTab(2);
						index = 2;
					}
                  
                  break;
                case R.id.tab_rb_4:
                	if (MainApp.theApp.userid == 0) {
						Intent intent = new Intent();
						intent.setClass(MainActivity.this, LoginActivity.class);
						intent.putExtra("index", -1);
						MainActivity.this.startActivity(intent);
					} else {
						index = 3;
						mTabHost.setCurrentTab(3);
					}
                  break;
                }
            }
        });
	}

	/**
	 * Checks the button for position i and unchecks the others; positions other than 0 to 3 change
	 * nothing.
	 */
	private void updateRadioButton(int i){
		switch (i) {
		case 0:
			tab_rb_1.setChecked(true);
			tab_rb_2.setChecked(false);
			tab_rb_3.setChecked(false);
			tab_rb_4.setChecked(false);
			break;
			
		case 1:
			tab_rb_1.setChecked(false);
			tab_rb_2.setChecked(true);
			tab_rb_3.setChecked(false);
			tab_rb_4.setChecked(false);
			break;
			
		case 2:
			tab_rb_1.setChecked(false);
			tab_rb_2.setChecked(false);
			tab_rb_3.setChecked(true);
			tab_rb_4.setChecked(false);
			break;
			
		case 3:
			tab_rb_1.setChecked(false);
			tab_rb_2.setChecked(false);
			tab_rb_3.setChecked(false);
			tab_rb_4.setChecked(true);
			break;

		default:
			break;
		}
	}
	
	/**
	 * gotoFragment
	 */
	public void goToFragment(int position){
		// index is not written here. It follows through the group listener that
		// updateRadioButton's setChecked triggers.
		mTabHost.setCurrentTab(position);
		updateRadioButton(position);
	}
	
	/**
	 * Time of the last back press on the first tab. Starting at 0 makes the first press always
	 * show the prompt.
	 */
	private long exitTime = 0;
	@Override
	public void onBackPressed() {
		if (mTabHost.getCurrentTab() != 0) {
			mTabHost.setCurrentTab(0);
			// Checking the first button fires the group listener, which also resets index to 0.
			tab_rb_1.setChecked(true);
		} else {
			// Only a second press within 2000 ms ends the process. Presses 1500 ms apart exit,
			// while presses 2500 ms apart just show the prompt again and restart the timer.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				System.exit(0);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
	}
	
	/**检查版本
	 * 
	 */
	private void getAppVersion() {
		// The request carries one form field, "param", holding a default BaseJson serialized to
		// JSON.
		String[] keys = new String[1];
		String[] values = new String[1];
		keys[0] = "param";
		values[0] = FastJsonTools.toJson(new BaseJson());

		HttpRequest.getInstance(MainActivity.this, false).postForString("https://app.store.example/Id_Index.asmx/GetAppVersion", keys, values, new HttpRequestCallback<String>() {
			@Override
			public void onResult(String result) {
				// A null result is treated as network trouble and only produces a toast.
				if (result == null) {
					Toast.makeText(MainActivity.this, "网络不稳定！", Toast.LENGTH_SHORT).show();
				} else {
					try {
						JSONObject object = new JSONObject(result);
						int code = object.getInt("code");
						// The value is discarded, but getString throws if "desc" is absent. The
						// catch swallows that, so the update check is skipped.
						object.getString("desc");
						if (code == 0) {
							String appversion = object.getString("content");
							appInfo = FastJsonTools.getJson(appversion, AppVersionInfo.class);
							if (appInfo != null){
								// Both sides are compared as floats. Server version 12 against
								// installed code 11 opens the dialog, while equal values do
								// nothing.
								if (appInfo.getAppVersion() > Float.valueOf(versionInfo.getPackageCode())) {
									doUpdate(appInfo.getAppDownUrl());
								}
							}
						}
					} catch (Exception e) {
						// Malformed JSON or missing keys end here with only a stack trace, and the
						// app keeps running without an update prompt.
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	 private void doUpdate(final String url) {
			// Outside touches cannot close the dialog, and declining exits the whole app, so
			// continuing to use it requires taking the update.
			updateDialog = new MaterialDialog.Builder(MainActivity.this)
					.title("温馨提示")
					.content("有新版本哦，是否进行更新版本？")
					.positiveText("确定")
					.negativeText("取消")
					.canceledOnTouchOutside(false)
					.callback(new MaterialDialog.ButtonCallback() {
						@Override
						public void onPositive(MaterialDialog dialog) {
							super.onPositive(dialog);
							// The download runs with its progress bar on. ApkDownLoad's callback
							// installs the file or ends the process on failure.
							ApkDownLoad apkDownLoad = new ApkDownLoad(MainActivity.this);
							apkDownLoad.download(url,"zuyuantang.apk","呱呱狗",true);
						}

						@Override
						public void onNegative(MaterialDialog dialog) {
							super.onNegative(dialog);
							updateDialog.dismiss();
							// The dialog is dismissed first, then every activity is closed through
							// ActivityManager.
							ActivityManager.getActivityManager().appExit(MainActivity.this);
						}
					})
					.show();
		}

    @TargetApi(Build.VERSION_CODES.KITKAT)
	private void initSystemBar() {  
		// Only on KitKat and later: the status bar is made translucent first, then tinted with
		// colorPrimary. Navigation bar tinting is enabled without a color being set here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);

			tintManager.setStatusBarTintEnabled(true);
			tintManager.setNavigationBarTintEnabled(true);

			tintManager.setStatusBarTintResource(R.color.colorPrimary);
		}  
	}
	
    @TargetApi(Build.VERSION_CODES.KITKAT)   
    private void setTranslucentStatus(boolean on) {   
        Window win = getWindow();   
        WindowManager.LayoutParams winParams = win.getAttributes();   
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;   
        if (on) {   
            // Only the translucent-status bit changes; OR-ing it in or masking it out keeps every
            // other window flag.
            winParams.flags |= bits;   
        } else {   
            winParams.flags &= ~bits;   
        }   
        win.setAttributes(winParams);   
    }   
}
